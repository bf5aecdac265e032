/*
 * Builds the subject area popup in code and keeps its state in one preference store. setInstance
 * has to run first, because isTimeToShowSubjectAreaPopup, the background send and the thank-you
 * dialog all read the static activity it sets. onCreateView reads the behaviour once into a field
 * that createItemRow, showSelection and submit then use. A tap on a row flips the selected flag on
 * that SubjectAreaItem. submit collects the flagged items into JSON, stores them, sends them on a
 * new thread and closes the popup. remindLater stores the time of the tap so the popup is held
 * back for the launch interval.
 */
package org.zenmeto.app_start_modules.subject_area_popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.utils.network.WebServiceInfoHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup that asks the user for the subject areas of interest, as the "SubjectAreaPopupView"
 * behaviour (SubjectAreaPopupViewBehavior) describes it: a header, the list of subject areas to
 * tick, a "remember me" box, a submit button and a "remind me later" button. Submitting stores the
 * choice as JSON under "subject_area_selected_json" in the "SubjectAreaPreference" store and sends
 * it to the subject area web service; once sent, the popup is not offered again. "Remind me later"
 * offers it again after the launch interval.
 */
public class SubjectAreaPopup extends DialogFragment {

	/**
	 * Keys in the "SubjectAreaPreference" store. Changing any key string leaves values already
	 * stored under the old string unread, so keys must keep their exact spelling.
	 */
	private static final String PREFERENCE_NAME = "SubjectAreaPreference";
	private static final String SELECTED_JSON = "subject_area_selected_json";
	private static final String IS_POPUP_SHOW = "is_subject_area_popup_show";
	private static final String IS_POPUP_SHOW_FIRST_TIME = "is_subject_area_popup_show_first_time";
	private static final String IS_POPUP_OPENED = "is_subject_area_popup_opend";
	private static final String REMIND_LATER_TIME = "subject_area_popup_remind_later_time";
	private static final String REMEMBER_ME = "subject_area_popup_remember_me";

	/**
	 * The activity the popup is shown in; the static send method reads the behaviour and the
	 * database through it.
	 */
	private static Activity activity;

	/**
	 * Set in onCreateView, so createItemRow, showSelection and submit only work once the view has
	 * been built.
	 */
	private SubjectAreaPopupViewBehavior behavior;

	/**
	 * The activity is static, so every instance shares it and the last call wins. It must be set
	 * before the popup is checked or a send starts.
	 */
	public void setInstance(Activity activity) {
		SubjectAreaPopup.activity = activity;
	}

	/**
	 * True unless "remind me later" was tapped less than the launch interval ago.
	 */
	public boolean isTimeToShowSubjectAreaPopup() {
		TemporaryDataManager preferences = new TemporaryDataManager(activity, PREFERENCE_NAME);
		long remindLaterTime = preferences.getLong(REMIND_LATER_TIME);
		int interval = SubjectAreaPopupViewBehavior.getInstance(activity).getSubjectAreaViewLaunchIntervalTime();
		// The interval is treated as milliseconds. For example, a tap at 1,000,000 with an
		// interval of 86,400,000 keeps this false until 87,400,000.
		return System.currentTimeMillis() - remindLaterTime >= interval;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature must come before the dialog gets its content, which DialogFragment sets
		// later from onCreateView's view. The header built below replaces the title bar.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		behavior = SubjectAreaPopupViewBehavior.getInstance(getActivity());
		// Back and outside taps cannot close the popup. Only submit with a selection, or remind me
		// later when it is enabled, calls dismiss.
		setCancelable(false);

		// The popup is marked as opened, so it is not stacked again while it is up.
		TemporaryDataManager preferences = new TemporaryDataManager(getActivity(), PREFERENCE_NAME);
		preferences.setBoolean(IS_POPUP_OPENED, true);
		preferences.setBoolean(IS_POPUP_SHOW_FIRST_TIME, true);
		preferences.commit();

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		if (behavior.getListViewBgColor() != null) {
			// Only the first colour of the array is used.
			root.setBackgroundColor(behavior.getListViewBgColor()[0]);
		}
		// 10 dp in pixels; at density 2 this gives 20.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);

		if (behavior.isEnableHeader()) {
			TextView header = new TextView(getActivity());
			header.setPadding(padding, padding, padding, padding);
			behavior.getHeaderBarTextBehaviour().apply(getActivity(), header);
			root.addView(header);
		}

		// A missing list becomes an empty one. Nothing can then be selected, so submit always
		// returns false.
		final ArrayList<SubjectAreaItem> items = behavior.getSubjectAreaItemlist() != null
				? behavior.getSubjectAreaItemlist() : new ArrayList<SubjectAreaItem>();
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		for (final SubjectAreaItem item : items) {
			list.addView(createItemRow(item, padding));
		}
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(list);
		// Height 0 with weight 1 makes the list take only the space that is left, so the buttons
		// below stay on screen when the list is long.
		root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		// Created even when disabled, so the submit listener can read it. A box that is never
		// added stays unchecked and stores false.
		final CheckBox rememberMe = new CheckBox(getActivity());
		if (behavior.isRememberMeEnable()) {
			behavior.getRememberMeTextBehaviour().apply(getActivity(), rememberMe);
			root.addView(rememberMe);
		}

		final TextView noSelection = new TextView(getActivity());
		// Hidden until a submit finds nothing selected.
		noSelection.setVisibility(View.GONE);
		if (behavior.isEnableNoSectionTextView()) {
			behavior.getNoSelectionTextBehaviour().apply(getActivity(), noSelection);
			root.addView(noSelection);
		}

		Button submit = new Button(getActivity());
		behavior.getBtnSubmiteBehaviour().apply(getActivity(), submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A false result leaves the popup open and shows the no-selection text when it is
				// enabled.
				if (!submit(items, rememberMe.isChecked())) {
					noSelection.setVisibility(behavior.isEnableNoSectionTextView() ? View.VISIBLE : View.GONE);
				}
			}
		});
		root.addView(submit);

		if (behavior.isEnableRemindMeLater()) {
			Button remindLater = new Button(getActivity());
			behavior.getBtnRemindMeLaterBehaviour().apply(getActivity(), remindLater);
			remindLater.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remindLater();
				}
			});
			root.addView(remindLater);
		}
		return root;
	}

	/**
	 * A row with the selection image and the name; a tap toggles the selection.
	 */
	private View createItemRow(final SubjectAreaItem item, int padding) {
		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		if (behavior.getListItemBgColor() != null) {
			row.setBackgroundColor(behavior.getListItemBgColor()[0]);
		}
		final ImageView selection = new ImageView(getActivity());
		TextView name = new TextView(getActivity());
		behavior.getListItemTextBehaviour().apply(getActivity(), name);
		name.setText(item.getName());
		// 24 dp in pixels, used for both sides of the square selection image.
		int imageSize = (int) (24 * getResources().getDisplayMetrics().density);
		// The box sits on the side the behaviour names ("right" puts it after the name).
		if ("right".equalsIgnoreCase(behavior.getAlignCheckBox())) {
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(selection, new LinearLayout.LayoutParams(imageSize, imageSize));
		} else {
			row.addView(selection, new LinearLayout.LayoutParams(imageSize, imageSize));
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		// Starts from the item's own flag, so items that come in already selected show as ticked.
		showSelection(selection, item.isSelected());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is changed on the shared item object, which is the same one submit
				// reads from the items list.
				item.setSelected(!item.isSelected());
				showSelection(selection, item.isSelected());
			}
		});
		return row;
	}

	private void showSelection(ImageView selection, boolean selected) {
		// Image path is the common images folder, "/", then the name from the behaviour.
		String image = selected ? behavior.getSlectedImageName() : behavior.getUnSelectedImageName();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmapWithoutBound(selection,
				Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + image);
	}

	/**
	 * Stores the selected subject areas and sends them; false when none is selected.
	 */
	private boolean submit(ArrayList<SubjectAreaItem> items, boolean rememberMe) {
		JSONArray selected = new JSONArray();
		try {
			// Each selected item becomes {"id":3,"name":"Math","value":7}, in list order.
			// Unselected items are skipped.
			for (SubjectAreaItem item : items) {
				if (item.isSelected()) {
					JSONObject subjectArea = new JSONObject();
					subjectArea.put("id", item.getId());
					subjectArea.put("name", item.getName());
					subjectArea.put("value", item.getValue());
					selected.put(subjectArea);
				}
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
		}
		if (selected.length() == 0) {
			return false;
		}
		final String selectedJson = selected.toString();
		final TemporaryDataManager preferences = new TemporaryDataManager(getActivity(), PREFERENCE_NAME);
		preferences.setString(SELECTED_JSON, selectedJson);
		preferences.setBoolean(REMEMBER_ME, rememberMe);
		// The choice is stored and the popup marked closed before any send. Offline, nothing is
		// sent and IS_POPUP_SHOW keeps its old value.
		preferences.setBoolean(IS_POPUP_OPENED, false);
		preferences.commit();

		if (new NetworkManager(getActivity()).isConnectedToInternet()) {
			// The send blocks its caller, so it runs on a new thread. It writes the store and the
			// database only when the service reports success.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (sendResponseInJSONObjectWithSOAPService(selectedJson)) {
						preferences.setBoolean(IS_POPUP_SHOW, true);
						preferences.commit();
						// Uses the static activity, since the fragment may already be dismissed
						// when the thread gets here.
						NotesBookmarksDatabaseHandler.getInstance(activity).registerSubjectArea(1);
					}
				}
			}).start();
		}
		// The popup is dismissed before the optional thank-you dialog, which is built on the
		// static activity.
		dismiss();
		if (behavior.isEnableThankYouPopup()) {
			new AlertDialog.Builder(activity).setMessage(behavior.getThankYouText())
					.setPositiveButton(CommonStringBehavior.getInstance().getOkButtonTitle(), null).show();
		}
		return true;
	}

	private void remindLater() {
		TemporaryDataManager preferences = new TemporaryDataManager(getActivity(), PREFERENCE_NAME);
		// The tap time is what isTimeToShowSubjectAreaPopup measures the interval from.
		preferences.setLong(REMIND_LATER_TIME, System.currentTimeMillis());
		preferences.setBoolean(IS_POPUP_OPENED, false);
		preferences.commit();
		dismiss();
	}

	/**
	 * Sends the selected subject areas (a JSON array as text) to the subject area web service of
	 * the behaviour; runs on the caller's thread. Returns whether the service took them.
	 */
	public static boolean sendResponseInJSONObjectWithSOAPService(String subjectAreaSelectedJson) {
		SubjectAreaPopupViewBehavior behavior = SubjectAreaPopupViewBehavior.getInstance(activity);
		ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();
		// The whole selection goes as one string property, "subjectAreas", holding the JSON array
		// text.
		PropertyInfo property = new PropertyInfo();
		property.setName("subjectAreas");
		property.setValue(subjectAreaSelectedJson);
		property.setType(String.class);
		properties.add(property);
		// A one-element array lets the anonymous receiver write a result that this method can
		// return.
		final boolean[] sent = new boolean[1];
		GeneralisedWebServiceSoap.fetchWebService(new WebServiceInfoHolder(behavior.getWebserviceUrl(),
				behavior.getAuthenticateMethodName(), behavior.getNamespace(), behavior.getsoapActionName(), properties),
				new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						sent[0] = resultCode == GeneralisedWebServiceSoap.RESPONSE_OK;
					}
				});
		return sent[0];
	}
}
