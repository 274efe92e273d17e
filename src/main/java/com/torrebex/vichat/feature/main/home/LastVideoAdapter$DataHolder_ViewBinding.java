package com.torrebex.vichat.feature.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrebex.vichat.R;

/**
 * Fills DataHolder's view fields from an item view and clears them again on unbind.
 */
public class LastVideoAdapter$DataHolder_ViewBinding implements Unbinder {
    private LastVideoAdapter.DataHolder target;

    public LastVideoAdapter$DataHolder_ViewBinding(LastVideoAdapter.DataHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or, for
        // typed lookups, the view has another class.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    }

    @Override
    public void unbind() {
        LastVideoAdapter.DataHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.tvCount = null;
        target.tvName = null;
        target.tvMessage = null;
        target.imgProfile = null;
        target.imgStatus = null;
        target.viewContent = null;
    }
}
