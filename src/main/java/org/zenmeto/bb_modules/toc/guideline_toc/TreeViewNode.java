package org.zenmeto.bb_modules.toc.guideline_toc;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter entry of a guideline's table of contents as the chapter index keeps it: the four
 * positions of its num tree ("2.3.1.0" gives grand parent 2, parent 3, child 1 and grand child 0),
 * its name and its HTML file name. The node that {@link org.zenmeto.bb_modules.toc.main_toc.JsonTocParser}
 * makes for a whole TOC file holds no entry data itself but all entries of the file, in file order.
 */
public class TreeViewNode {

    private int grandParent;
    private int parent;
    private int child;
    private int grandChild;
    private String nameTreeItem;
    private String htmlfileNameItem;
    /**
     * The list is final and is filled by callers through the getter.
     */
    private final List<TreeViewNode> lastClickedChildernList = new ArrayList<TreeViewNode>();

    /**
     * A node holding no entry data, for the entries of a TOC file.
     */
    public TreeViewNode() {
    }

    /**
     * An entry; missing positions of the num tree count as 0.
     */
    public TreeViewNode(String numTree, String nameTreeItem, String htmlfileNameItem) {
        // split drops trailing empty parts, so "2.3" and "2.3." both give 2, 3, 0, 0.
        String[] positions = numTree.split("\\.");
        grandParent = position(positions, 0);
        parent = position(positions, 1);
        child = position(positions, 2);
        grandChild = position(positions, 3);
        this.nameTreeItem = nameTreeItem;
        this.htmlfileNameItem = htmlfileNameItem;
    }

    private static int position(String[] positions, int index) {
        // Spaces around a position are allowed, and anything non-numeric throws
        // NumberFormatException. Positions after the fourth are ignored.
        return index < positions.length ? Integer.parseInt(positions[index].trim()) : 0;
    }

    public int getGrandParent() {
        return grandParent;
    }

    public int getParent() {
        return parent;
    }

    public int getChild() {
        return child;
    }

    public int getGrandChild() {
        return grandChild;
    }

    public String getNameTreeItem() {
        return nameTreeItem;
    }

    public String getHtmlfileNameItem() {
        return htmlfileNameItem;
    }

    /**
     * The entries of the TOC file, in file order; empty for an entry.
     */
    public List<TreeViewNode> getLastClickedChildernList() {
        // This is the node's own list, so additions through it stay in the node.
        return lastClickedChildernList;
    }
}
