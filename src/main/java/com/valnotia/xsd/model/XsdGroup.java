/*
 * Models an XSD group holding at most one set child (sequence, all or choice) and writes it as XML
 * text. copy fills the shared data through copyTo, then deep-copies the set. add accepts only a
 * set, replacing any earlier one. write emits the start tag and its attributes, the annotation,
 * the set, then the end tag.
 */
package com.valnotia.xsd.model;

/**
 * XSD “group” entity.
 *
 */
public class XsdGroup extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = 768190278532425836L;

    /** The set content */
    private XsdSet set;

    /**
     * Create an XsdGroup.
     */
    public XsdGroup() {
        tagName = "group";
    }

    @Override
    public XsdEntity copy() {
        XsdGroup group = new XsdGroup();

        // Copy the element data
        copyTo(group);
        if (set != null) {
            group.setSet((XsdSet) set.copy());
        }
        return group;
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        // Any other child type is refused with an exception, so a group never holds elements
        // directly.
        if (entity instanceof XsdSet) {
            setSet((XsdSet) entity);
            ((XsdSet) entity).setMother(this);
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            // A rejected group writes nothing at all, so its set is skipped as well.
            return;
        }

        writeStartTag(tagName, ns, false, buff);

        writeAttribute("id", id, false, false, buff);
        writeAttribute("name", name, false, false, buff);
        writeAttribute("ref", ref, false, false, buff);

        // The start tag was left open, so attributes could be appended; a null id, name or ref is
        // simply omitted.
        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        if (set != null) {
            // The same selector is passed down, so the set and its children are filtered too.
            set.write(buff, selector);
        }

        writeEndTag(tagName, ns, buff);
    }

    /**
     * @return the set
     */
    public XsdSet getSet() {
        return set;
    }

    /**
     * @param set the set to set
     */
    public void setSet(XsdSet set) {
        this.set = set;
    }
}
