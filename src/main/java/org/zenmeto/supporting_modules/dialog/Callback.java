/*
 * Serializable generic callback taking P varargs and returning R.
 */
package org.zenmeto.supporting_modules.dialog;

import java.io.Serializable;

public interface Callback<R, P> extends Serializable
{
	public R callback(P... params);
}
