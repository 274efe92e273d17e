/*
 * Sends the chat screen's server requests and reports results back through ChatView. Each request
 * method passes RequestManager a CallbackService wrapping this presenter, along with its own
 * request code. onRequestSuccess switches on that code to parse the response and call the matching
 * view method. Only update starts a progress state; a failure of any request ends the progress
 * state and reports the error text. The logged-in user is read from stored preferences.
 */
package com.torrebex.vichat.feature.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.helper.baseutils.LoggerHelper;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.network.CallbackInterface;
import com.torrebex.vichat.network.CallbackService;
import com.torrebex.vichat.network.RequestManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChatPresenter implements CallbackInterface {
    private ChatView mView;
    private PreferenceHelper preferenceHelper;

    public ChatPresenter(ChatView mView) {
        this.mView = mView;
        preferenceHelper = new PreferenceHelper(MainApplication.get());
    }

    public User getUser() {
        return preferenceHelper.getObj(PreferenceHelper.USER, User.class);
    }

    /**
     * Each request code from 101 to 104 identifies one call type when the shared callback switches
     * on it.
     */
    public final int RC_UPDATE = 101;
    public void update(File file) {
        mView.startTask("Menyimpan...");

        // The file is uploaded as one multipart part under the form field photo, keeping the
        // file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
        RequestManager.updatePhoto(new CallbackService(this), body, RC_UPDATE);
    }

    public final int RC_SEND = 102;
    /**
     * The body is a JSON object with message and target; the reply must carry a numeric chatId,
     * which is passed to onSuccessSend.
     */
    public void send(String message, String target) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message", message);
        jsonObject.addProperty("target", target);
        RequestManager.send(new CallbackService(this), jsonObject, RC_SEND);
    }

    public final int RC_GENERATE = 103;
    /**
     * The two numbers are sent as msisdn_from and msisdn_to, and the reply supplies both the token
     * and the channel name.
     */
    public void generateToken(String from, String to) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msisdn_from", from);
        jsonObject.addProperty("msisdn_to", to);
        RequestManager.generateToken(new CallbackService(this), jsonObject, RC_GENERATE);
    }

    public final int RC_JOINED = 104;
    public void isJoined(String channel) {
        // The app id comes from the agora_app_id string resource and is sent together with the
        // channel name.
        RequestManager.isJoined(new CallbackService(this), MainApplication.get().getString(R.string.agora_app_id), channel, RC_JOINED);
    }

    @Override
    public void onRequestSuccess(int requestCode, String response) {
        Gson gson = new Gson();
        switch (requestCode) {
            // A successful upload only ends the progress state that update started; the response
            // body is not read.
            case RC_UPDATE :
                mView.finishedTask();
                break;
            case RC_SEND :
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Long chatId = jsonObject.getLong("chatId");
                    mView.onSuccessSend(chatId);
                } catch (Exception e) { }
                break;
            case RC_GENERATE :
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.getString("token");
                    String channel_name = jsonObject.getString("channel_name");
                    mView.onGeneratedToken(token, channel_name);
                } catch (Exception e) { }
                break;
            // Expects a data object holding a boolean channel_exist; onJoin runs only when it is
            // true, and a parse error is logged without notifying the view.
            case RC_JOINED :
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("data");

                    Boolean isJoined = object.getBoolean("channel_exist");
                    if(isJoined) {
                        mView.onJoin();
                    }
                } catch (Exception e) {
                    LoggerHelper.info(e.toString());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType response, String resp, String error) {
        mView.finishedTask();
        mView.failureTask(error);
    }
}
