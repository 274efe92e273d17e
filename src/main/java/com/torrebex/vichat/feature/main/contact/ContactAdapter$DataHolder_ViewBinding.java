/*
 * Connects a contact grid row holder to the views in its row layout, and detaches them again
 * later. The constructor looks up the name text, profile image and content container; unbind
 * clears those references once, and a second call throws.
 */
package com.torrebex.vichat.feature.main.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class ContactAdapter$DataHolder_ViewBinding implements Unbinder {
  private ContactAdapter.DataHolder target;

  public ContactAdapter$DataHolder_ViewBinding(ContactAdapter.DataHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row view, and the typed lookups
    // also throw if the view has another class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
  }

  @Override
  public void unbind() {
    ContactAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgProfile = null;
    target.viewContent = null;
  }
}
