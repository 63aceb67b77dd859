package com.valnotia.xsd.transformer;

import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdElement;

import java.io.Serializable;

/**
 * A value generator for values that must be filled that is for non optional
 * ones.
 */
public interface ValueGenerator extends Serializable {

	/**
	 * Create content for a mandatory type like xs:string, xs:integer... etc.
	 * One element, one value.
	 * 
	 * @param element the element to generate content.
	 * @return bytes[]
	 */
	byte[] forElement(XsdElement element);

	/**
	 * Create content for mandatory attribute.
	 * 
	 * @param attribute to be filled.
	 * @return bytes[].
	 */
	byte[] forAttribute(XsdAttribute attribute);
}
