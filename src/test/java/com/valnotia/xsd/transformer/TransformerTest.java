/*
 * Builds a sample XML instance from a parsed schema with DefaultXsdSchemaTransformer and checks
 * its shape: refs, groups and choices expanded into elements in order, a value in every leaf and
 * attribute, and empty values when no generator is given.
 */
package com.valnotia.xsd.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnotia.xsd.TestSchemas;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.transformer.impls.BasicValueGenerator;
import com.valnotia.xsd.transformer.impls.DefaultTransformerOutputHandler;
import com.valnotia.xsd.transformer.impls.DefaultXsdSchemaTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

class TransformerTest {

    /**
     * Streams the transformed document into memory and decodes it with the platform default
     * charset.
     */
    private static String sample(XsdSchema schema, ValueGenerator generator) throws XsdTransformerException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DefaultXsdSchemaTransformer().transform(schema, new DefaultTransformerOutputHandler(out, generator));
        return out.toString();
    }

    @Test
    void sampleIsWellFormedWithAValueInEachLeafAndAttribute() throws Exception {
        // Claim pulls in Header by ref, Total through a group, Note from a choice with a
        // restricted anonymous type, and the id attribute through an attribute group.
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Claim\"><xs:complexType><xs:sequence>"
                + "<xs:element ref=\"Header\"/><xs:group ref=\"Totals\"/>"
                + "<xs:choice><xs:element name=\"Note\"><xs:simpleType><xs:restriction base=\"xs:string\"><xs:maxLength value=\"20\"/>"
                + "</xs:restriction></xs:simpleType></xs:element></xs:choice><xs:element name=\"Code\" type=\"CodeType\"/>"
                + "</xs:sequence><xs:attribute name=\"status\" type=\"CodeType\"/><xs:attributeGroup ref=\"Ids\"/></xs:complexType></xs:element>"
                + "<xs:element name=\"Header\"><xs:complexType><xs:sequence><xs:element name=\"Sender\" type=\"xs:string\"/>"
                + "</xs:sequence></xs:complexType></xs:element>"
                + "<xs:group name=\"Totals\"><xs:sequence><xs:element name=\"Total\" type=\"xs:decimal\"/></xs:sequence></xs:group>"
                + "<xs:attributeGroup name=\"Ids\"><xs:attribute name=\"id\"><xs:simpleType><xs:restriction base=\"xs:string\"/>"
                + "</xs:simpleType></xs:attribute></xs:attributeGroup>"
                + "<xs:simpleType name=\"CodeType\"><xs:restriction base=\"xs:string\"><xs:enumeration value=\"A\"/></xs:restriction></xs:simpleType>");

        String xml = sample(schema, new BasicValueGenerator(schema));

        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // getElementsByTagName("*") lists descendants in document order without the root; only
        // elements with no element children add their text.
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            names.add(all.item(i).getNodeName());
            if (((Element) all.item(i)).getElementsByTagName("*").getLength() == 0) {
                values.add(all.item(i).getTextContent());
            }
        }
        NamedNodeMap attributes = root.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            values.add(attributes.item(i).getNodeValue());
        }
        assertEquals("Claim", root.getNodeName());
        // The group and choice wrappers don't appear as elements; their content sits directly in
        // Claim.
        assertEquals(List.of("Header", "Sender", "Total", "Note", "Code"), names, xml);
        assertEquals(2, attributes.getLength(), xml);
        // Four leaves (Sender, Total, Note and Code) plus the status and id attributes.
        assertEquals(6, values.size());
        for (String value : values) {
            // Each value is 12 alphanumeric characters whatever its type: the decimal type, the
            // maxLength of 20 and the enumeration A leave the generated text unchanged.
            assertTrue(value.matches("[A-Za-z0-9]{12}"), xml);
        }
    }

    @Test
    void complexTypesWithoutSetAndSamplesWithoutGenerator() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"R\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"Flags\"><xs:complexType><xs:attribute name=\"on\" type=\"xs:boolean\"/></xs:complexType></xs:element>"
                + "<xs:element name=\"Amount\"><xs:complexType><xs:simpleContent><xs:extension base=\"xs:decimal\"/>"
                + "</xs:simpleContent></xs:complexType></xs:element></xs:sequence></xs:complexType></xs:element>");

        // With a null generator values are empty; an attribute-only complex type and a
        // simple-content type both give empty elements, and no XML declaration is written.
        assertEquals("<R><Flags on=\"\"></Flags><Amount></Amount></R>", sample(schema, null));
    }
}
