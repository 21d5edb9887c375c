/*
 * Runs FormLayout's handling first, then prepares a scrolled window for Motif. A container part
 * gets an m:workWindow id, the XmWORK_AREA child type, and a form size large enough for all its
 * children, with children at negative positions shifted. A part whose class is a key in
 * transformMap instead gets an m:workWindow id that points at a generated child of the mapped
 * class.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.core.vc.ValueTranslator;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * Helper for JScrollPane.
 * First, it names a <Form> which will be used
 * as the workWindow. It also creates a scrolledWindowChildType and sets it to XmWORK_AREA.
 *
 */

public class ScrolledWindow  extends FormLayout {

    /**
     * The value is the class name used in the work window id. G:Table has a null value: it still
     * takes the mapped branch, but no property is added for it.
     */
    private static Map transformMap = new HashMap();
    static {
        transformMap.put("G:List", "List");
        transformMap.put("G:TextBox", "Text");
        transformMap.put("G:Table", null);
    }


    public void help(Part p) throws Exception {

        super.help(p);

        // The key set is tested, not the value, so G:Table lands in the else branch even though
        // its value is null.
        if (!transformMap.keySet().contains(p.getPartClass())) {
            // An existing m:workWindow is kept, but the form size is still computed below.
            if (p.getProperty("m:workWindow") == null) {
                Property workWindowProperty = UIMLElementFactory.createProperty(p.getStyle());
                workWindowProperty.setName("m:workWindow");
                String workWindow = p.getId();
                Property border = p.getProperty("g:border");
                Property title = p.getProperty("g:title");

                // if there is a border or title, then there is a level of indirection
                // between the ScrolledWindow and its workWindow component
                if (border != null || title != null) {
                    workWindow += "_" + "ScrolledWindow0";
                }
                // For id "sp" this gives "sp_Form0", or "sp_ScrolledWindow0_Form0" when the part
                // has a border or title.
                workWindow += "_" + "Form" + "0";
                workWindowProperty.setValue(workWindow);

                Property scrolledWindowChildType = UIMLElementFactory.createProperty(p.getStyle());
                scrolledWindowChildType.setName("m:scrolledWindowChildType");
                scrolledWindowChildType.setValue("XmWORK_AREA");
            }

            // The form must cover every child; children at negative
            // locations are shifted by the largest negative offset
            int formWidth = 1;
            int formHeight = 1;
            int offsetX = 0;
            int offsetY = 0;

            ValueTranslator vc = ValueTranslator.getInstance();
            try {
                // If g:size is missing, reading its value throws. The exception is swallowed and
                // the 1x1 default stays.
                Dimension formSize = (Dimension)vc.translate(p.getProperty("g:size").getValue(), Dimension.class);
                formWidth = formSize.width;
                formHeight = formSize.height;
            } catch (Exception ex) {
            }

            ListIterator li = p.getParts().listIterator();
            while (li.hasNext()) {
                Part widget = (Part)li.next();
                Dimension widgetSize = null;
                Point widgetLocation = null;
                // conservative exception handling here so that we can
                // sensibly handle null properties below
                try {
                    // A child missing either size or location is skipped: it adds neither an
                    // offset nor an extent.
                    widgetSize = (Dimension)vc.translate(widget.getProperty("g:size").getValue(), Dimension.class);
                    widgetLocation = (Point)vc.translate(widget.getProperty("g:location").getValue(), Point.class);
                    // The offsets record the most negative x and y seen among all children.
                    if (widgetLocation.x < 0
                        && Math.abs(widgetLocation.x) > offsetX) {
                        offsetX = Math.abs(widgetLocation.x);
                    }
                    if (widgetLocation.y < 0
                        && Math.abs(widgetLocation.y) > offsetY) {
                        offsetY = Math.abs(widgetLocation.y);
                    }
                    // The extent is the child's size plus its unshifted location. For a 100-wide
                    // form, a child 50 wide at x=-10 reaches 40, so the width stays 100.
                    formWidth = formWidth < widgetSize.width + widgetLocation.x
                                ? widgetSize.width + widgetLocation.x : formWidth;
                    formHeight = formHeight < widgetSize.height + widgetLocation.y
                                ? widgetSize.height + widgetLocation.y : formHeight;
                } catch (Exception ex) {
                }
            }

            Property formWidthProp = UIMLElementFactory.createProperty(p.getStyle());
            formWidthProp.setName("m:formWidth");
            // The offset is added so the shifted children still fit. In the example above, offsetX
            // is 10, giving a formWidth of 110.
            formWidthProp.setValue(String.valueOf(formWidth + offsetX));

            Property formHeightProp = UIMLElementFactory.createProperty(p.getStyle());
            formHeightProp.setName("m:formHeight");
            formHeightProp.setValue(String.valueOf(formHeight + offsetY));

            // now adjust all contained elements
            if (offsetX > 0 || offsetY > 0) {
                li = p.getParts().listIterator();
                while (li.hasNext()) {
                    Part widget = (Part)li.next();
                    try {
                        Point widgetLocation = (Point)vc.translate(widget.getProperty("g:location").getValue(), Point.class);
                        widgetLocation.x += offsetX;
                        widgetLocation.y += offsetY;
                        // The shifted point is turned back into a String so it has the same form
                        // as the original location value.
                        widget.getProperty("g:location").setValue((String)vc.translate(widgetLocation, String.class));
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            // check transform map for appropriate content, if any exists
            // otherwise, refrain from adding property
            String childClass = (String)transformMap.get(p.getPartClass());
            if (childClass == null) {
                // This is G:Table's case: it has no child class, so no work window is named.
                return;
            }
            String workWindow = p.getId() + "_";
            if (p.getProperty("g:border") != null
                || p.getProperty("g:title") != null) {
                workWindow += "ScrolledWindow0_";
            }
            // For id "sp" mapped to List this gives "sp_List0", or "sp_ScrolledWindow0_List0" when
            // the part has a border or title.
            workWindow += childClass + "0";
            Property workWindowProperty = UIMLElementFactory.createProperty(p.getStyle());
            workWindowProperty.setName("m:workWindow");
            workWindowProperty.setValue(workWindow);
        }
    }
}
