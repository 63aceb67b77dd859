/*
 * Checks the text written for each kind of entity: attribute order, a space before each closing
 * bracket, full end tags, CDATA for documentation, a round trip through the parser, schema.write
 * with its root and simple types, and leaving out entities marked disabled.
 */
package com.valnotia.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnotia.xsd.TestSchemas;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

class WriterTest {

    /**
     * Holds one example of each kind the writer handles: annotation, a choice with a default and a
     * group ref, a required attribute, an attribute group, mixed complex content, simple content,
     * a list and a union with an anonymous restriction.
     */
    static final String ALL_KINDS = "<xs:element name=\"Claim\"><xs:annotation><xs:documentation>Claim text</xs:documentation></xs:annotation>"
            + "<xs:complexType><xs:choice minOccurs=\"0\"><xs:element name=\"a\" type=\"xs:string\" default=\"x\"/>"
            + "<xs:group ref=\"G\"/></xs:choice><xs:attribute name=\"at\" type=\"xs:int\" use=\"required\"/>"
            + "<xs:attributeGroup ref=\"AG\"/></xs:complexType></xs:element>"
            + "<xs:group name=\"G\"><xs:all><xs:element name=\"b\" type=\"xs:int\"/></xs:all></xs:group>"
            + "<xs:attributeGroup name=\"AG\"><xs:attribute name=\"x\" type=\"xs:string\"/></xs:attributeGroup>"
            + "<xs:complexType name=\"T\" mixed=\"true\"><xs:complexContent><xs:extension base=\"Base\"><xs:sequence>"
            + "<xs:element name=\"b\" type=\"xs:int\"/></xs:sequence></xs:extension></xs:complexContent></xs:complexType>"
            + "<xs:complexType name=\"Amount\"><xs:simpleContent><xs:extension base=\"xs:decimal\">"
            + "<xs:attribute name=\"currency\" type=\"xs:string\"/></xs:extension></xs:simpleContent></xs:complexType>"
            + "<xs:simpleType name=\"Codes\"><xs:list itemType=\"xs:string\"/></xs:simpleType>"
            + "<xs:simpleType name=\"Either\"><xs:union memberTypes=\"xs:int Codes\"><xs:simpleType>"
            + "<xs:restriction base=\"xs:string\"><xs:maxLength value=\"3\"/></xs:restriction></xs:simpleType></xs:union></xs:simpleType>";

    /**
     * Writes every top-level entity, in the schema's iteration order, into one buffer with the
     * given selector.
     */
    private static String writeAll(XsdSchema schema, XsdEntitySelector selector) {
        StringBuilder buff = new StringBuilder();
        for (Iterator<XsdManagedEntity> it = schema.entities(); it.hasNext();) {
            it.next().write(buff, selector);
        }
        return buff.toString();
    }

    @Test
    void writtenEntitiesParseBackToTheSameText() throws Exception {
        XsdSchema schema = TestSchemas.parse(ALL_KINDS);
        assertNotNull(((XsdComplexType) schema.get("T")).getComplexContent());
        String written = writeAll(schema, new DefalutXsdEntitySelector());
        // Text written with the default selector, parsed again and written with a null selector,
        // must come out unchanged.
        assertEquals(written, writeAll(TestSchemas.parse(written), null));

        // mixed is written before name, and the extension keeps its nested sequence.
        assertTrue(written.contains("<xs:complexType mixed=\"true\" name=\"T\" ><xs:complexContent ><xs:extension base=\"Base\" ><xs:sequence ><xs:element name=\"b\" type=\"xs:int\" >"), written);
        assertTrue(written.contains("<xs:simpleContent ><xs:extension base=\"xs:decimal\" ><xs:attribute name=\"currency\""), written);
        assertTrue(written.contains("<xs:choice minOccurs=\"0\" ><xs:element name=\"a\" type=\"xs:string\" default=\"x\" >"), written);
        assertTrue(written.contains("<xs:group ref=\"G\" ></xs:group></xs:choice><xs:attribute name=\"at\" type=\"xs:int\" use=\"required\" >"), written);
        // A facet with no children closes with />, unlike elements, which always get an end tag.
        assertTrue(written.contains("<xs:union memberTypes=\"xs:int Codes\" ><xs:simpleType ><xs:restriction base=\"xs:string\" ><xs:maxLength value=\"3\" />"), written);
        // Documentation text is wrapped in CDATA.
        assertTrue(written.contains("<xs:documentation><![CDATA[Claim text]]></xs:documentation>"), written);
    }

    @Test
    void schemaWritesRootThenTopLevelSimpleTypes() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:simpleType name=\"S\"><xs:restriction base=\"xs:string\"/></xs:simpleType>"
                + "<xs:element name=\"R\" type=\"S\"/>");
        schema.setNs("xs");
        // The root is set by hand here instead of through organize.
        schema.setRootElement((XsdElement) schema.get("R"));
        StringBuilder buff = new StringBuilder();
        schema.write(buff);
        // The root comes out before the simple type although the source declared S first, and the
        // xmlns:v binding stays on the schema tag.
        assertEquals("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"urn:v\" ><xs:element name=\"R\" type=\"S\" ></xs:element>"
                + "<xs:simpleType name=\"S\" ><xs:restriction base=\"xs:string\" ></xs:restriction></xs:simpleType></xs:schema>", buff.toString());
    }

    @Test
    void enabledSelectorLeavesDisabledEntitiesOut() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"a\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"on\" type=\"xs:string\" v:dis=\"false\"/><xs:element name=\"off\" type=\"xs:string\" v:dis=\"true\"/>"
                + "</xs:sequence></xs:complexType></xs:element>");
        String all = writeAll(schema, null);
        // Without a selector the disabled element is written, with its v:dis attribute as it is.
        assertTrue(all.contains("name=\"off\" type=\"xs:string\" v:dis=\"true\" >"), all);

        // With prefix v, an element with v:dis="true" is left out and one with v:dis="false" kept;
        // a null prefix keeps both.
        String enabled = writeAll(schema, new EnabledXsdEntitySelector("v"));
        assertTrue(enabled.contains("name=\"on\""), enabled);
        assertFalse(enabled.contains("name=\"off\""), enabled);
        assertTrue(writeAll(schema, new EnabledXsdEntitySelector(null)).contains("name=\"off\""));
    }
}
