package org.zenmeto.supporting_modules.mvp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.zenmeto.supporting_modules.mvp.presenter.Presenter;

/**
 * Names the presenter class of an {@link org.zenmeto.supporting_modules.mvp.view.MVPFragment};
 * the fragment makes one instance of it when it is created.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {

    /**
     * The annotation is kept at runtime so that getAnnotation can read it. The class needs an
     * accessible no-argument constructor, because the fragment creates it with newInstance.
     */
    Class<? extends Presenter> value();
}
