/*
 * Models an XSD attribute declaration: a few facet strings plus an optional inline simple type,
 * written into a StringBuilder as one tag. add is how a tree builder attaches the simple type and
 * links it back as its mother. write asks the selector first, then emits the attributes, the
 * annotation and the simple type in a fixed order.
 */
package com.valnotia.xsd.model;

public class XsdAttribute extends XsdManagedEntity {
	private static final long serialVersionUID = 768190278532425836L;
	private String defaultValue;
	private String fixed;
	private String use;
	private String form;
	private XsdSimpleType simpleType;
	
	public XsdAttribute() {
		this.tagName = "attribute";
	}
	
	@Override
	public XsdEntity copy() {
		XsdAttribute attribute = new XsdAttribute();
		copyTo(attribute);
		return attribute;
	}
	
	public XsdSimpleType getSimpleType() {
		return simpleType;
	}
	public void setSimpleType(XsdSimpleType simpleType) {
		this.simpleType = simpleType;
	}

	/**
	 * Only a simple type is accepted, and a second one replaces the first; any other entity throws
	 * XsdChildNotSupportedException without changing the tree.
	 */
	@Override
	public void add(XsdEntity entity) throws XsdChildNotSupportedException {
		if (entity instanceof XsdSimpleType) {
			setSimpleType((XsdSimpleType) entity);
			entity.setMother(this);
		} else
			throw new XsdChildNotSupportedException(this, entity);
	}

	public String getDefault() {
		return defaultValue;
	}

	public void setDefault(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}
	
	@Override
	public void write(StringBuilder buff, XsdEntitySelector selector) {
		// A null selector writes everything; a rejected attribute is skipped together with its
		// simple type.
		if(selector != null && selector.accept(this) == false)
			return;
		
		writeStartTag(this.tagName, ns, false, buff);
		writeAttribute("id"         , id, false, false, buff);
		writeAttribute("name"       , name, false, false, buff);
		writeAttribute("ref"        , ref, false, false, buff);
		writeAttribute("type"       , type, false, false, buff);
		writeAttribute("default"    , defaultValue, false, false, buff);
		writeAttribute("fixed"      , fixed, false, false, buff);
		writeAttribute("form"       , form, false, false, buff);
		writeAttribute("use"        , use, false, false, buff);		
		// Closes the start tag once all attributes are out, so the annotation and the simple type
		// land as child content.
		buff.append(">");
		writeAnnotation(buff);
		if(simpleType != null)
			simpleType.write(buff, selector);
		writeEndTag(this.tagName, ns, buff);
	}

}
