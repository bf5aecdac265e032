/*
 * Feeds a list of note groups, one NoteItem each, to an ExpandableListView. Group rows are built
 * from nb_parent_list_item and child rows from n_child_list_item, and both run a two-tap delete
 * flow chosen by the fixed int mode: in mode 1 child rows can be deleted, in mode 2 group rows
 * can, and mode 0 allows neither. A first tap on a row's delete icon flips a 0/1 flag stored in
 * the NoteItem, and the rebind that follows swaps the navigator arrow for the delete image. A tap
 * on that armed navigator removes the notes through NotesBookmarksDatabaseHandler, slides the row
 * off screen and then refreshes. The hosting NotesViewFragment is called back through the two
 * listener interfaces. A child's data leaves the shared list before the database call, while a
 * group leaves it only after the animation.
 */
package org.zenmeto.bb_modules.notes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.FragmentAnimatorListener;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;

/**
 * The adapter holds the caller's ArrayList itself rather than a copy, so every removal made here
 * is also seen by the code that passed the list in.
 */
public class NotesListAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order. Each NoteItem also carries its children as parallel lists:
     * noteChapterNameList, noteChapterHtmlPageNumber, noteTextList and noteDeleteStatusList. These
     * must stay index-aligned, because a delete removes the same index from all four and the
     * getters read them with one childPosition.
     */
    private final ArrayList<NoteItem> noteItemArrayList;
    private AppCompatActivity context;
    /**
     * 0 means browse only, 1 means child rows can be deleted, and 2 means group rows can be
     * deleted; the value never changes after construction.
     */
    private final int mode;
    /**
     * Child index of the last tapped child delete icon. Together with deletedItemGroupPosition it
     * decides whether a tap toggles a child or freshly arms it; it starts at 0.
     */
    private int delCpos;
    /**
     * These paths are rebuilt from the row's colour code on every group and child bind, so they
     * only ever hold the last bound row's values.
     */
    private String plusDrawable, minusDrawable, rightDrawable;
    /**
     * Path of the image shown on an armed row's navigator, built once in the constructor and
     * reused for every armed row.
     */
    private final String deleteImage;
    /**
     * Group index of the last tapped delete icon, used by the child toggle in mode 1 and by the
     * group toggle in mode 2; it starts at 0.
     */
    private int deletedItemGroupPosition;
    /**
     * Scratch values read from a row just before its data is removed, so the database call still
     * has them after the lists shrink.
     */
    private String deletedItemGuidelineID, deletedItemHtmlPage, groupColorCode;
    /**
     * Receives one notes_deleted event per removed note.
     */
    private FirebaseAnalyticsTracker analytics;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    /**
     * Both listener fields are set to the same NotesViewFragment, which therefore implements both
     * interfaces.
     */
    private OnNoteGroupDeletedInterface onNoteGroupDeletedInterface;
    private OnNoteChildDeletedInterface noteChildDeletedInterface;
    private final BitmapsHolder bitmapsHolder;
    private final AppCommonUI appCommonUI;

    /**
     * act supplies the context for inflating views, for resources and for the singletons used
     * here. fbList is kept by reference. mode is final, so moving between browse and delete modes
     * takes a new adapter.
     */
    public NotesListAdapter(AppCompatActivity act, NotesViewFragment onNoteGroupDeletedInterface,
            int mode, ArrayList<NoteItem> fbList) {
        noteItemArrayList = fbList;
        this.context = act;
        this.mode = mode;
        bitmapsHolder = Constants.getBitmapsHolder(context);
        appCommonUI = AppCommonUI.getInstance(context);

        try {
            this.onNoteGroupDeletedInterface = onNoteGroupDeletedInterface;
            this.noteChildDeletedInterface = onNoteGroupDeletedInterface;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
        }

        final NotesBehavior notesBehavior = NotesBehavior.getInstance(context);
        deleteImage = Constants.getNotesViewImagesPath(context) + "/" +
                notesBehavior.getDeleteListItemImage();
        analytics = new FirebaseAnalyticsTracker(act);
    }

    /**
     * Returns the page key the database uses for a note. A nodeType 1 group has a single page, its
     * chapterNumber; a nodeType 2 group keeps one page per child in noteChapterHtmlPageNumber; any
     * other nodeType gives an empty string. This must be called before the child's entries are
     * removed, because it reads by childPosition.
     */
    private String getChildHtmlNo(int groupPosition, int childPosition) {
        switch (noteItemArrayList.get(groupPosition).nodeType) {
            case 1:
                return noteItemArrayList.get(groupPosition).chapterNumber;

            case 2:
                return noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.
                        get(childPosition);
        }

        return "";

    }

    /**
     * Only itemType 1 groups expose child labels. For other item types, or for an index past the
     * end of noteChapterNameList, the label is an empty string, so getChildView can always call
     * toString on the result.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (noteItemArrayList.get(groupPosition).itemType == 1) {
            if (noteItemArrayList.get(groupPosition).noteChapterNameList.size() > childPosition) {
                return noteItemArrayList.get(groupPosition).noteChapterNameList
                        .get(childPosition);
            }
            return "";
        }

        return "";
    }

    /**
     * Every id is 0 and hasStableIds returns false, so the list cannot track rows by id and
     * rebinds them by position.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Reuses convertView through its ChildListRowHolder tag and inflates a new row only when none
     * is given. Click listeners exist only in mode 1, and they are created again on every rebind
     * of a recycled view because they capture groupPosition and childPosition; a listener left
     * from an earlier bind would act on whatever row used to be there. The second half styles the
     * row and picks the navigator and delete icons from the child's delete flag.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        ChildListRowHolder holder;
        View v = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // For a new row, inflate the layout and cache its views in a holder stored as the view's
        // tag.
        if (convertView == null) {

            switch (mode) {
                // Modes 0 and 2 attach no child listeners, so child rows cannot be deleted in
                // those modes.
                case 0:
                case 2:
                    v = inflater.inflate(R.layout.n_child_list_item, parent, false);
                    holder = new ChildListRowHolder();
                    holder.txtMainlabel = (TextView) v.findViewById(R.id.txtMainlabel);
                    holder.txtNoteText = (TextView) v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
                    holder.imgDelete = (ImageView) v.findViewById(R.id.imgCDelete);
                    holder.btnSticker = (Button) v.findViewById(R.id.btnNCSticker);
                    v.setTag(holder);
                    break;

                case 1:
                    v = inflater.inflate(R.layout.n_child_list_item, parent, false);
                    holder = new ChildListRowHolder();
                    holder.txtMainlabel = (TextView) v.findViewById(R.id.txtMainlabel);
                    holder.txtNoteText = (TextView) v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
                    holder.imgDelete = (ImageView) v.findViewById(R.id.imgCDelete);
                    holder.btnSticker = (Button) v.findViewById(R.id.btnNCSticker);

                    // The first tap arms the child and a second tap on the same child disarms it.
                    // The new state only shows once notifyDataSetChanged rebinds the rows.
                    holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // When the tap lands in another group and at another child index than
                            // the last tap, this child's flag is cleared first, so the toggle
                            // below always arms it. Example: after a tap at (0,2), a tap at (1,3)
                            // whose flag is 1 resets it to 0 and then toggles it to 1. A tap at
                            // (0,3) after (0,2) is in the same group, so it skips the reset and
                            // simply toggles.
                            if (deletedItemGroupPosition != groupPosition) {
                                if (delCpos != childPosition) {
                                    noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                            .set(childPosition, 0);
                                }
                            }

                            // Record this tap for the comparison on the next one.
                            delCpos = childPosition;
                            deletedItemGroupPosition = groupPosition;
                            if (noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                    .get(childPosition) == 0) {
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                        .set(childPosition, 1);
                            } else {
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                        .set(childPosition, 0);
                            }
                            // The flag lives in the data rather than in the view, so it survives
                            // recycling; rebinding every row is what shows the new icon.
                            notifyDataSetChanged();
                        }
                    });

                    // Final reference to the row view, so the listener can hand it to the slide
                    // animation.
                    final View convertViewTemp = v;
                    holder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mode == 1) {
                                // A delete happens only when this child is armed and its group is
                                // itemType 1; any other tap on the navigator does nothing here.
                                if (noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                        .get(childPosition) == 1 &&
                                        noteItemArrayList.get(groupPosition).itemType
                                                == 1) {
                                    // The guideline and page are read before the lists are
                                    // trimmed, because getChildHtmlNo looks up childPosition.
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition).
                                            guidelineID;
                                    deletedItemHtmlPage = getChildHtmlNo(groupPosition,
                                            childPosition);
                                    // The event label is built from the chapter name before that
                                    // list entry is removed.
                                    analytics.catchOnClickEvent("notes_deleted", "notes_deleted_" +
                                                    noteItemArrayList.get(groupPosition)
                                                            .getGuidelineName() + "_" +
                                                    noteItemArrayList.get(groupPosition)
                                                            .getNoteChapterNameList().
                                                            get(childPosition),
                                            "notes");
                                    // Remove the same index from all four parallel lists so they
                                    // stay aligned; the database row is deleted afterwards.
                                    noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                            .remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber
                                            .
                                                    remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteChapterNameList
                                            .remove(childPosition);
                                    noteItemArrayList.get(groupPosition).noteTextList
                                            .remove(childPosition);
                                    // Every itemType 1 deletion uses note type "1"; groups of any
                                    // other item type use "2" through deleteToolChildItem.
                                    deleteChildItem(convertViewTemp, deletedItemHtmlPage,
                                            deletedItemGuidelineID,
                                            String.valueOf(1),
                                            groupPosition);
                                    // A group whose page list is now empty is reported to the host
                                    // at once, before the slide animation has ended.
                                    if (noteItemArrayList.get(groupPosition)
                                            .getNoteChapterHtmlPageNumber()
                                            .isEmpty()) {
                                        onNoteGroupDeletedInterface
                                                .onNoteGroupDeleted(groupPosition);
                                    }

                                    // In tablet mode the list refreshes immediately; otherwise the
                                    // only refresh is the one deleteChildItem runs after its
                                    // animation.
                                    if (AppViewType.getInstance(context).isTabletModeActivated()) {
                                        notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                    });

                    v.setTag(holder);
                    break;

                default:
                    holder = null;
                    break;
            }

        } else {

            // For a recycled row, the holder was stored as the tag when the view was inflated.
            holder = (ChildListRowHolder) convertView.getTag();

            // Rebind the mode 1 listeners with this bind's positions; their bodies match the ones
            // set at inflation apart from the bounds checks and the analytics label.
            if (mode == 1) {
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (deletedItemGroupPosition != groupPosition) {
                            if (delCpos != childPosition) {
                                noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                        .set(childPosition, 0);
                            }
                        }

                        delCpos = childPosition;
                        deletedItemGroupPosition = groupPosition;
                        if (noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                .get(childPosition) == 0) {
                            noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                    .set(childPosition, 1);
                        } else {
                            noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                    .set(childPosition, 0);
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mode == 1) {

                            // Guards against a group or child position that no longer exists in
                            // the list or in the group's status list.
                            if (noteItemArrayList.size() > groupPosition) {
                                if (noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                        .size() > childPosition) {

                                    if (noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                            .get(childPosition) == 1 &&
                                            noteItemArrayList.get(groupPosition).itemType
                                                    == 1) {
                                        analytics.catchOnClickEvent("notes_deleted",
                                                "notes_deleted_" +
                                                        noteItemArrayList.get(groupPosition)
                                                                .getChapterName() + "_" +
                                                        noteItemArrayList.get(groupPosition)
                                                                .getNoteChapterNameList().
                                                                get(childPosition),
                                                "notes");
                                        deletedItemGuidelineID =
                                                noteItemArrayList.get(groupPosition).
                                                        guidelineID;
                                        deletedItemHtmlPage = getChildHtmlNo(groupPosition,
                                                childPosition);
                                        noteItemArrayList.get(groupPosition).noteDeleteStatusList
                                                .remove(childPosition);
                                        noteItemArrayList.get(groupPosition)
                                                .noteChapterHtmlPageNumber.
                                                remove(childPosition);
                                        noteItemArrayList.get(groupPosition).noteChapterNameList
                                                .remove(childPosition);
                                        noteItemArrayList.get(groupPosition).noteTextList
                                                .remove(childPosition);
                                        // convertView is the recycled row being bound, so it is
                                        // the view that slides out.
                                        deleteChildItem(convertView, deletedItemHtmlPage,
                                                deletedItemGuidelineID, String.valueOf(1),
                                                groupPosition);
                                        if (noteItemArrayList.get(groupPosition)
                                                .getNoteChapterHtmlPageNumber()
                                                .isEmpty()) {
                                            onNoteGroupDeletedInterface
                                                    .onNoteGroupDeleted(groupPosition);
                                        }

                                        if (AppViewType.getInstance(context).isTabletModeActivated
                                                ()) {
                                            notifyDataSetChanged();
                                        }
                                    }

                                }

                            }

                        }
                    }

                });

            }
        }

        // Colours, fonts and sizes for a child come from its owning group's NoteItem, so every
        // child of a group looks alike.
        v.setBackgroundColor(noteItemArrayList.get(groupPosition).childBgDrawble);
        holder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

        //apply font family and bold/normal style
        if (noteItemArrayList.get(groupPosition).childFontFamily.length() > 0) {
            // A childFontWeight above 0 means bold. A non-empty childFontFamily is used by name;
            // otherwise the default typeface is used.
            if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
                holder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition)
                        .childFontFamily, Typeface.BOLD));
            } else {
                holder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition)
                        .childFontFamily, Typeface.NORMAL));
            }
        } else {

            if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
                holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            } else {
                holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
        }

        //apply the text color
        holder.txtNoteText.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);

        //apply label with font family and typeface etc into label.
        TextViewBehavior tvBehavior = new TextViewBehavior(getChild(groupPosition,
                childPosition).toString(), null, noteItemArrayList.get(groupPosition)
                .getChildFontSize(), noteItemArrayList.get(groupPosition).childFontWeight,
                noteItemArrayList.get(groupPosition).getChildFontFamily());

        //set gravity
        tvBehavior.setGravity(Gravity.START);
        tvBehavior.apply(context, holder.txtMainlabel);

        //apply note Text with font name , font typeface ..etc
        holder.txtNoteText.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition)
                .noteTextList.get(childPosition)));

        // The note text always gets Typeface.BOLD as its weight argument, while the label follows
        // childFontWeight.
        TextViewBehavior tvBehavior2 = new TextViewBehavior(abbrviateNoteText(
                noteItemArrayList.get(groupPosition).noteTextList.get(childPosition)), null,
                noteItemArrayList.get(groupPosition).getChildFontSize(),
                Typeface.BOLD, noteItemArrayList.get(groupPosition).getChildFontFamily());

        //set gravity
        tvBehavior2.setGravity(Gravity.START);
        tvBehavior2.apply(context, holder.txtNoteText);

        String colorCodeChild;
        colorCodeChild = noteItemArrayList.get(groupPosition).colorCodeChild;

        // Child icons use the group's colorCodeChild. The plus and minus paths are built here too,
        // but child rows only show the right arrow.
        plusDrawable = Constants.getCommonImagesPath(context) + "/" +
                appCommonUI.getDesignInformation().getPlusImage(colorCodeChild);
        minusDrawable = Constants.getCommonImagesPath(context) + "/" +
                appCommonUI.getDesignInformation().getMinusImage(colorCodeChild);
        rightDrawable = Constants.getCommonImagesPath(context) + "/" +
                ContentViewBehavior.getInstance(context).getNextButtonImage(colorCodeChild);
        // Default state is the right arrow at the fixed 20 size. The size reset matters on
        // recycled views that were last shown armed at wrap-content size.
        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
        holder.imgNavigator.setVisibility(View.VISIBLE);
        setSizeOfImgNavigator(holder.imgNavigator, false);
        switch (mode) {
            case 0:
                holder.imgDelete.setVisibility(View.GONE);
                break;

            case 1:
                holder.imgDelete.setVisibility(View.VISIBLE);
                // A flag of 0 means not armed: the row shows the arrow and the horizontal delete
                // icon. A flag of 1 means armed: the row shows the delete image at the icon_height
                // resource size with wrap-content bounds, plus the vertical delete icon. Tapping
                // the armed navigator is what deletes.
                if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition)
                        == 0) {
                    ResourceManager.setDrawable(holder.imgNavigator, (Drawable) null);
                    holder.imgDelete.setImageResource(R.drawable.delete_hori);
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    holder.imgDelete.setImageResource(R.drawable.delete_verti);
                    holder.imgNavigator.setImageDrawable(null);
                    bitmapsHolder.setBitmap(holder.imgNavigator, deleteImage,
                            context.getResources().getInteger(R.integer.icon_height));
                    setSizeOfImgNavigator(holder.imgNavigator, true);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                holder.imgDelete.setVisibility(View.GONE);
                break;

        }

        // Left padding depends on the sticker and on the hide-guideline-name setting. An itemType
        // 1 group with a sticker gets getDpValue of 25, one without gets 15, and either case gets
        // 5 when guideline names are hidden.
        if (noteItemArrayList.get(groupPosition).isEnableSticker() && noteItemArrayList.get
                (groupPosition).getItemType()
                == 1) {
            int color = noteItemArrayList.get(groupPosition).stickerColor;
            holder.btnSticker.setBackgroundColor(color);
            holder.btnSticker.setVisibility(View.VISIBLE);
            if (NotesBehavior.getInstance(context).isHideGuidelineName()) {
                v.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
            } else {
                v.setPadding(Constants.getDpValue(context, 25), 0, 0, 0);
            }


        } else {
            if (NotesBehavior.getInstance(context).isHideGuidelineName()) {
                v.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
            } else {
                v.setPadding(Constants.getDpValue(context, 15), 0, 0, 0);
            }

        }

        return v;
    }

    /**
     * Switches the navigator between a fixed square of getDpValue 20, used for arrows, and
     * wrap-content, used for the delete image. The layout params are cast to
     * RelativeLayout.LayoutParams, so both row layouts must place the ImageView inside a
     * RelativeLayout or the cast throws ClassCastException.
     */
    private void setSizeOfImgNavigator(ImageView imageView, boolean wrapContent) {
        if (wrapContent) {
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = Constants.getDpValue(context, 20);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = Constants.getDpValue(context, 20);
        }
    }

    /**
     * Deletes one note from the database by page, guideline, note type and the current
     * Constants.LANGUAGE_NAME; the caller has already removed the in-memory child entries. Only
     * when the handler reports at least one deleted row does the row slide out and, after 500 ms,
     * the list refresh. Example: a group down to its last child reaches getChildrenCount 0 after
     * the removal, so onNoteChildDeleted is called before the refresh.
     */
    private void deleteChildItem(final View view, String htmlPageNo, String guidelineID,
            String note_type, final int group_pos) {
        int count = NotesBookmarksDatabaseHandler.getInstance(context).deleteNote(htmlPageNo,
                guidelineID, note_type, Constants.LANGUAGE_NAME);
        if (count > 0) {

            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    // This check runs after the animation, when the caller's removal has already
                    // settled the child count.
                    if (getChildrenCount(group_pos) == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }
    /**
     * Slides the view right by the full screen width over 500 ms and hides its navigator
     * immediately. The view's tag must be a RowHolder, which both holder types extend.
     * postAnimationTask is timed by the view's message queue using the same duration, not by the
     * animator listener.
     */
    private void animateDeletedView(View view, final Runnable postAnimationTask){
        ObjectAnimator slideAnimator  = ObjectAnimator.ofFloat(view, "translationX",
                0, context.getResources().getDisplayMetrics().widthPixels).setDuration(500);


        RowHolder rowHolder = (RowHolder) view.getTag();
        rowHolder.imgNavigator.setVisibility(View.GONE);

        // Snap the view back when the animation ends or is cancelled. Row views are recycled, and
        // one left translated would draw another row off screen.
        slideAnimator.addListener(new FragmentAnimatorListener(){

            @Override
            public void onAnimationEnd(Animator animator) {
                ((View) ((ObjectAnimator)animator).getTarget()).setTranslationX(0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ((View) ((ObjectAnimator)animator).getTarget()).setTranslationX(0f);
            }
        });

        // Scheduled before start with the animator's duration, so the task runs at about the
        // moment the slide finishes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                postAnimationTask.run();

            }
        }, slideAnimator.getDuration());

        slideAnimator.start();


    }

    /**
     * Handles group rows whose itemType is not 1. It deletes the note under note type "2", using
     * the group's chapterNumber as the page, and after the slide removes the whole group from the
     * list. When no groups remain, the host's onNoteChildDeleted is called.
     */
    private void deleteToolChildItem(final View view ,String htmlPageNo, String guidelineID,
            String note_type, final int group_position) {
        int count = NotesBookmarksDatabaseHandler.getInstance(context).deleteNote(htmlPageNo,
                guidelineID, note_type, Constants.LANGUAGE_NAME);
        // Nothing is removed or animated when the database reports no deleted rows.
        if (count > 0) {
            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    noteItemArrayList.remove(group_position);
                    if (noteItemArrayList.size() == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();

                }
            });


        }
    }

    /**
     * Deletes every note of a guideline in a single deleteNotesGroup call. If any rows went, it
     * slides the group row out and then removes the group from the list. Unlike the child path,
     * the in-memory removal waits for the animation, while the caller reports onNoteGroupDeleted
     * before that.
     */
    private void deleteGroup(final View view , String guideline_id, String note_type, final
    int groupPosition) {
        int count = NotesBookmarksDatabaseHandler.getInstance(context).deleteNotesGroup
                (guideline_id,
                        note_type, Constants.LANGUAGE_NAME);

        if (count > 0) {
            animateDeletedView(view, new Runnable() {
                @Override
                public void run() {
                    // Groups after this one shift down by one, so the list must be rebound, as it
                    // is two lines below, before positions captured by listeners are used again.
                    noteItemArrayList.remove(groupPosition);
                    if (noteItemArrayList.size() == 0) {
                        noteChildDeletedInterface.onNoteChildDeleted();
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Children are counted from noteChapterHtmlPageNumber, not from the name list that getChild
     * reads, so the two lists must be the same length. nodeType 1 groups have no children, and a
     * null or empty list or any other nodeType also gives 0. Example: a nodeType 2 group with
     * three pages has three children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (noteItemArrayList != null && noteItemArrayList.size() != 0) {
            switch (noteItemArrayList.get(groupPosition).nodeType) {
                case 1:
                    return 0;

                case 2:
                    return noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.size();
            }

        }
        return 0;
    }

    /**
     * The group label is chapterName, or an empty string when the position is out of range or the
     * name is null, so callers can always call toString on it.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return noteItemArrayList != null && noteItemArrayList.size() > groupPosition &&
                noteItemArrayList.get(groupPosition).chapterName
                != null
                ? noteItemArrayList.get(groupPosition).chapterName
                : "";
    }

    /**
     * Unlike the other getters this one has no null check, so the list must be non-null once the
     * adapter is attached.
     */
    @Override
    public int getGroupCount() {
        return noteItemArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Follows the same pattern as getChildView for group rows. Mode 2 is the only mode with group
     * listeners, and they are rebound on each recycled bind because they capture groupPosition.
     * Binding then sets text by nodeType and itemType, the sticker, the colours and the fonts. It
     * picks the navigator icon from expansion, item type, child count and the delete flag, and
     * ends with hideGuidelineNotes and padding.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {

        View v = convertView;
        ParentListRowHolder holder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            switch (mode) {
                // Modes 0 and 1 attach no group listeners, so group rows can only be deleted in
                // mode 2.
                case 0:
                case 1:
                    v = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    holder = new ParentListRowHolder();
                    holder.txtMainlabel = (TextView) v.findViewById(R.id.txtPMainlabel);
                    holder.txtNoteLabel = (TextView) v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = (ImageView) v.findViewById(R.id.imgPNavigator);
                    holder.imgDelete = (ImageView) v.findViewById(R.id.imgPDelete);
                    holder.btnSticker = (Button) v.findViewById(R.id.btnNBPSticker);
                    // Width from the layout, saved once so it can be restored after a bind that
                    // set it to zero.
                    holder.stickerWidth = holder.btnSticker.getLayoutParams().width;
                    v.setTag(holder);
                    break;

                case 2:
                    v = inflater.inflate(R.layout.nb_parent_list_item, parent, false);
                    holder = new ParentListRowHolder();
                    holder.txtMainlabel = (TextView) v.findViewById(R.id.txtPMainlabel);
                    holder.txtNoteLabel = (TextView) v.findViewById(R.id.txtNoteText);
                    holder.imgNavigator = (ImageView) v.findViewById(R.id.imgPNavigator);
                    holder.imgDelete = (ImageView) v.findViewById(R.id.imgPDelete);
                    holder.btnSticker = (Button) v.findViewById(R.id.btnNBPSticker);
                    holder.stickerWidth = holder.btnSticker.getLayoutParams().width;

                    // The same toggle as for children (first tap arms, second tap disarms), but
                    // the state is kept in the group's deleteGroup field.
                    holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // A tap on a different group than the last one clears this group's
                            // flag first, so the toggle then arms it. Example: after a tap on
                            // group 0, a tap on group 2 whose deleteGroup is 1 resets it to 0 and
                            // then sets it to 1.
                            if (deletedItemGroupPosition != groupPosition) {
                                noteItemArrayList.get(groupPosition).deleteGroup = 0;
                            }

                            deletedItemGroupPosition = groupPosition;
                            if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
                                noteItemArrayList.get(groupPosition).deleteGroup = 1;
                            } else {
                                noteItemArrayList.get(groupPosition).deleteGroup = 0;
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // Final reference to the row view, so the listener can hand it to the slide
                    // animation.
                    final View convertViewTemp = v;
                    holder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mode == 2) {
                                // Only an armed group deletes. An itemType 1 group is removed by
                                // guideline id together with all its notes; any other group is
                                // removed by its chapterNumber as a single note.
                                if (noteItemArrayList.get(groupPosition).deleteGroup == 1) {
                                    if (noteItemArrayList.get(groupPosition).itemType ==
                                            1) {
                                        deletedItemGuidelineID = noteItemArrayList.get(groupPosition)
                                                .guidelineID;
                                        // Log one analytics event per child name, before the notes
                                        // are removed.
                                        for (int item = 0;
                                                item < noteItemArrayList.get(groupPosition)
                                                        .getNoteChapterNameList().size();
                                                item++) {
                                            analytics.catchOnClickEvent("notes_deleted",
                                                    "notes_deleted_" + noteItemArrayList
                                                            .get(groupPosition).getChapterName() +
                                                            "_" + noteItemArrayList.get(groupPosition)
                                                            .getNoteChapterNameList().get(item),
                                                    "notes");
                                        }
                                        deleteGroup(convertViewTemp, deletedItemGuidelineID,
                                                String
                                                        .valueOf(1),
                                                groupPosition);
                                        // The host is told right away, while deleteGroup's list
                                        // removal waits for the animation and only happens if the
                                        // database removed rows.
                                        onNoteGroupDeletedInterface
                                                .onNoteGroupDeleted(groupPosition);
                                    } else {
                                        String chapterNumber = noteItemArrayList.get(groupPosition)
                                                .chapterNumber;
                                        analytics.catchOnClickEvent("notes_deleted", "notes_deleted",
                                                "notes");
                                        deletedItemGuidelineID = noteItemArrayList.get(groupPosition)
                                                .guidelineID;
                                        deleteToolChildItem(convertViewTemp, chapterNumber,
                                                deletedItemGuidelineID,
                                                String.valueOf(2),
                                                groupPosition);
                                    }

                                }
                            }

                        }
                    });

                    v.setTag(holder);
                    break;

                default:
                    holder = null;
                    break;
            }

        } else {

            holder = (ParentListRowHolder) convertView.getTag();

            // Rebind the mode 2 listeners with this bind's groupPosition.
            if (mode == 2) {

                holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (deletedItemGroupPosition != groupPosition) {
                            noteItemArrayList.get(groupPosition).deleteGroup = 0;
                        }

                        deletedItemGroupPosition = groupPosition;
                        if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
                            noteItemArrayList.get(groupPosition).deleteGroup = 1;
                        } else {
                            noteItemArrayList.get(groupPosition).deleteGroup = 0;
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.imgNavigator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == 2) {
                            if (noteItemArrayList.get(groupPosition).deleteGroup == 1) {
                                if (noteItemArrayList.get(groupPosition).itemType ==
                                        1) {
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition)
                                            .guidelineID;
                                    for (int item = 0; item < noteItemArrayList.get(groupPosition)
                                            .getNoteChapterNameList().size();
                                            item++) {
                                        analytics.catchOnClickEvent("notes_deleted",
                                                "notes_deleted_" + noteItemArrayList
                                                        .get(groupPosition).getChapterName() +
                                                        "_" + noteItemArrayList.get(groupPosition)
                                                        .getNoteChapterNameList().get(item),
                                                "notes");
                                    }
                                    deleteGroup(convertView, deletedItemGuidelineID,
                                            String.valueOf(1), groupPosition);
                                    onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);
                                } else {
                                    String chapterNumber = noteItemArrayList.get(groupPosition)
                                            .chapterNumber;
                                    deletedItemGuidelineID = noteItemArrayList.get(groupPosition)
                                            .guidelineID;

                                    // The guideline name for the event label is fetched from
                                    // HomeScreenDatabaseHandler by guideline id.
                                    analytics.catchOnClickEvent("notes_deleted",
                                            "notes_deleted_" + HomeScreenDatabaseHandler
                                            .getInstance(context).getGuidelineName
                                                    (noteItemArrayList.get(groupPosition)
                                                            .getGuidelineID()) + "_" +
                                            noteItemArrayList.get(groupPosition).getChapterName(),
                                            "notes");
                                    deleteToolChildItem(convertView, chapterNumber,
                                            deletedItemGuidelineID,
                                            String.valueOf(2),
                                            groupPosition);

                                }

                            } else {
                                // When the group is not armed, a tap on the navigator is passed on
                                // as a click on the whole row view.
                                convertView.performClick();
                            }

                        }
                    }

                });
            }
        }

        // itemType is kept here for hideGuidelineNotes at the end of the method.
        int itemType = noteItemArrayList.get(groupPosition).itemType;
        // A nodeType 2 group of itemType 1 styles its label through a text appearance chosen by
        // parentFontWeight. Other nodeType 2 groups and all nodeType 1 groups put the note text in
        // the note label.
        switch (noteItemArrayList.get(groupPosition).nodeType) {
            case 2:
                if (noteItemArrayList.get(groupPosition).itemType ==
                        1) {
                    if (noteItemArrayList.get(groupPosition).parentFontWeight > 0) {
                        // The setTextAppearance form that takes a context is used below API 23
                        // (M); from M on, the single-argument form is used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(context, R.style.titlebar_bold_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(context, R.style
                                    .titlebar_normal_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
                        }
                    }
                } else {
                    holder.txtNoteLabel.setVisibility(View.VISIBLE);
                    holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition)
                            .noteText));
                    TextViewBehavior tvBehavior = new TextViewBehavior(abbrviateNoteText
                            (noteItemArrayList.get(groupPosition)
                                    .noteText), null,

                            noteItemArrayList.get(groupPosition).getParentFontSize(),
                            Typeface.BOLD, noteItemArrayList.get(groupPosition).parentFontFamily);

                    //set gravity
                    tvBehavior.setGravity(Gravity.START);
                    tvBehavior.apply(context, holder.txtNoteLabel);
                }


                break;
            case 1:
                holder.btnSticker.setVisibility(View.INVISIBLE);
                holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition)
                        .noteText));
                TextViewBehavior tvBehavior = new TextViewBehavior(abbrviateNoteText
                        (noteItemArrayList.get(groupPosition)
                                .noteText), null,
                        noteItemArrayList.get(groupPosition).getParentFontSize(), Typeface.BOLD,
                        noteItemArrayList.get(groupPosition).parentFontFamily);

                //set gravity
                tvBehavior.setGravity(Gravity.START);
                tvBehavior.apply(context, holder.txtNoteLabel);
                break;
        }

        holder.txtMainlabel.setText(getGroup(groupPosition).toString());
        // The sticker shows only for itemType 1 groups that enable it, drawn in the group's
        // stickerColor at the width saved at inflation.
        if (noteItemArrayList.get(groupPosition).isEnableSticker() && noteItemArrayList
                .get(groupPosition).getItemType() == 1) {
            int color = noteItemArrayList.get(groupPosition).getStickerColor();
            holder.btnSticker.setBackgroundColor(color);
            holder.btnSticker.getLayoutParams().width = holder.stickerWidth;
            holder.btnSticker.setVisibility(View.VISIBLE);
        } else {
            // Without a sticker its width is set to zero so it takes no space, though it stays in
            // the layout as invisible. The width from the layout is restored when it shows.
            ViewGroup.LayoutParams llp = holder.btnSticker.getLayoutParams();
            llp.width = 0;
            holder.btnSticker.setVisibility(View.INVISIBLE);
        }
        holder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
        v.setBackgroundColor(noteItemArrayList.get(groupPosition).parentBgDrawble);
        holder.txtNoteLabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
        holder.txtMainlabel.setText(getGroup(groupPosition).toString());

        //apply label with font name , font typeface ..etc
        TextViewBehavior tvBehavior1 = new TextViewBehavior(getGroup(groupPosition).toString(),
                null, noteItemArrayList.get(groupPosition).getParentFontSize(),
                noteItemArrayList.get(groupPosition).parentFontWeight,
                noteItemArrayList.get(groupPosition).parentFontFamily);

        //set gravity
        tvBehavior1.setGravity(Gravity.START);
        tvBehavior1.apply(context, holder.txtMainlabel);

        //apply note label with font name , font typeface ..etc
        holder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition)
                .noteText));
        TextViewBehavior tvBehavior2 = new TextViewBehavior(abbrviateNoteText(noteItemArrayList
                .get(groupPosition).noteText), null,
                noteItemArrayList.get(groupPosition).getParentFontSize(), Typeface.BOLD,
                noteItemArrayList.get(groupPosition).parentFontFamily);

        //set gravity
        tvBehavior2.setGravity(Gravity.START);
        tvBehavior2.apply(context, holder.txtNoteLabel);

        // Group icons are picked using the group's colorCodeParent.
        groupColorCode = noteItemArrayList.get(groupPosition).colorCodeParent;
        plusDrawable = Constants.getCommonImagesPath(context) + "/" +
                appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
        minusDrawable = Constants.getCommonImagesPath(context) + "/" +
                appCommonUI.getDesignInformation().getMinusImage(groupColorCode);
        rightDrawable = Constants.getCommonImagesPath(context) + "/" +
                ContentViewBehavior.getInstance(context).getNextButtonImage(groupColorCode);
        // Reset to the fixed arrow size first; only the armed branch of mode 2 switches to
        // wrap-content.
        setSizeOfImgNavigator(holder.imgNavigator, false);

        // In modes 0 and 1 the navigator shows minus when the group is expanded, plus for a
        // collapsed itemType 1 group, and the right arrow otherwise. A group with no children
        // always ends with the right arrow, because that check runs last. Example: an expanded
        // nodeType 1 group first gets minus, then getChildrenCount of 0 replaces it with the
        // arrow.
        switch (mode) {
            case 0:
                holder.imgDelete.setVisibility(View.GONE);
                if (isExpanded) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    if (noteItemArrayList.get(groupPosition).itemType ==
                            1) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }

                }

                if (getChildrenCount(groupPosition) == 0) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                holder.imgDelete.setVisibility(View.GONE);
                if (isExpanded) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                } else {
                    if (noteItemArrayList.get(groupPosition).itemType ==
                            1) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }
                }

                if (getChildrenCount(groupPosition) == 0) {
                    bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                }

                // The image is set even though imgDelete stays hidden on mode 1 group rows.
                holder.imgDelete.setImageResource(R.drawable.delete_hori);
                break;

            case 2:
                // In mode 2 the delete icon always shows. The label gets a left padding of 10 raw
                // pixels, not a getDpValue amount.
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.txtMainlabel.setPadding(10, 0, 0, 0);

                // An unarmed group gets the same icons as in modes 0 and 1 plus the horizontal
                // delete icon. An armed group gets the delete image at wrap-content size and the
                // vertical delete icon, and a tap on that navigator then deletes the group.
                if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
                    if (isExpanded) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgDelete.setVisibility(View.VISIBLE);
                        if (noteItemArrayList.get(groupPosition).itemType ==
                                1) {
                            bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);
                        } else {
                            bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);
                        }
                    }

                    if (getChildrenCount(groupPosition) == 0) {
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);
                    }
                    holder.imgDelete.setImageResource(R.drawable.delete_hori);
                } else {
                    bitmapsHolder.setBitmap(holder.imgNavigator, deleteImage);
                    setSizeOfImgNavigator(holder.imgNavigator, true);
                    holder.imgNavigator.setVisibility(View.VISIBLE);
                    holder.imgDelete.setImageResource(R.drawable.delete_verti);

                }
                break;
        }

        // Runs after the mode switch so it can hide the icons that were just made visible.
        hideGuidelineNotes(holder, itemType);



        // Rows without a sticker get a left padding of getDpValue 5; sticker rows keep whatever
        // padding the view already has.
        if (!noteItemArrayList.get(groupPosition).isEnableSticker() || noteItemArrayList
                .get(groupPosition).getItemType() != 1) {
            v.setPadding(Constants.getDpValue(context, 5), 0, 0, 0);
        }

        return v;
    }

    /**
     * When NotesBehavior hides guideline names, every group whose itemType is not 2 collapses to
     * nothing: sticker, label, note label and icons go GONE and the text views get height 0, so
     * only the group's children show. Otherwise, a label hidden by an earlier bind of this
     * recycled view is brought back. TextView.setHeight fixes both the minimum and maximum height,
     * which is why restoring sets min 0 and max Integer.MAX_VALUE rather than only changing
     * visibility.
     */
    private void hideGuidelineNotes(ParentListRowHolder holder, int itemType) {
        if (NotesBehavior.getInstance(context).isHideGuidelineName() && itemType != 2) {

            holder.btnSticker.setVisibility(View.GONE);
            holder.btnSticker.setHeight(0);

            holder.txtMainlabel.setVisibility(View.GONE);
            holder.txtMainlabel.setHeight(0);

            holder.txtNoteLabel.setVisibility(View.GONE);
            holder.txtNoteLabel.setHeight(0);

            holder.imgNavigator.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
        } else if (holder.txtMainlabel.getVisibility() == View.GONE) {
            holder.txtMainlabel.setVisibility(View.VISIBLE);
            holder.txtMainlabel.setMinHeight(0);
            holder.txtMainlabel.setMaxHeight(Integer.MAX_VALUE);
        }
        // Whatever the setting, the note label shows only for itemType 2 groups, overriding the
        // visibility set earlier in getGroupView.
        if (itemType != 2) {
            holder.txtNoteLabel.setVisibility(View.GONE);
            holder.txtNoteLabel.setHeight(0);
        } else {
            holder.txtNoteLabel.setVisibility(View.VISIBLE);
            holder.txtNoteLabel.setMinHeight(0);
            holder.txtNoteLabel.setMaxHeight(Integer.MAX_VALUE);
        }
    }

    /**
     * Returns the text unchanged; every note text this adapter shows passes through here.
     */
    private String abbrviateNoteText(String noteText) {
        return noteText;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child is selectable, so taps on child rows reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Holds the views both row types share. It is package-private so animateDeletedView can cast
     * any row's tag to it, whichever subclass stored it.
     */
    static class RowHolder {
        ImageView imgNavigator;
        ImageView imgDelete;
        TextView txtMainlabel;
    }

    private static class ParentListRowHolder extends RowHolder {
        Button btnSticker;
        /**
         * Sticker width taken from the inflated layout; it is restored whenever a sticker is shown
         * after a bind set the width to zero.
         */
        int stickerWidth;
        TextView txtNoteLabel;
    }

    private static class ChildListRowHolder extends RowHolder {
        TextView txtNoteText;
        Button btnSticker;
    }

    /**
     * Receives the position of a group that has lost its last note or has been deleted; it is
     * called before the slide animation finishes.
     */
    public interface OnNoteGroupDeletedInterface {
        void onNoteGroupDeleted(int pos);
    }

    /**
     * Called after the slide when a group has no children left or when the list has no groups
     * left.
     */
    public interface OnNoteChildDeletedInterface {
        void onNoteChildDeleted();
    }



}
