/*
 * Runs the sample command-line programs with System.out captured, then checks what they print: the
 * number of lines, expected fragments, and that each printed schema is accepted by the JDK's W3C
 * XML Schema factory.
 */
package com.valnotia.xsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnotia.xsd.test.GenerateXsd;
import com.valnotia.xsd.test.ReadXsd;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

class ProgramsTest {

    /**
     * Like Runnable but allowed to throw checked exceptions, so main methods can be passed as
     * lambdas.
     */
    interface Program {
        void run() throws Exception;
    }

    private static String[] run(Program program) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        // Output is redirected only for the run and restored in finally even when the program
        // throws; the captured text is split on any kind of line break.
        System.setOut(new PrintStream(buff, true));
        try {
            program.run();
        } finally {
            System.setOut(out);
        }
        return buff.toString().split("\\R");
    }

    private static void assertSchema(String xsd) throws Exception {
        // newSchema throws if the text is not a valid XSD, and that throw is the whole assertion.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(TestSchemas.stream(xsd)));
    }

    @Test
    void generateXsdPrintsAValidSchema() throws Exception {
        String[] lines = run(() -> GenerateXsd.main(new String[0]));
        assertEquals(1, lines.length);
        assertSchema(lines[0]);
        assertTrue(lines[0].contains("<xs:element name=\"c9\" type=\"xs:integer\" >"), lines[0]);
    }

    @Test
    void readXsdPrintsTheOrganizedSchemaTwice() throws Exception {
        String[] lines = run(() -> ReadXsd.main(new String[0]));
        assertEquals(2, lines.length);
        // The program prints the organized schema twice, and both copies must match.
        assertEquals(lines[0], lines[1]);
        assertSchema(lines[0]);
        assertTrue(lines[0].contains("<xs:element name=\"Header\" ><xs:complexType ><xs:sequence ><xs:element name=\"Sender\""), lines[0]);
        assertTrue(lines[0].contains("<xs:attribute name=\"claimId\""), lines[0]);
    }

    @Test
    void xsdParserTestParsesTheFileGiven() throws Exception {
        XsdParserTest.main(new String[] { "tests/837.xsd" });
        // The path is relative to the working directory; a missing file escapes main as
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> XsdParserTest.main(new String[] { "tests/none.xsd" }));
    }
}
