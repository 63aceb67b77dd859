package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdSchema;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Parses small schemas written in the tests.
 */
public final class TestSchemas {

    private TestSchemas() {
    }

    /**
     * @param body the content of an xs:schema element that also binds the prefix v
     */
    public static XsdSchema parse(String body) throws XsdParserException {
        XsdParser parser = new XsdParser();
        // Wraps the body in an xs:schema that binds xs and v. The tests check that v maps to
        // "urn:v".
        parser.parse(stream("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"urn:v\">" + body + "</xs:schema>"));
        return parser.getSchema();
    }

    public static ByteArrayInputStream stream(String text) {
        // UTF-8 is given explicitly so the bytes do not depend on the platform charset.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
