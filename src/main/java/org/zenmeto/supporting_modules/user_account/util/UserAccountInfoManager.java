package org.zenmeto.supporting_modules.user_account.util;

import android.content.Context;

import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;

/**
 * UserAccountInfoManager gives the data of the signed-in user account, as the login stored it.
 */
public class UserAccountInfoManager
{
    private final LoginPrefrencesHandler loginPrefrencesHandler;

    public UserAccountInfoManager(Context context)
    {
        // Reads the same stored preferences the login writes, through the login's shared handler.
        loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(context);
    }

    /**
     * The user signs in with the email address, so it is the stored user name.
     *
     * @return the email address of the signed-in user, "" when none is stored
     */
    public String getEmailAddress()
    {
        return loginPrefrencesHandler.getUserName();
    }
}
