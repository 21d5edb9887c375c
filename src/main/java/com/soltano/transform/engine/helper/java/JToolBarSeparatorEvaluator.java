/*
 * Reports true only when a part's parent is itself a Part whose class is exactly "JToolBar". A
 * missing parent, or a parent of another type, gives false.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.dom.uiml.Part;
import com.soltano.transform.engine.CustomConditional;

public class JToolBarSeparatorEvaluator implements CustomConditional
{
    /**
     * @see CustomConditional#evaluate(Part)
     */
    public boolean evaluate(Part child)
    {
        if (child.getParent() != null
            && child.getParent() instanceof Part)
        {
            return ((Part) child.getParent()).getPartClass().equals("JToolBar");
        }
        else
        {
            return false;
        }
    }
}
