/*
 * Tells the MVP library how to fill SearchFragment's presenter field. getPresenterFields returns
 * one local, untagged field entry whose providePresenter hands creation to the fragment's
 * providePresenter and whose bind stores the result into mSearchPresenter.
 */
package com.quasabex.audiochat.search;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment$$PresentersBinder extends PresenterBinder<SearchFragment> {
    @Override
    public List<PresenterField<SearchFragment>> getPresenterFields() {
        List<PresenterField<SearchFragment>> list = new ArrayList<>(1);

        list.add(new mSearchPresenterBinder());
        return list;
    }

    public class mSearchPresenterBinder extends PresenterField<SearchFragment> {
        public mSearchPresenterBinder() {
            super("mSearchPresenter", PresenterType.LOCAL, null, SearchPresenter.class);
        }

        @Override
        public void bind(SearchFragment target, MvpPresenter presenter) {
            // The cast holds because the fragment's providePresenter only builds SearchPresenter
            // instances. The field must stay non-private, since this class writes it directly from
            // outside the fragment.
            target.mSearchPresenter = (SearchPresenter) presenter;

        }

        @Override
        public MvpPresenter<?> providePresenter(SearchFragment target) {
            return target.providePresenter();
        }

    }
}
