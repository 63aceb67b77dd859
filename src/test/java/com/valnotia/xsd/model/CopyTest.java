/*
 * Checks that copy() and copyTo() give entities that write the same text as their source while
 * owning new child objects; equal written text is taken as equal structure.
 */
package com.valnotia.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.valnotia.xsd.TestSchemas;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

class CopyTest {

    /**
     * Writes one entity with a null selector and returns the text.
     */
    private static String write(XsdEntity entity) {
        StringBuilder buff = new StringBuilder();
        entity.write(buff, null);
        return buff.toString();
    }

    @Test
    void copiesCarryTheirFieldsAndOwnChildren() throws Exception {
        // Covers an element with a prefixed attribute, a sequence, a ref with nillable, an
        // attribute and an attribute group, plus a restriction with a facet and a union holding an
        // anonymous list type.
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Claim\" v:dis=\"true\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"Line\" type=\"LineType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
                + "<xs:element ref=\"Other\" nillable=\"true\"/></xs:sequence><xs:attribute name=\"a\" type=\"xs:int\"/>"
                + "<xs:attributeGroup ref=\"G\"/></xs:complexType></xs:element>"
                + "<xs:simpleType name=\"S\"><xs:restriction base=\"xs:string\"><xs:length value=\"2\"/></xs:restriction></xs:simpleType>"
                + "<xs:simpleType name=\"L\"><xs:union memberTypes=\"S\"><xs:simpleType><xs:list itemType=\"xs:int\"/></xs:simpleType></xs:union></xs:simpleType>");
        XsdElement claim = (XsdElement) schema.get("Claim");

        XsdElement copy = (XsdElement) claim.copy();
        assertEquals(write(claim), write(copy));
        // A copy must hold new extra-attribute and child objects, not share the source's.
        assertNotSame(claim.getExtraAttribute("v:dis"), copy.getExtraAttribute("v:dis"));
        assertNotSame(claim.getComplexType().getSet().get(0), copy.getComplexType().getSet().get(0));
        assertEquals(write(schema.get("S")), write(schema.get("S").copy()));
        assertEquals(write(schema.get("L")), write(schema.get("L").copy()));
    }

    @Test
    void copiesOfEveryKindWriteAsTheOriginal() throws Exception {
        // Adds block and final, an all group, mixed complex content with an extension, and simple
        // content, so that each kind of entity gets copied.
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"E\" block=\"#all\" final=\"#all\"><xs:simpleType>"
                + "<xs:restriction base=\"xs:string\"/></xs:simpleType></xs:element>"
                + "<xs:group name=\"G\"><xs:all><xs:element name=\"b\" type=\"xs:int\"/></xs:all></xs:group>"
                + "<xs:complexType name=\"T\" mixed=\"true\"><xs:complexContent mixed=\"true\"><xs:extension base=\"Base\">"
                + "<xs:group ref=\"G\"/></xs:extension></xs:complexContent></xs:complexType>"
                + "<xs:complexType name=\"Amount\"><xs:simpleContent><xs:extension base=\"xs:decimal\">"
                + "<xs:attribute name=\"currency\" type=\"xs:string\"/></xs:extension></xs:simpleContent></xs:complexType>");
        XsdSchema target = new XsdSchema();
        // copyTo fills a fresh schema; each top-level entity must then be found there by name and
        // write as its source does.
        schema.copyTo(target);

        assertEquals(schema.count(), target.count());
        for (Iterator<XsdManagedEntity> it = schema.entities(); it.hasNext();) {
            XsdManagedEntity entity = it.next();
            assertEquals(write(entity), write(entity.copy()));
            assertEquals(write(entity), write(target.get(entity.getName())));
        }
    }
}
