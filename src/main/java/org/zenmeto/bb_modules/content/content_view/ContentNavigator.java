/*
 * Walks the leaves of a TreeViewNode tree in order, forwards and backwards, with the node named
 * #Root# as the outer boundary. CurrentNode is the cursor and CurrentNodeBackup the last leaf
 * reached. When a walk climbs to the root, the cursor is restored from the backup and the end is
 * signalled by an exception or by false. A branch is entered at its first leaf going forward and
 * at its last leaf going back.
 */
package org.zenmeto.bb_modules.content.content_view;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.toclib.FirstChildReached;
import org.zenmeto.bb_modules.toc.toclib.LastChildReached;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

public class ContentNavigator<E extends TreeViewNode> {
    private E  CurrentNode;
    private E  CurrentNodeBackup;


    /**
     * Leaves the cursor null; setCurrentNode must be called before any navigation.
     */
    public ContentNavigator() {

    }

    /**
     * A branch starts at its first leaf. The backup is that leaf too.
     */
    public ContentNavigator(E Node) {
        if (Node.isLeaf()) {
            CurrentNode = Node;

        } else {
            CurrentNode = findFirstLeafNode(Node);

        }
        CurrentNodeBackup = CurrentNode;


    }

    /**
     * Starts at the first leaf under node but keeps calling next until the root is reached, so the
     * list runs from there to the tree's last leaf, not just node's subtree.
     */
    public static <T extends TreeViewNode> ArrayList<T> getAllLeafNode(TreeViewNode node) {
        ArrayList<T> contentNodes = new ArrayList<T>();
        ContentNavigator<TreeViewNode> contentNavigator = new ContentNavigator<TreeViewNode>(node);
        try {
            contentNodes.add((T)contentNavigator.getCurrentNode());
            while (contentNavigator.hasNext()){
                contentNodes.add((T)contentNavigator.next());
            }
        } catch (EndOfGuidelineContentException e) {
            e.printStackTrace();
        }

        return contentNodes;
    }

    private E findFirstLeafNode(E Node) {
        if (Node.isLeaf()) {
            return Node;
        } else {
            return findFirstLeafNode((E)Node.getFirstChild());
        }
    }

    private E findLastLeafNode(E Node) {
        if (Node.isLeaf()) {
            return Node;
        } else {
            return findLastLeafNode((E)Node.getLastChild());
        }
    }

    /**
     * isLast picks the branch's last leaf, for entering it from behind; otherwise its first leaf
     * is used.
     */
    public void setCurrentNode(E Node, boolean isLast) {
        if (Node.isLeaf()) {
            CurrentNode = Node;
        } else {
            if (isLast)
                CurrentNode = findLastLeafNode(Node);
            else
                CurrentNode = findFirstLeafNode(Node);

        }
        CurrentNodeBackup = CurrentNode;
    }

    public E getCurrentNode() {
        return CurrentNode;
    }

    public void setCurrentNode(E Node) {
        if (Node.isLeaf()) {
            CurrentNode = Node;

        } else {
            CurrentNode = findFirstLeafNode(Node);

        }
        CurrentNodeBackup = CurrentNode;

    }


    /**
     * Example: under root, A holds a1 and a2 and B holds b1; from a2 the sibling lookup fails, the
     * cursor climbs to A, and the retry finds B and descends to b1.
     */
    public E next() throws EndOfGuidelineContentException {
        TreeViewNode nextSibling = null;
        try {
            nextSibling = CurrentNode.nextSibling();
        } catch (LastChildReached lastChildReached) {
            LogCatManager.printLog(lastChildReached);
            CurrentNode = (E) CurrentNode.getParent();
            // Reaching the root means there is no further node: restore the last position and stop
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            }

            return next();
        }
        if (nextSibling.isLeaf())
            CurrentNode = (E) nextSibling;
        else
            CurrentNode = findFirstLeafNode((E)nextSibling);
        CurrentNodeBackup = CurrentNode;
        return CurrentNode;
    }

    /**
     * After climbing, a true result leaves the cursor on the ancestor that has a next sibling, not
     * restored; a following next() continues correctly from there, but getCurrentNode before it
     * returns that ancestor.
     */
    public boolean hasNext() {
        try {
            CurrentNode.nextSibling();
            return true;
        } catch (LastChildReached lastChildReached) {
            CurrentNode = (E) CurrentNode.getParent();
            // Reaching the root means there is no further node: restore the last position
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                return false;
            }

            return hasNext();
        }

    }

    public E previous() throws EndOfGuidelineContentException {
        TreeViewNode previousSibling = null;
        try {
            previousSibling = CurrentNode.previousSibling();
        } catch (FirstChildReached firstChildReached) {
            LogCatManager.printLog(firstChildReached);
            CurrentNode = (E) CurrentNode.getParent();

            // Reaching the root means there is no earlier node: restore the last position and stop
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            }

            return previous();
        }
        if (previousSibling.isLeaf()) {
            CurrentNode = (E) previousSibling;
        } else {
            // Going back into a branch lands on its last leaf, mirroring next.
            CurrentNode = findLastLeafNode((E)previousSibling);
        }
        CurrentNodeBackup = CurrentNode;
        return CurrentNode;
    }

    /**
     * Has the same cursor side effect as hasNext: a true result can leave the cursor on an
     * ancestor until previous is called.
     */
    public boolean hasPrevious() {
        try {
            CurrentNode.previousSibling();
            return true;
        } catch (FirstChildReached firstChildReached) {
            LogCatManager.printLog(firstChildReached);
            CurrentNode = (E) CurrentNode.getParent();
            // Reaching the root means there is no earlier node: restore the last position
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                return false;
            }
            return hasPrevious();
        }

    }

    public String getGuidelineID() {
        return getGuidelineID(CurrentNode);
    }

    /**
     * Climbs to the node whose grandparent is null, the child of the top node, and returns its
     * guideline id; for root > G > S > leaf this gives G's id.
     */
    private String getGuidelineID(TreeViewNode node) {
        if (node.getParent().getParent() == null) {
            return node.getGuidelineId();
        }
        return getGuidelineID(node.getParent());
    }
}
