package com.valnotia.xsd.model;

/**
 * XSD “extension” entity.
 *
 */
public class XsdExtension extends XsdComplexType {
    /** The serialVersionUID */
    private static final long serialVersionUID = 722919816370413245L;

    /** The base */
    private String base;

    /**
     * Construct an XsdExtension.
     */
    public XsdExtension() {
        tagName = "extension";
    }

    /**
     * @return the base
     */
    public String getBase() {
        return base;
    }

    /**
     * Set the base.
     *
     * @param base the base to set
     */
    public void setBase(String base) {
        this.base = base;
    }

    @Override
    protected XsdComplexType create() {
        return new XsdExtension();
    }

    @Override
    public void copyTo(XsdManagedEntity managedEntity) {
        super.copyTo(managedEntity);
        ((XsdExtension) managedEntity).setBase(base);
    }

    @Override
    protected void innerWrite(StringBuilder buff, XsdEntitySelector selector, boolean ignoreName) {
        // The base attribute is written while the start tag is still open, before the superclass
        // writes the rest of the content.
        writeAttribute("base", base, false, false, buff);
        super.innerWrite(buff, selector, ignoreName);
    }

    /**
     * Passing a null selector means every child is accepted.
     */
    protected void innerWrite(StringBuilder buff) {
        // The base attribute is written by innerWrite(buff, selector)
        innerWrite(buff, null);
    }
}
