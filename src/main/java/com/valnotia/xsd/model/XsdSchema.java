package com.valnotia.xsd.model;

import com.valnotia.xsd.YesFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XSD “schema” entity.
 *
 */
public class XsdSchema extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = -3964469266982639142L;

    /** The attribute form default value */
    private String attributeFormDefault;
    /** The element form default value */
    private String elementFormDefault;
    /** The block default value */
    private String blockDefault;
    /** The final default value */
    private String finalDefault;
    /** The target namespace value */
    private String targetNamespace;
    /** The version value */
    private String version;

    /** Just to indicate if our entity has many roots. */
    private boolean manyRoots;
    /** The properties */
    private Map<String, Object> properties;
    /** The detached entities */
    private Map<Integer, XsdEntity> detachedEntities;
    /** The managed entities by name */
    private Map<String, XsdManagedEntity> entities;
    /** The managed entities by Id */
    private Map<Integer, XsdManagedEntity> entitiesBySid;
    /** The root element */
    private XsdElement rootElement;

    /**
     * Creates a new object.
     */
    public XsdSchema() {
        detachedEntities = new HashMap<>();
        entities = new LinkedHashMap<>();
        entitiesBySid = new HashMap<>();

        tagName = "schema";
    }

    /**
     * Set a property
     *
     * @param key the property key
     * @param value the property value
     */
    public void setProperty(String key, Object value) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put(key, value);
    }

    /**
     * Get a property
     *
     * @param key the property key
     * @return the property value if present else <code>null</code>
     */
    public Object getProperty(String key) {
        if (properties == null) {
            return null;
        }
        return properties.get(key);
    }

    /**
     * Add to the detached area.
     *
     * @param entity the entity to add
     */
    public void addToDetached(XsdEntity entity) {
        // A second entity with the same sid replaces the earlier one.
        detachedEntities.put(entity.getSid(), entity);
    }

    /**
     * Get from the detached area.
     *
     * @param sid the entity Id
     *
     * @return the corresponding entity if found else <code>null</code>
     */
    public XsdEntity getDetached(int sid) {
        return detachedEntities.get(sid);
    }

    @Override
    public void copyTo(XsdManagedEntity managedEntity) {
        super.copyTo(managedEntity);

        // Each child entity is deep-copied into the target schema.
        for (XsdManagedEntity entity : entities.values()) {
            ((XsdSchema) managedEntity).add((XsdManagedEntity) entity.copy());
        }
    }

    /**
     * Add a managed entity.
     *
     * @param entity the entity to add
     */
    public void add(XsdManagedEntity entity) {
        // Both indexes are updated together; a duplicate name or sid replaces the earlier entry in
        // that map only.
        entities.put(entity.getName(), entity);
        entitiesBySid.put(entity.getSid(), entity);
    }

    /**
     * Get a managed entity.
     *
     * @param name the entity name
     *
     * @return the corresponding entity if found else <code>null</code>
     */
    public XsdManagedEntity get(String name) {
        return entities.get(name);
    }

    /**
     * Get a managed entity.
     *
     * @param sid the entity Id
     *
     * @return the corresponding entity if found else <code>null</code>
     */
    public XsdManagedEntity get(int sid) {
        return entitiesBySid.get(sid);
    }

    /**
     * Get all entities.
     *
     * @return the entity iterator
     */
    public Iterator<XsdManagedEntity> entities() {
        return entities.values().iterator();
    }

    /**
     * Count entities.
     *
     * @return the entity count
     */
    public int count() {
        return entities.size();
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        if (XsdManagedEntity.class.isAssignableFrom(entity.getClass())) {
            add((XsdManagedEntity) entity);
            entity.setMother(this);
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
    }

    /**
     * Remove an entity.
     *
     * @param entityName the entity name to remove
     */
    public void remove(String entityName) {
        // Only the name index is updated here, so the entity can still be found by sid until
        // clean() is called.
        entities.remove(entityName);
    }

    @Override
    public XsdEntity copy() {
        // Only the schema-level attributes are copied; the child entities, the root element and
        // the properties are not.
        XsdSchema schema = new XsdSchema();

        schema.setAttributeFormDefault(attributeFormDefault);
        schema.setBlockDefault(blockDefault);
        schema.setElementFormDefault(elementFormDefault);
        schema.setFinalDefault(finalDefault);
        schema.setTargetNamespace(targetNamespace);
        schema.setVersion(version);
        return schema;
    }

    /**
     * @return the attributeFormDefault
     */
    public String getAttributeFormDefault() {
        return attributeFormDefault;
    }

    /**
     * @param attributeFormDefault the attributeFormDefault to set
     */
    public void setAttributeFormDefault(String attributeFormDefault) {
        this.attributeFormDefault = attributeFormDefault;
    }

    /**
     * @return the elementFormDefault
     */
    public String getElementFormDefault() {
        return elementFormDefault;
    }

    /**
     * @param elementFormDefault the elementFormDefault to set
     */
    public void setElementFormDefault(String elementFormDefault) {
        this.elementFormDefault = elementFormDefault;
    }

    /**
     * @return the blockDefault
     */
    public String getBlockDefault() {
        return blockDefault;
    }

    /**
     * @param blockDefault the blockDefault to set
     */
    public void setBlockDefault(String blockDefault) {
        this.blockDefault = blockDefault;
    }

    /**
     * @return the finalDefault
     */
    public String getFinalDefault() {
        return finalDefault;
    }

    /**
     * @param finalDefault the finalDefault to set
     */
    public void setFinalDefault(String finalDefault) {
        this.finalDefault = finalDefault;
    }

    /**
     * @return the targetNamespace
     */
    public String getTargetNamespace() {
        return targetNamespace;
    }

    /**
     * @param targetNamespace the targetNamespace to set
     */
    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the rootElement
     */
    public XsdElement getRootElement() {
        return rootElement;
    }

    /**
     * Set the root element
     *
     * @param rootElement the root element to set
     */
    public void setRootElement(XsdElement rootElement) {
        this.rootElement = rootElement;
    }

    /**
     * Clean.
     */
    public void clean() {
        // Both sid-keyed maps are emptied, while the name-keyed entities and the root element are
        // kept.
        detachedEntities.clear();
        entitiesBySid.clear();
    }

    /**
     * Find an element by it canonical name.
     * <p>
     * Canonical name is composed of parts separated by “/” separator like “parent1/parent2/element”.
     *
     * @param names the element canonical name parts
     * @param fct the function to call during element find, can be <code>null</code>
     * @param selector the element selector function to indicate if the possibly found element is the one expected
     *
     * @return the element found
     *
     * @throws XsdChildNotFoundException if the element can’t be found
     */
    public XsdElement findElement(String[] names, YesFunction fct, YesFunction selector) throws XsdChildNotFoundException {
        // A null path returns the root element, and so does an empty array because the loop does
        // not run.
        if (names == null) {
            return getRootElement();
        }

        // Loop on parents to found a "name"
        XsdElement parent = getRootElement();
        for (String name : names) {
            // A null root element throws NullPointerException here whenever names is not null.
            parent = parent.find(name, fct, selector, 0);
            if (parent == null) {
                // The search stops at the first part that is not found.
                throw new XsdChildNotFoundException(new StringBuilder("Element [").append(name).append("] not found").toString());
            }
        }
        return parent;
    }

    /**
     * Write this schema and all its children.
     *
     * @param buff the buffer to write to
     */
    public void write(StringBuilder buff) {
        write(buff, null);
    }

    /**
     * Write this entity and all its children.
     *
     * @param buff the buffer to write to
     * @param selector the element selector or <code>null</code>
     */
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        writeStartTag(tagName, ns, false, buff);

        if (ns != null) {
            // The prefix is bound to the XML Schema namespace so that prefixed tags such as
            // "xs:element" resolve.
            writeAttribute(new StringBuilder("xmlns:").append(ns).toString(), "http://www.w3.org/2001/XMLSchema", false, false, buff);
        }

        writeAttribute("id", id, false, false, buff);
        writeAttribute("attributeFormDefault", attributeFormDefault, false, false, buff);
        writeAttribute("elementFormDefault", elementFormDefault, false, false, buff);
        writeAttribute("blockDefault", blockDefault, false, false, buff);
        writeAttribute("finalDefault", finalDefault, false, false, buff);
        writeAttribute("targetNamespace", targetNamespace, false, false, buff);
        writeAttribute("version", version, false, false, buff);

        // Write the extra attributes
        Iterator<String> attrIt = getExtraAttributeNames();
        if (attrIt != null) {
            while (attrIt.hasNext()) {
                String attrName = attrIt.next();
                // A stored "xmlns:" attribute for the same prefix is skipped so the declaration
                // written above is not duplicated.
                if (!new StringBuilder("xmlns:").append(ns).toString().equals(attrName)) {
                    writeAttribute(attrName, getExtraAttribute(attrName).getValue(), false, false, buff);
                }
            }
        }

        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        // Only the root element and the simple types at the top level are written; other managed
        // entities are left out of the output.
        if (rootElement != null) {
            rootElement.write(buff, selector);
        }

        // Write all simple type at root level
        for (XsdEntity entity : entities.values()) {
            if (entity instanceof XsdSimpleType) {
                entity.write(buff, selector);
            }
        }

        writeEndTag(tagName, ns, buff);
    }

    /**
     * @return the manyRoots
     */
    public boolean isManyRoots() {
        return manyRoots;
    }

    /**
     * Set the manyRoots
     *
     * @param manyRoots the manyRoots to set
     */
    public void setManyRoots(boolean manyRoots) {
        this.manyRoots = manyRoots;
    }
}
