/*
 * Checked exception thrown by the add methods when an entity receives a child type it cannot hold.
 * The two-entity constructor builds a message such as "element[XsdElement] for mother
 * attribute[XsdAttribute]" and needs both arguments non-null.
 */
package com.valnotia.xsd.model;

public class XsdChildNotSupportedException extends Exception {

	private static final long serialVersionUID = 2201807646738037409L;

	public XsdChildNotSupportedException(XsdEntity mother, XsdEntity child) {
		this(child.getTagName() + "[" + child.getClass().getSimpleName() + "] for mother "
				+ mother.getTagName() + "[" + mother.getClass().getSimpleName() + "]");
	}

	public XsdChildNotSupportedException() {
		super();
	}

	public XsdChildNotSupportedException(String message, Throwable th) {
		super(message, th);
	}

	public XsdChildNotSupportedException(String message) {
		super(message);
	}

	public XsdChildNotSupportedException(Throwable th) {
		super(th);
	}
}
