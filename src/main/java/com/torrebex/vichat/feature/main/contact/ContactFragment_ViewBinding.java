/*
 * Connects a contact fragment to the views in its inflated layout, and detaches them again later.
 * The constructor looks up the grid, refresh layout, sync overlay, content container and
 * empty-state view, and throws if an id is absent or a typed view has the wrong class. unbind
 * clears the fragment's references and throws if it is called a second time.
 */
package com.torrebex.vichat.feature.main.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.viewSync = Utils.findRequiredView(source, R.id.viewSync, "field 'viewSync'");
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.viewNoData = Utils.findRequiredView(source, R.id.viewNoData, "field 'viewNoData'");
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // target is cleared before the fields are nulled, so a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.swipeRefresh = null;
    target.viewSync = null;
    target.viewContent = null;
    target.viewNoData = null;
  }
}
