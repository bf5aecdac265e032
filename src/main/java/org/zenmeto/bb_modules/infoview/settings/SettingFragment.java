/*
 * Builds and runs a settings screen with backup, font size, language, analytics opt-out and
 * content-update sections. Each section is shown only when the settings behaviour lists it, and
 * the language section also requires the app to be multilingual. onCreateView creates the helpers
 * in initialiseSupportingClasses, then configureSettingView styles each section, restores its
 * saved state, attaches listeners and finally re-adds the sections in the configured order.
 * Choices are persisted through TemporaryDataManager, AppInfoManager or ContentUpdateManager, and
 * most of them also send click events to the Firebase and Adobe trackers when tracking is enabled.
 * A language change passes through onItemSelected, which may first require a DocCheckLogin check
 * for the DE code (answered in onActivityResult) or a package-download confirmation before the
 * host activity is told to switch.
 */
package org.zenmeto.bb_modules.infoview.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.infoview.extra.DropDownAdapter;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.login.docheck.DocCheckLogin;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.DownloadNewPackageDialogBehavior;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.poast.CrossVerifyAppData;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;
import org.zenmeto.tablet_view.TabletViewActivity;

/**
 * Acts as its own click listener for the three font rows and its own item listener for the
 * language spinner. The host activity must implement every listener interface cast in onAttach.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	public static final String SETTING_PREFERENCE = "SettingPreference";
	public static final String ADOBE_PREFERENCE = "AdobePreference";
	/**
	 * Selected font code as stored under whichCss: 1 is small, 0 is medium and 2 is large.
	 * setFontBgSettings maps these codes to font sizes 1, 2 and 3 respectively.
	 */
	private int fontPicker;
	private TextView txtSmallFont;
	private TextView txtMediumFont;
	private TextView txtLargeFont;

	private TextView txtDBBackup;
	private LinearLayout ll_smallFont, ll_mediumFont, ll_largeFont;

	private ExceptionListener exceptionListener;
	private LanguageChangeListener languageChangeListener;
	private OnLoadFragment loadFragment;
	/**
	 * setDbTimeOnText replaces this with a fresh instance, so the handlers and db_upload_success
	 * read whichever instance the field holds at the moment they run.
	 */
	private SettingBackup backup;
	private BaseBehavior baseBehavior;
	private Spinner languageDropdownList;
	private String[] availableLanguageCodeList;
	private SettingBehaviour settingBehaviour;

	private AppInfoManager appInfoManager;
	private CommonStringBehavior appCommonString;
	private OnSaveHistoryListener historyListener;
	/**
	 * Stays null until setFont (through setFontBgSettings) or the analytics section creates it.
	 * This is why every event call below checks it for null: if neither section is configured, it
	 * is never created.
	 */
	private FirebaseAnalyticsTracker analytics;
	private AdobeAnalyticsTracker adobeAnalytics;
	/**
	 * Assigned in onCreateView before any helper is built, because initialiseSupportingClasses and
	 * the listeners pass it as their context.
	 */
	private AppCompatActivity activity;
	private OnLoadFragment onLoadFragment;
	private TemporaryDataManager tempDataManager;
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	/**
	 * Supplies the category name that sendAdobeEventsFromSettings attaches to every Adobe event.
	 */
	private AdobeLogDataItem adobeLogDataItem;
	private Switch toggleBtnBackup;
	// Shows the last backup time; posted to the UI thread
	private final Runnable db_upload_success = new Runnable() {
		@Override
		public void run() {

			// An empty timestamp is shown as "---" rather than as a blank label.
			if (backup.dbAckUpDatetime.equals(""))
				txtDBBackup.setText("---");
			else
				txtDBBackup.setText(backup.dbAckUpDatetime);
		}
	};
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Each cast throws ClassCastException if the host does not implement that interface.
		// loadFragment and onLoadFragment end up holding the same activity reference.
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
		languageChangeListener = (LanguageChangeListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
		exceptionListener = (ExceptionListener) activity;
		this.loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		activity = (AppCompatActivity) getActivity();
		view = inflater.inflate(R.layout.ll_data_backup, container, false);
		// Any exception raised while building the screen is passed to the host with code 100. The
		// inflated view is still returned, possibly only partly configured.
		try {
			initialiseSupportingClasses();
			configureNavigationBar(view);
			configureSettingView(view);
		} catch (Exception e) {
			exceptionListener.onException(e, 100);
		}
		return view;
	}

	/**
	 * True only while setFont is restoring the saved choice, so that restoring the size does not
	 * count as a Firebase font click. onClick resets it to false, and the Adobe font events do not
	 * check it.
	 */
	private boolean defaultFontActivated = false;

	/**
	 * Must run before configureSettingView, which uses every object created here: settingBehaviour
	 * for styling, backup and tempDataManager for stored values, and adobeAnalytics for events.
	 */
	private void initialiseSupportingClasses() {

		backup = new SettingBackup(activity);
		appInfoManager = AppInfoManager.getInstance(activity);
		settingBehaviour = SettingBehaviour.getInstance(activity);
		appCommonString = CommonStringBehavior.getInstance();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		tempDataManager = new TemporaryDataManager(getActivity());
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		adobeAnalytics = new AdobeAnalyticsTracker(activity);
		// Looks up the log item stored under the key "10" in the Adobe event list;
		// sendAdobeEventsFromSettings reads its category.
		adobeLogDataItem = AdobeAnalyticsBehaviour
				.getInstance()
				.getEventAndViewObjectPairList()
				.get(String.valueOf(10));
	}

	private void configureNavigationBar(View view) {
		// Builds the header bar into the dataBackupHeader container, styled from settingBehaviour.
		new NavigationBarFragment(settingBehaviour).onCreateView(getActivity(), view, R.id.dataBackupHeader);
	}

	private void configureSettingView(View view) throws Exception {
		final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.layoutViewsContainer);

		// A long press on this button shows a toast with build details and the stored data update
		// version.
		View dataBackup_View = view.findViewById(R.id.btnDBLogout);
		dataBackup_View.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				tempDataManager.connectDB();
				String version = tempDataManager.getString("current_data_update_version_no");
				tempDataManager.closeDB();
				if (version.equals(""))
					version = "v1.0";
				// Keeps only the part after the last slash and prefixes it with "v". For example,
				// "updates/2.5.zip" becomes "v2.5.zip", and the next line strips ".zip" to leave
				// "v2.5".
				version = "v" + version.substring(version.lastIndexOf("/") + 1, version.length());
				version = version.replace(".zip", "");
				String messages = "Build No: 6.33\n\n" + "Date:" + "14-03-2019" + "\n\nData update version no.: "
						+ version;
				Toast.makeText(activity, messages, Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		// Backup View
		View linearLayoutBackupSection = view.findViewById(R.id.blockDataBackup);
		view.findViewById(R.id.separator1).setBackgroundColor(settingBehaviour.getCellSeparatorColor());
		view.findViewById(R.id.separator2).setBackgroundColor(settingBehaviour.getCellSeparatorColor());
		view.findViewById(R.id.separator3).setBackgroundColor(settingBehaviour.getCellSeparatorColor());

		// The backup block is made visible and wired only when "backupView" is in the sequence
		// list. Otherwise txtDBBackup and toggleBtnBackup stay unassigned.
		if (settingBehaviour.getViewSequenceList().contains("backupView")) {
			linearLayoutBackupSection.setVisibility(View.VISIBLE);
			settingBehaviour.getBackupBlockBehavior().apply(getActivity(), linearLayoutBackupSection);

			TextView txtDataBackupBlockTitle = (TextView) view.findViewById(R.id.dataBackupBlockTitle);
			settingBehaviour.getBackupMainHeadingTextView().apply(getActivity(), txtDataBackupBlockTitle);
			// Appends the localized header text after whatever text the heading style has already
			// set.
			txtDataBackupBlockTitle.append(" " + getString(R.string.databackupHeader));

			toggleBtnBackup = (Switch) view.findViewById(R.id.togglebtnAbackup);
			settingBehaviour.getBackupSwitchBehavior().apply(getActivity(), toggleBtnBackup);

			Button btnManualBackup = (Button) view.findViewById(R.id.btnManualBackup);
			btnManualBackup.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Exports the data, stamps the backup time, then shows that time immediately,
					// using the same "---" rule as db_upload_success.
					backup.exportData(1);
					backup.setDbDateTimeStamp();
					Toast.makeText(getActivity(), settingBehaviour.getBackupSuccessText(), Toast.LENGTH_SHORT).show();
					if (backup.dbAckUpDatetime.equals(""))
						txtDBBackup.setText("---");
					else
						txtDBBackup.setText(backup.dbAckUpDatetime);
					// The manual backup button reuses the backup switch tracking flag, and its
					// Firebase event uses fixed names instead of the configured log names.
					if (analytics != null && analytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						analytics.catchOnClickEvent("event_name", "backup", "backup");
					}
					if (adobeAnalytics != null && adobeAnalytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						sendAdobeEventsFromSettings(settingBehaviour.getManualBackupButtonAnalyticsLog()
								+ " clicked");
					}
				}
			});

			// A single zero radius gives the manual button square corners; the same call is used
			// for the font and update buttons.
			settingBehaviour.getBackupManualButton().setBorderRadius(new int[] { 0 }).apply(getActivity(), btnManualBackup);

			TextView autoBackupView = (TextView) view.findViewById(R.id.txtAutoBackupDescText);
			settingBehaviour.getBackupDescriptionText().apply(getActivity(), autoBackupView);

			TextView lblAutoBackup = (TextView) view.findViewById(R.id.txtAutoBackupTitle);

			View layoutBackupSubTitleHeader = view.findViewById(R.id.layoutBackupSubTitleHeader);
			settingBehaviour.getBackupSubHeadingTextView().apply(getActivity(), layoutBackupSubTitleHeader);
			settingBehaviour.getBackupSubHeadingTextView().apply(getActivity(), lblAutoBackup);
			ResourceManager.setDrawable(lblAutoBackup, (Drawable) null);

			TextView txtLastBackupTitle = (TextView) view.findViewById(R.id.backupDate);
			txtDBBackup = (TextView) view.findViewById(R.id.txtDBBackup);
			settingBehaviour.getLastBackupTextBehavior().apply(getActivity(), txtLastBackupTitle);
			settingBehaviour.getLastBackupTextBehavior().apply(getActivity(), txtDBBackup);

			// A null timestamp shows the blank string resource instead of "---".
			if (backup.getDbDateTimeStamp() != null) {
				txtDBBackup.setText(backup.getDbDateTimeStamp());
			} else {
				txtDBBackup.setText(R.string.blank_string);
			}
			// Must come after toggleBtnBackup and txtDBBackup are assigned above, since
			// isDataBackup sets the switch and may update the label.
			isDataBackup();

		}

		// Font View
		RelativeLayout fontViewLayout = (RelativeLayout) view.findViewById(R.id.FontBack);

		// The font rows get this fragment as their click listener, so onClick can tell them apart
		// by view id.
		if (settingBehaviour.getViewSequenceList().contains("fontView")) {
			settingBehaviour.getFontViewBlock().apply(getActivity(), fontViewLayout);
			fontViewLayout.setVisibility(View.VISIBLE);

			TextView txtFontLabel = (TextView) view.findViewById(R.id.textFontLabel);
			settingBehaviour.getFontViewMainHeadingTextView().apply(getActivity(), txtFontLabel);

			txtSmallFont = (TextView) view.findViewById(R.id.txtSmallFont);
			settingBehaviour.getFontViewSmallButtonButton().setBorderRadius(new int[] { 0 }).apply(getActivity(), txtSmallFont);

			txtMediumFont = (TextView) view.findViewById(R.id.txtMediamFont);
			settingBehaviour.getFontViewMediumButtonButton().setBorderRadius(new int[] { 0 }).apply(getActivity(), txtMediumFont);

			txtLargeFont = (TextView) view.findViewById(R.id.txtLargeFont);
			settingBehaviour.getFontViewLargeButtonButton().setBorderRadius(new int[] { 0 }).apply(getActivity(), txtLargeFont);

			ll_smallFont = (LinearLayout) view.findViewById(R.id.ll_smallFont);
			ll_smallFont.setOnClickListener(this);

			ll_largeFont = (LinearLayout) view.findViewById(R.id.ll_largeFont);
			ll_largeFont.setOnClickListener(this);

			ll_mediumFont = (LinearLayout) view.findViewById(R.id.ll_mediumFont);
			ll_mediumFont.setOnClickListener(this);

			// Restores and highlights the saved size. Because setFont sets defaultFontActivated
			// first, no Firebase font event is sent for this restore.
			setFont();
		} // end Font View

		// Language View
		baseBehavior = BaseBehavior.getInstance();
		LinearLayout languageViewLayout = (LinearLayout) view.findViewById(R.id.layoutLanguage);

		// The language block depends on isMultilingual rather than on the sequence list. Whether
		// it ends up in the layout still depends on "languageView" in the reordering loop below.
		if (baseBehavior.isMultilingual()) {
			TextView languageViewHeader = (TextView) view.findViewById(R.id.txtLanguageTitle);
			languageDropdownList = (Spinner) view.findViewById(R.id.spinnerLanguageDropdown);

			languageViewLayout.setVisibility(View.VISIBLE);
			settingBehaviour.getLanguageBlockBehavior().apply(getActivity(), languageViewLayout);
			settingBehaviour.getLanguageMainHeadingTextView().apply(getActivity(), languageViewHeader);
			settingBehaviour.getLanguageButtonBehavior().apply(getActivity(), languageDropdownList);

			// The adapter's positions must line up with availableLanguageCodeList, because
			// onItemSelected indexes that array by spinner position.
			DropDownAdapter adapter = new DropDownAdapter(getActivity(),
					baseBehavior.getLanguageNameList(appInfoManager.getCurrentLanguage()),
					R.layout.layout_dropdown_visible_item, R.layout.layout_dropdown_item,
					settingBehaviour.getLanguageButtonBehavior());

			availableLanguageCodeList = baseBehavior.getAvailableLanguageCode();
			languageDropdownList.setAdapter(adapter);
			languageDropdownList.setOnItemSelectedListener(this);

			int position = baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage());

			// The listener is attached before this call, so the initial position can reach
			// onItemSelected. There the code matches the current language and nothing changes,
			// apart from the DE check in docCheck, which runs first.
			languageDropdownList.setSelection(position);
		} // End of Language View

		// Google Analytics View
		View linearLayoutBackupSection_google_analytics = view.findViewById(R.id.blockGoogleAnalytics);
		// Builds the analytics opt-out block only when "analyticsView" is in the sequence list.
		if (settingBehaviour.getViewSequenceList().contains("analyticsView")) {
			TextView txtGoogleAnalyticsLabel = (TextView) view.findViewById(R.id.textGoogleAnalyticsLabel);
			TextView txtGoogleAnalyticsEnableDisable = (TextView) view.findViewById(R.id.textGoogleAnalyticsEnableDisable);

			View layoutAnalyticsHeader = view.findViewById(R.id.layoutAnalyticsHeader);
			settingBehaviour.getAnalyticsSubHeadingTextView().apply(getActivity(), layoutAnalyticsHeader);
			settingBehaviour.getAnalyticsSubHeadingTextView().apply(getActivity(), txtGoogleAnalyticsEnableDisable);
			ResourceManager.setDrawable(txtGoogleAnalyticsEnableDisable, (Drawable) null);

			TextView txtGoogleAnalyticsDescription = (TextView) view
					.findViewById(R.id.txtgoogleAnalyticsDescription);
			settingBehaviour.getAnalyticsDescTextView().apply(getActivity(), txtGoogleAnalyticsDescription);

			String htmlTextString = settingBehaviour.getAnalyticsDescTextView().getText();
			SpannableStringBuilder spannableStringBuilder;

			int index_first = htmlTextString.indexOf("<a");
			int index_last = htmlTextString.indexOf("</a>");
			Spanned htmlSpan = null;

			// Html.fromHtml with a flags argument exists only from API 24; older devices use the
			// one-argument form.
			if (Build.VERSION.SDK_INT >= 24) {
				htmlSpan = Html.fromHtml(htmlTextString, Html.FROM_HTML_MODE_LEGACY);
				// for 24 api and more
			} else {
				htmlSpan = Html.fromHtml(htmlTextString);// for less 24 api
			}

			spannableStringBuilder = new SpannableStringBuilder(htmlSpan);
			// Collects the link spans that the HTML parser created from the description's anchor
			// tags.
			final URLSpan[] urls = spannableStringBuilder.getSpans(0, htmlSpan.length(), URLSpan.class);

			// Opens the first link of the description inside the app
			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					onLoadFragment.onLoadFragment(1006, urls[0].getURL());
				}
			};
			// Moves the first link's range and flags onto the in-app ClickableSpan, then removes
			// the URLSpan so the link no longer opens externally. Any further links keep their
			// URLSpan.
			if (urls != null && urls.length > 0) {
				spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.getSpanStart(urls[0]),
						spannableStringBuilder.getSpanEnd(urls[0]), spannableStringBuilder.getSpanFlags(urls[0]));
				spannableStringBuilder.removeSpan(urls[0]);
			}
			// Without LinkMovementMethod, touches on the text would not reach the spans' onClick.
			txtGoogleAnalyticsDescription.setMovementMethod(LinkMovementMethod.getInstance());
			txtGoogleAnalyticsDescription.setText(spannableStringBuilder);

			Switch toggleBtnGAnalytics = (Switch) view.findViewById(R.id.togglebtnGAnalytics);
			settingBehaviour.getAnalyticsViewBlock().apply(getActivity(), linearLayoutBackupSection_google_analytics);
			settingBehaviour.getAnalyticsMainHeadingTextView().apply(getActivity(), txtGoogleAnalyticsLabel);

			// Replaces any tracker that setFont created, so the later event handlers use this
			// instance.
			analytics = new FirebaseAnalyticsTracker(activity);
			// The switch is checked only when both trackers are off, so "checked" means analytics
			// is opted out. The listener below relies on the same inverted meaning and passes
			// !optedOut to On.
			if (!analytics.isOn() && !adobeAnalytics.isOn())
				toggleBtnGAnalytics.setChecked(true);
			else
				toggleBtnGAnalytics.setChecked(false);
			// The listener is attached after setChecked, so setting the initial state does not
			// fire it and send an event.
			toggleBtnGAnalytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton button, boolean optedOut) {
					// The "disabled" event is logged before ga.On(false), so it still goes out while
					// tracking is on.
					if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
						FirebaseAnalyticsTracker ga = new FirebaseAnalyticsTracker(getActivity());
						System.out.println("arg=" + optedOut);
						if (optedOut == true) {
							if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
								ga.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour
										.getAnalyticsSwitchButtonAnalyticsLog()
										+ " disabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(),
										null);
							}
						} else {
							if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
								ga.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour
										.getAnalyticsSwitchButtonAnalyticsLog()
										+ " enabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(),
										null);
							}
						}
						// A new tracker is built for this change. Its On call is what switches
						// Firebase tracking, independently of the analytics field.
						ga.On(!optedOut);
					}
					if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
						if (optedOut == true) {
							if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
								sendAdobeEventsFromSettings(settingBehaviour
										.getAnalyticsSwitchButtonAnalyticsLog()
										+ " disabled");
								Log.d("Activation Switch:-", "Adobe Disabled");
							}
						} else {
							if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
								// When opting in, Adobe tracking is switched on before the
								// "enabled" event is sent, so that event is not dropped. The
								// unconditional On call below then repeats the same state.
								adobeAnalytics.On(!optedOut);
								sendAdobeEventsFromSettings(settingBehaviour
										.getAnalyticsSwitchButtonAnalyticsLog()
										+ " enabled");
								Log.d("Activation Switch:-", "Adobe Enabled");
							}
						}
						adobeAnalytics.On(!optedOut);
					}
				}
			});
		} // End of Google Analytics View

		// Content Update View Section
		View linearLayoutUpdateSection = view.findViewById(R.id.blockContentUpdate);
		// Builds the content-update block, with the manual update button, the auto-update switch
		// and the cellular download switch, only when "contentUpdateView" is listed.
		if (settingBehaviour.getViewSequenceList().contains("contentUpdateView")) {

			final ContentUpdateManager updateManager = new ContentUpdateManager(getActivity());

			linearLayoutUpdateSection.setVisibility(View.VISIBLE);
			TextView txtContentUpdateTitle = (TextView) view.findViewById(R.id.textContentUpdateTitle);
			TextView txtContentUpdate = (TextView) view.findViewById(R.id.txtContentUpdate);
			Switch btnTNC = (Switch) view.findViewById(R.id.toggleContentUpdate);

			TextView txtbtnTNC = (TextView) view.findViewById(R.id.txtAutoUpdateText);
			Button manualUpdateButton = (Button) view.findViewById(R.id.btnManualUpdate);

			settingBehaviour.getContentUpdateViewBlock().apply(getActivity(), linearLayoutUpdateSection);
			settingBehaviour.getContentUpdateMainHeadingTextView().apply(getActivity(), txtContentUpdateTitle);
			settingBehaviour.getContentUpdateSubHeadingTextView().apply(getActivity(), txtContentUpdate);
			settingBehaviour.getContentUpdateSwitch().apply(getActivity(), btnTNC);
			settingBehaviour.getContentUpdateLastUpdateTextView().apply(getActivity(), txtbtnTNC);

			// Shows the configured label, a line break and then the last update date, or "---"
			// when no date is known.
			if (updateManager.getLastUpdateDate() != null) {
				if (Build.VERSION.SDK_INT >= 24) {
					txtbtnTNC.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView()
							.getText()
							+ "<br/>" + updateManager.getLastUpdateDate(), Html.FROM_HTML_MODE_LEGACY));
				} else {
					txtbtnTNC.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView()
							.getText()
							+ "<br/>" + updateManager.getLastUpdateDate()));
				}
			} else {
				if (Build.VERSION.SDK_INT >= 24) {
					txtbtnTNC.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView()
							.getText()
							+ "<br/>--- ", Html.FROM_HTML_MODE_LEGACY));
				} else {
					txtbtnTNC.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView()
							.getText()
							+ "<br/>--- "));
				}
			}

			settingBehaviour.getContentUpdateManualButton().setBorderRadius(new int[] { 0 })
					.apply(getActivity(), manualUpdateButton);

			if (updateManager.isUpdateAutoMode())
				btnTNC.setChecked(true);
			// Offline, only the error dialog appears. Online, the manual flag is raised on the
			// active host type before fragment 1015 loads, so code run during that load can see
			// that the update was requested manually.
			manualUpdateButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					NetworkManager networkManager = new NetworkManager(activity);
					if (networkManager.isConnectedToInternet()) {
						if (AppViewType.getInstance(getActivity()).isTabletModeActivated())
							TabletViewActivity.isManualUpdate = true;
						else
							MainActivity.isManualUpdate = true;

						loadFragment.onLoadFragment(1015);
						// Only MainActivity's flag is cleared after the load; TabletViewActivity's
						// flag is left as set.
						MainActivity.isManualUpdate = false;

						if (analytics != null && analytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							analytics.catchOnClickEvent("event_name", "content_update", "content_update");
						}
						if (adobeAnalytics != null && adobeAnalytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							sendAdobeEventsFromSettings(settingBehaviour
									.getContentUpdateManualButtonAnalyticsLog()
									+ " clicked");
						}
					} else {
						// The dialog's tag is "ok" and it has only a positive button, which just
						// closes it.
						new MessageAlertDialog(appCommonString.getInternetConnErrorMsg())
								.setPositiveButton(true)
								.setPositiveButtonText(appCommonString.getOkButtonTitle())
								.show(getFragmentManager(), "ok");
					}
				}
			});

			Switch switchNetworkSelection = (Switch) view.findViewById(R.id.toggleNetworkSelection);
			TextView txtNetwork = (TextView) view.findViewById(R.id.txtNetworkSelection);
			TextView txtDownloadNetworkDesc = (TextView) view.findViewById(R.id.txtContentUpdateDesc);

			settingBehaviour.getContentUpdateDescTextview().apply(getActivity(), txtDownloadNetworkDesc);
			settingBehaviour.getNetworkSelectionSubHeadingTextView().apply(getActivity(), txtNetwork);
			txtNetwork.setBackground(null);
			settingBehaviour.getNetworkSelectionSwitch().apply(getActivity(), switchNetworkSelection);
			// The stored cellular preference is applied before the listener exists, so restoring
			// it sends no event.
			switchNetworkSelection.setChecked(appInfoManager.canDownloadOverCellular());

			switchNetworkSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());
					// The preference is written on every toggle, before the optional ON and OFF
					// events are sent.
					appInfoManager.setDownloadOverCellular(isChecked);
					if (isChecked) {
						if (analytics != null && analytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(),
									settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()
											+ " switch ON", settingBehaviour
											.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
						}
						if (adobeAnalytics != null && adobeAnalytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							sendAdobeEventsFromSettings(settingBehaviour
									.getNetworkSelectionSwitchButtonAnalyticsLog()
									+ " switch ON");
						}
					} else {
						if (analytics != null && analytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(),
									settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()
											+ " switch OFF", settingBehaviour
											.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
						}
						if (adobeAnalytics != null && adobeAnalytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							sendAdobeEventsFromSettings(settingBehaviour
									.getNetworkSelectionSwitchButtonAnalyticsLog()
									+ " switch OFF");
						}
					}
				}
			});

			// Sets the same auto mode as the earlier check, and again before the listener is
			// attached, so opening the screen logs nothing.
			btnTNC.setChecked(updateManager.isUpdateAutoMode());
			btnTNC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isAutoUpdate) {
					// Persists the auto-update mode first; the events that follow only report the
					// change.
					updateManager.setUpdateAutoMode(isAutoUpdate);
					if (isAutoUpdate) {
						if (analytics != null && analytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(),
									settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()
											+ " switch ON", settingBehaviour
											.getContentUpdateSwitchButtonAnalyticsLog(), null);
						}
						if (adobeAnalytics != null && adobeAnalytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							sendAdobeEventsFromSettings(settingBehaviour
									.getContentUpdateSwitchButtonAnalyticsLog()
									+ " switch ON");
						}
					} else {
						if (analytics != null && analytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(),
									settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()
											+ " switch OFF", settingBehaviour
											.getContentUpdateSwitchButtonAnalyticsLog(), null);
						}
						if (adobeAnalytics != null && adobeAnalytics.isOn()
								&& settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
							sendAdobeEventsFromSettings(settingBehaviour
									.getContentUpdateSwitchButtonAnalyticsLog()
									+ " switch OFF");
						}
					}
				}
			});
		}

		// Data Checking
		Switch toggleBtnchecking = (Switch) view.findViewById(R.id.togglebtnDataChecking);
		// Every toggle, on or off, constructs CrossVerifyAppData with the activity; the checked
		// value is ignored.
		toggleBtnchecking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				new CrossVerifyAppData((AppCompatActivity) getActivity());
			}
		});

		// Clears the container, then adds the sections in the order of the sequence list. For
		// example, the list ["fontView","backupView"] puts the font block first. Sections that are
		// not listed are not added back.
		mainLayout.removeAllViews();
		for (String viewName : settingBehaviour.getViewSequenceList()) {
			switch (viewName) {
			case "backupView":
				// indexOfChild returns -1 for a view that has not been added yet, so the section
				// is added. Only a view already at position 0 is skipped.
				if (mainLayout.indexOfChild(linearLayoutBackupSection) != 0) {
					mainLayout.addView(linearLayoutBackupSection);
				}
				break;
			case "fontView":
				if (mainLayout.indexOfChild(fontViewLayout) != 0) {
					mainLayout.addView(fontViewLayout);
				}
				break;
			case "analyticsView":
				if (mainLayout.indexOfChild(linearLayoutBackupSection_google_analytics) != 0) {
					mainLayout.addView(linearLayoutBackupSection_google_analytics);
				}
				break;
			case "contentUpdateView":
				if (mainLayout.indexOfChild(linearLayoutUpdateSection) != 0) {
					mainLayout.addView(linearLayoutUpdateSection);
				}
				break;
			case "languageView":
				if (mainLayout.indexOfChild(languageViewLayout) != 0) {
					mainLayout.addView(languageViewLayout);
				}
				break;
			}
		}

		// getBgImage receives the current orientation, so portrait and landscape can use different
		// background images.
		setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));
		TextView versionTextView = (TextView) view.findViewById(R.id.versionId);
		versionTextView.setText("Version: 6.33");

		// A long press on the version label opens the password dialog.
		versionTextView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				displayLoginPopUp();
				return false;

			}
		});
		setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 11001 is the request code that docCheck uses to start DocCheckLogin.
		if (requestCode == 11001) {
			if (resultCode == Activity.RESULT_OK) {
				boolean isLogin = data.getBooleanExtra("LOGIN_RESULT", false);
				if (isLogin) {
					appInfoManager.setDocCheckVarified(true);
					// Marks the user as verified, then repeats the spinner's current selection.
					// This time docCheck returns false, so the pending language change goes ahead.
					onItemSelected(null, languageDropdownList, languageDropdownList.getSelectedItemPosition(), 0);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {

				// When the login is cancelled, the spinner goes back to the language that is
				// actually in use.
				if (languageDropdownList != null) {
					int posi = baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage());
					languageDropdownList.setSelection(posi);
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		// A user tap always counts as a real choice, so the Firebase font event can be sent. Ids
		// other than the three font rows change nothing.
		defaultFontActivated = false;
		try {
			if (v.getId() == R.id.ll_smallFont) {
				fontPicker = 1;
				setFontBgSettings(fontPicker);

			} else if (v.getId() == R.id.ll_mediumFont) {
				fontPicker = 0;
				setFontBgSettings(fontPicker);

			} else if (v.getId() == R.id.ll_largeFont) {
				fontPicker = 2;
				setFontBgSettings(fontPicker);
			}
		} catch (Exception e) {
			exceptionListener.onException(e, 100);
		}
	}

	/**
	 * Shows a password field. Pressing OK compares the text with two fixed values and loads
	 * fragment 1035 in mode 0 or 1. Any other input simply closes the dialog.
	 */
	private void displayLoginPopUp() {
		final EditText txtInput = new EditText(activity);
		txtInput.setHint("Password");
		txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtInput.setGravity(Gravity.CENTER_HORIZONTAL);
		new AlertDialog.Builder(activity).setTitle("Developer Login").setMessage("Please Enter Password for Login...")
				.setView(txtInput)
				.setPositiveButton(appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (txtInput.getText().toString().equals("DEV_PASSWORD_PLACEHOLDER"))
							loadFragment.onLoadFragment(1035, 0);
						else if (txtInput.getText().toString().equals("USER_PASSWORD_PLACEHOLDER"))
							loadFragment.onLoadFragment(1035, 1);
					}
				}).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// If docCheck shows a dialog, that dialog or the login result decides what happens next,
		// so this call stops here.
		if (docCheck(availableLanguageCodeList[position])) {
			return;
		}

		if (!appInfoManager.getCurrentLanguage().equalsIgnoreCase(availableLanguageCodeList[position])) {
			// Selecting the language already in use does nothing. A different language switches at
			// once if its package is already on the device; otherwise the user must confirm a
			// download first.
			if (isLanguagePackageAvailable(availableLanguageCodeList[position])) {
				languageChangeListener.beforeLanguageChange();
				languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
			} else {
				// The positive callback switches the language exactly as the direct path does. The
				// negative callback puts the spinner back on the current language.
				DownloadNewPackageDialogBehavior downloadNewPackageDialogBehavior = DownloadNewPackageDialogBehavior
						.getInstance();

				MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
						downloadNewPackageDialogBehavior.getMessage(), new Callback() {

							@Override
							public Object callback(Object... params) {
								languageChangeListener.beforeLanguageChange();
								languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
								return null;
							}

						}, new Callback() {

							@Override
							public Object callback(Object... params) {
								languageDropdownList.setSelection(baseBehavior
										.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));

								return null;
							}
						});
				messageAlertDialog.setPositiveButtonText(downloadNewPackageDialogBehavior.getPositiveButtonText());
				messageAlertDialog.setNegativeButtonText(downloadNewPackageDialogBehavior.getNegativeButtonText());
				messageAlertDialog.setTitle(downloadNewPackageDialogBehavior.getTitle());
				messageAlertDialog.show(getFragmentManager(), "downlodPackage1");

			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Reads the stored auto-backup flag into backup and onto the switch before attaching the
	 * listener, so this restore sends no event. When auto backup is on, the shown time is
	 * refreshed through setDbTimeOnText.
	 */
	private void isDataBackup() throws Exception {
		tempDataManager.connectDB();
		backup.isAutoBackup = tempDataManager.getBoolean("is_auto_backup");
		tempDataManager.closeDB();
		toggleBtnBackup.setChecked(backup.isAutoBackup);
		if (backup.isAutoBackup)
			setDbTimeOnText();
		toggleBtnBackup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean ischecked) {
				if (ischecked) {
					if (analytics != null && analytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour
								.getBackupSwitchButtonAnalyticsLog()
								+ " switch ON", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
					}
					if (adobeAnalytics != null && adobeAnalytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						sendAdobeEventsFromSettings(settingBehaviour.getBackupSwitchButtonAnalyticsLog()
								+ " switch ON");
					}
					backup.isAutoBackup = true;
				} else {
					if (analytics != null && analytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour
								.getBackupSwitchButtonAnalyticsLog()
								+ " switch OFF", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
					}
					if (adobeAnalytics != null && adobeAnalytics.isOn()
							&& settingBehaviour.isEnableBackupSwitchEventTracking()) {
						sendAdobeEventsFromSettings(settingBehaviour.getBackupSwitchButtonAnalyticsLog()
								+ " switch OFF");
					}
					backup.isAutoBackup = false;
				}
				// Each toggle writes the new state straight to storage, after updating
				// backup.isAutoBackup and sending any events.
				tempDataManager.connectDB();
				tempDataManager.setBoolean("is_auto_backup", ischecked);
				tempDataManager.closeDB();
			}
		});
	}

	/**
	 * Loads the saved code from whichCss and reapplies it as a restore rather than as a user
	 * click.
	 */
	private void setFont() {
		tempDataManager.connectDB();
		fontPicker = tempDataManager.getInt("whichCss");
		tempDataManager.closeDB();

		defaultFontActivated = true;
		setFontBgSettings(fontPicker);
	}

	/**
	 * Resets all three font rows to the deselected style, highlights the chosen one, applies the
	 * matching font size and stores the code. A code outside 0 to 2 highlights nothing and changes
	 * no size, but is still stored.
	 */
	private void setFontBgSettings(Integer font) {
		// Creates the Firebase tracker if the analytics section has not been built yet, because
		// font setup runs before that section.
		if (analytics == null)
			analytics = new FirebaseAnalyticsTracker(activity);

		// Copies the small button's font family and style into both the selected and deselected
		// property sets, so all three rows keep the same typeface whichever one is chosen.
		settingBehaviour.getFontViewDeSelectedButtonProperties().setFontFamily(
				settingBehaviour.getFontViewSmallButtonButton().getFontFamily());
		settingBehaviour.getFontViewDeSelectedButtonProperties().setStyle(
				settingBehaviour.getFontViewSmallButtonButton().getStyle());

		settingBehaviour.getFontViewSelectedButtonProperties().setStyle(
				settingBehaviour.getFontViewSmallButtonButton().getStyle());
		settingBehaviour.getFontViewSelectedButtonProperties().setFontFamily(
				settingBehaviour.getFontViewSmallButtonButton().getFontFamily());

		settingBehaviour.getFontViewDeSelectedButtonProperties()
				.apply(getActivity(), ll_smallFont, txtSmallFont);
		settingBehaviour.getFontViewDeSelectedButtonProperties().apply(getActivity(), ll_mediumFont,
				txtMediumFont);
		settingBehaviour.getFontViewDeSelectedButtonProperties().apply(getActivity(), ll_largeFont,
				txtLargeFont);
		FontFeatureManager fontFeatureManager = new FontFeatureManager(getActivity());

		// Maps each code to a row and a size: code 1 gives small and size 1, code 0 gives medium
		// and size 2, and code 2 gives large and size 3.
		switch (font) {
		case 0:
			settingBehaviour.getFontViewSelectedButtonProperties().apply(getActivity(), ll_mediumFont,
					txtMediumFont);
			fontFeatureManager.setFontSize(2);
			if (analytics != null && analytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()
					&& Constants.isValidLogName(settingBehaviour.getMediamButtonAnalyticsLog())
					&& !defaultFontActivated) {
				analytics.catchOnClickEvent("medium_font", "medium_font", "font_feature");
			}
			if (adobeAnalytics != null && adobeAnalytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()) {
				sendAdobeEventsFromSettings(settingBehaviour.getMediamButtonAnalyticsLog() + " selected");
			}
			break;
		case 1:
			settingBehaviour.getFontViewSelectedButtonProperties()
					.apply(getActivity(), ll_smallFont, txtSmallFont);
			fontFeatureManager.setFontSize(1);
			if (analytics != null && analytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()
					&& Constants.isValidLogName(settingBehaviour.getSmallButtonAnalyticsLog())
					&& !defaultFontActivated) {
				analytics.catchOnClickEvent("small_font", "small_font", "font_feature");
			}
			if (adobeAnalytics != null && adobeAnalytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()) {
				sendAdobeEventsFromSettings(settingBehaviour.getSmallButtonAnalyticsLog() + " selected");
			}
			break;
		case 2:
			settingBehaviour.getFontViewSelectedButtonProperties().apply(getActivity(), ll_largeFont,
					txtLargeFont);
			fontFeatureManager.setFontSize(3);
			if (analytics != null && analytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()
					&& Constants.isValidLogName(settingBehaviour.getLargeButtonAnalyticsLog())
					&& !defaultFontActivated)
				analytics.catchOnClickEvent("large_font", "large_font", "font_feature");
			if (adobeAnalytics != null && adobeAnalytics.isOn()
					&& settingBehaviour.isEnableFontEventTracking()) {
				sendAdobeEventsFromSettings(settingBehaviour.getLargeButtonAnalyticsLog() + " selected");
			}
			break;
		}

		// Stores the code under whichCss, and the same fixed file name under cssFile for every
		// size.
		tempDataManager.connectDB();
		tempDataManager.setInt("whichCss", font);
		tempDataManager.setString("cssFile", "css_medium.css");
		tempDataManager.closeDB();
	}

	/**
	 * The package counts as present when its behaviour file exists. For code "FR", that file is
	 * the base resource path followed by /FR/BehavioralFile/BehavioralFile.json.
	 */
	private boolean isLanguagePackageAvailable(String languageCode) {

		File baseBehaviouralFile = new File(Constants.getBaseResoursePath(getActivity()) + File.separator
				+ languageCode + File.separator + "BehavioralFile/BehavioralFile.json");
		if (baseBehaviouralFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Calls setDbDateTimeStamp on a new SettingBackup, which also replaces the shared backup
	 * field, then posts db_upload_success to display that instance's time.
	 */
	private void setDbTimeOnText() {

		backup = new SettingBackup(getActivity());
		backup.setDbDateTimeStamp();
		getActivity().runOnUiThread(db_upload_success);
	}

	@SuppressLint("CommitTransaction")
	private boolean docCheck(String pos) {
		final DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance(getActivity());

		boolean isAlertShow = false;
		if (!appInfoManager.isDocCheckVerified() && pos.equals("DE")) {
			if (docCheckBeh.isEnable()) {
				isAlertShow = true;
				MessageDialog messageDialog = docCheckBeh.getConfirmationDialog();
				MessageAlertDialog alertDialog = new MessageAlertDialog(messageDialog.getMessage(), new Callback() {

					@Override
					public Object callback(Object... params) {
						try {
							// The login activity reports back through onActivityResult with
							// request code 11001 and a LOGIN_RESULT extra.
							Intent intent = new Intent(getActivity().getApplicationContext(), DocCheckLogin.class);
							intent.putExtra("loginId", docCheckBeh.getId());
							intent.putExtra("templateName", "s_mobile");
							intent.putExtra("countryCode", "de");
							startActivityForResult(intent, 11001);

						} catch (Exception exception) {
							LogCatManager.printLog(exception);
						}
						return null;
					}

				}, new Callback() {

					@Override
					public Object callback(Object... params) {

						// On decline, the spinner goes back to the language in use. If that
						// language is itself DE, the host activity is finished.
						if (languageDropdownList != null) {

							int posi = baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage());
							languageDropdownList.setSelection(posi);

						}

						if (appInfoManager.getCurrentLanguage().equalsIgnoreCase("DE")) {
							activity.finish();
						}
						return null;
					}
				});
				alertDialog.setTitle(messageDialog.getTitle().getText());
				// The dialog's second configured button becomes the positive action and its first
				// becomes the negative action.
				alertDialog.setPositiveButtonText(messageDialog.getButtons()[1].getText());
				alertDialog.setNegativeButtonText(messageDialog.getButtons()[0].getText());
				NetworkManager networkManager = new NetworkManager(activity);
				if (networkManager.isConnectedToInternet()) {

					alertDialog.show(getActivity().getFragmentManager().beginTransaction(), "dialog", true);
				} else {

					showInternetConnectionDialog();
				}
			}
		}
		return isAlertShow;
	}

	@SuppressLint("CommitTransaction")
	private void showInternetConnectionDialog() {
		CommonStringBehavior appCommonString = this.appCommonString;

		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(),
				new Callback() {

					@Override
					public Object callback(Object... params) {
						if (languageDropdownList != null) {
							int posi = baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage());
							languageDropdownList.setSelection(posi);
						}

						return null;
					}
				});

		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "internet", true);
	}

	/**
	 * Paints the view with a gradient drawable built from the app-wide design background colour.
	 */
	public void setBackGroundColorFromAppCommonUI(View view) {
		AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
		ResourceManager.setDrawable(view,
				ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor()));
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SETTING);
		historyListener.onSaveHistory(historyPiece);
	}

	private void sendAdobeEventsFromSettings(String actionName) {
		String category = adobeLogDataItem.getCategoryName();
		HashMap<String, Object> extraKeyPairs = new HashMap<String, Object>();
		extraKeyPairs.put("@category", category);

		adobeAnalytics.sendAnalyticsEvent(actionName, extraKeyPairs);

		Log.d("Adobe Analytics", "Action Name ->" + actionName + " " + "Category Name ->"
				+ extraKeyPairs.get("@category"));
	}

}
