/*
 * Builds a dialog holding a message, a multi-line text box and four buttons in two rows, taking
 * every text and style from the PDF generation dialog settings of ImpfcheckModuleBehavior. The
 * constructor builds the custom view and hands it to a MessageAlertDialog. A caller then wires
 * either the dialog's positive and negative callbacks through setCallbacks or the four tagged
 * buttons through setButtonCallbacks, calls show, and reads what the user typed with getInputText.
 * The settings' button array is read at indexes 0 to 3, in the order send PDF, send as text email,
 * print and cancel, so it needs at least four entries.
 */
package org.zenmeto.bb_modules.content.new_content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ImpfcheckModuleBehavior;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;

class PDFGenerateAlertDialog {
    /**
     * Singleton taken from the application context; it supplies the label, style and message for
     * every widget built here.
     */
    private final ImpfcheckModuleBehavior beh;
    private final AppCompatActivity activity;
    private final MessageAlertDialog dialog;
    /**
     * Assigned inside createCustomView, which the constructor runs, so getInputText can be called
     * as soon as construction finishes.
     */
    private EditText editText;

    public PDFGenerateAlertDialog(Activity activity){
        this.activity = (AppCompatActivity) activity;
        beh = ImpfcheckModuleBehavior.getInstance(activity.getApplicationContext());
        // Empty title; all visible content comes from the custom view.
        dialog = new MessageAlertDialog("");
        // Must come after activity and beh are assigned, because createCustomView reads both of
        // them.
        dialog.setCustomView(createCustomView());
    }

    public void setCallbacks(Callback positiveCallback, Callback negativeCallback){
        dialog.setPositiveCallback(positiveCallback);
        dialog.setNegativeCallback(negativeCallback);
        // The dialog's own buttons reuse the labels of entries 0 and 1, the send-PDF and
        // send-as-text labels.
        dialog.setPositiveButtonText(beh.getPdfGenerationDialog().getButtons()[0].getText());
        dialog.setNegativeButtonText(beh.getPdfGenerationDialog().getButtons()[1].getText());
    }

    //setting the listeners for the 4 buttons
    public void setButtonCallbacks(final Callback sendPdfButtonCallback, final Callback sendTextEmailButtonCallback, final Callback printPdfButtonCallback, final Callback cancelButtonCallback){
        // Passes false for the dialog's own positive and negative buttons before the four tagged
        // buttons are wired.
        dialog.setPositiveButton(false);
        dialog.setNegativeButton(false);
        // setting listeners on the buttons
        dialog.getCustomView().findViewWithTag(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no arguments; a null callback fails only when its button is clicked,
                // not when the listener is attached.
                sendPdfButtonCallback.callback();
            }
        });

        dialog.getCustomView().findViewWithTag(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextEmailButtonCallback.callback();
            }
        });



        dialog.getCustomView().findViewWithTag(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printPdfButtonCallback.callback();
            }
        });

        // Tag 4 is the cancel button; its callback runs on click, and this class does not dismiss
        // the dialog here.
        dialog.getCustomView().findViewWithTag(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelButtonCallback.callback();
            }
        });
    }

    @SuppressLint("CommitTransaction")
    public void show(){
        // The transaction is not committed in this method but passed to the dialog's show with an
        // empty tag, which is what the lint suppression covers.
        dialog.show(activity.getFragmentManager().beginTransaction(), "", true);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    private View createCustomView(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout outerContainerLayout = new LinearLayout(activity);
        outerContainerLayout.setLayoutParams(layoutParams);
        outerContainerLayout.setOrientation(LinearLayout.VERTICAL);
        outerContainerLayout.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10));


        //top row of buttons
        LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout topRowContainer = new LinearLayout(activity);
        topRowContainer.setLayoutParams(LP1);
        topRowContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 1 with each button weighted 0.5 gives the two buttons equal halves of
        // the row width.
        topRowContainer.setWeightSum(1);
        topRowContainer.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 1));

        // send as pdf button
        Button sendAsPDFButton = new Button(activity);
        sendAsPDFButton.setTag(1);
        sendAsPDFButton.setAllCaps(false);
        sendAsPDFButton.setLayoutParams(layoutParams);
        sendAsPDFButton.setText(beh.getPdfGenerationDialog().getButtons()[0].getText());
        beh.getPdfGenerationDialog().getButtons()[0].apply(activity, sendAsPDFButton);
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) sendAsPDFButton.getLayoutParams();
        parms.weight = (float) 0.5;
        // setMargins takes raw pixels, so this 3 px gap does not scale with screen density, unlike
        // the dp-based padding.
        parms.setMargins(0,0,3,0);
        sendAsPDFButton.setLayoutParams(parms);

        // send as text in mail button
        Button sendAsTextEmailButton = new Button(activity);
        sendAsTextEmailButton.setTag(2);
        sendAsTextEmailButton.setAllCaps(false);
        sendAsTextEmailButton.setLayoutParams(layoutParams);
        sendAsTextEmailButton.setText(beh.getPdfGenerationDialog().getButtons()[1].getText());
        beh.getPdfGenerationDialog().getButtons()[1].apply(activity, sendAsTextEmailButton);
        LinearLayout.LayoutParams parms1 = (LinearLayout.LayoutParams) sendAsPDFButton.getLayoutParams();
        parms1.weight = (float) 0.5;
        parms1.setMargins(3,0,0,0);
        sendAsTextEmailButton.setLayoutParams(parms1);

        //declare a lower linear layout
        LinearLayout.LayoutParams LP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout downstairsRowContainer = new LinearLayout(activity);
        downstairsRowContainer.setLayoutParams(LP2);
        downstairsRowContainer.setOrientation(LinearLayout.HORIZONTAL);
        downstairsRowContainer.setWeightSum(1);
        // Mirrors the top row with the small padding at the top instead of the bottom, which keeps
        // the two rows close together.
        downstairsRowContainer.setPadding(Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 1), Constants.dpToPx(activity, 10), Constants.dpToPx(activity, 10));

        //print pdf button
        Button printPDFButton = new Button(activity);
        printPDFButton.setTag(3);
        printPDFButton.setAllCaps(false);
        printPDFButton.setLayoutParams(layoutParams);
        printPDFButton.setText(beh.getPdfGenerationDialog().getButtons()[2].getText());
        LinearLayout.LayoutParams parms3 = (LinearLayout.LayoutParams) printPDFButton.getLayoutParams();
        parms3.weight = (float) 0.5;
        printPDFButton.setLayoutParams(parms3);
        beh.getPdfGenerationDialog().getButtons()[2].apply(activity, printPDFButton);

        Button cancelButton = new Button(activity);
        cancelButton.setTag(4);
        cancelButton.setAllCaps(false);
        cancelButton.setLayoutParams(layoutParams);
        cancelButton.setText(beh.getPdfGenerationDialog().getButtons()[3].getText());
        LinearLayout.LayoutParams parms4 = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        parms4.weight = (float) 0.5;
        cancelButton.setLayoutParams(parms4);
        beh.getPdfGenerationDialog().getButtons()[3].apply(activity, cancelButton);


        TextView titleTextView = new TextView(activity);
        LinearLayout.LayoutParams layoutParamsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        titleTextView.setLayoutParams(layoutParamsTxt);
        beh.getPdfGenerationDialog().getMessage().apply(activity, titleTextView);


        editText = new EditText(activity);
        // At least five lines tall; the size of 15 is in sp because setTextSize(float) defaults to
        // that unit.
        editText.setMinLines(5);
        editText.setTextSize(15);
        editText.setSelection(0);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(llp);
        beh.getPdfGenerationDialog().getInputBoxBehavior().apply(activity, editText);

        // The order of the addView calls sets the vertical order: message, text box, spacer, top
        // button row, bottom button row.
        outerContainerLayout.addView(titleTextView);
        outerContainerLayout.addView(editText);
        // The spacer's height of 15 is in raw pixels and separates the text box from the button
        // rows.
        LinearLayout.LayoutParams layoutParamsForSpacer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
        View v = new View(activity);
        v.setLayoutParams(layoutParamsForSpacer);
        outerContainerLayout.addView(v);

        topRowContainer.addView(sendAsPDFButton);
        topRowContainer.addView(sendAsTextEmailButton);

        downstairsRowContainer.addView(printPDFButton);
        downstairsRowContainer.addView(cancelButton);

        outerContainerLayout.addView(topRowContainer);
        outerContainerLayout.addView(downstairsRowContainer);

        return outerContainerLayout;
    }

    public String getInputText(){
        // Returns the current contents, an empty string if nothing was typed.
        return editText.getText().toString();
    }
}
