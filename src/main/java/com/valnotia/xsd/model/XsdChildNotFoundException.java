package com.valnotia.xsd.model;

public class XsdChildNotFoundException extends Exception {

	private static final long serialVersionUID = 2201807646738037409L;

	/**
	 * The message has the form "child[ChildClass] for mother mother[MotherClass]"; both arguments
	 * must be non-null.
	 */
	public XsdChildNotFoundException(XsdEntity mother, XsdEntity child) {
		this(new StringBuilder(String.valueOf(child.getTagName())).append("[")
				.append(child.getClass().getSimpleName())
				.append("] for mother ").append(mother.getTagName())
				.append("[")
				.append(mother.getClass().getSimpleName())
				.append("]").toString());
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
