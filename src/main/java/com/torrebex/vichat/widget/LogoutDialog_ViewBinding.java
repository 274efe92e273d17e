/*
 * Connects LogoutDialog to its layout: the constructor finds both buttons in source and forwards
 * their clicks to onClick, and unbind undoes this exactly once.
 */
package com.torrebex.vichat.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View btnCancel;
  private View btnLogout;

  @UiThread
  public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    btnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listeners drops the buttons' references to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
  }
}
