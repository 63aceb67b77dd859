package com.valnotia.xsd.model;

import com.valnotia.xsd.util.XsdUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XSD schema entity.
 *
 */
public abstract class XsdEntity implements Serializable {
    /** The serialVersionUID */
    private static final long serialVersionUID = 3569231866145399621L;

    /** The entity Id */
    protected int sid;
    /** The entity Id in the schema */
    protected String id;
    /** The entity label */
    protected String label;
    /** The entity description */
    protected String description;
    /** The entity namespace prefix */
    protected String ns;
    /** The entity tag name */
    protected String tagName;
    /** The extra attributes */
    protected Map<String, XsdExtraAttribute> attributes;
    /** The entity mother if present else <code>null</code> */
    protected XsdEntity mother;

    /**
     * @return the id in the schema
     */
    public String getId() {
        return id;
    }

    /**
     * Set the id.
     *
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the entity tag name
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * Set the tag name.
     *
     * @param tagName the tag name to set
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * @return the entity label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set the entity label.
     *
     * @param label the entity label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the entity description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set the entity description.
     *
     * @param description the entity description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copy this entity to the given one.
     *
     * @param entity the entity to fill
     */
    public void copyTo(XsdEntity entity) {
        // The id, tag name, namespace prefix and extra attributes are copied, but the sid, label,
        // description and mother are not, so a copy carries no annotation and has no parent until
        // it is added somewhere.
        entity.setId(id);
        entity.setTagName(tagName);
        entity.setNs(ns);
        if (countExtraAttribute() > 0) {
            for (XsdExtraAttribute attribute : attributes.values()) {
                // Each attribute is copied, so editing an attribute on the copy leaves this
                // entity's attribute unchanged.
                entity.addExtraAttribute(attribute.copy());
            }
        }
    }

    /**
     * Add an extra attribute
     *
     * @param attribute the extra attribute to add
     */
    public void addExtraAttribute(XsdExtraAttribute attribute) {
        if (attributes == null) {
            // The map is created lazily so entities without extra attributes hold no map; a
            // LinkedHashMap keeps insertion order, which is the order the attributes are written
            // in.
            attributes = new LinkedHashMap<>(2);
        }
        // The map is keyed by name, so adding a second attribute with the same name replaces the
        // first one but keeps its original position.
        attributes.put(attribute.getName(), attribute);
    }

    /**
     * Remove an extra attribute
     *
     * @param attribute the extra attribute to remove
     */
    public void removeExtraAttribute(XsdExtraAttribute attribute) {
        if (attributes != null && attribute != null) {
            attributes.remove(attribute.getName());
        }
    }

    /**
     * Test if this extra attribute exists
     *
     * @param name the extra attribute name to test
     * @return <code>true</code> if present else <code>false</code>
     */
    public boolean hasExtraAttribute(String name) {
        if (attributes == null) {
            return false;
        } else {
            return attributes.containsKey(name);
        }
    }

    /**
     * Test if this extra attribute exists
     *
     * @param attribute the extra attribute to test
     * @return <code>true</code> if present else <code>false</code>
     */
    public boolean hasExtraAttribute(XsdExtraAttribute attribute) {
        if (attributes == null) {
            return false;
        } else {
            // Unlike the name overload, a null attribute throws here once the map exists.
            return attributes.containsKey(attribute.getName());
        }
    }

    /**
     * Get the extra attribute identified by this name
     *
     * @param name the extra attribute name
     * @return the attribute if found else <code>null</code>
     */
    public XsdExtraAttribute getExtraAttribute(String name) {
        if (attributes == null) {
            return null;
        } else {
            return attributes.get(name);
        }
    }

    /**
     * Get the extra attribute names
     *
     * @return the attribute iterator or <code>null</code>
     */
    public Iterator<String> getExtraAttributeNames() {
        if (attributes == null) {
            // Callers must check for null before iterating, because no empty iterator is returned
            // when no attribute was ever added.
            return null;
        } else {
            return attributes.keySet().iterator();
        }
    }

    /**
     * Count extra attributes
     *
     * @return the extra attribute count
     */
    public int countExtraAttribute() {
        if (attributes == null) {
            return 0;
        } else {
            return attributes.size();
        }
    }

    /**
     * Method to copy this entity
     *
     * @return a copy of this entity
     */
    public abstract XsdEntity copy();

    /**
     * Add a child entity.
     *
     * @param entity the child entity to add
     *
     * @throws XsdChildNotSupportedException if the child entity is not supported
     */
    public abstract void add(XsdEntity entity) throws XsdChildNotSupportedException;

    /**
     * @return the entity mother if present else <code>null</code>
     */
    public XsdEntity getMother() {
        return mother;
    }

    /**
     * Set the mother.
     *
     * @param mother the mother to set
     */
    void setMother(XsdEntity mother) {
        // Package-private so that only the add methods in this package set the parent link.
        this.mother = mother;
    }

    /**
     * @return the entity namespace prefix
     */
    public String getNs() {
        return ns;
    }

    /**
     * Set the entity namespace prefix.
     *
     * @param ns the entity namespace prefix to set
     */
    public void setNs(String ns) {
        this.ns = ns;
    }

    /**
     * Get the entity Id
     *
     * @return the entity Id
     */
    public int getSid() {
        return sid;
    }

    /**
     * Set the entity Id
     *
     * @param sid the entity Id to set
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Write the “annotation” tag if needed.
     *
     * @param buff the target buffer
     */
    public void writeAnnotation(StringBuilder buff) {
        // The annotation is written only when the label or the description is non-empty; each
        // inner tag is then skipped on its own by writeTag if its value is empty.
        if ((!XsdUtils.isNullOrEmpty(label)) || (!XsdUtils.isNullOrEmpty(description))) {
            writeStartTag("annotation", ns, true, buff, false);
            writeTag("appinfo", ns, label, buff, false);
            writeTag("documentation", ns, description, buff, false);
            writeEndTag("annotation", ns, buff);
        }
    }

    /**
     * Write a start tag without attribute.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param buff the target buffer
     */
    public void writeStartTag(String tagName, String ns, StringBuilder buff) {
        writeStartTag(tagName, ns, true, buff);
    }

    /**
     * Write a start tag without attribute.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param close <code>true</code> to close the tag
     * @param buff the target buffer
     */
    public void writeStartTag(String tagName, String ns, boolean close, StringBuilder buff) {
        writeStartTag(tagName, ns, close, buff, false);
    }

    /**
     * Write a start tag, with the extra attributes if asked.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param close <code>true</code> to close the tag
     * @param buff the target buffer
     * @param writeExtra <code>true</code> to write extra attributes
     */
    public void writeStartTag(String tagName, String ns, boolean close, StringBuilder buff, boolean writeExtra) {
        buff.append("<");
        if (ns != null) {
            buff.append(ns).append(":");
        }

        buff.append(tagName);
        // A space goes before the first attribute and after each one, so the tag text ends with a
        // space before the closing bracket.
        if ((writeExtra) && (attributes != null) && (!attributes.isEmpty())) {
            buff.append(" ");
            for (XsdExtraAttribute ea : attributes.values()) {
                // Attributes named with the "tmp:" prefix stay in the model but are never written
                // out.
                if (!ea.getName().startsWith("tmp:")) {
                    // Attribute values are written as they are, with no escaping of quotes or
                    // ampersands.
                    buff.append(ea.getName()).append("=").append("\"").append(ea.getValue()).append("\"").append(" ");
                }
            }
        }

        if (close) {
            buff.append(">");
        } else {
            // When the tag is left open a space is appended so the caller can add attributes and
            // then append ">" or "/>" itself.
            buff.append(" ");
        }
    }

    /**
     * Write a end tag.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param buff the target buffer
     */
    public void writeEndTag(String tagName, String ns, StringBuilder buff) {
        buff.append("</");
        if (ns != null) {
            buff.append(ns).append(":");
        }
        buff.append(tagName).append(">");
    }

    /**
     * Write a whole tag.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param value the tag value
     * @param buff the target buffer
     */
    public void writeTag(String tagName, String ns, String value, StringBuilder buff) {
        writeTag(tagName, ns, value, buff, true);
    }

    /**
     * Write a whole tag.
     *
     * @param tagName the tag name
     * @param ns the tag namespace prefix
     * @param value the tag value
     * @param buff the target buffer
     * @param writeExtra <code>true</code> to copy the extra attributes
     */
    public void writeTag(String tagName, String ns, String value, StringBuilder buff, boolean writeExtra) {
        // A null or empty value writes nothing at all, not even an empty tag.
        if (XsdUtils.isNullOrEmpty(value)) {
            return;
        }
        writeStartTag(tagName, ns, true, buff, writeExtra);
        buff.append(filterTagValue(value));
        writeEndTag(tagName, ns, buff);
    }

    /**
     * Filter the tag value.
     *
     * @param value the tag value
     *
     * @return the filtered value
     */
    private String filterTagValue(String value) {
        // The value is wrapped in a CDATA section so that markup characters in labels and
        // descriptions are not parsed; a value that itself contains "]]>" would end the section
        // early.
        return new StringBuilder("<![CDATA[").append(value).append("]]>").toString();
    }

    /**
     * Write an attribute.
     *
     * @param name the attribute name
     * @param value the attribute value
     * @param nullAsEmpty <code>true</code> to convert a <code>null</code> value to an empty string
     * @param closeTag <code>true</code> to close this tag
     * @param buff the target buffer
     */
    public static void writeAttribute(String name, String value, boolean nullAsEmpty, boolean closeTag, StringBuilder buff) {
        // With nullAsEmpty false a null value leaves the buffer unchanged, so optional attributes
        // can be written unconditionally.
        if (value == null) {
            if (!nullAsEmpty) {
                return;
            } else {
                value = "";
            }
        }
        buff.append(name).append("=").append("\"").append(value).append("\"");
        if (closeTag) {
            buff.append(">");
        } else {
            buff.append(" ");
        }
    }

    /**
     * Write this entity and all its children.
     *
     * @param buff the buffer to write to
     * @param selector the element selector or <code>null</code>
     */
    public abstract void write(StringBuilder buff, XsdEntitySelector selector);
}
