/*
 * Converts a color given as a java.awt.Color constant name, an RGB or alpha-RGB comma list, or a
 * hex number into a 0xRRGGBB string. checkColor picks the input kind, and convert builds the
 * result through genericRGBToUILRGB or, for hex input, by splitting the bytes itself.
 */
package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * A BWT-Conversion Helper.
 * 
 */
public class Color implements Conversion {
        /**
         * Input kinds returned by checkColor and switched on in convert.
         */
        private final int NOTACOLOR = -1;
	private final int RGB = 0;
	private final int aRGB = 1;   // red, green, blue, alpha
	private final int HEX = 2;

    @Override
    public Vector convert(String color) throws Exception {
       Vector ret = new Vector();
       
       // Each branch adds the same string twice, so the vector always holds two equal entries.
       switch (checkColor(color)) {
       case NOTACOLOR :
            try {
		int red, green, blue;

		// A non-numeric value is read as a constant name on java.awt.Color, so "red" becomes RED,
		// then 255,0,0, then 0xff0000. Any failed lookup falls back to light gray, 0xc0c0c0.
		java.lang.reflect.Field field = java.awt.Color.class.getField(color.toUpperCase());
		java.awt.Color clr = (java.awt.Color)field.get(null);
		red = clr.getRed();
		green = clr.getGreen();
		blue = clr.getBlue();
		String rgb = new String (""+red+","+green+","+blue);
		ret.add(genericRGBToUILRGB(rgb));
		ret.add(genericRGBToUILRGB(rgb));
	    } catch (Exception e) {
		ret.add(genericRGBToUILRGB("192,192,192"));
		ret.add(genericRGBToUILRGB("192,192,192"));
	    }
	    break;
	case RGB :
	    ret.add(genericRGBToUILRGB(color));
	    ret.add(genericRGBToUILRGB(color));
	    break;
	case aRGB :
	    ret.add(genericRGBToUILRGB(color));
	    ret.add(genericRGBToUILRGB(color));
	    break;
	case HEX :
	    int hextoInt = Integer.parseInt(color, 16);
	    String converted = new String("0x");
	    converted += zeroExtend(Integer.toString((hextoInt >> 16) & 0x0FF, 16));
	    converted += zeroExtend(Integer.toString((hextoInt >> 8) & 0x0FF, 16));
	    converted += zeroExtend(Integer.toString(hextoInt & 0x0FF, 16));
	    ret.add(converted);
	    ret.add(converted); 
	    break;
	}
	return ret;
    }
    
    private int checkColor(String color) {
	String[] rgbColors = color.split(",");
	// Three comma-separated parts mean RGB and four mean alpha-RGB. Anything else is tried as a
	// hex number, so "ff8000" is HEX and "red" is NOTACOLOR.
	if (rgbColors.length == 3) {
	    return RGB;
	} else if (rgbColors.length == 4) {
	    return aRGB;
	}

	try {
	    Integer.parseInt(color, 16);
	} catch(NumberFormatException e) {
	    return NOTACOLOR;
	} 
	return HEX;
    }
    
    private String genericRGBToUILRGB(String rgb){
     	String[] ARGBcolor = rgb.split(",");
	int red, green, blue; 
	try {
	    // Integer.decode accepts decimal, 0x or # hex, and leading-zero octal parts. Each part is
	    // masked to one byte, so 256 becomes 0.
	    red = ((Integer.decode(ARGBcolor[0]).intValue() & 0x0FF));
	    green = ((Integer.decode(ARGBcolor[1]).intValue() & 0x0FF));
	    blue = ((Integer.decode(ARGBcolor[2]).intValue() & 0x0FF));
	}
	catch(NumberFormatException exception) {return null;} 
	int rgbValue = ((red << 16) + (green << 8) + blue); 	
	
	if (ARGBcolor.length == 4) {
	    try {
		rgbValue = rgbValue + ((Integer.decode(ARGBcolor[3]).intValue() & 0x0FF) << 24);
	    }
	    catch(NumberFormatException exception) {
		return new String("" + "0x" + Integer.toString(rgbValue, 16));
	    }
	}
	
	String rgbConverted = new String("0x"+ zeroExtend(Integer.toString((rgbValue >> 16) & 0x0FF, 16)));
	rgbConverted += zeroExtend(Integer.toString((rgbValue >> 8) & 0x0FF, 16));
	rgbConverted += zeroExtend(Integer.toString(rgbValue & 0x0FF, 16));
	
	return rgbConverted;
	
    }

    /**
     * Pads a one-digit byte to two digits, for example "f" to "0f".
     */
    private String zeroExtend (String number) {
	if (number.length() == 1) {
	    return "0" + number;
	}
	return number;
    }
}
