/*
 * Shows a login form whose look and enabled options come from the LoginBehaviour singleton, checks
 * the typed credentials and signs the user in through one of several web services. A login button
 * press checks connectivity and empty input, then hands three callbacks to BackgroundTaskRunner:
 * one shows a progress dialog, one runs authenticateLogin, and one dismisses the dialog and acts
 * on the result. The authentication callback stores its outcome in the success field, and the last
 * callback reads it. The host activity must implement OnLoadFragment and ContinueButtonListener,
 * because onAttach casts it to both. Adobe analytics states are sent when the screen opens and
 * after each attempt.
 */
package org.zenmeto.bb_modules.login.appLogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.login.AppUser;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.LoginResponseXMLHandler;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.user_account.UserAccountManager;
import org.zenmeto.supporting_modules.utils.io.BackgroundTaskRunner;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppLogin extends Fragment implements OnClickListener {
	Button btnLogin;
	private ImageView showPassword;
	ImageView imgShowPassword;
	/**
	 * Result of the most recent authentication attempt, written by the work callback in doLogin
	 * and read by its completion callback.
	 */
	private boolean success;
	
	private String login_email;
	private String login_password;

	private EditText edittextUsernameSettings, edittextPasswordSettings;
	/**
	 * Stays null until initializeView binds it, so the remember-me checks in doLogin and
	 * verifyUserWithRestService treat a missing view as unchecked.
	 */
	private CheckBox chkboxRemembeLoginSettings=null;
	private EditText edittextUsername, edittextPassword;
	private OnLoadFragment loadFragment;
	private ContinueButtonListener continueClickListener = null;
	private UserAccountManager manager;
	private NavigationBarFragment navigationBar;
	private LoginBehaviour loginBehaviour;
	private LoginPrefrencesHandler loginManager;
	private LoginPrefrencesHandler loginPrefrencesHandler;
	private Activity activity;
	private BitmapsHolder bitmapsHolder;
	private OnSelectedGLDownload downloadSelectedGl;
	/**
	 * Container in the host activity's layout, not in this fragment's view; it is hidden while the
	 * login form shows and made visible again after a successful login.
	 */
	private View viewBottom;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;

	public AppLogin() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears any checkbox reference left from a previous view before onCreateView binds a new
		// one.
		chkboxRemembeLoginSettings = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.app_login, container, false);

		initializeView(view);
		// Send analytics for login
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		// Looks up the analytics entry stored under the key "7". It may be null, and then both
		// sendAdobeAnalyticsForOnStartLogin and sendLoginStatus send nothing.
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
				.getEventAndViewObjectPairList()
				.get(String.valueOf(7));

		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsForOnStartLogin();

		return view;
	}

	/*
	 * Send Adobe Analytics According to Events or View
	 */
	private void sendAdobeAnalyticsForOnStartLogin() {
		if (adobeLogDataItem != null) {
			HashMap<String, Object> contextData = new HashMap<String, Object>();
			contextData.put("@pageType",
					adobeLogDataItem.getCategoryName());
			contextData.put("@section",
					adobeLogDataItem.getCategoryName());
			
			if (adobeAnalyticsTracker.isOn())
				adobeAnalyticsTracker.sendAnalyticsState(
						adobeLogDataItem.getViewName(), contextData);
		}
	}
	
	
	/**
	 * A result of 1 counts as success and any other value as failure. The label starts from a
	 * single space, so 1 sends " Login Successful" and 2 sends " Login Failed", each as a view
	 * state through log type 1.
	 */
	private void sendLoginStatus(int result) {
		
		if (adobeLogDataItem != null) {
			HashMap<String, Object> contextData = new HashMap<String, Object>();
			String eventTriggeredAs = " ";
			if (result == 1)
				eventTriggeredAs += "Login Successful";
			else
				eventTriggeredAs += "Login Failed";
			
			contextData.put("@pageType",
					adobeLogDataItem.getCategoryName());
			contextData.put("@section",
					adobeLogDataItem.getCategoryName());

			// Log type 1 sends the login result as a view state
			sendAdobeAnalytics(1, eventTriggeredAs, contextData);
		}
		
	}
	
	/**
	 * Log type 1 sends a view state, and any other value sends an event; nothing is sent while the
	 * tracker is off.
	 */
	private void sendAdobeAnalytics(int logType, String eventName,
			HashMap<String, Object> contentData) {
		if (adobeAnalyticsTracker.isOn()) {
			if (logType == 1)
				adobeAnalyticsTracker.sendAnalyticsState(eventName,
						contentData);
			else
				adobeAnalyticsTracker.sendAnalyticsEvent(eventName,
						contentData);
		}
	}
	

	/**
	 * Binds the form's widgets and styles each one from LoginBehaviour, hiding the
	 * forgot-password, remember-me, sign-up and no-account items that the behaviour disables.
	 */
	private void initializeView(View view) {

		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		viewBottom = getActivity().findViewById(R.id.frameBottomContainer);
		if (viewBottom != null) {
			viewBottom.setVisibility(View.GONE);
		}

		try {
			loginBehaviour = LoginBehaviour.getInstance(getActivity());
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		if (loginBehaviour.getBgColor() != null) {
			// Only the first entry of the configured colour array is used as the background.
			view.setBackgroundColor(loginBehaviour.getBgColor()[0]);
		}

		NavigationBarFragment navigationBar = new NavigationBarFragment(
				loginBehaviour);
		navigationBar.onCreateView(getActivity(), view, R.id.rlLoginBar);

		edittextUsernameSettings = (EditText) view
				.findViewById(R.id.userNameET);
		edittextPasswordSettings = (EditText) view
				.findViewById(R.id.passwordET);

		// Apply User Name Text box
		loginBehaviour.getEmailAddressTextBox().apply(getActivity(),
				edittextUsernameSettings);

		// Apply Password Text Box
		loginBehaviour.getPasswordTextBox().apply(getActivity(),
				edittextPasswordSettings);

		TextView forgot_password = (TextView) view
				.findViewById(R.id.forgot_password);

		if (loginBehaviour.isEnableForgotPassword()) {
			forgot_password.setVisibility(View.VISIBLE);
			loginBehaviour.getForgotPasswordTextViewBehaviour().apply(
					getActivity(), forgot_password);

		} else {
			forgot_password.setVisibility(View.GONE);

		}
		/*-----Listener for opening forgot password in web view-------*/
		forgot_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(
						1006,
						loginBehaviour.getForgotPasswordUrl());

			}
		});
		Button loginButton = (Button) view.findViewById(R.id.btnLogin);

		loginButton.setOnClickListener(this);

		// Apply login button.
		loginBehaviour.getLoginButtonBehaviour()
				.apply(getActivity(), loginButton);

		// Remember Me check box code here
		chkboxRemembeLoginSettings = (CheckBox) view
				.findViewById(R.id.rememberMeCheckbox);

		if (loginBehaviour.isEnableRememberMe() == true) {
			chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
			loginBehaviour.getRememberMeTextViewBehaviour().apply(
					getActivity(), chkboxRemembeLoginSettings);

			// When shown, the box starts checked. When hidden, the layout's default checked state
			// still decides whether doLogin saves credentials.
			chkboxRemembeLoginSettings.setChecked(true);
		} else {
			chkboxRemembeLoginSettings.setVisibility(View.GONE);

		}

		TextView txtNoAccount = (TextView) view
				.findViewById(R.id.noAccountText);
		TextView txtSignUp = (TextView) view.findViewById(R.id.signupText);

		if (loginBehaviour.isEnableSignup() == true) {
			txtSignUp.setVisibility(View.VISIBLE);
			loginBehaviour.getSignupTextViewBehaviour().apply(getActivity(),
					txtSignUp);

		} else {
			txtSignUp.setVisibility(View.GONE);

		}

		if (loginBehaviour.isEnableNoAccount() == true) {
			txtNoAccount.setVisibility(View.VISIBLE);
			loginBehaviour.getNoAccountTextViewBehaviour().apply(getActivity(),
					txtNoAccount);

		} else {
			txtNoAccount.setVisibility(View.GONE);

		}

		txtSignUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				loadFragment.onLoadFragment(
						1006,
						loginBehaviour.getSignUpUrl());

			}
		});

		showPassword = (ImageView) view.findViewById(R.id.imgShowPassword);

		showPassword.setOnClickListener(this);

		// The right-side image array holds the icon for the hidden state at index 0 and for the
		// shown state at index 1, as used in onClick. Without images the icon is made
		// non-clickable, so the show/hide toggle is unavailable.
		if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
			bitmapsHolder.setBitmap(
					showPassword,
					Constants.getCommonImagesPath((AppCompatActivity) getActivity())
							+ "/"
							+ loginBehaviour.getPasswordTextBox()
									.getImageOnRightSide()[0]);

		} else {
			showPassword.setClickable(false);
		}

	}

	@Override
	public void onResume() {

		super.onResume();

		// getView() is null when no view was created, so there is nothing to attach a key listener
		// to.
		if (getView() == null) {
			return;
		}

		// The root view must be focusable and focused, or its key listener never receives the Back
		// key.
		getView().setFocusableInTouchMode(true);

		getView().requestFocus();

		getView().setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Reacting only to ACTION_UP handles one press once, not on both key down and key
				// up. Back closes the whole activity instead of popping this fragment.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					return true;
				}

				return false;
			}
		});

	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// The casts throw ClassCastException if the host does not implement both OnLoadFragment
		// and ContinueButtonListener. Both overloads assign the same fields, so either entry point
		// leaves them set.
		loadFragment = (OnLoadFragment) activity;
		continueClickListener = (ContinueButtonListener) activity;
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		loadFragment = (OnLoadFragment) context;
		continueClickListener = (ContinueButtonListener) context;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnLogin:
			NetworkManager network = new NetworkManager(getActivity());
			// When offline, only a popup is shown and no request or keyboard hiding happens.
			if (network.isConnectedToInternet()) {
				doLogin(edittextUsernameSettings.getText().toString(),
						edittextPasswordSettings.getText().toString());
			} else {				
				showNoInternetConnectionPopUp();				
			}
			break;
		case R.id.imgShowPassword:

			// The show branch sets the input type to exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
			// so equality marks the shown state. Any other input type, including the starting one,
			// leads to the show branch.
			if (edittextPasswordSettings.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {

				// Hide Password

				edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				edittextPasswordSettings.setSelection(edittextPasswordSettings
						.getText().length());

				if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
					bitmapsHolder
							.setBitmap(
									showPassword,
									Constants.getCommonImagesPath((AppCompatActivity) getActivity())
											+ "/"
											+ loginBehaviour
													.getPasswordTextBox()
													.getImageOnRightSide()[0]);

				}
				// The current text is stored in the behaviour before apply re-styles the field, so
				// the typed password stays in place. The cursor is moved to the end again after
				// apply.
				loginBehaviour.getPasswordTextBox().setText(
						edittextPasswordSettings.getText());
				loginBehaviour.getPasswordTextBox().apply(getActivity(),
						edittextPasswordSettings);
				edittextPasswordSettings.setSelection(edittextPasswordSettings
						.getText().length());

			} else {

				// Show Password

				edittextPasswordSettings
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				edittextPasswordSettings.setSelection(edittextPasswordSettings
						.getText().length());

				if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {

					bitmapsHolder
							.setBitmap(
									showPassword,
									Constants.getCommonImagesPath((AppCompatActivity) getActivity())
											+ "/"
											+ loginBehaviour
													.getPasswordTextBox()
													.getImageOnRightSide()[1]);

				}

				loginBehaviour.getPasswordTextBox().setText(
						edittextPasswordSettings.getText());
				loginBehaviour.getPasswordTextBox().apply(getActivity(),
						edittextPasswordSettings);
				edittextPasswordSettings.setSelection(edittextPasswordSettings
						.getText().length());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Private method to log in to the web based login system.
	 */
	private void doLogin(final String userName, final String password) {

		// The preferences handler is fetched on first use; verifyUserWithRestService does the
		// same, so either may create it.
		if (loginPrefrencesHandler == null)
			loginPrefrencesHandler = LoginPrefrencesHandler
					.getInstance(getActivity());
		activity = getActivity();

		// The lengths are checked before trimming, so a username of two spaces passes this check
		// and is then sent as an empty string after trim().
		if (userName.length()< 1) {
			
			showWrongCrendentialPopUp(CommonStringBehavior.getInstance()
					.getEmptyInputMessage());

		} else if (password.length()<1) {			
			showWrongCrendentialPopUp(CommonStringBehavior.getInstance()
					.getEmptyInputMessage());			
		}

		else {

			final ProgressDialog dialog = new ProgressDialog(activity, 0, null,
					CommonStringBehavior.getInstance().getPleaseWaitMsg());

			// The three callbacks run as pre-step, work and completion: show the dialog,
			// authenticate, then dismiss and handle the result.
			new BackgroundTaskRunner(new Callback() {

				@Override
				public Object callback(Object... data) {
					dialog.show();
					return null;
				}
			}, new Callback() {

				@Override
				public Object callback(Object... data) {

					// Only the values sent for authentication are trimmed. Remember-me below saves
					// the untrimmed userName and password, so " bob" is checked as "bob" but
					// stored as " bob".
					success = authenticateLogin(activity, userName.trim(), password.trim());
					return null;

				}
			}, new Callback() {

				@Override
				public Object callback(Object... data) {

					dialog.dismiss();
					if (success) {

						// Send analytics state on successful login
						if (adobeAnalyticsTracker.isOn())
							sendLoginStatus(1);

						// Credentials are saved only when the box exists and is checked; otherwise
						// the stored preferences stay as they were. The REST path also saves them
						// inside verifyUserWithRestService.
						if (chkboxRemembeLoginSettings != null) {
							if (chkboxRemembeLoginSettings.isChecked()) {

								loginPrefrencesHandler
										.setRememberMeStatus(true);
								loginPrefrencesHandler.setLogInStatus(true);
								loginPrefrencesHandler.savePassword(password);
								loginPrefrencesHandler.saveUserName(userName);
							}
						}

						// Navigation happens only when the host implements ContinueButtonListener.
						if (continueClickListener != null) {
							if (viewBottom != null) {
								viewBottom.setVisibility(View.VISIBLE);
							}

							/*
							 * Condition for deciding wether there is tablet
							 * layout or not
							 */
							if (AppViewType.getInstance(getActivity())
									.isEnableTabletView()) {
								getFragmentManager().beginTransaction()
										.remove(AppLogin.this).commit();
							}
							AppInfoManager.getInstance(activity)
									.setFirstOpenStatus(false);

							// Asks the host to load screen 33333 with the argument -1.
							loadFragment
									.onLoadFragment(
											33333,
											-1);
						}
						return true;
					} else if (continueClickListener != null) {

						if (adobeAnalyticsTracker.isOn())
							sendLoginStatus(2);
						
						showWrongCrendentialPopUp(CommonStringBehavior
								.getInstance().getLoginFailed());
					}

					return null;
				}
			}).execute();

		}
		// Runs on every path, including empty input, and right after the task starts instead of
		// after it ends.
		Constants.hideKeyboard(getActivity());
		
	}

	@SuppressLint("CommitTransaction")
	private void showWrongCrendentialPopUp(String failedMsg) {
		MessageAlertDialog wrongUserPwdDlg = new MessageAlertDialog(failedMsg,
				new Callback() {

					@Override
					public Object callback(Object... data) {
						return null;
					}
					
				});

		wrongUserPwdDlg.setPositiveButtonText(CommonStringBehavior.getInstance()
				.getOkButtonTitle());
		// The alert is shown through a new fragment transaction with an empty tag; its OK callback
		// does nothing.
		wrongUserPwdDlg.show(getFragmentManager().beginTransaction(), "", true);

	}

	@SuppressLint("CommitTransaction")
	private void showNoInternetConnectionPopUp() {
		MessageAlertDialog noConnectionDlg = new MessageAlertDialog(
				CommonStringBehavior.getInstance().getInternetConnErrorMsg(),
				new Callback() {

					@Override
					public Object callback(Object... arg0) {
						return null;
					}

				});

		noConnectionDlg.setPositiveButtonText(CommonStringBehavior.getInstance()
				.getOkButtonTitle());
		noConnectionDlg.show(getFragmentManager().beginTransaction(), "", true);

	}

	 /**
	  * Picks the authentication method in a fixed order. A host package name equal to the fixed
	  * one uses the OkHttp JSON check. Otherwise the REST, plain SOAP and secret-key SOAP flags
	  * are tried in that order, and the first true flag wins. With no flag set the result is
	  * false. The behaviour singleton is fetched again here.
	  */
	 public boolean authenticateLogin(Activity activity,String username, String pwd){
		 loginBehaviour	= LoginBehaviour.getInstance(activity);

		 	if (activity.getPackageName().equals("com.bbi.main_app_package")) {


				return verifyUserUsingOkHTTP(username,pwd);
			
			} else {
				if (loginBehaviour.isRestWebService() == true) {

					return verifyUserWithRestService(username, pwd);

				} else if (loginBehaviour.isSoapWebService() == true) {
					// Both SOAP variants return the loginStatus field of the object
					// GuidelineLogManager gives back.
					return GuidelineLogManager.userAuthenticationSimpleSoap(username, pwd).loginStatus;
				}else if(loginBehaviour.isSecretKeysoapWebService() == true) {
					return GuidelineLogManager.userAuthenticationSoapWithSecret(username, pwd).loginStatus;
				}
		 	}
		return false;
	}

	/**
	 * Posts the username and password as multipart form fields to the configured login URL and
	 * reads a JSON reply. Login succeeds only if "status" equals "logged in" and membership.status
	 * equals "active", both ignoring case. For example, {"status":"Logged
	 * In","membership":{"status":"ACTIVE","id":"7"}} yields true, and the same reply without
	 * "membership" yields false. Any exception yields false.
	 */
	private boolean verifyUserUsingOkHTTP(String username, String password){

		try{
			AppUser appUser = new AppUser(username,password,"");
			OkHttpClient client = new OkHttpClient();
			RequestBody formBody = new MultipartBuilder()
					.type(MultipartBuilder.FORM)
					.addFormDataPart("username", username)
					.addFormDataPart("password", password)
					.build();
			Request request = new Request.Builder()
					.url(loginBehaviour.getLoginWebserviceUrl())
					.method("POST", RequestBody.create(null, new byte[0]))
					.post(formBody)
					.build();

			Response response = client.newCall(request).execute();
			String responseStr = null;
			if (response != null) {
				// The whole response body is read into one string before parsing.
				responseStr = response.body().string();
			}


			if (responseStr != null && !responseStr.isEmpty()) {
				JSONObject jsonObject = new JSONObject(responseStr);
				// getString throws JSONException when "status" is missing; the catch below turns
				// that into false.
				boolean isStatusActive = jsonObject.getString("status").equalsIgnoreCase("logged in");
				JSONObject membershipObj = jsonObject.optJSONObject("membership");
				boolean isMembershipActive = false;
				if(membershipObj != null)
					{
					isMembershipActive = membershipObj.getString("status").equalsIgnoreCase("active");
						appUser.membershipNo = membershipObj.getString("id");
					}

				if(isStatusActive && isMembershipActive)
					appUser.loginStatus = true;
			}

			return appUser.loginStatus;
		}catch(Exception e){
			e.printStackTrace();

		}
		return false;
	}

	 /**
	  * Appends the URL-encoded username to the configured login URL and sends the password as a
	  * form-encoded POST body. It then parses the XML reply with LoginResponseXMLHandler and
	  * returns whether it reports authentication. Any exception while connecting, reading or
	  * parsing returns false.
	  */
	 private boolean verifyUserWithRestService(String userName,String userPassword){

		 if (loginPrefrencesHandler == null)
			 loginPrefrencesHandler = LoginPrefrencesHandler
					 .getInstance(getActivity());

			String loginWebServiceUrl = null;
			InputStream inputStream = null;
			
			LoginResponseXMLHandler loginResponseXMLHander = null;
			
			// create url 
			try {
				
				// The username is appended directly, so the configured URL must end where the
				// username belongs. URLEncoder turns "a b@c" into "a+b%40c".
				loginWebServiceUrl = LoginBehaviour.getInstance(getActivity()).getLoginWebserviceUrl()
						+ URLEncoder.encode(userName, "UTF-8");
				
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			

			try {
				
				URL url = new URL(loginWebServiceUrl);
				URLConnection conn = url.openConnection();
				// For an HTTP connection, enabling output turns the request into a POST.
				conn.setDoOutput(true);
				// The password is sent as a form in the body of the POST, not in the address
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream outputStream = conn.getOutputStream();
				outputStream.write(("password=" + URLEncoder.encode(userPassword, "UTF-8")).getBytes("UTF-8"));
				outputStream.close();
				
				// Reading the response sends the request. For HTTP error statuses it throws
				// IOException, which ends in the catch and returns false.
				inputStream = conn.getInputStream();

				// read

				XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
						.newPullParser();

				// Namespace processing is off, so the handler matches elements by their plain tag
				// names.
				xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
						false);

				// A null encoding lets the parser detect the encoding from the XML itself.
				xmlPullParser.setInput(inputStream, null);
				
				// parse xml
				loginResponseXMLHander  = new LoginResponseXMLHandler();
				loginResponseXMLHander.parseXMLAndStoreIt(xmlPullParser);
				inputStream.close();
				
				
				if (loginResponseXMLHander.isAuthentication()) {
					// On success with the box checked, the member ID, first and last names and
					// relation ID from the reply are stored along with the credentials.
					if (chkboxRemembeLoginSettings != null) {
						if (chkboxRemembeLoginSettings.isChecked()) {

							loginPrefrencesHandler.setRememberMeStatus(true);
							loginPrefrencesHandler.setLogInStatus(true);
							loginPrefrencesHandler.savePassword(userPassword);
							loginPrefrencesHandler.saveUserName(userName);

							loginPrefrencesHandler
									.saveUserMemberID(loginResponseXMLHander.getMemberID());
							loginPrefrencesHandler
									.saveUserFirstName(loginResponseXMLHander.getFirstName());
							loginPrefrencesHandler
									.saveUserLastName(loginResponseXMLHander.getLastName());
							loginPrefrencesHandler
									.saveUserRelationID(loginResponseXMLHander.getRelationID());

						} 

					}
					return true;	
				} else {
					return false;
				}

			} catch (Exception e) {
				e.printStackTrace();

				return false;
			}

		}



}
