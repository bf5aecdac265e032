/*
 * Runs the clock-drawing and visuospatial tests as a fragment. The fragment reads the patient
 * name, date text, mode ("0" simple, "1" clock drawing, "2" visuospatial) and page key from its
 * arguments, then builds a DrawingCanvas and the buttons styled by the shared DrawImageBehaviour.
 * Saving renders the canvas to a file in external storage. In clock-drawing mode a save swaps in a
 * fresh visuospatial canvas. In the other modes a save tells the shared ContentView web view to
 * show the image, records the path under the page key, and pops the fragment. The mode is kept in
 * viewType, and each mode switch replaces drawingCanvas, so color, stroke and save actions always
 * go to the canvas currently shown.
 */
package org.zenmeto.extra_modules.clockDrawing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Fragment hosting the drawing canvas for clock drawing and visuospatial tests
 */
public class ClockDrawing extends BaseFragment implements OnClickListener {

    /**
     * keys for putting values in bundle
     */
    public static final String HTML = "htmlPage";
    /**
     * Argument key for the mode string, which must be one of the three mode constants below;
     * onCreateView calls equals on it, so a missing value fails there.
     */
    public static final String VIEW_TYPE = "viewtype";
    public static final String PAITIENT_NAME = "patientName";
    public static final String DATE_AND_TIME = "dateAndTime";
    /**
     * button for visoupasial testing
     */
    private Button btnVisuospatial;

    /**
     * Field holding the path of the last saved image; it is static so it is shared by every
     * instance, is cleared after the path is handed to ContentView, and is set to null when the
     * storage check rejects a name.
     */
    public static final String IMG_JPEG = "img.jpeg";
    private static final String SIMPLE_CLOCK = "0";
    private static final String CLOCK_DRAWING = "1";
    private static final String VISUOSPATIAL_CLOCK = "2";
    /**
     * Set by each saveImage call; this assignment is where callers outside this class can read the
     * last path.
     */
    public static String imagePath;

    private Button btnClockDrawing;
    private String htmlPage;
    private String patienName;
    private LinearLayout drawLayout;
    private DrawingCanvas drawingCanvas;
    private String dateAndTime;
    private String viewType;
    /**
     * Replaced on every save by the patient name followed by the current time in milliseconds, so
     * repeated saves for one patient get distinct names.
     */
    private String imageName = "img";
    /**
     * Reset at the start of each saveImage and set only in its catch block; the visuospatial
     * button reads it right after saving to decide whether to switch canvas.
     */
    private boolean saveFailed;
    private ImageButton redButton;
    private ImageButton blueButton;
    private ImageButton greenButton;
    private DrawImageBehaviour drawImageBehaviour;
    /**
     * Both callbacks are the host activity, cast in onAttach.
     */
    private OnLoadFragment loadFragment;
    private onRefreshContentWebView refreshContentWv;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ll_draw_clock_image, container, false);
        // Locked to portrait here and again in onResume, and released to full sensor in onStop.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Returns the cached singleton, so all canvases and buttons share one parsed
        // configuration.
        drawImageBehaviour = DrawImageBehaviour.getInstance(getActivity());
        // Get values from bundle
        Bundle arguments = getArguments();

        // Initializing button
        btnVisuospatial = (Button) view.findViewById(R.id.btnVisuospatial);
        btnVisuospatial.setOnClickListener(this);
        btnClockDrawing = (Button) view.findViewById(R.id.btnClockDrawing);
        btnClockDrawing.setOnClickListener(this);
        htmlPage = arguments.getString(HTML);
        viewType = arguments.getString(VIEW_TYPE);
        patienName = arguments.getString(PAITIENT_NAME);
        dateAndTime = arguments.getString(DATE_AND_TIME);
        // decode URL-encoded spaces in the name
        if (patienName.contains("%20")) {
            patienName = patienName.replace("%20", " ");
        }

        LinearLayout llColorConfiguration = (LinearLayout) view.findViewById(R.id.colorConfigurator);

        //Initializing and setting onclick listener to buttons
        Button resetButton = (Button) view.findViewById(R.id.btnReset);
        resetButton.setOnClickListener(this);
        Button saveButton = (Button) view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        Button closeButton = (Button) view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        redButton = (ImageButton) view.findViewById(R.id.redButton);
        redButton.setOnClickListener(this);
        blueButton = (ImageButton) view.findViewById(R.id.blueButton);
        blueButton.setOnClickListener(this);
        greenButton = (ImageButton) view.findViewById(R.id.greenButton);
        greenButton.setOnClickListener(this);

        // Stroke width seek bar
        SeekBar seekBar = ((SeekBar) view.findViewById(R.id.seekBar2));
        // The listener reads the drawingCanvas field at the moment of each change, so after a mode
        // switch it adjusts the new canvas. Strokes already committed keep their width.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Each step is two pixels of stroke width: progress 5 gives a 10 px pen, and
                // progress 0 gives a zero-width stroke.
                drawingCanvas.setTextSize(progress);
            }
        });
        //Changes Visibility of Views on the basis of the module behaviour
        if (!drawImageBehaviour.isEnableStrokeWidthAdjuster()) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }

        if (!drawImageBehaviour.isEnableColorChanger()) {
            llColorConfiguration.setVisibility(View.GONE);
        } else {
            llColorConfiguration.setVisibility(View.VISIBLE);
        }
        // This must come after the behaviour is loaded and the name is decoded, because the canvas
        // copies both and draws the name on every frame.
        drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, viewType, drawImageBehaviour);
        drawLayout = (LinearLayout) view.findViewById(R.id.llclock);
        drawLayout.addView(drawingCanvas);
        drawImageBehaviour.getVisuospatialButtonBehaviour().apply(getActivity(), btnVisuospatial);
        drawImageBehaviour.getClockDrawingButtonBehaviour().apply(getActivity(), btnClockDrawing);
        drawImageBehaviour.getResetButtonBehaviour().apply(getActivity(), resetButton);
        drawImageBehaviour.getCloseButtonBehaviour().apply(getActivity(), closeButton);
        drawImageBehaviour.getSaveButtonBehaviour().apply(getActivity(), saveButton);

        // setting visibiliy for buttons
        if (viewType .equals(SIMPLE_CLOCK)) {
            btnVisuospatial.setVisibility(View.GONE);
            btnClockDrawing.setVisibility(View.GONE);
        } else {
            btnVisuospatial.setVisibility(View.VISIBLE);
            btnClockDrawing.setVisibility(View.VISIBLE);
        }

        if (viewType.equals(VISUOSPATIAL_CLOCK)) {
            btnClockDrawing.setEnabled(false);
            btnClockDrawing.setAlpha(0.3f);
        }
        return view;
    }

    @Override
    public void saveInHistory() {

    }

    /**
     * save image function on the click of the button
     */
    private void saveImage() {
        // Cleared first so that a failure from an earlier call does not block the visuospatial
        // switch after this call succeeds.
        saveFailed = false;
        try {
            // The drawing cache renders the view's own onDraw output, so the patient name, date
            // and guide figures end up in the saved bitmap together with the strokes.
            drawingCanvas.setDrawingCacheEnabled(true);
            drawingCanvas.buildDrawingCache(true);
            drawingCanvas.invalidate();
            drawingCanvas.setDrawingCacheEnabled(true);
            //getting drawing cache from canvas
            Bitmap drawings = drawingCanvas.getDrawingCache();
            // getting image name
            Date date = new Date();
            // For example, a name "P" gives "P" plus the millisecond count, and in clock mode the
            // file becomes that name plus "_clock.png" in the storage root.
            imageName = patienName + date.getTime();
            // initializing the image path with dynamic name

            if (viewType.equals(SIMPLE_CLOCK)) {
                imagePath = Environment.getExternalStorageDirectory() + File.separator + imageName + ".png";
            } else if (viewType.equals(VISUOSPATIAL_CLOCK)) {
                imagePath = Environment.getExternalStorageDirectory() + File.separator + imageName + "_visuospatial.png";
            } else
                imagePath = Environment.getExternalStorageDirectory() + File.separator + imageName + "_clock.png";

            //Checking if image file already exists , if exists deleting it.
            File f = new File(imagePath);
            // Both sides are canonicalised so that the comparison holds only when the file sits
            // directly in the storage root. A name with a separator or ".." would resolve to
            // another folder; it is rejected, and the method reports failure through the catch
            // block.
            File storageDir = Environment.getExternalStorageDirectory().getCanonicalFile();
            if (!storageDir.equals(f.getCanonicalFile().getParentFile())) {
                imagePath = null;
                throw new IOException("Image name resolves outside external storage");
            }
            // Time-stamped names rarely collide, but an existing file of the same name is removed
            // before writing.
            if (f.exists()) {
                f.delete();
            }
            // saving image to external storage
            FileOutputStream out = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG setting. The success message is shown from here,
            // before the stream is flushed and closed.
            drawings.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Constants.showOkButtonText(getActivity(),drawImageBehaviour.getImageSavedMessage());
            out.flush();
            out.close();
            // Getting drawCanvas for visuospatial testing
            if (viewType.equals(CLOCK_DRAWING)) {
                drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK,drawImageBehaviour);
                viewType = VISUOSPATIAL_CLOCK;
                drawLayout.removeAllViews();
                drawLayout.addView(drawingCanvas);
                btnClockDrawing.setEnabled(false);
                btnClockDrawing.setAlpha(0.3f);

            } else {
                if (imagePath != null) {
                    final String str = imagePath;
                    File f1 = new File(str);
                    // The web view is told about the image only when the file was written and
                    // ContentView's static SIMPLE_CLOCK_DRAWING flag is set. In every case the
                    // fragment is closed afterwards.
                    if (f1.exists() && ContentView.SIMPLE_CLOCK_DRAWING) {
                        // The path is escaped into a quoted JavaScript literal so that characters
                        // in the patient name cannot end the string inside the injected call.
                        ContentView.tempWebView.loadUrl("javascript:showImage(" + toJsStringLiteral(str) + ")");
                        if (ContentView.clockDrawingImageMap == null) {
                            ContentView.clockDrawingImageMap = new HashMap<>();
                        }
                        // The map is keyed by the page this fragment was opened for, so a later
                        // save for the same page overwrites the earlier path.
                        ContentView.clockDrawingImageMap.put(htmlPage, str);
                        imagePath = null;
                         System.out.println("str=" + str);
                    }
                }
                close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            saveFailed = true;
            Constants.showOkButtonText(getActivity(), "Image could not be saved");
        }
    }

    /**
     * Builds a single-quoted JavaScript string literal for the given value
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == '.' || c == '_' || c == '-' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * close the View
     */
    private void close() {
        // Pops synchronously, so the previous screen is back before this call returns.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement
        // OnLoadFragment and onRefreshContentWebView.
        loadFragment = (OnLoadFragment) activity;
        refreshContentWv= (onRefreshContentWebView) activity;
    }

    /**
     * reset drawable
     */
    private void resetDrawable() {
        // Detaches this fragment and asks the activity to load a fresh one with code 3001. The
        // name and date are joined by the "$$$@@@" separator, and the current mode and page key
        // are passed on, so a reset keeps the test step but clears the strokes.
        getFragmentManager().beginTransaction().detach(this).commit();
        loadFragment.onLoadFragment(3001, patienName+"$$$@@@"+dateAndTime, viewType, htmlPage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // on Click of reset button
            case R.id.btnReset:
                resetDrawable();
                break;
            //on click of save button
            case R.id.btnSave:
                saveImage();
                break;
            case R.id.btnClockDrawing:
                //Getting Drawinf for Clock Drawing Case.

                drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, CLOCK_DRAWING, drawImageBehaviour);
                viewType = CLOCK_DRAWING;
                drawLayout.removeAllViews();
                drawLayout.addView(drawingCanvas);
                btnVisuospatial.setEnabled(false);
                btnVisuospatial.setAlpha(.3f);
                break;
            //Save the Image and get Drawing for Visuopatial Test
            case R.id.btnVisuospatial:
                // In clock mode a successful saveImage has already swapped in a visuospatial
                // canvas. The lines below replace it with another fresh one.
                saveImage();
                // On a failed save the current drawing stays on screen so the user can retry.
                if (saveFailed) {
                    break;
                }
                drawingCanvas = new DrawingCanvas(getActivity(), patienName, dateAndTime, VISUOSPATIAL_CLOCK, drawImageBehaviour);
                viewType = VISUOSPATIAL_CLOCK;
                drawLayout.removeAllViews();
                drawLayout.addView(drawingCanvas);
                btnClockDrawing.setEnabled(false);
                btnClockDrawing.setAlpha(.3f);
                break;
            case R.id.btnClose:
                close();
                break;
            case R.id.redButton:
                // Color applies to strokes drawn from now on. The full alpha marks the active
                // color and 0.2 dims the others.
                drawingCanvas.setColor(Color.RED);
                redButton.setAlpha(1f);
                blueButton.setAlpha(.2f);
                greenButton.setAlpha(.2f);
                break;
            case R.id.greenButton:
                drawingCanvas.setColor(Color.GREEN);
                redButton.setAlpha(.2f);
                blueButton.setAlpha(.2f);
                greenButton.setAlpha(1f);
                break;
            case R.id.blueButton:
                drawingCanvas.setColor(Color.BLUE);
                redButton.setAlpha(.2f);
                blueButton.setAlpha(1f);
                greenButton.setAlpha(.2f);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the portrait lock so the rest of the app can rotate again after this screen
        // stops.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns the cached instance unless DrawImageBehaviour.reset() was called, in which case
        // the configuration is parsed again.
        drawImageBehaviour = DrawImageBehaviour.getInstance(getActivity());

    }
}
