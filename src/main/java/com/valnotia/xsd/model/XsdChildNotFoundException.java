/*
 * Checked exception for a search through the entity tree that cannot find a child or cannot go on.
 * The two-entity constructor builds a message such as "element[XsdElement] for mother
 * complexType[XsdComplexType]", so both arguments must be non-null.
 */
package com.valnotia.xsd.model;

public class XsdChildNotFoundException extends Exception {

	private static final long serialVersionUID = 2201807646738037409L;

	public XsdChildNotFoundException(XsdEntity mother, XsdEntity child) {
		this(child.getTagName() + "[" + child.getClass().getSimpleName() + "] for mother "
				+ mother.getTagName() + "[" + mother.getClass().getSimpleName() + "]");
	}

	public XsdChildNotFoundException() {
		super();
	}

	public XsdChildNotFoundException(String message, Throwable th) {
		super(message, th);
	}

	public XsdChildNotFoundException(String message) {
		super(message);
	}

	public XsdChildNotFoundException(Throwable th) {
		super(th);
	}
}
