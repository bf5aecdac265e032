/*
 * An alert dialog that builds its own content each time show runs, chosen by two flags. HTML mode
 * puts a WebView loading htmlPage, an optional check box and an optional extra view into a
 * vertical container. Text mode puts a TextView styled by messageBehaviour and an optional check
 * box there. With neither flag, the plain alert is shown. The container is created once and
 * cleared on each later show, so update rebuilds it in place.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.CheckBoxBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;

public class CustomDialog extends AlertDialog implements View.OnClickListener
{
	private final Context context;
	private boolean showContinueText;
	private TextView continueTextView;
	private boolean checkBox;
	private boolean contentAsHtml;
	private boolean contentAsText;
	private int[] dialogRadius;
	private int[] bgColor;
	private String htmlPage;
	private LinearLayout container;
	private CheckBoxBehavior checkBoxBehavior;
	private CheckBox checkBoxView;
	private View additionalView;
	private CompoundButton.OnCheckedChangeListener checkedChangedListener;
	private TextViewBehavior messageBehaviour;
	public CustomDialog(Context context) 
	{
		super(context);
		this.context = context;
		// Only touches outside the dialog are blocked here; the back key is handled in
		// onBackPressed.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() 
	{
		// HTML mode wins when both flags are set, and the standard message is cleared so only the
		// container shows.
		if(contentAsHtml)
		{
			setMessage(null);
			if(container == null)
			{
				container = new LinearLayout(context);
				LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				container.setGravity(Gravity.CENTER);
				container.setLayoutParams(parms);
				container.setOrientation(LinearLayout.VERTICAL);
			}
			else container.removeAllViews();
			if (contentAsHtml)
			{
				LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 5f);
				WebView webview = new WebView(context);
				webview.setLayoutParams(parms);
				webview.loadUrl(htmlPage);
				container.addView(webview);
				if (checkBox)
				{
					parms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// A new check box is made on every show and replaces any view given to
					// setCheckBoxView, so its listener has to come from setCheckedChangedListener.
					checkBoxView = new CheckBox(context);
					checkBoxView.setLayoutParams(parms);
					if(checkBoxBehavior!=null)
						checkBoxBehavior.apply(context, checkBoxView);
					if(checkedChangedListener != null) checkBoxView.setOnCheckedChangeListener(checkedChangedListener);
					container.addView(checkBoxView);

				}
			}
			if(additionalView != null)
			{
				// The extra view, if any, goes last and turns the container background black.
				container.addView(additionalView);
				container.setBackgroundColor(Color.BLACK);
			}
			setView(container);
			super.show();
		}
		else if(contentAsText)
		{
			if(container == null)
			{
				container = new LinearLayout(context);
				LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				container.setGravity(Gravity.CENTER);
				container.setLayoutParams(parms);
				container.setOrientation(LinearLayout.VERTICAL);
			}
			else container.removeAllViews();
			TextView tv = new TextView(context);
			// Text mode needs setMessageBehaviour to be called first, as messageBehaviour is used
			// without a null check.
			messageBehaviour.apply(context, tv);
			container.addView(tv);
			if(checkBox)
			{
				// Unlike the HTML branch, the check box here spans the full width.
				LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				checkBoxView = new CheckBox(context);
				checkBoxView.setLayoutParams(parms);
				if(checkBoxBehavior!=null)
					checkBoxBehavior.apply(context, checkBoxView);
				if(checkedChangedListener != null) checkBoxView.setOnCheckedChangeListener(checkedChangedListener);
				container.addView(checkBoxView);
			}
			setView(container);
			super.show();
		}
		else super.show();
	}
	
	public void update()
	{
		// Rebuilds the content by running show again.
		show();
	}

	@Override
	public void onClick(View v) 
	{

	}
	
	public boolean isContentAsHtml() {
		return contentAsHtml;
	}

	public void setContentAsHtml(boolean contentAsHtml) {
		this.contentAsHtml = contentAsHtml;
	}
	
	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	public String getHtmlPage() {
		return htmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		this.htmlPage = htmlPage;
	}

	public CheckBoxBehavior getCheckBoxBehavior() {
		return checkBoxBehavior;
	}

	public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
		// Setting a behaviour also turns the check box on, and null turns it off.
		this.checkBox = checkBoxBehavior != null;
		this.checkBoxBehavior = checkBoxBehavior;
	}
	
	public CheckBox getCheckBoxView() {
		return checkBoxView;
	}
	
	public void setCheckBoxView(CheckBox checkBoxView) {
		this.checkBoxView = checkBoxView;
	}

	public CompoundButton.OnCheckedChangeListener getCheckedChangedListener() {
		return checkedChangedListener;
	}

	public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener checkedChangedListener) {
		this.checkedChangedListener = checkedChangedListener;
	}

	public View getAdditionalView() 
	{
		return additionalView;
	}

	public void setAdditionalView(View additionalView) 
	{
		// If the container already exists, the view is added at once with 5 dp horizontal and 5 px
		// vertical margins; otherwise it is only stored, and the HTML branch of show adds it.
		if(container!=null)
		{
			LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			p.setMargins(Constants.getDpValue((AppCompatActivity) context, 5), 5,Constants.getDpValue((AppCompatActivity) context, 5) , 5);
			container.addView(additionalView, p);
		}
		this.additionalView = additionalView;
	}
	@Override
	public void onBackPressed()
	{
		// Calling dismiss after the default back handling also detaches the extra view.
		super.onBackPressed(); 
		dismiss();
	}
	
	@Override
	public void dismiss() 
	{
		super.dismiss();
		// Detaching frees the extra view from this container, since a view can have only one
		// parent, so the next show can add it again.
		if(additionalView!=null)
		{
			if(container!=null)
			{
				container.removeView(additionalView);
			}
		}
	}

	public void setMessageBehaviour(TextViewBehavior messageBehaviour) {
		this.messageBehaviour = messageBehaviour;
	}

	public void setContentAsText(boolean contentAsText) {
		this.contentAsText = contentAsText;
	}

	public TextView getContinueTextView() {
		return continueTextView;
	}

	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}
}
