/*
 * Connects a SearchFragment to its inflated layout. The constructor looks each view up by id in
 * source, casts it to the field's type and stores it on the fragment, then wires click and check
 * listeners to the fragment's handlers. The views that got listeners are also kept here, so unbind
 * can take those listeners off again. unbind nulls every field the constructor set and may run
 * only once per instance.
 */
package com.quasabex.audiochat.search;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

/**
 * Binds layout views into SearchFragment fields; search_start and theme_select_hide clicks and
 * the theme radio buttons' checks go to its handlers.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means this binding has already been
   * undone.
   */
  private SearchFragment target;

  /**
   * This field and the three below are held only so unbind can remove the listeners attached to
   * those views.
   */
  private View searchStartView;

  private View rbSelectThemeLightView;

  private View rbSelectThemeDarkView;

  private View themeSelectHideView;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, and
   * the quoted text names the field and handler in that error. Lookups run in order, so a failure
   * leaves the fields before it already assigned.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mAgesContainer = Utils.findRequiredViewAsType(source, R.id.search_ages_container, "field 'mAgesContainer'", ConstraintLayout.class);
    target.mSearchMyAge = Utils.findRequiredViewAsType(source, R.id.search_my_age, "field 'mSearchMyAge'", RecyclerView.class);
    target.mSearchWishAge = Utils.findRequiredViewAsType(source, R.id.search_wish_age, "field 'mSearchWishAge'", RecyclerView.class);
    target.mSearchInterlocutorGroup = Utils.findRequiredViewAsType(source, R.id.search_interlocutor_group, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
    target.mSearchInterlocutorMale = Utils.findRequiredViewAsType(source, R.id.search_interlocutor_male, "field 'mSearchInterlocutorMale'", RadioButton.class);
    target.mSearchInterlocutorFemale = Utils.findRequiredViewAsType(source, R.id.search_interlocutor_female, "field 'mSearchInterlocutorFemale'", RadioButton.class);
    target.mSearchInterlocutorNekto = Utils.findRequiredViewAsType(source, R.id.search_interlocutor_nekto, "field 'mSearchInterlocutorNekto'", RadioButton.class);
    target.mSearchYourGroup = Utils.findRequiredViewAsType(source, R.id.search_your_group, "field 'mSearchYourGroup'", RadioGroup.class);
    target.mSearchYourMale = Utils.findRequiredViewAsType(source, R.id.search_your_male, "field 'mSearchYourMale'", RadioButton.class);
    target.mSearchYourFemale = Utils.findRequiredViewAsType(source, R.id.search_your_female, "field 'mSearchYourFemale'", RadioButton.class);
    target.mSearchYourNekto = Utils.findRequiredViewAsType(source, R.id.search_your_nekto, "field 'mSearchYourNekto'", RadioButton.class);
    target.mSearchOnline = Utils.findRequiredViewAsType(source, R.id.search_online, "field 'mSearchOnline'", TextView.class);
    // Views that also get a listener are first found as plain View and then cast, so the same
    // reference can be saved for unbind.
    view = Utils.findRequiredView(source, R.id.search_start, "field 'mSearchStart' and method 'onViewClicked'");
    target.mSearchStart = Utils.castView(view, R.id.search_start, "field 'mSearchStart'", Button.class);
    searchStartView = view;
    // The debouncing listener drops a further click that arrives before the main thread has
    // handled the previous one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.search_connecting, "field 'mProgressBar'", ProgressBar.class);
    target.mConstraint = Utils.findRequiredViewAsType(source, R.id.search_constraint, "field 'mConstraint'", ConstraintLayout.class);
    target.alertContainer = Utils.findRequiredViewAsType(source, R.id.alert_container, "field 'alertContainer'", CardView.class);
    target.alertAd = Utils.findRequiredViewAsType(source, R.id.alert_ad, "field 'alertAd'", View.class);
    target.alertHeader = Utils.findRequiredViewAsType(source, R.id.alert_header, "field 'alertHeader'", TextView.class);
    target.alertText = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alertText'", TextView.class);
    target.alertButton = Utils.findRequiredViewAsType(source, R.id.alert_goto, "field 'alertButton'", Button.class);
    target.alertClose = Utils.findRequiredViewAsType(source, R.id.alert_close, "field 'alertClose'", ImageView.class);
    target.themeSelectContainer = Utils.findRequiredViewAsType(source, R.id.theme_select_container, "field 'themeSelectContainer'", LinearLayout.class);
    // Both theme buttons report to the same onRadioButtonCheckChanged, passing the button and its
    // new checked state. The handler is also called when a button becomes unchecked, so it has to
    // look at both arguments.
    view = Utils.findRequiredView(source, R.id.rb_select_theme_light, "field 'rb_select_theme_light' and method 'onRadioButtonCheckChanged'");
    target.rb_select_theme_light = Utils.castView(view, R.id.rb_select_theme_light, "field 'rb_select_theme_light'", RadioButton.class);
    rbSelectThemeLightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_select_theme_dark, "field 'rb_select_theme_dark' and method 'onRadioButtonCheckChanged'");
    target.rb_select_theme_dark = Utils.castView(view, R.id.rb_select_theme_dark, "field 'rb_select_theme_dark'", RadioButton.class);
    rbSelectThemeDarkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    // A ConstraintLayout acts as the tap target here, and its click handler takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.theme_select_hide, "field 'themeSelectHide' and method 'onThemeSelectHide'");
    target.themeSelectHide = Utils.castView(view, R.id.theme_select_hide, "field 'themeSelectHide'", ConstraintLayout.class);
    themeSelectHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeSelectHide();
      }
    });
    target.mTroubleInfo = Utils.findRequiredViewAsType(source, R.id.trouble_info, "field 'mTroubleInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first is what makes the check above fire on later calls.
    this.target = null;

    // Nulling the fields keeps the fragment from holding its old views after the layout is gone.
    target.mAgesContainer = null;
    target.mSearchMyAge = null;
    target.mSearchWishAge = null;
    target.mSearchInterlocutorGroup = null;
    target.mSearchInterlocutorMale = null;
    target.mSearchInterlocutorFemale = null;
    target.mSearchInterlocutorNekto = null;
    target.mSearchYourGroup = null;
    target.mSearchYourMale = null;
    target.mSearchYourFemale = null;
    target.mSearchYourNekto = null;
    target.mSearchOnline = null;
    target.mProgressBar = null;
    target.mConstraint = null;
    target.alertContainer = null;
    target.alertAd = null;
    target.alertHeader = null;
    target.alertText = null;
    target.alertButton = null;
    target.alertClose = null;
    target.themeSelectContainer = null;
    target.mTroubleInfo = null;
    target.mSearchStart = null;
    target.rb_select_theme_light = null;
    target.rb_select_theme_dark = null;
    target.themeSelectHide = null;

    // The anonymous listeners capture the fragment, so each listener is removed to stop the views
    // from keeping the fragment reachable. The casts mirror the ones used when the listeners were
    // attached.
    searchStartView.setOnClickListener(null);
    searchStartView = null;
    ((CompoundButton) rbSelectThemeLightView).setOnCheckedChangeListener(null);
    rbSelectThemeLightView = null;
    ((CompoundButton) rbSelectThemeDarkView).setOnCheckedChangeListener(null);
    rbSelectThemeDarkView = null;
    themeSelectHideView.setOnClickListener(null);
    themeSelectHideView = null;
  }
}
