package org.zenmeto.bb_modules.content.content_view;

import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.toclib.Node;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;

/**
 * Content view node that inherits TreeViewNode, extending it with a TOC name tree,
 * an optional button and optional e-mail content data.
 */
public class ContentNode extends TreeViewNode {

    private String tocNameTree;
    private EmailContentDataNode emailContentDataNode;
    private CustomButtonIcon button;

    /**
     * Only the parent is set; all extra fields stay null.
     */
    protected ContentNode(Node Parent) {
        super(Parent);
    }

    public ContentNode(String touchable, String visible, String enabled, String name, boolean hasChildren, boolean autoNext, String guideId) {
        super(touchable, visible, enabled, name, hasChildren, autoNext, guideId);
    }

    /**
     * Creates a node together with its TOC name tree.
     */
    public ContentNode(String touchable, String visible, String enabled, String name, boolean hasChildren, boolean autoNext, String tocNameTree, String guideId) {
        super(touchable, visible, enabled, name, hasChildren, autoNext, guideId);
        this.tocNameTree = tocNameTree;
    }

	/*
     * Creates a node with an emailContentDataNode attached.
	 */

    public ContentNode(String touchable, String visible, String enabled, String name, boolean hasChildren, boolean autoNext, String tocNameTree, EmailContentDataNode emailContentDataNode, String guideId) {
        super(touchable, visible, enabled, name, hasChildren, autoNext, guideId);
        this.tocNameTree = tocNameTree;
        this.emailContentDataNode = emailContentDataNode;
    }

    /**
     * Creates a node that carries a button property object.
     *
     * @param tocNameTree
     * @param button      CustomButtonIcon object containing button property object
     */
    protected ContentNode(String touchable, String visible, String enabled, String name, boolean hasChildren, boolean autoNext, String tocNameTree, CustomButtonIcon button, String guideId) {
        super(touchable, visible, enabled, name, hasChildren, autoNext, guideId);
        this.tocNameTree = tocNameTree;
        this.button = button;
    }

	/*
	* Creates a node with both a button and an emailContentDataNode attached.
	* */

    public ContentNode(String touchable, String visible, String enabled, String name,
                       boolean hasChildren, boolean autoNext, String tocNameTree, CustomButtonIcon button,
                       EmailContentDataNode emailContentDataNode, String guideId) {
        super(touchable, visible, enabled, name, hasChildren, autoNext, guideId);
        this.tocNameTree = tocNameTree;
        this.button = button;
        this.emailContentDataNode = emailContentDataNode;
    }

    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }

    public CustomButtonIcon getButton() {
        return button;
    }

    public void setButton(CustomButtonIcon button) {
        this.button = button;
    }

    public EmailContentDataNode getEmailContentDataNode() {
        return emailContentDataNode;
    }

    public void setEmailContentDataNode(EmailContentDataNode emailContentDataNode) {
        this.emailContentDataNode = emailContentDataNode;
    }
}
