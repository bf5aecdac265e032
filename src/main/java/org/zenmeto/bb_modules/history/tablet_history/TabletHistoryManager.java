/*
 * Holds the app's single tablet history: one list of pieces plus a Pointer to the current
 * position, created by the first getInstance call and reused afterwards. previous and next move
 * the Pointer and report the ends through exceptions. save appends a piece after removing
 * same-kind pieces, evicts the oldest when the list is full, then moves the Pointer. Two flags set
 * before save change where the Pointer lands, and save clears both. flush empties the stored
 * history through the database handler and starts a fresh list.
 */
package org.zenmeto.bb_modules.history.tablet_history;

import android.content.Context;

import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.FullListException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

public class TabletHistoryManager {

    /**
     * Later getInstance calls return this object and ignore their arguments, so the first caller's
     * context and multilingual value stay in effect.
     */
    private static TabletHistoryManager instance = null;
    private final Context context;
    private final boolean multilingual;
    private final boolean WithoutInstance = true;
    private TabletHistoryList list;

    /**
     * When true, the next save leaves Pointer where it was; save resets it to false.
     */
    private boolean saveOnHistoryBakOfOnPause=false;

    public boolean isSaveOnHistoryBack() {
        return SaveOnHistoryBack;
    }

    public void setSaveOnHistoryBack(boolean saveOnHistoryBack) {
        this.SaveOnHistoryBack = saveOnHistoryBack;
    }

    public boolean isSaveOnHistoryBakOfOnPause() {
        return saveOnHistoryBakOfOnPause;
    }

    public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
        this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
    }

    /**
     * When true and the on-pause flag is false, the next save leaves Pointer on the saved piece
     * instead of past it.
     */
    private boolean SaveOnHistoryBack=false;

    private boolean InfoViewTurn = false;

    /**
     * Starts on Head, which previous and next report as an empty history; resetPointer turns null
     * into Tail.
     */
    private TabletHistoryPiece Pointer;

    private TabletHistoryManager(Context context) {
        this.context = context;
        this.multilingual = false;
        this.list = new TabletHistoryList();
        this.Pointer = list.Head;

    }


    private TabletHistoryManager(Context context, boolean multilingual) {
        this.context = context;
        this.multilingual = multilingual;
        this.list = new TabletHistoryList();
        this.Pointer = list.Head;

    }


    public static TabletHistoryManager getInstance(Context context,
                                           boolean multilingual) {

        if (instance == null)
            instance = new TabletHistoryManager(context, multilingual);
        return instance;
    }

    public static TabletHistoryManager getInstance(Context context) {

        if (instance == null)
            instance = new TabletHistoryManager(context);
        return instance;
    }

    /**
     * Flushes the database first, then unlinks the old list and swaps in a new one with Pointer on
     * its Head.
     */
    public void flush() {
        HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
        db.flush();
        clear();
        list = new TabletHistoryList();
        Pointer = list.Head;
    }

    /**
     * Here the new list is created before clear, so clear acts on the empty new list and the old
     * list is simply replaced.
     */
    public void flush(String chapterId)
    {
        HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
        db.flush(chapterId);
        list = new TabletHistoryList();
        clear();
        Pointer = list.Head;
    }

    private void clear() {
        this.list.clearList();
    }

    private void resetPointer() {
        if (this.Pointer == null) this.Pointer = list.Tail;
    }

    /**
     * The Head check comes first, so an unsaved or flushed history is reported as empty. E.g. with
     * pieces A, B and Pointer on Tail, previous returns B, then A, and on A it throws
     * FirstElementReachedException.
     */
    public TabletHistoryPiece previous() throws FirstElementReachedException, EmptyHistoryException {
        resetPointer();
        if (Pointer.getType() == TabletHistoryBase.HEAD) throw new EmptyHistoryException();
        if (list.isFirst(Pointer)) throw new FirstElementReachedException();
        else Pointer = Pointer.Previous;
        return Pointer;
    }

    /**
     * Throws on Tail and on the last real piece, so next never lands on Tail; it can only move
     * forward after previous has moved back.
     */
    public TabletHistoryPiece next() throws LastElementReachedException, EmptyHistoryException {
        resetPointer();
        if (Pointer.getType() == TabletHistoryBase.HEAD) throw new EmptyHistoryException();
        if (list.Tail == Pointer) throw new LastElementReachedException();
        else if (list.isLast(Pointer)) {throw new LastElementReachedException();}
        else {Pointer = Pointer.Next; return this.Pointer;}
    }

    public boolean hasPrevious() {
        resetPointer();
        // With Pointer on Tail this is true whenever the list holds a piece, which matches
        // previous stepping onto the last one.
        return ((list.isFirst(Pointer)) ? false : true);

    }

    public boolean hasNext() {
        resetPointer();
        // False on Tail and on the last real piece, the cases where next throws
        // LastElementReachedException.
        return ((list.isLast(Pointer)) ? false : true);
    }

    public void goToEnd(){
        // On an empty list this puts Pointer on Head, which previous and next report as an empty
        // history.
        this.Pointer=this.list.Tail.Previous;
    }

    /*
    * Check if there is any view other than content view or tool view between the pointer and the tail
     */
    public boolean viewExistsOtherThanContentViewBeforeTail(){
        // Looks at the pieces after Pointer, excluding Tail, and returns true at the first one
        // that is neither a content nor a tool view. E.g. Pointer on A, followed by B (content)
        // and C (search): B is skipped and C returns true.
        TabletHistoryPiece pointerLocal=this.Pointer;
        while (pointerLocal != null && pointerLocal != list.Tail && pointerLocal.Next != list.Tail)
        {
            pointerLocal=pointerLocal.Next;
            if(pointerLocal.getType()==TabletHistoryBase.CONTENT_VIEW_CONTENT || pointerLocal.getType()==TabletHistoryBase.CONTENT_VIEW_TOOL)
            {
                continue;
            }else
            {
                return true;
            }
        }
        return false;
    }

    public boolean viewExistsOtherThanViewBeforeTail(int viewType){
        // Same walk, but any type other than viewType ends it with true.
        TabletHistoryPiece pointerLocal=this.Pointer;
        while (pointerLocal != null && pointerLocal != list.Tail && pointerLocal.Next != list.Tail)
        {
            pointerLocal=pointerLocal.Next;
            if(pointerLocal.getType()==viewType)
            {
                continue;
            }else
            {
                return true;
            }
        }
        return false;
    }

	

    /**
     * Three cases: an empty list, Pointer on a real piece, and Pointer on Head or Tail. Each
     * appends item at the end, and on a full list drops the oldest piece and tries once more.
     */
    private void save(TabletHistoryPiece item) {

        if (list.getSize() < 1) // 0 elements
        {
            try {
                list.add(item);
            } catch (FullListException e) {
                try {
                    list.removeOldest();
                    list.add(item);
                } catch (Exception e1) // TODO: replace by the right Exception
                {
                    LogCatManager.printLog(e1);
                }
                LogCatManager.printLog(e);
            }
        } else {
            if(list.Tail!=this.Pointer && list.Head!=this.Pointer) // pointer is on a real history piece
            {
                // With Pointer in the middle: on a search entry Pointer jumps to the last piece
                // and the search entry stays where it is. Otherwise the piece being left moves to
                // the end, right before item, unless removeDuplicate then drops it as a match.
                if (list.isLast(this.Pointer) == false) {

                        if (Pointer.getType() == TabletHistoryBase.SEARCH_INDEX || Pointer.getType() == TabletHistoryBase.SEARCH_FULL_TEXT) {
                            this.Pointer = list.Tail.Previous;
                        }
                        else
                        {
                            list.moveToEnd(this.Pointer);
                        }

                }

                // Uses contains' matching rules, so the new entry replaces older ones of its kind.
                list.removeDuplicate(item);


                try {
                    list.add(item);
                } catch (FullListException e) {
                    try {
                        list.removeOldest();
                        list.add(item);
                    } catch (Exception e1) // TODO: replace by the right Exception
                    {
                        LogCatManager.printLog(e1);
                    }
                }


            }
            else // pointer is on the head or the tail
            {
                try {
                    list.removeDuplicate(item);
                    list.add(item);
                } catch (FullListException e) {
                    try {
                        list.removeOldest();
                        list.add(item);
                    } catch (Exception e1) // TODO: replace by the right Exception
                    {
                        LogCatManager.printLog(e1);
                    }
                }
            }

        }
        // Pointer normally goes to item.Next, which is Tail after a successful add. With the back
        // flag it stays on item, and with the on-pause flag it does not move at all.
        if(!isSaveOnHistoryBakOfOnPause()) {
            this.Pointer = item.Next;
            if (isSaveOnHistoryBack()) {
                this.Pointer = item;
            }
        }
        setSaveOnHistoryBakOfOnPause(false);
        setSaveOnHistoryBack(false);
    }

}
