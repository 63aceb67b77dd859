/*
 * Models an XML Schema union or list: the tag name set on the entity decides which, and the same
 * fields serve both. The itemType and memberTypes attribute values are kept as raw strings, while
 * anonymous simple types declared inside are held as children. copy deep-copies those children.
 * write emits the start tag with its attributes, then the annotation, the children in insertion
 * order and the end tag.
 */
package com.valnotia.xsd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple type created through an union or a list of <em>simpleTypes</em>.
 */
public class XsdUnionOrList extends XsdManagedEntity {

    private static final long serialVersionUID = -3964469266982639142L;

    /**
     * Both attribute values are stored as given, with no parsing and no check that they fit the
     * tag.
     */
    private String memberTypes; 
    private String itemType; 

    // Anonymous simple types declared inside the union or list.
    private List<XsdSimpleType> simpleTypes = new ArrayList<>();

    @Override
    public XsdEntity copy() {
        XsdUnionOrList ul = new XsdUnionOrList();
        copyTo(ul);

        ul.setItemType(itemType);
        ul.setMemberTypes(memberTypes);

        for (XsdSimpleType st : simpleTypes) {
            // Each child is copied and its mother repointed to the new entity, so the copy's
            // children refer to it rather than to the original.
            XsdSimpleType copy = (XsdSimpleType) st.copy();
            ul.add(copy);
            copy.setMother(ul);
        }

        return ul;
    }

    /**
     * Does not set the child's mother; callers must do that, as copy and add(XsdEntity) do.
     */
    public void add(XsdSimpleType simpleType) {
        simpleTypes.add(simpleType);
    }

    public XsdSimpleType get(int index) {
        return simpleTypes.get(index);
    }

    public int count() {
        return simpleTypes.size();
    }

    @Override
    public void add(XsdEntity se) throws XsdChildNotSupportedException {
        if (XsdSimpleType.class.isAssignableFrom(se.getClass())) {
            add((XsdSimpleType) se);
            se.setMother(this);
        } else
            throw new XsdChildNotSupportedException(this, se);
    }

    public boolean isList() {
        return tagName.equals(LIST);
    }

    public boolean isUnion() {
        return tagName.equals(UNION);
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType; 
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
    	
        writeStartTag(tagName, ns, false, buff);
        writeAttribute(ATTR_ITEM_TYPE, itemType, false, false, buff);
        writeAttribute(ATTR_MEMBER_TYPES, memberTypes, false, false, buff);
        writeAttribute(ATTR_ID, id, false, false, buff);
        buff.append(">");

        writeAnnotation(buff);

        for (XsdSimpleType simpleType : simpleTypes) 
            simpleType.write(buff, selector);

        writeEndTag(tagName, ns, buff);
    }

	public String getMemberTypes() {
		return memberTypes;
	}

	public void setMemberTypes(String memberTypes) {
		this.memberTypes = memberTypes;
	}

}
