/*
 * Checks XsdUtils.organize, which inlines refs, groups, named complex types and attribute groups
 * into the root element's tree, picks the root, and returns a map from each element and attribute
 * path to its entity.
 */
package com.valnotia.xsd.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnotia.xsd.TestSchemas;
import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdManagedEntity;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSimpleType;

import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class OrganizeTest {

    @Test
    void resolvesRefsAndTypesAndPicksTheRoot() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Claim\"><xs:complexType><xs:sequence>"
                + "<xs:element ref=\"Header\"/><xs:group ref=\"Totals\"/><xs:element name=\"Line\" type=\"LineType\"/>"
                + "<xs:element name=\"Code\" type=\"CodeType\"/></xs:sequence></xs:complexType></xs:element>"
                + "<xs:element name=\"Header\"><xs:complexType><xs:sequence><xs:element name=\"Sender\" type=\"xs:string\"/>"
                + "</xs:sequence></xs:complexType></xs:element>"
                + "<xs:group name=\"Totals\"><xs:sequence><xs:element name=\"Total\" type=\"xs:decimal\"/></xs:sequence></xs:group>"
                + "<xs:complexType name=\"LineType\"><xs:sequence><xs:element name=\"Amount\" type=\"xs:decimal\"/></xs:sequence>"
                + "<xs:attribute name=\"seq\" type=\"xs:int\"/></xs:complexType>"
                + "<xs:simpleType name=\"CodeType\"><xs:restriction base=\"xs:string\"/></xs:simpleType>");

        // The map is keyed by slash paths from the root, with attributes marked by @.
        Map<String, XsdManagedEntity> paths = XsdUtils.organize(schema, true);

        // Header comes in by ref, Total lifts out of the Totals group with no group step, LineType
        // is expanded under Line with its attribute as @seq, and Code stays a leaf.
        assertEquals(new TreeSet<>(java.util.List.of("/Claim", "/Claim/Header", "/Claim/Header/Sender", "/Claim/Total",
                "/Claim/Line", "/Claim/Line/Amount", "/Claim/Line/@seq", "/Claim/Code")), new TreeSet<>(paths.keySet()));
        XsdElement claim = schema.getRootElement();
        assertEquals("Claim", claim.getName());
        assertFalse(schema.isManyRoots());
        XsdElement header = (XsdElement) claim.getComplexType().getSet().get(0);
        // The ref is cleared and Header's complex type is placed under the referring element.
        assertNull(header.getRef());
        assertEquals("Sender", header.getComplexType().getSet().get(0).getName());
        // An inlined named complex type clears the element's type, while a simple type name is
        // kept.
        assertNull(((XsdElement) paths.get("/Claim/Line")).getType());
        assertInstanceOf(XsdAttribute.class, paths.get("/Claim/Line/@seq"));
        assertEquals("CodeType", paths.get("/Claim/Code").getType());
        // Afterwards only the simple type stays in the name map; Claim, Header, Totals and
        // LineType are gone from it.
        assertEquals(1, schema.count());
        assertInstanceOf(XsdSimpleType.class, schema.get("CodeType"));

        StringBuilder buff = new StringBuilder();
        schema.write(buff);
        // Writing the schema shows Header inlined where the ref was.
        assertTrue(buff.toString().contains("<xs:element name=\"Header\" ><xs:complexType ><xs:sequence ><xs:element name=\"Sender\""), buff.toString());
    }

    @Test
    void resolvesEveryAndNestedAttributeGroup() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"E\"><xs:complexType>"
                + "<xs:attributeGroup ref=\"A\"/><xs:attributeGroup ref=\"C\"/></xs:complexType></xs:element>"
                + "<xs:attributeGroup name=\"A\"><xs:attribute name=\"x\"/><xs:attributeGroup ref=\"B\"/></xs:attributeGroup>"
                + "<xs:attributeGroup name=\"B\"><xs:attribute name=\"y\"/></xs:attributeGroup>"
                + "<xs:attributeGroup name=\"C\"><xs:attribute name=\"z\" ref=\"v:z\"/></xs:attributeGroup>"
                + "<xs:attribute name=\"w\"/>");

        // Nested attribute groups are followed, so A also brings in B's y.
        Map<String, XsdManagedEntity> paths = XsdUtils.organize(schema, true);

        // Only attributes reached from the root get paths; the top-level attribute w gets none.
        assertEquals(new TreeSet<>(java.util.List.of("/E", "/E/@x", "/E/@y", "/E/@z")), new TreeSet<>(paths.keySet()));
        // Every attribute group ref is replaced by its attributes.
        assertEquals(0, schema.getRootElement().getComplexType().countAttributeGroups());
        // An attribute with both a name and a ref has its ref cleared.
        assertNull(paths.get("/E/@z").getRef());
    }

    @Test
    void manyRootsOnlyForUnreferencedElements() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"A\" type=\"xs:string\"/><xs:element name=\"B\" type=\"xs:string\"/>");
        XsdElement first = (XsdElement) schema.get("A");
        XsdUtils.organize(schema, false);
        // Neither element refers to the other, so both count as roots.
        assertTrue(schema.isManyRoots());
        // The first declared element becomes the root, the same object fetched before organizing.
        assertSame(first, schema.getRootElement());
    }

    @Test
    void sharesTheTypeOfAnElementThatRefersToItself() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Tree\"><xs:complexType><xs:sequence>"
                + "<xs:element ref=\"Node\" maxOccurs=\"unbounded\"/></xs:sequence></xs:complexType></xs:element>"
                + "<xs:element name=\"Node\"><xs:complexType><xs:sequence><xs:element name=\"label\" type=\"xs:string\"/>"
                + "<xs:element ref=\"Node\" minOccurs=\"0\"/></xs:sequence></xs:complexType></xs:element>");

        // Node refers to itself through an optional child.
        Map<String, XsdManagedEntity> paths = XsdUtils.organize(schema, true);

        // Paths stop after one repeat, at /Tree/Node/Node, instead of growing without end.
        assertEquals(new TreeSet<>(java.util.List.of("/Tree", "/Tree/Node", "/Tree/Node/label", "/Tree/Node/Node")),
                new TreeSet<>(paths.keySet()));
        assertEquals("Tree", schema.getRootElement().getName());
        XsdElement node = (XsdElement) schema.getRootElement().getComplexType().getSet().get(0);
        XsdElement inner = (XsdElement) node.getComplexType().getSet().get(1);
        // The inner Node shares the outer one's complex type object instead of getting a copy,
        // which is what keeps the expansion finite.
        assertSame(node.getComplexType(), inner.getComplexType());
        // Because of that sharing, a lookup may step through Node repeatedly, here Node, Node,
        // then label.
        assertEquals("label", schema.findElement(new String[] {"Node", "Node", "label"}, null, null).getName());
    }
}
