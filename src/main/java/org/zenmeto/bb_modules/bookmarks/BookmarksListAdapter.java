/*
 * Backs an expandable list of bookmarks from a shared, in-place mutable list of BookmarkItem,
 * where each group is a guideline or a chapter and each child is a chapter name. The constructor's
 * mode picks the behaviour: mode 0 only displays rows, mode 1 adds a two-tap delete on child rows,
 * and mode 2 adds one on group rows. The first tap on a delete icon arms a row and swaps the
 * navigator image for a delete image; a tap on that image confirms. A confirmed delete goes to
 * NotesBookmarksDatabaseHandler, slides the row off-screen for 500 ms, then prunes the list, tells
 * the hosting fragment through the two callback interfaces and calls notifyDataSetChanged. The
 * fields delGpos and delCpos hold the last tapped position for every click listener.
 */
package org.zenmeto.bb_modules.bookmarks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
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

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.FragmentAnimatorListener;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

/**
 * Group and child positions are indexes into bookmarkDataNodes, so any removal from that list
 * shifts the positions of every group after it.
 */
public class BookmarksListAdapter extends BaseExpandableListAdapter {

    private final AppCompatActivity activity;
    /**
     * Read in getChildView, getGroupView and inside the click listeners; 0, 1 and 2 are handled,
     * and any other value leaves the row holder null.
     */
    private final int mode;
    private final BitmapsHolder bitmapsHolder;
    private final AppCommonUI appCommonUI;
    /**
     * This field and deletemsgsender are both set to the same fragment, which must implement both
     * callback interfaces.
     */
    private final OnBookmarkGroupDeleteInterface msgsender;
    private final OnBookmarkChildDeleteInterface deletemsgsender;
    /**
     * Held by reference and changed in place by the delete paths, so the owner sees removals
     * without being told.
     */
    private final ArrayList<BookmarkItem> bookmarkDataNodes;
    /**
     * Full path of the image shown in the navigator slot of an armed row, built once from the
     * notes image folder and the file name that NotesBehavior supplies.
     */
    private final String deleteImage;
    /**
     * Group index of the last tapped delete icon, shared by the child and group listeners; it
     * starts at 0, so group 0 counts as already tapped.
     */
    private int delGpos;
    /**
     * Child index of the last tapped child delete icon, compared with the tapped child to decide
     * whether that child's delete status is reset first.
     */
    private int delCpos;
    /**
     * Guideline ID and page number of the item being deleted, captured just before the data lists
     * are trimmed.
     */
    private String delGLNo;
    private String delChapterNumber;
    private boolean newsMode;
    /**
     * Image paths rebuilt from the row's colour code on every bind, so they only hold the values
     * of the row bound last.
     */
    private String plusDrawable, minusDrawable, rightDrawable;
    private FirebaseAnalyticsTracker analytics;

    /**
     * The fragment is stored under both callback types. The bitmap holder, shared UI object,
     * delete image path and analytics tracker are resolved once here for all later binds.
     */
    public BookmarksListAdapter(final AppCompatActivity activity, final BookmarksViewFragment msgSender, final int mode,
                                final ArrayList<BookmarkItem> bookmarkDataNodes) {

        this.bookmarkDataNodes = bookmarkDataNodes;
        this.activity = activity;
        this.mode = mode;
        this.msgsender = msgSender;
        this.deletemsgsender = msgSender;
        this.bitmapsHolder = Constants.getBitmapsHolder(this.activity);
        this.appCommonUI = AppCommonUI.getInstance(activity);
        // The path is a folder and a file name joined by a slash, and is passed to the bitmap
        // holder as it stands.
        this.deleteImage = Constants.getNotesViewImagesPath(this.activity) + "/" +
                NotesBehavior.getInstance(this.activity).getDeleteListItemImage();
        analytics = new FirebaseAnalyticsTracker(activity);

    }

    /**
     * Returns the HTML page number of a child for type-1 items and "" for any other type. It
     * depends on the page-number, name and delete-status lists staying index-aligned.
     */
    private String getChildHtmlNo(int groupPosition, int childPosition) {

        int baseType = bookmarkDataNodes.get(groupPosition).getItemType();

        if (baseType == 1) {

            // Has no bounds check, so callers must read it before the child is removed from
            // bookmarkChapterHtmlPageNumber.
            return bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.get(childPosition);

        }

        return "";

    }

    /**
     * Returns the child's chapter name for type-1 groups, or "" when the type differs or the index
     * is past the end of the name list. For example, with three names and childPosition 3 the size
     * check fails and "" is returned.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        String elem = "";

        int baseType = bookmarkDataNodes.get(groupPosition).getItemType();

        if (baseType == 1) {
            if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().size() > childPosition){
                elem = bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(childPosition);
            }
        }

        return elem;

    }

    /**
     * Every child reports id 0, which hasStableIds returning false allows.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds or recycles a child row and binds its label, colours, typeface and navigator image.
     * In mode 1 it also wires the arm and confirm listeners and picks icons from the child's
     * delete status, then indents the row by sticker and name-hiding settings.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        View row = convertView;

        RowHolder holder;

        // The binding block runs only while newsMode is false; otherwise the row reaches the
        // padding step at the end unchanged.
        if (!this.newsMode) {

            if (row == null) {

                // Modes 0 and 2 inflate the same child layout without listeners, because in mode 2
                // deletion works on whole groups from getGroupView.
                switch (mode) {

                    case 0:
                    case 2:

                        LayoutInflater layoutInflaterNb = (LayoutInflater) activity
                                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                        row = layoutInflaterNb.inflate(R.layout.nb_child_list_item, parent, false);

                        holder = new RowHolder();

                        holder.txtMainlabel = (TextView) row.findViewById(R.id.txtMainlabel);
                        holder.imgNavigator = row.findViewById(R.id.imgNavigator);
                        holder.imgDelete = ((ImageView) row.findViewById(R.id.imgCDelete));
                        holder.btnSticker = (Button) row.findViewById(R.id.btnNBCSticker);

                        row.setTag(holder);

                        break;

                    case 1: // delete bookmark
                        LayoutInflater layoutInflaterNbDelete = (LayoutInflater) activity
                                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                        row = layoutInflaterNbDelete.inflate(R.layout.nb_child_list_item, parent, false);

                        holder = new RowHolder();

                        holder.txtMainlabel = (TextView) row.findViewById(R.id.txtMainlabel);
                        holder.imgNavigator = row.findViewById(R.id.imgNavigator);
                        holder.imgDelete = ((ImageView) row.findViewById(R.id.imgCDelete));
                        holder.btnSticker = (Button) row.findViewById(R.id.btnNBCSticker);

                        // Toggles the child's delete status between 0 (idle) and 1 (armed), and
                        // the next bind shows either the arrow or the delete image.
                        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Resets the child only when both indexes differ from the last
                                // tap. For example, with delGpos 0 and delCpos 0, tapping group 1
                                // child 2 resets it to 0 and then arms it to 1, and tapping it
                                // again disarms it. A child in the same group or with the same
                                // child index skips the reset.
                                if (delGpos != groupPosition && delCpos != childPosition) {

                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 0);

                                }

                                delCpos = childPosition;

                                delGpos = groupPosition;

                                // True when the child was idle, so this tap arms it; an armed
                                // child is disarmed instead.
                                boolean isDeleteIconClicked = bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .get(childPosition) == 0;

                                if (isDeleteIconClicked) {

                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 1);

                                } else {

                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .set(childPosition, 0);

                                }

                                // The redraw is what swaps the horizontal and vertical delete
                                // icons and the navigator image for the new status.
                                notifyDataSetChanged();

                            }

                        });

                        // The inflated row is captured so deleteChildItem can animate it
                        // off-screen.
                        final View convertViewTemp = row;

                        // The navigator doubles as the confirm button. It acts only in mode 1,
                        // only for type-1 groups and only when this child is armed; otherwise the
                        // tap does nothing here.
                        holder.imgNavigator.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (mode == 1
                                        && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                        .get(childPosition) == 1
                                        && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                                    // ID and page number are read before the removals below,
                                    // because getChildHtmlNo looks up the page at childPosition.
                                    delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();

                                    delChapterNumber = getChildHtmlNo(groupPosition, childPosition);

                                    // The same index is removed from all three parallel lists so
                                    // status, page number and name stay aligned for the children
                                    // that follow.
                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .remove(childPosition);

                                    bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber
                                            .remove(childPosition);

                                    bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);

                                    // The database call and slide-out animation happen after the
                                    // lists are trimmed, so getChildrenCount already sees the
                                    // smaller count when the post-animation task runs.
                                    deleteChildItem(convertViewTemp, delChapterNumber, delGLNo,
                                            String.valueOf(1), groupPosition);

                                    // When the last page number is gone the fragment is told the
                                    // group is empty, and this happens right away rather than
                                    // after the animation.
                                    if (bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.isEmpty()) {
                                        msgsender.onBookmarkGroupDeleted(groupPosition);
                                    }
                                }
                            }

                        });

                        row.setTag(holder);

                        break;

                    default:

                        holder = null;

                        break;
                }

                // Stores the holder on the row; for an unknown mode it is null and the binding
                // below dereferences it.
                row.setTag(holder);

            } else {

                // A recycled row keeps its old listeners, which hold the positions of the row it
                // used to show, so in mode 1 they are replaced with ones holding this bind's
                // positions.
                holder = ((RowHolder) row.getTag());

                if (mode == 1) {

                    holder.imgDelete
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Same reset-then-toggle logic as the listener set when the
                                    // row is first inflated; see the example there.
                                    if (delGpos != groupPosition && delCpos != childPosition) {

                                        bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                                .set(childPosition, 0);

                                    }

                                    delCpos = childPosition;

                                    delGpos = groupPosition;

                                    boolean isDeleteIconClicked = bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .get(childPosition) == 0;

                                    if (isDeleteIconClicked) {

                                        bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                                .set(childPosition, 1);

                                    } else {

                                        bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                                .set(childPosition, 0);

                                    }

                                    notifyDataSetChanged();
                                }
                            });

                    // The recycled row is captured as the view that deleteChildItem will slide
                    // out.
                    final View convertViewTemp = row;

                    holder.imgNavigator
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (mode == 1
                                            && bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                            .get(childPosition) == 1
                                            && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                                        delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();

                                        delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
                                        // The analytics event is logged before the removals
                                        // because it reads the chapter name at childPosition.
                                        analytics.catchOnClickEvent("unbookmarked","unbookmarked_"+bookmarkDataNodes.get(groupPosition).getGuidelineName()+"_"+bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(childPosition),"bookmarks");

                                        bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                                                .remove(childPosition);

                                        bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber
                                                .remove(childPosition);

                                        bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);

                                        deleteChildItem(convertViewTemp, delChapterNumber, delGLNo,
                                                String.valueOf(1), groupPosition);

                                        if (bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.isEmpty()) {
                                            msgsender.onBookmarkGroupDeleted(groupPosition);
                                        }

                                    }

                                }

                            });
                }
            }

            // getChild returns "" for out-of-range or non-type-1 children, so the label can be
            // empty but is never null.
            holder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());

            // Background and text colours are stored on the item as colour ints and applied
            // straight to the row and label.
            int chidBg = bookmarkDataNodes.get(groupPosition).getChildBgDrawble();

            row.setBackgroundColor(chidBg);

            int childDl = bookmarkDataNodes.get(groupPosition).getChildTextColor();
            holder.txtMainlabel.setTextColor(childDl);

            // An empty family name falls back to the default typeface at normal style, so child
            // labels never get a bold typeface here.
            if (bookmarkDataNodes.get(groupPosition).getChildFontFamily().length() > 0) {
                holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getChildFontFamily(),
                        Typeface.NORMAL));
            } else {
                holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT,
                        Typeface.NORMAL));
            }

            // The text-view behaviour gets the same text, the background colour in a one-element
            // array, and the child font size, weight and family, and is applied after the direct
            // colour and typeface settings.
            TextViewBehavior behavior = new TextViewBehavior(getChild(groupPosition, childPosition).toString(),
                    new int[]{chidBg}, bookmarkDataNodes.get(groupPosition).getChildFontSize(),
                    bookmarkDataNodes.get(groupPosition).getChildFontWeight(),
                    bookmarkDataNodes.get(groupPosition).getChildFontFamily());

            behavior.setGravity(Gravity.START);

            behavior.apply(activity, holder.txtMainlabel);

            // All three paths come from the child colour code; in child rows only rightDrawable is
            // drawn.
            plusDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +  appCommonUI.getDesignInformation()
                    .getPlusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);

            minusDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +  appCommonUI.getDesignInformation()
                    .getMinusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);

            rightDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +   appCommonUI.getDesignInformation()
                    .getNextArrowImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);

            // Every child row starts with the arrow at a fixed 20 dp square; the mode-1 branch
            // below may replace it.
            bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);

            holder.imgNavigator.setVisibility(View.VISIBLE);

            setSizeOfImgNavigator(holder.imgNavigator,false);

            holder.txtMainlabel.setGravity(Gravity.CENTER_VERTICAL);

            // Mode 0 and mode 2 hide the delete icon; mode 1 shows it and picks images from the
            // child's delete status.
            switch (mode) {

                case 0:

                    holder.imgDelete.setVisibility(View.GONE);

                    break;

                case 1: //delete mode

                    holder.imgDelete.setVisibility(View.VISIBLE);

                    // The size check keeps a short status list from throwing, and a missing entry
                    // is drawn as armed.
                    if (bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().size() > childPosition &&
                            bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus()
                            .get(childPosition) == 0) {

                        // The navigator is cleared before the arrow is set again, so no delete
                        // image from a recycled armed row is left on it.
                        ResourceManager.setDrawable(holder.imgNavigator, (Drawable) null);

                        holder.imgDelete.setImageResource(R.drawable.delete_hori);
                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    } else {

                        // Armed state: the vertical delete icon and the delete image in the
                        // navigator slot, loaded at the icon_height size and sized to wrap
                        // content.
                        holder.imgDelete.setImageResource(R.drawable.delete_verti);
                        holder.imgNavigator.setImageDrawable(null);

                        Constants.getBitmapsHolder(activity)
                                .setBitmap(holder.imgNavigator, this.deleteImage, activity.getResources()
                                        .getInteger(R.integer.icon_height));

                        setSizeOfImgNavigator(holder.imgNavigator,true);

                    }

                    break;

                case 2:

                    holder.imgDelete.setVisibility(View.GONE);

                    break;
            }

        }

        // Sticker-enabled type-1 groups indent children 25 dp and the rest 15 dp; when guideline
        // names are hidden both use 5 dp.
        if (bookmarkDataNodes.get(groupPosition).isEnableSticker() && bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

            if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {

                row.setPadding(Constants.getDpValue(activity,5), 0, 0, 0);

            } else {

                row.setPadding(Constants.getDpValue(activity,25), 0, 0, 0);

            }

        } else {

            if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {

                row.setPadding(Constants.getDpValue(activity,5), 0, 0, 0);

            } else {

                row.setPadding(Constants.getDpValue(activity,15), 0, 0, 0);

            }

        }

        return row;

    }

    /**
     * Type-1 nodes count children from the page-number list; node type 2 and any other type report
     * none, and so does an empty or null list whatever the position.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (bookmarkDataNodes == null || bookmarkDataNodes.size() == 0) {
            return 0;
        }

        int size = 0;

        switch (bookmarkDataNodes.get(groupPosition).getNodeType()) {

            case 1:

                size = bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.size();

                break;

            case 2: // no children

                break;

        }

        return size;

    }

    /**
     * Returns the guideline name for type-1 items and the chapter name otherwise, or "" when that
     * name is null.
     */
    @Override
    public Object getGroup(int groupPosition) {

        Object elem = "";

        int baseType = bookmarkDataNodes.get(groupPosition).getItemType();

        if (baseType == 1) {

            if (bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition &&
                    bookmarkDataNodes.get(groupPosition).getGuidelineName() != null) {

                elem = bookmarkDataNodes.get(groupPosition).getGuidelineName();

            }

        } else {

            if (bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition &&
                    bookmarkDataNodes.get(groupPosition).getChapterName() != null) {

                elem = bookmarkDataNodes.get(groupPosition).getChapterName();

            }

        }

        return elem;

    }

    /**
     * A null list is treated as zero groups.
     */
    @Override
    public int getGroupCount() {

        if (bookmarkDataNodes != null) {

            return bookmarkDataNodes.size();

        } else {

            return 0;

        }

    }

    /**
     * Every group reports id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {

        return 0;

    }

    /**
     * Builds or recycles a group header and sets text style, sticker, colours, typeface and the
     * navigator image, which is plus, minus, arrow or delete. In mode 2 it also wires the group
     * arm and confirm listeners.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View row = convertView;

        RowHolder holder;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (row == null) {

            switch (mode) {

                case 0:
                case 1:

                    row = inflater.inflate(R.layout.nb_parent_list_item,
                            parent, false);

                    holder = new RowHolder();

                    holder.txtMainlabel = ((TextView) row
                            .findViewById(R.id.txtPMainlabel));
                    holder.imgNavigator = row
                            .findViewById(R.id.imgPNavigator);
                    holder.imgDelete = ((ImageView) row
                            .findViewById(R.id.imgPDelete));
                    holder.btnSticker = (Button) row.findViewById(R.id.btnNBPSticker);
                    // The sticker's width from the layout is saved once at inflation so it can be
                    // put back after the width is set to zero for rows without a sticker.
                    holder.stickerWidth = holder.btnSticker.getLayoutParams().width;

                    row.setTag(holder);

                    break;

                case 2:

                    row = inflater.inflate(R.layout.nb_parent_list_item,
                            parent, false);

                    holder = new RowHolder();

                    holder.txtMainlabel = ((TextView) row
                            .findViewById(R.id.txtPMainlabel));
                    holder.imgNavigator = row
                            .findViewById(R.id.imgPNavigator);
                    holder.imgDelete = ((ImageView) row
                            .findViewById(R.id.imgPDelete));
                    holder.btnSticker = (Button) row.findViewById(R.id.btnNBPSticker);
                    holder.stickerWidth = holder.btnSticker.getLayoutParams().width;

                    // Group-level arming toggles the item's deletedGroup flag between 0 and 1.
                    holder.imgDelete
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Only the group index is compared. Tapping a group other than
                                    // the last one resets its flag to 0, so this first tap arms
                                    // it, while a second tap on the same group disarms it.
                                    if (delGpos != groupPosition) {
                                        bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                                    }

                                    delGpos = groupPosition;

                                    boolean isDeleteIconClicked = bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0;

                                    if (isDeleteIconClicked) {

                                        bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);

                                    } else {

                                        bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);

                                    }

                                    notifyDataSetChanged();

                                }

                            });

                    final View convertViewTemp = row;

                    holder.imgNavigator
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Confirms only in mode 2 with the group armed. Type-1 groups
                                    // are deleted as a whole; other types go through
                                    // deleteToolChildItem with node type "2".
                                    if (mode == 2 &&
                                            bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {

                                        if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                                            delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();

                                            deleteGroup(convertViewTemp, delGLNo,
                                                    String.valueOf(1), groupPosition);

                                            // The fragment is told at once, while deleteGroup
                                            // removes the list entry only after the 500 ms
                                            // animation.
                                            msgsender.onBookmarkGroupDeleted(groupPosition);

                                        } else {

                                            String delChapterNo = bookmarkDataNodes.get(groupPosition).getChapterNumber();

                                            // String.valueOf turns a null chapter name into the
                                            // text "null" rather than throwing.
                                            String delChapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());

                                            delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();

                                            deleteToolChildItem(convertViewTemp, delChapterNo, delChapterName, delGLNo,
                                                    String.valueOf(2), groupPosition);
                                        }
                                    }
                                }

                            });

                    row.setTag(holder);

                    break;

                default:

                    holder = null;

                    break;
            }

        } else {

            // Recycled group rows get fresh listeners in mode 2 so the captured groupPosition
            // matches this bind.
            holder = ((RowHolder) row.getTag());

            if (mode == 2) {

                holder.imgDelete
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (delGpos != groupPosition) {
                                    bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
                                }

                                delGpos = groupPosition;

                                boolean isDeleteIconClicked = bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0;

                                if (isDeleteIconClicked) {

                                    bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);

                                } else {

                                    bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);

                                }

                                notifyDataSetChanged();

                            }

                        });

                holder.imgNavigator
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (mode == 2 &&
                                        bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {

                                    if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                                        delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
                                        // One "unbookmarked" event is logged for each chapter name
                                        // in the group before the group is deleted.
                                        for (int i=0;i< bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().size();i++) {

                                            analytics.catchOnClickEvent("unbookmarked", "unbookmarked_"+bookmarkDataNodes.get(groupPosition).getGuidelineName()+"_"+bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(i), "bookmarks");
                                        }
                                        // The recycled row passed in as convertView is the view
                                        // that slides out.
                                        deleteGroup(convertView, delGLNo,
                                                String.valueOf(1), groupPosition);

                                        msgsender.onBookmarkGroupDeleted(groupPosition);

                                    } else {

                                        String delChapterNo = bookmarkDataNodes.get(groupPosition).getChapterNumber();

                                        String delChapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());
                                        analytics.catchOnClickEvent("unbookmarked", "unbookmarked", "bookmarks");

                                        delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();

                                        deleteToolChildItem(convertView, delChapterNo, delChapterName, delGLNo,
                                                String.valueOf(2), groupPosition);
                                    }
                                }
                            }

                        });
            }
        }

        // Saved for hideGuidelineBookmarks, which runs at the end of the bind.
        int itemType = bookmarkDataNodes.get(groupPosition).getItemType();

        // Node type 1 always gets the bold title style and a hidden sticker. Node type 2 picks
        // bold or normal from the parent font weight and shows the sticker only for type-1 items.
        // The code after this switch sets the sticker's state again.
        switch (bookmarkDataNodes.get(groupPosition).getNodeType()) {

            case 1:

                holder.btnSticker.setVisibility(View.INVISIBLE);

                // Before Android M only the two-argument setTextAppearance with a Context exists,
                // so the API level picks the overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    holder.txtMainlabel.setTextAppearance(activity, R.style.titlebar_bold_text);
                } else {
                    holder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                }
                break;

            case 2:

                if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                    if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(activity, R.style.titlebar_bold_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(activity, R.style.titlebar_normal_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
                        }
                    }

                    holder.btnSticker.setVisibility(View.VISIBLE);
                } else {
                    holder.btnSticker.setVisibility(View.INVISIBLE);
                    if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(activity, R.style.titlebar_bold_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_bold_text);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            holder.txtMainlabel.setTextAppearance(activity, R.style.titlebar_normal_text);
                        } else {
                            holder.txtMainlabel.setTextAppearance(R.style.titlebar_normal_text);
                        }
                    }
                }

                break;
        }

        // Holder is null only when the mode is not 0, 1 or 2.
        if (holder != null) {
            holder.btnSticker.bringToFront();

            // This decides the sticker's final state: only sticker-enabled type-1 items show it,
            // coloured and at the width from the layout.
            if (bookmarkDataNodes.get(groupPosition).isEnableSticker() &&
                    bookmarkDataNodes.get(groupPosition).getItemType() == 1) {
                int stickerColor = bookmarkDataNodes.get(groupPosition).getStickerColor();
                holder.btnSticker.setBackgroundColor(stickerColor);
                holder.btnSticker.getLayoutParams().width = holder.stickerWidth;
                holder.btnSticker.setVisibility(View.VISIBLE);
            } else {
                // A zero width keeps the invisible sticker from taking space. The width from the
                // layout is restored when the sticker is shown.
                holder.btnSticker.getLayoutParams().width = 0;
                holder.btnSticker.setVisibility(View.INVISIBLE);
            }

            // The text appearance set above changes text styling, so the label colour is set after
            // it.
            holder.txtMainlabel.setText(getGroup(groupPosition).toString());

            int parentDl;

            parentDl = bookmarkDataNodes.get(groupPosition).getParentTxtColor();

            holder.txtMainlabel.setTextColor(parentDl);

            int parentBg = bookmarkDataNodes.get(groupPosition)
                    .getParentBgDrawble();

            row.setBackgroundColor(parentBg);

            // A non-empty family is used as given; weight above 0 selects bold, otherwise normal,
            // and the same rule applies to the default typeface when no family is set.
            if ((bookmarkDataNodes.get(groupPosition).getParentFontFamily() != null)
                    && bookmarkDataNodes.get(groupPosition).getParentFontFamily().length() > 0) {

                if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                    holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getParentFontFamily(),
                            Typeface.BOLD));
                } else {
                    holder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getParentFontFamily(),
                            Typeface.NORMAL));
                }

            } else {
                if (bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0) {
                    holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT,
                            Typeface.BOLD));
                } else {
                    holder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT,
                            Typeface.NORMAL));
                }
            }

            // Unlike child rows, no background array is passed for group headers.
            TextViewBehavior behavior = new TextViewBehavior(getGroup(groupPosition).toString(),
                    null, bookmarkDataNodes.get(groupPosition).getParentFontSize(),
                    bookmarkDataNodes.get(groupPosition).getParentFontWeight(),
                    bookmarkDataNodes.get(groupPosition).getParentFontFamily());
            behavior.setGravity(Gravity.START);

            behavior.apply(activity, holder.txtMainlabel);

            // Group images are picked by the parent colour code; child rows use colorCodeChild.
            final String colorCodeParent = bookmarkDataNodes.get(groupPosition).colorCodeParent;

            plusDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +  appCommonUI.getDesignInformation().getPlusImage(colorCodeParent);

            minusDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +  appCommonUI.getDesignInformation().getMinusImage(colorCodeParent);

            rightDrawable = Constants.getCommonImagesPath(activity)
                    + "/"
                    +  appCommonUI.getDesignInformation().getNextArrowImage(colorCodeParent);

            // Resets the navigator to 20 dp, because a recycled row may still be at wrap-content
            // size from an armed delete state.
            setSizeOfImgNavigator(holder.imgNavigator,false);

            // Modes 0 and 1 pick the same navigator image; mode 1 also sets the horizontal delete
            // icon on a hidden view.
            switch (mode) {

                case 0:

                    holder.imgDelete.setVisibility(View.GONE);

                    // Expanded shows minus, collapsed type-1 shows plus, and anything else shows
                    // the arrow.
                    if (isExpanded) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    } else if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    } else {

                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    }

                    // A group with no children always shows the arrow. For example, an expanded
                    // node-type-2 group first gets minus, then getChildrenCount returns 0 and the
                    // arrow replaces it.
                    if (this.getChildrenCount(groupPosition) == 0) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    }

                    break;

                case 1:

                    holder.imgDelete.setVisibility(View.GONE);

                    if (isExpanded) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    } else if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    } else {

                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    }

                    if (this.getChildrenCount(groupPosition) == 0) {

                        bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                        holder.imgNavigator.setVisibility(View.VISIBLE);

                    }

                    holder.imgDelete.setImageResource(R.drawable.delete_hori);

                    break;

                case 2:

                    holder.imgDelete.setVisibility(View.VISIBLE);
                    // Raw pixel padding of 10, not converted from dp, applied to the label in mode
                    // 2 only.
                    holder.txtMainlabel.setPadding(0x0000000A, 0, 0, 0);


                    // Flag 0 means not armed and uses the same plus, minus and arrow rules as the
                    // other modes; flag 1 shows the delete image at wrap-content size with the
                    // vertical delete icon.
                    if (bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0) {

                        if (isExpanded) {

                            bitmapsHolder.setBitmap(holder.imgNavigator, minusDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);

                        } else {

                            holder.imgDelete.setVisibility(View.VISIBLE);
                            if (bookmarkDataNodes.get(groupPosition).getItemType() == 1) {

                                bitmapsHolder.setBitmap(holder.imgNavigator, plusDrawable);
                                holder.imgNavigator.setVisibility(View.VISIBLE);

                            } else {

                                bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                                holder.imgNavigator.setVisibility(View.VISIBLE);

                            }

                        }

                        if (this.getChildrenCount(groupPosition) == 0) {

                            bitmapsHolder.setBitmap(holder.imgNavigator, rightDrawable);
                            holder.imgNavigator.setVisibility(View.VISIBLE);

                        }

                        holder.imgDelete.setImageResource(R.drawable.delete_hori);

                    } else {

                        bitmapsHolder.setBitmap(holder.imgNavigator, this.deleteImage);

                        setSizeOfImgNavigator(holder.imgNavigator,true);

                        holder.imgNavigator.setVisibility(View.VISIBLE);
                        holder.imgDelete.setImageResource(R.drawable.delete_verti);

                    }

                    break;

            }

            // Runs last so that, when guideline names are hidden, its visibility changes override
            // everything set above.
            hideGuidelineBookmarks(holder, itemType);

        }

        // Rows without a sticker get a 5 dp left padding; sticker rows keep whatever padding the
        // row already had.
        if (!(bookmarkDataNodes.get(groupPosition).isEnableSticker() && bookmarkDataNodes.get(groupPosition).getItemType() == 1)) {

            row.setPadding(Constants.getDpValue(activity,5), 0, 0, 0);

        }

        return row;

    }

    /**
     * When the behaviour hides guideline names, any header whose item type is not 2 collapses:
     * sticker and label go to height zero and all four views are hidden. Type-2 headers get their
     * label back.
     */
    private void hideGuidelineBookmarks(RowHolder holder, int itemType) {

        if (BookmarkBehavior.getInstance(activity).isHideGuidelineName()) {

            if (itemType != 2) {

                holder.btnSticker.setVisibility(View.GONE);
                holder.btnSticker.setHeight(0);
                holder.txtMainlabel.setVisibility(View.GONE);
                holder.txtMainlabel.setHeight(0);
                holder.imgNavigator.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.GONE);

            } else {

                holder.txtMainlabel.setVisibility(View.VISIBLE);
                // TextView.setHeight fixes both minimum and maximum height, so a recycled row
                // collapsed by setHeight(0) needs both limits reset to show its label again.
                holder.txtMainlabel.setMinHeight(0);
                holder.txtMainlabel.setMaxHeight(Integer.MAX_VALUE);

            }
        }
    }

    /**
     * With all ids 0, the list cannot use ids to keep track of rows across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Sizes the navigator either to wrap content for the delete image or to a fixed 20 dp square.
     * The cast requires the navigator's parent to be a RelativeLayout, and the params object is
     * changed in place.
     */
    private void setSizeOfImgNavigator(ImageView imgNavigator, boolean isWrapContent) {

        if(isWrapContent){
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else{
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = Constants.getDpValue(activity,20);
            ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = Constants.getDpValue(activity,20);
        }
    }

    /**
     * Sends the chapter to NotesBookmarksDatabaseHandler.addBookmark with an empty name and the
     * current language. Only when that returns false does the row slide out; after 500 ms the
     * fragment is told if the group has no children left, and the list refreshes.
     */
    private void deleteChildItem(final View view, String delChapterNumber,
                                 String delGLNo, String nodeTypeFile, final int groupPosition) {

        boolean istracked = NotesBookmarksDatabaseHandler
                .getInstance(
                        activity)
                .addBookmark(
                        delChapterNumber,
                        "",
                        delGLNo,
                        nodeTypeFile,
                        Constants.LANGUAGE_NAME);

        if (!istracked) {

            animateDeletedView(view, new Runnable() {

                @Override
                public void run() {

                    // The caller has already removed the child from the lists, so a group that had
                    // one child counts 0 here.
                    if (BookmarksListAdapter.this.getChildrenCount(groupPosition) == 0) {

                        deletemsgsender.onBookmarkChildDeleted();

                    }

                    notifyDataSetChanged();

                }

            });

        }

    }

    /**
     * Sends the chapter number, name and guideline ID to addBookmark with node type "2". When it
     * returns false, the row slides out and then the whole group entry is removed from the list.
     */
    private void deleteToolChildItem(final View view, String delChapterNo,
                                     String delChapterName, String delGLNo, String nodeTypeFile, final int groupPosition) {

        boolean istracked = NotesBookmarksDatabaseHandler
                .getInstance(
                        activity)
                .addBookmark(
                        delChapterNo,
                        delChapterName,
                        delGLNo,
                        String.valueOf(2),
                        Constants.LANGUAGE_NAME);

        if (!istracked) {

            animateDeletedView(view, new Runnable() {

                @Override
                public void run() {

                    // The entry is removed by the index captured at click time, 500 ms later, so
                    // it assumes no other change to the list has shifted that index in between.
                    bookmarkDataNodes.remove(groupPosition);

                    // An empty list after the removal is reported through the same callback used
                    // when a group runs out of children.
                    if (BookmarksListAdapter.this.bookmarkDataNodes.size() == 0) {

                        deletemsgsender.onBookmarkChildDeleted();

                    }

                    notifyDataSetChanged();

                }

            });

        }

    }

    /**
     * Asks the database to drop every bookmark for the guideline with the given node type and
     * language, and continues only when at least one row was deleted.
     */
    private void deleteGroup(final View view, String delGLNo,
                             String nodeTypeFile, final int groupPosition) {

        int deletedItemCount = NotesBookmarksDatabaseHandler
                .getInstance(
                        activity)
                .deleteBookmarkGroup(delGLNo, nodeTypeFile,
                        Constants.LANGUAGE_NAME);

        if (deletedItemCount > 0) {

            animateDeletedView(view, new Runnable() {

                @Override
                public void run() {

                    // After the slide-out the group entry is removed by its captured index; when
                    // none remain the fragment is told, and the list redraws.
                    bookmarkDataNodes.remove(groupPosition);

                    if (bookmarkDataNodes.size() == 0) {

                        deletemsgsender.onBookmarkChildDeleted();

                    }

                    notifyDataSetChanged();

                }

            });

        }

    }

    /**
     * View holder stored in each row's tag, so recycled rows reuse their looked-up views;
     * stickerWidth is only filled for group rows.
     */
    static class RowHolder {
        TextView txtMainlabel;
        ImageView imgNavigator;
        ImageView imgDelete;
        Button btnSticker;
        int stickerWidth;
    }

    /**
     * Slides a row right by the full screen width over 500 ms; on a screen 1080 px wide,
     * translationX goes from 0 to 1080. The row's tag must be a RowHolder, because its navigator
     * is hidden first so no arrow or delete image stays visible.
     */
    private void animateDeletedView(final View view, final Runnable postAnimationTask) {

        float destination = (float) activity.getResources().getDisplayMetrics().widthPixels;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, destination).setDuration(500L);

        RowHolder tag = (RowHolder) view.getTag();

        tag.imgNavigator.setVisibility(View.GONE);

        // Ending or cancelling puts translationX back to 0, so a recycled row does not appear
        // shifted off-screen.
        animator.addListener(new FragmentAnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {

                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0f);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                ((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0f);

            }

        });

        // The delete step runs from a delayed post timed to the animation's length, not from the
        // animator listener, so it is started even though the animation is only cancelled.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {

                postAnimationTask.run();
            }

        }, animator.getDuration());

        animator.start();

    }

    /**
     * Called with the group index when a group is deleted or its last child is removed.
     */
    public interface OnBookmarkGroupDeleteInterface {
        void onBookmarkGroupDeleted(int groupPosition);
    }

    /**
     * Called with no arguments when a group has no children left or the whole bookmark list is
     * empty.
     */
    public interface OnBookmarkChildDeleteInterface {
        void onBookmarkChildDeleted();
    }

}
