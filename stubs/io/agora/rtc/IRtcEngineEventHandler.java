package io.agora.rtc;

/** Stand-in for the Agora RTC SDK's event handler (see RtcEngine): the one event that the app handles. */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
