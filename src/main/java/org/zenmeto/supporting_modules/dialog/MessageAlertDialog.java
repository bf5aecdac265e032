/*
 * Shows an alert dialog fragment with a message or a custom view, an optional title, and up to
 * three buttons whose callbacks decide whether a tap closes the dialog. The constructors and
 * setters only fill fields. onCreateDialog reads those fields into an AlertDialog, so they must be
 * set before the fragment is shown. When the dialog first shows, each button's click handling is
 * replaced: its callback runs, and the dialog is dismissed only if the callback returns null or
 * true. buttonsBehavior entries 0, 1 and 2 style the positive, negative and neutral buttons, and
 * the dialog cannot be cancelled by back or an outside touch.
 */
package org.zenmeto.supporting_modules.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;

public class MessageAlertDialog extends DialogFragment {

	/**
	 * Message text, read as HTML when the dialog is built. It is ignored when customView is set.
	 */
	private TextViewBehavior Message;
	private String title;
	private TextViewBehavior titleBehavior;
	private boolean PositiveButton;
	private boolean NegativeButton;
	private boolean NeutralButton;
	/**
	 * Each callback's callback() result is read as a Boolean: null or true dismisses the dialog,
	 * false keeps it open.
	 */
	private Callback<?, Object> PositiveCallback;
	private Callback<?, Object> NegativeCallback;
	private Callback<?, Object> NeutralCallback;
	/**
	 * Run by onCancel in place of the negative callback when it is set.
	 */
	private Callback<?, Object> CancelCallback;

	private String PositiveButtonText;
	private String NeutralButtonText;
	private String NegativeButtonText;
	private View customView;
	private ButtonBehavior[] buttonsBehavior;

	/**
	 * The plain constructor shows only a positive button; the negative text is preset in case the
	 * button is enabled later.
	 */
	public MessageAlertDialog() {
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(TextViewBehavior Message) {
		this.Message = Message;
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(String Message) {
		this.Message = new TextViewBehavior(Message);
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<?, Object> PositiveCallback) {
		this.Message = Message;
		this.PositiveCallback = PositiveCallback;
		// Set new texts
		this.PositiveButtonText = "Ok";
		this.NegativeButtonText = "Cancel";
		this.PositiveButton = true;
		this.NegativeButton = false;

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(String Message,
			Callback<?, Object> PositiveCallback) {
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		// Set new texts
		this.PositiveButtonText = "Ok";
		this.NegativeButtonText = "Cancel";
		this.PositiveButton = true;
		this.NegativeButton = false;

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<?, Object> PositiveCallback,
			Callback<?, Object> NegativeCallback) {
		this.Message = Message;
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		// Set new texts
		this.PositiveButtonText = "Ok";
		this.NegativeButtonText = "Cancel";
		this.PositiveButton = true;
		this.NegativeButton = true;

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(String Message,
			Callback<?, Object> PositiveCallback,
			Callback<?, Object> NegativeCallback) {
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;

		// Set new texts
		this.PositiveButtonText = "Ok";
		this.NegativeButtonText = "Cancel";
		this.PositiveButton = true;
		this.NegativeButton = true;

	}

	/**
	 * The parameters come in positive, neutral, negative order, and the three buttons default to
	 * "yes", "RemindMe Later" and "cancel".
	 */
	@SuppressLint("ValidFragment")
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<?, Object> PositiveCallback,
			Callback<?, Object> NeutralCallback,
			Callback<?, Object> NegativeCallback) {
		this.Message = Message;
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		this.NeutralCallback = NeutralCallback;

		// Set new texts
		this.PositiveButtonText = "yes";
		this.NeutralButtonText = "RemindMe Later";
		this.NegativeButtonText = "cancel";
		this.PositiveButton = true;
		this.NeutralButton = true;
		this.NegativeButton = true;

	}

	@SuppressLint("ValidFragment")
	public MessageAlertDialog(String Message,
			Callback<?, Object> PositiveCallback,
			Callback<?, Object> NeutralCallback,
			Callback<?, Object> NegativeCallback) {
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		this.NeutralCallback = NeutralCallback;

		// Set new texts
		this.PositiveButtonText = "yes";
		this.NeutralButtonText = "RemindMe Later";
		this.NegativeButtonText = "cancel";
		this.PositiveButton = true;
		this.NeutralButton = true;
		this.NegativeButton = true;

	}

	public int show(FragmentTransaction transaction, String tag,
			boolean allowStateLoss) {

		        // Returns the commit identifier. With allowStateLoss, commitAllowingStateLoss is
		        // used, which does not throw when the activity state is already saved but may lose
		        // the dialog if that state is restored.
		        transaction.add(this, tag);
		        // Show it
		        return allowStateLoss ? transaction.commitAllowingStateLoss()
		                : transaction.commit();
		   
		

	}

	// ++++++++++++++++++++++getter&setter+++++++++++++++++++++

	public String getPositiveButtonText() {
		return PositiveButtonText;
	}

	public MessageAlertDialog setPositiveButtonText(String positiveButtonText) {
		PositiveButtonText = positiveButtonText;
		return this;
	}

	public String getNegativeButtonText() {
		return NegativeButtonText;
	}

	public MessageAlertDialog setNegativeButtonText(String negativeButtonText) {
		NegativeButtonText = negativeButtonText;
		return this;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The cancel callback takes priority. Without one, the negative callback runs, and without
		// either, nothing does.
		if (CancelCallback == null) {
			if (NegativeCallback != null) {
				NegativeCallback.callback();
			}
		} else {
			CancelCallback.callback();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Repeats the non-cancelable setting on the live dialog, because the fragment also applies
		// its own cancelable flag to the dialog.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Set alert builder:
		builder.setCancelable(false);
		// A custom view replaces the message entirely, so a message set alongside it is not shown.
		if (customView != null) {
			builder.setView(customView);
		} else {
			if (Message != null) {
				builder.setMessage(Html.fromHtml(Message.getText()));
			}

		}
		if (PositiveButton) {
			// The empty listeners make the builder create the buttons. Their real actions are set
			// in onShow below, because a listener on the button view itself stops AlertDialog from
			// dismissing on every tap.
			builder.setPositiveButton(PositiveButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
		}

		if (NeutralButton) {
			builder.setNeutralButton(NeutralButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
		}
		if (NegativeButton) {
			builder.setNegativeButton(NegativeButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
		}

		final AlertDialog d = builder.create();
		// A title string wins and is parsed as HTML, using the legacy mode flag from API 24 on.
		// Otherwise a title behavior yields a 40dp-high TextView with 10dp padding, and with
		// neither set the title is cleared.
		if (title != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				d.setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
			} else {
				d.setTitle(Html.fromHtml(title));
			}

		} else if (titleBehavior != null) {
			TextView textView = new TextView(getActivity());
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Constants.dpToPx(getActivity(),40)));
			titleBehavior.apply(getActivity(), textView);
			textView.setPadding(Constants.dpToPx(getActivity(),10),
					Constants.dpToPx(getActivity(),10), Constants.dpToPx(getActivity(),10),
					Constants.dpToPx(getActivity(),10));
			d.setCustomTitle(textView);

		} else {
			d.setTitle(null);
		}

		// The buttons exist only once the dialog is shown, so their colour, case, click handling
		// and behaviors are applied here.
		d.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setTextColor(Color.parseColor("#4c535e"));
				b.setAllCaps(false);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (PositiveCallback != null) {
							Object obj = PositiveCallback.callback();
							// For example, a positive callback that rejects invalid input can
							// return false to keep the dialog open.
							if (obj == null || (boolean) obj)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}
				});
				if (buttonsBehavior != null && buttonsBehavior[0] != null) {
					buttonsBehavior[0].apply(getActivity(), b);
				}
				
				
				Button c = d.getButton(AlertDialog.BUTTON_NEGATIVE);
				c.setTextColor(Color.parseColor("#4c535e"));
				c.setAllCaps(false);
				c.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (NegativeCallback != null) {
							Object obj = NegativeCallback.callback();
							if (obj == null || (boolean) obj)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}
				});
				// Behavior arrays shorter than two or three entries are accepted; the missing
				// buttons keep the default grey styling.
				if (buttonsBehavior != null && buttonsBehavior.length> 1) {
					if (buttonsBehavior[1] != null) {
						buttonsBehavior[1].apply(getActivity(), c);
					}

				}
				
				Button r = d.getButton(AlertDialog.BUTTON_NEUTRAL);
				r.setTextColor(Color.parseColor("#4c535e"));
				r.setAllCaps(false);
				r.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (NeutralCallback != null) {
							Object obj = NeutralCallback.callback();
							if (obj == null || (boolean) obj)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}
				});
				if (buttonsBehavior != null && buttonsBehavior.length >2) {
					if (buttonsBehavior[2] != null) {
						buttonsBehavior[2].apply(getActivity(), r);
					}

				}
			}
		});

		return d;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNegativeButton(boolean NegativeButton) {
		this.NegativeButton = NegativeButton;
	}

	public MessageAlertDialog setPositiveButton(boolean PositiveButton) {
		this.PositiveButton = PositiveButton;
		return this;
	}

	public void setPositiveCallback(Callback PositiveCallback) {
		this.PositiveCallback = PositiveCallback;
	}

	public void setNegativeCallback(Callback NegativeCallback) {
		// Setting a negative callback also turns on the negative button.
		this.NegativeCallback = NegativeCallback;
		this.NegativeButton = true;
	}

	public TextViewBehavior getMessage() {

		return Message;
	}

	public void setMessage(String Message) {
		this.Message = new ButtonBehavior(Message);
	}

	public void setMessage(TextViewBehavior message) {
		this.Message = message;
	}

	public void setCancelCallback(Callback CancelCallback) {
		this.CancelCallback = CancelCallback;
	}

	public MessageAlertDialog setNeutralButtonText(String neutralButtonText) {
		NeutralButtonText = neutralButtonText;
		return this;
	}

	public View getCustomView() {
		return customView;
	}

	public void setCustomView(View customView) {
		this.customView = customView;
	}

	/**
	 * Clears any title string, because a title string takes priority over the behavior in
	 * onCreateDialog.
	 */
	public void setTitleBehavior(TextViewBehavior titleBehavior) {
		this.titleBehavior = titleBehavior;
		title = null;
	}

	public void setButtonsBehavior(ButtonBehavior[] buttonsBehavior) {
		this.buttonsBehavior = buttonsBehavior;
	}

}
