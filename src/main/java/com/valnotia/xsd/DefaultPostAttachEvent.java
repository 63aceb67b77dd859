/*
 * The default attach hook: fire ignores the schema, the parent and the newly attached entity.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdSchema;

public class DefaultPostAttachEvent implements PostAttachEvent {

    public void fire(XsdSchema schema, XsdEntity mother, XsdEntity entity) {
    }
}
