package org.zenmeto.bb_modules.history;

import android.content.Context;

import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.FullListException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.FolderViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ProductPageHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * A manager class for the history feature.
 */
public class HistoryManager {

	private HistoryList list;
	private final Context context;
	private HistoryBase Pointer;
	/**
	 * Created by the first getInstance call; the multilingual flag and context of later calls are
	 * ignored.
	 */
	private static HistoryManager instance;
	private final boolean WithoutInstance = true;
	private final boolean multilingual;
	private boolean saveOnHistoryBakOfOnPause;
	private boolean SaveOnHistoryBack;
	private boolean InfoViewTurn;

	/**
	 * Initiate a history manager using the default database saving/loading
	 * strategy.
	 * 
	 * @param context
	 */
	private HistoryManager(Context context) {
		this.context = context;
		multilingual = false;
		list = new HistoryList();
		Pointer = list.Head;
	}

	/**
	 * Initiate a history manager.
	 * 
	 * @param context
	 * @param multilingual
	 */
	private HistoryManager(Context context, boolean multilingual) {
		this.context = context;
		this.multilingual = multilingual;

		list = new HistoryList();
		Pointer = list.Head;

	}

	/**
	 * Get the shared history manager, creating it with the given multilingual
	 * setting on first use.
	 * 
	 * @param context
	 * @param multilingual
	 */
	public static HistoryManager getInstance(Context context, boolean multilingual) {

		if (instance == null)
			instance = new HistoryManager(context, multilingual);
		return instance;

	}

	/**
	 * Get the shared history manager, creating it with the default database
	 * saving/loading strategy on first use.
	 * 
	 * @param context
	 */
	public static HistoryManager getInstance(Context context) {
		if (instance == null)
			instance = new HistoryManager(context);
		return instance;

	}

	private void save(HistoryBase b) {

		// An empty list skips the pointer repositioning and duplicate removal, since there is
		// nothing to compare against.
		if (list.getSize() < 1) {
			try {
				list.add(b);
			} catch (FullListException e) {
				try {
					list.removeOldest();
					list.add(b);
				} catch (Exception e1) {
					LogCatManager.printLog(e1);
				}
				LogCatManager.printLog(e);
			}
		} else {
			// When the pointer is strictly between head and tail, a node behind it is moved to the
			// end before the new entry is appended, so the current view follows older entries.
			// Pointers on type SEARCH_INDEX or SEARCH_FULL_TEXT are not moved; the pointer drops back to the node before
			// the tail instead.
			if (list.Tail != Pointer && list.Head != Pointer) {
				if (!list.isLast(Pointer)) {
					// search nodes are not moved, the pointer goes back to the last node instead
					if (Pointer.getType() != HistoryBase.SEARCH_INDEX
							&& Pointer.getType() != HistoryBase.SEARCH_FULL_TEXT)
						list.moveToEnd(Pointer);
					else
						Pointer = list.Tail.Previous;
				}
				// Any entry equal to the new one is dropped first, so each view occurs at most
				// once in the list; the pointer steps off an equal-typed node that this may unlink.
				if (Pointer.getType() == b.getType())
					Pointer = Pointer.Next;
				list.removeDuplicate(b);
				try {
					list.add(b);
				} catch (FullListException e) {
					try {
						list.removeOldest();
						list.add(b);
					} catch (Exception e1) {
						LogCatManager.printLog(e1);
					}
				}

			} else {
				try {

					list.removeDuplicate(b);
					list.add(b);

				} catch (FullListException e) {
					try {
						list.removeOldest();
						list.add(b);
					} catch (Exception e1) {
						LogCatManager.printLog(e1);
					}
				}
			}

		}
		if (!saveOnHistoryBakOfOnPause) {
			// Unless an onPause-triggered save is flagged, the pointer moves to the node after the
			// one just added, or onto that node itself when SaveOnHistoryBack is set.
			Pointer = b.Next;
			if (SaveOnHistoryBack)
				Pointer = b;
		}
		// Both flags last for one save only and are cleared even when the add failed, so callers
		// must set them again before each save that needs them.
		saveOnHistoryBakOfOnPause = false;
		SaveOnHistoryBack = false;
	}

	/**
	 * Save a history node in the manager list. For certain view ids, other means
	 * for saving them have been overridden, due to their complexity.
	 * 
	 * @param data
	 * @throws RepeatedEntryException
	 */
	public void saveHistory(HistoryBase data) throws RepeatedEntryException {


		// The pointer can be null before the first save; starting at the tail keeps the getType()
		// calls in the typed save methods from failing.
		if (Pointer == null)
			Pointer = list.Tail;

		// The case labels pick the overload by type id, and each cast must match the class the
		// caller built for that id, or a ClassCastException is thrown. Types not listed go
		// straight to the generic save.
		switch (data.getType()) {
		case HistoryBase.HOME_SCREEN:
			// A home screen save always leaves the pointer on the tail, whatever save(HistoryBase)
			// set it to.
			save((HomeScreenHistoryPiece) data);
			Pointer = list.Tail;
			break;
		case HistoryBase.TOC_CONTENT:
		case HistoryBase.TOC_TOOL:
			save(data);
			break;
		case HistoryBase.SEARCH_INDEX:
		case HistoryBase.SEARCH_FULL_TEXT:
		case HistoryBase.DUAL_SEARCH:
			save((SearchHistoryPiece) data);
			break;
		case HistoryBase.NOTES:
		case HistoryBase.BOOKMARKS:
			save((NotesBookmarksHistoryPiece) data);
			break;
		case HistoryBase.INFO_VIEW:
		case HistoryBase.INFO_VIEW_SETTING:
		case HistoryBase.INFO_VIEW_IMPRESSUM:
		case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
		case HistoryBase.INFO_VIEW_SUPPORT:
		case HistoryBase.INFO_VIEW_BBI_TOOLS:
		case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
		case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
		case HistoryBase.INFO_VIEW_HOWTOUSE:
		case HistoryBase.INFO_VIEW_GLOSSAR:
		case HistoryBase.INFO_VIEW_MEMBER:
		case HistoryBase.INFO_VIEW_CALENDAR:
		case HistoryBase.INFO_VIEW_NEWS_TOOL:
		case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
		case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
			save((InfoviewHistoryPiece) data);
			break;
		case HistoryBase.CONTENT_VIEW_CONTENT:
		case HistoryBase.CONTENT_VIEW_TOOL:
			save((ContentViewHistoryPiece) data);
			break;
		case HistoryBase.PRODUCT_PAGE:
			save((ProductPageHistoryPiece) data);
			break;
		case HistoryBase.GET_MORE_GL:
			save((GetMoreGLHistoryPiece) data);
			break;
		default:
			save(data);
		}

	}

	private void saveNewsToolContent(InfoviewHistoryPiece b) throws RepeatedEntryException {

		NewsContentHistoryData data = ((NewsContentHistoryData) b.getDataNode());
		// News entries without an id are dropped without saving.
		if (data.getNewsId() == null)
			return;
		// When the pointer is on type TAIL, the node before it is the one compared. A repeat there
		// is rejected without moving the pointer.
		if (Pointer.getType() == HistoryBase.TAIL && Pointer.Previous.getType() == b.getType()) {

			HistoryBase pointer = Pointer.Previous;
			NewsContentHistoryData d = ((NewsContentHistoryData) ((InfoviewHistoryPiece) pointer).getDataNode());

			if (d.getNewsId() != null && d.getNewsId().equals(data.getNewsId())) {
				throw new RepeatedEntryException();
			}
		} else if (Pointer.getType() == b.getType()) {

			// The same news item is opened again from the pointer. It is copied to the end if any
			// node of another type sits between the pointer and the tail; otherwise the pointer
			// only jumps to the end. Either way the save is rejected.
			if (((NewsContentHistoryData) ((InfoviewHistoryPiece) Pointer).getDataNode()).getNewsId().equals(data.getNewsId()))
			{


				if (viewExistsOtherThanViewBeforeTail(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT)) {
					Pointer = list.copyToEnd(Pointer);
				} else {
					goToEnd();
				}
				throw new RepeatedEntryException();

			}

		}

		save((HistoryBase) b);
	}

	/**
	 * @param data
	 */
	public void save(HomeScreenHistoryPiece data) throws RepeatedEntryException {
		// Stepping past an equal-typed node before removing duplicates keeps the pointer off a
		// node that removeDuplicate may unlink.
		if (Pointer.getType() == data.getType()) {

			Pointer = Pointer.Next;

		}

		list.removeDuplicate(data);

		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}


		// If the pointer is the last entry and already of this type, nothing new is stored: the
		// pointer goes to the tail and the call throws.
		if (list.isLast(Pointer) && Pointer.getType() == data.getType()) {
			Pointer = list.Tail;
			throw new RepeatedEntryException(data.toString());
		}
		save((HistoryBase) data);
	}

	/**
	 * @param data
	 * @throws RepeatedEntryException
	 */
	public void save(FolderViewHistoryPiece data) throws RepeatedEntryException {

		if (Pointer.getType() == data.getType()) {
			Pointer = Pointer.Next;
		}

		list.removeDuplicate(data);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer) && Pointer.getType() == data.getType()) {

			Pointer = list.Tail;
			throw new RepeatedEntryException(data.toString());
		}

		save((HistoryBase) data);
	}

	/**
	 * @param data
	 * @throws RepeatedEntryException
	 */
	private void save(GetMoreGLHistoryPiece data) throws RepeatedEntryException {
		if (Pointer.getType() == data.getType()) {
			Pointer = Pointer.Next;
		}

		list.removeDuplicate(data);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer) && Pointer.getType() == data.getType()) {
			Pointer = list.Tail;
			throw new RepeatedEntryException(data.toString());
		}
		save((HistoryBase) data);
	}

	/**
	 * Save a search history piece in the internal history manager.
	 * 
	 * @param data
	 */
	public void save(SearchHistoryPiece data) throws RepeatedEntryException {
		if (Pointer.getType() == HistoryBase.TAIL)
			Pointer = Pointer.Previous;

		// A search that directly follows an equal-typed last entry replaces that entry instead of
		// being added beside it.
		if (list.isLast(Pointer) && Pointer.getType() == data.getType()) {

			list.remove(Pointer);
			save((HistoryBase) data);
		} else {

			list.removeDuplicate(data);
			save((HistoryBase) data);
		}
	}

	/**
	 * @param data
	 * @throws RepeatedEntryException
	 */
	private void save(ProductPageHistoryPiece data) throws RepeatedEntryException {

		if (Pointer.getType() == HistoryBase.TAIL)
			Pointer = Pointer.Previous;

		if (data.equals(Pointer))
			throw new RepeatedEntryException(data.toString());

		save((HistoryBase) data);
	}

	/**
	 * @param data
	 * @throws RepeatedEntryException
	 */
	public void save(NotesBookmarksHistoryPiece data) throws RepeatedEntryException {

		// The pointer's own node is kept, so the later type check can update it in place.
		list.removeDuplicateExciptPointer(data, Pointer);

		if (Pointer.getType() == HistoryBase.TAIL)
			Pointer = Pointer.Previous;

		// Equal type at the pointer only updates the tab type; no new node is added.
		if (Pointer.getType() == data.getType()) {

			((NotesBookmarksHistoryPiece) Pointer).setTabType(data.getTabType());
			Pointer = list.Tail;

		} else {

			save((HistoryBase) data);
		}

	}

	/**
	 * @param data
	 * @throws RepeatedEntryException
	 */
	public void save(ContentViewHistoryPiece data) throws RepeatedEntryException {

		// A content view without an HTML page is ignored.
		if (data.getHtmlPage() == null) {
			return;
		}
		if (Pointer.getType() == HistoryBase.TAIL && Pointer.Previous.getType() == data.getType()) {

			if ((((ContentViewHistoryPiece) Pointer.Previous).getHtmlPage()) != null && (((ContentViewHistoryPiece) Pointer.Previous).getHtmlPage()).equals(data.getHtmlPage())
					&& ((ContentViewHistoryPiece) Pointer.Previous).isPdfVisible() == data.isPdfVisible()) {


				throw new RepeatedEntryException();

			}
		} else if (Pointer.getType() == data.getType()) {

			// The same page in the same PDF state is a repeat. It is copied to the end only when a
			// non-content view lies between it and the tail.
			if (((ContentViewHistoryPiece) Pointer).getHtmlPage().equals(data.getHtmlPage()) && ((ContentViewHistoryPiece) Pointer).isPdfVisible() == data.isPdfVisible()) {


				if (viewExistsOtherThanContentViewBeforeTail()) {

					Pointer = list.copyToEnd(Pointer);
				}

				throw new RepeatedEntryException();

			}

		}
		save((HistoryBase) data);

	}

	/**
	 * Save a history piece in the history manager internal list.
	 * 
	 * @param b
	 * @throws RepeatedEntryException
	 */
	public void save(InfoviewHistoryPiece b) throws RepeatedEntryException {

		if (b.getType() == HistoryBase.INFO_VIEW) {
			InfoViewTurn = true;
		} else if (b.getType() == HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT) {
			saveNewsToolContent(b);
			return;
		}

		if (Pointer.getType() == HistoryBase.TAIL) {

			Pointer = Pointer.Previous;

			if (Pointer.getType() == b.getType()) {

				// Type INFO_VIEW_MULTI_PAGE_IMPRESSUM entries are only repeats when their numTree matches too, so several of
				// them with different trees can stand next to each other.
				if (b.getType() != HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
					Pointer = list.Tail;
					throw new RepeatedEntryException(b.toString());

				} else {
					InfoviewHistoryPiece c = (InfoviewHistoryPiece) Pointer;
					if (c.getNumTree() != null && c.getNumTree().equals(b.getNumTree())) {
						Pointer = list.Tail;
						throw new RepeatedEntryException(b.toString());

					}
				}

			}
		}

		// Type INFO_VIEW_MULTI_PAGE_IMPRESSUM keeps earlier copies in the list; other types have their older copy removed and
		// the pointer reset to the tail.
		if (b.getType() != HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
			list.removeDuplicate(b);
			Pointer = list.Tail;
		}

		// A type INFO_VIEW_NEWS_TOOL entry equal to the pointer's node takes that node's links and replaces it in
		// place instead of being appended.
		if ((b.getType() == HistoryBase.INFO_VIEW_NEWS_TOOL) && (b.equals(Pointer))) {
			b.copyRef(Pointer);
			Pointer = b;
			Pointer = Pointer.Next;
		} else {

			save((HistoryBase) b);

		}




	}

	/**
	 * save History in database using the standard mechanism.
	 * 
	 * @throws EmptyHistoryException
	 */
	public void saveHistoryInDatabase() throws EmptyHistoryException {

		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		// Head is never a real entry, so an empty history is one whose head links to the tail.
		if (list.Head.Next == list.Tail)
			throw new EmptyHistoryException();
		db.saveHistory(list.Head.Next);

	}

	/**
	 * Save a multilingual history database.
	 * 
	 * @param lang
	 * @throws EmptyHistoryException
	 */
	public void saveHistoryInDatabase(String lang) throws EmptyHistoryException {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		if (list.Head.Next == list.Tail)
			throw new EmptyHistoryException();
		db.saveHistory(list.Head.Next, multilingual, lang);

	}

	/**
	 * Update the history list using the standard database loading mechanism.
	 */
	public void loadHistory() {

		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		try {
			db.getHistory(this);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Load a multilingual history list.
	 * 
	 * @param lang
	 */
	public void loadHistory(String lang) {

		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);

		try {
			// The pointer is reset before clearing so it never refers to a node of the discarded
			// list while entries are reloaded.
			Pointer = list.Head;
			clear();
			db.getHistory(this, multilingual, lang);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}

	}

	/**
	 * Remove all occurrences from history nodes taken from the params. Remove the relevant nodes according to: 1- GL_CONTENT view and other tool views which are related to this GL. 2- The table of content of that GL. 3- The landing page of that GL.
	 * 
	 * @param glId
	 * @return the number of removed nodes
	 */
	public int removeGlHistory(String glId) {

		int count = 0;
		HistoryBase current = list.Tail;

		// The scan walks back from the tail and stops at a null link or at a type HEAD node. Each
		// step moves current before unlinking the match, so the walk never follows a removed node.
		while (current != null && current.getType() != HistoryBase.HEAD) {

			if (current.getType() == HistoryBase.CONTENT_VIEW_CONTENT
					|| (!ToolsViewBehaviour.getInstance(context).isAccessToolsFromNonDownloadedGLs() && current.getType() == HistoryBase.CONTENT_VIEW_TOOL)) {

				ContentViewHistoryPiece temp = (ContentViewHistoryPiece) current;
				if (temp.getGuidelineId().equals(glId)) {

					current = current.Previous;
					list.remove(temp);
					count++;
				} else
					current = current.Previous;

			} else if (current.getType() == HistoryBase.TOC_CONTENT
					|| current.getType() == HistoryBase.TOC_TOOL) {
				// For type TOC_CONTENT and TOC_TOOL the guideline id comes from the data node, not from the
				// piece itself.
				TocHistoryPiece t = (TocHistoryPiece) current.getDataNode();
				if (t.id != null && t.id.equals(glId)) {
					HistoryBase matched = current;
					current = current.Previous;
					list.remove(matched);
					count++;
				} else
					current = current.Previous;

			} else if (current.getType() == HistoryBase.LANDING_PAGE_HOME) {
				LandingPageHistoryDataNode n = (LandingPageHistoryDataNode) current.getDataNode();
				if (n != null && n.getGuidelineId().equals(glId)) {
					HistoryBase matched = current;
					current = current.Previous;
					list.remove(matched);
					count++;
				} else
					current = current.Previous;
			} else {
				current = current.Previous;
			}

		}

		return count;
	}

	/**
	 * Remove all occurrences from history nodes taken from the params. Remove the relevant nodes according to: 1- Content view for this tool.
	 * 
	 * @param path
	 * @return the number of removed nodes
	 */
	public int removeToolHistory(String path) {

		int count = 0;
		HistoryBase current = list.Tail;

		while (current != null && current.getType() != HistoryBase.HEAD) {
			if (current.getType() == HistoryBase.CONTENT_VIEW_CONTENT || (!ToolsViewBehaviour.getInstance(context).isAccessToolsFromNonDownloadedGLs() && current.getType() == HistoryBase.CONTENT_VIEW_TOOL)) {

				ContentViewHistoryPiece temp = (ContentViewHistoryPiece) current;
				if (temp.getHtmlPage().equals(path)) {

					current = current.Previous;
					list.remove(temp);
					count++;
				} else
					current = current.Previous;

			} else
				current = current.Previous;

		}

		return count;
	}

	/**
	 * Removes all history node from the non-multilingual history.
	 */
	public void flush() {

		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);

		db.flush();

		clear();
		// A fresh list replaces the cleared one, and the pointer returns to its head so no stale
		// node stays reachable.
		list = new HistoryList();
		Pointer = list.Head;
	}

	/**
	 * Removes all history node from the multilingual history.
	 * 
	 * @param language
	 */
	public void flush(String language) {

		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		
		db.flush(language);
		list = new HistoryList();
		clear();
		Pointer = list.Head;
	}

	public void clear() {
		list.clearList();
	}

	/**
	 * Init the pointer with the tail, if it was not initialized previously.
	 */
	private void resetPointer() {
		if (Pointer == null)
			Pointer = list.Tail;
	}

	/**
	 * Returns the node previous to the current node pointed to by the current pointer. If the pointer corresponds to the first node of the list an exception will be thrown.
	 * 
	 * @throws FirstElementReachedException
	 * @throws EmptyHistoryException
	 */
	public HistoryBase previous() throws FirstElementReachedException, EmptyHistoryException {
		resetPointer();
		// A pointer on type HEAD means there is nothing to step to.
		if (Pointer.getType() == HistoryBase.HEAD)
			throw new EmptyHistoryException();
		if (list.isFirst(Pointer))
			throw new FirstElementReachedException();
		Pointer = Pointer.Previous;

		return Pointer;
	}

	/**
	 * Returns the node next to the current node pointed to by the current pointer. If the pointer corresponds to the last node in the list, an exception will be thrown. If the pointer is pointing to the history start using for an empty list an exception will be thrown.
	 * 
	 * @throws LastElementReachedException
	 * @throws EmptyHistoryException
	 */
	public HistoryBase next() throws LastElementReachedException, EmptyHistoryException {
		resetPointer();
		if (Pointer.getType() == HistoryBase.HEAD)
			throw new EmptyHistoryException();

		// The tail is checked by reference as well as through isLast, so both end positions stop
		// forward movement.
		if (list.Tail == Pointer)
			throw new LastElementReachedException();

		if (list.isLast(Pointer))
			throw new LastElementReachedException();

		Pointer = Pointer.Next;

		return Pointer;
	}

	public boolean hasPrevious() {
		resetPointer();
		if (list.isFirst(Pointer))
			return false;
		return true;
	}

	public boolean hasNext() {
		resetPointer();
		if (list.isLast(Pointer))
			return false;
		return true;
	}

	public void goToEnd() {
		// The node before the tail is the last reachable entry, which suggests the tail itself is
		// not one.
		Pointer = list.Tail.Previous;
	}

	/**
	 * Returns true when any node after the pointer and before the tail is not type CONTENT_VIEW_CONTENT or CONTENT_VIEW_TOOL. If
	 * the pointer is the node just before the tail, the answer is false.
	 */
	private boolean viewExistsOtherThanContentViewBeforeTail() {

		HistoryBase b = Pointer;
		while (b.Next != list.Tail) {

			b = b.Next;
			if (b.getType() != HistoryBase.CONTENT_VIEW_CONTENT &&  b.getType() != HistoryBase.CONTENT_VIEW_TOOL)
				return true;
		}

		return false;
	}

	/**
	 * Same scan as above, for a single given type.
	 */
	private boolean viewExistsOtherThanViewBeforeTail(int type) {

		HistoryBase b = Pointer;

		while (b.Next != list.Tail) {

			b = b.Next;

			if (b.getType() != type)
				return true;
		}

		return false;
	}

	/**
	 * @return the saveOnHistoryBakOfOnPause
	 */
	public boolean isSaveOnHistoryBakOfOnPause() {
		return saveOnHistoryBakOfOnPause;
	}

	/**
	 * @param saveOnHistoryBakOfOnPause
	 *            the saveOnHistoryBakOfOnPause to set
	 */
	public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
		this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
	}

	/**
	 * @return the SaveOnHistoryBack
	 */
	public boolean isSaveOnHistoryBack() {
		return SaveOnHistoryBack;
	}

	/**
	 * @param SaveOnHistoryBack the SaveOnHistoryBack to set
	 */
	public void setSaveOnHistoryBack(boolean SaveOnHistoryBack) {
		this.SaveOnHistoryBack = SaveOnHistoryBack;
	}

}
