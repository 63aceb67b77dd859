/*
 * XsdParser calls this hook with the root entity once the root's attributes are set.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdSchema;

public interface OnCreateSchemaEvent {

    public void fire(XsdSchema schema);
}
