package com.valnotia.xsd.encoders;

import com.valnotia.xsd.model.XsdSimpleType;

import java.io.Serializable;

/**
 * Encoder that produces a sample value for one type.
 */
public interface ValueEncoder extends Serializable {

	/**
	 * Visible characters, each one allowed as it is in XML text.
	 */
	char[] ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	/**
	 * @param invalidOutput <code>true</code> to produce a value that the type refuses
	 * @return the sample value
	 */
	Object encode(boolean invalidOutput);

	/**
	 * @param type the simple type the value belongs to
	 * @param invalidOutput <code>true</code> to produce a value that the type refuses
	 * @return the sample value
	 */
	Object encode(XsdSimpleType type, boolean invalidOutput);
}
