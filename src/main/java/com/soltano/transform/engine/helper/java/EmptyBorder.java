package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class EmptyBorder implements Conversion {

    /** Default constructor **/
    public EmptyBorder() {
    }
    
    /**
     * Return an EmptyBorder string of four values.
     * Two values (H,V) become (V/2,H/2,V/2,H/2), four values are kept as they are,
     * any other count gives an empty result.
     */
    public Vector convert( String value ) throws Exception {
        Vector retObj = new Vector();
        String[] valuesStr = value.split(",");
        StringBuffer retStr = new StringBuffer( "EmptyBorder," );
        
        // Integer halving rounds down, so "5,3" becomes "EmptyBorder,1,2,1,2".
        if (valuesStr.length == 2) {
        	int h = Integer.parseInt(valuesStr[0]);
        	int v = Integer.parseInt( valuesStr[1] );
        	h = h/2;
        	v = v/2;
        	retStr.append( v + "," + h + "," + v + "," + h );
        }else if (valuesStr.length == 4 ) {
        	int[] values = new int[4];
        	values[0] = Integer.parseInt( valuesStr[0] );
        	values[1] = Integer.parseInt( valuesStr[1] );
        	values[2] = Integer.parseInt( valuesStr[2] );
        	values[3] = Integer.parseInt( valuesStr[3] );
        	retStr.append( values[0] + "," + values[1] + "," + values[2] + "," + values[3] );
        }else {
            // Callers that read elementAt(0) will throw on this empty result.
            return retObj;  //nothing
        }
        retObj.add(retStr.toString());
        return retObj;        
    }
}
