/*
 * Constants for the tag and attribute names of XML Schema documents, kept as bare local names with
 * no prefix. The model classes read them unqualified, as XsdUnionOrList does with LIST, UNION and
 * the ATTR_ names when it tests its tag and writes its attributes. GenerateXsd uses
 * DEFAULT_SCHEMA, SCHEMA and SEQUENCE when it builds a schema by hand. Matching against these
 * strings is case-sensitive, so camel-case names such as complexType must keep their exact
 * spelling.
 */
package com.valnotia.xsd.model;

public interface XsdStandard {
    /**
     * The XML Schema namespace URI; GenerateXsd binds the xs prefix to it through an xmlns:xs
     * extra attribute.
     */
    String DEFAULT_SCHEMA = "http://www.w3.org/2001/XMLSchema";

    /**
     * Prefix of namespace declaration attributes, which are named xmlns or xmlns:prefix.
     */
    String XMLNS          = "xmlns";

    String ALL            = "all";
    String ANNOTATION     = "annotation";
    String ANY            = "any";
    String ANYATTRIBUTE   = "anyAttribute";
    String APPINFO        = "appinfo";
    String ATTRIBUTE      = "attribute";
    String ATTRIBUTEGROUP = "attributeGroup";
    String CHOICE         = "choice";
    String COMPLEXCONTENT = "complexContent";
    String COMPLEXTYPE    = "complexType";
    String DOCUMENTATION  = "documentation";
    String ELEMENT        = "element";
    String EXTENSION      = "extension";
    String FIELD          = "field";
    String GROUP          = "group";
    String IMPORT         = "import";
    String INCLUDE        = "include";
    String KEY            = "key";
    String KEYREF         = "keyref";
    String LIST           = "list";
    String NOTATION       = "notation";
    String REDEFINE       = "redefine";
    String RESTRICTION    = "restriction";
    String SCHEMA         = "schema";
    String SELECTOR       = "selector";
    String SEQUENCE       = "sequence";
    String SIMPLECONTENT  = "simpleContent";
    String SIMPLETYPE     = "simpleType";
    String UNION          = "union";
    String UNIQUE         = "unique";
    String LENGTH         = "length";

    String ATTR_ABSTRACT                = "abstract";
    String ATTR_BASE_TYPE               = "base";
    String ATTR_BLOCK_DEFAULT           = "blockDefault";
    String ATTR_BLOCK                   = "block";
    String ATTR_DEFAULT                 = "default";
    String ATTR_FINAL_DEFAULT           = "finalDefault";
    String ATTR_FINAL                   = "final";
    String ATTR_FIXED                   = "fixed";
    String ATTR_FORM                    = "form";
    String ATTR_ITEM_TYPE               = "itemType";
    String ATTR_ID                      = "id";
    String ATTR_MAX_OCCURS              = "maxOccurs";
    String ATTR_MEMBER_TYPES            = "memberTypes";
    String ATTR_MIN_OCCURS              = "minOccurs";
    String ATTR_MIXED                   = "mixed";
    String ATTR_NAME                    = "name";
    String ATTR_NILLABLE                = "nillable";
    String ATTR_REF                     = "ref";
    String ATTR_TARGET_NAMESPACE        = "targetNamespace";
    String ATTR_TYPE                    = "type";
    String ATTR_USE                     = "use";
    String ATTR_VALUE                   = "value";
    String ATTR_VERSION                 = "version";
    String ATTR_ATTRIBUTE_FORM_DEFAULT  = "attributeFormDefault";
    String ATTR_ELEMENT_FORM_DEFAULT    = "elementFormDefault";

    /**
     * The maxOccurs value that means no upper bound. It is a word, not a number, so it must be
     * tested before any numeric parse of maxOccurs.
     */
    String UNBOUNDED = "unbounded";

    // Additional constants for pseudo-attributes.
    String TEMPORARY_ATTRIBUTE_PREFIX = "tmp:";
}
