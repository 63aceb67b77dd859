/*
 * String constants for XML markup tokens: tag brackets, CDATA delimiters, quote, equals, slash,
 * colon, space, empty string and a version 1.0 declaration header.
 */
package com.valnotia.xsd;

public interface XmlStandard {

    public static final String CDATA_START = "<![CDATA[",
            CDATA_END = "]]>", XML_HEADER = "<?xml version=\"1.0\"?>",
            LESS = "<", GREATER = ">", GREATER_START = "/>",
            LESS_END = "</", QUOT = "\"", EQUAL = "=",
            SLASH = "/", EMPTY = "",
            COLON = ":", SPACE = " ";
}
