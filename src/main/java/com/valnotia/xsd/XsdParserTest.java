package com.valnotia.xsd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Manual entry point that parses one local file.
 */
public class XsdParserTest {

    public static void main(String[] args) throws XsdParserException, FileNotFoundException {
        XsdParser parser = new XsdParser();
        parser.parse(new FileInputStream("/prod/valnotia/users/110/plugins/10/xsds/EANCOM/1997/1997_BANSTA.xsd"));
    }
}
