package com.valnotia.xsd.transformer;

import com.valnotia.xsd.model.XsdManagedEntity;

import java.io.Serializable;

/**
 * The handler for each schema entity that declare <em>onStart</em>, <em>onValue</em> and <em>onEnd</em> methods.
 */
public interface TransformerOutputHandler extends Serializable {

    /**
     * Invoked by the transformer on start of the entity.
     */
    void onStart(XsdManagedEntity entity, Kind kind) throws XsdTransformerException;

    /**
     * Invoked by the transformer when the entity's value is to be reported, between onStart and
     * onEnd.
     */
    void onValue(XsdManagedEntity entity, Kind kind) throws XsdTransformerException;

    /**
     * Invoked by the transformer on end of the entity.
     */
    void onEnd(XsdManagedEntity entity, Kind kind) throws XsdTransformerException;

    enum Kind {
        // The current entity is an element.
        ELEMENT, 
        
        // The current entity is an attribute.
        ATTRIBUTE
    }
}
