/*
 * A checked exception for an invalid entity; its constructors only pass a message, a cause or both
 * to Exception, and it adds no state.
 */
package com.valnotia.xsd;

public class XsdInvalidEntityException extends Exception {

    private static final long serialVersionUID = -3132780047521901834L;

    public XsdInvalidEntityException() {
    }

    public XsdInvalidEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public XsdInvalidEntityException(String message) {
        super(message);
    }

    public XsdInvalidEntityException(Throwable cause) {
        super(cause);
    }
}
