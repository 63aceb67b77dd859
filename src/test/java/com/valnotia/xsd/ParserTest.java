/*
 * Checks that XsdParser turns schema text into an XsdSchema registry, with top-level entities by
 * name and sid, annotations as label and description, prefixed and xmlns attributes as extra
 * attributes, and nested children in their sets. It also covers failures surfacing as
 * XsdParserException, choosing the SAX factory by class name or by system property, the creation
 * and attach hooks in call order, and how reset() restarts sid numbering for the next parse.
 */
package com.valnotia.xsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnotia.xsd.model.XsdComplexType;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdRestriction;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;
import com.valnotia.xsd.model.XsdSimpleType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

class ParserTest {

    /**
     * Parsed through TestSchemas.parse, which binds the v prefix that v:dis needs; the annotation,
     * the anonymous complex type and the two enumeration facets each take a different path through
     * the parser.
     */
    static final String CLAIM = "<xs:element name=\"Claim\" v:dis=\"true\">"
            + "<xs:annotation><xs:appinfo>Claim label</xs:appinfo><xs:documentation>Claim text</xs:documentation></xs:annotation>"
            + "<xs:complexType><xs:sequence><xs:element name=\"Line\" type=\"LineType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/></xs:sequence></xs:complexType>"
            + "</xs:element>"
            + "<xs:simpleType name=\"Code\"><xs:restriction base=\"xs:string\"><xs:enumeration value=\"A\"/><xs:enumeration value=\"B\"/></xs:restriction></xs:simpleType>";

    /** A factory named by class; it records that the parser was built from it. */
    public static class NamedFactory extends SAXParserFactory {
        /**
         * Static because XsdParser creates the factory itself from the class name, so the test
         * never holds the instance; the tests clear it before each check.
         */
        static boolean used;
        private final SAXParserFactory inner = SAXParserFactory.newDefaultInstance();

        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            // Set as soon as a parser is built, which the tests read as proof that this factory
            // was the one chosen.
            used = true;
            return inner.newSAXParser();
        }

        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            // Features are forwarded so that any the parser sets reach the factory that really
            // parses.
            inner.setFeature(name, value);
        }

        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            return inner.getFeature(name);
        }
    }

    @Test
    void parsesEntitiesAnnotationsFacetsAndAttributes() throws Exception {
        XsdSchema schema = TestSchemas.parse(CLAIM);

        // Two, because only Claim and Code are top-level; the nested Line element is not
        // registered by name.
        assertEquals(2, schema.count());
        XsdElement claim = (XsdElement) schema.get("Claim");
        assertSame(claim, schema.get(claim.getSid()));
        assertEquals("Claim label", claim.getLabel());
        assertEquals("Claim text", claim.getDescription());
        assertEquals("true", claim.getExtraAttribute("v:dis").getValue());
        // The xmlns:v declaration that TestSchemas puts on the root tag is kept on the schema
        // itself.
        assertEquals("urn:v", schema.getExtraAttribute("xmlns:v").getValue());

        XsdElement line = (XsdElement) claim.getComplexType().getSet().get(0);
        assertEquals("LineType", line.getType());
        StringBuilder buff = new StringBuilder();
        line.write(buff, null);
        // Attributes are written in a fixed order (name, minOccurs, maxOccurs, then type) whatever
        // order the source used, and an element with no children still gets a full end tag.
        assertEquals("<xs:element name=\"Line\" minOccurs=\"0\" maxOccurs=\"unbounded\" type=\"LineType\" ></xs:element>", buff.toString());

        XsdRestriction restriction = ((XsdSimpleType) schema.get("Code")).getRestriction();
        assertEquals("xs:string", restriction.getBase());
        assertEquals(2, restriction.count());
        assertEquals("enumeration", restriction.get(1).getTagName());
        assertEquals("B", restriction.get(1).getValue());

        XsdParser parser = new XsdParser();
        // This parse must succeed although the DOCTYPE names a DTD file that doesn't exist, and
        // although the schema and element tags carry no prefix.
        parser.parse(new InputSource(TestSchemas.stream("<!DOCTYPE schema SYSTEM \"none.dtd\"><schema><element name=\"a\" type=\"string\"/></schema>")));
        assertEquals("string", parser.getSchema().get("a").getType());
    }

    @Test
    void unsupportedTagMalformedXmlAndUnknownFactoryFail() {
        // An import tag is refused, an unclosed element is malformed XML, and an unknown factory
        // class fails in the constructor; all three surface as XsdParserException.
        assertThrows(XsdParserException.class, () -> TestSchemas.parse("<xs:import namespace=\"urn:x\"/>"));
        assertThrows(XsdParserException.class, () -> TestSchemas.parse("<xs:element name=\"a\">"));
        assertThrows(XsdParserException.class, () -> new XsdParser("com.example.NoSuchFactory"));
    }

    @Test
    void hooksFactoriesAndReset() throws Exception {
        NamedFactory.used = false;
        XsdParser parser = new XsdParser(NamedFactory.class.getName());
        // The factory is used when the parser is constructed, before any parse runs.
        assertTrue(NamedFactory.used);

        List<String> events = new ArrayList<>();
        parser.setOnCreateSchemaEvent(schema -> events.add("schema"));
        parser.setPostAttachEvent((schema, mother, entity) -> events.add(entity.getTagName()));
        parser.parse(TestSchemas.stream("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">" + CLAIM + "</xs:schema>"));
        // Two schema entries come first, then one per attached entity in document order;
        // annotation, appinfo and documentation give no event.
        assertEquals(List.of("schema", "schema", "element", "complexType", "sequence", "element",
                "simpleType", "restriction", "enumeration", "enumeration"), events);

        // The default PostCreateEvent registers each set as detached.
        XsdSchema schema = parser.getSchema();
        XsdComplexType type = ((XsdElement) schema.get("Claim")).getComplexType();
        // The sequence is found in the detached registry by its sid as the very object the complex
        // type holds.
        XsdEntity sequence = schema.getDetached(type.getSet().getSid());
        assertInstanceOf(XsdSet.class, sequence);
        assertSame(type.getSet(), sequence);

        parser.parse(TestSchemas.stream("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>"));
        // Without reset the sid counter carries on from the previous parse, so this schema's sid
        // is above zero; after reset() numbering restarts and the schema gets 0.
        assertTrue(parser.getSchema().getSid() > 0);
        parser.reset();
        parser.parse(TestSchemas.stream("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>"));
        assertEquals(0, parser.getSchema().getSid());

        NamedFactory.used = false;
        // The no-argument constructor reads the factory class from this system property; it is
        // cleared in finally so later tests get the default factory.
        System.setProperty("com.qlogic.commons.saxParserFactory", NamedFactory.class.getName());
        try {
            assertNotNull(new XsdParser());
            assertTrue(NamedFactory.used);
        } finally {
            System.clearProperty("com.qlogic.commons.saxParserFactory");
        }
    }
}
