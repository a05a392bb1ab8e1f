/*
 * Lets the MVP library create and inject the two presenters that BillingFragment declares. Each
 * nested PresenterField describes one field as a LOCAL presenter of a given class. It creates the
 * presenter through the fragment's matching provide method and writes it back into that fragment
 * field. getPresenterFields hands the library a new list of new descriptors on each call, with the
 * billing presenter listed before the support presenter.
 */
package com.quasabex.audiochat.billing;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quasabex.audiochat.ui.SupportPresenter;

import java.util.ArrayList;
import java.util.List;

public class BillingFragment$$PresentersBinder extends PresenterBinder<BillingFragment> {

	public class mPresenterBinder extends PresenterField<BillingFragment> {
		public mPresenterBinder() {
			super("mPresenter", PresenterType.LOCAL, null, BillingPresenter.class);
		}

		@Override
		public void bind(BillingFragment target, MvpPresenter presenter) {
			// The cast holds because the presenter passed in was created by providePresenter
			// below, which returns a BillingPresenter.
			target.mPresenter = (BillingPresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(BillingFragment target) {
			// Creation goes through the fragment so the presenter is built with the fragment's
			// repositories facade.
			return target.provideBillingPresenter();
		}
	}

	public class mSupportPresenterBinder extends PresenterField<BillingFragment> {
		public mSupportPresenterBinder() {
			super("mSupportPresenter", PresenterType.LOCAL, null, SupportPresenter.class);
		}

		@Override
		public void bind(BillingFragment target, MvpPresenter presenter) {
			// Same pattern as the billing binder, this time for the support presenter field.
			target.mSupportPresenter = (SupportPresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(BillingFragment target) {
			return target.provideSupportPresenter();
		}
	}

	@Override
	public List<PresenterField<BillingFragment>> getPresenterFields() {
		// The capacity of 2 matches the two descriptors added next.
		List<PresenterField<BillingFragment>> presenters = new ArrayList<>(2);
		presenters.add(new mPresenterBinder());
		presenters.add(new mSupportPresenterBinder());
		return presenters;
	}

}
