package org.zenmeto.guidelines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.bottom_tab_bar.TabBarBehavior;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewProfile;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.loopback.AppUpdateHandler;
import org.zenmeto.loopback.GuidelineLogHandler;
import org.zenmeto.loopback.GuidelineServiceHandler;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.loopback.NewsServiceHandler;
import org.zenmeto.loopback.StikoServiceHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test helper that starts the phone app as a user does. With
 * {@code @Rule public final PhoneApp app = new PhoneApp();}, {@link #home()} gives the MainActivity
 * on its home screen: licence-checked flag stored by the test's own call, launcher, GDPR consent,
 * storage permission, splash with its disclaimer, subject area popup put off; {@link #start()}
 * leaves that popup showing. The app starts without the loopback server: a test that needs one
 * builds it with the handlers it needs and hands it to {@link #serve}, or takes every handler with
 * {@link #startServer()}; {@link #serverDataCopy()} gives the server's data to change. {@link #open()}
 * only starts the launcher and follows it into MainActivity. The static helpers find the fragment
 * and the dialog showing, their visible texts, and tap what a user taps.
 */
public class PhoneApp extends ExternalResource {

    /** Data of the loopback server's handlers. */
    public static final File SERVER_DATA = new File("stubs/org/zenmeto/loopback/data");

    private final TemporaryFolder temp = new TemporaryFolder();
    private LoopbackServer server;

    @Override
    protected void before() {
        TestApp.fresh();
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
        temp.delete();
    }

    /** Starts the loopback server with every handler on {@link #SERVER_DATA}; stopped after the test. */
    public LoopbackServer startServer() throws IOException {
        GuidelineServiceHandler guidelines = new GuidelineServiceHandler(SERVER_DATA);
        LoginServiceHandler login = new LoginServiceHandler();
        return serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(GuidelineServiceHandler.SERVICE_PATH, guidelines)
                .handle(GuidelineServiceHandler.CONTENT_PATH, guidelines)
                .handle(NewsServiceHandler.PATH, new NewsServiceHandler(SERVER_DATA))
                .handle(AppUpdateHandler.PATH, new AppUpdateHandler(SERVER_DATA))
                .handle(GuidelineLogHandler.PATH, new GuidelineLogHandler("loopback"))
                .handle(LoginServiceHandler.LOGIN_PATH, login)
                .handle(LoginServiceHandler.USER_ACCOUNT_PATH, login)
                .handle(StikoServiceHandler.PATH, new StikoServiceHandler(SERVER_DATA)));
    }

    /** Starts the loopback server that the test built with its handlers; stopped after the test. */
    public LoopbackServer serve(LoopbackServer server) {
        this.server = server;
        server.start();
        return server;
    }

    /** A copy of {@link #SERVER_DATA} for a test that changes the server's data; deleted after the test. */
    public File serverDataCopy() throws IOException {
        temp.create();
        Path from = SERVER_DATA.toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = temp.getRoot().toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        return temp.getRoot();
    }

    /** Stores the flag that MainActivity stores once the licence server allowed the app. */
    public static void licenceChecked() {
        new SecuredSharedPreferences(RuntimeEnvironment.getApplication(), "bb_pocket_app",
                "SECURED_PREFS_PASSWORD", true).put("isLicenseChecked", "true");
    }

    /** Starts AppLauncherActivity and the MainActivity it opens. */
    public static MainActivity open() {
        Activity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** {@link #open()}, and runs the first start up to its first question. */
    public static MainActivity launch() {
        MainActivity main = open();
        TestApp.idleUntil(() -> dialog() != null);
        return main;
    }

    /**
     * Puts the sample behaviour file, with one setting of a block changed, into {@code <base>} as an
     * app built with that setting ships it, e.g. ("appModulesHome", "SubjectAreaHomeView", "enable",
     * true); call it before the start: MainActivity's first copy of the assets keeps a file already
     * there.
     */
    public static void behaviour(String module, String block, String key, Object value) {
        String path = "EN/BehavioralFile/BehavioralFile.json";
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("resource/" + path)) {
            JSONObject file = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            file.getJSONObject(module).getJSONObject(block).put(key, value);
            File to = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
            to.getParentFile().mkdirs();
            Files.write(to.toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {@link #firstStart()}, with the interactive user guide closed for good. */
    public MainActivity start() {
        // What the guide's "Don't show again" stores (InteractiveUserGuideTest runs the guide).
        TemporaryDataManager settings = new TemporaryDataManager(RuntimeEnvironment.getApplication());
        settings.connectDB();
        settings.setBoolean("interactiveUserguideDisplayed", true);
        settings.closeDB();
        return firstStart();
    }

    /**
     * Starts the app behind the licence check and goes through the first start until the home
     * screen and its bottom bar are shown, with the interactive user guide as the app keeps it.
     */
    public MainActivity firstStart() {
        licenceChecked();
        MainActivity main = launch();
        tap("Agree");
        tap("Ok");
        grantPermissionRequest(main);
        TestApp.idleUntil(() -> dialogShows("Agree"));
        tick(dialog().getWindow().getDecorView());
        tap("Agree");
        TestApp.idleUntil(() -> showing(main) != null && !(showing(main) instanceof SplashScreenFragment)
                && main.getFragmentManager().findFragmentById(R.id.frameBottomContainer) != null);
        settle(Duration.ofMillis(500));
        return main;
    }

    /** {@link #start()}, and puts off the subject area popup that the home screen offers. */
    public MainActivity home() {
        MainActivity main = start();
        if (dialogShows("Remind me later")) {
            tap("Remind me later");
        }
        return main;
    }

    /** Answers the activity's last permission request as a user who allows it. */
    public static void grantPermissionRequest(Activity activity) {
        TestApp.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // the request started the permission screen that this answers
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(Duration.ofMillis(300));
    }

    /** Runs the main looper, letting background work post back, for about the given time. */
    public static void settle(Duration time) {
        for (long waited = 0; waited < time.toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a dialog is showing with this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = dialog();
        return dialog != null && text(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The fragment showing: one over the whole window (splash) or the one in the top container. */
    public static Fragment showing(Activity activity) {
        for (int id : new int[] {android.R.id.content, R.id.frameTopContainer}) {
            Fragment fragment = activity.getFragmentManager().findFragmentById(id);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible, non-empty texts under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible view under the given one that shows exactly this text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button (or other view) with this text in the dialog showing, then lets the app work. */
    public static void tap(String text) {
        Dialog dialog = dialog();
        TextView view = dialog == null ? null : text(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" showing");
        }
        view.performClick();
        settle(Duration.ofMillis(300));
    }

    /** Touches the window at the middle of the view, as a finger does, then lets the app work. */
    public static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Touches the window at this point (down, then up), then lets the app work. */
    public static void touch(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle(Duration.ofMillis(300));
    }

    /** Taps the bottom bar's tab of this view id (1 home, 3 search, 6 info ...), then lets the app work. */
    public static void tapTab(Activity activity, int viewId) {
        ViewGroup bar = (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        List<TabBarBehavior.TabBarItem> items = TabBarBehavior.getInstance(activity).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).Id == viewId) {
                bar.getChildAt(i).performClick();
                settle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no tab " + viewId);
    }

    /** Taps the item of this view id in the grid of the info view showing, then lets the app work. */
    public static void tapInfoItem(Activity activity, int viewId) {
        GridView grid = showing(activity).getView().findViewById(R.id.GridViewInfoView);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((InfoViewProfile) grid.getItemAtPosition(i)).getId() == viewId) {
                // scrolled into sight first, as a user does
                grid.setSelection(i);
                settle(Duration.ofMillis(50));
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getItemIdAtPosition(i));
                settle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no info item " + viewId);
    }

    /**
     * From the info view showing, taps "get more guidelines", the guideline with this id in the
     * list of guidelines to download, and Download.
     */
    public static void tapDownloadOf(Activity activity, String guidelineId) {
        showing(activity).getView().findViewById(R.id.llGetMoreGL).performClick();
        TestApp.idleUntil(() -> showing(activity) instanceof AvailableGuidelineScreen
                && ((GridView) showing(activity).getView().findViewById(R.id.availableGLGrid)).getChildCount() > 0);
        GridView grid = showing(activity).getView().findViewById(R.id.availableGLGrid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((GuidelineItem) grid.getItemAtPosition(i)).getGuidelineID().equals(guidelineId)) {
                grid.setSelection(i);
                settle(Duration.ofMillis(50));
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getItemIdAtPosition(i));
                showing(activity).getView().findViewById(R.id.btnDownload).performClick();
                settle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("guideline " + guidelineId + " is not listed");
    }

    /**
     * Taps the item that shows this text in a list or grid of the screen showing (home grid, table
     * of contents, notes, bookmarks ...), then lets the app work.
     */
    public static void tapItem(Activity activity, String text) {
        if (!tapItem(showing(activity).getView(), text)) {
            throw new AssertionError("no item \"" + text + "\" showing");
        }
        settle(Duration.ofMillis(300));
    }

    private static boolean tapItem(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), text) != null) {
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapItem(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the icon with this tag ("Guideline#5", "Extra#1") in the home screen folder showing, then lets the app work. */
    public static void tapFolderIcon(Activity activity, String tag) {
        ViewGroup grid = ((HomeScreenDialogFolder) activity.getFragmentManager().findFragmentByTag("folder")).homeIconsGrid.grid;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i);
            if (tag.equals(String.valueOf(icon.getTag()))) {
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, action,
                            icon.getLeft() + icon.getWidth() / 2f, icon.getTop() + icon.getHeight() / 2f, 0);
                    grid.dispatchTouchEvent(event);
                    event.recycle();
                }
                settle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no icon " + tag + " in the folder");
    }

    /** From home: the diabetes folder, its guideline, and this page of this chapter of its contents. */
    public static void openDiabetesPage(Activity activity, String chapter, String page) {
        tapItem(activity, "Type 2 Diabetes");
        tapFolderIcon(activity, "Guideline#5");
        TestApp.idleUntil(() -> showing(activity) instanceof TocFragment);
        tapItem(activity, chapter);
        tapItem(activity, page);
        TestApp.idleUntil(() -> showing(activity) instanceof ContentView);
    }

    /**
     * Taps the link with this text in the page that the web view shows: a web view draws nothing
     * here, so the link is read from the page's file and its address goes to the view's client,
     * which takes it, or else the view loads it. Then lets the app work.
     */
    public static void tapLink(WebView page, String text) {
        String url = shadowOf(page).getLastLoadedUrl();
        try {
            for (Element link : Jsoup.parse(new File(Uri.parse(url).getPath()), "UTF-8", url).select("a[href]")) {
                if (link.text().equals(text)) {
                    String address = link.absUrl("href");
                    if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, address)) {
                        page.loadUrl(address);
                    }
                    settle(Duration.ofMillis(300));
                    return;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no link \"" + text + "\" in " + url);
    }

    /** Ticks the check boxes under the view that are not ticked yet. */
    public static void tick(View view) {
        if (view instanceof CheckBox && !((CheckBox) view).isChecked()) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
