package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Conversion;
import com.soltano.transform.engine.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Helper for Java:Menu
 *
 */

public class Menu implements Helper  {


    /**
     * Only properties named here are moved to the cascade button; the mapped names also select the
     * colour converters.
     */
    private static Map translationMap = new HashMap();

    static {
        translationMap.put("g:title", "labelString");
        translationMap.put("g:bgcolor", "background");
        translationMap.put("g:fgcolor", "foreground");
        translationMap.put("g:mnemonic", "mnemonic");
    }

    public void help(Part p) throws Exception {

        // Step -1 : Change the hierarchy by moving each child part
        // to the front of the Menu
        List plist = p.getParts();
        ListIterator li = plist.listIterator();
        // Each part is moved to index 0 while the list is being walked. Whether this reverses the
        // order depends on how getParts relates to the live child list.
        while (li.hasNext()) {
            Part part = (Part)li.next();
            p.removePart(part);
            p.addPart(part, 0);
        }

        // step 0 : create a cascade button whose parent is the current
        // parent of the Menu
        Part cb = createCascadeButton(p);
        // Title is normally moved and renamed by createCascadeButton, so this finds it only if the
        // title was not moved there.
        Property title = p.getProperty("g:title");
        if (title != null) {
            title.setName("labelString");
            cb.add(title);
        }
    }

    private Part createCascadeButton(Part p) throws ModelException {
        Part parent = (Part)p.getParent();
        int index = parent.getChildren().indexOf(p);

        // if the parent is a menuPane then this will be acting like a menuItem
        if (parent.getPartClass().equals("PulldownMenu")) {
            // Inside a PulldownMenu the button is placed one slot earlier. An index of 0 becomes
            // -1, and a menu not found in its parent gives -2.
            index--;
        }

        Part cb = UIMLElementFactory.createPart(parent, index);
        cb.setId(p.getId() + "_" + "cascadeButton");
        cb.setPartClass("CascadeButtonGadget");

        ListIterator li = p.getProperties().listIterator();

        // if a property has useGadget==false or sets a background
        // then this is not a gadget
        while (li.hasNext()) {
            Property prop = (Property)li.next();
            if (prop.getName().equals("m:useGadget")) {
                String value = prop.getValue().toString();
                if (value.toLowerCase().equals("false")) {
                    cb.setPartClass("CascadeButton");
                }
            }
            // Any name that contains bgcolor or background forces a full CascadeButton, even when
            // useGadget is true.
            if (prop.getName().indexOf("bgcolor") != -1
                || prop.getName().indexOf("background") != -1) {
                cb.setPartClass("CascadeButton");
            }
        }

        cb.setProperty("subMenuId", p.getId());

        // move properties to cascade button
        li = p.getProperties().listIterator();
        while (li.hasNext()) {
            Property prop = (Property)li.next();

            // Iterators are restarted after each move because removing a property invalidates the
            // current one; unmapped properties are visited again on each pass.
            if (translationMap.containsKey(prop.getName())) {

                transformProperty(prop);

                p.removeProperty(prop);
                cb.addProperty(prop);

                // relist
                li = p.getProperties().listIterator();
            }
        }

        return cb;
    }

    private void transformProperty(Property p) throws ModelException {
        // Map with value conversion helpers for destination vocaublary
        Map conversions = new HashMap();

        conversions.put("background", new Color());
        conversions.put("foreground", new Color());

        // The property is renamed here, so the converter lookup below uses the new name.
        String translation = translationMap.get(p.getName()).toString();
        if (translation != null) {
            p.setName(translation);
        } else {
            return; // no translation exists, exit
        }
        Conversion c = (Conversion)conversions.get(p.getName());
        if (c != null) {
            try {
                p.setValue(c.convert(p.getValue().toString()).elementAt(0));
            } catch (Exception ex) {
                // Failed to translate value, keep old value
            }
        }
    }
}
