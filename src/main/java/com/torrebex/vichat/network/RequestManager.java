/*
 * Starts each API request asynchronously and returns its Call at once. Every method gets a newly
 * built service from ApiClient and enqueues the call with a handler that expects status 200 and
 * carries the caller's id. The outcome arrives later through the given CallbackInterface, and
 * cancelling the returned Call silences that callback.
 */
package com.torrebex.vichat.network;

import com.google.gson.JsonObject;
import com.torrebex.vichat.base.BaseList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class RequestManager {

    /**
     * The handlers report only NETWORK_FAILURE, for both error statuses and transport errors.
     */
    public enum RequestFailureType {
        SERVICE_FAILURE, HTTP_FAILURE, NETWORK_FAILURE
    }


    /**
     * The body is sent as JSON, and any status other than 200, including 201, is reported as a
     * failure carrying that status.
     */
    public static Call<ResponseBody> register(CallbackInterface callback, JsonObject body, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().register(body);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> updatePhoto(CallbackInterface callback, MultipartBody.Part file, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().updatePhoto(file);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> getUser(CallbackInterface callback, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().getUser();
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> deletePhoto(CallbackInterface callback, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().deletePhoto();
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> updateProfile(CallbackInterface callback, JsonObject body, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().updateProfile(body);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    /**
     * Uses ApiRequestList, so the caller gets only the data list as JSON text rather than the
     * whole reply.
     */
    public static Call<BaseList> syncContacts(CallbackInterface callback, JsonObject list, int id) {
        Call<BaseList> call = ApiClient.createRequest().syncContacts(list);
        call.enqueue(new ApiRequestList(200, callback, id));
        return call;
    }

    public static Call<BaseList> getContacts(CallbackInterface callback, int id) {
        Call<BaseList> call = ApiClient.createRequest().getContacts();
        call.enqueue(new ApiRequestList(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> send(CallbackInterface callback, JsonObject body, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().send(body);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    public static Call<ResponseBody> generateToken(CallbackInterface callback, JsonObject body, int id) {
        Call<ResponseBody> call = ApiClient.createRequest().generateToken(body);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

    /**
     * The only request built with createRequestAgora, so it goes to BASE_URL_AGORA and, when an
     * auth key is stored, carries the basic header instead of authKey.
     */
    public static Call<ResponseBody> isJoined(CallbackInterface callback, String appId, String channelName, int id) {
        Call<ResponseBody> call = ApiClient.createRequestAgora().isJoined(appId, channelName);
        call.enqueue(new ApiRequest(200, callback, id));
        return call;
    }

}
