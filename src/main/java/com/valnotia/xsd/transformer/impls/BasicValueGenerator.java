package com.valnotia.xsd.transformer.impls;

import com.valnotia.xsd.encoders.StringValueEncoder;
import com.valnotia.xsd.encoders.ValueEncoder;
import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSimpleType;
import com.valnotia.xsd.transformer.ValueGenerator;
import com.valnotia.xsd.util.XsdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Produces mock text values for schema elements and attributes.
 */
public class BasicValueGenerator implements ValueGenerator {
	private static final long serialVersionUID = -9021842675198048437L;
	private static final Map<String, ValueEncoder> encoders = new HashMap<String, ValueEncoder>();
	
	static {
		encoders.put("string", new StringValueEncoder());
	}
	
	private XsdSchema schema;
	private int numberOfErrors;
	
	public BasicValueGenerator(XsdSchema schema) {
		this.schema = schema;
	}
	
	private ValueEncoder findEncoder(String type) {
		// Any type without a registered encoder falls back to the string encoder, so unknown base
		// types still yield a value.
		if(!encoders.containsKey(type)) return encoders.get("string");
		else return encoders.get(type);
	}
	
	@Override
	public byte[] forElement(XsdElement element) {
		return forType(element.getSimpleType(), element.getType());
	}

	/**
	 * Values an element or attribute from its inline simple type, else from its type name.
	 */
	private byte[] forType(XsdSimpleType sType, String type) {
		/* while errors remain to be produced, some values are deliberately encoded as invalid */
		boolean invalidOutput = false;
		// numberOfErrors is never set in this class, so it stays zero unless changed elsewhere;
		// then every value is encoded as valid.
		if(numberOfErrors > 0) {
			long timestamp = System.currentTimeMillis() - 100000L;
			// Roughly two calls in three, by clock time, consume one pending error and encode this
			// value as invalid.
			if((timestamp % 3) != 0L) {
				invalidOutput = true;
				numberOfErrors--;
			}
		}
		return encode(sType, type, invalidOutput);
	}

	/**
	 * Encodes a value of the inline simple type, else of the named type.
	 */
	private byte[] encode(XsdSimpleType sType, String type, boolean invalidOutput) {
		if(sType != null && sType.getRestriction() != null) {
			return String.valueOf(findEncoder(sType.getRestriction().getBase()).encode(sType, invalidOutput)).getBytes();
		} else {
			if(type == null) type = "string";
			// Strips a namespace prefix, e.g. "xs:int" becomes "int"; a leading colon (index 0) is
			// left as is.
			if(type.indexOf(":") > 0) type = type.substring(type.indexOf(":") + 1);
			
			if(XsdUtils.isBasicType(type)) {
				return String.valueOf(findEncoder(type).encode(invalidOutput)).getBytes();
			} else if(schema != null && schema.get(type) instanceof XsdSimpleType) {
				// A named simple type is looked up in the schema, where organize keeps them.
				return encode((XsdSimpleType) schema.get(type), null, invalidOutput);
			} else {
				// Other non-basic named types get no value; the handler then writes nothing
				// between the tags.
				return null;
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.valnotia.xsd.transformer.ValueGenerator#forAttribute(com.valnotia.xsd.model.XsdAttribute)
	 */
	@Override
	public byte[] forAttribute(XsdAttribute attribute) {
		return forType(attribute.getSimpleType(), attribute.getType());
	}

	public XsdSchema getSchema() {
		return schema;
	}

	public void setSchema(XsdSchema schema) {
		this.schema = schema;
	}
}
