/*
 * Shows a full-width, untitled confirmation dialog over ProfileActivity. Logout calls the activity
 * presenter's logout and Cancel closes the dialog.
 */
package com.torrebex.vichat.widget;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrebex.vichat.R;
import com.torrebex.vichat.feature.profile.ProfileActivity;

public class LogoutDialog {
    Dialog dialog;
    ProfileActivity activity;

    /**
     * Both buttons reach this one handler. The Logout branch does not dismiss the dialog itself.
     */
    @OnClick({R.id.btnLogout, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogout:
                activity.presenter.logout();
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                break;
        }
    }

    public LogoutDialog(ProfileActivity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        // Binding has to follow setContentView, because the click bindings look the buttons up in
        // the dialog's content and fail if they are absent.
        ButterKnife.bind(this, dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }


}
