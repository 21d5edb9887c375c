package com.soltano.transform.engine.helper.java;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 This Conversion returns one of the following setting for alpha composite:
 SRC_OVER, DST_OVER, CLEAR, DST, SRC, XOR, SRC_IN, SRC_OUT, DST_IN, DST_OUT, SRC_ATOP, DST_ATOP
 @see Conversion
**/
public class AlphaCompositing implements Conversion {

    /** Default constructor **/
    public AlphaCompositing() {
    }
    
    
    /**
     * Return an alpha compositing rule, default if anything else than the type includen in the list: SRC_OVER 
     */
    public Vector convert( String value ) throws Exception {
        Vector retObj = new Vector();
        
     // Matching is case sensitive; unknown values, such as lowercase names, fall back to SRC_OVER.
     if ( value.equals( "CLEAR" ) ) {
        	retObj.add("CLEAR");
        } else if ( value.equals( "DESTINATION" ) ) {
        	retObj.add("DST");
        } else if ( value.equals( "DESTINATION_ATOP" ) ) {
        	retObj.add("DST_ATOP");
        } else if ( value.equals( "DESTINATION_IN" ) ) {
        	retObj.add("DST_IN");
        } else if ( value.equals( "DESTINATION_OUT" ) ) {
        	retObj.add("DST_OUT");
        } else if ( value.equals( "DESTINATION_OVER" ) ) {
        	retObj.add("DST_OVER");
        } else if ( value.equals( "SOURCE" ) ) {
        	retObj.add("SRC");
        } else if ( value.equals( "SOURCE_ATOP" ) ) {
        	retObj.add("SRC_ATOP");
        } else if ( value.equals( "SOURCE_IN" ) ) {
        	retObj.add("SRC_IN");
        } else if ( value.equals( "SOURCE_OUT" ) ) {
        	retObj.add("SRC_OUT");
        } else if ( value.equals( "SOURCE_OVER" ) ) {
        	retObj.add("SRC_OVER");
        } else if ( value.equals( "XOR" ) ) {
        	retObj.add("XOR");
        } else {
    		retObj.add("SRC_OVER");
        }
        return retObj;
    }

}
