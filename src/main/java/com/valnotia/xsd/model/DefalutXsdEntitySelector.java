/*
 * Accepts every entity, so writing with this selector filters nothing out.
 */
package com.valnotia.xsd.model;

public class DefalutXsdEntitySelector implements XsdEntitySelector {
	private static final long serialVersionUID = 2590891743093845625L;
	
	@Override
	public boolean accept(XsdEntity entity) {
		return true;
	}

}
