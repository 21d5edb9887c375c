package com.soltano.transform.engine.helper.common;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * MaxValue conversion.  Splits a list of values separated by commas and
 * returns the one that is greatest in string order.
 *
 */
public class MaxValue implements Conversion
{

	/**
	 * Chooses the largest value from the given list of values and
	 * returns that value.
	 * 
	 * @param origValue The original value from a list.
	 */
	public Vector convert(String origValue) throws Exception
	{
		int position = 0;
		String longBreak;
		String smallBreak;
		Vector values = new Vector();
		Vector results = new Vector();
		longBreak = origValue;

		//convert the string values to a vector
		position = longBreak.indexOf(',');
		while (position != -1) {
			values.add(longBreak.substring(0, position));
			longBreak = longBreak.substring(position + 1);
			position = longBreak.indexOf(',');
		}
		// Here position is always -1, so substring(0) appends the whole remainder after the last
		// comma. "3,10,7" gives values 3, 10 and 7.
		values.add(longBreak.substring(position + 1));
		
		results.add(findMax(values));
		return results; 
	}
	
	/**
	 * Finds the maximum item in the given vector.
	 * 
	 * @param set The list of strings to scan for the max value.
	 * @return The string with the max ordinal value.
	 */
	private String findMax(Vector set) throws Exception
	{
		// The comparison is lexicographic, not numeric: for "3,10,7" the result is "7". If every
		// value is empty, the empty string is returned.
		String max = "";
		for(int i = 0; i < set.size(); i++) {
			if (((String)set.elementAt(i)).compareTo(max) > 0)
				max = (String)set.elementAt(i);
		}
		return max;
	}
}
