package org.zenmeto.bb_modules.login;

import android.content.Context;

import org.zenmeto.guidelines.TemporaryDataManager;

/**
 * Holds login state and user details in the "login_preferences" store. Every setter commits at
 * once, so each value is persisted on its own.
 */
public class LoginPrefrencesHandler {

	private final TemporaryDataManager db;
	private static final String ID = "association_user_id";
	private static final String USER_NAME = "association_username";
	private static final String PASSWORD = "association_password";
	private static final String REMEMBER_ME_ENABLED = "association_login_is_remembered";
	private static final String LOGIN_DONE = "association_login_done";
	private static final String SECRET_KEY = "secret_key";
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String RELATIONID = "relationID";
	private static LoginPrefrencesHandler instance;
	private static final String LOGIN_PREFS_NAME = "login_preferences";

	public LoginPrefrencesHandler(Context context) {
		db = new TemporaryDataManager(context, LOGIN_PREFS_NAME);
	}

	/**
	 * The first context passed builds the shared instance. Later contexts are ignored until
	 * reset() clears it.
	 */
	public static LoginPrefrencesHandler getInstance(Context context) {
		if (instance == null) {
			instance = new LoginPrefrencesHandler(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	// function which will check is user logged in.
	public boolean isLoggedIn() {
		return db.getBoolean(LOGIN_DONE);
	}

	// function to set LoggedIn status.
	public void setLogInStatus(boolean status) {
		db.setBoolean(LOGIN_DONE, status);
		db.commit();
	}

	// function which will check is Remember Me enabled.
	public boolean isRememberMeEnabled() {
		return db.getBoolean(REMEMBER_ME_ENABLED);
	}

	// function to set Remember Me status.
	public void setRememberMeStatus(boolean status) {
		db.setBoolean(REMEMBER_ME_ENABLED, status);
		db.commit();
	}

	// function for saving user name.
	public void saveUserName(String userName) {
		db.setString(USER_NAME, userName);
		db.commit();
	}

	// function for saving user password
	public void savePassword(String password) {
		db.setString(PASSWORD, password);
		db.commit();
	}

	// function for saving secret key
	public void saveSecretKey(String secretKey) {
		db.setString(SECRET_KEY, secretKey);
		db.commit();
	}

	// function for saving user Relation ID
	public void saveUserRelationID(String relationID) {
		db.setString(RELATIONID, relationID);
		db.commit();
	}

	// function for saving user First Name
	public void saveUserFirstName(String firstName) {
		db.setString(FIRST_NAME, firstName);
		db.commit();
	}

	// function for saving user Last Name
	public void saveUserLastName(String lastName) {
		db.setString(LAST_NAME, lastName);
		db.commit();
	}

	// function for saving user id.
	public void saveUserMemberID(String id) {
		db.setString(ID, id);
		db.commit();
	}

	public String getSecretKey() {
		return db.getString(SECRET_KEY);
	}

	public String getUserMemberID() {
		return db.getString(ID);
	}

	public String getUserName() {
		return db.getString(USER_NAME);
	}

	public String getPassword() {
		return db.getString(PASSWORD);
	}

	public String getFirstName() {
		return db.getString(FIRST_NAME);
	}

	public String getLastName() {
		return db.getString(LAST_NAME);
	}

	public String getrelationID() {
		return db.getString(RELATIONID);
	}

	// true when login is needed: Remember Me is off or the user is not logged in
	public boolean goForLogin() {
		boolean res = false;

		if (isRememberMeEnabled()) {
			if (!isLoggedIn())
				res = true;
		} else
			res = true;
		return res;
	}
}
