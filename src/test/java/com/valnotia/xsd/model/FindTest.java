/*
 * Checks lookup by a path of names from the root element and filtered search below an element,
 * including which misses throw and which return null.
 */
package com.valnotia.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valnotia.xsd.TestSchemas;
import com.valnotia.xsd.util.XsdUtils;

import org.junit.jupiter.api.Test;

class FindTest {

    @Test
    void findsElementsByPathLevelAndFilter() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"Claim\"><xs:complexType><xs:sequence>"
                + "<xs:element name=\"Header\"><xs:complexType><xs:choice><xs:element name=\"Sender\" type=\"xs:string\"/>"
                + "</xs:choice></xs:complexType></xs:element><xs:element name=\"Code\" type=\"xs:string\"/>"
                + "</xs:sequence></xs:complexType></xs:element>");
        // organize sets the root element that findElement starts from.
        XsdUtils.organize(schema, false);
        XsdElement claim = schema.getRootElement();

        // The path starts below the root, so Claim is not named, and the choice holding Sender is
        // passed through.
        XsdElement sender = schema.findElement(new String[] { "Header", "Sender" }, null, null);
        assertEquals("Sender", sender.getName());
        // A null path returns the root itself.
        assertSame(claim, schema.findElement(null, null, null));
        assertThrows(XsdChildNotFoundException.class, () -> schema.findElement(new String[] { "Nothing", "Sender" }, null, null));
        assertSame(sender, claim.find("Sender", null, (entity, level) -> "Header".equals(entity.getName()), 1));
        // When the second predicate rejects everything, find returns null instead of throwing.
        assertNull(claim.find("Sender", (entity, level) -> false, (entity, level) -> "Header".equals(entity.getName()), 1));

        // Code has a simple type and no children, so a path that goes on through it throws.
        assertThrows(XsdChildNotFoundException.class, () -> schema.findElement(new String[] { "Code", "Sender" }, null, null));
    }
}
