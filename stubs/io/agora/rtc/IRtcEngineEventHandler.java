/*
 * Stand-in for the video-call SDK's event callbacks (io.agora.rtc.IRtcEngineEventHandler): the
 * events ChatActivity handles, each doing nothing unless overridden.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
