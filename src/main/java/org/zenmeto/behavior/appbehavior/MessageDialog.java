package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.CheckBoxBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content and look of a dialog, read from a dialog block of the behavioural file: background
 * colour, title, message, buttons, and an optional check box, warning message and input box.
 */
public class MessageDialog {

	/**
	 * Keys of the dialog block. They must match the behavioural file exactly.
	 */
	private static final String BG_COLOR = "bgColor";
	private static final String TITLE = "title";
	private static final String MESSAGE = "message";
	private static final String BUTTONS = "buttons";
	private static final String CHECK_BOX = "checkBox";
	private static final String WARNING_MESSAGE = "warningMessage";
	private static final String INPUT_BOX = "inputBox";

	/** Background colour of the dialog, null when the block has none. */
	private int[] bgColor;

	private TextViewBehavior title;

	private TextViewBehavior message;

	/** Buttons in the order of the block; callers read them by index. */
	private ButtonBehavior[] buttons;

	/** Check box of the dialog, null when the block has none. */
	private CheckBoxBehavior checkBoxBehavior;

	/** Warning shown while the check box is not ticked, null when the block has none. */
	private TextViewBehavior warningMessageBehavior;

	/** Input box of the dialog, null when the block has none. */
	private EditTextBehavior inputBoxBehavior;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Current Activity.
	 * @param jsonObject
	 *            The dialog block, e.g. {"bgColor": ["#ffffff"], "title": {"text": "..."},
	 *            "message": {"text": "..."}, "buttons": [{"text": "No"}, {"text": "Yes"}]}.
	 *            title, message and buttons are required.
	 * @throws JSONException
	 *             When a required key is missing.
	 */
	public MessageDialog(Context context, JSONObject jsonObject) throws JSONException {
		bgColor = Behavior.getColors(jsonObject.optJSONArray(BG_COLOR));
		// A missing or non-object title throws before the message or the buttons are read.
		title = new TextViewBehavior(context, jsonObject.getJSONObject(TITLE));
		message = new TextViewBehavior(context, jsonObject.getJSONObject(MESSAGE));
		// Buttons keep their file order, because callers pick them by index. An empty array gives
		// a dialog with no buttons.
		JSONArray buttonsArray = jsonObject.getJSONArray(BUTTONS);
		buttons = new ButtonBehavior[buttonsArray.length()];
		for (int i = 0; i < buttons.length; i++) {
			// Every entry must be an object. A string or number in the array throws JSONException.
			buttons[i] = new ButtonBehavior(context, buttonsArray.getJSONObject(i));
		}
		// The optional blocks are read with opt calls. A missing or non-object value leaves the
		// field null instead of failing the dialog.
		JSONObject checkBoxObject = jsonObject.optJSONObject(CHECK_BOX);
		if (checkBoxObject != null) {
			checkBoxBehavior = new CheckBoxBehavior(context, checkBoxObject);
		}
		JSONObject warningObject = jsonObject.optJSONObject(WARNING_MESSAGE);
		if (warningObject != null) {
			warningMessageBehavior = new TextViewBehavior(context, warningObject);
		}
		JSONObject inputBoxObject = jsonObject.optJSONObject(INPUT_BOX);
		if (inputBoxObject != null) {
			inputBoxBehavior = new EditTextBehavior(context, inputBoxObject);
		}
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public TextViewBehavior getTitle() {
		return title;
	}

	public TextViewBehavior getMessage() {
		return message;
	}

	public ButtonBehavior[] getButtons() {
		return buttons;
	}

	public CheckBoxBehavior getCheckBoxBehavior() {
		return checkBoxBehavior;
	}

	public TextViewBehavior getWarningMessageBehavior() {
		return warningMessageBehavior;
	}

	public EditTextBehavior getInputBoxBehavior() {
		return inputBoxBehavior;
	}
}
