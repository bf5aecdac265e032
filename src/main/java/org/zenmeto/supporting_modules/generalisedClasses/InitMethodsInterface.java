/*
 * Declares five setup hooks an implementer must provide; only init receives a View.
 */
package org.zenmeto.supporting_modules.generalisedClasses;

import android.view.View;

public interface InitMethodsInterface
{
	public void init(View v);
	
	public void setInitConfig();
	
	public void setDrawConfig();
	
	public void setEvents();
	
	public void initializeData();
}
