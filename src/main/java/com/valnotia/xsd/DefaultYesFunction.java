/*
 * A YesFunction that accepts everything: yes returns true for any entity and any counter.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdManagedEntity;

public class DefaultYesFunction implements YesFunction {

    private static final long serialVersionUID = 5773030281409908754L;

    public boolean yes(XsdManagedEntity xsdEntity, int counter) {
        return true;
    }
}
