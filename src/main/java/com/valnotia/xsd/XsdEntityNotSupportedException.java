/*
 * XsdEntityFactory throws this checked exception when a tag has no model class or that class
 * cannot be instantiated; the message names the tag as " --> [name]".
 */
package com.valnotia.xsd;

public class XsdEntityNotSupportedException extends Exception {

    private static final long serialVersionUID = 2201807646738037409L;

    public XsdEntityNotSupportedException() {
    }

    public XsdEntityNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }

    public XsdEntityNotSupportedException(String message) {
        super(message);
    }

    public XsdEntityNotSupportedException(Throwable cause) {
        super(cause);
    }
}
