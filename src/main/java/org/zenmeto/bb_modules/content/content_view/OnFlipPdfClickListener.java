package org.zenmeto.bb_modules.content.content_view;

/**
 * Told when the content view flips between a page and its pdf (flip) version.
 */
public interface OnFlipPdfClickListener {

    /**
     * Takes no arguments, so it does not say which version is now shown.
     */
    void onFlipPdfClickListener();
}
