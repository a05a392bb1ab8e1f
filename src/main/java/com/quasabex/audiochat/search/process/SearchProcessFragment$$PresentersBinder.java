/*
 * Tells the MVP library how to fill the fragment's presenter field. It reports one local presenter
 * field, creates that presenter through the fragment's own provider method, and assigns the result
 * back to the fragment.
 */
package com.quasabex.audiochat.search.process;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class SearchProcessFragment$$PresentersBinder extends PresenterBinder<SearchProcessFragment> {

    @NonNull
    @Override
    public List<PresenterField<SearchProcessFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field the fragment declares.
        List<PresenterField<SearchProcessFragment>> binders = new ArrayList<>(1);

        binders.add(new mSearchProcessPresenterBinder());

        return binders;
    }

    public class mSearchProcessPresenterBinder extends PresenterField<SearchProcessFragment> {
        public mSearchProcessPresenterBinder() {
            super("mSearchProcessPresenter", PresenterType.LOCAL, null, SearchProcessPresenter.class);
        }

        @Override
        public void bind(@NonNull SearchProcessFragment target, @NonNull MvpPresenter presenter) {
            // The unchecked cast holds because providePresenter below only returns what the
            // fragment's provider builds, which is a SearchProcessPresenter.
            target.mSearchProcessPresenter = (SearchProcessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(@NonNull SearchProcessFragment delegated) {
            // Creation goes through the fragment's @ProvidePresenter method, so the presenter
            // receives the repositories facade.
            return delegated.providePresenter();
        }
    }
}
