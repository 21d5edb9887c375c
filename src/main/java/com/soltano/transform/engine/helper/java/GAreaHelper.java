package com.soltano.transform.engine.helper.java;

import com.soltano.core.vc.ValueTranslator;
import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.dom.uiml.UIMLElementFactory;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ListIterator;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class GAreaHelper extends Border
{
    public void help(final Part thisElem) throws Exception
    {
        // The layout is rewritten before the inherited helper runs, so the inherited helper sees
        // the final layout name.
        this.doLayout(thisElem);
        super.help(thisElem);
        // Runs after the inherited helper, so the scroll sizing works on the part as that helper
        // left it.
        this.doScrollPane(thisElem);
    }

    private void doLayout(final Part thisElem) throws ModelException
    {
        Property property;
        // Only a grid layout with neither g:layoutcols nor g:layoutrows is changed; setting either
        // one keeps the grid layout.
        if ((property = thisElem.getProperty("g:layout")) != null
            && (property.getValue().toString()).equalsIgnoreCase("gridlayout"))
        {
            if (thisElem.getProperty("g:layoutcols") == null)
            {
                if (thisElem.getProperty("g:layoutrows") == null)
                {
                    // a grid layout without rows or columns becomes a grid bag layout
                    property.setValue("gridbaglayout");
                }
            }
        }
    }

    private void doScrollPane(final Part thisElem) throws ModelException
    {
        // Only G:Area and G:SplitAreaPane parts get scroll sizing; other part classes return
        // unchanged.
        if (!(thisElem.getPartClass().equals("G:Area")
            || thisElem.getPartClass().equals("G:SplitAreaPane")))
        {
            return;
        }
        // The g:scrollable value is lowercased before parsing, so "TRUE" also counts as true.
        if (thisElem.getProperty("g:scrollable") != null
            && Boolean.valueOf(thisElem.getProperty("g:scrollable")
                .getValue().toString().toLowerCase()))
        {
            // Width and height start at 1, so an area with no readable size still gets a positive
            // preferred size.
            int width = 1;
            int height = 1;
            int originx = 0;
            int originy = 0;

            ValueTranslator xlator =
                com.soltano.core.vc.ValueTranslator.getInstance();

            //Calculate from a panel-to-scrollpane point of view using
            //the panel size, and the maximum dimensions
            //and locations of its children

            //try to get the base panel's size
            UIDefaults defaults = UIManager.getDefaults();
            // A missing g:size, a failed translation or a missing ScrollBar.width default leaves
            // the size at 1x1.
            try
            {
                Dimension baseDimension =
                        (Dimension) xlator.translate(thisElem
                            .getProperty("g:size").getValue(),
                                java.awt.Dimension.class);
                //alter for scrollbars
                width = baseDimension.width
                    - ((Integer) defaults.get("ScrollBar.width")).intValue()
                    - 1;
                // Height is also reduced by ScrollBar.width, so the same scrollbar thickness is
                // taken from both axes. For example, a 300x200 panel with a 16-pixel scrollbar
                // gives 283x183.
                height = baseDimension.height
                    - ((Integer) defaults.get("ScrollBar.width")).intValue()
                    - 1;
            }
            catch (Exception e)
            {
                // keep the default size
            }
            //need to scan children as well, as some could be off the screen
            ListIterator pi = thisElem.getParts().listIterator();
            while (pi.hasNext())
            {
                Part child = (Part)pi.next();
                // A child without a readable size or location is left out of the bounds, and the
                // scan goes on with the next child.
                try
                {
                    Dimension dim =
                            (Dimension)xlator.
                                translate(child.getProperty("g:size").getValue(), Dimension.class);
                    Point loc =
                            (Point)xlator.
                                translate(child.getProperty("g:location").getValue(), Point.class);
                    // check for negative origins
                    if (loc.x < 0)
                    {
                        // originx ends as the largest distance any child reaches left of zero, so
                        // all children can later be shifted right by one amount.
                        if (Math.abs(loc.x) > originx)
                        {
                            originx = Math.abs(loc.x);
                        }
                    }
                    if (loc.y < 0)
                    {
                        if (Math.abs(loc.y) > originy)
                        {
                            originy = Math.abs(loc.y);
                        }
                    }
                    // check for size out of bounds
                    width = (width < (dim.width + loc.x)) ? (dim.width + loc.x) : width;
                    height = (height < (dim.height + loc.y)) ? (dim.height + loc.y) : height;
                }
                catch (Exception e)
                {
                    // can't even find a width/height for the child - give up
                }
            }
            // add negatives to everything, plus the biggest size
            Property propSize = UIMLElementFactory.createProperty(thisElem.getStyle());
            propSize.setName("j:preferredsize");
            // The shift is added to the size, so content pushed right or down by the shift still
            // fits. For example, 350,200 with originx 20 becomes "370,200".
            propSize.setValue(Integer.toString(width + originx) + "," + Integer.toString(height + originy));
            // if no need for any negativity return
            if (originy <= 0 && originx <= 0)
            {
                return;
            }
            // add negatives to locations
            ListIterator pi2 = thisElem.getParts().listIterator();
            while (pi2.hasNext())
            {
                Part child = (Part)pi2.next();
                try
                {
                    Point loc = (Point)xlator.
                        translate(child.getProperty("g:location").getValue(), Point.class);
                    loc.x = loc.x + originx;
                    loc.y = loc.y + originy;
                    // The location is written back as a string made by the translator, replacing
                    // the child's g:location value.
                    child.getProperty("g:location").
                        setValue((String)xlator.translate(loc, String.class));
                }
                catch (Exception e)
                {
                    // can't find location for child - skip it
                }
            }
        }
    }
}
