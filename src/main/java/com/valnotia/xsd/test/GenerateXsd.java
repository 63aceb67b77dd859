/*
 * Builds a small schema in memory and prints it. The root element data holds, in sequence, an
 * optional header element hs and a rows element rs. The rs element holds a row element r with ten
 * integer columns c0 to c9, and hs holds ten string headers h_c0 to h_c9. Each container gets its
 * complex type and sequence from createComplexTypeElement, which returns the sequence so children
 * can be appended to it. The finished tree is written into a StringBuilder and sent to standard
 * output.
 */
package com.valnotia.xsd.test;

import com.valnotia.xsd.model.XsdChildNotSupportedException;
import com.valnotia.xsd.model.XsdComplexType;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdExtraAttribute;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;
import com.valnotia.xsd.model.XsdStandard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A test for generating a XSD.
 */
public class GenerateXsd {
    private static final Logger logger = LoggerFactory.getLogger(GenerateXsd.class);

    public static void main(String[] args) throws XsdChildNotSupportedException {
        final boolean WITH_HEADER = true;

        XsdSchema schema = new XsdSchema();
        schema.setElementFormDefault("qualified");
        schema.setAttributeFormDefault("unqualified");
        // Binds the xs prefix that every setNs call and type string below relies on; changing the
        // prefix means changing all of them.
        schema.addExtraAttribute(new XsdExtraAttribute("xmlns:xs", XsdStandard.DEFAULT_SCHEMA));

        schema.setName(XsdStandard.SCHEMA);
        schema.setNs("xs");

        // ***********************************************************************************
        // Root element
        // ***********************************************************************************
        XsdElement root = new XsdElement();
        root.setNs("xs");
        XsdSet rootSequence = createComplexTypeElement(root);
        root.setName("data");
        root.setLabel("My Label");
        root.setDescription("My Description");
        schema.setRootElement(root);

        // **************************************************************************************
        // Header and Data section
        // **************************************************************************************
        XsdSet hsSequence = null;
        // hsSequence is non-null only when this branch runs, so the header branch inside the loop
        // must test the same flag.
        if (WITH_HEADER) {
            // Header section.
            XsdElement hs = new XsdElement();
            hs.setNs("xs");
            hs.setName("hs");
            hsSequence = createComplexTypeElement(hs);
            rootSequence.add(hs);
        }

        XsdElement rs = new XsdElement();
        rs.setNs("xs");
        rs.setName("rs");

        XsdSet rsSequence = createComplexTypeElement(rs);

        // Embed the rows section into the root.
        rootSequence.add(rs);

        // For each row, create a <r> element.
        XsdElement r = new XsdElement();
        r.setNs("xs");
        r.setName("r");

        XsdSet rSequence = createComplexTypeElement(r);

        // Embed the row to the rows sequence.
        rsSequence.add(r);

        // Create 10 columns.
        for (int i = 0; i < 10; i++) {
            if (WITH_HEADER) {
                // Create header column.
                XsdElement h = new XsdElement();
                h.setNs("xs");
                h.setName("h_c" + i);
                h.setLabel("My Header name");
                h.setDescription("My Header desc");
                h.setType("xs:string");

                hsSequence.add(h);
            }

            // Create column of data.
            XsdElement c = new XsdElement();
            c.setNs("xs");
            c.setType("xs:integer");
            c.setName("c" + i);
            c.setLabel("Data Of Column " + i);

            // Only a name is set; this attribute is given no value.
            XsdExtraAttribute attr = new XsdExtraAttribute();
            attr.setName("isAttr");
            c.addExtraAttribute(attr);
            
            // Add it to the <r>.
            rSequence.add(c);
        }

        StringBuilder sb = new StringBuilder();
        schema.write(sb, null);
        
        System.out.println(sb.toString());
    }

    /**
     * Wraps the element in a new complex type with a sequence set, both in the xs namespace, and
     * returns that set so children can be added to it.
     */
    private static XsdSet createComplexTypeElement(XsdElement element) {
        XsdComplexType ct = new XsdComplexType();
        ct.setNs("xs");
        XsdSet set = new XsdSet();
        set.setNs("xs");
        set.setTagName(XsdStandard.SEQUENCE);
        ct.setSet(set);
        element.setComplexType(ct);

        return set;
    }
}
