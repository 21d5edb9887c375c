package com.soltano.transform.engine;

import com.soltano.dom.IParser;
import com.soltano.dom.uiml.UIML;
import com.soltano.dom.uiml.UIMLDocument;
import com.soltano.dom.uiml.impl.UIMLDocumentImpl;
import com.soltano.dom.uiml.parser.UIMLParser;

import java.io.ByteArrayInputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The interface for the UIML tranformation tool.
 * 
 */
public class TransformEngine {

  // The controller does all the processing.
  private TransformController controller = new TransformController();
  /**
   * Shared across all engines; the increment is not synchronized.
   */
  private static int copyCount = 0; // Used to name copied documents

  /**
   * Constructs a new TransformEngine.
   */
  public TransformEngine() {
  }
  
  public IProgressMonitor getMonitor() {
    return controller.getMonitor();
  }
  
  public void setMonitor(IProgressMonitor monitor) {
    controller.setMonitor(monitor);
  }
  
  /**
   * Transforms the given <code>uimlDoc</code> to the <code>platform</code>.
   * 
   * @param uimlDoc
   *          the source UIML document
   * @param platform
   *          the target platform
   * @return the transformed UIML document
   */
  public UIMLDocument transform(UIMLDocument uimlDoc, String platform)
      throws Exception {		
    // Null makes the controller read the vocabulary from the presentation base attribute.
    String vocabulary = null; // Vocabulary is extracted from the UIML document base
    UIMLDocument transformed = null;
    
    try {
      transformed = controller.transform(uimlDoc, vocabulary, platform);
      return transformed;
    } catch (Exception ex) {
      // Go ahead and print stack trace if not specific exception
      String exMessage = ex.getMessage();
      // Exceptions without a message are replaced by a generic one after their trace is printed;
      // others are rethrown unchanged.
      if(exMessage == null) {
        ex.printStackTrace();
        throw new Exception("Internal error");
      } else
        throw ex;
    }
  }
  
  /**
   * Transforms the given <code>uiml</code> to the <code>platform</code>.
   * 
   * @param uiml
   *          the source UIML object
   * @param platform
   *          the target platform
   * @return the transformed UIML object
   */
  public UIML transform(UIML uiml, String platform) throws Exception {
    String vocabulary = null; // Vocabulary is extracted from the UIML document base
    UIML transformed = null;
    
    try {
      transformed = controller.transform(uiml, vocabulary, platform);
      return transformed;
    } catch (Exception ex) {
      // Go ahead and print stack trace if not specific exception
      String exMessage = ex.getMessage();
      if(exMessage == null) {
        ex.printStackTrace();
        throw new Exception("Internal error");
      } else
        throw ex;
    }
  }
  
  /**
   * Transforms the given <code>uimlDoc</code> to the <code>platform</code>. This will copy the source document so
   * as to leave the original source document unmodified.
   * 
   * @param uimlDoc
   *          the source UIML document
   * @param platform
   *          the target platform
   * @return the transformed UIML document
   */
  public UIMLDocument transformCopy(UIMLDocument uimlDoc, String platform)
      throws Exception {
      
    // copy the document by printing the string contents and reparsing
    String docStr = null;
    // This document only claims a unique name and is replaced at once by the parsed copy.
    UIMLDocument copyDoc = new UIMLDocumentImpl("TECopyDoc" + (copyCount++));
    IParser parser = new UIMLParser();

    docStr = uimlDoc.toString();
    // Serialising and reparsing gives a separate tree, so the source stays unmodified; the bytes
    // are UTF-8, as the document's XML declaration says.
    ByteArrayInputStream inStr = new ByteArrayInputStream(docStr.getBytes("UTF-8"));
    copyDoc = (UIMLDocument)parser.parse(inStr, null, null);

    // transform the copied document
    copyDoc = transform(copyDoc, platform);
    
    // normalize the document for structure IDs
    TransformedElementIDResolver.normalizeDocumentIDs(copyDoc);
      
    return copyDoc;
  }
}
