/*
 * Wraps another CallbackInterface and forwards both outcomes to it unchanged, with the same id and
 * arguments.
 */
package com.torrebex.vichat.network;

public class CallbackService implements CallbackInterface {

    /**
     * Must not be null, because both forwarding methods call it without a check.
     */
    private CallbackInterface callback;

    public CallbackService(CallbackInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestId, String responseDataString) {
        callback.onRequestSuccess(requestId, responseDataString);
    }

    @Override
    public void onRequestFailure(int requestId, RequestManager.RequestFailureType failure, String errorCode, String errorMessage) {
        callback.onRequestFailure(requestId, failure, errorCode, errorMessage);
    }

}
