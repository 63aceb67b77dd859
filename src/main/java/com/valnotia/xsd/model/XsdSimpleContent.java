package com.valnotia.xsd.model;

/**
 * XSD “simpleContent” entity.
 *
 */
public class XsdSimpleContent extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = 768190278532425836L;

    /** The extension */
    protected XsdExtension extension;
    /** The restriction */
    protected XsdRestriction restriction;

    /**
     * Construct an XsdSimpleContent.
     */
    public XsdSimpleContent() {
        tagName = "simpleContent";
    }

    @Override
    public XsdEntity copy() {
        XsdSimpleContent simpleContent = new XsdSimpleContent();
        copyTo(simpleContent);
        return simpleContent;
    }

    @Override
    public void copyTo(XsdManagedEntity managedEntity) {
        super.copyTo(managedEntity);
        // The extension and restriction children are copied deeply.
        if (extension != null) {
            ((XsdSimpleContent) managedEntity).setExtension((XsdExtension) extension.copy());
        }
        if (restriction != null) {
            ((XsdSimpleContent) managedEntity).setRestriction((XsdRestriction) restriction.copy());
        }
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        if (entity instanceof XsdExtension) {
            // A second extension or restriction replaces the first one.
            setExtension((XsdExtension) entity);
            entity.setMother(this);
        } else if (entity instanceof XsdRestriction) {
            setRestriction((XsdRestriction) entity);
            entity.setMother(this);
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            return;
        }

        writeStartTag(tagName, ns, false, buff);
        writeAttribute("id", id, false, false, buff);
        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        // Write the extension if present
        if (extension != null) {
            extension.write(buff, selector);
        }

        // Write the restriction if present
        if (restriction != null) {
            restriction.write(buff, selector);
        }

        writeEndTag(tagName, ns, buff);
    }

    /**
     * @return the extension
     */
    public XsdExtension getExtension() {
        return extension;
    }

    /**
     * @param extension the extension to set
     */
    public void setExtension(XsdExtension extension) {
        this.extension = extension;
    }

    /**
     * @return the restriction
     */
    public XsdRestriction getRestriction() {
        return restriction;
    }

    /**
     * Set the restriction
     *
     * @param restriction the restriction to set
     */
    public void setRestriction(XsdRestriction restriction) {
        this.restriction = restriction;
    }
}
