/*
 * When the profile screen is created, it binds its views and shows the user held by a new
 * presenter. Edits made through the dialog come back through showUser once the server confirms
 * them.
 */
package com.torrebex.vichat.feature.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseActivity;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.widget.LogoutDialog;
import com.torrebex.vichat.widget.ProfileDialog;

/**
 * Shows the stored user; its buttons open the edit dialog and the logout dialog, which both act
 * through the public presenter.
 */
public class ProfileActivity extends BaseActivity implements ProfileView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvBio)
    TextView tvBio;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    /**
     * This field is public so that code holding the activity, such as the dialogs it opens, can
     * reach the presenter.
     */
    public ProfilePresenter presenter;

    /**
     * This field is kept only so that showUser can close the edit dialog after a save.
     */
    private ProfileDialog profileDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // This call must come before setDisplayHome, which does nothing while there is no action
        // bar.
        setSupportActionBar(toolbar);
        setDisplayHome(true);

        presenter = new ProfilePresenter(this);
        // This assumes a stored user, because showUser reads its fields without a null check.
        showUser(presenter.getUser());
    }

    @OnClick({R.id.btnEdit, R.id.btnLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:
                // Each tap creates a new dialog and replaces the reference to the previous one.
                profileDialog = new ProfileDialog(this);
                profileDialog.show();
                break;
            case R.id.btnLogout:
                new LogoutDialog(this).show();
                break;
        }
    }

    /**
     * Shows the user; after a saved edit this also closes the edit dialog.
     */
    @Override
    public void showUser(User user) {
        tvName.setText(user.getName());
        tvBio.setText(user.getBio());
        tvPhone.setText(user.getMsisdn());
        // During onCreate the field is still null, so only a later, saved edit closes a dialog
        // here.
        if (profileDialog != null) {
            profileDialog.dismiss();
        }
    }
}
