/*
 * Resolves a parsed XML Schema model in place. It follows ref chains for elements, attributes,
 * groups and attribute groups, binds elements to named complex types, and inlines groups and
 * attribute groups into their owners. It then picks the root element and prunes the schema's
 * entity list down to simple types. organize is the entry point: it drives organizeElement, which
 * recurses through organizeComplexType, organizeSet, organizeGroup and content extensions, while
 * findSourceElement follows refs and clears the root flag of every element that is referenced. The
 * shared WORKING marker flags complex types in progress, so a self-referencing type is attached
 * rather than entered again; addPath uses the same marker when building the optional map of
 * "/a/b/@c" paths.
 */
package com.valnotia.xsd.util;

import com.valnotia.xsd.XsdInvalidEntityException;
import com.valnotia.xsd.XsdTypeNotFoundException;
import com.valnotia.xsd.model.XsdAttribute;
import com.valnotia.xsd.model.XsdAttributeGroup;
import com.valnotia.xsd.model.XsdComplexContent;
import com.valnotia.xsd.model.XsdComplexType;
import com.valnotia.xsd.model.XsdElement;
import com.valnotia.xsd.model.XsdExtraAttribute;
import com.valnotia.xsd.model.XsdGroup;
import com.valnotia.xsd.model.XsdManagedEntity;
import com.valnotia.xsd.model.XsdSchema;
import com.valnotia.xsd.model.XsdSet;
import com.valnotia.xsd.model.XsdSimpleContent;
import com.valnotia.xsd.model.XsdSimpleType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is static, so the WORKING marker and the constant sets are shared by every call, and
 * organize changes the schema passed to it.
 */
public class XsdUtils {

	private static final Logger	logger		= LoggerFactory.getLogger(XsdUtils.class);
	
	/**
	 * Path pieces used by addPath: "/" between steps and "@" before an attribute name; ":" splits
	 * a prefix from a local name.
	 */
	public static final String EMPTY = "";
	public static final String SLASH = "/";
	public static final String COLON = ":";
	public static final String AT = "@";

	/**
	 * All built-in simple types of XML Schema
	 */
	public static final Set<String> BASIC_TYPES = new HashSet<String>();

	static {
		// Names are stored without a prefix, and callers strip any "xs:"-style prefix before
		// looking one up; matching is case-sensitive.
		BASIC_TYPES.add("string");
		BASIC_TYPES.add("boolean");
		BASIC_TYPES.add("float");
		BASIC_TYPES.add("double");
		BASIC_TYPES.add("decimal");
		BASIC_TYPES.add("duration");
		BASIC_TYPES.add("dateTime");
		BASIC_TYPES.add("time");
		BASIC_TYPES.add("date");
		BASIC_TYPES.add("gYear");
		BASIC_TYPES.add("gYearMonth");
		BASIC_TYPES.add("gMonthDay");
		BASIC_TYPES.add("gDay");
		BASIC_TYPES.add("gMonth");
		BASIC_TYPES.add("hexBinary");
		BASIC_TYPES.add("base64Binary");
		BASIC_TYPES.add("anyURI");
		BASIC_TYPES.add("QName");
		BASIC_TYPES.add("NOTATION");

		BASIC_TYPES.add("normalizedString");
		BASIC_TYPES.add("token");
		BASIC_TYPES.add("language");
		BASIC_TYPES.add("IDREFS");
		BASIC_TYPES.add("ENTITIES");
		BASIC_TYPES.add("NMTOKEN");
		BASIC_TYPES.add("NMTOKENS");
		BASIC_TYPES.add("Name");
		BASIC_TYPES.add("NCName");
		BASIC_TYPES.add("ID");
		BASIC_TYPES.add("IDREF");
		BASIC_TYPES.add("ENTITY");

		BASIC_TYPES.add("integer");
		BASIC_TYPES.add("nonPositiveInteger");
		BASIC_TYPES.add("negativeInteger");
		BASIC_TYPES.add("long");
		BASIC_TYPES.add("int");
		BASIC_TYPES.add("short");
		BASIC_TYPES.add("byte");
		BASIC_TYPES.add("nonNegativeInteger");
		BASIC_TYPES.add("unsignedLong");
		BASIC_TYPES.add("unsignedInt");
		BASIC_TYPES.add("unsignedShort");
		BASIC_TYPES.add("unsignedByte");
		BASIC_TYPES.add("positiveInteger");
	}

	/**
	 * Byte forms of markup characters, encoded with the platform default charset because getBytes
	 * is called without one.
	 */
	public static final byte[]	SLASH_BTS	= "/".getBytes();
	public static final byte[]	GREATER		= ">".getBytes();
	public static final byte[]	LESS		= "<".getBytes();
	public static final byte[]	EQUAL		= "=".getBytes();
	public static final byte[]	QUOT		= "\"".getBytes();
	public static final byte[]	SPACE		= " ".getBytes();
	
	/**
	 * Marker put on a complex type or attribute group while it is being organized or walked; a
	 * type that carries it is treated as in progress, which stops endless recursion through
	 * self-referencing types.
	 */
	private static final String	WORKING_NAME = "tmp:WORKING";
	private static final XsdExtraAttribute WORKING = new XsdExtraAttribute(WORKING_NAME, WORKING_NAME);

	/**
	 * Resolve references For Element and Attribute
	 */
	public static Map<String, XsdManagedEntity> organize(XsdSchema schema, boolean addPaths)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		// paths stays null when addPaths is false, and that null is what organize returns.
		Map<String, XsdManagedEntity> paths = null;
		if (addPaths)
			paths = new HashMap<String, XsdManagedEntity>();

		// Every top-level element starts as a root candidate; findSourceElement clears the flag on
		// each element another one references, so after step 1 only unreferenced elements are
		// still roots.
		Iterator<XsdManagedEntity> iter = schema.entities();
		while (iter.hasNext()) {
			XsdManagedEntity me = iter.next();
			if (me instanceof XsdElement) {
				((XsdElement) me).setRoot(true);
			}
		}

		// Step 1
		// Resolve all the elements
		// A main element is bind to a simple or complex type or Basic Type
		iter = schema.entities();
		while (iter.hasNext()) {
			XsdManagedEntity me = iter.next();

			// Organize type by resolving all sub ref
			if (me instanceof XsdElement) {
				organizeElement(schema, (XsdElement) me);
				// addPaths fills the map only while it is empty, so the paths come from the first
				// element the iterator yields, whether or not that element ends up as the root.
				if (addPaths)
					addPaths((XsdElement) me, paths);
			}
		}

		// Step 2
		// Pick the root element and remove all entities except simple types
		iter = schema.entities();
		while (iter.hasNext()) {
			XsdManagedEntity me = iter.next();

			if (me instanceof XsdElement) {
				XsdElement element = (XsdElement) me;
				// The first root found becomes the schema root; any later one only sets the
				// many-roots flag and leaves the first in place.
				if (element.isRoot()) {
					if (schema.getRootElement() != null)
						schema.setManyRoots(true);
					else
						schema.setRootElement(element);
				}
			}

			// Removal goes through the iterator after the element has been examined, so every
			// entity other than a simple type leaves the schema's entity list.
			if (!(me instanceof XsdSimpleType)) {
				iter.remove();
			}
		}
		
		return paths;
	}

	/**
	 * Organizes each member of a sequence, choice or all in place: elements are bound to their
	 * types, group refs are replaced by their set, and nested sets are handled recursively.
	 */
	private static void organizeSet(XsdSchema schema, XsdSet set)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		// By index, since organizeGroup puts a set in place of a group ref in this list.
		for (int i = 0; i < set.count(); i++) {
			XsdManagedEntity entity = set.get(i);

			if (entity instanceof XsdElement) {
				organizeElement(schema, (XsdElement) entity);
			} else if (entity instanceof XsdGroup) {
				organizeGroup(schema, set, (XsdGroup) entity);
			} else if (entity instanceof XsdSet) {
				organizeSet(schema, (XsdSet) entity);
			}
		}
	}

	/**
	 * Resolves the element reference and binds the element to its type.
	 * 
	 * @throws XsdInvalidEntityException
	 */
	private static void organizeElement(XsdSchema schema, XsdElement element)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		// Follows the ref chain to the declaring element; with no ref, or a ref that cannot be
		// resolved, refElement is the element itself.
		XsdElement refElement = (XsdElement) findSourceElement(schema, element, XsdElement.class);
		
		if (element.getName() == null) {
			element.setName(refElement.getName());
		}
		
		String type = refElement.getType();
		element.setType(type);
		element.setRef(null);
		// A null type means the type is declared inline or not at all; organizeComplexType returns
		// at once on a null complex type.
		if (type == null) {
			// A referenced complex type still in progress is shared without being organized again.
			if (refElement.getComplexType() == null || !refElement.getComplexType().hasExtraAttribute(WORKING)) {
				organizeComplexType(schema, refElement.getComplexType());
			}
			// A referring element shares the complex or simple type that the referenced element
			// declares.
			if (refElement != element) {
				element.setComplexType(refElement.getComplexType());
				element.setSimpleType(refElement.getSimpleType());
				element.setType(null);
				element.setRef(null);
			}
			return;
		} else {
			// A type that starts with the schema's own namespace string is kept as written and not
			// bound.
			if (schema.getNs() !=null && type.startsWith(schema.getNs())) {
				return;
			}
		}
		
		// Strips the prefix, so "xs:string" becomes "string"; a colon at index 0 is kept because
		// of the > 0 test.
		if (type.indexOf(COLON) > 0) {
			type = type.substring(type.indexOf(COLON)+1);
		}
		
		if (isBasicType(type)) {
			return;
		}

		// Looked up by unprefixed name; if a simple type is found, the element keeps only its type
		// string and no object is bound.
		XsdManagedEntity simpleOrComplexType = schema.get(type);
		if (simpleOrComplexType == null) {
			logger.error("[" + type + "] referenced from " + 
					element.getTagName() + " name=" +element.getName() + "  Not Found in Schema");
			return;
		}
		
		if (simpleOrComplexType.getTagName().equals("complexType")) {
			XsdComplexType complexType = ((XsdComplexType) simpleOrComplexType);
			element.setType(null);
			// Reached when a type contains an element of that same type, such as a node element of
			// type Node inside Node: the element is attached to the in-progress type instead of
			// recursing forever.
			if (complexType.hasExtraAttribute(WORKING)) {
				element.setComplexType(complexType);	
				return;
			}
			organizeComplexType(schema, complexType);
			element.setComplexType(complexType);
		} 
	}

	/**
	 * Organizes a complex type in place: first attribute refs, then attribute groups flattened
	 * into attributes, then its set, group and content extensions.
	 */
	private static void organizeComplexType(XsdSchema schema, XsdComplexType complexType)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {

		if (complexType == null) {
			return;
		}

		// A type with no content and no attributes is left untouched and never gets the WORKING
		// marker.
		if (complexType.getSet() == null && 
				complexType.getGroup() == null && 
				complexType.getSimpleContent() == null && 
				complexType.getComplexContent() == null && 
				complexType.countAttributes() <= 0 && 
				complexType.countAttributeGroups() <= 0) {
			logger.debug("neither sequence/all/choice/group or complexContent/simpleContent nor attrinute/attributeGroup found in "+ 
					complexType.getTagName()+" name="+ complexType.getName());
			return;
		}

		// Works on attributes and attributeGroups
		for (int i = 0; i < complexType.countAttributes(); i++) {
			organizeAttribute(schema, complexType.getAttribute(i));
		}
		
		// Each resolved group leaves the list, so the next one is always first.
		while (complexType.countAttributeGroups() > 0) {
			// The complex type is passed as the parent, so the group's attributes are inserted
			// into the type's own attribute list.
			organizeAttributeGroup(schema, complexType, complexType.getAttributeGroup(0));
		}
		
		XsdSet source = complexType.getSet();
		// Set before the content is walked, so an element inside it of this same type sees the
		// marker and stops; it is removed only after the group and extensions are done.
		complexType.addExtraAttribute(WORKING);
		if (source != null) {
			organizeSet(schema, source);	
		}
	

		// getGroup may return null; findSourceElement then yields null and organizeGroup returns
		// without change.
		organizeGroup(schema, complexType, complexType.getGroup());
		organizeComplexContent(schema, complexType, complexType.getComplexContent());
		organizeSimpleContent(schema, complexType, complexType.getSimpleContent());
		complexType.removeExtraAttribute(WORKING);
	}

	private static void organizeComplexContent(XsdSchema schema, XsdComplexType complexType, XsdComplexContent complexContent)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		// Complex content follows the simple-content path; in both, only the extension is
		// organized, as a complex type.
		organizeSimpleContent(schema, complexType, complexContent);
	}

	private static void organizeSimpleContent(XsdSchema schema, XsdComplexType complexType, XsdSimpleContent simpleContent)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {

		if (simpleContent == null || simpleContent.getExtension() == null) {
			return;
		}
		// The same emptiness test as in organizeComplexType, made here so that an empty extension
		// returns without that method's debug log.
		if (simpleContent.getExtension().getSet() == null && 
				simpleContent.getExtension().getGroup() == null && 
				simpleContent.getExtension().getSimpleContent() == null && 
				simpleContent.getExtension().getComplexContent() == null && 
				simpleContent.getExtension().countAttributes() <= 0 && 
				simpleContent.getExtension().countAttributeGroups() <= 0) {
			return;
		}

		organizeComplexType(schema, simpleContent.getExtension());
	}

	/**
	 * Resolves a group ref and inlines the group's set into the parent: a complex type takes the
	 * set in place of its group, and a set swaps the group for that set at the same position. With
	 * an unresolved ref the group itself is used, and a group without a set is left where it is.
	 */
	public static void organizeGroup(XsdSchema schema, XsdManagedEntity parent, XsdGroup group)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		XsdGroup refGroup = (XsdGroup) findSourceElement(schema, group, XsdGroup.class);
		if (refGroup == null || refGroup.getSet() == null) {
			return;
		} else {
			organizeSet(schema, refGroup.getSet());
			if (parent instanceof XsdComplexType) {
				((XsdComplexType)parent).setSet(refGroup.getSet());
				((XsdComplexType)parent).setGroup(null);
			} else if (parent instanceof XsdSet) {
				int index = ((XsdSet)parent).remove(group);
				((XsdSet)parent).add(index, refGroup.getSet());
			}
		}
	}

	/**
	 * Resolves the attribute reference and checks its type.
	 * 
	 * @throws XsdInvalidEntityException 
	 */
	public static void organizeAttribute(XsdSchema schema, XsdAttribute attribute)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		
		// refAttribute is the attribute itself when it has no ref or the ref cannot be resolved.
		XsdAttribute refAttribute = (XsdAttribute) findSourceElement(schema, attribute, XsdAttribute.class);
		
		if (attribute.getName() == null) {
			attribute.setName(refAttribute.getName());
		}
		attribute.setRef(null);
		
		String type = refAttribute.getType();
		// With no type, or a type in the schema namespace, the attribute's own type is left as it
		// was.
		if (type == null) {
			return;
		} else if (schema.getNs() !=null && type.startsWith(schema.getNs())) {
			return;
		}
		
		if (type.indexOf(COLON) > 0) {
			type = type.substring(type.indexOf(COLON)+1);
		}

		// The full prefixed type is stored and only the lookup uses the stripped name, e.g.
		// "xs:int" is stored while "int" is matched.
		attribute.setType(refAttribute.getType());
		if (isBasicType(type)) {
			return;
		}
		
		XsdManagedEntity simpleType = schema.get(type);
		// A missing or non-simple type is only logged; the attribute keeps its type string.
		if (simpleType == null || !(simpleType instanceof XsdSimpleType)) {
			logger.error("SimpleType ["+type+"] referenced from "+ 
					attribute.getTagName()+" name="+attribute.getName());
		}
	}

	/**
	 * Recursive solve reference
	 */
	public static XsdAttributeGroup organizeAttributeGroup(XsdSchema schema, 
			XsdAttributeGroup parentAttributeGroup,
			XsdAttributeGroup attributeGroup)
			throws XsdTypeNotFoundException, XsdInvalidEntityException {
		// Flattens the referenced group first so it holds only attributes, then replaces
		// attributeGroup in the parent's group list with those attributes.
		XsdAttributeGroup refAttrGroup = (XsdAttributeGroup) findSourceElement(schema,
				attributeGroup, XsdAttributeGroup.class);
		if (refAttrGroup == null) {
			return attributeGroup;
		}
		// Each call removes the nested group from refAttrGroup, so the loop ends once all are
		// inlined, and the referenced group stays flattened for later references.
		while (refAttrGroup.countAttributeGroups() > 0) {
			organizeAttributeGroup(schema, refAttrGroup, refAttrGroup.getAttributeGroup(0));
		}
		
		attributeGroup.addExtraAttribute(WORKING);
		// The group's position in the group list becomes the insert position in the attribute
		// list. Example: parent attributes [a] and groups [g], where g refers to a group of [x,
		// y]: indexOfOld is 0 and the attributes become [x, y, a].
		int indexOfOld = parentAttributeGroup.indexOfAttributeGroup(attributeGroup);
		parentAttributeGroup.removeAttributeGroup(indexOfOld);
		
		for (int i = 0; i < refAttrGroup.countAttributes(); i++) {
			XsdAttribute attr = refAttrGroup.getAttribute(i);
			organizeAttribute(schema, attr);
			parentAttributeGroup.addAttribute(indexOfOld+i, attr);
		}
		attributeGroup.removeExtraAttribute(WORKING);

		// Callers in this class ignore the returned group.
		return refAttrGroup;
	}

	/**
	 * Follows ref links recursively until it reaches an entity without a ref: if A refs B and B
	 * refs C, C is returned. The entity itself is returned when it has no ref, when the ref names
	 * a built-in type, or when the target is missing or not exactly of class cast (a subclass does
	 * not match); null gives null.
	 */
	private static XsdManagedEntity findSourceElement(XsdSchema schema, XsdManagedEntity entity, Class<?> cast)
			throws XsdTypeNotFoundException {
		
		if (entity == null) {
			return null;
		}
		
		String ref = entity.getRef();
		if (ref != null) {
			if (ref.indexOf(COLON) > 0) {
				ref = ref.substring(ref.indexOf(COLON)+1);
			}
			
			if (isBasicType(ref)) {
				return entity;
			}

			XsdManagedEntity sourceEntity = schema.get(ref);
			if (sourceEntity == null) {
				logger.error("["+ref+"] referenced from " + 
						entity.getTagName() + " name=" +entity.getName() + "  Not Found in Schema");
				return entity;
			} else if (!cast.equals(sourceEntity.getClass())) {
				logger.error("["+ref+"] referenced from " + 
						entity.getTagName() + " name=" +entity.getName() + "  Invalid found type. " + 
				"Found ("+sourceEntity.getClass().getSimpleName()+"), waiting for ("+cast.getSimpleName()+")");
				return entity;
			}
			
			// Being referenced disqualifies an element from being the schema root.
			if (sourceEntity instanceof XsdElement) {
				((XsdElement)sourceEntity).setRoot(false);
			}
			entity = findSourceElement(schema, sourceEntity, cast);
			
		}

		return entity;
	}

	/**
	 * Case-sensitive and prefix-free; a null type gives false.
	 */
	public static boolean isBasicType(String type) {
		return BASIC_TYPES.contains(type);
	}

	// Add paths in a resolved entities
	public static void addPaths(XsdElement root, Map<String, XsdManagedEntity> entitiesByPath) {
		// Only an empty map is filled, so a second call on the same map does nothing.
		if (!entitiesByPath.isEmpty()) {
			return;
		}
		addPath(root, EMPTY, entitiesByPath);
	}

	// Add paths in a resolved entities
	private static void addPath(XsdElement element, String prefix, Map<String, XsdManagedEntity> entitiesByPath) {
		
		// Keys are names joined by slashes from the root: root order with attribute id and child
		// item gives "/order", "/order/@id" and "/order/item". A later entry with the same key
		// replaces the earlier one.
		entitiesByPath.put(prefix + SLASH + element.getName(), element);
		// An element bound to a simple type object has nothing below it to add.
		if (element.getSimpleType() != null) {
			return;
		}

		if (element.getComplexType() != null) {
			XsdComplexType entity = element.getComplexType();
			for (int i = 0; i < entity.countAttributes(); i++) {
				entitiesByPath.put(prefix + SLASH + element.getName() + SLASH
						+ AT + entity.getAttribute(i).getName(), entity.getAttribute(i));
				
			}
			// Attribute groups still present add their attributes under the element's own path, as
			// if declared on it.
			for (int i = 0; i < entity.countAttributeGroups(); i++) {
				addGroupPath(entity.getAttributeGroup(i), prefix + SLASH + element.getName(), entitiesByPath);
			}
			
			XsdSet set = element.getComplexType().getSet();
			// A type already walked further up this path is recursive: its elements are not
			// walked again.
			if (set != null && !entity.hasExtraAttribute(WORKING)) {
				entity.addExtraAttribute(WORKING);
				addPath(set, prefix + SLASH + element.getName(), entitiesByPath);
				entity.removeExtraAttribute(WORKING);
			}
		} else {
			return;
		}
	}

	/**
	 * Nested sets add no path step, so their elements share the prefix of the set's owner; only
	 * elements and sets are walked, and a group entry adds nothing.
	 */
	private static void addPath(XsdSet set, String prefix, Map<String, XsdManagedEntity> entitiesByPath) {
		Iterator<XsdManagedEntity> entities = set.entities();
		while (entities.hasNext()) {
			XsdManagedEntity setEntity = entities.next();
			if (setEntity instanceof XsdElement) {
				addPath((XsdElement) setEntity, prefix, entitiesByPath);
			} else if (setEntity instanceof XsdSet) {
				addPath((XsdSet) setEntity, prefix, entitiesByPath);
			}
		}
	}

	/**
	 * Attributes of nested attribute groups go under the same prefix, with no step for the group.
	 */
	private static void addGroupPath(XsdAttributeGroup attributeGroup, String prefix,
			Map<String, XsdManagedEntity> entitiesByPath) {
		for (int i = 0; i < attributeGroup.countAttributes(); i++) {
			entitiesByPath.put(prefix + SLASH
					+ AT + attributeGroup.getAttribute(i).getName(), 
					attributeGroup.getAttribute(i));
		}
		for (int i = 0; i < attributeGroup.countAttributeGroups(); i++) {
			addGroupPath(attributeGroup.getAttributeGroup(i),
					prefix, entitiesByPath);
		}
	}

	/**
	 * Whitespace-only counts as empty, so "  " gives true.
	 */
	public static boolean isNullOrEmpty(String value) {
		return (value == null || value.trim().equals(EMPTY));
	}
}
