package com.valnotia.xsd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Manual entry point that parses one local file, given as the first argument.
 */
public class XsdParserTest {

    public static void main(String[] args) throws XsdParserException, FileNotFoundException {
        XsdParser parser = new XsdParser();
        parser.parse(new FileInputStream(args.length > 0 ? args[0] : "/prod/valnotia/users/110/plugins/10/xsds/EANCOM/1997/1997_BANSTA.xsd"));
    }
}
