package com.valnotia.xsd.model;

/**
 * XSD “simpleType” entity.
 *
 */
public class XsdSimpleType extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = 652435188736443446L;

    /** The restriction */
    private XsdRestriction restriction;
    /** The list */
    private XsdUnionOrList list;
    /** The union */
    private XsdUnionOrList union;

    /**
     * Construct an XsdSimpleType.
     */
    public XsdSimpleType() {
        tagName = "simpleType";
    }

    @Override
    public XsdEntity copy() {
        XsdSimpleType simpleType = new XsdSimpleType();
        copyTo(simpleType);

        if (restriction != null) {
            simpleType.setRestriction((XsdRestriction) restriction.copy());
        }
        if (list != null) {
            simpleType.setList((XsdUnionOrList) list.copy());
        }
        if (union != null) {
            simpleType.setUnion((XsdUnionOrList) union.copy());
        }

        return simpleType;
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

    /**
     * @return the list
     */
    public XsdUnionOrList getList() {
        return list;
    }

    /**
     * Set the list
     *
     * @param list the list to set
     */
    public void setList(XsdUnionOrList list) {
        this.list = list;
    }

    /**
     * @return the union
     */
    public XsdUnionOrList getUnion() {
        return union;
    }

    /**
     * Set the union
     *
     * @param union the union to set
     */
    public void setUnion(XsdUnionOrList union) {
        this.union = union;
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        if (entity instanceof XsdRestriction) {
            // A second restriction, list or union replaces the earlier one of the same kind.
            setRestriction((XsdRestriction) entity);
        } else if (entity instanceof XsdUnionOrList) {
            if (((XsdUnionOrList) entity).isList()) {
                setList((XsdUnionOrList) entity);
            } else {
                setUnion((XsdUnionOrList) entity);
            }
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
        // The mother link is set only after the type check passes, because an unsupported child
        // throws before reaching this line.
        entity.setMother(this);
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            return;
        }

        writeStartTag(tagName, ns, false, buff);
        writeAttribute("id", id, false, false, buff);
        writeAttribute("name", name, false, false, buff);

        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        // Write the restriction, union or list tag if present
        if (restriction != null) {
            restriction.write(buff, selector);
        } else if (union != null) {
            union.write(buff, selector);
        } else if (list != null) {
            list.write(buff, selector);
        }

        writeEndTag(tagName, ns, buff);
    }
}
