/*
 * A checked exception for a type that cannot be found; it adds no state and only forwards a
 * message and a cause to Exception.
 */
package com.valnotia.xsd;

public class XsdTypeNotFoundException extends Exception {

    private static final long serialVersionUID = -6387423095228285705L;

    public XsdTypeNotFoundException() {
        super();
    }

    public XsdTypeNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public XsdTypeNotFoundException(String message) {
        super(message);
    }

    public XsdTypeNotFoundException(Throwable cause) {
        super(cause);
    }
}
