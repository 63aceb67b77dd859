/*
 * XsdParser throws this checked exception when its SAX parser cannot be set up or a parse fails,
 * keeping the underlying error as the cause.
 */
package com.valnotia.xsd;

public class XsdParserException extends Exception {

    private static final long serialVersionUID = 958408071402617401L;

    public XsdParserException() {
        super();
    }

    public XsdParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public XsdParserException(String message) {
        super(message);
    }

    public XsdParserException(Throwable cause) {
        super(cause);
    }
}
