package com.valnotia.xsd.model;

public class XsdChildNotSupportedException extends Exception {

	private static final long serialVersionUID = 2201807646738037409L;

	/**
	 * The message has the form "child[ChildClass] for mother mother[MotherClass]"; both arguments
	 * must be non-null; child's tag name may be null.
	 */
	public XsdChildNotSupportedException(XsdEntity mother, XsdEntity child) {
		this(new StringBuilder(String.valueOf(child.getTagName())).append("[")
				.append(child.getClass().getSimpleName())
				.append("] for mother ").append(mother.getTagName())
				.append("[")
				.append(mother.getClass().getSimpleName())
				.append("]").toString());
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
