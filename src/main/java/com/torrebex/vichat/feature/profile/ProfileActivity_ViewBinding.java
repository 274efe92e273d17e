/*
 * ButterKnife.bind on ProfileActivity uses this class to assign the toolbar and the three text
 * views. It sends taps on both buttons to the activity's onClick, which tells them apart by view
 * id.
 */
package com.torrebex.vichat.feature.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

/**
 * Binds ProfileActivity's views and routes its two buttons to onClick. unbind may run only once.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View btnEdit;
  private View btnLogout;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBio = Utils.findRequiredViewAsType(source, R.id.tvBio, "field 'tvBio'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEdit = view;
    // ButterKnife's debouncing listener ignores further taps until the next frame, even taps on
    // the other button. This stops a quick double tap from opening two dialogs.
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
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvBio = null;
    target.tvPhone = null;

    // Removing the listeners drops their references to the activity.
    btnEdit.setOnClickListener(null);
    btnEdit = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
  }
}
