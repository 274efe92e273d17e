/*
 * Handles replies that Gson has already turned into BaseObject. On the expected status it
 * re-serializes only getData() to JSON text for the caller. Other statuses and transport errors
 * become onRequestFailure calls, and cancelled calls are dropped.
 */
package com.torrebex.vichat.network;

import com.google.gson.Gson;
import com.torrebex.vichat.base.BaseObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestObject implements Callback<BaseObject> {
    private CallbackInterface callback;
    private int successStatusCode;
    private int requestId;

    ApiRequestObject(int successStatusCode, CallbackInterface callback, int id){
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = id;
    }

    @Override
    public void onResponse(Call<BaseObject> call, Response<BaseObject> response) {
        if (response.code() == successStatusCode) {

            try {
                Gson gson = new Gson();
                // Only the data part reaches the caller, as JSON text; a null getData() becomes
                // the string "null".
                callback.onRequestSuccess(requestId, gson.toJson(response.body().getData()));
            } catch (Exception e) {
                // If the body is null or serializing throws, success is still reported, with an
                // empty string.
                callback.onRequestSuccess(requestId, "");
            }
        } else {
            String error = "";
            try {
                // The error body is parsed as BaseObject for its message; an unreadable or
                // differently shaped body leaves the message empty.
                error = new Gson().fromJson(response.errorBody().string(), BaseObject.class).getMessage();
            } catch (Exception e) {

            }

            // Status goes out as text, for example 401 gives "401", always with NETWORK_FAILURE.
            callback.onRequestFailure(requestId, RequestManager.RequestFailureType.NETWORK_FAILURE, response.code() + "", error);

        }
    }

    @Override
    public void onFailure(Call<BaseObject> call, Throwable t) {
        // A failure without a message is named by its exception.
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        // Messages whose lower-cased text contains any of three substrings are replaced by the
        // fixed connection message.
        if (message.toLowerCase().contains("exampleco")
                ||message.toLowerCase().contains("resolve")
                || message.toLowerCase().contains("failed"))
            message = "Koneksi internet terputus. Silahkan periksa jaringan Anda.";

        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", message);
    }


    private void onRequestFailure(RequestManager.RequestFailureType failure, Call<BaseObject> call, String errorCode, String errorMessage) {

        // Cancelled calls end here silently instead of reaching the caller.
        if (call.isCanceled()) {
            onRequestCanceled();
        } else {
            callback.onRequestFailure(requestId, failure, errorCode, errorMessage);
        }
    }


    private void onRequestCanceled() {

    }

}
