/*
 * Keeps history entries in a doubly linked list between two fixed sentinel nodes, Head and Tail,
 * with a size counter that add and insertAfter cap. New entries go just before Tail, so Head.Next
 * is the oldest entry and Tail.Previous the newest, and removeOldest takes from the front.
 * copyToEnd and the duplicate-removal methods build on add and remove, using HistoryBase.clone,
 * equals and per-type field comparisons to decide which entries count as the same. Each entry has
 * one pair of Next and Previous fields, so it can sit in only one list at a time.
 */
package org.zenmeto.bb_modules.history;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.exception.EmptyListException;
import org.zenmeto.bb_modules.history.exception.FullListException;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;

class HistoryList {
    final HistoryBase Tail;
    final HistoryBase Head;
    private int size;

    public HistoryList() {
        Tail = new HistoryBase(HistoryBase.TAIL);
        Head = new HistoryBase(HistoryBase.HEAD);
        size = 0;
        Head.Next = Tail;
        Tail.Previous = Head;
    }

    public void add(HistoryBase newNode) throws FullListException {
        // The check runs before the increment, so the list can reach 31 entries before it refuses
        // more.
        if (size > 30) {
            throw new FullListException();
        } else {
            // On an empty list Tail.Previous is Head, so both branches splice the node between
            // Tail's predecessor and Tail.
            if (size < 1) {
                Head.Next = newNode;

                newNode.Next = Tail;
                Tail.Previous = newNode;

                newNode.Previous = Head;
            } else {
                Tail.Previous.Next = newNode;
                newNode.Previous = Tail.Previous;

                newNode.Next = Tail;
                Tail.Previous = newNode;
            }

            size++;
        }
    }

    /**
     * Joins the node's two neighbours and then clears its links. An unlinked node has a null
     * Previous, so the first assignment throws before anything changes, and size stays the same.
     */
    public void remove(HistoryBase newNode) {
        try {
            newNode.Previous.Next = newNode.Next;
            newNode.Next.Previous = newNode.Previous;

            newNode.Next = null;
            newNode.Previous = null;
            size--;
        } catch (NullPointerException npe) {
            // node is not linked into the list
        }
    }

    public void moveToEnd(HistoryBase newNode) {
        // Removing first clears the old links and, for a linked node, lowers size, so the add that
        // follows has room.
        remove(newNode);
        try {
            add(newNode);
        } catch (FullListException e) {
            // list is full, node stays removed
        }
    }

    /**
     * Appends a copy rather than the node itself, so the earlier entry keeps its place; the last
     * entry is returned unchanged. A type that clone returns as the node itself is moved instead.
     */
    public HistoryBase copyToEnd(HistoryBase newNode) {
        if (isLast(newNode)) {
            return newNode;
        }
        HistoryBase cloneNode = newNode.clone();
        // clone returned this same object, so it must be unlinked before add splices it in again;
        // otherwise its old neighbours would still point at it.
        if (cloneNode == newNode) {
            remove(newNode);
        }
        try {
            // A newest entry of the same type is replaced. For example, copying a SEARCH_INDEX
            // entry onto a list that ends in another SEARCH_INDEX drops that last entry even if
            // its subtype differs, while content-view entries are dropped only when their HTML
            // pages compare equal.
            if (cloneNode.getType() == Tail.Previous.getType()) {
                if (cloneNode.getType() == HistoryBase.CONTENT_VIEW_CONTENT ||
                        cloneNode.getType() == HistoryBase.CONTENT_VIEW_TOOL) {
                    if (((ContentViewHistoryPiece) cloneNode).getHtmlPage().
                            equals(((ContentViewHistoryPiece) Tail.Previous).getHtmlPage())) {
                        remove(Tail.Previous);
                    }
                } else {
                    remove(Tail.Previous);
                }
            }
            add(cloneNode);
        } catch (FullListException e) {
            // list is full, clone is not appended
        }
        return cloneNode;
    }

    /**
     * Takes the oldest entry, right after Head; on a one-entry list Head
     * links straight to Tail.
     */
    public HistoryBase removeOldest() throws EmptyListException {
        if (size < 1) {
            throw new EmptyListException();
        } else {
            HistoryBase first = Head.Next;
            // Tail.Previous is reached through Head.Next.Next before Head.Next moves; doing these
            // two steps in the other order would skip the second node. The returned entry keeps
            // its old links.
            Head.Next.Next.Previous = Head;
            Head.Next = Head.Next.Next;
            size--;
            return first;
        }
    }

    /**
     * The anchor must be linked, since its Next is dereferenced; the same 31-entry limit as add
     * applies.
     */
    public void insertAfter(InfoviewHistoryPiece pointerToAnchor, InfoviewHistoryPiece newNode) throws FullListException {
        if (size > 30) {
            throw new FullListException();
        } else {
            // The anchor's old successor, which may be Tail, is read before the anchor's Next is
            // overwritten.
            newNode.Next = pointerToAnchor.Next;
            pointerToAnchor.Next.Previous = newNode;
            pointerToAnchor.Next = newNode;
            newNode.Previous = pointerToAnchor;
            size++;
        }
    }

    /**
     * True for the newest entry and for Tail itself; on an empty list Head also counts, because
     * its Next is Tail.
     */
    public boolean isLast(HistoryBase pointerToCheck) {
        if (pointerToCheck.Next == Tail) {
            return true;
        } else if (pointerToCheck == Tail) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for the oldest entry and for Head itself; on an empty list Tail also counts, because
     * its Previous is Head.
     */
    public boolean isFirst(HistoryBase pointerToCheck) {
        if (pointerToCheck.Previous == Head) {
            return true;
        } else if (pointerToCheck == Head) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Collects, oldest first, every entry of item's type that also passes that type's test.
     * Content views compare HTML pages, searches use HistoryBase.equals (type and subtype), and
     * extra HTML views need both file path and title equal. NEW_CUSTOM_CONTENT_VIEW entries never
     * match, and other types match on type alone. The result is empty when nothing matches, and
     * for default-branch and search types it includes item itself if item is in the list.
     */
    private ArrayList<HistoryBase> contains(HistoryBase item) {
        HistoryBase current = Head.Next;
        ExtraHtmlViewHistoryPiece currentItem, temp;
        ArrayList<HistoryBase> duplicateItem = new ArrayList<>();
        while (current != Tail) {
            if (current.getType() == item.getType()) {
                switch (item.getType()) {
                    case HistoryBase.CONTENT_VIEW_CONTENT:
                    case HistoryBase.CONTENT_VIEW_TOOL:
                        if (((ContentViewHistoryPiece) item).getHtmlPage().
                                equals(((ContentViewHistoryPiece) current).getHtmlPage())) {
                            duplicateItem.add(current);
                        }
                        break;
                    case HistoryBase.SEARCH_INDEX:
                    case HistoryBase.SEARCH_FULL_TEXT:
                        if (item.equals(current) && current != null) {
                            duplicateItem.add(current);
                        }
                        break;
                    case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
                        break;
                    case HistoryBase.EXTRA_HTML_VIEW:
                        currentItem = (ExtraHtmlViewHistoryPiece) item;
                        temp = (ExtraHtmlViewHistoryPiece) current;
                        if (currentItem.getFilePath().
                                equals(temp.getFilePath()) &&
                                currentItem.getTitle().equals(temp.getTitle())) {
                            duplicateItem.add(current);
                        }
                        break;
                    default:
                        duplicateItem.add(current);
                        break;
                }
            }
            current = current.Next;
        }
        return duplicateItem;
    }

    public boolean removeDuplicate(HistoryBase removeItem) {
        boolean removed = false;
        if (removeItem == null) {
            return false;
        }
        if (removeItem == Head || removeItem == Tail) {
            return false;
        }
        // All matches are gathered before any is unlinked, so removing nodes does not disturb the
        // walk. The method returns true if at least one entry was removed.
        ArrayList<HistoryBase> duplicateList = contains(removeItem);

        for (HistoryBase node : duplicateList) {
            remove(node);
            removed = true;
        }
        return removed;
    }

    /**
     * Works like removeDuplicate but keeps exceptPointer; passing the same entry as both arguments
     * removes only its other matches.
     */
    public boolean removeDuplicateExciptPointer(HistoryBase removeItem, HistoryBase
            exceptPointer) {
        boolean removed = false;
        if (removeItem == null) {
            return false;
        }
        if (removeItem == Head || removeItem == Tail) {
            return false;
        }
        ArrayList<HistoryBase> duplicateList = contains(removeItem);
        for (HistoryBase node : duplicateList) {
            if (node != exceptPointer) {
                remove(node);
                removed = true;
            }
        }
        return removed;
    }

    public int getSize() {
        return size;
    }

    public void clearList() {
        // Each pass nulls the Previous link of the node after current. On the last pass that is
        // Tail's link, which the reset below restores, and the removed entries keep their Next
        // links.
        HistoryBase current = Head.Next;
        while (current != Tail) {
            current = current.Next;
            current.Previous = null;
        }
        Head.Next = Tail;
        Tail.Previous = Head;
        size = 0;
    }
}
