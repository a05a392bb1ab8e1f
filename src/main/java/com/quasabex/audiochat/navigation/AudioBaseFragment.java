/*
 * Base for the app's screens hosted in the main activity. It inflates each subclass's layout,
 * binds its views, and releases that binding when the view is destroyed. Hosts must implement
 * RepositoryProvider, which is checked on attach. Toolbar icon changes and fragment switching are
 * forwarded to the host activity when it has the right type. MVP callbacks get empty defaults that
 * subclasses override.
 */
package com.quasabex.audiochat.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.main.MainPresenter;
import com.quasabex.audiochat.ui.AudioMvpView;
import com.quasabex.base.api.RepositoryProvider;
import com.quasabex.base.api.exception.RestException;
import com.quasabex.base.navigation.BaseFragment;

public abstract class AudioBaseFragment extends BaseFragment implements AudioMvpView {
  private Unbinder mUnbinder;
  private MainPresenter mMainPresenter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(getFragmentLayout(), container, false);
    mUnbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (!(activity instanceof RepositoryProvider)) {
      throw new IllegalStateException("must implements required interfaces: " + activity.getClass().getSimpleName());
    }
  }

  @Override
  public void showError(ErrorEvent event) {

  }

  @Override
  public void showError(RestException e) {

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every screen starts with the navigation icon hidden, so a subclass that wants an icon calls
    // setNavigationIcon after this super call.
    hideNavigationIcon();
  }

  @Override
  public void onConnecting() {

  }

  @Override
  public void onConnected() {

  }

  @Override
  public void onRegistered() {

  }

  /**
   * While attached, this refreshes the cached presenter from the host. While detached, it returns
   * the last cached value, or null if the fragment was never attached. A host that isn't a
   * MainActivity causes a ClassCastException.
   */
  protected MainPresenter getMainPresenter() {
    if (getActivity() != null) {
      MainActivity mainActivity = (MainActivity) getActivity();
      mMainPresenter = mainActivity.getMainPresenter();
    }

    return mMainPresenter;
  }

  @Override
  public void onNetworkStatusChanged(boolean isNetworkConnected) {
    super.onNetworkStatusChanged(isNetworkConnected);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mUnbinder.unbind();
  }

  protected void setFragment(AudioBaseFragment fragment) {
    MainActivity act = (MainActivity) getActivity();

    if (act != null) {
      act.setFragment(fragment);
    }
  }

  public void setNavigationIcon(@DrawableRes int drawable) {
    // Does nothing when the host is not an AudioBaseActivity or the fragment is detached, since
    // instanceof is false for null.
    if(getActivity() instanceof AudioBaseActivity) {
      ((AudioBaseActivity)getActivity()).setNavigationIcon(drawable);
    }
  }

  public void hideNavigationIcon() {
    if(getActivity() instanceof AudioBaseActivity) {
      ((AudioBaseActivity)getActivity()).hideNavigationIcon();
    }
  }

  public boolean onForwardPressed(BaseFragment fragment) {
    return false;
  }

  public boolean onBackPressed(boolean forAd) {
    return false;
  }

  public MainActivity getMainActivity(){
    return  (MainActivity)getActivity();
  }

  @Override
  public RepositoriesFacade getRepositoriesFacade() {
    // Narrows the base repository to this app's facade. The cast fails with ClassCastException if
    // the base returns any other type.
    return (RepositoriesFacade) super.getRepositoriesFacade();
  }
}
