/*
 * Supplies the presenter framework with MenuFragment's presenter setup. getPresenterFields returns
 * one entry that describes mPresenter as a LOCAL SupportPresenter. The framework asks that entry
 * for an instance through providePresenter, which defers to the fragment's own factory method. It
 * then hands the instance back through bind, which stores it in the field.
 */
package com.quasabex.audiochat.utils;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.audiochat.ui.SupportPresenter;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment$$PresentersBinder extends PresenterBinder<MenuFragment> {
    @Override
    public List<PresenterField<MenuFragment>> getPresenterFields() {
        List<PresenterField<MenuFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mPresenterBinder());
        return presenters;
    }

    public class mPresenterBinder extends PresenterField<MenuFragment> {
        public mPresenterBinder() {
            super("mPresenter", PresenterType.LOCAL, null, SupportPresenter.class);
}

        @Override
        public void bind(MenuFragment target, MvpPresenter ps) {
            // The cast assumes the framework passes back the SupportPresenter that
            // providePresenter created; any other presenter type throws ClassCastException here.
            target.mPresenter = (SupportPresenter) ps;
        }

        @Override
        public MvpPresenter<?> providePresenter(MenuFragment target) {
            return target.providePresenter();
        }
    }
}
