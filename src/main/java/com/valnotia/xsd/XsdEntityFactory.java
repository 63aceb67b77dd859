/*
 * Maps XSD tag names to model classes, creates an entity for a tag and fills its properties by
 * reflection. create looks up the tag's definition, instantiates its class and stamps the entity
 * with tag name and namespace; set then sends each attribute to a String setter cached in that
 * definition. Several tags share one definition: all, any, anyAttribute, choice and sequence
 * become XsdSet, and list and union share XsdUnionOrList. The static block fills the table once,
 * and after that it is only read.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdAttributeGroup;
import com.valnotia.xsd.model.XsdComplexContent;
import com.valnotia.xsd.model.XsdComplexType;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdExtension;
import com.valnotia.xsd.model.XsdGroup;
import com.valnotia.xsd.model.XsdRestriction;
import com.valnotia.xsd.model.XsdRestrictionItem;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;
import com.valnotia.xsd.model.XsdSimpleContent;
import com.valnotia.xsd.model.XsdSimpleType;
import com.valnotia.xsd.model.XsdUnionOrList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class XsdEntityFactory {

    private static final XsdEntityDefinition xsdSet = new XsdEntityDefinition(XsdSet.class);
    private static final XsdEntityDefinition xsdAttribute = new XsdEntityDefinition(XsdAttribute.class);
    private static final XsdEntityDefinition xsdAttributeGroup = new XsdEntityDefinition(XsdAttributeGroup.class);
    private static final XsdEntityDefinition xsdComplexType = new XsdEntityDefinition(XsdComplexType.class);
    private static final XsdEntityDefinition xsdElement = new XsdEntityDefinition(XsdElement.class);
    private static final XsdEntityDefinition xsdRestriction = new XsdEntityDefinition(XsdRestriction.class);
    /**
     * This definition is not in the tag table: set uses it for every XsdRestrictionItem, whose tag
     * names, such as enumeration, are not keys there.
     */
    private static final XsdEntityDefinition xsdRestrictionItem = new XsdEntityDefinition(XsdRestrictionItem.class);
    private static final XsdEntityDefinition xsdSchema = new XsdEntityDefinition(XsdSchema.class);
    private static final XsdEntityDefinition xsdSimpleType = new XsdEntityDefinition(XsdSimpleType.class);
    private static final XsdEntityDefinition xsdUnionOrList = new XsdEntityDefinition(XsdUnionOrList.class);
    private static final XsdEntityDefinition xsdSimpleContent = new XsdEntityDefinition(XsdSimpleContent.class);
    private static final XsdEntityDefinition xsdExtension = new XsdEntityDefinition(XsdExtension.class);
    private static final XsdEntityDefinition xsdGroup = new XsdEntityDefinition(XsdGroup.class);
    private static final XsdEntityDefinition xsdComplexContent = new XsdEntityDefinition(XsdComplexContent.class);

    /**
     * Only the static block below writes this map; getDefinition only reads it.
     */
    private static final Map<String, XsdEntityDefinition> entities = new HashMap<String, XsdEntityDefinition>();

    static {
        entities.put("all", xsdSet);
        entities.put("any", xsdSet);
        entities.put("anyAttribute", xsdSet);

        entities.put("attribute", xsdAttribute);
        entities.put("attributeGroup", xsdAttributeGroup);
        entities.put("choice", xsdSet);

        entities.put("complexType", xsdComplexType);
        entities.put("element", xsdElement);

        entities.put("list", xsdUnionOrList);
        entities.put("restriction", xsdRestriction);
        entities.put("schema", xsdSchema);
        entities.put("sequence", xsdSet);
        entities.put("simpleType", xsdSimpleType);
        entities.put("union", xsdUnionOrList);

        entities.put("simpleContent", xsdSimpleContent);
        entities.put("extension", xsdExtension);
        entities.put("group", xsdGroup);
        entities.put("complexContent", xsdComplexContent);
    }

    /**
     * Unknown tags, annotation among them, throw with a message of the form " --> [name]";
     * XsdParser handles annotation, appinfo and documentation before it reaches create.
     */
    private static XsdEntityDefinition getDefinition(String name) throws XsdEntityNotSupportedException {
        XsdEntityDefinition definition = entities.get(name);
        if (definition == null) {
            throw new XsdEntityNotSupportedException(new StringBuilder(" --> [").append(name).append("]").toString());
        }
        return definition;
    }

    public static XsdEntity create(String ns, String name) throws XsdEntityNotSupportedException {
        XsdEntityDefinition definition = getDefinition(name);
        try {
            // The class needs an accessible no-argument constructor; any failure here, checked or
            // not, is rethrown as XsdEntityNotSupportedException with the cause kept.
            XsdEntity entity = (XsdEntity) definition.getEntityClass().newInstance();
            entity.setTagName(name);
            entity.setNs(ns);
            return entity;
        } catch (Throwable th) {
            throw new XsdEntityNotSupportedException(new StringBuilder(" --> [").append(name).append("]").toString(), th);
        }
    }

    public static void set(XsdEntity entity, String propName, String value, String ns) throws XsdEntityNotSupportedException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        XsdEntityDefinition definition = null;
        // Restriction items are routed by type, not by tag name, because getDefinition would throw
        // for their tags; an item tagged enumeration therefore uses the XsdRestrictionItem
        // setters.
        if (entity instanceof XsdRestrictionItem) {
            definition = xsdRestrictionItem;
        } else {
            definition = getDefinition(entity.getTagName());
        }
        Method m = definition.getProperty(propName);
        // The first use of a name resolves and caches its setter; an unknown name yields null
        // here, so the attribute is dropped after addProperty has logged it.
        if (m == null) {
            m = definition.addProperty(propName);
        }
        if (m != null) {
            // If the setter throws, the caller receives that exception wrapped in an
            // InvocationTargetException.
            m.invoke(entity, value);
        }
    }
}
