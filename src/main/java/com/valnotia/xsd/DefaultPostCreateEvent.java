/*
 * The default creation hook passes each new XsdSet entity, subclasses included, to
 * schema.addToDetached; a null schema or entity does nothing.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;

public class DefaultPostCreateEvent implements PostCreateEvent {

    public void fire(XsdSchema schema, XsdEntity entity) {
        if (schema != null && entity != null
                && XsdSet.class.isAssignableFrom(entity.getClass())) {
            schema.addToDetached(entity);
        }
    }
}
