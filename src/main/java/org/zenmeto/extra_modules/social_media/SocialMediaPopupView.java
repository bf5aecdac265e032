/*
 * Builds and shows a floating row of social-media icons next to an anchor view, then reports taps
 * back to the hosting activity. showPopup inflates the layout and adds one ImageView per
 * SocialMediaItem. It sizes the window from screen density and item count and places it above or
 * below the anchor, following SocialMediaPopupViewBehavior. It then tints the row and its pointer
 * arrow and shows the window. The window is held in a static field, so dismissSocialMediaPopup
 * closes whichever popup was shown last, and it can only be called after showPopup has run.
 */
package org.zenmeto.extra_modules.social_media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.home.home_screen_pharma.DrawableManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.SocialMediaPopupViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

public class SocialMediaPopupView implements View.OnClickListener {

    /**
     * Null until the first showPopup, and replaced on each later call, so every instance shares
     * the most recent window.
     */
    public static PopupWindow popup;
    private final BitmapsHolder bitmapHolder;
    private final SocialMediaPopupViewBehavior socialMediaBehaviour = SocialMediaPopupViewBehavior.getInstance();
    /**
     * Left null when the activity does not implement OnPopupViewClick; a tap then throws inside
     * the click handler, where the exception is caught and printed.
     */
    private OnPopupViewClick popupInterface;
    private ArrayList<SocialMediaItem> socialMediaItemList;
    private FirebaseAnalyticsTracker analytics;

    public SocialMediaPopupView(Activity context) {
        // get BitmapHolder instance
        this.bitmapHolder = Constants.getBitmapsHolder(context);
    }

    @SuppressLint("NewApi")
    public void showPopup(final Activity activity, View anchorView,
                          ArrayList<SocialMediaItem> socialMediaItemList) {
        analytics = new FirebaseAnalyticsTracker(activity);

        try {
            // The activity must implement OnPopupViewClick for taps to be reported; a failed cast
            // is only printed, and the popup is still shown.
            popupInterface = (OnPopupViewClick) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        popup = new PopupWindow(activity);

        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.dialog_fragment);

        DrawableManager drwManager = new DrawableManager(activity, 0);

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, LayoutInflater attaches the layout to that root and returns the
        // root; with a null root it returns the new view.
        View popView = layoutInflater.inflate(R.layout.dialog_fragment, layout);
        // This local row shadows the static popup field, so from here on an unqualified popup
        // means the icon row, and the window must be addressed as SocialMediaPopupView.popup.
        final LinearLayout popup = (LinearLayout) popView.findViewById(R.id.popup);
        popup.setOrientation(LinearLayout.HORIZONTAL);

        this.socialMediaItemList = socialMediaItemList;
        for (int i = 0; i < this.socialMediaItemList.size(); i++) {

            ImageView imageViewItem = new ImageView(activity);
            // Each icon gets a 45 dp square slot, while the margins and padding below are raw
            // pixel values.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    Constants.getDpValue((AppCompatActivity) activity, 45),
                    Constants.getDpValue((AppCompatActivity) activity, 45));
            parms.setMargins(10, 15, 10, 15);
            imageViewItem.setPadding(5, 5, 5, 5);

            bitmapHolder.setBitmap(imageViewItem, drwManager.createSocialMediaIconBitmap(activity, socialMediaItemList.get(i).image),
                    activity.getResources().getInteger(R.integer.icon_height));

            imageViewItem.setAdjustViewBounds(true);
            // A final copy of the loop index, so the anonymous listener can look up its own item.
            final int j = i;
            imageViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An analytics event is sent only when the tracker exists and is on and
                        // the behavior enables social-media tracking; its label is the item's log
                        // text followed by " clicked", with extra attached.
                        if (analytics != null && analytics.isOn() && socialMediaBehaviour.isEnableSocialMediaEventTracking()) {
                            analytics.catchOnClickEvent(socialMediaBehaviour.getSocialMediaEventName(),
                                    SocialMediaPopupView.this.socialMediaItemList.get(j).getGoogleAnalyticsLog() + " clicked",
                                    SocialMediaPopupView.this.socialMediaItemList.get(j).extra, null);
                        }
                        // The tapped item's id and extra are handed to the activity, which decides
                        // what to do with them.
                        popupInterface.popUpItemClicked(
                                SocialMediaPopupView.this.socialMediaItemList.get(j).id,
                                SocialMediaPopupView.this.socialMediaItemList.get(j).extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            popup.addView(imageViewItem, parms);
        }

        // Measures the content with unspecified size constraints before the window sizes are set.
        popView.measure(0, 0);

        // Upper bound for the window: the screen width minus 8 dp.
        int maxWidth = (activity.getResources().getDisplayMetrics().widthPixels)
                - Constants.dpToPx(activity, 8);

        int popupWidth;
        // Width is one per-density slot times the item count plus one: 44 dp up to 240 dpi, 46 dp
        // up to 320, and 53 dp above. For example, 3 items at 320 dpi give the pixel value of 46
        // dp times 4.
        int value = activity.getResources().getDisplayMetrics().densityDpi;
        // value -> 160 ( mdpi )       /  240 ( hdpi )     /  320  ( xhdpi ) / 480  ( xxhdpi )  / 640  ( xxxhdpi )
        if (value <= 160)
            popupWidth = Constants.dpToPx(activity, (float) 44) * (socialMediaItemList.size() + 1);
        else if (value <= 240)
            popupWidth = Constants.dpToPx(activity, (float) 44) * (socialMediaItemList.size() + 1);
        else if (value <= 320)
            popupWidth = Constants.dpToPx(activity, (float) 46) * (socialMediaItemList.size() + 1);
        else if (value <= 480)
            popupWidth = Constants.dpToPx(activity, (float) 53) * (socialMediaItemList.size() + 1);
        else if (value <= 640)
            popupWidth = Constants.dpToPx(activity, (float) 53) * (socialMediaItemList.size() + 1);
        else popupWidth = Constants.dpToPx(activity, (float) 53) * (socialMediaItemList.size() + 1);

        // The smaller of the computed width and the screen bound is kept, so the window never runs
        // past the screen edge.
        if (popupWidth <= maxWidth)
            maxWidth = popupWidth;

        System.out.println("dialog width:- " + popupWidth);

        int popupHeight;
        // A popup placed above the anchor is 70 dp tall; every other position is 80 dp tall.
        if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
            popupHeight = Constants.dpToPx(activity, 70);
        } else
            popupHeight = Constants.dpToPx(activity, 80);

        SocialMediaPopupView.popup.setContentView(popView);
        // width, height
        SocialMediaPopupView.popup.setWidth(maxWidth);
        SocialMediaPopupView.popup.setHeight(popupHeight);
        SocialMediaPopupView.popup.setFocusable(true);

        int OFFSET_X = 0;
        int OFFSET_Y = 0;
        Point point = new Point();

        Rect touchedRect = new Rect();
        anchorView.getGlobalVisibleRect(touchedRect);
        // Centers the popup horizontally on the anchor. For example, an anchor center of 300 px
        // and a width of 400 px give x = 100.
        point.x = touchedRect.centerX() - (maxWidth / 2);

        // "top" puts the window a full popup height above the anchor's top; "bottom" and any other
        // value put it 3 px below the anchor's bottom.
        if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
            point.y = (touchedRect.top - popupHeight);
        } else if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("bottom")) {
            point.y = (touchedRect.bottom + 3);
        } else {
            point.y = (touchedRect.bottom + 3);
        }

        OFFSET_X = point.x;
        OFFSET_Y = point.y;

        // Keeps the popup from starting left of the screen. An anchor center of 100 px with a 400
        // px width gives -100, which becomes 0.
        if (OFFSET_X < 0)
            OFFSET_X = 0;

        View arrow = null;

        // This sets the background of the icon row, not the window, using the first configured
        // color with either 15 px or square corners.
        if (socialMediaBehaviour.isRoundedCorner())
            popup.setBackground(getShape(socialMediaBehaviour.getBgColor()[0], true));
        else
            popup.setBackground(getShape(socialMediaBehaviour.getBgColor()[0], false));

        SocialMediaPopupView.popup.setBackgroundDrawable(new BitmapDrawable());

        SocialMediaPopupView.popup.setAnimationStyle(R.style.PopupAnimation);

        // The arrow's left margin points it at the anchor's center, measured from the popup's
        // clamped left edge. For example, a center of 300, an offset of 100 and an arrow width of
        // 40 give a margin of 180.
        if (socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")) {
            arrow = popView.findViewById(R.id.popUpDownArrow);
            arrow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arrow
                    .getLayoutParams();
            param.leftMargin = (int) ((touchedRect.centerX() - OFFSET_X)
                    - (param.width / 2));
            arrow.setLayoutParams(param);
        } else {
            arrow = popView.findViewById(R.id.popUpArrow);
            arrow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arrow
                    .getLayoutParams();
            param.leftMargin = (int) ((touchedRect.centerX() - OFFSET_X)
                    - (param.width / 2));
            arrow.setLayoutParams(param);
        }
        // The arrow background must be a LayerDrawable whose layer1 is a RotateDrawable wrapping a
        // GradientDrawable, or these casts throw. Its color is set to match the popup background.
        Drawable drawable = arrow.getBackground();
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        RotateDrawable rotateDrawable = (RotateDrawable) layerDrawable
                .findDrawableByLayerId(R.id.layer1);
        Drawable drawable2 = rotateDrawable.getDrawable();
        GradientDrawable gradientDrawable2 = (GradientDrawable) drawable2;
        gradientDrawable2.setColor(socialMediaBehaviour.getBgColor()[0]);

        // With NO_GRAVITY the offsets are absolute coordinates, matching the global rect used to
        // place the window.
        SocialMediaPopupView.popup.showAtLocation(popView, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);

    }

    public void dismissSocialMediaPopup() {
        // Requires an earlier showPopup, since popup is null until then.
        SocialMediaPopupView.popup.dismiss();
    }

    /**
     * Returns a flat fill: all three gradient stops are the same color, so the gradient settings
     * produce no visible change. Corners are 15 px when rounded and 0 otherwise.
     */
    private Drawable getShape(int color, boolean rounedCorner) {
        // Create a new shape!
        float radius = 15;


        int[] colors = {color, color, // start color == end color -> no gradient
                color};

        GradientDrawable shape = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR, colors);


        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (rounedCorner) {
            // The eight values are x and y radius pairs for each corner.
            shape.setCornerRadii(new float[]{radius, radius, radius, radius, // top left, top right
                    radius, radius, radius, radius});// bottom right, bottom left

        } else {
            shape.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }
        shape.setGradientCenter(0f, 0.45f);  // relative "x" position, "y" position
        return shape;
    }

    /**
     * Does nothing; each icon is given its own listener inside showPopup.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The activity showing the popup implements this to receive the tapped item's id and extra.
     */
    public interface OnPopupViewClick {
        void popUpItemClicked(int id, String extra);
    }

}
