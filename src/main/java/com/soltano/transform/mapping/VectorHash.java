/*
 * A Hashtable whose String-keyed put and get store Vectors and cast looked-up values back to
 * Vector.
 */
package com.soltano.transform.mapping;

import java.util.Hashtable;
import java.util.Vector;

class VectorHash extends Hashtable
{
	public VectorHash ()
	{
	}

	public void put (String key, Vector value)
	{
		super.put (key, value);
	}

	public Vector get (String key)
	{
		return (Vector) super.get (key);
	}
}
