package io.agora.rtc;

import android.content.Context;

/**
 * Stand-in for the Agora RTC SDK's engine, whose served package is native Android code that can't
 * load on a JVM: no servers, camera or microphone. It reports each join to the event handler, with
 * only the members that the app calls.
 */
public class RtcEngine {

    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
    }

    public int setEncryptionSecret(String secret) {
        return 0;
    }

    public int setEncryptionMode(String encryptionMode) {
        return 0;
    }

    /** Joins the channel and reports it, with optionalUid or 1 as this user's id. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        handler.onJoinChannelSuccess(channelName, optionalUid != 0 ? optionalUid : 1, 0);
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }
}
