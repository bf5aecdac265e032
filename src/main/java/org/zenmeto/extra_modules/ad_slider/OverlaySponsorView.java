/*
 * Builds a sliding overlay panel inside this layout and animates it open and closed. loadAdSlider
 * removes any children and builds a vertical column. The column holds an optional title and one
 * content view picked by contentType: text, image, web page or list. It wraps the column with a
 * close button in the panel and adds an open button beside the panel. setCustomAnimation then
 * attaches a LayoutTransition whose appear and disappear animators slide the panel along the axis
 * picked by animationType, so opening and closing only flip the panel's visibility and the shared
 * stateOpen flag. The setters feed loadAdSlider and must run before it, and opening needs the
 * views it creates.
 */
package org.zenmeto.extra_modules.ad_slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.FractionLinearLayout;
import org.zenmeto.supporting_modules.views.FractionRelativeLayout;

public class OverlaySponsorView extends FractionRelativeLayout {

    /**
     * Content-type codes tested by the switch in loadAdSlider; IMAGE is the default both in the
     * field and when the XML attribute is absent.
     */
    private static final int TEXT = 1;
    private static final int IMAGE = 2;
    public static final int HTML = 3;
    private static final int LIST = 4;

    /**
     * Slide-direction codes handled in setCustomAnimation; each one picks the animated property,
     * fractionTranslationX or fractionTranslationY, and the start and end values of the open and
     * close animators.
     */
    private static final int ANIMATION_LEFT_TO_RIGHT = 5;
    private static final int ANIMATION_RIGHT_TO_LEFT = 6; // Default
    private static final int ANIMATION_TOP_TO_BOTTOM = 7;
    private static final int ANIMATION_BOTTOM_TO_TOP = 8;

    /**
     * Placement codes compared against sliderPosition when setCustomAnimation adds alignment rules
     * to the two buttons.
     */
    private static final int POSITION_CENTER = 9;
    private static final int POSITION_LEFT = 10;
    private static final int POSITION_RIGHT = 11;
    private static final int POSITION_BOTTOM = 12;
    private static final int POSITION_TOP = 13;

    /**
     * State codes for callers; the view itself tracks open or closed through the stateOpen
     * boolean.
     */
    public static final int STATE_NOT_INITIALISED = 0;
    public static final int STATE_OPEN = 100;
    public static final int STATE_CLOSE = 101;

    /**
     * Milliseconds used both as the duration of each slide animator and as the auto-close delay.
     * It starts at 1000, but the XML constructors overwrite it with the attribute value or 0, and
     * setCounter also switches automaticClose.
     */
    private int counter = 1000;
    /**
     * Assigned only in the right-to-left branch of setCustomAnimation. In the other branches it
     * keeps its earlier value, which starts at 0 and matches none of the position cases, so those
     * branches then add no button rules.
     */
    private int sliderPosition;
    private int animationType = ANIMATION_RIGHT_TO_LEFT;
    /**
     * Stored here instead of in the parent layout, and applied to the inner column when
     * loadAdSlider runs.
     */
    private int gravity;
    /**
     * When true, the open button is shown after load and again at the end of each close slide.
     */
    private boolean manualOpen;
    /**
     * When true, the close button is hidden and each open schedules its own close after a delay.
     */
    private boolean automaticClose;

    /**
     * Set true by openAdSlider or openAdSliderForGuideline and false by closeAdSlider;
     * toggleSliderState reads it to pick which one to call.
     */
    private boolean stateOpen;
    /**
     * Replaces counter with a fixed 3000 ms wait before auto-close, but only inside openAdSlider.
     */
    private boolean automaticOpenAndCloseWithNoneDuration;
    /**
     * When true, loadAdSlider opens the panel at its end instead of waiting for a tap.
     */
    private boolean automaticOpen;

    /**
     * Pixel size used as both width and height of each button; 0 leaves them wrapping their
     * content.
     */
    private int openCloseButtonHeight;
    private String title;
    private String fontFamily;
    private Drawable contentImageDrawable;
    private String htmlUrl;
    private Drawable closeSliderImageDrawable;
    private Drawable openSliderImageDrawable;

    /**
     * Button shown while the panel is closed; it sits directly in this layout, outside the
     * animated panel, so it does not slide.
     */
    private ImageView openSlider;
    /**
     * The animated panel; its visibility changes drive the slide animations, and it is null until
     * loadAdSlider runs.
     */
    private FractionRelativeLayout relativeContainer;
    /**
     * Button inside the panel, so it slides in and out with the content.
     */
    private ImageView closeSlider;
    private Context context;
    private int contentType = IMAGE;
    private Callback onViewOpenListener;
    private Callback onViewCloseListener;


    /**
     * Skips init, so the fields keep their initial values, including counter at 1000 ms.
     */
    public OverlaySponsorView(Context context) {
        super(context);
        this.context=context;
    }

    public OverlaySponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
        this.context=context;
    }

    public OverlaySponsorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
        this.context=context;
    }

    /**
     * Reads five values from the NavigationButton styleable by index, each into the field it is
     * assigned to. Absent attributes give image content, right-to-left sliding, counter 0, no
     * auto-close and no manual open. The one-argument constructor never calls this.
     */
    private void init(AttributeSet attrs, Context context) {
        this.context=context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationButton, 0, 0);
        contentType = a.getInt(4, IMAGE);
        animationType = a.getInt(0, ANIMATION_RIGHT_TO_LEFT);
        counter = a.getInt(2, 0);
        automaticClose = a.getBoolean(1, false);
        manualOpen = a.getBoolean(3, false);
    }

    /**
     * The suppression covers enabling JavaScript in the HTML content case below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadAdSlider() {
        // Clearing first means a second call replaces the panel instead of stacking another one,
        // and the view fields then point at the new views.
        removeAllViews();

        // One MATCH_PARENT params object is shared by the column, the panel and its wrapper, so
        // all three fill this layout.
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FractionLinearLayout llContainer = new FractionLinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setLayoutParams(rlp);

        relativeContainer = new FractionRelativeLayout(context);
        relativeContainer.setLayoutParams(rlp);

        // Plain wrapper that owns the LayoutTransition. The transition animates changes to the
        // wrapper's children, which is why the panel sits in it rather than directly in this
        // layout.
        RelativeLayout relContainer = new RelativeLayout(context);
        relContainer.setLayoutParams(rlp);

        // applyDimension turns 2 dp into pixels for the current screen; at density 2.0 that is 4
        // px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        View divider = new View(context);
        divider.setLayoutParams(lp);

        // A null title leaves out the header, so the content view takes the top of the column.
        if (title != null) {
            RelativeLayout.LayoutParams rlptitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int pixelPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            rlptitle.leftMargin = pixelPadding;
            rlptitle.rightMargin = pixelPadding;
            TextView header = new TextView(context);
            header.setText(title);
            header.setLayoutParams(rlptitle);
            header.setSingleLine(true);
            // TextView.setTextSize(float) reads the value as scaled pixels, so the header follows
            // the user's font scale.
            header.setTextSize(26);
            llContainer.addView(header);
        }

        LayoutParams lp2 = null;
        // Any code other than the four content types adds no content view, leaving only the title,
        // if set, in the column.
        switch (contentType) {
            case TEXT:
                lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // 5 dp margins on every side; at density 3.0 each margin is 15 px. setPadding
                // below takes raw pixels, so that padding does not scale with density.
                lp2.leftMargin = lp2.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                lp2.topMargin = lp2.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                TextView tv = new TextView(context);
                tv.setPadding(5, 5, 5, 5);
                tv.setLayoutParams(lp2);
                tv.setTextSize(24);
                llContainer.addView(tv);
                break;
            case IMAGE:
                lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(lp2);
                iv.setClickable(true);
                // With no drawable, the image view is still added, empty but clickable.
                if (contentImageDrawable != null) {
                    ResourceManager.setDrawable(iv, contentImageDrawable);
                }
                llContainer.addView(iv);
                break;
            case HTML:
                lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                WebView webView = new WebView(context);
                webView.setLayoutParams(lp2);
                webView.getSettings().setJavaScriptEnabled(true);
                // A WebViewClient keeps link navigation inside this view instead of handing it to
                // another app. The URL comes from setHtmlUrl, so that setter must run before load.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(htmlUrl);
                webView.setClickable(true);
                webView.setVisibility(VISIBLE);
                llContainer.addView(webView);
                break;
            case LIST:
                lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ListView lv = new ListView(context);
                lv.setLayoutParams(lp2);
                // A transparent cache colour hint stops the list from painting a solid colour
                // behind its rows while scrolling.
                lv.setCacheColorHint(Color.TRANSPARENT);
                llContainer.addView(lv);
                break;
        }
        // Applies the value stored by setGravity to the column.
        llContainer.setGravity(gravity);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        closeSlider = new ImageView(context);
        // A nonzero size makes the close button a square of that many pixels.
        if (openCloseButtonHeight != 0) {
            lp3.height = openCloseButtonHeight;
            lp3.width = openCloseButtonHeight;
        }
        if (closeSliderImageDrawable != null) {
            closeSlider.setImageDrawable(closeSliderImageDrawable);
        } else {
            // Without a drawable, the width is forced to the configured size, so with size 0 the
            // close button gets a width of 0.
            lp3.width=openCloseButtonHeight;
        }
        closeSlider.setLayoutParams(lp3);
        // Both buttons call toggleSliderState, so either one closes an open panel and opens a
        // closed one.
        closeSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSliderState();
            }
        });

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (openCloseButtonHeight != 0) {
            lp4.height = openCloseButtonHeight;
            lp4.width = openCloseButtonHeight;
        }
        // The open button always sits at the bottom; setCustomAnimation may add a horizontal rule
        // to it.
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        openSlider = new ImageView(context);
        openSlider.setLayoutParams(lp4);
        if (openSliderImageDrawable != null) {
            openSlider.setImageDrawable(openSliderImageDrawable);
        }
        openSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSliderState();
            }
        });
        // Without manual open, the button stays hidden, so a user tap cannot bring the panel in;
        // automaticOpen or openAdSliderForGuideline must open it.
        if (manualOpen) {
            openSlider.setVisibility(VISIBLE);
        } else {
            openSlider.setVisibility(GONE);
        }

        // Auto-close panels get no close button; openAdSlider repeats this check each time it
        // opens.
        if (automaticClose) {
            closeSlider.setVisibility(GONE);
        }

        // Nesting: the column and close button go inside the panel, the panel inside the wrapper,
        // and the wrapper and open button inside this layout.
        relativeContainer.addView(llContainer);
        relativeContainer.addView(closeSlider);

        relContainer.addView(relativeContainer);
        addView(relContainer);
        addView(openSlider);

        // The panel is hidden before the transition is attached, so this first hide plays no
        // animation.
        relativeContainer.setVisibility(INVISIBLE);

        // Must come after both buttons exist, because it edits their layout params.
        setCustomAnimation(relContainer, relativeContainer);

        // Runs after the transition is attached, so the automatic open plays the slide-in.
        if (automaticOpen) {
            openSlider.setVisibility(GONE);
            openAdSlider();
        }
    }

    /**
     * Builds the open and close animators for the panel and adds alignment rules to the two
     * buttons, both chosen by animationType. An animationType outside the four codes leaves both
     * animators null, and LayoutTransition then runs no animation for those changes.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void setCustomAnimation(ViewGroup layout, View fraction) {

        final LayoutTransition transition = new LayoutTransition();
        // Attached to the wrapper, so a visibility change of its child, the panel, plays the
        // appearing or disappearing animator set below.
        layout.setLayoutTransition(transition);

        ObjectAnimator archFadeIn = null, archFadeOut = null;

        // These casts give back the params already set on the buttons, so rules added here take
        // effect at the next layout pass.
        LayoutParams lp5 = (LayoutParams) openSlider.getLayoutParams();
        LayoutParams lp6 = (LayoutParams) closeSlider.getLayoutParams();

        switch (animationType) {
            case ANIMATION_RIGHT_TO_LEFT: // Default
                sliderPosition = POSITION_RIGHT;
                // ObjectAnimator calls setFractionTranslationX on the panel, going from 1 down to
                // 0, the value it holds when fully open. The parameter is typed as View, which is
                // why lint cannot find the setter and the ObjectAnimatorBinding suppression is
                // needed.
                archFadeIn = ObjectAnimator.ofFloat(fraction, "fractionTranslationX", 1, 0);
                archFadeIn.setDuration(counter);
                archFadeIn.addListener(new AnimatorListenerAdapter() {
                    // Runs as the slide-in begins: it hides the open button and notifies the open
                    // listener, if one is set.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        openSlider.setVisibility(GONE);
                        if (onViewOpenListener != null) {
                            onViewOpenListener.callback();
                        }
                        super.onAnimationStart(animation);
                    }

                });

                // Closing runs 0 to 1, the reverse of the open slide.
                archFadeOut = ObjectAnimator.ofFloat(fraction, "fractionTranslationX", 0, 1);

                archFadeOut.setDuration(counter);
                archFadeOut.addListener(new AnimatorListenerAdapter() {
                    // Runs once the slide-out finishes, so the open button reappears only after
                    // the panel has left.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (manualOpen) {
                            openSlider.setVisibility(VISIBLE);
                        }
                        if (onViewCloseListener != null) {
                            onViewCloseListener.callback();
                        }
                        super.onAnimationEnd(animation);
                    }
                });

                // With sliderPosition just set to POSITION_RIGHT, only the first group runs. The
                // open button aligns right and, with its bottom rule from loadAdSlider, sits
                // bottom-right.
                switch (sliderPosition) {
                    case POSITION_LEFT:
                    case POSITION_RIGHT:
                    case POSITION_TOP:
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case POSITION_CENTER:
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case POSITION_BOTTOM:
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;

                }

                break;
            case ANIMATION_LEFT_TO_RIGHT:
                // Mirror of the default: opening goes from -1 to 0, and closing goes from 0 to
                // -1.1, slightly past the full span on the side it came from.
                archFadeIn = ObjectAnimator.ofFloat(fraction, "fractionTranslationX", -1, 0);
                archFadeIn.setDuration(counter);
                archFadeIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        openSlider.setVisibility(GONE);
                        if (onViewOpenListener != null) {
                            onViewOpenListener.callback();
                        }
                        super.onAnimationStart(animation);
                    }

                });

                archFadeOut = ObjectAnimator.ofFloat(fraction, "fractionTranslationX", 0, -1.1f);

                archFadeOut.setDuration(counter);
                archFadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (manualOpen) {
                            openSlider.setVisibility(VISIBLE);
                        }
                        if (onViewCloseListener != null) {
                            onViewCloseListener.callback();
                        }
                        super.onAnimationEnd(animation);
                    }
                });

                // These rules apply only if sliderPosition already holds a position code from an
                // earlier call.
                switch (sliderPosition) {
                    case POSITION_LEFT:
                    case POSITION_RIGHT:
                    case POSITION_TOP:
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case POSITION_CENTER:
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case POSITION_BOTTOM:
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;

                }

                break;
            case ANIMATION_TOP_TO_BOTTOM:
                // Vertical slide from -1 to 0; closing goes back to -1.1 on the same side.
                archFadeIn = ObjectAnimator.ofFloat(fraction, "fractionTranslationY", -1, 0);
                archFadeIn.setDuration(counter);
                archFadeIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        openSlider.setVisibility(GONE);
                        if (onViewOpenListener != null) {
                            onViewOpenListener.callback();
                        }
                        super.onAnimationStart(animation);
                    }
                });
                archFadeOut = ObjectAnimator.ofFloat(fraction, "fractionTranslationY", 0, -1.1f);
                archFadeOut.setDuration(counter);
                archFadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (manualOpen) {
                            openSlider.setVisibility(VISIBLE);
                        }
                        if (onViewCloseListener != null) {
                            onViewCloseListener.callback();
                        }
                        super.onAnimationEnd(animation);
                    }
                });
                // As in the left-to-right branch, the button rules here depend on the value
                // already left in sliderPosition.
                switch (sliderPosition) {
                    case POSITION_BOTTOM:
                    case POSITION_CENTER:
                    case POSITION_TOP:
                        lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case POSITION_LEFT:
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case POSITION_RIGHT:
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                }


                break;
            case ANIMATION_BOTTOM_TO_TOP:

                // Vertical slide from 1 to 0; closing goes to 1.1 on the same side.
                archFadeIn = ObjectAnimator.ofFloat(fraction, "fractionTranslationY", 1, 0);
                archFadeIn.setDuration(counter);
                archFadeIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        openSlider.setVisibility(GONE);
                        if (onViewOpenListener != null) {
                            onViewOpenListener.callback();
                        }
                        super.onAnimationStart(animation);
                    }
                });
                archFadeOut = ObjectAnimator.ofFloat(fraction, "fractionTranslationY", 0, 1.1f);
                archFadeOut.setDuration(counter);
                archFadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (manualOpen) {
                            openSlider.setVisibility(VISIBLE);
                        }
                        if (onViewCloseListener != null) {
                            onViewCloseListener.callback();
                        }
                        super.onAnimationEnd(animation);
                    }
                });
                switch (sliderPosition) {
                    case POSITION_BOTTOM:
                    case POSITION_CENTER:
                    case POSITION_TOP:
                        lp6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case POSITION_LEFT:
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case POSITION_RIGHT:
                        lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                }

                break;
        }

        transition.setStagger(LayoutTransition.DISAPPEARING, 0);
        transition.setStagger(LayoutTransition.APPEARING, 0);
        // DISAPPEARING plays when closeAdSlider sets the panel GONE, and APPEARING plays when
        // openAdSlider makes it VISIBLE.
        transition.setAnimator(LayoutTransition.DISAPPEARING, archFadeOut);
        transition.setAnimator(LayoutTransition.APPEARING, archFadeIn);

        // Posted so getWidth() is read after layout. Before layout it would be 0. For horizontal
        // slides the panel is moved one full width off-screen until the first transition resets
        // the translation.
        post(new Runnable() {
            @Override
            public void run() {
                if (animationType == ANIMATION_RIGHT_TO_LEFT || animationType == ANIMATION_LEFT_TO_RIGHT) {
                    relativeContainer.setTranslationX(OverlaySponsorView.this.getWidth());
                }
            }
        });
    }

    /**
     * Called by both buttons; stateOpen picks the branch.
     */
    private void toggleSliderState() {
        if (stateOpen) {
            closeAdSlider();
        } else {
            openAdSlider();
        }
    }

    /**
     * Setting GONE starts the disappearing slide, whose end listener restores the open button and
     * calls the close listener; this method itself only updates the flag.
     */
    private void closeAdSlider() {
        relativeContainer.setVisibility(GONE);
        stateOpen = false;
    }

    /**
     * Shows the panel, which starts the appearing slide. With automaticClose set, it also starts a
     * thread that closes the panel after the delay.
     */
    private void openAdSlider() {
        if (automaticClose) {
            closeSlider.setVisibility(GONE);
        } else {
            closeSlider.setVisibility(VISIBLE);
        }

        // Null until loadAdSlider has built the panel.
        if (relativeContainer != null) {
            relativeContainer.setVisibility(VISIBLE);
        }
        stateOpen = true;

        if (automaticClose) {
            // The delay runs on a background thread so the UI thread stays free while it waits.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // wait needs the monitor of the object it is called on, here the Runnable
                    // itself. Nothing calls notify on it, so the wait runs out its timeout.
                    synchronized (this) {
                        try {
                            if (automaticOpenAndCloseWithNoneDuration) {
                                // A fixed 3000 ms, without reading counter.
                                wait(3000);
                            } else {
                                // A counter of 0 skips the wait, so the panel closes right
                                // after opening.
                                if (counter > 0) {
                                    wait(counter);
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt ends the wait early, and the close is still posted
                            // below.
                            LogCatManager.printLog(e);
                        }
                        // View changes must happen on the UI thread, so the close is posted to the
                        // panel's message queue.
                        relativeContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                closeAdSlider();
                            }
                        });
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Rebuilds the panel and opens it in one call, then schedules the same auto-close as
     * openAdSlider but times it with counter alone. Unlike openAdSlider, it leaves the close
     * button's visibility as loadAdSlider set it.
     */
    public void openAdSliderForGuideline() {
        loadAdSlider();
        if (relativeContainer != null) {
            // Becoming visible after loadAdSlider has attached the transition plays the slide-in.
            relativeContainer.setVisibility(VISIBLE);
        }
        stateOpen = true;

        if (automaticClose) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        try {
                            // A counter of 0 or less skips the wait, so the close is posted at
                            // once.
                            if (counter > 0) {
                                wait(counter);
                            }
                        } catch (InterruptedException e) {
                            LogCatManager.printLog(e);
                        }
                        relativeContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                closeAdSlider();
                            }
                        });
                    }
                }
            });
            t.start();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public int getAnimationType() {
        return animationType;
    }

    /**
     * Read by setCustomAnimation inside loadAdSlider, so a change applies at the next load; pass
     * one of the animation codes.
     */
    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Also sets automaticClose: setCounter(0) gives instant slides and no auto-close, while
     * setCounter(2000) gives 2-second slides and a close 2 seconds after each open. Durations are
     * fixed at load, but the close delay is read at open time.
     */
    public void setCounter(int counter) {
        this.counter = counter;
        if (counter <= 0) {
            setAutomaticClose(false);
        } else {
            setAutomaticClose(true);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Read only by loadAdSlider; null leaves out the header.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Read at load for the button's first visibility, and again at the end of every close slide.
     */
    public void setManualOpen(boolean manualOpen) {
        this.manualOpen = manualOpen;
    }

    /**
     * Read each time the panel opens; a later setCounter call overwrites it.
     */
    public void setAutomaticClose(boolean automaticClose) {
        this.automaticClose = automaticClose;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * One of the content-type codes; any other value builds no content view.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentImageDrawable(Drawable contentImageDrawable) {
        this.contentImageDrawable = contentImageDrawable;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setCloseSliderImageDrawable(Drawable closeSliderImageDrawable) {
        this.closeSliderImageDrawable = closeSliderImageDrawable;
    }

    public void setOpenSliderImageDrawable(Drawable openSliderImageDrawable) {
        this.openSliderImageDrawable = openSliderImageDrawable;
    }

    public void setOnViewOpenListener(Callback listener) {
        this.onViewOpenListener = listener;
    }

    public void setOnViewCloseListener(Callback onViewCloseListener) {
        this.onViewCloseListener = onViewCloseListener;
    }

    /**
     * Pixels, used as both width and height of each button at the next load.
     */
    public void setOpenCloseButtonHeight(int openCloseButtonHeight) {
        this.openCloseButtonHeight = openCloseButtonHeight;
    }

    /**
     * Only takes effect when loadAdSlider runs.
     */
    public void setAutomaticOpen(boolean automaticOpen) {
        this.automaticOpen = automaticOpen;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAutomaticOpenAndCloseWithNoneDuration(boolean automaticOpenAndCloseWithNoneDuration) {
        this.automaticOpenAndCloseWithNoneDuration = automaticOpenAndCloseWithNoneDuration;
    }

}
