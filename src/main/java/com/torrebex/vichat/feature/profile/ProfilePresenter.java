/*
 * Handles the data side of the profile screen. getUser reads the user from preferences. update
 * shows progress and sends name and bio to the server. The success callback stores the returned
 * user and then hands it to the screen, while the failure callback closes progress and reports the
 * detail. logout clears the preferences and opens sign-in.
 */
package com.torrebex.vichat.feature.profile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.feature.signin.SignInActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.network.CallbackInterface;
import com.torrebex.vichat.network.CallbackService;
import com.torrebex.vichat.network.RequestManager;

import org.json.JSONObject;

import static com.torrebex.vichat.helper.PreferenceHelper.USER;

/**
 * Reads the stored user, sends profile changes and signs out.
 */
public class ProfilePresenter implements CallbackInterface {

    private ProfileView mView;
    /**
     * This request code is passed along with the update request.
     */
    public final int RC_UPDATE = 101;
    private PreferenceHelper preferenceHelper;

    public ProfilePresenter(ProfileView view) {
        this.mView = view;
        preferenceHelper = new PreferenceHelper(MainApplication.get());
    }

    public User getUser() {
        // A null result means no user is stored, which is how the splash screen decides to open
        // sign-in.
        return preferenceHelper.getObj(USER, User.class);
    }

    public void update(String bio, String name) {
        // Both callbacks call finishedTask, so this dialog closes whether the request succeeds or
        // fails.
        mView.startTask("Menyimpan...");

        JsonObject body = new JsonObject();
        // The body is {"name": name, "bio": bio}. The method takes bio first and name second, so
        // callers must pass them in that order.
        body.addProperty("name", name);
        body.addProperty("bio", bio);
        RequestManager.updateProfile(new CallbackService(this), body, RC_UPDATE);
    }

    /**
     * Clears every stored preference, the user and auth key among them, and opens sign-in.
     */
    public void logout() {
        preferenceHelper.clear();
        SignInActivity.start(MainApplication.get());
    }

    @Override
    public void onRequestSuccess(int requestCode, String json) {
        try {
            // The server answers with the changed user under "user", as GET /users does.
            String user = new JSONObject(json).getString("user");
            User userObj = new Gson().fromJson(user, User.class);
            // The user is stored before the screen sees it, so later getUser calls return the
            // edited user.
            preferenceHelper.putObj(USER, userObj);
            // The progress dialog closes before showUser closes the edit dialog.
            mView.finishedTask();
            mView.showUser(userObj);
        } catch (Exception e) {}
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType type, String message, String moredetail) {
        mView.finishedTask();
        // BaseActivity shows moredetail as a toast.
        mView.failureTask(moredetail);
    }
}
