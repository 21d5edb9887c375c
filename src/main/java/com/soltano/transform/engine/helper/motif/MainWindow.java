package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElement;
import com.soltano.dom.uiml.UIMLElementFactory;
import com.soltano.transform.engine.Conversion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class MainWindow extends FormLayout {

    /**
     * Fixed allowance subtracted from a decorated window's width for the frame.
     */
    private static final int rWidth = 12;
    /**
     * Fixed allowance subtracted from a decorated window's height for the title bar and frame.
     */
    private static final int rHeight = 30;

    /**
     * Shared by every instance; it keeps the generated form ids distinct across all windows
     * converted in one run.
     */
    private static int count = 0;

    /**
     * Function bits are combined with bitwise OR; only bit 0 is ever set before the flags are
     * added.
     */
    public static final int MWM_FUNC_ALL = 1 << 0;
    public static final int MWM_FUNC_RESIZE = 1 << 1;
    public static final int MWM_FUNC_MOVE = 1 << 2;
    public static final int MWM_FUNC_MINIMIZE = 1 << 3;
    public static final int MWM_FUNC_MAXIMIZE = 1 << 4;
    public static final int MWM_FUNC_CLOSE = 1 << 5;

    /**
     * Decoration bits are combined with bitwise OR in the same way as the function bits.
     */
    public static final int MWM_DECOR_ALL = (1 << 0);
    public static final int MWM_DECOR_BORDER = (1 << 1);
    public static final int MWM_DECOR_RESIZEH = (1 << 2);
    public static final int MWM_DECOR_TITLE = (1 << 3);
    public static final int MWM_DECOR_MENU = (1 << 4);
    public static final int MWM_DECOR_MINIMIZE = (1 << 5);
    public static final int MWM_DECOR_MAXIMIZE = (1 << 6);

    @Override
    public void help(Part p) throws Exception {

        // The superclass runs first, so the reshaping below works on whatever it left.
        super.help(p);

        // Massage a child frame to look more like a Shell
        if (p.getPartClass().equals("G:ChildFrame")) handleChildFrame(p);
        // Subtract the window decoration from the size
        reduceSize(p);

        // The returned part is the window itself, so the menu-bar search below runs over the
        // window's own children.
        Part layout = createLayoutComponent(p);

        // look for the menu bar
        ListIterator li = layout.getParts().listIterator();
        while (li.hasNext()) {
            Part part = (Part)li.next();
            if (part.getPartClass().equals("G:MenuBar")) {
                // When there are several menu bars, each match overwrites the property and the
                // last one wins.
                layout.setProperty("m:menuBar", part.getId());
            }
        }
    }

    /**
     * We can massage a child frame to look more like a "Java:Shell"
     *
     */

    private void handleChildFrame(Part p) throws ModelException {
        // we need to find the first parent that is a Shell
        // if there isnt one, we will leave the document alone

        UIMLElement parent = null;
        // The loop body is empty: the header climbs the ancestors until one is not a Part or has a
        // class containing "Shell".
        for ( parent = (UIMLElement)p.getParent();
            parent != null
            && parent instanceof Part
            && ((Part)parent).getPartClass().indexOf("Shell") == -1;
            parent = (UIMLElement)parent.getParent())
            ;
        // The loop can stop at a non-Part or at null, so the Shell test is repeated before the
        // match is used. The frame then moves up to be a child of that Shell.
        if (parent != null
            && parent instanceof Part
            && ((Part)parent).getPartClass().indexOf("Shell") != -1
            && parent != p.getParent()) {

            ((Part)parent).add(p);
        }

        int mwmDecorations = MWM_DECOR_ALL;
        int mwmFunctions = MWM_FUNC_ALL;

        Property resizable = p.getProperty("g:resizable");
        Property closable = p.getProperty("g:closable");
        Property iconifiable = p.getProperty("g:iconifiable");
        Property maximizable = p.getProperty("g:maximizable");

        // Only an explicit false counts; a missing property leaves the flags unchanged.
        if (resizable != null
            && !Boolean.valueOf(resizable.getValue().toString()).booleanValue()) {

            Property size = p.getProperty("g:size");
            if (size != null) {

                String k[] =
                new String[] { "m:minWidth",
                               "m:minHeight",
                               "m:maxWidth",
                               "m:maxHeight"};

                // The size is split on commas and indices wrap with modulo, so "400,300" gives min
                // and max of 400 wide and 300 high, and a single value fills all four.
                String v[] = size.getValue().toString().split(",");
                for (int i = 0; i < k.length; i++) {
                    Property prop
                        = UIMLElementFactory.createProperty(p.getStyle());
                    prop.setName(k[i]);
                    prop.setValue(v[i % v.length]);
                }
            }
            // These bits are set only when the window is not resizable.
            mwmFunctions |= MWM_FUNC_RESIZE;
            mwmDecorations |= MWM_DECOR_RESIZEH;
            p.removeProperty(resizable);
        }

        if (closable != null
            && !Boolean.valueOf(closable.getValue().toString()).booleanValue()) {
            mwmFunctions |= MWM_FUNC_CLOSE;
            p.removeProperty(closable);
        }
        if (iconifiable != null &&
            !Boolean.valueOf(iconifiable.getValue().toString()).booleanValue()) {

            mwmDecorations |= MWM_DECOR_MINIMIZE;
            mwmFunctions |= MWM_FUNC_MINIMIZE;
            p.removeProperty(iconifiable);
        }
        if (maximizable != null
            && !Boolean.valueOf(maximizable.getValue().toString()).booleanValue()) {

            mwmDecorations |= MWM_DECOR_MAXIMIZE;
            mwmFunctions |= MWM_FUNC_MAXIMIZE;
            p.removeProperty(maximizable);
        }


        Property pmwmDecorations =
            UIMLElementFactory.createProperty(p.getStyle());
        pmwmDecorations.setName("m:mwmDecorations");
        pmwmDecorations.setValue(Integer.toString(mwmDecorations));

        Property pmwmFunctions =
            UIMLElementFactory.createProperty(p.getStyle());
        pmwmFunctions.setName("m:mwmFunctions");
        // Functions are written in decimal like the decorations, so the flags 1|32 become "33".
        pmwmFunctions.setValue(Integer.toString(mwmFunctions));
    }


    /**
     * Only top containers and child frames lose the decoration allowance, and undecorated ones
     * keep their size.
     */
    private void reduceSize(Part p) throws ModelException {

        String cls = p.getPartClass();

        if (!(cls.equals("G:TopContainer")
             || cls.equals("G:ChildFrame"))) {
            return;
        }

        Property undecorated = p.getProperty("g:undecorated");
        Property size = p.getProperty("g:size");

        if (undecorated != null) {
            Object value = undecorated.getValue();
            // A value that does not read as "true", such as "yes", counts as decorated, so the
            // size is still reduced.
            if (value != null && Boolean.valueOf(value.toString()).booleanValue()) {
                return;
            }
        }

        // A size held as anything other than a String is left untouched.
        if (size != null && size.getValue() instanceof String) {
            String[] sSize = size.getValue().toString().split(",");

            // Integer.decode also takes hex and octal forms. Fewer than two fields or text that is
            // not a number throws out of help.
            int width = Integer.decode(sSize[0]).intValue();
            int height = Integer.decode(sSize[1]).intValue();

// TODO -- account for menus and toolbars.
            width -= rWidth;
            // Example: "640,480" becomes "628,450". Small sizes can go negative.
            height -= rHeight;

            size.setValue(Integer.toString(width) + "," +
                          Integer.toString(height));
        }
    }


    private Part createLayoutComponent(Part p) throws ModelException {
        // These are the properties we want to be inherted by the layout
        // component from the window
        Set requiredProperties = new HashSet();
        requiredProperties.add("g:bgcolor");

        List parts = p.getParts();

        Part newPart = UIMLElementFactory.createPart(p);
        // The counter is pre-incremented, so the first form ends in "_MainWindow_Form1".
        newPart.setId(p.getId() + "_MainWindow_Form" + (++count));
        newPart.setPartClass("Form");

        ListIterator li = parts.listIterator();
        while (li.hasNext()) {
            Part part = (Part)li.next();
            // Everything except menu bars is moved under the new form; menu bars stay on the
            // window.
            if (!part.getPartClass().equals("G:MenuBar"))
                newPart.addPart(part);
        }

        addRequiredPropertiesToLayout(p, newPart, requiredProperties);

        p.setProperty("m:workWindow", newPart.getId());

        // The window is returned, not the new form.
        return p;
    }


    private void addRequiredPropertiesToLayout(Part p, Part newPart, Set<String> requiredProperties)
                throws ModelException {
        Iterator<String> it = requiredProperties.iterator();

        while (it.hasNext()) {
            String property_name = it.next();
            Property property = p.getProperty(property_name);
            if (property != null) {
                // A style is created only when an inherited property is found, so a window with
                // nothing to inherit leaves the form without one.
                if (newPart.getStyle() == null) {
                    UIMLElementFactory.createStyle(newPart);
                }

                Property newProperty = UIMLElementFactory.createProperty(newPart.getStyle());
                newProperty.setName(property.getName());
                newProperty.setPartName(newPart.getId());
                newProperty.setValue(property.getValue());
                transformProperty(newProperty);
            }
        }
    }

    private void transformProperty(Property p) throws ModelException {
        // minimal destination vocabulary, i.e. translation map
        Map translations = new HashMap();
        // Map with value conversion helpers for destination vocaublary
        Map conversions = new HashMap();

        translations.put("g:bgcolor", "background");

        conversions.put("background", new Color());

        // Names are matched in lower case, as the part's properties are looked up. A name with no
        // entry in the map makes toString throw before the null check below is reached.
        String translation = translations.get(p.getName().toLowerCase()).toString();
        if (translation != null) {
            p.setName(translation);
        } else {
            return; // no translation exists, exit
        }
        Conversion c = (Conversion)conversions.get(p.getName());
        if (c != null) {
            try {
                // Only the first converted value is kept. Any conversion failure leaves the
                // original value in place.
                p.setValue(c.convert(p.getValue().toString()).elementAt(0));
            } catch (Exception ex) {
                // Failed to translate value, keep old value
            }
        }
    }
}
