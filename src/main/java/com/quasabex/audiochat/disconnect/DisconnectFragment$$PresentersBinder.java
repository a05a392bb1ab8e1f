/*
 * Connects DisconnectFragment to the MVP library's presenter handling. getPresenterFields hands
 * over a single descriptor for the mPresenter field. The library calls that descriptor's
 * providePresenter, which defers to the fragment's provideDisconnectPresenter. It then calls bind,
 * which casts the presenter and stores it in the fragment's field.
 */
package com.quasabex.audiochat.disconnect;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class DisconnectFragment$$PresentersBinder extends PresenterBinder<DisconnectFragment> {

    public class mPresenterBinder extends PresenterField<DisconnectFragment> {
        public mPresenterBinder() {
            // Registered as LOCAL with a null tag, and the class argument names the presenter type
            // the field expects.
            super("mPresenter", PresenterType.LOCAL, null, DisconnectPresenter.class);
        }

        @Override
        public void bind(DisconnectFragment disconnectFragment, MvpPresenter presenter) {
            disconnectFragment.mPresenter = (DisconnectPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(DisconnectFragment disconnectFragment) {
            return disconnectFragment.provideDisconnectPresenter();
        }
    }

    @Override
    public List<PresenterField<DisconnectFragment>> getPresenterFields() {
        List<PresenterField<DisconnectFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new mPresenterBinder());
        return arrayList;
    }
}
