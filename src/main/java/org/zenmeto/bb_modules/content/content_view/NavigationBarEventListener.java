package org.zenmeto.bb_modules.content.content_view;

/**
 * Receives the button events of a {@link NavigationBar}: next, back, home, a click on a bar row,
 * flip pdf, glossary, send email and the PF Litch button. Each call carries the node of the row
 * that was clicked and the bar itself (the flip button event carries the clicked button).
 *
 * @param <T> type of the nodes shown by the bar
 */
public interface NavigationBarEventListener<T> {

    void onNextClickListener(T contentNode, NavigationBar navBar);

    void onBackClickListener(T contentNode, NavigationBar navBar);

    void onHomeClickListener(T contentNode, NavigationBar navBar);

    void onNavigationBarClickListener(T contentNode, NavigationBar navBar);

    /**
     * Unlike the other events, this one passes the pressed button instead of the bar.
     */
    void onFlipPdfClickListener(T contentNode, NavigationButton button);

    void onGlossarClickListener(T contentNode, NavigationBar navBar);

    void onSendEmailClickListener(T contentNode, NavigationBar navBar);

    void onPFLitchClickListener(T contentNode, NavigationBar navBar);
}
