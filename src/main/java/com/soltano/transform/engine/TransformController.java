package com.soltano.transform.engine;

import com.soltano.core.util.SoltanoLogger;
import com.soltano.dom.INode;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.exception.ReparentException;
import com.soltano.dom.uiml.Data;
import com.soltano.dom.uiml.Event;
import com.soltano.dom.uiml.Interface;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Peers;
import com.soltano.dom.uiml.Presentation;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.Restructure;
import com.soltano.dom.uiml.Structure;
import com.soltano.dom.uiml.Style;
import com.soltano.dom.uiml.Template;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.util.TransformUtils;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class controls how to transform an UIML document from its vocabulary to a target platform.
 * 
 */
class TransformController {
  // The transformation mapper
  Mapper mapper;
  // Name registry
  PartNameRegistry registry;
  // The preference table
  PreferenceTable preferences;
  // Modified parts and newly generated parts
  Hashtable allPartsTable;
  // Keeps references to original parts in the <data> section
  Hashtable dataPartReferenceTable;
  // The UIMLDocument containing everything
  UIMLDocument uimlDoc;
  // The parts of the structures being transformed
  Vector<Part> allPartsList;
  // The vocabulary to transform from
  String vocabulary;
  // The platform to transform to
  String platform;
  // Keeps track of the new properties added to a part during the transformation
  // of its class.
  Hashtable<String, Vector<Property>> newPropertiesTable;

  // Cancellation support
  private IProgressMonitor monitor = null; // progress monitor
  /**
   * Fractional progress is accumulated here until at least one whole unit can be reported.
   */
  private double workDone = 0; // amount of work done

  /**
   * Constructs a TransformController object.
   */
  public TransformController() {
    preferences = new PreferenceTable();
    mapper = new Mapper(preferences);
    registry = new PartNameRegistry();

    allPartsList = new Vector();
    allPartsTable = new Hashtable();
    dataPartReferenceTable = new Hashtable();
    newPropertiesTable = new Hashtable();
  }

  /**
   * Transforms the given UIML object to the platform and closes its document afterwards.
   */
  @SuppressWarnings("finally")
  protected UIML transform(UIML uiml, String vocab, String platform) throws Exception {
    // The monitor is released in every case, even when the transformation throws.
    try {
      this.vocabulary = vocab;
      this.platform = platform;
      this.uimlDoc = uiml.getDocument();

      // If the vocabulary specified is still null, try getting it from the base attribute
      if (vocabulary == null) {
        vocabulary = TransformUtils.getBaseVocabString(uiml);
      }

      if (vocabulary == null)
        throw new Exception("Vocabulary is not specified in a base attribute of the <presentation> section");

      // Check if Transform supports mapping from the source vocabulary to
      // platform.
      if (!mapper.isValidVocabAndPlatform(vocabulary, platform)) {
        // No space is put before "mapping", so the message reads e.g. "GenericmappingTo".
        throw new Exception("No mapping data exists for " + vocabulary + "mapping to " + platform);
      }

      // Set the vocabulary and platform in the mapper.
      mapper.setVocabulary(vocabulary);
      mapper.setPlatform(platform);

      // Initialize the preference table
      preferences.initialize(uiml, platform);

      // Build up the uiml structure first, then transform it
      transformUiml(uiml);

      // State from this run is dropped so the controller can be reused for another document.
      allPartsList.clear();
      allPartsTable.clear();
      dataPartReferenceTable.clear();
      registry.clear();
      // Close the UIMLDocument
      this.uimlDoc.close();
      this.uimlDoc = null;
      return uiml;
    }
    finally {
      // The monitor is reset to null, so it must be set again before each transformation.
      done();
    }
  }

  /**
   * Transforms the given UIML document to the platform.
   */
  @SuppressWarnings("finally")
  protected UIMLDocument transform(UIMLDocument uimlDoc, String vocab, String platform) throws Exception {
    try {

      this.vocabulary = vocab;
      this.platform = platform;
      this.uimlDoc = uimlDoc;

      // If the vocabulary specified is still null, try getting it from the base attribute
      if (vocabulary == null) {
        vocabulary = TransformUtils.getBaseVocabString(this.uimlDoc);
      }

      if (vocabulary == null) {
        throw new Exception("Vocabulary is not specified in a base attribute of the <presentation> section");
      }

      // Check if Transform supports mapping from the source vocabulary to
      // platform.
      if (!mapper.isValidVocabAndPlatform(vocabulary, platform)) {
        throw new Exception("No mapping data exists for " + vocabulary + "mapping to " + platform);
      }

      // Set the vocabulary and platform in the mapper.
      mapper.setVocabulary(vocabulary);
      mapper.setPlatform(platform);

      // Keep a reference to the UIMLDocument
      this.uimlDoc = uimlDoc;

      // Initialize the preference table
      preferences.initialize(uimlDoc, platform);

      // Build up the uiml structure first, then transform it
      transformUiml(this.uimlDoc.getUIML());
      return this.uimlDoc;
    }
    finally {
      done();
    }
  }

  /**
   * Transform the uiml root subtree
   */
  private void transformUiml(UIML uiml) throws Exception {
    if (uiml == null) {
      return;
    }

    // Get the UIMLDocument
    UIMLDocument uimlDoc = uiml.getDocument();

    // Set live mode off
    uimlDoc.setLive(false);

    List interfaces = uiml.getInterfaces();
    List templates = uiml.getTemplates();
    List peers = uiml.getPeers();
    List datas = uiml.getDatas();
    int i = 0;

    // Transform interfaces
    for (i = 0; i < interfaces.size(); i++) {
      transformInterface((Interface) interfaces.get(i));
    }

    // Transform templates
    for (i = 0; i < templates.size(); i++) {
      transformTemplate((Template) templates.get(i));
    }

    // Transform peers
    for (i = 0; i < peers.size(); i++) {
      transformPeers((Peers) peers.get(i));
    }

    // Transform data
    allPartsTable.putAll(dataPartReferenceTable);
    for (Iterator it = datas.iterator(); it.hasNext();) {
      Data data = (Data) it.next();
      transformData(data);
    }
    // Cleared after data so saved parts do not leak into a later document.
    dataPartReferenceTable.clear();
  }

  /**
   * Transform the uiml data subtree
   * 
   * @param data
   *          the data section to be transformed
   */
  private void transformData(Data data) throws Exception {
    if (data == null) {
      return;
    }

    List children = data.getChildren();
    for (int i = 0; i < children.size(); i++) {
      transformNonParts(((Part) children.get(i)).getChildren());
    }

  }

  /**
   * Transform the uiml interface subtree
   * 
   * @param intfc
   *          the interface to be transformed
   */
  private void transformInterface(Interface intfc) throws Exception {
    if (intfc == null) {
      return;
    }

    // New properties are collected per interface and flushed by addNewProperties at the end.
    newPropertiesTable.clear();

    // Clear data
    dataPartReferenceTable.putAll(allPartsTable);
    allPartsList.clear();
    allPartsTable.clear();
    registry.clear();

    List structures = intfc.getStructures();

    for (int i = 0; i < structures.size(); i++) {
      transformStructure((Structure) structures.get(i));
    }

    // Style is transformed after structures so the part table already holds every transformed
    // part.
    transformStyle(intfc.getActiveStyle());

    transformNonParts(intfc.getChildren());

    addNewProperties(intfc);
  }

  /**
   * Transform the uiml peers subtree
   * 
   * @param peers
   *          the peers to be transformed
   */
  private void transformPeers(Peers peers) throws Exception {
    if (peers == null) {
      return;
    }

    // Update/look up the presentation
    updatePresentation(peers);
  }

  /**
   * Transform the uiml template subtree
   * 
   * @param template
   *          the uiml template
   */
  private void transformTemplate(Template template) throws Exception {
    String atPart = null;
    String where = null;
    String wherePart = null;
    UIMLElement child;

    if (template == null) {
      return;
    }

    // Get child
    child = template.getChild();

    // Transform this element
    if (child instanceof Interface) {
      transformInterface((Interface) child);
    }
    else if (child instanceof Structure) {
      transformStructure((Structure) child);
    }
    else if (child instanceof Part) {
      // A lone part in a template is weighted as the whole of the progress.
      transformPart((Part) child, 100.0);
    }
    else if (child instanceof Restructure) {
      Template temp = null;
      Restructure restr = (Restructure) child;

      // Transform attributes
      atPart = restr.getAtPart();
      if (atPart != null) {
        restr.setAtPart(transformAtPart(atPart));
      }
      where = restr.getWhere();
      wherePart = restr.getWherePart();
      if (wherePart != null || where != null) {
        restr.setWherePart(transformWherePart(wherePart, where));
      }

      // Transform next template
      temp = restr.getTemplate();
      transformTemplate(temp);
    }

    // Transform the children, as appropriate
    transformNonParts(template.getChildren());

    if (child instanceof Interface) {
      addNewProperties((Interface) child);
    }

    if (child instanceof Part) {
      addNewProperties((Part) child);
      // After a part template, pending properties are dropped so they do not reach the next
      // template.
      newPropertiesTable.clear();
    }
  }

  /**
   * Transform the uiml structure subtree
   * 
   * @param structure
   *          the uiml structure
   */
  private void transformStructure(Structure structure) throws Exception {
    if (structure == null) {
      return;
    }

    List parts = structure.getParts();

    // Resolve separate style.
    // This is critical because we need the property-restructures to move the
    // properties to separate style instead of part properties.
    for (Iterator it = parts.iterator(); it.hasNext();) {
      // Runs before any part is transformed so property restructures see properties inside the
      // style.
      resolveSeparateStyle((Part) it.next());
    }
	// Parts accumulate across all structures of an interface, so later structures re-walk earlier
	// parts.
	allPartsList.addAll(parts);

    // Transform the parts
    for (Iterator it = allPartsList.iterator(); it.hasNext();) {
      // Each part gets an equal share of 100 units; with three parts each receives about 33.3.
      transformPart((Part) it.next(), 100.0 / allPartsList.size());
    }
  }

  /**
   * Resolve the separate and non-separate styles.
   */
  private void resolveSeparateStyle(Part part) {
    // Look at the children of the part
    for (Iterator it = part.getParts().iterator(); it.hasNext();) {
      resolveSeparateStyle((Part) it.next());
    }

    try {
      List properties = part.getProperties();
      Style style = part.getStyle();
      Property newProperty = null;

      // Create the style object if it doesn't exist
      if (style == null)
        style = UIMLElementFactory.createStyle(part);

      // Loop through the properties of the part.
      // If the properties are not in the style tag, add it there.
      for (Iterator it = properties.iterator(); it.hasNext();) {
        Property prop = (Property) it.next();

        // If the property does not already belong to the style
        if (prop.getParent() != style) {
          try {
            // Only properties outside the style are copied into it; creation errors skip that
            // property without stopping the rest.
            newProperty = UIMLElementFactory.createProperty(style);
            newProperty.setName(prop.getName());
            newProperty.setValue(prop.getValue());
          }
          catch (Exception e) {
          }
        }
      }
    }
    catch (ModelException e) {
    }
  }

  /**
   * Transform the uiml style subtree
   * 
   * @param style
   *          the uiml style
   */
  private void transformStyle(Style style) throws Exception {

    if (style == null) {
      return;
    }

    transformNonParts(style.getChildren());
  }

  /**
   * Transform the uiml structure subtree
   * 
   * @param part
   *          the uiml part
   */
  @SuppressWarnings("unchecked")
  private void transformPart(Part part, double base) throws Exception {
    List children;
    int i = 0;

    if (isTransformablePart(part)) {

      preferences.addMapping(part);

      correctFontTags(part);

      TransformPart tp = new TransformPart(part, mapper, allPartsTable, uimlDoc, registry);

      // Transform part
      try {
        tp.transform();
      }
      catch (Exception e) {
        System.err.println("Cannot transform this part: " + e);
        System.err.println("Continuing to the next part...");
      }

      children = part.getParts();
      if (children != null) {
        for (i = 0; i < children.size(); i++) {
          // Transforming a child may move it out of this list; the index is stepped back so the
          // element that slid into its slot is not skipped.
          int previousSize = children.size();
          // The share is split among the children plus the part itself: base 100 with three
          // children gives 25 to each.
          transformPart((Part) children.get(i), base / (children.size() + 1));
          // As children are moved out, this decrement must happen
          if (previousSize > children.size())
            i--;
        }
      }
    }
    else {
      children = part.getParts();
      if (children != null) {
        for (i = 0; i < children.size(); i++) {
          transformPart((Part) children.get(i), base / (children.size() + 1));
        }
      }
    }

    // The part reports its own share, matching the split used for its children.
    worked(base / (part.getParts().size() + 1));
  }

  /**
   * Does transformation-time processing on nodes that are not (structure level) parts
   * 
   * @param list
   *          the children to be processed. Conventionally, the element passed in will have been transformed already
   */

  private void transformNonParts(List<? extends INode> list) throws Exception {
    INode e;
    String ref = null;

    for (Iterator<? extends INode> it = list.iterator(); it.hasNext();) {
      e = it.next();
      // Don't process parts, call transformPart for them

      if (e instanceof Part) {
        Part p = (Part) e;
        // Check for references to parts
        String where = p.getWhere();
        String wherePart = p.getWherePart();

        if (wherePart != null || where != null)
          p.setWherePart(transformWherePart(wherePart, where));
      }
      else if (e instanceof Property) {
        // Properties of non-part nodes are rewritten against the transformed part names and may
        // add entries to the new-properties table.
        TransformProperty tp = new TransformProperty((Property) e, allPartsTable, registry, newPropertiesTable);
        tp.transform();
      }
      else if (e instanceof Event) {
        Event event = (Event) e;

        // Check if the event belongs to a part that has been transformed
        if (allPartsTable.containsKey(event.getPartName())) {
          TransformEvent te = new TransformEvent(event, allPartsTable, registry);
          te.transform();
        }
        else
          continue;
      }
      else if (e instanceof Restructure) {
        String atPart = null;
        String where = null;
        String wherePart = null;
        Restructure restr = (Restructure) e;
        // Transform attributes
        atPart = restr.getAtPart();
        if (atPart != null) {
          restr.setAtPart(transformAtPart(atPart));
        }
        where = restr.getWhere();
        wherePart = restr.getWherePart();
        if (wherePart != null || where != null) {
          restr.setWherePart(transformWherePart(wherePart, where));
        }

        // Transform next template
        Template temp = restr.getTemplate();
        transformTemplate(temp);
      }
      else if (e instanceof Template) {
        // A template itself needs no processing; only its children are descended into
      }
      // Check for stand-alone style subtrees
      else if (e instanceof Style) {
        // Styles not owned by a part, and styles of parts not in the table, are skipped together
        // with their children.
        if (!(e.getParent() instanceof Part)) {
          continue;
        }
        else {
          // Don't process styles of parts in the original allParts list
          ref = ((Part) e.getParent()).getId();
          if (!allPartsTable.containsKey(ref))
            continue;
        }
      }
      // Descend to the next part
      transformNonParts(e.getChildren());
    }
  }

  /**
   * Transform the wherePart field in a restructure template.
   * 
   * @param ref
   *          the wherePart field to be updated
   * @param where
   *          the where field ("before" or "after")
   * @return the UID of the first or last part to have the name, or the unchanged reference
   */
  private String transformWherePart(String ref, String where) {
    String pointer = null;
    Vector uids = null;

    // A renamed part may map to several new parts; "before" points at the first and "after" at the
    // last.
    uids = registry.getPartNameChange(ref);

    if (uids == null) {
      return ref;
    }
    else if ("before".equals(where)) {
      pointer = ((Part) uids.firstElement()).getId();
    }
    else if ("after".equals(where)) {
      pointer = ((Part) uids.lastElement()).getId();
    }
    else {
      return ref;
    }

    return pointer;
  }

  /**
   * Transform the atPart field in a restructure template.
   * 
   * @param atPart
   *          the atPart field to be updated
   * @return the UID of the last part to have the name, or the unchanged atPart
   */
  private String transformAtPart(String atPart) {
    Vector uids;

    uids = registry.getPartNameChange(atPart);
    // No name change is registered for this part
    if (uids == null) {
      return atPart;
    }

    // The last of the new parts stands in for the renamed part.
    return ((Part) uids.lastElement()).getId();
  }

  /**
   * Corrects the <part> tags that contain font information. In Java, the font-family, font-style, and font-size are
   * combined into a single font property.
   */
  private void correctFontTags(Part part) throws ModelException {

    // Determine the target platform
    String platLang = TransformUtils.getPlatformLanguage(platform);

    // Check to ensure that we are transforming to Java
    if (platLang.compareTo("Java") != 0) {
      return;
    }

    // Check the font properties of the given part
    Property fontFamily = part.getProperty("G:font-family");
    Property fontStyle = part.getProperty("G:font-style");
    Property fontSize = part.getProperty("G:font-size");

    // Check the case where no font properties were added
    if (fontFamily == null && fontStyle == null && fontSize == null) {
      return;
    }

    // Create the final font property. Remove each property after extracting the data.
    String fontFamilyValue;
    String fontStyleValue;
    String fontSizeValue;

    if (fontFamily == null) {
      // A missing piece is written as "*", so a size-only font becomes "*-*-12".
      fontFamilyValue = "*";
    }
    else {
      fontFamilyValue = (String) fontFamily.getValue();
      part.removeProperty(fontFamily);
    }

    if (fontStyle == null) {
      fontStyleValue = "*";
    }
    else {
      fontStyleValue = (String) fontStyle.getValue();
      part.removeProperty(fontStyle);
    }

    if (fontSize == null) {
      fontSizeValue = "*";
    }
    else {
      fontSizeValue = (String) fontSize.getValue();
      part.removeProperty(fontSize);
    }

    // Family, style and size are joined with hyphens in that fixed order, e.g. "Arial-bold-12".
    String finalizedFont = String.format("%s-%s-%s", fontFamilyValue, fontStyleValue, fontSizeValue);

    // Add the new font property to the part
    part.setProperty("font", finalizedFont);
    return;
  }

  /**
   * Check if a part is transformable.
   * 
   * @param part
   *          to check if the part should be transformed.
   * @return true if the part is transformable.
   */
  private boolean isTransformablePart(Part part) {
    String pClass = part.getPartClass();

    // A class shorter than two characters cannot carry a two-letter prefix and is never
    // transformed.
    if (pClass == null || pClass.length() < 2) {
      return false;
    }

    // Always return G, H, and J for current transformations.
    if (pClass.substring(0, 2).compareTo("G:") == 0) {
      return true; // always transform common parts to any platform
    }
    else if (pClass.substring(0, 2).compareTo("H:") == 0) {
      return true; // always transform HTML parts to any platform
    }
    else if (pClass.substring(0, 2).compareTo("J:") == 0) {
      return true; // always transform Java parts to any platform
    }
    else if (platform.indexOf("DOORS") >= 0) {
      // always transform windows parts to DOORS
      return true;
    }

    // Otherwise the part is transformable only if mapping data exists for it
    try {
      // Any failure while looking up mapping data counts as not transformable.
      if (mapper.getMappingData(part, false) != null) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Create/look up a presentation class and include its id...
   * 
   * @param peers
   *          the peers element
   */
  private void updatePresentation(Peers peers) throws ModelException {
    Presentation pres = null;
    Presentation curPres = null;

    String peerBase = null;
    String lang = null;
    String version = null;

    List presList = peers.getPresentations();

    ListIterator iter = null;
    boolean foundIt = false;

    // Get the active presentatation
    pres = peers.getActivePresentation();

    // Get peer id
    lang = TransformUtils.getPlatformLanguage(platform);
    if (lang == null) {
      lang = "";
    }
    version = TransformUtils.getPlatformLanguageVersion(platform);
    if (version == null) {
      version = "";
    }

    if (lang.equalsIgnoreCase("Java")) {
      // Java always uses the 1.5 peer base.
	  // This will override any version specified
      peerBase = "Java_1.5" + "_Soltano_1.0";
    }
	else {
		peerBase = lang + "_" + version + "_Soltano_1.0";
	}

	// Check to see if such a presentation exists
	iter = presList.listIterator();
	while (iter.hasNext()) {
	  curPres = (Presentation) iter.next();
	  if (curPres.getBase().equals(peerBase)) {
		foundIt = true;
		pres = curPres;
		break;
	  }
	}

	if (foundIt) {

	  // When a matching presentation is found, every other presentation is removed and the match
	  // becomes the active one with id "base".
	  peers.getPresentations().clear();
	  peers.addPresentation(pres);

	  // Reconfigure base
	  pres.setId("base");
	  peers.setActivePresentation("base");
	}
	else if (pres != null) {

	  // Reconfigure the current peers
	  pres.setBase(peerBase);
	}
  }

  /**
   * Adds the properties in new properties table to the UIML document.
   * 
   * @param intfc
   *          the interface which contains the active style
   */
  private void addNewProperties(Interface intfc) throws ModelException {
    Style activeStyle = intfc.getActiveStyle();
    HashSet hashSet = null;
    Iterator iter = null;
    String key = null;
    Vector vecProps = null;
    Property currentProp = null;

    for (Enumeration keys = newPropertiesTable.keys(); keys.hasMoreElements();) {
      key = (String) keys.nextElement();
      vecProps = newPropertiesTable.get(key);

      // Eliminate duplicates by using a hash set
      hashSet = new HashSet(vecProps);
      iter = hashSet.iterator();

      // Now iterate over the set
      while (iter.hasNext()) {
        currentProp = (Property) iter.next();

        // Check if separate property, if so, add that property to the associated part
        if (currentProp.isSeparate()) {

          // Get the part
          Part associatedPart = currentProp.getAffectedParts().get(0);
          if (associatedPart == null) {
            System.err.println("Warning:  New properties could not be added to the part named " + key + ".");
          }
          else {

            Style styleTag = associatedPart.getStyle();
            if (styleTag == null) {
              // Add a <style> tag to the part!
              UIMLElementFactory.createStyle(associatedPart);
            }

            // Add the property
            try {
              associatedPart.addProperty(currentProp);
            }
            catch (ReparentException re) {
              String errorMessage = String.format("Ignoring reparent exception. Property %s already exists.", currentProp
                  .getName());
              System.err.println(errorMessage);
            }
            catch (Exception e) {
              String errorMessage = "Warning:  There was a problem in adding the Property: " + currentProp.getName()
                  + " to Part: " + key + ".";
              System.err.println(errorMessage);
              e.printStackTrace();
              SoltanoLogger.error("com.soltano.transform", errorMessage, e);
            }
          }
        }
        else {
          // Non-separate properties go into the active style
          try {
            activeStyle.addProperty(currentProp);

          }
          catch (ReparentException re) {
            String errorMessage = "Warning:  The Property: " + currentProp.getName() + " already added to the Part: " + key
                + ".";
            System.err.println(errorMessage);
            SoltanoLogger.error("com.soltano.transform", errorMessage, re);
          }
        }
      }
    }

    // Cleared so properties are added to the document only once.
    newPropertiesTable.clear();
  }

  /**
   * Adds the properties in new properties table to the UIML document.
   * 
   * @param part
   *          the uiml part
   */
  @SuppressWarnings("unchecked")
  private void addNewProperties(Part part) throws ModelException {

    Vector properties = null;

    if (newPropertiesTable.containsKey(part.getId())) {
      properties = newPropertiesTable.get(part.getId());
      for (int i = 0; i < properties.size(); i++) {
        // Unlike the interface version, this neither removes duplicates nor catches reparent
        // failures, and it leaves the table filled.
        part.addProperty((Property) properties.get(i));
      }
    }

    List children = part.getParts();
    ListIterator iter = children.listIterator();
    while (iter.hasNext()) {
      addNewProperties((Part) iter.next());
    }
  }

  // ============================================
  // Progress monitor and cancellation support
  // ============================================

  public IProgressMonitor getMonitor() {
    return monitor;
  }

  /**
   * Sets the progress monitor for this controller. Should be non-null for the duration of the transformation.
   * 
   * @param monitor
   *          the progress monitor
   */
  public void setMonitor(IProgressMonitor monitor) {
    this.monitor = monitor;
    if (monitor != null) {
      // The task is sized at 100 units, matching the 100.0 base given to parts.
      monitor.beginTask("Transforming...", 100);
    }
  }

  /**
   * Increases the amount of work done if appropriate.
   * 
   * @param amount
   *          the amount of work (as a percentage of the total work)
   */
  protected void worked(double amount) {
    if (monitor != null) {
      workDone += amount;
      if (workDone >= 1.0) {
        monitor.worked((int) Math.floor(workDone));
        // Only the fractional remainder is carried, e.g. 2.7 reports 2 and keeps 0.7.
        workDone -= Math.floor(workDone);
      }
    }
  }

  /**
   * Called when done with the monitor.
   */
  protected void done() {
    if (monitor != null) {
      monitor.done();
    }
    monitor = null;
  }
}
