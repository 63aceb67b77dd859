package com.valnotia.xsd.model;

/**
 * Selector d'entity pour gérer l'activation/désactivation des fonctionnalités
 */
public class EnabledXsdEntitySelector implements XsdEntitySelector {
	private static final long serialVersionUID = 2279425392870152237L;
	private static final String DISABLED = "dis"; // tag pour désactiver
	private String ns;
	
	public EnabledXsdEntitySelector(String ns) {
		this.ns = ns;
	}
	
	/**
	 * selection en fonction de la présence d'un attribut "dis" à true
	 */
	@Override
	public boolean accept(XsdEntity entity) {
		// The attribute name is rebuilt on every call, so a later setNs takes effect at once.
		String disabledAttr = null;
		if(this.ns != null) { 
			disabledAttr = new StringBuilder(this.ns).append(":").append(DISABLED).toString();
		} else {
			disabledAttr = DISABLED;
		}
		if(entity.getExtraAttribute(disabledAttr) != null && "true".equals(entity.getExtraAttribute(disabledAttr).getValue())) {
			return false;
		}
		return true;
	}

	public String getNs() {
		return ns;
	}

	public void setNs(String ns) {
		this.ns = ns;
	}	
}
