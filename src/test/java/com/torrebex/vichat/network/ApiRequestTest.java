/*
 * Robolectric test that ApiRequest, ApiRequestList and ApiRequestObject, each given an IOException
 * with no message, still call onRequestFailure with their own request id, in order 1, 2, 3.
 */
package com.torrebex.vichat.network;

import com.torrebex.vichat.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aFailureWithoutAMessageStillReachesTheCaller() {
        // The result is discarded; the call runs before ApiClient.createRequest so the app is set
        // up first.
        TestApp.app();
        List<Integer> failed = new ArrayList<>();
        CallbackInterface callback = new CallbackInterface() {
            @Override
            public void onRequestSuccess(int requestId, String response) {
            }

            @Override
            public void onRequestFailure(int requestId, RequestManager.RequestFailureType failure, String errorCode, String errorMessage) {
                failed.add(requestId);
            }
        };
        // The call is only handed to onFailure and never executed; its raw type is why warnings
        // are suppressed.
        Call call = ApiClient.createRequest().getUser();
        new ApiRequest(200, callback, 1).onFailure(call, new IOException());
        new ApiRequestList(200, callback, 2).onFailure(call, new IOException());
        new ApiRequestObject(200, callback, 3).onFailure(call, new IOException());
        assertEquals(List.of(1, 2, 3), failed);
    }
}
