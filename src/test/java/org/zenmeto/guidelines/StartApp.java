package org.zenmeto.guidelines;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.zenmeto.tablet_view.TabletApp;
import org.zenmeto.tablet_view.TabletViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command (not a test: Surefire runs it only when named): starts the app from
 * AppLauncherActivity on Robolectric, agrees to GDPR and lets the start run, prints the activity,
 * the fragment and the dialog showing with their visible texts, and saves a PNG of the window
 * under target/, on a phone and then on a tablet. Run as it is, the licence check refuses; with
 * -DlicenceChecked=true the run stores the licence-checked flag for itself and goes on to the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Each run starts from fresh app state, and a server started here is stopped afterwards.
     */
    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void start() throws IOException {
        // Boolean.getBoolean reads a system property. It is false when the property is absent or
        // anything other than "true".
        boolean licenceChecked = Boolean.getBoolean("licenceChecked");
        MainActivity main;
        if (licenceChecked) {
            // The server is only needed on the path that gets past the licence check.
            app.startServer();
            main = app.home();
        } else {
            main = PhoneApp.launch();
            PhoneApp.tap("Agree");
            // Lets the licence check run after the GDPR answer, so its outcome is what the report
            // shows.
            PhoneApp.settle(Duration.ofSeconds(1));
        }
        report(main, PhoneApp.showing(main), licenceChecked ? "start-home.png" : "start-licence.png");
    }

    /** The same start on a tablet, where AppLauncherActivity opens TabletViewActivity. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void startTablet() throws IOException {
        boolean licenceChecked = Boolean.getBoolean("licenceChecked");
        TabletViewActivity tablet;
        if (licenceChecked) {
            app.startServer();
            tablet = new TabletApp().home();
        } else {
            tablet = TabletApp.launch();
            PhoneApp.tap("Agree");
            PhoneApp.settle(Duration.ofSeconds(1));
        }
        report(tablet, PhoneApp.showing(tablet), licenceChecked ? "start-tablet-home.png" : "start-tablet-licence.png");
    }

    /** Prints the activity, the fragment and the dialog showing with their texts, and saves the window. */
    private static void report(Activity activity, Fragment fragment, String name) throws IOException {
        Dialog dialog = PhoneApp.dialog();
        System.out.println("Activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  texts: " + PhoneApp.texts(activity.getWindow().getDecorView()));
        System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        if (fragment != null) {
            System.out.println("  texts: " + PhoneApp.texts(fragment.getView()));
        }
        System.out.println("Dialog: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()));
        if (dialog != null) {
            System.out.println("  texts: " + PhoneApp.texts(dialog.getWindow().getDecorView()));
        }
        // The build.dir system property sets the output directory; without it, files go to target.
        File png = new File(System.getProperty("build.dir", "target"), name);
        save(activity, dialog, png);
        System.out.println("Window: " + png.getAbsolutePath());
    }

    /** Draws the activity's window, and the dialog showing over it dimmed, into a PNG. */
    private static void save(Activity activity, Dialog dialog, File png) throws IOException {
        View window = activity.getWindow().getDecorView();
        // At xhdpi, 1 dp is 2 px, so a 360dp-wide window is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent, so it is painted white under the window.
        canvas.drawColor(Color.WHITE);
        window.draw(canvas);
        if (dialog != null) {
            View dialogWindow = dialog.getWindow().getDecorView();
            // The dialog is drawn at 90% of the window width, e.g. 720 px gives 648 px.
            int width = window.getWidth() * 9 / 10;
            dialogWindow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.AT_MOST));
            // The dialog's own window is never drawn into the activity's, so it is measured and
            // laid out by hand here.
            dialogWindow.layout(0, 0, width, dialogWindow.getMeasuredHeight());
            // An alpha of 0x99 (153 of 255, about 60%) of black dims the window behind the dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // This centres the dialog, e.g. (720 − 648) / 2 = 36 px from the left.
            canvas.translate((window.getWidth() - width) / 2f, (window.getHeight() - dialogWindow.getMeasuredHeight()) / 2f);
            dialogWindow.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
