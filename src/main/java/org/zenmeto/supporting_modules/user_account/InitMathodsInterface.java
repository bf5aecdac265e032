/*
 * Four setup steps a screen implements; ChangePasswordFragment calls them in its own order.
 */
package org.zenmeto.supporting_modules.user_account;

import android.view.View;

public interface InitMathodsInterface
{
    public void init(View rootView);

    public void setInitConfig();

    public void setDrawConfig();

    public void setEvents();
}
