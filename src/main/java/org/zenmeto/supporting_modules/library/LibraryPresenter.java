package org.zenmeto.supporting_modules.library;

import org.zenmeto.supporting_modules.mvp.presenter.Presenter;

/**
 * Presenter for {@link LibraryFragment},
 * which will be used to show library list.
 */
public class LibraryPresenter extends Presenter {
}
