/*
 * Checked exception the transformer interfaces declare for failures, with constructors for a
 * message, a cause, both, or neither.
 */
package com.valnotia.xsd.transformer;

/**
 * Exception for schema transformer problems.
 */
public class XsdTransformerException extends Exception {
	private static final long serialVersionUID = 3778652114497335944L;

	public XsdTransformerException() {
		super();
	}
	
    public XsdTransformerException(String message) {
        super(message);
    }

    /**
     * The cause comes first and the message second, the reverse of Exception's own order.
     */
    public XsdTransformerException(Throwable t, String message) {
        super(message, t);
    }
    
    public XsdTransformerException(Throwable t) {
    	super(t);
    }
}
