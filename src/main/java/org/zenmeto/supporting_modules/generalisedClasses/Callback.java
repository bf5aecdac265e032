/*
 * Generic base class whose two callback overloads both throw a RuntimeException unless a subclass
 * overrides them.
 */
package org.zenmeto.supporting_modules.generalisedClasses;

class Callback<R, P>
{
	public R callback(P params)
	{
		throw new RuntimeException("No method implementation.");
	}
	
	public R callback(P params, P progress)
	{
		throw new RuntimeException("No method implementation.");
	}
}
