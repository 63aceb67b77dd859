package com.valnotia.xsd.model;

/**
 * XSD entity that can be named, referenced, typed and repeated.
 *
 */
public abstract class XsdManagedEntity extends XsdEntity implements XsdStandard {
    /** The serialVersionUID */
    private static final long serialVersionUID = -2391866735465478537L;

    /** The entity name */
    protected String name;
    /** The referenced entity name */
    protected String ref;
    /** The type name */
    protected String type;
    /** The minOccurs value */
    protected String minOccurs;
    /** The maxOccurs value */
    protected String maxOccurs;

    /**
     * Copy this entity to the given one.
     *
     * @param managedEntity the entity to fill
     */
    public void copyTo(XsdManagedEntity managedEntity) {
        // The base fields are filled first, then this class's fields through the setters.
        super.copyTo(managedEntity);
        managedEntity.setName(name);
        managedEntity.setRef(ref);
        managedEntity.setType(type);
        // The occurrence bounds are copied as the text that was given, so a value such as
        // "unbounded" passes through without being parsed.
        managedEntity.setMinOccurs(minOccurs);
        managedEntity.setMaxOccurs(maxOccurs);
    }

    /**
     * @return the entity name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the entity name.
     *
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the referenced entity name
     */
    public String getRef() {
        return ref;
    }

    /**
     * Set the referenced entity name.
     *
     * @param ref the ref to set
     */
    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * @return the type name
     */
    public String getType() {
        return type;
    }

    /**
     * Set the type name.
     *
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Set the minOccurs value.
     *
     * @param minOccurs the minOccurs to set
     */
    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }

    /**
     * Set the maxOccurs value.
     *
     * @param maxOccurs the maxOccurs to set
     */
    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }
}
