/*
 * A serializable yes-or-no decision over a managed entity and an integer counter.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdManagedEntity;

import java.io.Serializable;

public interface YesFunction extends Serializable {

    boolean yes(XsdManagedEntity xsdEntity, int counter);
}
