/*
 * Models a complex type as an attribute group that also holds one slot each for a set, simple
 * content, complex content and a group. Writing reuses XsdAttributeGroup: innerWrite adds mixed
 * before the start tag closes, and writeAddons puts these slots ahead of the attributes. copy
 * builds through create, so a subclass that overrides create gets copies of its own class.
 */
package com.valnotia.xsd.model;

public class XsdComplexType extends XsdAttributeGroup {
	private static final long serialVersionUID = 5509413657233510955L;
	private String mixed;
	private XsdSet set;
	private XsdSimpleContent simpleContent;
	private XsdComplexContent complexContent;
	private XsdGroup group;

	public XsdComplexType() {
		this.tagName = "complexType";
	}
	
	/**
	 * The set, contents, group and attributes are copied deeply, and mixed is kept.
	 */
	@Override
	public XsdEntity copy() {
		XsdComplexType type = create();
		copyTo(type);
		type.setMixed(this.mixed);
		if(this.set != null)
			type.setSet((XsdSet) this.set.copy());
		if(this.simpleContent != null)
			type.setSimpleContent((XsdSimpleContent) this.simpleContent.copy());
		if(this.complexContent != null)
			type.setComplexContent((XsdComplexContent) this.complexContent.copy());
		if(this.group != null)
			type.setGroup((XsdGroup) this.group.copy());
		// Attributes are copied here instead of through XsdAttributeGroup.copy, which would build
		// an XsdAttributeGroup rather than this class.
		for(XsdAttribute entity: this.attributes) {
			type.addAttribute((XsdAttribute) entity.copy());
		}
		for(XsdAttributeGroup entity: this.attributeGroups) {
			type.addAttributeGroup((XsdAttributeGroup) entity.copy());
		}
		
		return type;
	}
	
	/**
	 * The empty entity that copy fills.
	 */
	protected XsdComplexType create() {
		return new XsdComplexType();
	}

	public XsdSet getSet() {
		return set;
	}

	public void setSet(XsdSet set) {
		this.set = set;
	}

	@Override
	public void add(XsdEntity entity) throws XsdChildNotSupportedException {
		// The order of checks matters: XsdComplexContent extends XsdSimpleContent, so the
		// simple-content branch excludes it and leaves it to the next branch. Each slot holds one
		// entity, and a later add replaces it.
		if(entity instanceof XsdSet) {
			setSet((XsdSet) entity);
			entity.setMother(this);
		} else if(entity instanceof XsdSimpleContent && !(entity instanceof XsdComplexContent)) {
			setSimpleContent((XsdSimpleContent) entity);
			entity.setMother(this);
		} else if(entity instanceof XsdComplexContent) {
			setComplexContent((XsdComplexContent) entity);
			entity.setMother(this);
		} else if(entity instanceof XsdGroup) {
			setGroup((XsdGroup) entity);
			entity.setMother(this);
		} else
			super.add(entity);  // Ajout des attributs et attributgroup
	}

	@Override
	protected void innerWrite(StringBuilder buff, XsdEntitySelector selector, boolean ignoreName) {
		// mixed is written while the start tag is still open.
		writeAttribute("mixed"      , mixed, false, false, buff);
		super.innerWrite(buff, selector, ignoreName);
	}

	@Override
	public void writeAddons(StringBuilder buff) {
		writeAddons(buff, null);
	}
	
	/**
	 * Output order is set, simple content, complex content, group, each only when present, all
	 * with the same selector.
	 */
	@Override
	public void writeAddons(StringBuilder buff, XsdEntitySelector selector) {
		if(set != null)
			set.write(buff, selector);
		if(simpleContent != null)
			simpleContent.write(buff, selector);
		if(complexContent != null)
			complexContent.write(buff, selector);
		if(group != null)
			group.write(buff, selector);
	}

	public String getMixed() {
		return mixed;
	}

	public void setMixed(String mixed) {
		this.mixed = mixed;
	}

	/**
	 * Only the exact string "true" counts; "1", "TRUE" or null give false.
	 */
	public boolean isMixed() {
		return "true".equals(this.mixed);
	}
	
	public XsdSimpleContent getSimpleContent() {
		return simpleContent;
	}

	public void setSimpleContent(XsdSimpleContent simpleContent) {
		this.simpleContent = simpleContent;
	}

	public XsdGroup getGroup() {
		return group;
	}

	public void setGroup(XsdGroup group) {
		this.group = group;
	}

	public XsdComplexContent getComplexContent() {
		return complexContent;
	}

	public void setComplexContent(XsdComplexContent complexContent) {
		this.complexContent = complexContent;
	}
	
}
