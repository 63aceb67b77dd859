/*
 * Caches, for one model class, the reflected String setter for each XSD attribute name, so
 * reflection runs once per name. addProperty resolves a setter through ReflectUtils.getSetMethod
 * and stores it; getProperty only reads the cache and returns null for names never resolved.
 */
package com.valnotia.xsd;

import com.qlogic.commons.utils.reflect.ReflectUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XsdEntityDefinition {

    private Class<?> entityClass;
    private Map<String, Method> properties = new ConcurrentHashMap<String, Method>();

    private static final Logger logger = LoggerFactory.getLogger(XsdEntityDefinition.class);

    public XsdEntityDefinition(Class<?> entityClass) {
        super();
        this.entityClass = entityClass;
    }

    Method addProperty(String propname) {
        Method m = null;
        try {
            m = this.entityClass.getMethod(ReflectUtils.getSetMethod(propname), String.class);
            this.properties.put(propname, m);
        } catch (Throwable th) {
            logger.error(new StringBuilder("Property [").append(entityClass.getSimpleName()).append(".").append(propname).append("] not recognized").toString());
        }
        return m;
    }

    Method getProperty(String propname) {
        return this.properties.get(propname);
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }
}
