/*
 * Declares the same five hooks as InitMethodsInterface: init takes a View, the four others take no
 * arguments.
 */
package org.zenmeto.supporting_modules.generalisedClasses;

import android.view.View;

public interface InitialiseMethodsInterface
{
	public void init(View v);
	
	public void setInitConfig();
	
	public void setDrawConfig();
	
	public void setEvents();
	
	public void initializeData();
}
