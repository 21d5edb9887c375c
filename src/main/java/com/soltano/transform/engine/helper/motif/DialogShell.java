package com.soltano.transform.engine.helper.motif;

import com.soltano.dom.exception.ModelException;
import com.soltano.dom.uiml.Part;
import com.soltano.dom.uiml.Property;
import com.soltano.transform.engine.Helper;

public class DialogShell implements Helper {

    private static final int rWidth = 12;
    private static final int rHeight = 30;

    /** This implementation
     * counter measures the overhead of the top level window.
     * The size of the part of type class G:TopContainer
     * is lowered by this overhead.
     *
     * The operation will be applied on the 'g:size' property of simple string type.
     * It will reduce the width by 12 pixels and the height by 30 pixels
     *
     */
    @Override
    public void help(Part p) throws Exception {
	reduceSize(p);
    }

    private void reduceSize(Part p) throws ModelException {
	// Only parts of class G:TopContainer are resized; every other part is left unchanged.
	if (!p.getPartClass().equals("G:TopContainer")) {
	    return;
	} else {
	    Property partSize = p.getProperty("g:size");
	    if (partSize != null && (partSize.getValue() instanceof String)) {
		String partSizeStr = partSize.getValue().toString();
		// The size must be "width,height"; a missing field or a non-numeric one throws, and
		// nothing stops results from dropping below zero.
		String wxhSizeStrArr[] = partSizeStr.split(",");
		int intSizeArr[] = { Integer.decode(wxhSizeStrArr[0]).intValue(),
				     Integer.decode(wxhSizeStrArr[1]).intValue() };		
		// For example, "400,300" becomes "388,270".
		intSizeArr[0] -= rWidth;
		intSizeArr[1] -= rHeight;
		String widthStr = Integer.toString(intSizeArr[0]);
		String heightStr = Integer.toString(intSizeArr[1]);
		partSize.setValue(""+widthStr+","+heightStr);
	    }
	}
    }
}
