/*
 * Edits the user's name and bio in a dialog owned by ProfileActivity. The constructor fills both
 * fields from the presenter's user and keeps a live n/20 counter under each. Submit checks both
 * fields before passing them to the presenter's update. Submit leaves the dialog open, and dismiss
 * lets the owner close it.
 */
package com.torrebex.vichat.widget;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrebex.vichat.R;
import com.torrebex.vichat.feature.profile.ProfileActivity;
import com.torrebex.vichat.model.User;

public class ProfileDialog {
    Dialog dialog;
    ProfileActivity activity;
    User user;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.etBio)
    EditText etBio;

    @BindView(R.id.tvNameCount)
    TextView tvNameCount;

    @BindView(R.id.tvBioCount)
    TextView tvBioCount;

    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // isEmpty catches only zero-length text, so a name made of spaces passes. The
                // first empty field shows a message through activity.info and returns without
                // calling update.
                if(etName.getText().toString().isEmpty()) {
                    activity.info("Nama" + " tidak boleh kosong");
                    return;
                }

                if(etBio.getText().toString().isEmpty()) {
                    activity.info("Bio" + " tidak boleh kosong");
                    return;
                }

                // The arguments go bio first, then name.
                activity.presenter.update(etBio.getText().toString(), etName.getText().toString());
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                break;
        }
    }

    public ProfileDialog(ProfileActivity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        ButterKnife.bind(this, dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The fields are filled before the text watchers are attached, so the counters are set by
        // hand here. A null bio or name leaves that field and its counter as the layout defines
        // them.
        user = activity.presenter.getUser();
        if(user.getBio()!=null) {
            etBio.setText(user.getBio());
            tvBioCount.setText(etBio.getText().toString().length()+"/20");
        }

        if(user.getName()!=null) {
            etName.setText(user.getName());
            tvNameCount.setText(etName.getText().toString().length()+"/20");
        }

        // Recounts on every edit, so typing "abc" shows 3/20. The 20 is only display text, since
        // nothing in this class limits the length.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvNameCount.setText(etName.getText().toString().length()+"/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvBioCount.setText(etBio.getText().toString().length()+"/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
