/*
 * Checks the schema's name and sid maps, the detached map, clean() and the property store.
 */
package com.valnotia.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.valnotia.xsd.TestSchemas;

import org.junit.jupiter.api.Test;

class SchemaRegistryTest {

    @Test
    void registryKeepsEntitiesByNameAndSid() throws Exception {
        XsdSchema schema = TestSchemas.parse("<xs:element name=\"a\" type=\"xs:string\"/><xs:complexType name=\"T\"/>");
        XsdManagedEntity a = schema.get("a");
        XsdSet detached = new XsdSet();
        // The detached set gets a's sid so that clean() can be seen dropping both entries.
        detached.setSid(a.getSid());
        schema.addToDetached(detached);

        // Removal by name leaves the sid entry in place, and count() follows the name map, where
        // only T is left.
        schema.remove("a");
        assertNull(schema.get("a"));
        assertSame(a, schema.get(a.getSid()));
        assertEquals(1, schema.count());

        // clean() drops the sid and detached entries for the removed a but keeps T.
        schema.clean();
        assertNull(schema.get(a.getSid()));
        assertNull(schema.getDetached(a.getSid()));
        assertEquals("T", schema.get("T").getName());

        schema.setProperty("k", 1);
        assertEquals(1, schema.getProperty("k"));
        assertNull(schema.getProperty("other"));
    }
}
