package com.valnotia.xsd.model;

import java.io.Serializable;

/**
 * Interface to select a particular entity when writing.
 *
 */
public interface XsdEntitySelector extends Serializable {
    /**
     * Test if this element must be written or not.
     *
     * @param entity the element to test
     *
     * @return <code>true</code> to allow the entity writing, else <code>false</code>
     */
    public boolean accept(XsdEntity entity);
}
