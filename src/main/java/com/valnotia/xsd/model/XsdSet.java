package com.valnotia.xsd.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * XSD “sequence”, “all” or “choice” entity.
 *
 */
public class XsdSet extends XsdManagedEntity {
    /** The serialVersionUID */
    private static final long serialVersionUID = 768190278532425836L;

    // Defined tags
    public static final String CHOICE = "choice";
    public static final String ALL = "all";
    public static final String SEQUENCE = "sequence";

    /** The set elements */
    private List<XsdManagedEntity> entities;
    /** The processContents */
    private String processContents;
    /** The namespace */
    private String namespace;

    /**
     * Construct an XsdSet.
     */
    public XsdSet() {
        entities = new ArrayList<>();
        tagName = SEQUENCE;
    }

    @Override
    public void copyTo(XsdManagedEntity managedEntity) {
        super.copyTo(managedEntity);
        // The cast to XsdSet throws ClassCastException unless the target is an XsdSet; each child
        // is deep-copied into it.
        for (XsdManagedEntity entity : entities) {
            ((XsdSet) managedEntity).add((XsdManagedEntity) entity.copy());
        }
    }

    @Override
    public XsdEntity copy() {
        XsdSet set = new XsdSet();

        // Copy the set data
        copyTo(set);
        set.setProcessContents(processContents);
        set.setNamespace(namespace);

        return set;
    }

    /**
     * Add a managed entity.
     *
     * @param entity the entity to add
     */
    public void add(XsdManagedEntity entity) {
        // This overload does not set the child's mother link, unlike add(XsdEntity).
        entities.add(entity);
    }

    /**
     * Add a managed entity at this index.
     *
     * @param index the managed entity index
     * @param entity the entity to add
     */
    public void add(int index, XsdManagedEntity entity) {
        entities.add(index, entity);
    }

    /**
     * Remove a managed entity.
     *
     * @param entity the entity to remove
     * @return the index of this removed entity
     */
    public int remove(XsdManagedEntity entity) {
        // The index is read before removal, so -1 is returned and nothing changes when the entity
        // is absent.
        int index = entities.indexOf(entity);
        // List.remove relies on equals and removes only the first matching entity.
        entities.remove(entity);
        return index;
    }

    /**
     * Get an entity.
     *
     * @param index the entity index
     *
     * @return the corresponding entity
     */
    public XsdManagedEntity get(int index) {
        return entities.get(index);
    }

    /**
     * Get all entities.
     *
     * @return the entity iterator
     */
    public Iterator<XsdManagedEntity> entities() {
        return entities.iterator();
    }

    /**
     * Count entities.
     *
     * @return the entity count
     */
    public int count() {
        return entities.size();
    }

    @Override
    public void add(XsdEntity entity) throws XsdChildNotSupportedException {
        if (XsdManagedEntity.class.isAssignableFrom(entity.getClass())) {
            add((XsdManagedEntity) entity);
            entity.setMother(this);
        } else {
            throw new XsdChildNotSupportedException(this, entity);
        }
    }

    /**
     * @return <code>true</code> if the “all” tag is set
     */
    public boolean isAll() {
        // Throws NullPointerException if the tag name was set to null.
        return tagName.equals(ALL);
    }

    /**
     * @return <code>true</code> if the “sequence” tag is set
     */
    public boolean isSequence() {
        return tagName.equals(SEQUENCE);
    }

    /**
     * @return <code>true</code> if the “choice” tag is set
     */
    public boolean isChoice() {
        return tagName.equals(CHOICE);
    }

    @Override
    public void write(StringBuilder buff, XsdEntitySelector selector) {
        // Rejection check
        if ((selector != null) && (!selector.accept(this))) {
            return;
        }

        writeStartTag(tagName, ns, false, buff);

        writeAttribute("id", id, false, false, buff);
        // minOccurs and maxOccurs come from the superclass and are left out when they are null.
        writeAttribute("minOccurs", minOccurs, false, false, buff);
        writeAttribute("maxOccurs", maxOccurs, false, false, buff);

        buff.append(">");

        // Write the annotation tag
        writeAnnotation(buff);

        // Write between the set markers
        for (Iterator<XsdManagedEntity> entitiesIter = entities();entitiesIter.hasNext();) {
            XsdManagedEntity entity = entitiesIter.next();

            entity.write(buff, selector);
        }

        writeEndTag(tagName, ns, buff);
    }

    /**
     * @return the processContents
     */
    public String getProcessContents() {
        return processContents;
    }

    /**
     * Set the processContents
     *
     * @param processContents the processContents to set
     */
    public void setProcessContents(String processContents) {
        this.processContents = processContents;
    }

    /**
     * @return the namespace
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Set the namespace
     *
     * @param namespace the namespace to set
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
