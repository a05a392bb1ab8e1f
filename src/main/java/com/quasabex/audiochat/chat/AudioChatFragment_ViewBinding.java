/*
 * Connects an AudioChatFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also hooks four of those views
 * (disconnect, mute, device and alert) to the fragment's single onViewClicked handler. Those four
 * views are kept here as well, so that unbind can later detach their listeners. Unbind may run
 * only once; after it, the fragment's view fields are null.
 */
package com.quasabex.audiochat.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class AudioChatFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the binding as spent and a second unbind throws.
   */
  private AudioChatFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View disconnectView;

  private View muteView;

  private View deviceView;

  private View alertView;

  public AudioChatFragment_ViewBinding(final AudioChatFragment target, View source) {
    this.target = target;

    // Each findRequired call throws, naming the quoted field, if the id is absent from source, so
    // a layout missing any of these ids cannot be bound.
    target.mRoot = Utils.findRequiredView(source, R.id.chat_root, "field 'mRoot'");
    target.mChatStatus = Utils.findRequiredViewAsType(source, R.id.chat_status, "field 'mChatStatus'", TextView.class);
    View view;
    // The view is looked up once and serves both as the typed field and as the click source; the
    // anonymous listener captures target, which is why unbind must detach it.
    view = Utils.findRequiredView(source, R.id.chat_disconnect, "field 'mChatDisconnect' and method 'onViewClicked'");
    target.mChatDisconnect = Utils.castView(view, R.id.chat_disconnect, "field 'mChatDisconnect'", LinearLayout.class);
    disconnectView = view;
    // All four listeners forward to the same onViewClicked and pass the clicked view so the
    // handler can tell the buttons apart; the debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCallEnd = Utils.findRequiredViewAsType(source, R.id.iv_call_end, "field 'ivCallEnd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_mute, "field 'mChatMute' and method 'onViewClicked'");
    target.mChatMute = Utils.castView(view, R.id.chat_mute, "field 'mChatMute'", ImageButton.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_device, "field 'mChatDevice' and method 'onViewClicked'");
    target.mChatDevice = Utils.castView(view, R.id.chat_device, "field 'mChatDevice'", ImageButton.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChatTalkTime = Utils.findRequiredViewAsType(source, R.id.chat_talk_time, "field 'mChatTalkTime'", TextView.class);
    target.mIcon = Utils.findRequiredView(source, R.id.chat_nekto_icon, "field 'mIcon'");
    target.mMuteMessage = Utils.findRequiredViewAsType(source, R.id.chat_status_mute, "field 'mMuteMessage'", TextView.class);
    target.mIconText = Utils.findRequiredViewAsType(source, R.id.chat_nekto_icon_text, "field 'mIconText'", TextView.class);
    target.mGuidelineUp = Utils.findRequiredViewAsType(source, R.id.guidelineUp, "field 'mGuidelineUp'", Guideline.class);
    target.mGuidelineUpD = Utils.findRequiredViewAsType(source, R.id.guidelineUpD, "field 'mGuidelineUpD'", Guideline.class);
    target.mGuidelineDown = Utils.findRequiredViewAsType(source, R.id.guidelineDown, "field 'mGuidelineDown'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.chat_alert, "field 'mReport' and method 'onViewClicked'");
    target.mReport = Utils.castView(view, R.id.chat_alert, "field 'mReport'", ImageView.class);
    alertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioChatFragment target = this.target;
    // Guards against unbinding twice; the local copy lets the field be nulled before the
    // fragment's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mChatStatus = null;
    target.mChatDisconnect = null;
    target.ivCallEnd = null;
    target.mChatMute = null;
    target.mChatDevice = null;
    target.mChatTalkTime = null;
    target.mIcon = null;
    target.mMuteMessage = null;
    target.mIconText = null;
    target.mGuidelineUp = null;
    target.mGuidelineUpD = null;
    target.mGuidelineDown = null;
    target.mReport = null;

    // Removing the listeners drops the views' references to the anonymous listeners and, through
    // them, to the fragment.
    disconnectView.setOnClickListener(null);
    disconnectView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    alertView.setOnClickListener(null);
    alertView = null;
  }
}
