/*
 * Builds an XLFD font name from a name of the form family-style-size. convert layers the parsed
 * family, weight, slant and pointsize over the defaults set up in the constructor. getXLFDString
 * then joins all fields in xlfdFieldNames order with "-". A name without any dash makes the array
 * lookups throw and yields the defaults alone.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Properties;
import java.util.Vector;

/**
 * Maps a BWT font name to an XLFD font string.
 * 
 */
public class Font implements Conversion {

    private static final String FONT_SEPARATOR = "-";

    /**
     * Value of each XLFD field when the parsed name supplies none. xlfdProps in convert reads
     * through to these.
     */
    private final Properties xlfdDefaultProps = new Properties();
    
    /**
     * The order of this array is the field order of the output string. The first entry is empty by
     * default, so results start with a dash.
     */
    private final String[] xlfdFieldNames = { "fontregistry", "foundry", "family", "weight", "slant", "setwidth", "style",
					"pixelsize", "pointsize", "resx", "resy", "spacing", "avewidth", "registry",
                "encoding" };
    
    /**
     * Lowercased family names mapped to X font families. Unlisted names fall back to the default
     * family.
     */
    private final Properties fontNames = new Properties();

    public Font () {
        xlfdDefaultProps.setProperty( xlfdFieldNames[0], "" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[1], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[2], "helvetica" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[3], "medium" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[4], "r" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[5], "normal" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[6], "" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[7], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[8], "120" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[9], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[10], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[11], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[12], "*" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[13], "iso8859" );
        xlfdDefaultProps.setProperty( xlfdFieldNames[14], "1" );

        fontNames.setProperty( "serif", "times" );
        fontNames.setProperty( "sansserif", "helvetica" );
        fontNames.setProperty( "monospaced", "courier" );
        fontNames.setProperty( "sans", "helvetica" );
        fontNames.setProperty( "mono", "courier" );
        fontNames.setProperty( "dialog", "helvetica" );
        fontNames.setProperty( "dialoginput", "courier" ); 
        fontNames.setProperty( "default", "fixed" ); 
    }

    
    /*
     The font name is expected as family-weightAndSlant-size,
     for example "serif-Bold-18".
     Malformed names fall back to the default XLFD font.
    */
     
    @Override
    public Vector convert(String bwtFont) throws Exception {
        Vector ret = new Vector();
        // Properties with defaults, so the put calls below override fields only in this copy and
        // the shared defaults stay unchanged between calls.
        Properties xlfdProps = new Properties( xlfdDefaultProps );
        
        String bwtProps[] = bwtFont.split( FONT_SEPARATOR );
    	
    	try {
        	String familyName = "";
        	
        	// Every part but the last two forms the family, rejoined with dashes. So
        	// "sans-serif-Bold-18" gives family "sans-serif", which is not in fontNames and thus
        	// becomes helvetica.
        	for( int i = 0; i < bwtProps.length-2; i++ ) {
        	    familyName += bwtProps[i];
                if( i != bwtProps.length-3 )
                    familyName += FONT_SEPARATOR;
        	}
        	
        	// For example, "serif-BoldItalic-18" gives times, bold, i and 180, producing
        	// "-*-times-bold-i-normal--*-180-*-*-*-*-iso8859-1".
        	String weightAndSlant = bwtProps[bwtProps.length-2];
        	String pointSize = bwtProps[bwtProps.length-1];
        	
        	xlfdProps.put( "family", convertFamilyName( familyName ) );
        	xlfdProps.put( "weight", convertWeight( weightAndSlant ) );
        	xlfdProps.put( "slant", convertSlant( weightAndSlant ) );
    	    xlfdProps.put( "pointsize", convertPointSize( pointSize ) );
    	    
    	    ret.add( getXLFDString( xlfdProps ) );
    	} 
    	catch(IndexOutOfBoundsException e){
    	    ret.add( getXLFDString( xlfdDefaultProps ) );
    	} 
        return ret;
    } 

    private String getXLFDString( Properties xlfdProps) {
        StringBuffer xlfdString = new StringBuffer();
        for( int i = 0; i < xlfdFieldNames.length; i++ ) {
            // Unlike get, getProperty also consults the default Properties, which is why both the
            // overrides from convert and the untouched defaults appear.
            final String propValue = xlfdProps.getProperty( xlfdFieldNames[i] );
            xlfdString.append( propValue );
            
            if ( i < xlfdFieldNames.length-1 )
                xlfdString.append( FONT_SEPARATOR );
        }
        return xlfdString.toString();
    }

    private String convertFamilyName( String familyName ) {
        String xlfdName = fontNames.getProperty( familyName.toLowerCase(), "") ;
        
        if( xlfdName.length() > 0 )
            return xlfdName;
        
        return xlfdDefaultProps.getProperty( "family" );
    }
    
    /**
     * The test is a case-insensitive substring check, so "Bold", "BOLDITALIC" and "semibold" all
     * give bold. Any other weight keeps medium.
     */
    private String convertWeight( String weightAndSlant  ) {
        if( weightAndSlant.toLowerCase().indexOf( "bold" ) != -1 )
            return "bold";
        
        return xlfdDefaultProps.getProperty( "weight" );
    }
    
    private String convertSlant( String weightAndSlant  ) {
        if( weightAndSlant.toLowerCase().indexOf( "italic" ) != -1 )
            return "i";
        
        return xlfdDefaultProps.getProperty( "slant" );
    }
    
    /**
     * XLFD point size is in tenths of a point, so 18 becomes 180. A non-numeric size keeps 120.
     */
    private String convertPointSize( String fontSize ) {
        try { 
            int size = Integer.parseInt( fontSize );
            return new Integer( size * 10 ).toString();
        } catch(NumberFormatException e) {
            return xlfdDefaultProps.getProperty( "pointsize" );
        }
    }
    
}
