package org.zenmeto.supporting_modules.get_more_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/*! @file : AvailableGuidelineScreen.java
* @class : AvailableGuidelineScreen
* @abstract : Fragment class for all downloadable guidelines
* @discussion : This screen shows all guidelines that are downloadable. Following actions are performed on this screen.<br/>
* <b>1- Select One</b> By tapping on particular GuidelineGridItem, that item will be selected for downloading.<br/>
* <b>2- Select All</b> By tapping on Select button all Guidelines will be selected for downloading.
* By tapping on this button it will show Text "DeSelect" After tapping again it will convert to normal Mode i.e. showing  this time "Select"<br/>
* <b>3- Deselect All</b> By tapping on DeSelect button all Guidelines will be deselected for downloading.
*/

public class AvailableGuidelineScreen extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	// Argument key for the guideline ids preselected before opening this screen
	public static final String SELECTED_GUIDELINES_IDS_KEY = "selectedGuidelinesID";
	/**
	 * The select-all text is swapped between the select and deselect labels as the selection
	 * changes.
	 */
	private Button btnSelectAll, btnDownload;
	/**
	 * selectedGuidelineCount drives the download button colour and the empty-selection alert; it
	 * must stay equal to the number of selected, unblocked items.
	 */
	private int selectedGuidelineCount, tocLength;
	private GridView gridView;
	/**
	 * True while every unblocked item is selected; the Select All button then acts as deselect.
	 */
	private boolean isSelectAll;

	// Custom Adapter for GridView
	private AvailableGuidelineViewGridAdapter availableGuidelineViewGridAdapter;

	
	private Context context;
	private AppCompatActivity activity;
	private ArrayList<GuidelineItem> avalaibleGLDataSet;
	public Intent intent;
	private OnSelectedGLDownload onSelectedGLDownload;
	private OnSaveHistoryListener historyListener;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private LoginPrefrencesHandler loginManager;
	private NetworkManager networkManager;
	private ArrayList<String> tocSelectedGuidelines;
	private AvailableGuidelineViewBehaviour availableGuidelineViewBehaviour;
	private OnLoadFragment loadFragment;
	/**
	 * Replaced in onCreateView by the density folder of the attached activity.
	 */
	private String densityFolder="hdpi";
	private ProgressDialog progressDialog;


	private void initialiseAllHome(View view)
	{
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		appCommonUI = AppCommonUI.getInstance(context);
		appCommonString = CommonStringBehavior.getInstance();

		networkManager = new NetworkManager(context);
		loginManager = LoginPrefrencesHandler.getInstance(context);

		// Set Content of Navigation Bar
		setNavigationBarHeader(view);

		// set and initialise tab bar
		setAndInitializeTabBar(view);

		gridView = (GridView) view.findViewById(org.zenmeto.guidelines.R.id.availableGLGrid);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Set Content of Navigation Bar
	 * loading the partial navigationBar to reuse it
	 */
	private void setNavigationBarHeader(View view)
	{
		new NavigationBarFragment(availableGuidelineViewBehaviour).onCreateView(getActivity(), view, org.zenmeto.guidelines.R.id.rl_getMoreTopBar);
	}

	/**
	 * set and initialise tab bar
	 * Download button and Select all button with text,text color,background color,is enable and is show
	 * Detailed comments are given in step wise form in method
	 */
	private void setAndInitializeTabBar(View view)
	{
		// get the handle of download button
		btnDownload = (Button) view.findViewById(org.zenmeto.guidelines.R.id.btnDownload);
		
		// Call apply method to apply the properties on the button
		availableGuidelineViewBehaviour.getDownloadButtonBehavior().apply(context, btnDownload);

		// Downloads only when something is selected; when login is enabled, the user's saved
		// credentials are checked first.
		btnDownload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				//Clear guidelines downloaded from inside this screen
				HomeScreenDatabaseHandler.getInstance(getActivity()).removeAllTempDownloadedGuidelines();
				boolean isRememberMeOn = loginManager.isRememberMeEnabled();
				if (selectedGuidelineCount > 0)
				{
					// With remember-me on, the stored credentials are verified over the network
					// instead of showing the login screen.
					if(isRememberMeOn && LoginBehaviour.getInstance(context).isEnableLogin())
					{
						showProgress(getString(org.zenmeto.guidelines.R.string.please_wait));
						if (networkManager.isConnectedToInternet()){
							// verifyUser does network work, so it runs off the UI thread.
							Thread t =new Thread(){
								@Override
								public void run(){

									if(verifyUser()){
										hideProgress();
										// Runs on the worker thread; the listener must do its own
										// switch to the UI thread if it touches views.
										onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
									}else{

										hideProgress();
										// Fragment loading has to happen on the UI thread, so it
										// is posted back to the activity.
										activity.runOnUiThread(new Runnable() {
											public void run() {
												// 7 opens the login screen
												loadFragment.onLoadFragment(7, avalaibleGLDataSet);
											}
										});
										
									}
								}
							};
							t.start();
							
						}else{
							showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(),appCommonString.getOkButtonTitle());
							hideProgress();
						}
					}else if(LoginBehaviour.getInstance(context).isEnableLogin()){
						// Login is enabled but remember-me is off, so the login screen is shown
						// with the current data set.
						loadFragment.onLoadFragment(7, avalaibleGLDataSet);
					}else{
						onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
					}
				}
				else
				{
					showOneButtonAlert(context, appCommonUI.getGeneralInformation().getAppName(),availableGuidelineViewBehaviour.getNoGLSelectedMsg(),appCommonString.getOkButtonTitle());
				}
			}
		});

		btnSelectAll = (Button) view.findViewById(org.zenmeto.guidelines.R.id.btnSelectAll);
		// Set properties of button at Operation only once
		availableGuidelineViewBehaviour.getSelectAllButtonBehavior().apply(context, btnSelectAll);
		
		btnSelectAll.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (avalaibleGLDataSet == null || availableGuidelineViewGridAdapter == null)
					return;
				// Count is rebuilt from scratch on every toggle, not adjusted incrementally.
				selectedGuidelineCount = 0;
				tocLength = avalaibleGLDataSet.size();
				if (isSelectAll)
				{
					isSelectAll = false;
					btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
					selectedGuidelineCount = 0;
				}
				else
				{
					// Starts at the full size; blocked items are subtracted in the loop below.
					// Example: 10 items with 2 blocked gives 8.
					selectedGuidelineCount = tocLength;
					isSelectAll = true;
					btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
				}
				
				// The colour is chosen before blocked items are subtracted, so when every item is
				// blocked the button still gets the pressed colour while the count ends at 0.
				if (selectedGuidelineCount > 0)
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
				else
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);

				for (int i = 0; i < tocLength; i++){
					// Blocked items are never selected, whatever the toggle state.
					if(avalaibleGLDataSet.get(i).isBlocked()){
						if(isSelectAll){
							selectedGuidelineCount--;
						}
						avalaibleGLDataSet.get(i).setSelected(false);
					}else{
						avalaibleGLDataSet.get(i).setSelected(isSelectAll);
					}
				}
				availableGuidelineViewGridAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// inflate and return the layout
		context = getActivity();
		// Passing false keeps the layout from being attached twice; the framework attaches the
		// returned view.
		View view = inflater.inflate(org.zenmeto.guidelines.R.layout.available_guidelines_download_screen, container, false);

		try
		{
			// On a config error the behaviour stays null, so the setup below is skipped.
			availableGuidelineViewBehaviour = new AvailableGuidelineViewBehaviour(context);

		}
		catch (ResourceNotFoundOrCorruptException exception)
		{
			LogCatManager.printLog(exception);

			resourceNotFoundListener.onResourceNotFoundOrCorrupt(exception.getMessage());
			return view;
		}
		initialiseAllHome(view);

		// activity was set in onAttach, which runs before onCreateView.
		densityFolder= Constants.getDensityFolderName(activity);
		
		// A missing argument gives null here; the loader handles a null list by preselecting
		// nothing.
		tocSelectedGuidelines = getArguments().getStringArrayList(SELECTED_GUIDELINES_IDS_KEY);

		// Method for Populating GridView
		loadAvailableGuidelineGrid();
		return view;
	}

	/**
	 * Method for Populating GridView
	 * The data set and adapter are built asynchronously.
	 */

	private void loadAvailableGuidelineGrid()
	{
		// The grid stays empty until onPostExecute sets the adapter; clicks before then have no
		// data set.
		new LoadAvailableGLGrid().execute(0);
	}

	/**
	 * Set layout params of the Grid according to screen density
	 */
	@SuppressWarnings("deprecation")
	private void setSizes(View view)// parameter view is not used by the method
	{
	    DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    // Every density branch sets the same fill-parent params.
	    int screenSize = metrics.densityDpi;

	    // LinearLayout.LayoutParams needed to add layout properties to the GridView
	    switch (screenSize){

	        case 160:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;

	        case 240:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;

	        case 320:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;

	        case 480:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;

	        case 560:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;

	        case 640:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height

	            break;

	        default:
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); // set width, height
	            break;
	    }
	}

	/**
	 * Used to show alert with one button
	 * @param context
	 * @param notificationTitle
	 * @param message
	 * @param okButtonTitle
	 */
	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(Context context, final String notificationTitle, String message, String okButtonTitle){
		// The callback only acknowledges the tap and closes the dialog.
		MessageAlertDialog alert = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback()
		{
			@Override
			public Object callback(Object... params)
			{
				return true;
			}
		});
		alert.setTitle(notificationTitle);
		alert.setPositiveButtonText(okButtonTitle);
		alert.show(activity.getFragmentManager().beginTransaction(),"dialog",true);

	}


	/**
	 * Maps 1-4 to top-bottom, bottom-top, left-right and right-left; any other value gives
	 * TOP_BOTTOM.
	 */
	public GradientDrawable.Orientation getGradientOrientation(int orientation) {
		GradientDrawable.Orientation gOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

		switch(orientation) {

			case 1:
				gOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
				break;
			case 2:
				gOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
				break;
			case 3:
				gOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
				break;
			case 4:
				gOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
				break;
		}

		return gOrientation;
	}

	/**
	 * Blocking network check; call only off the UI thread.
	 */
	private boolean verifyUser(){
		
		loginManager = LoginPrefrencesHandler.getInstance(getActivity());
		String userName=loginManager.getUserName();
		String password=loginManager.getPassword();
		
		GuidelineLogManager logManager= new GuidelineLogManager(activity);
		return logManager.verifyUserCredential(userName, password);
	}

	private void showProgress(String msg){
		// Keeps only the latest dialog; a second show without a hide leaves the first one open.
		progressDialog = ProgressDialog.show(getActivity(), "", msg);
	}

	private void hideProgress(){
		// Safe to call before any progress dialog was shown.
		if(progressDialog!=null)progressDialog.dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement every listener cast below, or attaching throws
		// ClassCastException.
		this.activity = (AppCompatActivity)activity;
		// The application context is used so that the context outlives the activity.
		context = activity.getApplicationContext();
		historyListener = (OnSaveHistoryListener) activity;
	
		onSelectedGLDownload = (OnSelectedGLDownload)activity;
		resourceNotFoundListener=(ResourceNotFoundOrCorruptListener)activity;
		loadFragment=(OnLoadFragment)activity;
	
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void saveInHistory() {
		//Saving Screen information in history
		GetMoreGLHistoryPiece history = new GetMoreGLHistoryPiece();
		historyListener.onSaveHistory(history);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case org.zenmeto.guidelines.R.id.availableGLGrid:
				tocLength =avalaibleGLDataSet.size();
				// Tapping a selected item deselects it and always drops the select-all state.
				if (avalaibleGLDataSet.get(position).isSelected())
				{
					avalaibleGLDataSet.get(position).setSelected(false);
					isSelectAll = false;
					btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
					selectedGuidelineCount--;
				}
				else
				{
					//Check if the item is blocked or not

					if(avalaibleGLDataSet.get(position).isBlocked()){
						showContentBlockedMessage(avalaibleGLDataSet.get(position).getGuidelineName());
					}else{
						selectedGuidelineCount++;

						// Select-all turns on when the count reaches the list size, so with
						// blocked items in the list it can never turn on by tapping.
						if (selectedGuidelineCount == tocLength)
						{
							btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
							isSelectAll = true;
						}
						avalaibleGLDataSet.get(position).setSelected(true);
					}
				}
				if (selectedGuidelineCount > 0)
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
				else
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);

				availableGuidelineViewGridAdapter.notifyDataSetChanged();
				break;
		}

	}

	@SuppressLint("CommitTransaction")
	private void showContentBlockedMessage(String glnm){


		CommonStringBehavior commonString = CommonStringBehavior.getInstance();
		// The config string uses %@ placeholders; they are turned into %s so String.format can
		// insert the name.
		String buyMoreMsg = commonString.getProductBlockedMsg().replaceAll("%@","%s");
		buyMoreMsg = String.format(buyMoreMsg,glnm);

		MessageAlertDialog alert = new MessageAlertDialog(buyMoreMsg, new org.zenmeto.supporting_modules.dialog.Callback()
		{
			@Override
			public Object callback(Object... params)
			{
				return true;
			}
		});
		alert.setTitle(null);
		alert.setPositiveButtonText(commonString.getOkButtonTitle());
		alert.setNegativeButton(false);
		alert.show(activity.getFragmentManager().beginTransaction(),"guidelineNotDownloaded",true);
	}


	private class LoadAvailableGLGrid extends AsyncTask<Integer, Void, Void>
	{

		@Override
		protected Void doInBackground(Integer... params)
		{
			// Loads from the database off the UI thread.
			avalaibleGLDataSet = homeScreenDatabaseHandler.getUndownloadedGuidelines();
			int lengthOfDataSet =avalaibleGLDataSet.size();

			for (int i = 0; i < lengthOfDataSet; i++)
			{
				// Checking for tocSelectedGuidelines not null to avoid a crash.
				if (tocSelectedGuidelines != null && tocSelectedGuidelines.contains(avalaibleGLDataSet.get(i).getGuidelineID())&& !avalaibleGLDataSet.get(i).isBlocked())
				{
					avalaibleGLDataSet.get(i).setSelected(true);
					selectedGuidelineCount++;
				}
			}

			// The adapter is built here but attached only in onPostExecute, on the UI thread.
			availableGuidelineViewGridAdapter = new AvailableGuidelineViewGridAdapter(context,avalaibleGLDataSet, null,densityFolder);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{

			gridView.setAdapter(availableGuidelineViewGridAdapter);
		}
	}
}
