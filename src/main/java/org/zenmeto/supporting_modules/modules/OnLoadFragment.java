package org.zenmeto.supporting_modules.modules;

/**
 * Implemented by the hosting activity; a screen asks it to open another screen by its view id,
 * with the extra values that screen needs (a guideline id, a page, a title ...).
 */
public interface OnLoadFragment {

    /**
     * The params are positional, so their order and types must match what the opened screen reads.
     */
    void onLoadFragment(int fragmentId, Object... params);
}
