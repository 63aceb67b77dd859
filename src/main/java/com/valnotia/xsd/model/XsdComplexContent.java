/*
 * Models complexContent by reusing the extension and restriction slots of XsdSimpleContent and
 * adding the mixed string.
 */
package com.valnotia.xsd.model;

public class XsdComplexContent extends XsdSimpleContent {
	private static final long serialVersionUID = 768190278532425836L;
	
	private String mixed;

	public XsdComplexContent() {
		this.tagName = "complexContent";
	}
	
	/**
	 * copyTo brings the extension and restriction; mixed is kept.
	 */
	@Override
	public XsdEntity copy() {
		XsdComplexContent complexContent = new XsdComplexContent();
		copyTo(complexContent);
		complexContent.setMixed(mixed);
		
		return complexContent;
	}

	@Override
	public void write(StringBuilder buff, XsdEntitySelector selector) {
		// A rejected entity returns before any output, so its extension and restriction are left
		// out as well.
		if(selector != null && selector.accept(this) == false) {
			return;
		}
		writeStartTag(this.tagName, ns, false, buff);
		writeAttribute("id"         , id, false, false, buff);
		writeAttribute("mixed"      , mixed, false, false, buff);
		// The start tag closes after id and mixed; the annotation, then the extension, then the
		// restriction follow as content.
		buff.append(">");
		writeAnnotation(buff);
		if(extension != null) {
			extension.write(buff, selector);
		}
		if(restriction != null) {
			restriction.write(buff, selector);
		}
		writeEndTag(this.tagName, ns, buff);
	}

	public String getMixed() {
		return mixed;
	}

	public void setMixed(String mixed) {
		this.mixed = mixed;
	}
	
}
