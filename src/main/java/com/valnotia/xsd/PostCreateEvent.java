/*
 * XsdParser calls this hook just after creating a non-root entity, before its attributes are
 * copied.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdSchema;

public interface PostCreateEvent {

    public void fire(XsdSchema schema, XsdEntity entity);
}
