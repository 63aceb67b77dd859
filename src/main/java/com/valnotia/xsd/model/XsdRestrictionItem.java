package com.valnotia.xsd.model;

/**
 * XSD “restriction” item entity.
 *
 */
public class XsdRestrictionItem extends XsdEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = -7342016049777652822L;

    /** The value */
    private String value;

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the value
     *
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public XsdEntity copy() {
        XsdRestrictionItem item = new XsdRestrictionItem();
        copyTo(item);
        item.setValue(value);
        return item;
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            return;
        }

        writeStartTag(tagName, ns, false, buff);
        writeAttribute("value", value, false, false, buff);
        // The item is always written as a self-closing tag, so its label and description are never
        // written.
        buff.append("/>");
    }
}
