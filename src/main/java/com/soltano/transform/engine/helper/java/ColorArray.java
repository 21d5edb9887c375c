package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class ColorArray implements Conversion {

    /** Default constructor **/
    public ColorArray() {
    }
    
    
    /**
     * Converts a ';' separated list of RGB colors to a ';' separated list of java hex colors
     */
    public Vector convert( String value ) throws Exception {
        // Each entry goes through RGBtoJavaHex, and the results are joined with ';' in the same
        // order.
        String[] colorList = value.split(";");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < colorList.length; i++) {
            String hexValue = (String)(new RGBtoJavaHex()).convert(colorList[i]).get(0);
            sb.append(hexValue);
            if (i+ 1 < colorList.length) {
                sb.append(";"); 
            }
        }
        Vector retObj = new Vector();
        retObj.add(sb.toString());
        return retObj;
    }
}
