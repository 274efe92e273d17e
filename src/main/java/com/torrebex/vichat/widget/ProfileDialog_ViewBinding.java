/*
 * Connects ProfileDialog to its layout. The constructor writes the two text fields and two
 * counters straight into the dialog's package-visible fields and routes both buttons to onClick,
 * and unbind reverses all of it.
 */
package com.torrebex.vichat.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class ProfileDialog_ViewBinding implements Unbinder {
  private ProfileDialog target;

  private View btnCancel;
  private View btnSubmit;

  @UiThread
  public ProfileDialog_ViewBinding(ProfileDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // mismatch fails here instead of as a null later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etBio = Utils.findRequiredViewAsType(source, R.id.etBio, "field 'etBio'", EditText.class);
    target.tvNameCount = Utils.findRequiredViewAsType(source, R.id.tvNameCount, "field 'tvNameCount'", TextView.class);
    target.tvBioCount = Utils.findRequiredViewAsType(source, R.id.tvBioCount, "field 'tvBioCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmit = view;
    // Repeat taps on Submit are ignored until clicks are re-enabled on the main thread, which
    // limits duplicate calls to the presenter's update.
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
    // target is copied to a local before this.target is cleared so that its fields can still be
    // nulled, and a second unbind throws.
    ProfileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etBio = null;
    target.tvNameCount = null;
    target.tvBioCount = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
