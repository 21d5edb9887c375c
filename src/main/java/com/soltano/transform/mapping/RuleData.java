/*
 * Holds one rule's condition Vector and its ActionData, set once by the constructor and returned
 * unchanged by the getters.
 */
package com.soltano.transform.mapping;

import java.util.Vector;

public class RuleData
{
	private Vector conditions;
	private ActionData action;

	public RuleData(Vector conditions, ActionData action)
	{
		this.conditions = conditions;
		this.action = action;
	}

	public Vector getConditions ()
	{
		return conditions;
	}

	public ActionData getAction ()
	{
		return action;
	}
}
