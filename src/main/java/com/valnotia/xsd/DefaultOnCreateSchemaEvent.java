/*
 * The default schema-creation hook, which does nothing with the new root.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdSchema;

public class DefaultOnCreateSchemaEvent implements OnCreateSchemaEvent {

    public void fire(XsdSchema schema) {
    }
}
