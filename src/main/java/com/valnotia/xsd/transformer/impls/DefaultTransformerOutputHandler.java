package com.valnotia.xsd.transformer.impls;

import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdManagedEntity;
import com.valnotia.xsd.transformer.TransformerOutputHandler;
import com.valnotia.xsd.transformer.ValueGenerator;
import com.valnotia.xsd.transformer.XsdTransformerException;
import com.valnotia.xsd.util.XsdUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is a very simple implementation of TransformerOutputHandler.
 * 
 * <p>
 * No indent is supported; all data is written on one line.
 */
public class DefaultTransformerOutputHandler implements TransformerOutputHandler {
	private static final long serialVersionUID = -145528302924904232L;
	private OutputStream os;
	private ValueGenerator valueGenerator;
	/** <code>true</code> while an element's start tag waits for its attributes */
	private boolean startTagOpen;
	/**
	 * You must specify a writable output stream if you want output details of
	 * your XML data
	 * 
	 * @param os the output stream to accept XML data
	 * @param valueGenerator a generator to produce value
	 */
	public DefaultTransformerOutputHandler(OutputStream os, ValueGenerator valueGenerator) {
		this.os = os;
		this.valueGenerator = valueGenerator;
	}
	
	/**
	 * You must specify a writable output stream if you want output details of
	 * your XML data. The version with one parameter is a convenience method,
	 * which means you don't want mocked value.
	 * 
	 * @param os the output stream to accept XML data
	 * @see #DefaultTransformerOutputHandler(OutputStream, ValueGenerator)
	 */
	public DefaultTransformerOutputHandler(OutputStream os) {
		this(os, null);
	}
	
	@Override
	public void onStart(XsdManagedEntity entity, Kind kind)
			throws XsdTransformerException {
		try {
			// Attributes open as ` name="`, which only forms valid markup while the element tag is
			// still open.
			if(XsdAttribute.class.isAssignableFrom(entity.getClass())) {
				os.write(XsdUtils.SPACE);
				os.write(entity.getName().getBytes());
				os.write(XsdUtils.EQUAL);
				os.write(XsdUtils.QUOT);
			} else if(XsdElement.class.isAssignableFrom(entity.getClass())) {
				closeStartTag();
				// The element's start tag is left without its closing bracket so attributes
				// written next can land inside it.
				os.write(XsdUtils.LESS);
				os.write(entity.getName().getBytes());
				startTagOpen = true;
			}
		} catch(Throwable th) {
			throw new XsdTransformerException(th);
		}
	}

	@Override
	public void onValue(XsdManagedEntity entity, Kind kind)
			throws XsdTransformerException {
		try {
			if(XsdElement.class.isAssignableFrom(entity.getClass())) closeStartTag();
			/* without a generator no value is written */
			if(this.valueGenerator == null) return;
			byte[] value = null;
			if(XsdAttribute.class.isAssignableFrom(entity.getClass())) {
				value = this.valueGenerator.forAttribute((XsdAttribute) entity);
			} else if(XsdElement.class.isAssignableFrom(entity.getClass())) {
				value = this.valueGenerator.forElement((XsdElement) entity);
			}
			// A null value from the generator writes nothing, leaving the tag or quotes empty.
			if(value != null) os.write(value);
		} catch(Throwable th) {
			throw new XsdTransformerException(th);
		}
	}

	@Override
	public void onEnd(XsdManagedEntity entity, Kind kind)
			throws XsdTransformerException {
		try {
			if(XsdAttribute.class.isAssignableFrom(entity.getClass())) {
				// Closes the quote opened in onStart, completing name="value".
				os.write(XsdUtils.QUOT);
			} else if(XsdElement.class.isAssignableFrom(entity.getClass())) {
				closeStartTag();
				// The end tag is written as "<", "/", name, ">".
				os.write(XsdUtils.LESS);
				os.write(XsdUtils.SLASH_BTS);
				os.write(entity.getName().getBytes());
				os.write(XsdUtils.GREATER);
			}
		} catch(Throwable th) {
			throw new XsdTransformerException(th);
		}
	}

	/**
	 * Writes the ">" of a start tag left open for its attributes.
	 */
	private void closeStartTag() throws IOException {
		if(startTagOpen) {
			os.write(XsdUtils.GREATER);
			startTagOpen = false;
		}
	}

	public ValueGenerator getValueGenerator() {
		return valueGenerator;
	}

	public void setValueGenerator(ValueGenerator valueGenerator) {
		this.valueGenerator = valueGenerator;
	}
}
