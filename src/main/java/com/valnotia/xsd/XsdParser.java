/*
 * Builds an XsdSchema model tree from an XSD document, acting as its own SAX handler. startElement
 * turns each element into an entity through XsdEntityFactory, or into a plain XsdRestrictionItem
 * inside a restriction. It numbers the entity, copies its attributes, links it under currentEntity
 * and makes it current; endElement climbs back through getMother. characters gathers text inside
 * appinfo and documentation into labels and descriptions. The parse state lives in fields across
 * callbacks, so one instance handles one parse at a time, and reset clears that state.
 */
package com.valnotia.xsd;

import com.valnotia.xsd.model.XsdChildNotSupportedException;
import com.valnotia.xsd.model.XsdEntity;
import com.valnotia.xsd.model.XsdExtraAttribute;
import com.valnotia.xsd.model.XsdManagedEntity;
import com.valnotia.xsd.model.XsdRestriction;
import com.valnotia.xsd.model.XsdRestrictionItem;
import com.valnotia.xsd.model.XsdSchema;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XsdParser extends DefaultHandler {

    private static final Logger logger = LoggerFactory.getLogger(XsdParser.class);

    public static final String DEFAULT_XSD_STANDARD = "http://www.w3.org/2001/XMLSchema";
    public static final PostCreateEvent DEFAULT_POST_CREATE_EVENT = new DefaultPostCreateEvent();
    public static final PostAttachEvent DEFAULT_POST_ATTACH_EVENT = new DefaultPostAttachEvent();
    public static final OnCreateSchemaEvent DEFAULT_ON_CREATE_SCHEMA_EVENT = new DefaultOnCreateSchemaEvent();

    protected transient SAXParserFactory factory;
    protected transient SAXParser saxParser;
    protected transient PostCreateEvent postCreateEvent = DEFAULT_POST_CREATE_EVENT;
    protected transient PostAttachEvent postAttachEvent = DEFAULT_POST_ATTACH_EVENT;
    protected transient OnCreateSchemaEvent onCreateSchemaEvent = DEFAULT_ON_CREATE_SCHEMA_EVENT;
    /**
     * rootEntity is the document's first element; currentEntity is the innermost open entity,
     * which receives the children of the next start tag.
     */
    protected transient XsdEntity rootEntity, currentEntity;
    protected transient String currentTag;
    /**
     * This flag is true while inside a restriction, which turns every descendant into a generic
     * XsdRestrictionItem.
     */
    protected boolean isRestriction;

    protected transient String standardUrl = DEFAULT_XSD_STANDARD;
    /**
     * The next sid to hand out, counted in document order from 0; annotation, appinfo and
     * documentation tags take no number.
     */
    private int idCounter;

    /**
     * The factory is picked in this order: the given class name, then the system property
     * com.qlogic.commons.saxParserFactory, then the platform default; any setup failure becomes an
     * XsdParserException.
     */
    public XsdParser(String classFactory) throws XsdParserException {
        super();
        try {
            if (classFactory == null) {
                classFactory = System.getProperty("com.qlogic.commons.saxParserFactory");
            }
            if (classFactory != null) {
                factory = (SAXParserFactory) Thread.currentThread().getContextClassLoader().loadClass(classFactory).newInstance();
            } else {
                factory = SAXParserFactory.newInstance();
            }
            // With namespace awareness off, prefixes stay in the raw names; startElement splits
            // them and stores the prefix, not the URI, as ns.
            factory.setNamespaceAware(false);
            disableExternalEntities(factory);
            saxParser = factory.newSAXParser();
        } catch (Exception e) {
            throw new XsdParserException(e);
        }
    }

    // Keeps the parser from loading external entities and DTDs (those features are turned off) and
    // bounds entity expansion (secure processing is turned on); a feature the factory does not know
    // is skipped with a warning
    private static void disableExternalEntities(SAXParserFactory factory) {
        String[] features = { "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                XMLConstants.FEATURE_SECURE_PROCESSING };
        for (String feature : features) {
            try {
                factory.setFeature(feature, XMLConstants.FEATURE_SECURE_PROCESSING.equals(feature));
            } catch (Exception e) {
                logger.warn("SAX feature [" + feature + "] not supported by this factory");
            }
        }
    }

    /**
     * Clears the per-document state so the instance can parse again; hooks and factory settings
     * stay, and getSchema returns null until the next parse.
     */
    public void reset() {
        saxParser.reset();
        rootEntity = null;
        currentEntity = null;
        currentTag = null;
        isRestriction = false;
        idCounter = 0;
    }

    public XsdParser() throws XsdParserException {
        this(null);
    }

    public void setValidating(boolean validate) {
        factory.setValidating(validate);
    }

    public boolean isValidating() {
        return factory.isValidating();
    }

    public @Override
    void startDocument() throws SAXException {
    }

    public @Override
    void endDocument() throws SAXException {
    }

    public @Override
    void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
        String nspace = null;
        String eName = localName;
        // Without namespace awareness the local name may be empty, so the qualified raw name is
        // used instead.
        if ("".equals(eName)) {
            eName = rawName;
        }

        // This splits off a prefix: "xs:element" gives nspace "xs" and eName "element"; a name
        // with no colon, or one starting with a colon, leaves nspace null.
        int indexOfColon = eName.indexOf(":");
        if (indexOfColon > 0) {
            nspace = eName.substring(0, indexOfColon);
            eName = eName.substring(indexOfColon + 1);

        }
        // annotation creates no entity and leaves currentEntity alone, so the appinfo or
        // documentation text inside it attaches to the annotated element.
        if (eName.equals("annotation")) {
            return;
        } else if (eName.equals("appinfo") || eName.equals("documentation")) {
            currentTag = eName;
            return;
        }

        XsdEntity entity;
        if (isRestriction) {
            // Children of a restriction, such as enumeration, keep their tag name but bypass the
            // factory's tag table.
            entity = new XsdRestrictionItem();
            entity.setTagName(eName);
        } else {
            try {
                // A tag missing from the factory table aborts the parse; parse turns this
                // SAXException into an XsdParserException.
                entity = XsdEntityFactory.create(nspace, eName);
            } catch (XsdEntityNotSupportedException e) {
                throw new SAXException(e);
            }
        }
        entity.setSid(idCounter++);
        // The hook is skipped for the root because rootEntity is still null; the cast requires the
        // root to be an XsdSchema, and the hook sees no attribute values yet.
        if (postCreateEvent != null && rootEntity != null) {
            postCreateEvent.fire((XsdSchema) rootEntity, entity);
        }
        // This overwrites the ns set by the factory; for restriction items it is the first time ns
        // is set.
        entity.setNs(nspace);

        if (atts != null) {
            for (int i = 0; i < atts.getLength(); i++) {
                String attName = atts.getLocalName(i);
                if ("".equals(attName)) {
                    attName = atts.getQName(i);
                }
                if (attName.equals("xmlns")) {
                    entity.addExtraAttribute(new XsdExtraAttribute(attName, atts.getValue(i)));
                } else if (attName.indexOf(":") > 0) {
                    // Prefixed attributes are kept as extras, except the schema's declaration of
                    // its own prefix: on xs:schema, "xmlns:xs" contains "xmlns:xs" and is dropped,
                    // while "xmlns:tns" is kept.
                    if (attName.indexOf(new StringBuilder("xmlns:").append(nspace).toString()) < 0 || !(entity instanceof XsdSchema)) {
                        entity.addExtraAttribute(new XsdExtraAttribute(attName, atts.getValue(i)));
                    }

                } else {
                    try {
                        // Plain attributes go to the entity's setter; XsdEntityDefinition only
                        // logs an unknown name, but a failing setter aborts the parse.
                        XsdEntityFactory.set(entity, attName, atts.getValue(i), nspace);
                    } catch (Exception e) {
                        throw new SAXException(e);
                    }
                }
            }
        }
        // With no open entity, this element is the document's root; the hook's cast again requires
        // an XsdSchema.
        if (currentEntity == null) {
            rootEntity = entity;
            if (onCreateSchemaEvent != null) {
                onCreateSchemaEvent.fire((XsdSchema) rootEntity);
            }
        } else {
            try {
                // The parent may reject the child with XsdChildNotSupportedException, which aborts
                // the parse.
                currentEntity.add(entity);
            } catch (XsdChildNotSupportedException e) {
                throw new SAXException(e);
            }
        }
        if (postAttachEvent != null) {
            postAttachEvent.fire((XsdSchema) rootEntity, currentEntity, entity);
        }
        // The flag is set only after the factory has built the restriction itself, so only its
        // descendants become items.
        if (entity instanceof XsdRestriction) {
            isRestriction = true;
        }
        currentEntity = entity;
    }

    public @Override
    void endElement(String uri, String localName, String qName) throws SAXException {
        // Closing annotation tags are ignored, as in startElement: prefixed names match
        // ":annotation", and unprefixed names are matched by suffix.
        if (qName.indexOf(":") > 0) {
            if (qName.endsWith(":annotation")) {
                return;
            }
        } else if (qName.endsWith("annotation")) {
            return;
        }
        // A set currentTag means appinfo or documentation is closing; no entity was pushed for it,
        // so currentEntity stays put.
        if (currentTag != null) {
            // The text may come in several chunks, so it is trimmed only once the tag ends.
            if (currentEntity != null && currentEntity.getLabel() != null) {
                currentEntity.setLabel(currentEntity.getLabel().trim());
            }
            if (currentEntity != null && currentEntity.getDescription() != null) {
                currentEntity.setDescription(currentEntity.getDescription().trim());
            }
            currentTag = null;
            return;
        } else {
            // Closing a restriction ends item mode; its entity is then popped like any other.
            if (qName.indexOf(":") > 0) {
                if (qName.endsWith(":restriction")) {
                    isRestriction = false;
                }
            } else if (qName.endsWith("restriction")) {
                isRestriction = false;
            }
            currentEntity = currentEntity.getMother();
        }
    }

    public @Override
    void characters(char[] ch, int start, int length) {
        // SAX may deliver one text node in several chunks, so each chunk is appended: "  Bank "
        // then "status " builds "  Bank status ", which is trimmed to "Bank status" at the end
        // tag. Only an XsdManagedEntity receives the text.
        if (currentTag != null) {
            if (currentEntity != null) {
                if ((currentTag.equals("appinfo") || currentTag.equals("documentation")) && XsdManagedEntity.class.isAssignableFrom(currentEntity.getClass())) {
                    XsdManagedEntity managed = (XsdManagedEntity) this.currentEntity;
                    if (currentTag.equals("appinfo")) {
                        if (managed.getLabel() != null) {
                            managed.setLabel(managed.getLabel() + new String(ch, start, length));
                        } else {
                            managed.setLabel(new String(ch, start, length));
                        }
                    } else if (currentTag.equals("documentation")) {
                        if (managed.getDescription() != null) {
                            managed.setDescription(managed.getDescription() + new String(ch, start, length));
                        } else {
                            managed.setDescription(new String(ch, start, length));
                        }
                    }
                }
            }
        }
    }

    public void parse(InputStream xsdStream) throws XsdParserException {
        try {
            // This drives the callbacks above; any error, including wrapped factory failures,
            // surfaces as an XsdParserException. State is not cleared first, so call reset before
            // reusing the instance.
            saxParser.parse(xsdStream, this);
        } catch (Throwable th) {
            throw new XsdParserException(th);
        }
    }

    public void parse(InputSource input) throws XsdParserException {
        try {
            saxParser.parse(input, this);
        } catch (Throwable th) {
            throw new XsdParserException(th);
        }
    }

    public XsdSchema getSchema() {
        return (XsdSchema) this.rootEntity;
    }

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }

    public PostCreateEvent getPostCreateEvent() {
        return postCreateEvent;
    }

    /**
     * A null hook is allowed: every firing site checks for null and skips the call.
     */
    public void setPostCreateEvent(PostCreateEvent postCreateEvent) {
        this.postCreateEvent = postCreateEvent;
    }

    public PostAttachEvent getPostAttachEvent() {
        return postAttachEvent;
    }

    public void setPostAttachEvent(PostAttachEvent postAttachEvent) {
        this.postAttachEvent = postAttachEvent;
    }

    public OnCreateSchemaEvent getOnCreateSchemaEvent() {
        return onCreateSchemaEvent;
    }

    public void setOnCreateSchemaEvent(OnCreateSchemaEvent onCreateSchemaEvent) {
        this.onCreateSchemaEvent = onCreateSchemaEvent;
    }
}
