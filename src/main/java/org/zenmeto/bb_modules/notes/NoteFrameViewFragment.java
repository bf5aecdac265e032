/*
 * Inflates the notes and bookmarks frame layout, sends clicks on its bookmark, notes, save and
 * delete images to this fragment's onClick, and keeps isNoted in step with whether the notes field
 * holds text. hideKeyboard asks getActivity() for the input method service, so it must only run
 * while the fragment is attached to an activity.
 */
package org.zenmeto.bb_modules.notes;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.zenmeto.guidelines.R;

public class NoteFrameViewFragment extends Fragment implements View.OnClickListener {
	public final static int MODE_NORMAL = 0, MODE_EDIT_CHILD = 1,
			MODE_EDIT_GROUP = 2;
	public final static int TYPE_BOOKMARK = 1, TYPE_NOTE = 2;
	private boolean isNoted;

	private Drawable drawable;
	private ImageView imgASaveNote;
	private int sdk;

	/**
	 * Callback shape taking any number of strings and returning one string; nothing in this
	 * fragment calls it.
	 */
	public interface DataInterface {
		public abstract String getData(String... data);
	}

	@SuppressLint("ValidFragment")
	public NoteFrameViewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notes_bookmarks_frame_layout,
				container, false);
		sdk = android.os.Build.VERSION.SDK_INT;
		((ImageView) view.findViewById(R.id.imgBookmark))
				.setOnClickListener(this);
		((ImageView) view.findViewById(R.id.imgNotes))
				.setOnClickListener(this);
		final EditText edittextNotes = (EditText) view
				.findViewById(R.id.edittextNotes);

		((ImageView) view.findViewById(R.id.btnSaveNote))
				.setOnClickListener(this);
		((ImageView) view.findViewById(R.id.btnDeleteNote))
				.setOnClickListener(this);

		// Only afterTextChanged acts, so isNoted is recomputed once per edit, after the text has
		// changed.
		edittextNotes.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any non-empty text counts, even spaces only; deleting every character turns the
				// flag back to false.
				isNoted = !s.toString().equals("");

			}
		});
		return view;
	}

	public void setDrawable(View view) {
		view.setBackground(drawable);
	}

	@Override
	public void onClick(View v) {

	}

	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Passing no flags hides the keyboard even when it was opened explicitly rather than
		// implicitly.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
