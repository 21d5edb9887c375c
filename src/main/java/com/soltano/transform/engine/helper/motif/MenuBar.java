/*
 * Reorders a menu bar's child parts. When the bar has g:rightjustifylastmenu, it names the cascade
 * button of the last G:Menu child as the help widget.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Helper;

import java.util.List;
import java.util.ListIterator;

/**
 * Helper for Java:MenuBar
 *
 */

public class MenuBar implements Helper  {

    public void help(Part p) throws Exception {

        // Step -1 : Change the hierarchy by moving each child part
        // to the front of the menu bar
        List plist = p.getParts();
        // Each child is removed and put back at index 0 in the order the iterator yields it, so
        // later children end up ahead of earlier ones.
        ListIterator li = plist.listIterator();
        while (li.hasNext()) {
            Part part = (Part)li.next();
            p.removePart(part);
            p.addPart(part, 0);
        }

        // Only the property's presence is checked, not its value.
        Property property = p.getProperty("g:rightjustifylastmenu");
        if (property != null) {

            List list = p.getParts();
            if (list.isEmpty()) {
                return;
            }
            // Scanning back from the end finds the last G:Menu; the index falls to -1 if there is
            // none.
            int index = list.size() - 1;

            // find the last menu
            while(index >= 0 && !((Part)list.get(index)).getPartClass().equals("G:Menu")) {
                index--;
            }
            if (index < 0) {
                return;
            }

            Part menuItem = (Part)list.get(index);
            if (menuItem.getPartClass().equals("G:Menu")) {
                Property helpWidget =
                        UIMLElementFactory.createProperty(p.getStyle());
                helpWidget.setName("m:menuHelpWidget");
                // The id matches the one Menu gives its cascade button: the menu id plus
                // "_cascadeButton".
                helpWidget.setValue(menuItem.getId() + "_cascadeButton");
            }

        }
    }


}
