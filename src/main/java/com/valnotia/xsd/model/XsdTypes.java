/*
 * Local names of the XML Schema built-in datatypes, without any prefix, so a caller writing a type
 * reference adds its own, as GenerateXsd does with xs:string. The single-word comments name the
 * base type each one derives from, and the spelling and case follow the XML Schema specification
 * exactly.
 */
package com.valnotia.xsd.model;

/**
 * Names of the XML Schema built-in types.
 */
public interface XsdTypes {

    // Primitive types.
    String STRING       = "string";
    /**
     * Each primitive type derives directly from anySimpleType.
     */
    String BOOLEAN      = "boolean";
    String FLOAT        = "float";
    String DOUBLE       = "double";
    String DECIMAL      = "decimal";
    String DURATION     = "duration";
    String DATETIME     = "dateTime";
    String TIME         = "time";
    String DATE         = "date";
    String GYEARMONTH   = "gYearMonth";
    String GMONTHDAY    = "gMonthDay";
    String GDAY         = "gDay";
    String GMONTH       = "gMonth";
    String HEXBINARY    = "hexBinary";
    String BASE64BINARY = "base64Binary";
    String ANYURI       = "anyURI";
    String QNAME        = "QName";
    String NOTATION     = "NOTATION";

    // Derived types.
    String NORMALIZEDSTRING = "normalizedString";
    String TOKEN = "token";
    String LANGUAGE = "language";

    /**
     * IDREFS, ENTITIES and NMTOKENS are list types whose items are IDREF, ENTITY and NMTOKEN.
     */
    String IDREFS = "IDREFS";

    String ENTITIES = "ENTITIES";

    // TOKEN
    String NMTOKEN = "NMTOKEN";

    String NMTOKENS = "NMTOKENS";

    // TOKEN
    String NAME = "Name";

    // NAME
    String NCNAME = "NCName";
    /**
     * ID, IDREF and ENTITY each derive from NCName.
     */
    String ID = "ID";
    String IDREF = "IDREF";
    String ENTITY = "ENTITY";

    // Derived types of DECIMAL.
    // DECIMAL
    String INTEGER = "integer";

    // INTEGER
    String NONPOSITIVEINTEGER = "nonPositiveInteger";

    // NONPOSITIVEINTEGER
    String NEGATIVEINTEGER = "negativeInteger";

    // INTEGER
    String LONG = "long";

    // LONG
    String INT = "int";

    // INT
    String SHORT = "short";

    // SHORT
    String BYTE = "byte";

    // INTEGER
    String NONNEGATIVEINTEGER = "nonNegativeInteger";

    // NONNEGATIVEINTEGER
    String UNSIGNEDLONG = "unsignedLong";

    // UNSIGNEDLONG
    String UNSIGNEDINT = "unsignedInt";

    // UNSIGNEDINT
    String UNSIGNEDSHORT = "unsignedShort";

    // UNSIGNEDSHORT
    String UNSIGNEDBYTE = "unsignedByte";

    // NONNEGATIVEINTEGER
    String POSITIVEINTEGER = "positiveInteger";

}
