/*
 * Keeps history pieces in order, with the oldest right after Head and the newest right before
 * Tail, and caps how many it holds. Callers append with add, move a piece to the end with
 * moveToEnd or copyToEnd, drop the oldest with removeOldest, and clear matching pieces with
 * removeDuplicate. size is counted by hand in add, insertAfter, remove and removeOldest,
 * separately from the links.
 */
package org.zenmeto.bb_modules.history.tablet_history;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.exception.EmptyListException;
import org.zenmeto.bb_modules.history.exception.FullListException;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;

class TabletHistoryList {
    /*
    Doubly linked list with head and tail sentinels for the history
     */
    private int size = 0;

    /**
     * The sentinels are never counted in size; the constructor links them to each other.
     */
    final TabletHistoryPiece Tail = new TabletHistoryPiece(TabletHistoryBase.TAIL);
    final TabletHistoryPiece Head = new TabletHistoryPiece(TabletHistoryBase.HEAD);

    public TabletHistoryList() {
        Head.Next = Tail;
        Tail.Previous = Head;
    }

    public void add(TabletHistoryPiece item) throws FullListException {


        // The check runs before the insert, so the list can grow to 31 pieces: size 30 still
        // passes the check.
        if (this.size > 30) {
            throw new FullListException();
        }

        // On an empty list Tail.Previous is Head, so the else branch would link the item the same
        // way.
        if (this.size < 1)
        {
            Head.Next = item;
            item.Next = Tail;

            Tail.Previous = item;
            item.Previous = Head;
        }
        else
        {
            this.Tail.Previous.Next = item;
            item.Previous = this.Tail.Previous;
            item.Next = this.Tail;

            this.Tail.Previous = item;
        }

        this.size++;
    }

    /**
     * On a piece whose Previous is null, the first step throws, the exception is caught, and the
     * list and size are left as they were.
     */
    public void remove(TabletHistoryPiece item) {
        try {
            item.Previous.Next = item.Next;
            item.Next.Previous = item.Previous;

            item.Next = null;
            item.Previous = null;

            this.size--;
        }catch (NullPointerException e){

        }
    }

    /**
     * remove lowers size before add checks the limit; if add still reports the list full, the
     * piece stays unlinked.
     */
    public void moveToEnd(TabletHistoryPiece item) {
        remove(item);
        try {
            add(item);
        } catch (FullListException e) {

        }
        TabletHistoryPiece temp = item.Next;

    }

    public TabletHistoryPiece copyToEnd(TabletHistoryPiece item) {
        // A piece that is already last, or Tail itself, is returned untouched.
        if (isLast(item)) return item;
        // A piece has no copy, so it leaves its place before it is appended.
        remove(item);
        try
        {


            // If the new last piece's detail view has the same type as item's, that piece is
            // dropped unless it is a content or tool view. E.g. with A, B(type X), C(type X) and
            // item B: B is unlinked, C matches and is removed, and B is appended, giving A, B.
            if(item.getDetailViewHistorypiece().getType() == this.Tail.Previous.getDetailViewHistorypiece().getType())
            {
                if(item.getDetailViewHistorypiece().getType()!=TabletHistoryBase.CONTENT_VIEW_CONTENT && item.getDetailViewHistorypiece().getType()!=TabletHistoryBase.CONTENT_VIEW_TOOL)
                {
                    remove(this.Tail.Previous);
                }

            }
            add(item);
        }catch (FullListException e)
        {

        }


        return item;
    }

    /**
     * The returned piece keeps its old Next and Previous links.
     */
    public TabletHistoryPiece removeOldest() throws EmptyListException {
        if (this.size < 1)
            throw new EmptyListException();

        // Drops the oldest piece, the one right after Head, so a full list
        // discards from the front.
        TabletHistoryPiece item = this.Head.Next;
        this.Head.Next.Next.Previous = this.Head;
        this.Head.Next = this.Head.Next.Next;

        this.size--;
        return item;
    }

    /**
     * Splices newNode right after ref under the same size check as add; ref must be linked, since
     * ref.Next is dereferenced.
     */
    public void insertAfter(InfoviewHistoryPiece ref, InfoviewHistoryPiece newNode) throws FullListException {
        if (this.size > 30) throw new FullListException();

        newNode.Next = ref.Next;
        ref.Next.Previous = newNode;

        ref.Next = newNode;
        newNode.Previous = ref;

        this.size++;
    }

    /**
     * True for the last real piece and for Tail; on an empty list Head also counts, since
     * Head.Next is Tail.
     */
    public boolean isLast(TabletHistoryPiece item) {

        if (item.Next == Tail) return true; else
        if(item == Tail) return true; else
        return false;
    }

    /**
     * True for the first real piece and for Head; on an empty list Tail also counts.
     */
    public boolean isFirst(TabletHistoryPiece item){
        if (item.Previous == Head) return true; else
            if(item == Head) return true; else
            return false;
    }

    /**
     * Walks from Head.Next to Tail and collects pieces whose piece type equals view's. For the two
     * search types a piece must also be equal to view, and since TabletHistoryPiece does not
     * override equals, that means the same object.
     */
    private ArrayList<TabletHistoryPiece> contains(TabletHistoryPiece view)
    {
        ArrayList<TabletHistoryPiece> resultList = new ArrayList<TabletHistoryPiece>();

        TabletHistoryPiece pointer = this.Head.Next;
        while (pointer != this.Tail) {

            if (pointer.getType() == view.getType()) {
                if (view.getType() == TabletHistoryBase.CONTENT_VIEW_CONTENT || view.getType() == TabletHistoryBase.CONTENT_VIEW_TOOL)
                    resultList.add(pointer);
                else if (view.getType() == TabletHistoryBase.SEARCH_INDEX || view.getType() == TabletHistoryBase.SEARCH_FULL_TEXT) {
                    if (view.equals(pointer) && pointer != null)
                    resultList.add(pointer);
                }
                else
                resultList.add(pointer);
            }
            pointer = pointer.Next;
        }
        return resultList;
    }


    /**
     * Removes every piece that contains returns, including view itself when view is linked;
     * returns true if any were found.
     */
    public boolean removeDuplicate(TabletHistoryPiece view)
    {
        if(view==null) return false;

        if(view==Head || view==Tail) return false;

        boolean hasChanged = false;

        for (TabletHistoryPiece element: contains(view)) {
            remove(element);
            hasChanged = true;
        }

        return hasChanged;

    }

    /**
     * Same matching as removeDuplicate, but exceptPointer stays in the list.
     */
    public boolean removeDuplicateExciptPointer(TabletHistoryPiece view, TabletHistoryPiece exceptPointer){
        if(view==null) return false;

        if(view==Head || view==Tail) return false;

        boolean hasChanged = false;
        for (TabletHistoryPiece element: contains(view)) {
            if (element != exceptPointer) {
                remove(element);
                hasChanged = true;
            }
        }

        return hasChanged;

    }


    public int getSize() {
        return size;
    }

    /**
     * Unlinks each piece's back reference and resets the sentinels and the size to zero.
     */
    public void clearList() {
        // On an empty list the loop does not run, and only the reset below takes effect.
        TabletHistoryPiece pointer = this.Head.Next;

        while (pointer != Tail) {
            pointer = pointer.Next;
            pointer.Previous = null;
        }

        Head.Next = Tail;
        Tail.Previous = Head;
        this.size = 0;
    }
}
