// Plain stand-in for io.agora.rtc2.RtcEngine of Agora's RTC SDK (a native video engine and renderer that cannot
// run on the JVM). Joining a channel reports success to the handler; no host's video ever arrives, so no remote
// video callbacks come. Leaving reports onLeaveChannel with empty statistics.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        channel = channelId;
        final int id = uid;
        new Handler(Looper.getMainLooper()).post(() -> handler.onJoinChannelSuccess(channelId, id, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        new Handler(Looper.getMainLooper()).post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public static synchronized void destroy() {
    }
}
