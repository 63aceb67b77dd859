package com.valnotia.xsd.transformer.impls;

import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdComplexType;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdManagedEntity;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;
import com.valnotia.xsd.transformer.TransformerOutputHandler;
import com.valnotia.xsd.transformer.XsdSchemaTransformer;
import com.valnotia.xsd.transformer.XsdTransformerException;
import com.valnotia.xsd.util.XsdUtils;

import java.util.Iterator;

public class DefaultXsdSchemaTransformer implements XsdSchemaTransformer {
	private static final long serialVersionUID = 2498756858417352650L;

	/* (non-Javadoc)
	 * @see com.valnotia.xsd.transformer.XsdSchemaTransformer#transform(com.valnotia.xsd.model.XsdSchema, com.valnotia.xsd.transformer.TransformerOutputHandler)
	 */
	@Override
	public void transform(XsdSchema schema, TransformerOutputHandler oh)
			throws XsdTransformerException {
		// Only schemas without a root element are organized first; an already set root is used
		// unchanged.
		if(schema.getRootElement() == null) {
			try {
				XsdUtils.organize(schema, false);
			} catch(Throwable th) {
				throw new XsdTransformerException(th);
			}
		}
		// Read after organizing; a root still missing fails in writeElement.
		XsdElement element = schema.getRootElement();
		
		// The whole document is emitted from the root element down, in the order the handler
		// receives events.
		this.writeElement(element, oh);
	}
	
	public void writeElement(XsdElement element, TransformerOutputHandler oh)
			throws XsdTransformerException {
		oh.onStart(element, TransformerOutputHandler.Kind.ELEMENT);
		// Complex elements get their attributes, then child elements in set order and no own
		// value; simple ones get only a value.
		if(element.getComplexType() != null) {
			XsdComplexType ct = element.getComplexType();
			for(int i = 0; i < ct.countAttributes(); i++) {
				this.writeAttribute(ct.getAttribute(i), oh);
			}
			if(ct.getSet() != null) {
				this.writeSet(ct.getSet(), oh);
			}
		} else {
			/* TODO process target namespace */
			oh.onValue(element, TransformerOutputHandler.Kind.ELEMENT);
		}
		oh.onEnd(element, TransformerOutputHandler.Kind.ELEMENT);
	}
	
	/**
	 * Writes the elements of a set, and of the sets nested in it, in set order.
	 */
	private void writeSet(XsdSet set, TransformerOutputHandler oh)
			throws XsdTransformerException {
		Iterator<XsdManagedEntity> entities = set.entities();
		while(entities.hasNext()) {
			XsdManagedEntity entity = entities.next();
			if(entity instanceof XsdElement) {
				// Recursion follows the nesting of the schema, so a type that contains itself
				// never terminates.
				this.writeElement((XsdElement) entity, oh);
			} else if(entity instanceof XsdSet) {
				this.writeSet((XsdSet) entity, oh);
			}
		}
	}

	public void writeAttribute(XsdAttribute attribute, TransformerOutputHandler oh)
			throws XsdTransformerException {
		// Attributes always emit start, value and end as one unit, so the handler can wrap the
		// value in quotes.
		oh.onStart(attribute, TransformerOutputHandler.Kind.ATTRIBUTE);
		oh.onValue(attribute, TransformerOutputHandler.Kind.ATTRIBUTE);
		oh.onEnd(attribute, TransformerOutputHandler.Kind.ATTRIBUTE);
	}
}
