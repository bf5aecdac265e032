/*
 * Builds a configurable grid of home-screen buttons from the "PocketHome" object in
 * Constants.BehaviourAppModuleHomeObject. extractPocketButtons parses rows of button settings into
 * lists of CustomButtonProfile, and generateHomeScreen turns each row into a horizontal
 * LinearLayout of CustomButton views inside llHome. The host activity must implement
 * OnSaveHistoryListener, OnLoadFragment and HomeViewClick, because onAttach casts it to each, and
 * button clicks are routed to one of these or to a drop-down popup. Buttons with an enabled
 * notification fetch a news counter asynchronously and update their badge through
 * updateNotificationTextView. The screen orientation is locked while the view is created and
 * released again in onPause.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.bb_modules.newstool.NewsDataBaseHandler;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.behavior.viewBehavior.ImageViewBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.stiko_webservices.StikoWebserviceManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.WebserviceConsumerService;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed fields (buttonsList, title, bgColor, androidRowHeightPixel, showSearchOnPharmaScreen)
 * are filled by extractPocketButtons during onCreateView and only read after that, so they hold
 * defaults until generateHomeScreen has run.
 */
public class PharmaHomeViewFragment extends BaseFragment {
	private static final String BUTTON_COL_SPAN = "numberOfColumns";
	/**
	 * Shared across instances and overwritten for every button laid out, so after layout it
	 * reflects only the last button processed: true when that button is in the final row and has
	 * empty title text.
	 */
	public static boolean LAST_ROW = false;
	private static final String TEXT_COLOR = "textColor";
	private static final String NOTIFICATION = "notification";
	private static final String DROP_DOWN_VIEW = "dropDownView";
	private static final String BG_COLOR = "bgColor";
	private static final String ANDROID_ROW_HEIGHT_PIXEL = "androidRowHeightPixel";
	private static final String SHOW_SEARCH_ON_PHARMA_SCREEN = "showSearchOnPharmaScreen";
	private static final String POCKET = "PocketHome";
	private static final String TITLE = "title";
	private static final String BUTTONS_ON_ROWS = "buttonsOnRows";
	private static final String WEBSERVICE_LINK = "webserviceLink";
	private static final String ENABLED = "enable";
	private static final String BUTTON_BACKGROUND = "background";
	private static final String ANDROID_BG_IMAGE = "Android_bgImage";

	/**
	 * Receives clicks for every button whose target id is neither 32 nor 34, with empty text and
	 * action, the target id as a string and the target's extras.
	 */
	public interface HomeViewClick {
		void homeItemClicked(String text, String targetId, String action, String... extras);
	}

	private Context context;
	private TemporaryDataManager temparoryManager;
	private BitmapsHolder bitmapsHolder;

	private OnSaveHistoryListener historyListener;
	private FirebaseAnalyticsTracker objGoogleAnalytics;

	private ArrayList<ArrayList<CustomButtonProfile>> buttonsList;
	private boolean showSearchOnPharmaScreen;
	private int androidRowHeightPixel;
	private String title;
	private int[] bgColor;

	private NetworkManager networkManager;
	private OnLoadFragment loadFragment;
	private HomeViewClick homeInterface;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// The application context, not the activity, is kept here and is used later for views,
		// managers and the package-name check.
		context = activity.getApplicationContext();
		// Each of these casts throws ClassCastException at attach time if the host activity lacks
		// that interface.
		historyListener = (OnSaveHistoryListener) activity;
		new DrawableManager(getActivity(), 0);
		loadFragment = (OnLoadFragment) activity;
		homeInterface = (HomeViewClick) activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		/*
		 * check orientation of the device and make it accordingly.
		 */
		if (AppViewType.getInstance(context).isTabletModeActivated()) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		final View view = inflater.inflate(R.layout.rl_home_pocket, container, false);
		objGoogleAnalytics = new FirebaseAnalyticsTracker(getActivity());
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		// The managers are created only when null, so one instance is kept for the fragment's
		// lifetime even if its view is recreated.
		if (temparoryManager == null) {
			temparoryManager = new TemporaryDataManager(context);
		}

		if (networkManager == null) {
			networkManager = new NetworkManager(context);
		}

		setWidthproperty();

		final View searchBar = view.findViewById(R.id.search_view_search_bar);
		final EditText searchEditText = view.findViewById(R.id.edittextSearch);

		// This must run before setHeaderBar and the search-bar check, because it sets title and
		// showSearchOnPharmaScreen from JSON; if parsing fails the flag stays false and the bar is
		// hidden.
		generateHomeScreen(view);
		setHeaderBar(view);

		if (!showSearchOnPharmaScreen) {
			searchBar.setVisibility(View.GONE);

		} else {
			// The search bar background is a gradient drawable built from the app's sub-header
			// colour.
			ResourceManager.setDrawable(searchBar, ResourceManager.createGradientDrawable(AppCommonUI
					.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));

			SearchBehavior.getInstance(getActivity()).getSearchEditTextBehavior()
					.apply(getActivity(), searchEditText);
			searchEditText.setHint(SearchBehavior.getInstance(getActivity()).getSearchBarHintText());
			// Only the first entry of the hint colour array is used.
			searchEditText.setHintTextColor(SearchBehavior.getInstance(getActivity()).getSearchBarHintTextColor()[0]);

			searchEditText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the field does not search in place; it asks the host to load
					// fragment number 3 through OnLoadFragment.
					loadFragment.onLoadFragment(3);
				}
			});
		}

		return view;
	}

	/*
	 * Release the orientation lock before this fragment pauses
	 */
	@Override
	public void onPause() {
		// Resets the orientation request made in onCreateView to the user's preference.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		super.onPause();
	}

	/**
	 * A non-empty title from the JSON selects a header built from the PocketHome header behaviour;
	 * a null or empty title falls back to the guideline home behaviour with the app name. A
	 * ResourceNotFoundOrCorruptException from the first path is only printed.
	 */
	private void setHeaderBar(final View view) {
		if (title != null && !title.equals("")) {
			try {
				new NavigationBarFragment(new HeaderBehavior(getActivity(), Constants.BehaviourAppModuleHomeObject,
						POCKET)).onCreateView(getActivity(), view, R.id.rl_HomeTop);

			} catch (final ResourceNotFoundOrCorruptException e) {
				e.printStackTrace();
			}

		} else {
			new NavigationBarFragment(GuidelineHomeViewBehaviour.getInstance(getActivity()), AppCommonUI
					.getInstance(getActivity()).getGeneralInformation().getAppName()).onCreateView(getActivity(),
					view, R.id.rl_HomeTop);
		}
	}

	/**
	 * The keys androidRowHeightPixel, showSearchOnPharmaScreen, title and buttonsOnRows are
	 * required, since getInt, getBoolean, getString and getJSONArray throw JSONException when they
	 * are missing, while bgColor is optional. buttonsList is replaced first, so a failure partway
	 * leaves it holding only the rows parsed up to that point.
	 */
	private void extractPocketButtons(final JSONObject pocketObj) throws JSONException {
		buttonsList = new ArrayList<ArrayList<CustomButtonProfile>>();
		androidRowHeightPixel = pocketObj.getInt(ANDROID_ROW_HEIGHT_PIXEL);
		showSearchOnPharmaScreen = pocketObj.getBoolean(SHOW_SEARCH_ON_PHARMA_SCREEN);
		title = pocketObj.getString(TITLE);
		bgColor = Behavior.getColors(pocketObj.optJSONArray(BG_COLOR));
		final JSONArray buttonLevelArray = pocketObj.getJSONArray(BUTTONS_ON_ROWS);
		// The outer array holds rows and each inner array holds the buttons of one row; every
		// button needs "title" and "background" objects, while the other keys are optional.
		for (int i = 0; i < buttonLevelArray.length(); i++) {
			JSONArray btnlevl = buttonLevelArray.getJSONArray(i);
			final ArrayList<CustomButtonProfile> arr = new ArrayList<PharmaHomeViewFragment.CustomButtonProfile>();
			for (int j = 0; j < btnlevl.length(); j++) {
				CustomButtonProfile profile = new CustomButtonProfile();
				JSONObject obj = btnlevl.getJSONObject(j);

				profile.viewIdTag = obj.optString("viewidtag");
				profile.textViewBehavior = new TextViewBehavior(context, obj.getJSONObject(TITLE));
				if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
					// On tablets the text is made 3 smaller than configured, so a size of 14
					// becomes 11.
					profile.textViewBehavior.setTextSize(profile.textViewBehavior.getTextSize() - 3);
				}
				profile.imageViewBehavior = new ImageViewBehavior(getActivity(), obj);
				profile.backgroundBehavior = new ViewBehavior(getActivity(), obj.getJSONObject(BUTTON_BACKGROUND));

				profile.target = Target.initForAndroid(obj);
				// colspan defaults to 0 when missing; since it becomes the layout weight with zero
				// width, such a button gets no share of the row.
				profile.colspan = obj.optInt(BUTTON_COL_SPAN);
				// Both objects may be null: the notification is null-checked before use, and the
				// drop-down object is read only by clicks on target 34.
				profile.newsNotificationObject = obj.optJSONObject(NOTIFICATION);
				profile.dropDownListObject = obj.optJSONObject(DROP_DOWN_VIEW);

				arr.add(profile);
			}

			buttonsList.add(arr);
		}
	}

	/**
	 * JSON errors are only printed. If the pocket object cannot be read, buttonsList stays null,
	 * the loop's NullPointerException is caught by the outer handler and logged, and llHome gets
	 * no rows.
	 */
	private void generateHomeScreen(final View view) {
		final JSONObject btnJSONObj = Constants.BehaviourAppModuleHomeObject;
		JSONObject pocketObj = null;

		try {

			pocketObj = btnJSONObj.getJSONObject(POCKET);

			extractPocketButtons(pocketObj);
		} catch (final JSONException e1) {
			e1.printStackTrace();
		}

		// One background behaviour built from bgColor is applied to every row except the last, and
		// to llHome itself.
		final ViewBehavior viewBhv = new ViewBehavior(bgColor);
		final LinearLayout llHome = view.findViewById(R.id.llHome);
		try {
			for (int i = 0; i < buttonsList.size(); i++) {

				final LinearLayout innerLL = new LinearLayout(context);
				android.widget.LinearLayout.LayoutParams llHomeParam = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				innerLL.setOrientation(LinearLayout.HORIZONTAL);
				llHomeParam.width = LayoutParams.MATCH_PARENT;

				// The density switch sets a provisional row height of 80, 90 or 100 dp, and
				// unlisted densities keep MATCH_PARENT. Any row with at least one button
				// overwrites this value in the button loop below, so only empty rows keep it.
				switch (getResources().getDisplayMetrics().densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;

				case DisplayMetrics.DENSITY_MEDIUM:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;

				case DisplayMetrics.DENSITY_TV:
					llHomeParam.height = Constants.dpToPx(getActivity(), 100);
					break;

				case DisplayMetrics.DENSITY_HIGH:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;

				case DisplayMetrics.DENSITY_280:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;

				case DisplayMetrics.DENSITY_XHIGH:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;

				case DisplayMetrics.DENSITY_400:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					llHomeParam.height = Constants.dpToPx(getActivity(), 80);
					break;
				case DisplayMetrics.DENSITY_560:
					llHomeParam.height = Constants.dpToPx(getActivity(), 90);
					break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					llHomeParam.height = Constants.dpToPx(getActivity(), 90);
					break;

				}

				final ArrayList<CustomButtonProfile> profiles = buttonsList.get(i);
				for (int j = 0; j < profiles.size(); j++) {
					final CustomButton btn = new CustomButton(getActivity());
					final CustomButtonProfile profile = profiles.get(j);
					btn.setText(profile.textViewBehavior.getText());
					btn.setTitleBehavior(profile.textViewBehavior);
					// The last row wraps its content and stretches its images to the parent; other
					// rows take androidRowHeightPixel passed through Constants.dpToPx, so a value
					// of 60 is treated as 60 dp.
					if (i == buttonsList.size() - 1) {
						llHomeParam.height = LayoutParams.WRAP_CONTENT;
						profile.imageViewBehavior.setMatchParent(true);

					} else {
						llHomeParam.height = Constants.dpToPx(getActivity(), androidRowHeightPixel);
					}
					// The image is looked up under the pharma home images directory using the
					// configured image name.
					profile.imageViewBehavior.setImageParentPath(Constants
							.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity())
							+ File.separator
							+ profile.imageViewBehavior.getImage());
					btn.setImageViewBehavior(profile.imageViewBehavior);

					// Bitmap loading waits until the button attaches its ImageView, and then goes
					// through the shared bitmapsHolder.
					btn.setOnImageAttach(new ImageAttachListener() {

						@Override
						public void onImageAttach(final ImageView imageView, final ImageViewBehavior imageViewBhv) {
							imageViewBhv.apply(getActivity(), bitmapsHolder, false, imageView);
						}
					});

					btn.setBackgroundBehavior(profile.backgroundBehavior);
					// Zero width with weight colspan shares the row by column counts, so buttons
					// with spans 1 and 2 get one third and two thirds of the width.
					android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
							LayoutParams.MATCH_PARENT, profile.colspan);

					// For this one application package every button gets zero margins, while
					// LAST_ROW is still tracked.
					if (context.getPackageName()
							.equals("com.boerm.bruckmeier.robert_koch_institut_stiko")) {
						if (i == buttonsList.size() - 1 && profile.textViewBehavior.getText().equals("")) {
							param.setMargins(0, 0, 0, 0);
							LAST_ROW = true;
						} else {
							LAST_ROW = false;
							param.setMargins(0, 0, 0, 0);
						}
					} else {
						// An untitled button in the last row gets -1 on the left, right and bottom
						// and 5 on top. Otherwise the top margin is 10 in the first row and 5
						// elsewhere, the bottom is 5, the outer side of a row's first and last
						// button is 10, and inner sides are 5, so neighbouring buttons sit 10
						// pixels apart.
						if (i == buttonsList.size() - 1 && profile.textViewBehavior.getText().equals("")) {
							param.setMargins(-1, 5, -1, -1);
							LAST_ROW = true;
						} else if (i == 0) {
							LAST_ROW = false;
							if (j == 0 && j == profiles.size() - 1) {
								param.setMargins(10, 10, 10, 5);
							} else if (j == 0) {
								param.setMargins(10, 10, 5, 5);
							} else if (j == profiles.size() - 1) {
								param.setMargins(5, 10, 10, 5);
							} else {
								param.setMargins(5, 10, 5, 5);
							}

						} else {
							LAST_ROW = false;
							if (j == 0 && j == profiles.size() - 1) {
								param.setMargins(10, 5, 10, 5);
							} else if (j == 0) {
								param.setMargins(10, 5, 5, 5);
							} else if (j == profiles.size() - 1) {
								param.setMargins(5, 5, 10, 5);
							} else {
								param.setMargins(5, 5, 5, 5);
							}
						}

					}
					// "notification" is read with optJSONObject; a button lacking it is treated as
					// having the notification disabled.
					boolean isEnabled = profile.newsNotificationObject != null
							&& profile.newsNotificationObject.optBoolean(ENABLED);
					// Only the first colour of the notification's bgColor is used; if an enabled
					// notification lacks bgColor, getJSONArray throws and the outer catch stops
					// the rest of the layout.
					int bgcolorNoti = isEnabled
							? Behavior.getColors(profile.newsNotificationObject.getJSONArray(BG_COLOR))[0] : 0;

					if (isEnabled) {
						boolean showNewsNotification = true;
						// viewIdTag becomes the tag of the badge TextView, which
						// updateNotificationTextView later finds with findViewWithTag.
						final String notificationTag = profile.viewIdTag;
						btn.setNotificationEnabled(showNewsNotification);
						btn.setNewsNotificationBgColor(bgcolorNoti);
						btn.setNotificationGravity(Gravity.END);

						innerLL.addView(btn.make(notificationTag), param);
						// The index of the button just added is captured here, so the asynchronous
						// callback can still find it after later buttons join the row.
						final int viewPosition = innerLL.getChildCount() - 1;

						final String url = profile.newsNotificationObject.optString(WEBSERVICE_LINK);
						// The Handler is created on the thread running onCreateView, so results
						// arrive there; the callback returns early once the fragment is detached
						// and getActivity is null.
						StikoWebserviceManager.fetchNewsCount(url, null, getActivity(), new ResultReceiver(
								new Handler()) {
							@Override
							protected void onReceiveResult(int resultCode, Bundle resultData) {
								if (getActivity() == null) {
									return;
								}
								final NewsDataBaseHandler newsdb = new NewsDataBaseHandler(getActivity());
								// Read and unread totals come from the local news database: the
								// read count is subtracted from the server total, and the unread
								// count serves as the fallback.
								final int readnewsDBCount = newsdb.getAllNewsReadCount();
								final int allNewsUnReadCount = newsdb.getAllNewsUnReadCount();
								// Only RESULT_CODE_SUCCESS with a JSON payload uses the server counter;
								// every other path falls back to the local unread count from the
								// news database.
								if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS) {
									if (resultData != null) {
										final String json = resultData
												.getString("com.bbi.utils.network.result.json");
										try {
											if (json != null) {
												JSONObject newsJson = new JSONObject(json);
												// getString throws when news_items_counter is
												// absent, which lands in the catch and shows the
												// local unread count instead.
												final String counter = newsJson.getString("news_items_counter");
												getActivity().runOnUiThread(new Runnable() {

													@Override
													public void run() {
														if (counter != null) {
															// The badge shows the server count minus the local
															// read count, so 12 and 5 give 7; a result of zero
															// or less leaves the badge as it was made.
															int temp = Integer.parseInt(counter);
															temp = temp - readnewsDBCount;
															if (temp > 0) {
																btn.setNotificationText(String.valueOf(temp));
																updateNotificationTextView(innerLL, viewPosition,
																		notificationTag, View.VISIBLE,
																		btn.getNotificationText(), profile);
															}
														}

													}
												});

											} else {
												// Fallback display: the local unread count, visible
												// only when positive; 0 makes the badge INVISIBLE,
												// so it still keeps its space.
												updateNotificationTextView(innerLL, viewPosition, notificationTag,
														(allNewsUnReadCount > 0) ? View.VISIBLE : View.INVISIBLE,
														String.valueOf(allNewsUnReadCount), profile);
											}
										} catch (Exception e) {
											updateNotificationTextView(innerLL, viewPosition, notificationTag,
													(allNewsUnReadCount > 0) ? View.VISIBLE : View.INVISIBLE,
													String.valueOf(allNewsUnReadCount), profile);
										}
									} else {
										updateNotificationTextView(innerLL, viewPosition, notificationTag,
												(allNewsUnReadCount > 0) ? View.VISIBLE : View.INVISIBLE,
												String.valueOf(allNewsUnReadCount), profile);
									}
								} else {
									updateNotificationTextView(innerLL, viewPosition, notificationTag,
											(allNewsUnReadCount > 0) ? View.VISIBLE : View.INVISIBLE,
											String.valueOf(allNewsUnReadCount), profile);
								}

							}
						});

					} else {
						// Without a notification the button is made without a badge tag.
						innerLL.addView(btn.make(), param);
					}
					final CustomButtonProfile finalProfile = profile;
					btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(final View v) {

							// Analytics
							AdobeAnalyticsTracker adobelogger = new AdobeAnalyticsTracker(getActivity());
							// An event is sent only when both the tracker and event tracking are
							// on; the category comes from the event-list entry keyed "1".
							if (adobelogger.isOn()
									&& AdobeAnalyticsBehaviour.getInstance().isAdobeAnalyticsEventTrackingEnabled()) {
								AdobeLogDataItem cp = AdobeAnalyticsBehaviour
										.getInstance()
										.getEventAndViewObjectPairList()
										.get(String.valueOf(1));

								// The button text may hold HTML, and fromHtml strips the markup
								// for the action name.
								String actionName = android.text.Html.fromHtml(finalProfile.textViewBehavior.getText())
										.toString();
								// When the text is empty, the name comes from the event-list entry
								// keyed by the target id, or else from a fixed table of ids with a
								// "No name found for" fallback.
								if (actionName.length() <= 0 && actionName.isEmpty()) {
									AdobeLogDataItem e = AdobeAnalyticsBehaviour
											.getInstance()
											.getEventAndViewObjectPairList()
											.get(String.valueOf(finalProfile.target.getId()));
									if (e != null) {
										actionName = e.getEventName();
									} else {
										switch (finalProfile.target.getId()) {
										case 2001:
											actionName = "Video";
											break;

										case 1014:
											actionName = "Doc Check External Link";
											break;

										case 100100:
											actionName = "History";
											break;

										case 2010:
											actionName = "Valdoxan";
											break;

										default:
											actionName = "No name found for " + finalProfile.target.getId();
											break;
										}
									}
								}

								// Targets 1006 and 1003 clear the name, so no event is sent for
								// them.
								if (finalProfile.target.getId() == 1006 || finalProfile.target.getId() == 1003) {
									actionName = "";

								}

								Map<String, Object> ccp = new HashMap<String, Object>();
								// Without entry "1" in the event list no category is sent.
								String category = cp != null ? cp.getCategoryName() : null;

								// Nothing is sent for an empty action name; the category is put in
								// the map only when it is non-empty.
								if (actionName.length() > 0) {

									if (category != null && category.length() > 0) {
										ccp.put("@category", category);
										Log.d("Adobe Analytics : ", "Category-> " + ccp.get("@category") + " Action-> "
												+ actionName);
										adobelogger.sendAnalyticsEvent(actionName, ccp);
									} else {
										adobelogger.sendAnalyticsEvent(actionName, ccp);
										Log.d("Adobe Analytics : ", " Action-> " + actionName);
									}

								}

							}

							// Target 32 loads a fragment with the first extra, so it needs at
							// least one extra; 34 opens the drop-down popup; any other id goes to
							// homeInterface.
							if (finalProfile.target.getId() == 32) {
								loadFragment.onLoadFragment(finalProfile.target.getId(),
										finalProfile.target.getExtras()[0], "", v);
							} else if (finalProfile.target.getId() == 34) {
								dropDownPopupView(v, getActivity(), finalProfile.dropDownListObject, param,
										android.text.Html.fromHtml(finalProfile.textViewBehavior.getText()).toString());
							} else {
								homeInterface.homeItemClicked("", String.valueOf(finalProfile.target.getId()), "",
										finalProfile.target.getExtras());
							}
						}
					});
				}
				innerLL.setFocusable(false);
				// The last row gets no row background of its own.
				if (!(i == buttonsList.size() - 1)) {

					viewBhv.apply(getActivity(), innerLL);
				}
				llHome.addView(innerLL, llHomeParam);

			}

			viewBhv.apply(getActivity(), llHome);

			// With no background image name, setBackgroundImage gets an empty string; otherwise
			// the name plus ".png" is loaded from the pharma images directory onto llHome.
			final String bgImageName = pocketObj.optString(ANDROID_BG_IMAGE);
			if (bgImageName == null || bgImageName.equals("")) {
				setBackgroundImage("");

			} else {
				// Background image set for this view
				bitmapsHolder
						.setBitmapWithoutBound(
								llHome,
								Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator
										+ bgImageName + ".png");
			}

		} catch (final Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Finds the badge by its tag inside the row child at viewPosition, then sets its text and
	 * visibility. Values above 9, such as "12", use 8sp and all others use 10sp. Any failure (a
	 * missing tag, non-numeric text or a missing textColor array) is swallowed, possibly after the
	 * text and visibility have already been set.
	 */
	private void updateNotificationTextView(LinearLayout innerLL, int viewPosition, String notificationTag,
			int visibility, String notificationText, CustomButtonProfile profile) {
		View view = innerLL.getChildAt(viewPosition);
		try {
			TextView tview = (TextView) view.findViewWithTag(notificationTag);
			tview.setText(notificationText);
			tview.setVisibility(visibility);
			if (Integer.parseInt(notificationText) > 9) {
				tview.setTextSize(8f);
			} else {
				tview.setTextSize(10f);
			}
			tview.setTextColor(Behavior.getColors(profile.newsNotificationObject.getJSONArray("textColor"))[0]);
		} catch (Exception e) {

		}
	}

	private void setWidthproperty() {
		int buttonWidth = context.getResources().getDisplayMetrics().widthPixels / 6;
	}

	/**
	 * The drop-down object must contain widthPercentage; if it is missing, the JSONException is
	 * only printed and no popup is shown.
	 */
	private void dropDownPopupView(View v, Activity activity, JSONObject dropDownListObject, LayoutParams param,
			String title) {
		DynamicDropDown dropDown = new DynamicDropDown();
		try {
			dropDown.showPopup(activity, v, dropDownListObject, dropDownListObject.getInt("widthPercentage"), v, title);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * History gets a new HomeScreenHistoryPiece that carries no state from this fragment.
	 */
	@Override
	public void saveInHistory() {
		HomeScreenHistoryPiece homePiece = new HomeScreenHistoryPiece();
		historyListener.onSaveHistory(homePiece);
	}

	/**
	 * Holds the parsed settings for one button; it is built in extractPocketButtons and read both
	 * during layout and by the click listener.
	 */
	public static class CustomButtonProfile {

		public TextViewBehavior textViewBehavior;
		public ImageViewBehavior imageViewBehavior;
		public ViewBehavior backgroundBehavior;
		public JSONObject newsNotificationObject;
		public JSONObject dropDownListObject;
		public int colspan;
		public Target target;

		public String viewIdTag;
		public boolean notificationEnabled;
	}

}
