package org.zenmeto.tablet_view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.GCMConstants;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.ServerUtilities;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

	/**
	 * Set on the main thread in onPostExecute, so a non-null value means a registration call is
	 * still in flight.
	 */
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private String gcm_email;
	private boolean isRegistered;
	private NetworkManager networkManager;
	private TemporaryDataManager tempdataManager;
	private AppCompatActivity mainCtx;
	private LoginPrefrencesHandler loginManager;
	private BaseBehavior baseBehavior;

	/**
	 * Picks an identifier for push registration, then registers the Firebase token with the
	 * backend in the background. Returns quietly when the GET_ACCOUNTS permission is not granted,
	 * so no registration happens at all.
	 */
	private void registerGCM() {
		String emailPattern = Patterns.EMAIL_ADDRESS.pattern();

		if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		Account[] accounts = AccountManager.get(TabletViewActivity.this).getAccounts();

		// The first account whose name matches the email pattern wins. If accounts exist but none
		// match, gcm_email keeps whatever value it already held, possibly null.
		if (accounts.length != 0) {
			for (Account account : accounts) {
				if (account.name.matches(emailPattern)) {
					gcm_email = account.name;
					break;
				}
			}
		} else {
			// With no accounts on the device the confirmation flag is reset to false and the
			// device manufacturer stands in as the identifier.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();
			gcm_email = Build.MANUFACTURER;
		}

		if (networkManager.isConnectedToInternet()) {
			// Published before the token request, so the shared constant already holds the chosen
			// identifier when the background task runs.
			GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
			FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
				@Override
				public void onSuccess(InstanceIdResult instanceIdResult) {
					final String regId = instanceIdResult.getToken();
					System.out.println("regId:- " + regId);
					// An empty token means nothing to register, so the server call and the flag
					// update are both skipped.
					if (!regId.equals("")) {
						final Context context = TabletViewActivity.this;
						mRegisterTask = new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// The REST path counts as registered as soon as the call returns.
								// The SOAP path takes its result from the call itself.
								if (GCMConstants.isRestWebService) {
									ServerUtilities.register(context, gcm_email, gcm_email, regId, "Registered");
									isRegistered = true;
								} else
									isRegistered = ServerUtilities.registerUserBySOAPWebService(context, regId, gcm_email);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								mRegisterTask = null;
								// The confirmation flag is set to true only when an identifier
								// exists, the token is longer than one character and registration
								// succeeded. Otherwise it keeps its previous value.
								if (gcm_email != null && !gcm_email.equals("")) {
									if (regId != null && regId.length() > 1 && isRegistered) {
										tempdataManager.connectDB();
										tempdataManager.setBoolean("isGCMConfirmationAsked", true);
										tempdataManager.closeDB();
									}
								}
							}
						};
						mRegisterTask.execute(new Void[]{null, null, null});
					}
				}
			});
		}
	}

	private void triggerAppStart() {
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		// When the splash screen is configured, extraction is not started here.
		if (!baseBehavior.isLoadSplashScreen()) {
			extractPackageData();
		}
	}

	/**
	 * Copies an asset to a file path in 1024-byte chunks. Any IOException is logged and reported
	 * as a missing or corrupt resource instead of being thrown.
	 */
	private void copyfileFromAssets(String sourcefileName, String destinationPath) {
		try {
			AssetManager assetManager = getResources().getAssets();
			InputStream input = assetManager.open(sourcefileName);
			OutputStream output = new FileOutputStream(destinationPath);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			// The streams are closed only on the success path, so after an exception they stay
			// open.
			output.close();
			input.close();
		} catch (IOException e) {
			LogCatManager.printLog(e);
			onResourceNotFoundOrCorrupt();
		}
	}

	/**
	 * The behavioral file path works as a marker: if it exists, extraction already happened and
	 * startup continues directly.
	 */
	private void extractPackageData() {
		// Checking whether additional files are extracted
		String MediaLocation = Constants.getBehavioralFilePath(this);
		File file = new File(MediaLocation);
		if (!file.exists()) {
			// The argument 0 is passed through unchanged to the extraction task.
			new UnzipExeternalData().execute(0);
		} else
			onContinueButtonListener();
	}

	/**
	 * Only "EN" and "DE" are recognised. Any other code falls back to the English text. A null
	 * language throws a NullPointerException.
	 */
	private String getPleaseWaitMsg(String language) {
		if (language.equals("EN")) {
			return getResources().getString(R.string.EN_please_wait);

		} else if (language.equals("DE")) {
			return getResources().getString(R.string.DE_please_wait);
		} else {
			return getResources().getString(R.string.EN_please_wait);
		}
	}

	private void prepareLayout() {

			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// Adds an empty placeholder fragment to the top container. Committing while allowing
			// state loss avoids an exception if this runs after the activity state has been saved,
			// but the transaction may be lost on restore.
			transaction.add(R.id.frameTopContainer, new Fragment());
			transaction.commitAllowingStateLoss();
	}

}
