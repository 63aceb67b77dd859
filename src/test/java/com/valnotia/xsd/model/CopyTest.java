package com.valnotia.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.valnotia.xsd.TestSchemas;

import org.junit.jupiter.api.Test;

class CopyTest {

    private static String write(XsdEntity entity) {
        StringBuilder buff = new StringBuilder();
        entity.write(buff, null);
        return buff.toString();
    }

    @Test
    void copiesCarryTheirFieldsAndOwnChildren() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Claim\" v:dis=\"true\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"Line\" type=\"LineType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"
                + "<xs:element ref=\"Other\" nillable=\"true\"/></xs:sequence><xs:attribute name=\"a\" type=\"xs:int\"/>"
                + "<xs:attributeGroup ref=\"G\"/></xs:complexType></xs:element>"
                + "<xs:simpleType name=\"S\"><xs:restriction base=\"xs:string\"><xs:length value=\"2\"/></xs:restriction></xs:simpleType>"
                + "<xs:simpleType name=\"L\"><xs:union memberTypes=\"S\"><xs:simpleType><xs:list itemType=\"xs:int\"/></xs:simpleType></xs:union></xs:simpleType>");
        XsdElement claim = (XsdElement) schema.get("Claim");

        XsdElement copy = (XsdElement) claim.copy();
        assertEquals(write(claim), write(copy));
        assertNotSame(claim.getExtraAttribute("v:dis"), copy.getExtraAttribute("v:dis"));
        assertNotSame(claim.getComplexType().getSet().get(0), copy.getComplexType().getSet().get(0));
        assertEquals(write(schema.get("S")), write(schema.get("S").copy()));
        assertEquals(write(schema.get("L")), write(schema.get("L").copy()));
    }
}
