/*
 * Binds a DateHolder's date label and content container to views inside its item view by resource
 * id; unbind nulls both fields and the stored target, so a second call throws.
 */
package com.torrebex.vichat.feature.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class ChatAdapter$DateHolder_ViewBinding implements Unbinder {
  private ChatAdapter.DateHolder target;

  @UiThread
  public ChatAdapter$DateHolder_ViewBinding(ChatAdapter.DateHolder target, View source) {
    this.target = target;

    // Both ids must exist in the date row layout, or binding fails here with an exception naming
    // the field.
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.DateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
    target.viewContent = null;
  }
}
