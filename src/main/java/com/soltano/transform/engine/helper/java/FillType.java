/*
 * Maps a fill name to its FILL_ constant name, returned as the only element of a Vector. Matching
 * is exact and case-sensitive.
 */
package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class FillType implements Conversion {

    /** Default constructor **/
    public FillType() {
    }
    
    /**
     * Return one of the following: FILL_TEXTURE, FILL_SOLID, FILL_IMAGE, FILL_NONE
     */
    public Vector convert( String value ) throws Exception {
        Vector retObj = new Vector();
        
     if ( value.equals( "TEXTURE" ) ) {
        	retObj.add("FILL_TEXTURE");
        } else if ( value.equals( "SOLID" ) ) {
        	retObj.add("FILL_SOLID");
        } else if ( value.equals( "IMAGE" ) ) {
        	retObj.add("FILL_IMAGE");
        } else {
    		// Any other value, including "solid" written in lowercase, ends here.
    		retObj.add("FILL_NONE");
        }
        return retObj;
    }
}
