package org.zenmeto.bb_modules.toc.toclib;

/**
 * Entry of a table of contents in a {@link TreeView}: its num tree (its place in the tree, e.g.
 * "1.2.0.0" is the second child of the first chapter), the name shown for it, the HTML page it
 * opens, its id, whether it has e-mail content and a PDF, and the id of its guideline. Children
 * are counted from 1, as in the num tree.
 */
public class TreeViewNode extends Node {

    /**
     * Set only by the seven-argument constructor; the parent-only constructor leaves all of these
     * null or false.
     */
    private String numTree;
    private String nameTree;
    private String htmlPage;
    private String id;
    private boolean emailContent;
    private boolean hasPDF;
    private String guidelineId;

    /**
     * Only the parent is set; all data stay null or false.
     */
    public TreeViewNode(Node parent) {
        super(parent);
    }

    /**
     * Sets data only. The parent is left to whoever adds the node to a tree.
     */
    public TreeViewNode(String numTree, String nameTree, String htmlPage, String id, boolean emailContent,
                        boolean hasPDF, String guidelineId) {
        this.numTree = numTree;
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
        this.id = id;
        this.emailContent = emailContent;
        this.hasPDF = hasPDF;
        this.guidelineId = guidelineId;
    }

    public TreeViewNode getParent() {
        return (TreeViewNode) parent;
    }

    /**
     * Child at the given position, counted from 1.
     */
    public TreeViewNode getChildAt(int index) {
        // Index 1 reads list position 0, so a child's index matches its digit in the num tree.
        return (TreeViewNode) children.get(index - 1);
    }

    public TreeViewNode getFirstChild() {
        // Only for a node with children. Check isLeaf first.
        return (TreeViewNode) children.get(0);
    }

    public TreeViewNode getLastChild() {
        // Only for a node with children. Check isLeaf first.
        return (TreeViewNode) children.get(children.size() - 1);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isFirstChild() {
        // A node without a parent (the root) counts as both first and last child.
        return parent == null || parent.children.indexOf(this) == 0;
    }

    public boolean isLastChild() {
        return parent == null || parent.children.indexOf(this) == parent.children.size() - 1;
    }

    /**
     * The sibling after this node.
     *
     * @throws LastChildReached when this node is the last child of its parent
     */
    public TreeViewNode nextSibling() throws LastChildReached {
        if (isLastChild()) {
            throw new LastChildReached();
        }
        // Never reached for the root: isLastChild is true for it, so the exception is thrown
        // before parent is used.
        return (TreeViewNode) parent.children.get(parent.children.indexOf(this) + 1);
    }

    /**
     * The sibling before this node.
     *
     * @throws FirstChildReached when this node is the first child of its parent
     */
    public TreeViewNode previousSibling() throws FirstChildReached {
        if (isFirstChild()) {
            throw new FirstChildReached();
        }
        // Never reached for the root: isFirstChild is true for it, so the exception is thrown
        // before parent is used.
        return (TreeViewNode) parent.children.get(parent.children.indexOf(this) - 1);
    }

    /**
     * Level taken from the num tree: a chapter ("3.0.0.0") is level 0, its entries ("3.1.0.0")
     * level 1 and so on; a root ("0.0.0.0" or no num tree) is level -1.
     */
    public int getLevel() {
        return TreeView.parseNumTree(numTree).length - 1;
    }

    public String getNumTree() {
        return numTree;
    }

    public String getNameTree() {
        return nameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public boolean getEmailContent() {
        return emailContent;
    }

    public boolean isEmailContent() {
        return emailContent;
    }

    public boolean isHasPDF() {
        return hasPDF;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    /**
     * The num tree, which is what a tapped entry hands on.
     */
    @Override
    public String toString() {
        return numTree;
    }
}
