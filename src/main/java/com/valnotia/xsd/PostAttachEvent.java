/*
 * XsdParser calls this hook after linking an entity under its parent; for the root the parent is
 * null.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdSchema;

public interface PostAttachEvent {

    public void fire(XsdSchema schema, XsdEntity mother, XsdEntity entity);
}
