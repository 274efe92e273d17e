/*
 * Binds a SelfHolder's message text, timestamp, content container and call icon to views in one
 * chat row by resource id; unbind nulls these four fields and the stored target, so it can run
 * only once.
 */
package com.torrebex.vichat.feature.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class ChatAdapter$SelfHolder_ViewBinding implements Unbinder {
  private ChatAdapter.SelfHolder target;

  @UiThread
  public ChatAdapter$SelfHolder_ViewBinding(ChatAdapter.SelfHolder target, View source) {
    this.target = target;

    // These ids must exist in every layout the holder is built from, because ChatAdapter uses
    // SelfHolder for both SELF and OTHER rows.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.SelfHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvDateTime = null;
    target.viewContent = null;
    target.btnCall = null;
  }
}
