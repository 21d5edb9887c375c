package com.soltano.transform.engine.helper.qt;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * For example, "200,100" becomes "196,82". An empty or null value gives an empty result.
 */
public class TitledBorderSizeConversion implements Conversion {

	@Override
	public Vector convert(String value) throws Exception 
	{
		Vector result = new Vector();
		if (value != null && !value.equals("")){
			String[] numbers = value.split(",");
			// Reduce the width and height to leave room for the border and its title.
			int w = Integer.parseInt(numbers[0]) - 4;
			int h = Integer.parseInt(numbers[1]) - 18;
			result.add(w + "," + h);
		}
		return result;
	}

}
