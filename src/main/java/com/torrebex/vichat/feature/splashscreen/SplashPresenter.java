/*
 * Backs the splash screen by reading the saved user: getUser deserializes the JSON stored under
 * USER in the default shared preferences, giving null when no user has been saved. Request
 * failures close the progress indicator and show moredetail, the same way sign-in handles them.
 */
package com.torrebex.vichat.feature.splashscreen;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.network.CallbackInterface;
import com.torrebex.vichat.network.RequestManager;

import static com.torrebex.vichat.helper.PreferenceHelper.USER;

public class SplashPresenter implements CallbackInterface {

    private SplashView mView;
    public final int RC_REGISTER = 101;
    public final int RC_USER = 102;
    private PreferenceHelper preferenceHelper;

    public SplashPresenter(SplashView view) {
        this.mView = view;
        preferenceHelper = new PreferenceHelper(MainApplication.get());
    }

    public User getUser(){
        return preferenceHelper.getObj(USER, User.class);
    }

    @Override
    public void onRequestSuccess(int requestCode, String json) {
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType type, String message, String moredetail) {
        mView.finishedTask();
        mView.failureTask(moredetail);
    }
}
