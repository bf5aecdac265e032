/*
 * Shows a login screen styled and configured by LoginBehaviour, and checks the typed email and
 * password on a background AsyncTask. onAttach keeps the host activity as both OnLoadFragment and
 * OnSelectedGLDownload. onCreateView inflates the layout, reads an optional "GLItem" guideline
 * list, calls initialise to style the views, and wires the login and show-password buttons.
 * doLogin checks the input and connectivity, then starts AuthenticateUser. AuthenticateUser uses
 * REST, plain SOAP or secret-key SOAP as LoginBehaviour selects, and its onPostExecute stores the
 * login state and either downloads the passed guidelines or asks the activity to load screen 1.
 * The fields login_email, login_password and associationAppUser carry data from the UI thread to
 * the worker and back.
 */
package org.zenmeto.bb_modules.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.LoginResponseXMLHandler;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("CutPasteId")
public class LoginFragment extends BaseFragment {
	/**
	 * Set to the application context in onAttach, then replaced by the activity in onCreateView.
	 * It is used for the NetworkManager, the input method service and the progress dialog.
	 */
	private Context context;
	private View viewBottom;
	/**
	 * Preference store for remember-me, login status, credentials and member data, written after a
	 * successful login.
	 */
	private LoginPrefrencesHandler loginManager;
	private LoginBehaviour loginBehaviour;
	private BitmapsHolder bitmapsHolder;
	/**
	 * Host activity cast in onAttach; called with 1006 and a URL for the forgot-password and
	 * sign-up links, and with 1 and "" after a login that has no guideline list.
	 */
	private OnLoadFragment loadFragment;
	private NetworkManager webManager;
	private CheckBox chkboxRemembeLoginSettings;
	private EditText edittextUsernameSettings,edittextPasswordSettings;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
    /**
     * Copied from the text fields in doLogin and read by doInBackground on the worker thread;
     * cleared on failure and overwritten from the returned AppUser after a secret-key SOAP
     * success.
     */
    private 	String login_email,login_password;
    private AdobeLogDataItem adobeLogDataItem;
    /**
     * Filled from the "GLItem" argument; when non-null, a successful login downloads these
     * guidelines instead of loading screen 1.
     */
    private ArrayList<GuidelineItem> avalaibleGLDataSet;
	/**
	 * Set only by the two SOAP branches of doInBackground; the REST path never assigns it.
	 */
	private AppUser associationAppUser;
	private OnSelectedGLDownload downloadSelectedGl;
	String appVersion;
	String uniqueUserDeviceID;

	/**
	 * Applies LoginBehaviour to the background, navigation bar, text boxes, login button and
	 * optional links. It runs from onCreateView after inflation and after context is set, because
	 * NetworkManager is built from context here.
	 */
	@SuppressLint("CutPasteId")
	private void initialise(View view) {
		try {
			 this.loginBehaviour= LoginBehaviour.getInstance(getActivity());
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}

		// The background colour and image are applied only when configured; the image is looked up
		// for the current orientation and skipped when null or empty.
		if (this.loginBehaviour.getBgColor() != null)
			this.setBackgroudColor(this.loginBehaviour.getBgColor());
		if (this.loginBehaviour.getBgImage(this.getResources()
				.getConfiguration().orientation) != null
				&& !this.loginBehaviour.getBgImage(
				this.getResources().getConfiguration().orientation)
				.equalsIgnoreCase(""))
			this.setBackgroundImage(this.loginBehaviour
					.getBgImage(this.getResources().getConfiguration().orientation));

		// The title is set on loginBehaviour before the navigation bar's onCreateView builds it
		// into R.id.rlLoginBar.
		NavigationBarFragment navigation = new NavigationBarFragment(loginBehaviour);
		loginBehaviour.setTitle(loginBehaviour.getLoginTitle());
		navigation.onCreateView(this.getActivity(), view, R.id.rlLoginBar);
		//Web Service Manager
		webManager=new NetworkManager(context);
		
		//UserName Edit Text
		edittextUsernameSettings=(EditText) view.findViewById(R.id.userNameET);
	    //password Edit Text
		edittextPasswordSettings=(EditText) view.findViewById(R.id.passwordET);

		//email Hint and Back Ground
		loginBehaviour.getEmailAddressTextBox().apply(getActivity(), edittextUsernameSettings);
		
		//password hint and Back Ground
		loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
		
		//forget password view
		TextView login_forget_password_view = (TextView) view.findViewById(R.id.forgot_password);

		// The forgot-password link is shown and styled only when enabled; its click listener is
		// attached either way, and a GONE view receives no clicks.
		if (loginBehaviour.isEnableForgotPassword()) {
			login_forget_password_view.setVisibility(View.VISIBLE);
			loginBehaviour.getForgotPasswordTextViewBehaviour().apply(getActivity(), login_forget_password_view);
		}
		else
			login_forget_password_view.setVisibility(View.GONE);


		login_forget_password_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(1006, loginBehaviour.getForgotPasswordUrl());
			}
		});
		//Login Button View
		Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
		loginBehaviour.getLoginButtonBehaviour().apply(getActivity(), btnLogin);

		//remember me View
		chkboxRemembeLoginSettings = (CheckBox) view.findViewById(R.id.rememberMeCheckbox);
		// Both variables are found by the same id and so refer to one checkbox; this is why the
		// CutPasteId lint warning is suppressed.
		CheckBox login_remember_me_view = (CheckBox) view.findViewById(R.id.rememberMeCheckbox);
		if(loginBehaviour.isEnableRememberMe()) {
			login_remember_me_view.setVisibility(View.VISIBLE);
			chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
			loginBehaviour.getRememberMeTextViewBehaviour().apply(getActivity(), login_remember_me_view);

			// When remember-me is enabled, the box starts checked. When it is hidden, its checked
			// state is not set here, yet onPostExecute still reads it.
			chkboxRemembeLoginSettings.setChecked(true);
		}
		else {
			login_remember_me_view.setVisibility(View.GONE);
			chkboxRemembeLoginSettings.setVisibility(View.GONE);
		}

		// The no-account and sign-up texts are toggled independently; only the sign-up text gets a
		// click listener.
		TextView login_create_account_view = (TextView)view.findViewById(R.id.noAccountText);
		TextView login_sign_up_view = (TextView)view.findViewById(R.id.signupText);
		if(loginBehaviour.isEnableSignup()) {
			login_sign_up_view.setVisibility(View.VISIBLE);
			loginBehaviour.getSignupTextViewBehaviour().apply(getActivity(), login_sign_up_view);
		}
		else
			login_sign_up_view.setVisibility(View.GONE);

		if(loginBehaviour.isEnableNoAccount()){
			login_create_account_view.setVisibility(View.VISIBLE);
			loginBehaviour.getNoAccountTextViewBehaviour().apply(getActivity(), login_create_account_view);
		}
		else
			login_create_account_view.setVisibility(View.GONE);

		login_sign_up_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//Load Sign Up Web Page
				loadFragment.onLoadFragment(1006,loginBehaviour.getSignUpUrl());
			}
		});

	}
	/**
	 * The host activity must implement both OnLoadFragment and OnSelectedGLDownload, or these
	 * casts throw ClassCastException at attach time.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		loadFragment = (OnLoadFragment) activity;
		downloadSelectedGl=(OnSelectedGLDownload) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View	view = inflater.inflate(R.layout.app_login, container, false);
		// Replacing the application context with the activity lets ProgressDialog.show in
		// AuthenticateUser attach to an activity window.
		context=getActivity();
        loginManager=LoginPrefrencesHandler.getInstance(getActivity());
		context = getActivity();
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		// loadLoginView() opens the login view without arguments
		if (getArguments() != null)
			this.avalaibleGLDataSet=(ArrayList<GuidelineItem>)getArguments().getSerializable("GLItem");
		// Any exception during styling is logged so the inflated view is still returned and wired
		// below.
		try {
			initialise(view);
		} catch (Exception e) {

			LogCatManager.printLog(e);
		}
	    view.findViewById(R.id.btnLogin).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Hides the soft keyboard before logging in. getCurrentFocus can return null,
					// and the empty catch swallows that so doLogin still runs.
					InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}catch(Exception ex)
				{

				}
				doLogin();
			}
		});


	
	    // The password box's right-side image list holds the masked-state image at index 0 and the
	    // revealed-state image at index 1.
	    final ImageView imgShowClear=(ImageView) view.findViewById(R.id.imgShowPassword);
	    if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
	    	this.bitmapsHolder.setBitmap(imgShowClear, Constants.getCommonImagesPath((AppCompatActivity)
					getActivity()) + "/" + loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
	    }
		else {
	    	imgShowClear.setClickable(false);
	    	imgShowClear.setEnabled(false);
		}


		  // Toggles the password between masked and visible, swapping the icon and moving the
		  // cursor to the end of the text.
		  imgShowClear.setOnClickListener(new OnClickListener() {

			  @Override
			  public void onClick(View view) 
			     {

					// edittextPasswordSettings is edit text that we want to toogle.
					if (edittextPasswordSettings.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
						// Back to masked mode. The current text is copied into the behaviour
						// before apply re-runs, so restyling keeps what was typed. The cursor is
						// placed at the end again afterwards.
						edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());

						//Mask the password again and restore the button's first image.
						if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null
								&& loginBehaviour.getPasswordTextBox().getImageOnRightSide().length > 0) {
							LoginFragment.this.bitmapsHolder.setBitmap(imgShowClear,
									Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" +
											loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
						}
						loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
						loginBehaviour.getPasswordTextBox().apply(getActivity(),edittextPasswordSettings);
						edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());

					} else {
						// Reveal mode. Index 1 is used only when the image array has at least two
						// entries; otherwise the icon stays as it was.
						edittextPasswordSettings.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
						//Change the button's image at the same time.
						if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null
								&& loginBehaviour.getPasswordTextBox().getImageOnRightSide().length > 1){
							LoginFragment.this.bitmapsHolder.setBitmap(imgShowClear,
									Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" +
											loginBehaviour.getPasswordTextBox().getImageOnRightSide()[1]);
						}
						loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
						loginBehaviour.getPasswordTextBox().apply(getActivity(),edittextPasswordSettings);
						edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
					}

			     }
			   });

		// The analytics item is looked up under key "7" and may be null. The start-of-login state
		// is sent only when the tracker is on.
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(7));
		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsForOnStartLogin();
		return view;

	}

	/**
	 * Sends the item's view name, with its category name used as both page type and section.
	 */
	private void sendAdobeAnalyticsForOnStartLogin() {
		if (adobeLogDataItem!=null) {
			HashMap contextData = new HashMap<String, Object>();
			contextData.put("@pageType", adobeLogDataItem.getCategoryName());
			contextData.put("@section", adobeLogDataItem.getCategoryName());

			if (adobeAnalyticsTracker.isOn())
				adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), contextData);
		}
	}

	/**
	 * Callers check that adobeLogDataItem is non-null first, because the section is always read
	 * from it; prop2 becomes the page type.
	 */
	private void sendAdobeAnalytics(String viewName,String prop2,String eVar16,String eVar17){
		HashMap contextData=new HashMap<String, Object>();
		contextData.put("@pageType",prop2);
		contextData.put( "@section",adobeLogDataItem.getCategoryName());

		if (adobeAnalyticsTracker.isOn())
			adobeAnalyticsTracker.sendAnalyticsState(viewName,contextData);

	}

	//Do login after checking network connection
	private void doLogin() {
		// The raw, untrimmed text is what gets sent. Only the emptiness check trims, so an email
		// of "  " counts as empty and shows the empty-input alert.
		login_email = edittextUsernameSettings.getText().toString();
		login_password = edittextPasswordSettings.getText().toString();

		if (login_email.trim().length() > 0 && login_password.trim().length() > 0) {

			//Check Network Connectivity before authenticating the user
			if (webManager.isConnected()) {
				new AuthenticateUser().execute(0);
			}
			else
				{
				CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();
					showOneButtonAlert(getActivity(),"",commonStringBehavior.getInternetConnErrorMsg(),commonStringBehavior.getOkButtonTitle());
			}
		} 
		else 
		{
		CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();

			showOneButtonAlert(getActivity(),
				"",commonStringBehavior.getEmptyInputMessage(),commonStringBehavior.getOkButtonTitle());
		}
	}

	//show Actionable alert pop up
	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(Context applicationContext, String title,
									String message, String positiveButtonText) {

		boolean buttonCount = true;

		MessageAlertDialog alertDialog = new MessageAlertDialog(message, new Callback() {
			@Override
			public Object callback(Object... params) {
				return true;
			}
		});

		alertDialog.setTitle(title);

		alertDialog.setPositiveButtonText(positiveButtonText);

		// Uses the activity's fragment manager, so this must run while the fragment is attached.
		FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
		alertDialog.show(ft, "dialog", buttonCount);
	}


	/**
	 * Runs the authentication off the UI thread and reports back one of two strings,
	 * "login_success" or "login_failed", which onPostExecute branches on.
	 */
	public class AuthenticateUser extends AsyncTask<Integer, String, String> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is non-cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			progressDialog=ProgressDialog.show(context, "", CommonStringBehavior.getInstance().getPleaseWaitMsg());
			progressDialog.setCancelable(false);
		}
		@Override
		protected String doInBackground(Integer... args) {

			GuidelineLogManager guidlineManager = new GuidelineLogManager(getActivity());
			// The service type is checked in a fixed order: REST, then plain SOAP, then secret-key
			// SOAP. If none is configured, the result is a failure.
			if (loginBehaviour.isRestWebService()) {
				if (verifyUserWithRestService(login_email, login_password))
					return "login_success";
				else
					return "login_failed";
			}else if (loginBehaviour.isSoapWebService()) {
				associationAppUser = guidlineManager.userAuthenticationSimpleSoap(login_email, login_password);
				// For both SOAP modes, the loginStatus flag of the returned AppUser decides the
				// result.
				if (associationAppUser.loginStatus)
					return "login_success";
				else
					return "login_failed";
			} else if (loginBehaviour.isSecretKeysoapWebService()) {
				associationAppUser = guidlineManager.userAuthenticationSoapWithSecret(login_email, login_password);
				if (associationAppUser.loginStatus)
					return "login_success";
				else
					return "login_failed";
			} else
				return "login_failed";

		}
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed before either branch runs, so an alert shown on
			// failure is not hidden behind it.
			progressDialog.dismiss();
			super.onPostExecute(result);
			if (result.equals("login_success")) {
				if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null){
					sendAdobeAnalytics("Login Successful", adobeLogDataItem.getCategoryName(), "", "");
				}
				// On success, the password field is cleared and the remember-me preference mirrors
				// the checkbox.
				edittextPasswordSettings.setText("");
				if(chkboxRemembeLoginSettings.isChecked())
					loginManager.setRememberMeStatus(true);
				else
					loginManager.setRememberMeStatus(false);


				// Only the secret-key SOAP mode stores credentials here, taken from the returned
				// AppUser. REST stores them inside verifyUserWithRestService when remember-me is
				// checked, and plain SOAP stores none.
				if(loginBehaviour.isSecretKeysoapWebService()) {

					login_email=associationAppUser.email;
					login_password=associationAppUser.password;
					String encodedMemberShipNo = associationAppUser.membershipNo;

					loginManager.setLogInStatus(true);
					loginManager.saveUserName(associationAppUser.email);
					loginManager.savePassword(login_password);
					loginManager.saveUserMemberID(encodedMemberShipNo);

				}

				// the REST login leaves no AppUser behind
				if(chkboxRemembeLoginSettings.isChecked() && associationAppUser != null)
					associationAppUser.loginRemembered=true;
				// A guideline list passed in the arguments triggers its download. Otherwise the
				// activity is asked to load screen 1.
				if (avalaibleGLDataSet!=null)
					downloadSelectedGl.downloadSelectedGuideline(avalaibleGLDataSet);
				else
					loadFragment.onLoadFragment(1,"");
			} else if (result.equals("login_failed")) {
				if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null){
					sendAdobeAnalytics("Login Failed", adobeLogDataItem.getCategoryName(), "", "");
				}

				// Failure clears the cached credentials and marks the user logged out before
				// showing the login-failed alert.
				login_email="";
				login_password="";
				loginManager.setLogInStatus(false);
				showOneButtonAlert(getActivity(),"",CommonStringBehavior.getInstance().
						getLoginFailed(),CommonStringBehavior.getInstance().getOkButtonTitle());
			}
		}
	}

	/**
	 * Called on the worker thread. It POSTs the password to the configured login URL with the
	 * URL-encoded username appended; for example "a b@c" becomes "a+b%40c". The XML reply is
	 * parsed with LoginResponseXMLHandler, and its authentication flag is returned. Any exception
	 * gives false.
	 */
	private boolean verifyUserWithRestService(String username,
			String password) {
		LoginPrefrencesHandler loginManager = LoginPrefrencesHandler.getInstance(getActivity());
		String loginWebserviceUrlWithData = null;

		// If encoding failed, url would stay null; new URL would then throw, and the outer catch
		// would return false.
		try {
			loginWebserviceUrlWithData = LoginBehaviour.getInstance(getActivity())
					.getLoginWebserviceUrl() + URLEncoder.encode(username,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = loginWebserviceUrlWithData;

		try {
			URL postUrl = new URL(url);
			URLConnection uc = postUrl.openConnection();
			// setDoOutput(true) makes the HTTP connection send a POST with a request body.
			uc.setDoOutput(true);
			// The password is sent as a form in the body of the POST, not in the address
			uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream outputStream = uc.getOutputStream();
			outputStream.write(("password=" + URLEncoder.encode(password,"UTF-8")).getBytes("UTF-8"));
			outputStream.close();

			InputStream inputStream = uc.getInputStream();
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();

			// Namespace processing is turned off, so the handler sees element names as they appear
			// in the reply.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(inputStream, null);
			LoginResponseXMLHandler xmlResponseHandler = new LoginResponseXMLHandler();
			xmlResponseHandler.parseXMLAndStoreIt(parser);
			inputStream.close();

			// Profile data is saved only when the remember-me checkbox is checked; otherwise a
			// successful login returns true without storing anything.
			if (xmlResponseHandler.isAuthentication()) {
				if (chkboxRemembeLoginSettings != null) {
					if (chkboxRemembeLoginSettings.isChecked()) {
						loginManager.setRememberMeStatus(true);
						loginManager.setLogInStatus(true);
						loginManager.savePassword(password);
						loginManager.saveUserName(username);
						loginManager.saveUserMemberID(xmlResponseHandler.getMemberID());
						loginManager.saveUserFirstName(xmlResponseHandler.getFirstName());
						loginManager.saveUserLastName(xmlResponseHandler.getLastName());
						loginManager.saveUserRelationID(xmlResponseHandler.getRelationID());
					}
				}
				return true;
			} else {
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public void saveInHistory() {
		
	}
}
