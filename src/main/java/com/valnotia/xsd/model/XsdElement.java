/*
 * Models an XSD element declaration with its facet strings, a root flag and an inline simple or
 * complex type. write checks the selector, emits the standard attributes and then every extra
 * attribute, and nests the inline type. find walks the named child elements listed in the inline
 * complex type's set, going down a given number of levels, with YesFunction callbacks filtering
 * the candidates.
 */
package com.valnotia.xsd.model;

import com.valnotia.xsd.DefaultYesFunction;
import com.valnotia.xsd.YesFunction;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XsdElement extends XsdManagedEntity {
	private static final long serialVersionUID = -5934894027462444930L;
	private static final Logger logger = LoggerFactory.getLogger(XsdElement.class);
	private static final YesFunction DEFAULT_YES_FUNCTION = new DefaultYesFunction();
	
	private boolean root;       // indique un root element
	// attributs
	private String fixed;
	private String defaultValue;
	private String nillable;
	private String abstractInstance;
	private String form;

	private String finalValue;
	private String block;
	
	private XsdSimpleType simpleType;
	private XsdComplexType complexType;


	public XsdElement() {
		this.tagName = "element";
	}
	
	/**
	 * The simple and complex types are copied deeply.
	 */
	@Override
	public XsdEntity copy() {
		XsdElement element = new XsdElement();
		// copyTo below fills the shared fields and the element facets; the inline types are then
		// copied on their own so that the new element gets separate instances.
		copyTo(element);
		if(this.simpleType != null)
			element.setSimpleType((XsdSimpleType) this.simpleType.copy());
		if(this.complexType != null)
			element.setComplexType((XsdComplexType) this.complexType.copy());
		return element;
	}
	
	@Override
	public void copyTo(XsdManagedEntity managedEntity) {
		super.copyTo(managedEntity);
		((XsdElement) managedEntity).setFixed(this.fixed);
		((XsdElement) managedEntity).setDefault(this.defaultValue);
		((XsdElement) managedEntity).setNillable(this.nillable);
		((XsdElement) managedEntity).setAbstract( this.abstractInstance);
		((XsdElement) managedEntity).setForm( this.form);
		((XsdElement) managedEntity).setBlock(this.block);
		((XsdElement) managedEntity).setFinal(this.finalValue);
	}

	public XsdSimpleType getSimpleType() {
		return simpleType;
	}

	public void setSimpleType(XsdSimpleType simpleType) {
		this.simpleType = simpleType;
	}

	public XsdComplexType getComplexType() {
		return complexType;
	}

	public void setComplexType(XsdComplexType complexType) {
		this.complexType = complexType;
	}

	@Override
	public void add(XsdEntity entity) throws XsdChildNotSupportedException {
		// Either inline type may be set, and a later add replaces the same slot; the mother link
		// is set only once a type is accepted, because any other entity throws first.
		if (entity instanceof XsdSimpleType) {
			setSimpleType((XsdSimpleType) entity);
		} else if (entity instanceof XsdComplexType) {
			setComplexType((XsdComplexType) entity);
		} else
			throw new XsdChildNotSupportedException(this, entity);
		entity.setMother(this);
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public String getDefault() {
		return defaultValue;
	}

	public void setDefault(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getNillable() {
		return nillable;
	}

	public void setNillable(String nillable) {
		this.nillable = nillable;
	}

	public String getAbstract() {
		return abstractInstance;
	}

	public void setAbstract(String abstractInstance) {
		this.abstractInstance = abstractInstance;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	@Override
	public void write(StringBuilder buff, XsdEntitySelector selector) {
		if(selector != null && selector.accept(this) == false)
			return;
		
		writeStartTag(this.tagName, ns, false, buff);
		writeAttribute("id"         , id, false, false, buff);
		writeAttribute("name"       , name, false, false, buff);
		writeAttribute("minOccurs"  , minOccurs, false, false, buff);
		writeAttribute("maxOccurs"  , maxOccurs, false, false, buff);		
		writeAttribute("type"       , type, false, false, buff);
		writeAttribute("ref"        , ref, false, false, buff);
		writeAttribute("default"    , defaultValue, false, false, buff);
		writeAttribute("fixed"      , fixed, false, false, buff);
		writeAttribute("form"       , form, false, false, buff);
		writeAttribute("nillable"   , nillable, false, false, buff);
		writeAttribute("abstract"   , abstractInstance, false, false, buff);		
		writeAttribute("block"      , block, false, false, buff);		
		writeAttribute("final"      , finalValue, false, false, buff);
		// ecriture des attributs extra
		Iterator<String> attrIt = getExtraAttributeNames();
		if(attrIt != null) {
			while(attrIt.hasNext()) {
				String attrName = attrIt.next();
				writeAttribute(attrName , getExtraAttribute(attrName).getValue(), false, false, buff); 
			}
		}
		buff.append(">");
		writeAnnotation(buff);
		// When both inline types are set, only the simple type is written. The complex type is
		// written with ignoreName true, so the inline type carries no name attribute.
		if(simpleType != null) {
			simpleType.write(buff, selector);
		} else if(complexType != null) {
			complexType.write(buff, selector, true);
		}
		writeEndTag(this.tagName, ns, buff);
	}
	
	public String getFinal() {
		return finalValue;
	}

	public void setFinal(String finalValue) {
		this.finalValue = finalValue;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}
	
	/**
	 * At level 0, returns the first named XsdElement (subclasses included) in the set that passes
	 * childSelector and fct and has the given name. At level n it recurses into each such child
	 * with level n-1 and a null childSelector, so childSelector filters only the first step.
	 * Example: level 1 searches each child's own set at level 0, which finds a grandchild. A null
	 * name returns null before any check, and no match also returns null.
	 */
	public XsdElement find(String name, YesFunction fct, YesFunction childSelector, int level) throws XsdChildNotFoundException {
		if(name == null) {
			return null;
		}
		// These throws also fire inside the recursion, so a child element without a complex type
		// or set ends the whole search with an exception instead of being passed over.
		if(getComplexType() == null) {
			throw new XsdChildNotFoundException("Element not a ComplexType");
		}
		if(getComplexType().getSet() == null) {
			throw new XsdChildNotFoundException("Element ComplexType has an empty element Set(list, sequence, any)");
		}
		
		if(fct == null) {
			fct = DEFAULT_YES_FUNCTION;
		}
		if(childSelector == null) {
			childSelector = DEFAULT_YES_FUNCTION;
		}
		XsdSet set = getComplexType().getSet();
		logger.debug(new StringBuilder("\tSearrch in [").append(this.getName()).append("]").toString());
		for(int i = 0;  i < set.count(); i++) {
			XsdManagedEntity entity = set.get(i);
			// Set entries with no name, and entries that are not elements, are skipped before
			// either filter runs.
			if(entity.getName() != null && XsdElement.class.isAssignableFrom(entity.getClass()) && childSelector.yes(entity, level) == true) {
				if(level == 0) {
					if(entity.getName().equals(name) && fct.yes(entity, level) == true) {
						return (XsdElement) entity;
					}
				} else {
					logger.debug(new StringBuilder("\tFound[").append(entity.getName()).append("]").toString());
					// fct is passed down unchanged and is tested only at the final level.
					XsdElement result = ((XsdElement) entity).find(name, fct, null, level - 1);
					if(result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the root
	 */
	public boolean isRoot() {
		return root;
	}

	/**
	 * @param root the root to set
	 */
	public void setRoot(boolean root) {
		this.root = root;
	}
}
