/*
 * Shows a splash screen in one of two modes, chosen by whether a guideline ID is passed in the
 * arguments. With an ID, it fills in the guideline's name, publication line, review text and
 * contributors. A background timer then removes the splash, or opens a sponsor or legal overlay
 * first and removes the splash once that overlay closes. Without an ID, it makes sure the app's
 * initial resources are on the device. It unpacks them from bundled assets or an expansion file,
 * or offers a download, and then continues into the app through an optional disclaimer or
 * app-jumping dialog. The static fullScreen flag and static context are shared with the static
 * fullScreen and disableFullScreen helpers, and the waiting flag is shared by the tap handlers and
 * timer threads so the splash is left only once.
 */
package org.zenmeto.guidelines.splash_screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.zenmeto.app_start_modules.AppJumpingPopup.AppJumpingPopupBehaviour;
import org.zenmeto.app_start_modules.disclaimer.DisclaimerBehavior;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExpansionBehaviour;
import org.zenmeto.behavior.appbehavior.LegalInfoSplash;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.expansion.ExpansionActivity;
import org.zenmeto.supporting_modules.expansion.ExpansionPathValidator;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.utils.io.BitmapsManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.ProgressListener;
import org.zenmeto.tablet_view.AppViewType;

public class SplashScreenFragment extends BaseFragment {

    /**
     * Activity the splash was built in, kept statically so the static disableFullScreen, onPause
     * and the dialogs can reach it. It is assigned in initIDSASplash and init, so those code paths
     * need one of them to have run first.
     */
    private static Activity context;
    /**
     * Static reference to the app-start splash, assigned only on the path without a guideline ID.
     */
    private static Fragment thisFragment;
    /**
     * Argument keys: GUIDELINE_NO carries the guideline ID whose presence selects the guideline
     * splash, and SPLASH_TYPE carries one of the SPLASH_TYPE values below.
     */
    public static final String GUIDELINE_NO = "guidelineNO";
    public static final String SPLASH_TYPE = "splashType";

    /**
     * EM and SC each load their own image for the guideline and never open the sponsor or legal
     * overlay. Any other value, GL included, uses the guideline's normal splash image.
     */
    public static final int SPLASH_TYPE_GL = 1;
    public static final int SPLASH_TYPE_EM = 2;
    public static final int SPLASH_TYPE_SC = 3;


    /**
     * When true, a continue button is shown and neither timed dismissal thread is started, so the
     * user has to tap to continue.
     */
    private boolean showContinueButton;
    /**
     * Makes taps on the splash image dismiss it. onViewCreated also uses it to decide whether the
     * activity's splash container is clickable.
     */
    private boolean hideSplashOnTap;
    private SplashScreenMetaInformation metaInformation;
    private TocViewBehaviour tocViewBehavior;
    /**
     * Shared by all instances. It is true while the activity's bottom container is hidden for the
     * splash, and fullScreen and disableFullScreen only act when this flag changes.
     */
    public static boolean fullScreen;
    /**
     * Looked up in the activity's view hierarchy, not in the fragment's root view. Its post() is
     * how the timer threads hand their results back to the UI thread.
     */
    private View splashScreenContainer;
    /**
     * Overlay that shows the guideline's legal page; it is armed in init when legalInfo is set.
     */
    private OverlaySponsorView secondorySplashContailer;
    /**
     * Sponsor view to show sponsor image
     */
    private OverlaySponsorView sponsorImageView;
    /**
     * Set in init when the guideline appears in the sponsor list or in the legal page map.
     * onViewCreated checks sponsorImage first, then legalInfo, and falls back to the plain
     * timeout.
     */
    private boolean sponsorImage;
    private boolean legalInfo;
    private SponsorImageBehaviour sponsorImageBeh;
    private LegalInfoSplash legalInfoSplash;
    public static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";


    private ExpansionBehaviour expansionBehaviour;
    private ExpansionPathValidator expPathValidator;
    /**
     * Asset name looked for at the root of the assets folder; UnzipExeternalData unpacks it into
     * the base resource path.
     */
    private final String resource = "resources.zip";
    private final boolean IDSA_SPLASH = true;
    /**
     * Stays -1 on the guideline path, because only the app-start path reads SPLASH_TYPE, so -1
     * matches neither EM nor SC.
     */
    private int splashType = -1;


    /**
     * True until a tap or a timer leaves the splash. removeSplashFragment acts only while it is
     * true, and the timed continue checks it, so a tap followed by a timer does not dismiss the
     * splash twice.
     */
    private boolean waiting = true;
    private ProgressBar progressBar;
    /**
     * Platform spinner shown while the expansion file is unpacked; progressDiag below is the
     * determinate dialog used for the asset unzip.
     */
    private ProgressDialog indeterminateProgressDialog;
    private String testModeResource;

    /**
     * Both listeners are the host activity itself, cast in onAttach.
     */
    private ResourceNotFoundOrCorruptListener resourceListner;
    private ContinueButtonListener continueClickListener;

    private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;
    /**
     * Source of the extracted-data flag, the update check, the stored license agreement and the
     * current language.
     */
    private AppInfoManager appInfoManager;
    /**
     * Null for the app-start splash. When non-null, every branch in this class takes its guideline
     * path.
     */
    private String GuidelineID;
    AppCompatActivity appCompatActivity;

    /**
     * Hides the activity's bottom container once; calling it again while already full screen does
     * nothing. A layout without that container still sets the flag, so a later disableFullScreen
     * restores the orientation and flags.
     */
    public static void fullScreen(Activity activity) {
        if (fullScreen == false) {
            View view = activity.findViewById(
                    R.id.frameBottomContainer);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            fullScreen = true;
        }

    }

    /**
     * Undoes fullScreen. It shows the bottom container again, clears the shared splash-visible
     * flag and requests the normal orientation, and it does nothing unless full screen is active
     * and an activity is given.
     */
    private static void disableFullScreen(final Activity activity, View view) {
        if (fullScreen && activity != null) {
            View view1 =
                    activity.findViewById(
                            R.id.frameBottomContainer);
            if (view1 != null) {
                view1.setVisibility(View.VISIBLE);
            }
            fullScreen = false;
            Constants.splashVisible = false;
            // Orientation choice: tablet mode requests landscape, a phone requests portrait, and a
            // tablet outside tablet mode follows the sensor. The request goes through the static
            // context, which must already be assigned.
            if (AppViewType.getInstance(context.getApplicationContext()).isTabletModeActivated()) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                if (!AppViewType.getInstance(context.getApplicationContext()).isTablet(activity)) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }

        }
    }

    /**
     * Public entry for callers outside this class; it passes no view.
     */
    public static void disableFullScreen(Activity activity) {
        disableFullScreen(activity, null);
    }

    /**
     * getArguments() must be non-null, because the guideline ID is read from it at once. A
     * guideline ID builds the smaller guideline splash and skips init. Without one, the app-start
     * splash prepares the bitmap holder and expansion checks, hides the bottom bar and runs init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        GuidelineID = getArguments().getString(GUIDELINE_NO);
        appCompatActivity = (AppCompatActivity) getActivity();
        tocViewBehavior = TocViewBehaviour.getInstance(appCompatActivity);
        if (GuidelineID != null) {
            rootView = inflater.inflate(
                    R.layout.idsa_splash_screen, container, false);
            // a guideline splash shows the guideline's meta information
            metaInformation = new SplashScreenMetaInformation(appCompatActivity, GuidelineID);
            initIDSASplash(rootView);
        } else {
            rootView = inflater.inflate(
                    R.layout.splash_screen, container, false);
            BitmapsHolder.findOrCreateBitmapHolder(getActivity());
            expPathValidator = new ExpansionPathValidator(getActivity());
            thisFragment = this;
            waiting = true;
            // Construction throws when the expansion configuration is missing or corrupt.
            // expansionBehaviour then stays null, and every later use checks for null, so the app
            // falls back to bundled assets or a download.
            try {
                expansionBehaviour = new ExpansionBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
            }

            splashType = getArguments().getInt(SPLASH_TYPE);

            FragmentTransaction fTx = getFragmentManager()
                    .beginTransaction();
            // The bottom container is hidden before init loads the splash image.
            fullScreen(getActivity());
            init(rootView);
            fTx.commit();

        }
        return rootView;
    }

    /**
     * Reads the meta information of the guideline and displays its name, publication journal and date,
     * last reviewed text and contributors.
     */
    private void initIDSASplash(View rootView) {
        // appInfoManager is assigned here as well as in init, because only one of the two runs for
        // a given splash.
        appInfoManager = AppInfoManager.getInstance(getActivity());
        TextView splashGuidelineName = (TextView) rootView.findViewById(
                R.id.splashGuidelineName);
        TextView splashGuidelinePublishDate = (TextView) rootView.findViewById(
                R.id.splashGuidelinePublishDate);
        TextView splashGuidelineLastReviewedText = (TextView) rootView.findViewById(
                R.id.splashGuidelineLastReviewedText);
        TextView splashGuidelineSummary = (TextView) rootView.findViewById(
                R.id.splashGuidelineSummary);
        String guidelineName = metaInformation.getGuidelineName();
        String guidelinePublicationDate = metaInformation.getGuidelinePublicationDate();
        String guidelineLastReviewedText = metaInformation.getGuidelineLastReviewedText();
        // The summary view shows the contributor text.
        String summary = metaInformation.getGuidelineContributor();

        // Html.fromHtml renders markup in the configured strings instead of showing the tags.
        if (Constants.checkNotEmptyString(guidelineName)) {
            splashGuidelineName.setText(Html.fromHtml(guidelineName));
        }
        // With journal J and a timestamp, the line reads Published J, followed by the formatted
        // date; without a journal it reads Published and the date. Without a date the view keeps
        // its layout text, while the two views below are cleared when empty.
        if (Constants.checkNotEmptyString(guidelinePublicationDate)) {
            String date = Constants.timeStampToDate(guidelinePublicationDate);
            String publishedIn = metaInformation.getGuidelinePublishingJournal();
            if (Constants.checkNotEmptyString(publishedIn)) {
                splashGuidelinePublishDate.setText(String.format("Published %s, %s", publishedIn, date));
            } else {
                splashGuidelinePublishDate.setText(String.format("Published %s", date));
            }
        }

        if (Constants.checkNotEmptyString(guidelineLastReviewedText)) {
            splashGuidelineLastReviewedText.setText(Html.fromHtml(guidelineLastReviewedText));
        } else {
            splashGuidelineLastReviewedText.setText("");
        }
        if (Constants.checkNotEmptyString(summary)) {
            splashGuidelineSummary.setText(Html.fromHtml(summary));

        } else {
            splashGuidelineSummary.setText("");
        }

        // layoutSplashContainer must already be in the activity's layout at this point, because
        // the fragment's own view is not attached yet when onCreateView runs.
        context = getActivity();
        splashScreenContainer = context.findViewById(
                R.id.layoutSplashContainer);
        // A tap anywhere on the container leaves the splash. waiting is cleared only after
        // removeSplashFragment, so that call still sees true and runs its exit animation.
        splashScreenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuidelineID != null) {
                    disableFullScreen(getActivity(), splashScreenContainer);
                    removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                } else {
                    continueToApp();
                }
                waiting = false;
            }
        });

    }

    /**
     * Sets up the splash image, continue button, overlays and tap handling. Without a guideline it
     * loads one of four bundled images by orientation and device size. With a guideline it reads
     * the TOC behaviour and may arm the sponsor and legal overlays. Any exception while loading
     * images or reading configuration is logged and the rest of the setup still runs.
     */
    private void init(View rootView) {
        appInfoManager = AppInfoManager.getInstance(getActivity());
        ImageView splash = (ImageView) rootView.findViewById(R.id.webviewSplash);
        ImageView continueBtn = (ImageView) rootView.findViewById(R.id.btnContinue);
        // For the app start, the button goes through continueToApp. For a guideline, it restores
        // full screen only while still waiting and then slides the splash out.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuidelineID == null) {
                    continueToApp();
                    disableFullScreen(getActivity(), splashScreenContainer);
                } else {
                    if (GuidelineID != null) {
                        if (waiting) {
                            disableFullScreen(getActivity(), splashScreenContainer);
                        }
                    }
                    removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                    waiting = false;

                }

            }
        });
        // The inline progress bar starts invisible, and only the progress bar helpers at the end
        // of the class change it.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressZiping);
        progressBar.setVisibility(View.INVISIBLE);

        context = getActivity();

        splashScreenContainer = context.findViewById(
                R.id.layoutSplashContainer);
        // Same tap handling as the guideline splash. For the app start it goes through
        // continueToApp, which may show a disclaimer or popup before the host is told to continue.
        splashScreenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuidelineID != null) {
                    disableFullScreen(getActivity(), splashScreenContainer);
                    removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                } else {
                    continueToApp();

                }

                waiting = false;
            }
        });
        /**
         * Secondory splash view to show legal information
         */
        secondorySplashContailer = (OverlaySponsorView) rootView.findViewById(R.id.secondorySplashLayout);
        /**
         * Sponsor view to show sponsor image
         */
        sponsorImageView = (OverlaySponsorView) rootView.findViewById(R.id.overlayNotificationSponsor);


        // Opening a missing asset throws IOException. The catch logs it and leaves the splash
        // without an image, and the button setup below still runs.
        try {
            if (GuidelineID == null) {
                showContinueButton = BaseBehavior.getInstance().isContinueButton();
                hideSplashOnTap = BaseBehavior.getInstance().isHideSplashOnTap();
                // Landscape tablet loads Default-land-tablet.png, landscape phone
                // Default-land.png, portrait tablet Default-tablet.png, and portrait phone
                // Default.png.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (AppViewType.getInstance(getActivity()).isTablet(appCompatActivity)) {
                        ResourceManager.setDrawable(splash, Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/Default-land-tablet.png"), null));
                    } else {
                        ResourceManager.setDrawable(splash, Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/Default-land.png"), null));
                    }
                } else {
                    if (AppViewType.getInstance(getActivity()).isTablet(appCompatActivity)) {
                        ResourceManager.setDrawable(splash, Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/Default-tablet.png"), null));
                    } else {
                        ResourceManager.setDrawable(splash, Drawable.createFromStream(getActivity().getResources().getAssets().open("splash_screens/Default.png"), null));
                    }
                }
            } else {
                // On the guideline path the tap, button, sponsor and legal settings all come from
                // the TOC behaviour, not from BaseBehavior.
                hideSplashOnTap = tocViewBehavior.isHideSplashOnTap();
                showContinueButton = tocViewBehavior.isShowContinueButtonOnSplash();
                sponsorImageBeh = tocViewBehavior.getSponsorImageConf();
                legalInfoSplash = tocViewBehavior.getLegalInfoSplashBehavior();
                // EM and SC images are decoded through BitmapsManager. The normal guideline image
                // is read with Drawable.createFromPath, which returns null when the file cannot be
                // decoded.
                if (splashType == SplashScreenFragment.SPLASH_TYPE_EM) {
                    ResourceManager.setDrawable(splash, BitmapsManager.decodeBitmapDrawable(getResources(),
                            Constants.getEMScreenImagePath(appCompatActivity, GuidelineID)));
                } else if (splashType == SplashScreenFragment.SPLASH_TYPE_SC) {
                    ResourceManager.setDrawable(splash, BitmapsManager.decodeBitmapDrawable(getResources(),
                            Constants.getSCScreenImagePath(appCompatActivity, GuidelineID)));
                } else {
                    ResourceManager.setDrawable(splash, Drawable.createFromPath(Constants.getSplashScreenImagePath(appCompatActivity, GuidelineID)));
                    // The sponsor overlay is armed only when sponsor images are enabled, shown on
                    // the TOC, and the guideline ID is in the list. The scan stops at the first
                    // equal entry: with the list GL1, GL7 and ID GL7 it matches on the second
                    // element.
                    if (sponsorImageBeh != null && sponsorImageBeh.isEnable()) {
                        if (sponsorImageBeh.isShowOnToc()) {
                            if (sponsorImageBeh.getGlList() != null) {
                                for (int i = 0; i < sponsorImageBeh.getGlList().length; i++) {
                                    if (GuidelineID.equals(sponsorImageBeh.getGlList()[i])) {
                                        sponsorImage = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // legalInfo becomes true when the legal page map has the guideline ID as a
                    // key. An empty map never enters the loop and leaves it false.
                    if (legalInfoSplash != null) {
                        if (legalInfoSplash.isEnable()) {
                            for (int i = 0; i < legalInfoSplash.getGlLegalPageList().size(); i++) {
                                if (legalInfoSplash.getGlLegalPageList().containsKey(GuidelineID)) {
                                    legalInfo = true;
                                }
                            }
                        }
                    }
                    if (sponsorImage) {
                        Drawable sponsorImageImg = Drawable.createFromPath(Constants.getSponsorImagesPath(appCompatActivity, GuidelineID));
                        sponsorImageView.setContentImageDrawable(sponsorImageImg);
                        // A configured duration of 0 falls back to a counter of 3000.
                        if (sponsorImageBeh.getDuration() == 0) {
                            sponsorImageView.setCounter(3000);
                        } else {
                            sponsorImageView.setCounter(sponsorImageBeh.getDuration());
                        }
                        sponsorImageView.setAutomaticClose(true);
                        // The open/close button size is converted from dp to pixels with the
                        // screen density: 30 dp at density 2.0 gives 60 px. The int cast drops any
                        // fraction.
                        float oenBtnSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsorImageBeh.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
                        sponsorImageView.setOpenCloseButtonHeight((int) oenBtnSize);
                    }
                    // The legal overlay loads SubjectArea.html under the extracted HTML folder and
                    // is set to open and close by itself, with a counter of 5000.
                    if (legalInfo) {
                        secondorySplashContailer.setContentType(3);
                        secondorySplashContailer.setHtmlUrl(Constants.getHtmlFilePhysicalPath(appCompatActivity) + File.separator + "Extra/SubjectArea/SubjectArea.html");
                        secondorySplashContailer.setCounter(5000);
                        secondorySplashContailer.setAutomaticClose(true);
                        secondorySplashContailer.setAutomaticOpen(true);
                    }
                }

            }
        } catch (Exception e1) {
            LogCatManager.printLog(e1);
        }


        // A start_btn.png in the common images folder takes priority over the bundled drawable.
        // The splash image stops taking clicks, so only the button moves on.
        if (showContinueButton) {
            File clickBtn = new File(Constants.getCommonImagesPath(appCompatActivity) + File.separator + "start_btn.png");
            if (clickBtn.exists()) {
                ResourceManager.setDrawable(continueBtn, BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getCommonImagesPath(appCompatActivity) + File.separator + "start_btn.png"));
            } else {
                continueBtn.setBackgroundResource(R.drawable.start_btn);
            }

            continueBtn.setVisibility(View.VISIBLE);
            splash.setClickable(false);
        } else {
            // Without a button, taps dismiss only when hideSplashOnTap is set. The app-start
            // splash also ignores taps until the initial data is extracted, so nobody continues
            // before the resources exist.
            splash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideSplashOnTap) {
                        if (GuidelineID == null) {
                            if (appInfoManager.isDataExtracted()) {
                                continueToApp();
                                disableFullScreen(getActivity(), splashScreenContainer);
                                waiting = false;
                            }
                        } else {
                            if (GuidelineID != null) {
                                if (waiting) {
                                    disableFullScreen(getActivity(), splashScreenContainer);
                                }
                            }
                            removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                            waiting = false;

                        }

                    }

                }
            });
        }

    }

    /**
     * Runs the dismissal work once the view exists. The app start checks and extracts resources.
     * The guideline splash without a continue button starts a thread that waits and then opens the
     * sponsor overlay, opens the legal overlay, or simply removes the splash.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (GuidelineID == null) {
            extractPackageData();
        } else {
            if (!showContinueButton) {
                // Each wait inside synchronized(this) locks the anonymous Runnable, which nothing
                // in this class notifies, so it acts as a timed pause off the UI thread. An
                // interrupt ends it early and is only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (this) {
                                if (sponsorImage) {
                                    // Sponsor branch: after the show-after delay the sponsor
                                    // overlay opens. When it closes, its callback waits the hide
                                    // delay and then removes the splash on the UI thread.
                                    wait((int) sponsorImageBeh.getShowAfterDefaultTime());
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The overlay opens only while the splash is still
                                            // waiting. A tap during the delay has already removed
                                            // the splash and cleared the flag, so nothing opens.
                                            if (GuidelineID != null) {
                                                if (waiting) {
                                                    if (splashType == SPLASH_TYPE_EM || splashType == SPLASH_TYPE_SC) {
                                                        // EM and SC splashes get no overlay
                                                    } else {
                                                        sponsorImageView.openAdSliderForGuideline();
                                                        sponsorImageView.setOnViewCloseListener(new Callback() {
                                                            @Override
                                                            public Object callback(Object... objects) {
                                                                try {
                                                                    synchronized (this) {
                                                                        wait((int) sponsorImageBeh.getHideDefaultAfterSponsorTime());
                                                                        splashScreenContainer.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (GuidelineID != null) {
                                                                                    if (waiting) {
                                                                                        disableFullScreen(getActivity(), splashScreenContainer);
                                                                                    }
                                                                                }
                                                                                removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                                                            }
                                                                        });
                                                                    }
                                                                } catch (InterruptedException e) {
                                                                    LogCatManager.printLog(e);
                                                                }
                                                                return null;
                                                            }
                                                        });

                                                    }
                                                }

                                            }
                                        }
                                    });
                                } else if (legalInfo) {
                                    // Legal branch: wait the start offset, then open the legal
                                    // overlay. When it closes, wait the end offset and remove the
                                    // splash on the UI thread.
                                    wait(legalInfoSplash.getStartOffSet());
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GuidelineID != null) {
                                                if (waiting) {
                                                    if (splashType == SPLASH_TYPE_EM || splashType == SPLASH_TYPE_SC) {
                                                        // EM and SC splashes get no overlay
                                                    } else {
                                                        secondorySplashContailer.openAdSliderForGuideline();
                                                        secondorySplashContailer.setOnViewCloseListener(new Callback() {
                                                            @Override
                                                            public Object callback(Object... objects) {
                                                                try {
                                                                    synchronized (this) {
                                                                        wait(legalInfoSplash.getEndOffSet());
                                                                        getActivity().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (GuidelineID != null) {
                                                                                    if (waiting) {
                                                                                        disableFullScreen(getActivity(), splashScreenContainer);
                                                                                    }
                                                                                }
                                                                                removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                                                            }
                                                                        });
                                                                    }
                                                                } catch (InterruptedException e) {

                                                                    LogCatManager.printLog(e);
                                                                }
                                                                return null;
                                                            }
                                                        });

                                                    }
                                                }

                                            }
                                        }
                                    });
                                } else {
                                    // Plain branch: wait the TOC splash timeout, then remove the
                                    // splash. removeSplashFragment itself does nothing if a tap
                                    // already left it.
                                    wait(tocViewBehavior.getSplashScreenTimeout());
                                    splashScreenContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GuidelineID != null) {
                                                if (waiting) {
                                                    disableFullScreen(getActivity(), splashScreenContainer);
                                                }

                                            }
                                            removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
                                        }
                                    });
                                }

                            }
                        } catch (InterruptedException e) {
                            LogCatManager.printLog(e);
                        }
                    }
                }).start();

            }
        }
        // The container takes taps only when tap-to-hide is configured; otherwise its click
        // listener never fires.
        if (hideSplashOnTap) {
            splashScreenContainer.setClickable(true);
        } else {
            splashScreenContainer.setClickable(false);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that lacks either interface fails here with ClassCastException.
        resourceListner = (ResourceNotFoundOrCorruptListener) activity;
        continueClickListener = (ContinueButtonListener) activity;

    }

    /**
     * Without a network the user only sees a message that closes the app. With expansion enabled
     * the expansion activity is opened with request code 1200, handled in onActivityResult;
     * otherwise the host activity downloads the package for the language into the base resource
     * path with request code 500.
     */
    private void downloadLanguagePackage(String language) {
        NetworkManager nw = new NetworkManager(getActivity());
        if (nw.isConnected()) {
            if (expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable()) {
                Intent intent = new Intent(getActivity(),
                        ExpansionActivity.class);
                // versionCode stays 0 when the package lookup fails; the value is passed to the
                // expansion activity as an extra.
                int version = 0;
                try {
                    PackageInfo manager = getActivity().getPackageManager()
                            .getPackageInfo(getActivity().getPackageName(),
                                    0);
                    version = manager.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    LogCatManager.printLog(e);
                }
                intent.putExtra("fromWhere", 1);
                intent.putExtra("versionCode", version);
                startActivityForResult(intent,
                        1200);
            } else {
                // The host activity downloads the missing package and switches to the language
                // with the result of its request 500.
                ((LanguageChangeListener) getActivity()).onLanguageChange(language);
            }

        } else {
            // No network avaialable
            showNoInternetPopup();
        }
    }

    @SuppressLint("CommitTransaction")
    private void showNoInternetPopup() {
        MessageAlertDialog resourceNotFound = new MessageAlertDialog(
                getString(R.string.network_unavailable), new Callback() {

            @Override
            public Object callback(Object... objects) {
                context.finish();
                return null;
            }
        });

        resourceNotFound.setPositiveButtonText(getString(R.string.okay));
        resourceNotFound.show(getActivity().getFragmentManager()
                .beginTransaction(), "resourceNotFound1", true);

    }

    /**
     * Extraction is needed when nothing has been extracted yet or the app was updated. The order
     * of preference is resources.zip in assets, then an existing expansion file, then a dialog
     * offering a download or exit. When nothing needs extracting, the app-start splash waits the
     * default time and continues.
     */
    @SuppressLint("CommitTransaction")
    private void extractPackageData() {
        // check whether resources are bundled in the assets
        testModeResource = Constants.TestResourceData + File.separator + "resources_" + getResources().getString(R.string.app_name) + ".zip";

        if (!(appInfoManager.isDataExtracted()) || (appInfoManager.hasAppUpdated())) {
            boolean isAssetsAvailable = false;

            try {
                // list("") returns the names at the assets root. An IOException leaves
                // isAssetsAvailable false, so the code falls through to the expansion or download
                // choice.
                String[] istFiles = getResources().getAssets().list("");
                List<String> istFilesList = Arrays.asList(istFiles);
                if (istFilesList.contains(resource)) {
                    isAssetsAvailable = true;
                }

            } catch (IOException e) {

            }
            if (isAssetsAvailable) {
                new UnzipExeternalData().execute(0);
            } else if (expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable()
                    && expPathValidator.doExpansionExists()) {
                new UnzipExpansionData().execute(0);
            } else {
                // Offer to download resources from Internet
                MessageAlertDialog resourceNotFound = new MessageAlertDialog(
                        getResourceNotFoundMsg(BaseBehavior
                                .getInstance().getDefaultLanguage()), new Callback() {

                    @Override
                    public Object callback(Object... objects) {
                        // The download uses the stored current language, or the upper-cased device
                        // language when none is stored, so de becomes DE. With expansion enabled,
                        // the expansion file is checked again and unpacked if present instead of
                        // downloading.
                        if (!appInfoManager
                                .getCurrentLanguage().equals("")) {
                            if (expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable()) {
                                if (expPathValidator
                                        .doExpansionExists()) {
                                    new UnzipExpansionData()
                                            .execute(0);
                                } else {
                                    downloadLanguagePackage(appInfoManager
                                            .getCurrentLanguage());
                                }
                            } else {
                                downloadLanguagePackage(appInfoManager
                                        .getCurrentLanguage());
                            }

                        } else {
                            downloadLanguagePackage(Locale
                                    .getDefault().getLanguage()
                                    .toUpperCase());
                        }
                        return null;
                    }
                }, new Callback() {

                    @Override
                    public Object callback(Object... objects) {
                        // Exit App
                        context.finish();
                        return null;
                    }
                });

                resourceNotFound
                        .setPositiveButtonText(getString(R.string.download_txt));
                resourceNotFound
                        .setNegativeButtonText(getString(R.string.exit_app_txt));
                resourceNotFound.show(getActivity().getFragmentManager()
                        .beginTransaction(), "resourceNotFound1", true);

            }
        } else {
            // Already extracted: without a continue button, the app-start splash waits the
            // configured default-screen time off the UI thread. It continues only if waiting is
            // still true, so a tap during the wait is not followed by a second continue.
            if (GuidelineID == null) {
                if (!showContinueButton) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (this) {
                                    wait(BaseBehavior.getInstance().getShowDefaultScreenForSeconds());
                                    if (waiting) {
                                        splashScreenContainer.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                continueToApp();
                                            }
                                        });
                                    }
                                }
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                        }
                    }).start();

                }
            } else {
                // A guideline splash needs no extraction, so full screen is released at once.
                disableFullScreen(getActivity(), splashScreenContainer);
            }

        }
    }

    /**
     * Leaves the app-start splash through the first gate that applies. The disclaimer comes first
     * when it is enabled and either repeats or has not been agreed; next comes an enabled
     * app-jumping popup; otherwise the host's continue callback runs and full screen is restored.
     * The dialogs call the continue callback themselves once accepted.
     */
    private void continueToApp() {
        DisclaimerBehavior disclaimerBehaviour = DisclaimerBehavior.getInstance(appCompatActivity);
        if (disclaimerBehaviour.isEnable()) {
            // Enabled, not repeating and already agreed: the disclaimer is skipped. A repeating
            // disclaimer shows on every start, even after agreement.
            if (!disclaimerBehaviour.isRepeat() && appInfoManager.isLicenseAgreed()) {
                if (continueClickListener != null) {
                    continueClickListener.onContinueButtonListener();
                }
                disableFullScreen(getActivity(), splashScreenContainer);

            } else {
                showDisclaimerDialog(disclaimerBehaviour.getDialog(), false);
            }
        } else {
            /**
             * disclaimer is not enable now check for app jumping popup
             */
            AppJumpingPopupBehaviour appJumpingBehaviour = AppJumpingPopupBehaviour.getInstance(appCompatActivity);
            if (appJumpingBehaviour.isEnable()) {
                showAppJumpingPopup(appJumpingBehaviour.getDialog());
            } else {
                if (continueClickListener != null) {
                    continueClickListener.onContinueButtonListener();
                }
                disableFullScreen(getActivity(), splashScreenContainer);
            }
        }
    }

    /**
     * Builds the popup from configuration. buttons[1], when present, becomes the positive button
     * that jumps to the other app; buttons[0] becomes the negative button that continues into this
     * app. Cancelling finishes the activity, and an empty title text leaves the dialog without a
     * custom title.
     */
    private void showAppJumpingPopup(MessageDialog dialog) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setContentAsHtml(false);
        customDialog.setBgColor(dialog.getBgColor());

        if (dialog.getTitle().getText() != null && !dialog.getTitle().getText().equals("")) {
            TextView title = new TextView(getActivity());
            title.setGravity(dialog.getTitle().getGravity());
            title.setText(dialog.getTitle().getText());
            title.setTextColor(dialog.getTitle().getTextColor());
            title.setTextSize(dialog.getTitle().getTextSize());
            // Only the first color of the title background array is used.
            title.setBackgroundColor(dialog.getTitle().getBgColor()[0]);
            title.setTypeface(Typeface.create(dialog.getTitle().getFontFamily(), dialog.getTitle().getStyle()));
            customDialog.setCustomTitle(title);
        }
        customDialog.setContentAsText(true);
        customDialog.setMessageBehaviour(dialog.getMessage());
        if (dialog.getButtons().length > 1 && dialog.getButtons()[1] != null) {
            customDialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Accepting the popup also stores the license agreement.
                    appInfoManager.setLicenseAgreement(true);
                    // The launch runs on a new thread. Any exception from the direct launch, for
                    // example when no launch intent exists for the package, opens the market
                    // details page for that package instead. The continue callback is then posted
                    // back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppJumpingPopupBehaviour.getInstance(appCompatActivity).getPackageNameToJump()));
                            } catch (Exception anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + AppJumpingPopupBehaviour.getInstance(appCompatActivity).getPackageNameToJump())));

                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    continueClickListener.onContinueButtonListener();
                                    disableFullScreen(getActivity(), splashScreenContainer);
                                }
                            });
                        }
                    }).start();
                }
            });
        }
        if (dialog.getButtons().length > 0) {
            if (dialog.getButtons()[0] != null) {
                customDialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disableFullScreen(getActivity(), splashScreenContainer);
                        if (continueClickListener != null) {
                            continueClickListener.onContinueButtonListener();
                        }
                    }
                });
            }
        }
        customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.finish();
            }
        });

        customDialog.show();

        if (dialog.getButtons()[0] != null) {
            // set positive button color
            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialog.getButtons()[0].getTextColor());
            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        }
        if (dialog.getButtons().length > 1) {
            customDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialog.getButtons()[1].getTextColor());
            customDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }

    /**
     * Shows the disclaimer either as an HTML page or as text, depending on disclaimerType.
     * Accepting stores the license agreement and continues on the UI thread after the disclaimer
     * splash timeout. A visible checkbox must be ticked first. Declining or cancelling finishes
     * the activity.
     */
    private void showDisclaimerDialog(final MessageDialog dialogData, boolean showCBWarning) {
        final CustomDialog dialog = new CustomDialog(context);

        // Matched case-insensitively, so html and HTML both select page content.
        if (DisclaimerBehavior.getInstance(appCompatActivity).disclaimerType().equalsIgnoreCase("html")) {
            dialog.setContentAsHtml(true);
            dialog.setContentAsText(false);

        } else {
            dialog.setContentAsHtml(false);
            dialog.setContentAsText(true);
        }
        dialog.setBgColor(dialogData.getBgColor());

        if (dialogData.getTitle().getText() != null && !dialogData.getTitle().getText().equals("")) {
            TextView title = new TextView(getActivity());
            title.setGravity(dialogData.getTitle().getGravity());
            title.setText(dialogData.getTitle().getText());
            title.setTextColor(dialogData.getTitle().getTextColor());
            title.setTextSize(dialogData.getTitle().getTextSize());
            title.setBackgroundColor(dialogData.getTitle().getBgColor()[0]);
            title.setTypeface(Typeface.create(dialogData.getTitle().getFontFamily(), dialogData.getTitle().getStyle()));
            dialog.setCustomTitle(title);
        }
        dialog.setMessageBehaviour(dialogData.getMessage());
        dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior());
        // Page path is the disclaimer folder, a separator, the configured page name and .html; a
        // page named terms becomes terms.html in that folder.
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(appCompatActivity) + File.separator + DisclaimerBehavior.getInstance(appCompatActivity).getHtmlPageName() + ".html");
        if (dialogData.getButtons()[0] != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    DisclaimerBehavior.getInstance(appCompatActivity);

                    // There are three accept paths: a ticked visible checkbox, a hidden checkbox,
                    // or no checkbox behaviour. Only the ticked path requires
                    // continueClickListener before it stores the agreement; the other two check
                    // isAdded instead before continuing.
                    if (dialog.getCheckBoxBehavior() != null) {
                        if (dialog.getCheckBoxBehavior().isVisible()) {
                            if (dialog.getCheckBoxView().isChecked()) {
                                dialogInterface.dismiss();
                                if (continueClickListener != null) {
                                    appInfoManager.setLicenseAgreement(true);
                                    // The wait locks the anonymous Runnable and serves as the
                                    // disclaimer splash pause; the continue callback is then
                                    // posted to the UI thread.
                                    new Thread(new
                                                       Runnable() {
                                                           @Override
                                                           public void run() {
                                                               synchronized (this) {
                                                                   try {
                                                                       wait(DisclaimerBehavior.getInstance(appCompatActivity).getSplashTimeOut());
                                                                   } catch (InterruptedException e) {
                                                                       e.printStackTrace();
                                                                   }
                                                               }
                                                               getActivity().runOnUiThread(new Runnable() {
                                                                   @Override
                                                                   public void run() {
                                                                       continueClickListener.onContinueButtonListener();
                                                                       disableFullScreen(getActivity(), splashScreenContainer);
                                                                   }
                                                               });

                                                           }
                                                       }).

                                            start();
                                }

                            } else {
                                // Not ticked: the checkbox text turns red and a fresh dialog is
                                // built with showCBWarning set, so it opens red as well.
                                dialog.getCheckBoxView().setTextColor(Color.RED);
                                showDisclaimerDialog(dialogData, true);
                            }


                        } else {
                            dialogInterface.dismiss();
                            appInfoManager.setLicenseAgreement(true);
                            new Thread(new
                                               Runnable() {
                                                   @Override
                                                   public void run() {
                                                       synchronized (this) {
                                                           try {
                                                               wait(DisclaimerBehavior.getInstance(appCompatActivity).getSplashTimeOut());
                                                           } catch (InterruptedException e) {
                                                               e.printStackTrace();
                                                           }

                                                       }
                                                       // On this path the continue only happens while the
                                                       // fragment is still attached.
                                                       if (isAdded()) {
                                                           getActivity().runOnUiThread(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   continueClickListener.onContinueButtonListener();
                                                                   disableFullScreen(getActivity(), splashScreenContainer);
                                                               }
                                                           });

                                                       }
                                                   }

                                               }).

                                    start();
                        }
                    } else {
                        dialogInterface.dismiss();
                        appInfoManager.setLicenseAgreement(true);
                        new Thread(new
                                           Runnable() {
                                               @Override
                                               public void run() {
                                                   synchronized (this) {
                                                       try {
                                                           wait(DisclaimerBehavior.getInstance(appCompatActivity).getSplashTimeOut());
                                                       } catch (InterruptedException e) {
                                                           e.printStackTrace();
                                                       }

                                                   }

                                                   if (isAdded()) {
                                                       getActivity().runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               continueClickListener.onContinueButtonListener();
                                                               disableFullScreen(getActivity(), splashScreenContainer);
                                                           }
                                                       });
                                                   }


                                               }

                                           }).

                                start();
                    }
                }
            });
        }
        if (dialogData.getButtons().length > 1) {
            if (dialogData.getButtons()[1] != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogData.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                });
            }
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.finish();
            }
        });

        dialog.show();

        // From here on the configuration must supply a checkbox behaviour, and the dialog must
        // provide a checkbox view.
        if (dialogData.getCheckBoxBehavior().isVisible()) {
            dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getCommonImagesPath(appCompatActivity)));
        }

        if (showCBWarning) {
            dialog.getCheckBoxView().setTextColor(Color.RED);
        } else {
            dialog.getCheckBoxView().setTextColor(DisclaimerBehavior.getInstance(appCompatActivity).getDialog().getCheckBoxBehavior().getTextColor());
        }


        // Unticking turns the checkbox text red, and ticking restores the configured color.
        dialog.getCheckBoxView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dialog.getCheckBoxView().setTextColor(DisclaimerBehavior.getInstance(appCompatActivity).getDialog().getCheckBoxBehavior().getTextColor());
                } else {
                    dialog.getCheckBoxView().setTextColor(Color.RED);
                }
            }
        });

        // Buttons take their text color and the first background color from configuration, are
        // centered, and get a 17 px bottom margin. The layout params are cast to LinearLayout's,
        // so the buttons must sit in a LinearLayout.
        if (dialogData.getButtons()[0] != null) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setAllCaps(false);
            positiveButton.setTextColor(dialogData.getButtons()[0].getTextColor());
            positiveButton.setBackgroundColor(dialogData.getButtons()[0].getBgColor()[0]);
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams paramsPositive = (LinearLayout.LayoutParams) positive.getLayoutParams();
            paramsPositive.setMargins(0, 0, 0, 17);
            paramsPositive.gravity = Gravity.CENTER;
            positive.setLayoutParams(paramsPositive);
            positive.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (dialogData.getButtons().length > 1) {

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setAllCaps(false);
            negativeButton.setTextColor(dialogData.getButtons()[1].getTextColor());
            negativeButton.setBackgroundColor(dialogData.getButtons()[1].getBgColor()[0]);
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams paramsNegative = (LinearLayout.LayoutParams) negative.getLayoutParams();
            paramsNegative.setMargins(0, 0, 0, 17);
            paramsNegative.gravity = Gravity.CENTER;
            negative.setLayoutParams(paramsNegative);
            negative.setGravity(Gravity.CENTER_VERTICAL);

        }

        // Shown a second time after the buttons have been styled.
        dialog.show();

    }

    /**
     * Variant with a warning text under the HTML page. The warning hides while the checkbox is
     * ticked and shows when it is not, and the positive button continues only when ticked,
     * otherwise a new copy opens. Unlike showDisclaimerDialog, accepting continues at once without
     * a timeout, and only when a listener is set.
     */
    private void showDisclaimerDialogWithWarning(final MessageDialog dialogData) {

        final CustomDialog dialog = new CustomDialog(context);
        dialog.setContentAsHtml(true);
        dialog.setBgColor(dialogData.getBgColor());

        TextView titleTV = new TextView(getActivity());
        titleTV.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTV.setText(dialogData.getTitle().getText());
        titleTV.setTextColor(dialogData.getTitle().getTextColor());
        titleTV.setTextSize(dialogData.getTitle().getTextSize());
        // add title view with content
        dialog.setCustomTitle(titleTV);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(appCompatActivity) + File.separator + DisclaimerBehavior.getInstance(appCompatActivity).getHtmlPageName() + ".html");
        final TextView warning = new TextView(context);
        dialogData.getWarningMessageBehavior().apply(appCompatActivity, warning);
        dialog.setAdditionalView(warning);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialog.getCheckBoxView().isChecked()) {
                    dialogInterface.dismiss();
                    if (continueClickListener != null) {
                        appInfoManager.setLicenseAgreement(true);
                        continueClickListener.onContinueButtonListener();
                        disableFullScreen(getActivity(), splashScreenContainer);
                    }

                } else {
                    showDisclaimerDialogWithWarning(dialogData);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.finish();
            }
        });
        if (dialogData.getCheckBoxBehavior() != null) {
            dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getCommonImagesPath(appCompatActivity)));
            dialog.setCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        warning.setVisibility(View.GONE);
                    } else {
                        warning.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    /**
     * Only EN and DE have their own texts, matched case-insensitively. Any other code, for example
     * fr, gets the English text.
     */
    private String getPleaseWaitMsg(String language) {
        String pleaseWaitMsg = "";
        if (language.equalsIgnoreCase("EN")) {
            pleaseWaitMsg = getResources().getString(
                    R.string.EN_please_wait);
        } else if (language.equalsIgnoreCase("DE")) {
            pleaseWaitMsg = getResources().getString(
                    R.string.DE_please_wait);
        } else {
            pleaseWaitMsg = getResources().getString(
                    R.string.EN_please_wait);
        }
        return pleaseWaitMsg;
    }

    /**
     * Same language rule as getPleaseWaitMsg: EN or DE by name, English for anything else.
     */
    private String getResourceNotFoundMsg(String language) {
        String pleaseWaitMsg;

        if (language.equalsIgnoreCase("EN")) {
            pleaseWaitMsg = getResources().getString(
                    R.string.en_resource_not_found_txt);
        } else if (language.equalsIgnoreCase("DE")) {
            pleaseWaitMsg = getResources().getString(
                    R.string.de_resource_not_found_txt);
        } else {
            pleaseWaitMsg = getResources().getString(
                    R.string.en_resource_not_found_txt);
        }
        return pleaseWaitMsg;
    }

    /**
     * Determinate dialog used by UnzipExeternalData. updateProgress and dismissProgress do nothing
     * until it exists.
     */
    private void showProgressDialog(String message) {
        progressDiag = new org.zenmeto.supporting_modules.dialog.ProgressDialog(
                getActivity(), message);
        progressDiag.show();
    }

    private void updateProgress(long done, long total) {
        if (progressDiag != null) {
            progressDiag.UpdateProgress(done, total);
        }
    }

    private void dismissProgress() {
        if (progressDiag != null) {
            progressDiag.dismiss();
        }
    }

    /**
     * Requests the same orientation as disableFullScreen whenever the fragment pauses, whether or
     * not the splash was dismissed.
     */
    @Override
    public void onPause() {
        if (AppViewType.getInstance(context.getApplicationContext()).isTabletModeActivated()) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (!AppViewType.getInstance(context.getApplicationContext()).isTablet(appCompatActivity)) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shared splash-visible flag is cleared whenever the fragment stops.
        Constants.splashVisible = false;
    }

    /**
     * Unpacks the .obb and .zip entries of the expansion file into a .temp folder under the
     * expansion root, with a spinner shown. On success it starts UnzipExeternalData. Other entries
     * are ignored, and an IOException returns false so nothing further starts.
     */
    private class UnzipExpansionData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showIndeterminateProgress(getPleaseWaitMsg(Locale.getDefault()
                    .getLanguage()));
            // mkdir creates only the last folder, so the expansion root must already exist; its
            // result is not checked.
            File tempDir = new File(expPathValidator.getRoot() + "/.temp");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            try {
                ZipFile expFile = new ZipFile(expPathValidator.getExpansionPath());
                // The canonical temp path gets a trailing separator, so a sibling folder such as
                // .temp2 does not pass the prefix test below.
                String tempDirPath = new File(expPathValidator.getRoot() + "/.temp")
                        .getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = expFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    if (zipEntry.toString().endsWith(".obb")
                            || zipEntry.toString().endsWith(".zip")) {
                        File targetFile = new File(expPathValidator.getRoot()
                                + "/.temp/" + zipEntry);
                        // Entries whose resolved path leaves the temp folder are skipped: an entry
                        // named ../x.zip resolves to the root's x.zip and fails the prefix test.
                        if (!targetFile.getCanonicalPath().startsWith(tempDirPath)) {
                            continue;
                        }
                        expPathValidator.extractFile(
                                expFile
                                        .getInputStream(zipEntry),
                                new FileOutputStream(targetFile));
                    }
                }
                expFile.close();
                return true;
            } catch (IOException e) {
                LogCatManager.printLog(e);
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissIndeterminateProgress();
            // A failed unpack only closes the spinner.
            if (result) {
                new UnzipExeternalData().execute(0);
            }
        }

    }

    /**
     * Slides this fragment out only while waiting is true. The tap handlers clear waiting after
     * calling it, so a later timer call does nothing. Once the exit animation ends, the callback
     * registered with setOnAnimationEnd hides the given view unless it is null.
     */
    private void removeSplashFragment(AppCompatActivity act, final View view) {

        if (waiting) {
            getFragmentManager().beginTransaction().setCustomAnimations
                            (R.animator.slide_out, R.animator.slide_out)
                    .remove(this)
                    .commit();
            super.setOnAnimationEnd(new Callback() {

                @Override
                public Object callback(Object... params) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    return null;
                }
            });
        }
    }

    private void showIndeterminateProgress(String message) {
        // Platform progress dialog with an empty title and the given message.
        indeterminateProgressDialog = ProgressDialog.show(getActivity(), "",
                message);
    }

    private void dismissIndeterminateProgress() {
        if (indeterminateProgressDialog != null) {
            indeterminateProgressDialog.dismiss();
        }

    }

    /**
     * Copies resources.zip from assets through a temporary file under external storage and unzips
     * it into the base resource path with determinate progress. It then initialises the app data
     * and, when no continue button is shown, continues.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog language: the device language when the app is multilingual and offers it,
            // otherwise the configured default language.
            if (Constants.isMultilingual) {
                if (BaseBehavior.getInstance().isLanguageAvailable(Locale.getDefault().getLanguage())) {
                    showProgressDialog(getPleaseWaitMsg(Locale
                            .getDefault().getLanguage()));
                } else {
                    showProgressDialog(getPleaseWaitMsg(BaseBehavior.getInstance().getDefaultLanguage()));
                }
            } else {
                showProgressDialog(getPleaseWaitMsg(BaseBehavior.getInstance().getDefaultLanguage()));
            }

        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // A task cancelled before it starts returns false without touching any files.
            if (isCancelled()) {
                return false;
            } else {
                final DownloadedFileManager unzip = new DownloadedFileManager(context);
                boolean result = unzip.unzipInitialDataFromAssets(resource,
                        Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip",
                        Constants.getBaseResoursePath(appCompatActivity), new ProgressListener() {

                            @Override
                            public void onProgress(long completed, long total) {
                                publishProgress(completed, total);
                                // Progress reaches onProgressUpdate as completed and total.
                                // Reaching the total marks the data extracted early, and the final
                                // result below overwrites that flag.
                                if (completed >= total) {
                                    appInfoManager.setDataExtracted(true);
                                }
                            }
                        });
                // The temporary copy and its folder are deleted, and the data is marked extracted
                // only when unzipping succeeded.
                new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();

                // File.delete does not remove a directory with contents, so the folder goes away
                // only when it is empty.
                new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();
                appInfoManager.setDataExtracted(result);
                return result;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The task can finish after the fragment was removed; isAdded guards all UI work and
            // the continue. With a continue button shown, the user continues by tapping it
            // instead.
            if (isAdded()) {
                dismissProgress();
                Constants.initInitialData((AppCompatActivity) getActivity());
                if (!showContinueButton) {
                    if (continueClickListener != null) {
                        continueToApp();
                    }
                }
                new TemporaryDataManager(context);
            }
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            if (isAdded()) {
                // progress[0] is the completed amount and progress[1] the total, as published
                // above.
                updateProgress(progress[0], progress[1]);
            }
            super.onProgressUpdate(progress);
        }

    }

    @Override
    public void saveInHistory() {

    }

    /**
     * Handles the return of the expansion activity for request 1200. Without result data,
     * fromWhere defaults to 1 and done to 0, which leads to the continue callback with an empty
     * string. fromWhere 0 restarts the app, and fromWhere 1 with done 1 runs extractPackageData
     * again. An exception is logged and the superclass call is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent extraData) {

        if (requestCode == 1200) {
            int from = 1;
            int done = 0;
            if (extraData != null) {
                from = extraData.getExtras().getInt("fromWhere");
                done = extraData.getExtras().getInt("done");
            }
            try {
                if (from == 0) {
                    restartApp();
                } else if (from == 1) {
                    if (done == 1) {
                        extractPackageData();
                    } else {
                        continueClickListener.onContinueButtonListener("");
                    }
                }
            } catch (Exception e) {
                LogCatManager.printLog(e);
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, extraData);

    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP, which clears the
     * activities above it when it is already in the task. The pending transition is set to no
     * animation.
     */
    private void restartApp() {
        Intent mStartActivity = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());

        this.getActivity().overridePendingTransition(0, 0);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().overridePendingTransition(0, 0);
        getActivity().startActivity(mStartActivity);
    }

    /**
     * Switches the inline bar to determinate progress from 0 to 100 and shows it. It only acts
     * while the fragment is attached, and any exception is ignored.
     */
    private void showProgressBar(String message) {
        if (isAdded()) {
            try {
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setMax(100);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses the raw amounts as max and progress, so 512 done of 2048 fills a quarter of the bar.
     * The int casts need both values to lie within int range.
     */
    private void updateProgressBar(long done, long total) {
        if (isAdded()) {
            try {
                progressBar.setProgress(0);
                progressBar.setMax((int) total);
                progressBar.setProgress((int) done);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Hides the inline bar while the fragment is attached; exceptions are ignored, as in the other
     * bar helpers.
     */
    private void dismissProgressBar() {
        if (isAdded()) {
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }

    }


}
