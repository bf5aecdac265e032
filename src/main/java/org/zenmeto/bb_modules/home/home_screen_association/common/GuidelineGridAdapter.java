/*
 * Splits the downloaded guidelines of one subject area, or of all areas when no id is given, into
 * pages that hold at most a given number of icons. It also adds one page-indicator view per page
 * to the given layout. The paged drag-and-drop grid calls back through PagedDragDropGridAdapter to
 * read items, build icon views, swap items within a page, move them to a neighbouring page and
 * delete them. Moves also redraw the indicators so that the target page is highlighted. Pages are
 * built once in the constructor and their count never changes afterwards, which keeps indicator
 * child i matched to page i.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

public class GuidelineGridAdapter  implements PagedDragDropGridAdapter {

    /**
     * Told about a deletion before the item leaves its page; it receives the item's guideline id
     * and this adapter.
     */
    public interface MsgSender {

        void onItemDeleted(final String id, GuidelineGridAdapter aGuidelineGridAdapter);
    }

    private final AppCompatActivity context;
    private final LinearLayout pagerButtons;

    /**
     * Fixed at construction. When it is false, deleteItem does nothing.
     */
    public final boolean isIconDeleteAllowed;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Pages in display order; page index p matches child p of pagerButtons.
     */
    private final List<Page> pages;
    private final MsgSender msgSender;

    @SuppressLint("InflateParams")
    public GuidelineGridAdapter(
            final MsgSender aMsgSender,
            final Context context,
            final LinearLayout pagerButtons, final String subjectAreaId,
            final int maxIcons2Show, final String whichFolderBitmap,
            final boolean isIconDeleteAllowed) {

        // The context must be an AppCompatActivity, because it is cast here.
        this.context = (AppCompatActivity) context;
        this.isIconDeleteAllowed = isIconDeleteAllowed;
        this.pagerButtons = pagerButtons;
        this.msgSender = aMsgSender;

        pages = new ArrayList<>();

        bitmapsHolder = Constants.getBitmapsHolder(this.context);

        ArrayList<GuidelineItem> guidelineItems;

        // A null subject area id loads every downloaded guideline instead of one area's list.
        if (subjectAreaId != null) {
            guidelineItems = HomeScreenDatabaseHandler.getInstance(this.context).getGuidelinesFromSA(subjectAreaId);
        } else {
            guidelineItems = HomeScreenDatabaseHandler.getInstance(this.context).getAllDownloadedGuidelines();
        }

        Page page = new Page();
        List<Item> items = new ArrayList<>();

        // Even with no guidelines, one empty page is added, so at least one indicator exists. If
        // any step throws, the stack trace is printed and the pages already closed are kept,
        // without the unfinished last one.
        try {
            for (int i = 0; i < guidelineItems.size(); i++) {

                GuidelineItem guidelineItem = guidelineItems.get(i);

                // Guidelines not downloaded are skipped, but the loop index i still counts them,
                // so item ids follow the database list position, while page breaks follow the
                // number of shown items.
                if (guidelineItem.isDownloaded) {

                    String currentGLName = guidelineItem.getProductName();
                    String downloadedHomeIconPath = guidelineItem.getIconName();
                    String productID = guidelineItem.getGuidelineID();

                    String guidelineFolderDrawableBitmapPath = DrawableManager.getGuidelineFolderDrawableBitmapPath(
                            this.context,
                            guidelineItem.getGuidelineID(),
                            downloadedHomeIconPath,
                            whichFolderBitmap,
                            new MainActivity());



                    int guidelinePositionOnHomeScreen = guidelineItem.getPositionOnHomeScreen();

                    // The item id is the guideline's position in the database list. The type
                    // "GuidelineFolder" is later joined into the view's tag.
                    items.add(new Item(i, productID, currentGLName, 0, guidelineFolderDrawableBitmapPath, "GuidelineFolder", guidelinePositionOnHomeScreen));

                    // Closes a page once it holds maxIcons2Show items, unless it is the last
                    // element, so no empty trailing page is made. With 8 per page and 20
                    // guidelines, pages hold indices 0-7, 8-15, 16-19.
                    if ((items.size() >= maxIcons2Show) && (guidelineItems.size() - i > 1)) {
                        page.setItems(items);
                        pages.add(page);
                        page = new Page();
                        items = new ArrayList<>();
                        items.clear();
                    }
                }
            }

            page.setItems(items);
            pages.add(page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One indicator view is inflated per page, in page order, with no parent, so each view is
        // attached only by addView.
        for (int i = 0; i < pages.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = inflater.inflate(R.layout.page_indicator, null);

            this.pagerButtons.addView(mView);
        }
    }

    public int pageCount() {
        return pages.size();
    }

    /**
     * Returns an empty list for a page index past the end rather than throwing. A negative p still
     * reaches pages.get and throws.
     */
    public List<Item> itemsInPage(int p) {
        if (pages.size() > p) {
            return pages.get(p).getItems();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Builds a new ImageView on every call, with no reuse. The tag joins the type and the
     * guideline id with "#", so a guideline folder with id "12" is tagged "GuidelineFolder#12".
     */
    public View view(int page, int position) {
        final ImageView view1 = new ImageView(context);
        Item currItem = getItem(page, position);

        bitmapsHolder.setBitmapWithoutBound(view1, currItem.getBitmap());
        view1.setPadding(3, 5, 3, 15);

        view1.setTag(currItem.getType() + "#" + currItem.getItemRealID());

        return view1;
    }

    /**
     * Throws IndexOutOfBoundsException when position is past the page's items. This includes any
     * position on a page past the end, which yields an empty list.
     */
    private Item getItem(int page, int position) {
        return itemsInPage(page).get(position);
    }

    public int itemCountInPage(int p) {
        return itemsInPage(p).size();
    }

    /**
     * Logs each page index, followed by the ids of the items on that page.
     */
    public void printLayout() {
        int i = 0;
        for (Page page : pages) {
            Log.d("Page", Integer.toString(i++));
            for (Item item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private Page getPage(int p) {
        return pages.get(p);
    }

    public void swapItems(int page, int from, int to) {
        getPage(page).swapItems(from, to);
    }

    /**
     * Does nothing on the first page. Otherwise it removes the item from its page, adds it to the
     * previous page and marks the previous page's indicator active.
     */
    public void moveItemToPreviousPage(int page, int position) {
        if (page - 1 >= 0) {
            Page currentPage = getPage(page);
            Item item = currentPage.removeItem(position);
            getPage(page - 1).addItem(item);
            setPager(page - 1);
        }
    }

    /**
     * Marks the indicator for pageIndex active and every other indicator passive. The active
     * background must be set before it is read back, because that drawable is cast to
     * GradientDrawable and tinted with the first background color of the design's main bar. With a
     * single page, its only indicator is hidden.
     */
    private void setPager(int pageIndex) {

        if (pageCount() == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < pageCount(); i++) {
            if (pageIndex == i) {
                pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                GradientDrawable shape = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();

                ViewBehavior viwHndlr = AppCommonUI.getInstance(context).getDesignInformation().getNavigationComponent().get("mainBar");
                shape.setColor((viwHndlr.getBgColor())[0]);

            } else
                pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
        }
    }

    /**
     * Mirrors moveItemToPreviousPage: it does nothing on the last page, and otherwise moves the
     * item to the next page and highlights that page.
     */
    public void moveItemToNextPage(int page, int position) {
        if (page + 1 < pageCount()) {
            Page currentPage = getPage(page);
            Item item = currentPage.removeItem(position);
            getPage(page + 1).addItem(item);
            setPager(page + 1);
        }
    }

    /**
     * Nothing happens when deletion is not allowed. Otherwise the listener is called first, while
     * the item is still on its page, and only then is the item removed.
     */
    public void deleteItem(int page, int position) {
        if (isIconDeleteAllowed) {
            Item item = getItem(page, position);
            msgSender.onItemDeleted(item.getItemRealID(), this);
            getPage(page).deleteItem(position);
        }
    }

    @Override
    public void setGridinEditMode(boolean isEditModeOn) {

    }

    @Override
    public int rowCount() {
        return -1;
    }

    @Override
    public void setPagerIndex(int index) {
        setPager(index);
    }

    @Override
    public boolean giveAllowingIconDeleteState() {
        return this.isIconDeleteAllowed;
    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
