package com.valnotia.xsd.transformer;

import com.valnotia.xsd.model.XsdSchema;

import java.io.Serializable;

/**
 * Transformer class that is able to transform a XSD schema and delivers results to a {@link TransformerOutputHandler} instance.
 */
public interface XsdSchemaTransformer extends Serializable {

    /**
     * Transform a XSD schema, reporting its entities to the handler.
     * 
     * @param schema schema
     * @param handler the handler.
     * @throws XsdTransformerException On errors.
     */
	void transform(XsdSchema schema, TransformerOutputHandler handler) throws XsdTransformerException;
}
