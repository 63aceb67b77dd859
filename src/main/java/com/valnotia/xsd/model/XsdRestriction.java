package com.valnotia.xsd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * XSD “restriction” entity.
 *
 */
public class XsdRestriction extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = -7342016049777652822L;

    /** The base type name */
    private String base;
    /** The raw items */
    private List<XsdRestrictionItem> items;

    /**
     * Creates a new object.
     */
    public XsdRestriction() {
        items = new ArrayList<>();
        tagName = "restriction";
    }

    /**
     * @return the base type name
     */
    public String getBase() {
        return base;
    }

    /**
     * Set the base type name
     *
     * @param base the base type to set
     */
    public void setBase(String base) {
        this.base = base;
    }

    @Override
    public XsdEntity copy() {
        XsdRestriction restriction = new XsdRestriction();
        copyTo(restriction);
        restriction.setBase(base);

        for (XsdRestrictionItem item : items) {
            // Each item is deep-copied into the new restriction; the items are added without a
            // mother link.
            restriction.add((XsdRestrictionItem) item.copy());
        }
        return restriction;
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        if (entity instanceof XsdRestrictionItem) {
            // This call resolves to the typed add overload, which only appends the item to the
            // list; the mother is then set here.
            add((XsdRestrictionItem) entity);
            ((XsdRestrictionItem) entity).setMother(this);
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
    }

    /**
     * Add a restriction item
     *
     * @param item the restriction item to add
     */
    public void add(XsdRestrictionItem item) {
        // The mother is not set on this path, and duplicate items are kept.
        items.add(item);
    }

    /**
     * Count items.
     *
     * @return the item count
     */
    public int count() {
        return items.size();
    }

    /**
     * Get the restriction item at this index.
     *
     * @param index the item index
     *
     * @return the item at this index
     */
    public XsdRestrictionItem get(int index) {
        // Throws IndexOutOfBoundsException when the index is outside 0 to count() - 1.
        return items.get(index);
    }

    /**
     * Write this entity and all its children.
     *
     * @param buff the buffer to write to
     * @param selector the element selector or <code>null</code>
     */
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            return;
        }

        writeStartTag(tagName, ns, false, buff);
        writeAttribute("id", id, false, false, buff);
        writeAttribute("base", base, false, false, buff);

        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        for (XsdRestrictionItem item : items) {
            item.write(buff, selector);
        }

        writeEndTag(tagName, ns, buff);
    }
}
