/*
 * Runs sign-in as a chain of two network calls. The constructor starts an asynchronous FCM token
 * fetch into fcm_id, and register sends phone, name, device ID and that token. onRequestSuccess
 * dispatches on the request code: the register reply yields an auth key, stored before the user
 * request is sent, and the user reply is stored before the main screen opens. Any parse failure
 * goes through onRequestFailure, the same path as a network failure.
 */
package com.torrebex.vichat.feature.signin;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.helper.VichatHelper;
import com.torrebex.vichat.helper.baseutils.DeviceHelper;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.network.CallbackInterface;
import com.torrebex.vichat.network.CallbackService;
import com.torrebex.vichat.network.RequestManager;

import org.json.JSONObject;

import static com.torrebex.vichat.helper.PreferenceHelper.AUTH_KEY;
import static com.torrebex.vichat.helper.PreferenceHelper.USER;

public class SignInPresenter implements CallbackInterface {

    private SignInView mView;

    /**
     * Request codes sent with each call and returned to onRequestSuccess, which tells the register
     * reply from the user reply by them.
     */
    public final int RC_REGISTER = 101;
    public final int RC_USER = 102;
    private PreferenceHelper preferenceHelper;
    /**
     * Null until the token listener succeeds; register sends whatever value the field holds at
     * that moment.
     */
    private String fcm_id;

    public SignInPresenter(SignInView view) {
        this.mView = view;
        preferenceHelper = new PreferenceHelper(MainApplication.get());
        getFcmId();
    }

    public void getFcmId() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the field keeps its previous value, which is null if no fetch
                        // has succeeded.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        fcm_id = task.getResult().getToken();
                    }
                });
    }

    public void register(String phone, String name){
        mView.startTask("Masuk...");

        JsonObject body = new JsonObject();
        // A phone that starts with 0 gets country code 62 instead, e.g. 0811 becomes 62811; the
        // activity guarantees the phone is non-empty.
        body.addProperty("msisdn", VichatHelper.normalizePhoneTo62(phone));
        body.addProperty("name", name);
        body.addProperty("deviceId", DeviceHelper.getDeviceID());
        body.addProperty("fcmId", fcm_id);

        RequestManager.register(new CallbackService(this), body, RC_REGISTER);
    }

    @Override
    public void onRequestSuccess(int requestCode, String json) {
        Gson gson = new Gson();

        switch (requestCode){
            case RC_REGISTER:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String authKey = jsonObject.getString("authKey");
                    // Saved before getUser is called; if the user step fails later, this key stays
                    // stored.
                    preferenceHelper.putString(AUTH_KEY, authKey);
                    RequestManager.getUser(new CallbackService(this), RC_USER);
                } catch (Exception e){
                    // A missing authKey or an unreadable body ends here, reported with the
                    // exception message and an empty message argument.
                    onRequestFailure(requestCode, RequestManager.RequestFailureType.SERVICE_FAILURE, "", e.getMessage());
                }
                break;

            case RC_USER:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The user value is read as a string and then parsed a second time by Gson
                    // into User.
                    String user = jsonObject.getString("user");
                    User userObj = gson.fromJson(user, User.class);
                    preferenceHelper.putObj(USER,userObj);
                    // Progress closes before MainActivity starts from the application context, and
                    // then the view is told to finish.
                    mView.finishedTask();
                    MainActivity.start(MainApplication.get());
                    mView.finished();
                } catch (Exception e){
                    onRequestFailure(requestCode, RequestManager.RequestFailureType.SERVICE_FAILURE, "", e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType type, String message, String moredetail) {
        // Failure of either request, or an answer that can't be read, is handled the same way.
        // Progress closes and moredetail is shown.
        mView.finishedTask();
        mView.failureTask(moredetail);
    }
}
