/*
 * Yields the fixed offset "2,15" for any non-null input and an empty vector for null.
 */
package com.soltano.transform.engine.helper.qt;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

public class TitledBorderOffsetConversion implements Conversion {

	@Override
	public Vector convert(String value) throws Exception 
	{
		Vector result = new Vector();
		if (value != null){
			result.add("2,15");
		}
		return result;
	}

}
