/*
 * Turns a raw-body Retrofit reply into CallbackInterface calls tagged with the caller's request
 * id. A reply whose status matches the expected code reaches onRequestSuccess as body text. Any
 * other status or transport error reaches onRequestFailure, and a cancelled call produces no
 * callback.
 */
package com.torrebex.vichat.network;

import com.google.gson.Gson;
import com.torrebex.vichat.base.BaseObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest implements Callback<ResponseBody> {
    private CallbackInterface callback;
    private int successStatusCode;
    private int requestId;

    ApiRequest(int successStatusCode, CallbackInterface callback, int id){
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = id;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Exact match only: when 200 is expected, a 201 or 204 takes the failure branch.
        if (response.code() == successStatusCode) {

            try {
                // If reading the body throws, including on a null body, the catch ends handling
                // with no callback at all.
                callback.onRequestSuccess(requestId, response.body().string());
            } catch (Exception e) {

            }
        } else {
            String error = "";
            try {
                // Takes the message field of the error body parsed as BaseObject; if the body is
                // missing or has another shape, the message stays empty.
                error = new Gson().fromJson(response.errorBody().string(), BaseObject.class).getMessage();
            } catch (Exception e) {

            }

            // The status becomes the error code as text, so 404 gives "404".
            callback.onRequestFailure(requestId, RequestManager.RequestFailureType.NETWORK_FAILURE, response.code() + "", error);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failure without a message is named by its exception.
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        // A message containing any of three substrings, compared lower-cased, is replaced by the
        // fixed connection message.
        if (message.toLowerCase().contains("exampleco")
                ||message.toLowerCase().contains("resolve")
                || message.toLowerCase().contains("failed"))
            message = "Koneksi internet terputus. Silahkan periksa jaringan Anda.";

        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", message);
    }


    private void onRequestFailure(RequestManager.RequestFailureType failure, Call<ResponseBody> call, String errorCode, String errorMessage) {

        // A cancelled call goes to onRequestCanceled, which does nothing, so the caller hears
        // nothing.
        if (call.isCanceled()) {
            onRequestCanceled();
        } else {
            callback.onRequestFailure(requestId, failure, errorCode, errorMessage);
        }
    }


    private void onRequestCanceled() {

    }

}
