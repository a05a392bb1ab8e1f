/*
 * Hooks the two presenter fields of MainActivity into the MVP library. getPresenterFields returns
 * one PresenterField per field, each giving the field name, the LOCAL type, no tag and the
 * presenter class. The library asks each field for a presenter through providePresenter, then bind
 * writes that instance into the activity's package-private field, which is why those fields cannot
 * be private.
 */
package com.quasabex.audiochat.main;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.audiochat.utils.update.UpdatePresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

    public class mUpdatePresenterBinder extends PresenterField<MainActivity> {
        public mUpdatePresenterBinder() {
            super("mUpdatePresenter", PresenterType.LOCAL, null, UpdatePresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mUpdatePresenter = (UpdatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            // UpdatePresenter takes no arguments, so it is built here directly.
            return new UpdatePresenter();
        }
    }

    public class mMainPresenterBinder extends PresenterField<MainActivity> {
        public mMainPresenterBinder() {
            super("mMainPresenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            target.mMainPresenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity target) {
            // MainPresenter needs the repositories facade, so creation goes through the activity's
            // own @ProvidePresenter method.
            return target.providePresenter();
        }
    }


    @Override
    public List<PresenterField<MainActivity>> getPresenterFields() {
        List<PresenterField<MainActivity>> presenters = new ArrayList<>(2);
        presenters.add(new mUpdatePresenterBinder());
        presenters.add(new mMainPresenterBinder());
        return presenters;
    }
}
