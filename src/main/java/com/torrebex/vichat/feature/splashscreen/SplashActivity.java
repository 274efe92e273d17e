package com.torrebex.vichat.feature.splashscreen;

import android.os.Bundle;

import com.torrebex.vichat.base.BaseActivity;
import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.feature.signin.SignInActivity;

/**
 * The launcher: opens sign-in when no user is stored, the main screen when one is.
 */
public class SplashActivity extends BaseActivity implements SplashView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashPresenter presenter = new SplashPresenter(this);
        if (presenter.getUser() == null) {
            SignInActivity.start(this);
        } else {
            MainActivity.start(this);
        }
        finish();
    }
}
