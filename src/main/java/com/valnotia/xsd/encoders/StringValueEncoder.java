package com.valnotia.xsd.encoders;

import com.valnotia.xsd.model.XsdSimpleType;

/**
 * codage d'une timestamp sous forme de chaine
 */
public class StringValueEncoder implements ValueEncoder {
	private static final long serialVersionUID = -4167067833419546775L;
	
	/**
	 * longueur de la chaine númérique  par defaut 
	 */
	public static final int DEFAULT_LENGTH = 12;
	private int length = DEFAULT_LENGTH;
	@Override
	public Object encode(boolean invalidOutput) {
		// -10 secondes
		String timestamp = String.valueOf(System.currentTimeMillis() - 10000);
		// Keeps the last length digits of the millisecond clock, so length must not exceed the
		// digit count of the clock value or substring throws.
		timestamp = timestamp.substring(timestamp.length() - this.length);
		char[] tsValue = timestamp.toCharArray();
		char[] value = new char[tsValue.length];
		// Each digit char becomes an int index into ALPHA by its char code, e.g. '0' gives 48 and
		// '9' gives 57, so ALPHA must have at least 58 entries.
		for(int i = 0 ; i < tsValue.length; i++) {
			value[i] = ALPHA[tsValue[i]]; // utilistion de l'indexation par entier de la liste des caractères visibles
		}
		return new String(value);
	}

	@Override
	public Object encode(XsdSimpleType type, boolean invalidOutput) {
		return encode(invalidOutput);
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
