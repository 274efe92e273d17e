/*
 * Receives the outcome of one request, tagged with the id given when that request was started.
 */
package com.torrebex.vichat.network;

public interface CallbackInterface {

    void onRequestSuccess(int requestId, String responseDataString);

    void onRequestFailure(int requestId, RequestManager.RequestFailureType failure, String errorCode, String errorMessage);
}
