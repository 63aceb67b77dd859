/*
 * Parses tests/837.xsd, resolved against the working directory, organizes the resulting schema
 * with XsdUtils and prints it twice, once through each write overload.
 */
package com.valnotia.xsd.test;

import com.valnotia.xsd.XsdInvalidEntityException;
import com.valnotia.xsd.XsdParser;
import com.valnotia.xsd.XsdParserException;
import com.valnotia.xsd.XsdTypeNotFoundException;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.util.XsdUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ReadXsd {
    public static void main(String[] args) throws XsdParserException, FileNotFoundException, XsdTypeNotFoundException, XsdInvalidEntityException {
        XsdParser parser = new XsdParser();
        parser.parse(new FileInputStream("tests/837.xsd"));
        XsdSchema schema = parser.getSchema();
        
        XsdUtils.organize(schema, true);
        StringBuilder buff = new StringBuilder();
        schema.write(buff);
        System.out.println(buff);
        
        // Clears the buffer so the second print holds only the second write's output.
        buff.setLength(0);
    
        schema.write(buff, null);
        System.out.println(buff);
    }
}
