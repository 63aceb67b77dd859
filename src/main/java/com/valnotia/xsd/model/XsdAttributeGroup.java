/*
 * Holds ordered lists of attributes and nested attribute groups and writes them as one tag. write
 * checks the selector and opens the tag. innerWrite then adds the remaining attributes, closes the
 * start tag, and writes the annotation, the writeAddons hook and the children in list order,
 * passing the same selector down. XsdComplexType reuses this path by overriding innerWrite and
 * writeAddons.
 */
package com.valnotia.xsd.model;

import java.util.ArrayList;
import java.util.List;

public class XsdAttributeGroup extends XsdManagedEntity {
	private static final long serialVersionUID = 2070169240504928491L;
	
	protected List<XsdAttribute> attributes;
	protected List<XsdAttributeGroup> attributeGroups;

	public XsdAttributeGroup() {
		this.attributes = new ArrayList<XsdAttribute>();
		this.attributeGroups = new ArrayList<XsdAttributeGroup>();
		this.tagName = "attributeGroup";
	}

	/**
	 * Each child is copied through its own copy method and appended in the same order, so the new
	 * group holds its own children rather than this one's.
	 */
	@Override
	public XsdEntity copy() {
		XsdAttributeGroup attributeGroup = new XsdAttributeGroup();
		copyTo(attributeGroup);
		for(XsdAttribute entity: this.attributes) {
			attributeGroup.addAttribute((XsdAttribute) entity.copy());
		}
		for(XsdAttributeGroup entity: this.attributeGroups) {
			attributeGroup.addAttributeGroup((XsdAttributeGroup) entity.copy());
		}
		
		return attributeGroup;
	}
	
	// Liste des attributs
	public void addAttribute(XsdAttribute attribute) {
		attributes.add(attribute);
	}

	/**
	 * Unlike add, the addAttribute and addAttributeGroup methods only store the entity and leave
	 * its mother unset; the indexed forms throw IndexOutOfBoundsException for a position outside
	 * 0..count.
	 */
	public void addAttribute(int index, XsdAttribute attribute) {
		attributes.add(index, attribute);
	}
	
	public XsdAttribute getAttribute(int index) {
		return attributes.get(index);
	}
	
	public int countAttributes() {
		return attributes.size();
	}
	
	// Liste des attributeGroups
	public void addAttributeGroup(XsdAttributeGroup attributeGroup) {
		attributeGroups.add(attributeGroup);
	}

	public void addAttributeGroup(int at, XsdAttributeGroup attributeGroup) {
		attributeGroups.add(at, attributeGroup);
	}
	
	public XsdAttributeGroup getAttributeGroup(int index) {
		return attributeGroups.get(index);
	}	
	
	/**
	 * Matching goes by equals, and -1 comes back when the group is absent.
	 */
	public int indexOfAttributeGroup(XsdAttributeGroup group) {
		return this.attributeGroups.indexOf(group);
	}	
	
	public void removeAttributeGroup(XsdAttributeGroup group) {
		this.attributeGroups.remove(group);
	}	
	
	/**
	 * Removes by position and shifts later groups down, while the overload above removes the first
	 * equal group.
	 */
	public void removeAttributeGroup(int index) {
		this.attributeGroups.remove(index);
	}	
	
	public int countAttributeGroups() {
		return attributeGroups.size();
	}		
	
	
	/**
	 * Attributes and attribute groups are stored and linked to this entity as mother; any other
	 * entity throws XsdChildNotSupportedException.
	 */
	@Override
	public void add(XsdEntity entity) throws XsdChildNotSupportedException {
		if(entity instanceof XsdAttribute) {
			addAttribute((XsdAttribute) entity);
			entity.setMother(this);
		} else if(entity instanceof XsdAttributeGroup) {
			addAttributeGroup((XsdAttributeGroup) entity);
			entity.setMother(this);
		} else
			throw new XsdChildNotSupportedException(this, entity);
	}

	protected void innerWrite(StringBuilder buff, XsdEntitySelector selector) {
		innerWrite(buff, selector, false);
	}

	/**
	 * Runs after write has opened the start tag; ignoreName drops the name attribute, which
	 * XsdElement uses when writing an inline complex type.
	 */
	protected void innerWrite(StringBuilder buff, XsdEntitySelector selector, boolean ignoreName) {
		writeAttribute("id"         , id, false, false, buff);
		if(!ignoreName)
			writeAttribute("name"       , name, false, false, buff);
		writeAttribute("ref"        , ref, false, false, buff);
		buff.append(">");
		writeAnnotation(buff);
		writeAddons(buff, selector);
		for (XsdAttribute attribute : attributes) {
			attribute.write(buff, selector);
		}
		for (XsdAttributeGroup attributeGroup : attributeGroups) {
			attributeGroup.write(buff, selector);
		}
	}
	
	public void writeAddons(StringBuilder buff) {
		writeAddons(buff, null);
	}
	
	/**
	 * Empty hook called between the annotation and the attributes; XsdComplexType writes its
	 * content model here.
	 */
	public void writeAddons(StringBuilder buff, XsdEntitySelector selector) {}
	
	@Override
	public void write(StringBuilder buff, XsdEntitySelector selector) {
		write(buff, selector, false);
	}
	
	public void write(StringBuilder buff, XsdEntitySelector selector, boolean ignoreName) {
		// A rejected group is skipped with all of its content.
		if(selector != null && selector.accept(this) == false)
			return;
		writeStartTag(this.tagName, ns, false, buff);
		innerWrite(buff, selector, ignoreName);
		writeEndTag(this.tagName, ns, buff);
	}
}
