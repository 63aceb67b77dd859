package com.valnotia.xsd.model;

import java.io.Serializable;

/**
 * Attribute kept and written as it is, such as a prefixed or an xmlns attribute.
 *
 */
public class XsdExtraAttribute implements Serializable {
    /** The serialVersionUID */
    private static final long serialVersionUID = 6114427760237361318L;

    /** The attribute name */
    private String name;
    /** The attribute value */
    private String value;

    /**
     * Construct an XsdExtraAttribute without name nor value.
     */
    public XsdExtraAttribute() {
    }

    /**
     * Construct an XsdExtraAttribute.
     *
     * @param name the attribute name
     * @param value the attribute value
     */
    public XsdExtraAttribute(String name, String value) {
        // Neither value is checked, so a null name or value is kept as given.
        this.name = name;
        this.value = value;
    }

    /**
     * @return a copy of this attribute
     */
    public XsdExtraAttribute copy() {
        // Builds a new attribute holding the same two strings. Because Java strings are immutable,
        // the copy and the source never affect each other.
        return new XsdExtraAttribute(name, value);
    }

    /**
     * @return the attribute name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the attribute name.
     *
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the attribute value
     */
    public String getValue() {
        return value;
    }
}
