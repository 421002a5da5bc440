/*
 * Delivers streaming status to every listener of an EasyStreamingImpl on the handler's thread,
 * turning message codes and arguments into callback values and text. Each message passes through
 * two independent switches, the first on what and the second on arg1, so one message can produce
 * two callbacks. On codes 907 and 1009 it also starts or stops the owner's engine monitor,
 * skipping that when onDestroy has nulled the engine.
 */
package com.selvalio.live.internal.api;

import android.os.Handler;
import android.os.Message;

final class StreamingHandler extends Handler {

    private EasyStreamingImpl owner;

    StreamingHandler(EasyStreamingImpl owner) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so the owner
        // must be built on a thread that has one, and every callback then runs on that thread.
        super();

        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        final EasyStreamingImpl streaming = owner;

        switch (msg.what) {
            case 264:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    // Known arg1 errors get fixed text; any other value is appended to "unknown
                    // error:".
                    if (msg.arg1 == -32) {
                        listener.onStateChanged(msg.what, "server broken pipe timeout");
                    } else if (msg.arg1 == -110) {
                        listener.onStateChanged(msg.what, "network disconnect");
                    } else {
                        listener.onStateChanged(msg.what, "unknown error:" + msg.arg1);
                    }
                }
                break;
            case 267:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, msg.arg1);
                }
                break;
            case 906:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    if (msg.arg1 == -101) {
                        listener.onStateChanged(msg.what, "prepare failed: network disconnect");
                    } else if (msg.arg1 == -110 || msg.arg1 == -113) {
                        listener.onStateChanged(msg.what, "prepare failed: timeout");
                    } else if (msg.arg1 == -1) {
                        listener.onStateChanged(msg.what, "prepare failed: already publish");
                    } else {
                        listener.onStateChanged(msg.what, "prepare failed: unknown error:" + msg
                                .arg1);
                    }
                }
                break;
            case 907:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, "prepare successed");
                }
                // Listeners hear of success before stats are reset and monitoring starts.
                if (streaming.engine != null) {
                    streaming.engine.resetStats();
                    streaming.engine.startMonitor();
                }
                break;
            case 1004:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, msg.arg1);
                }
                break;
            case 1005:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    // Needs a non-null obj, since toString is called on it; code 1006 passes obj
                    // unchanged and so tolerates null.
                    listener.onStateChanged(msg.what, msg.obj.toString());
                }
                break;
            case 1006:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, msg.obj);
                }
                break;
            case 1009:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, "stop");
                }
                if (streaming.engine != null) {
                    // Listeners hear "stop" before the monitor is stopped.
                    streaming.engine.stopMonitor();
                }
                break;
            case 1010:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, "network disconnect");
                }
                break;
            case 1011:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, "network reconnected, you can restart " +
                            "recording.");
                }
                break;
            case 1012:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(msg.what, msg.arg1);
                }
                break;
            // Unlisted what codes produce no callback here but still reach the arg1 switch below.
            default:
                break;
        }

        // Runs for every message regardless of what: for example what 1012 with arg1 103 first
        // sends (1012, 103) and then (1000, "start preview"). Messages posted without an arg1,
        // such as 1010, carry 0 and match neither case.
        switch (msg.arg1) {
            case 103:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(1000, "start preview");
                }
                break;
            case 104:
                for (Object o : streaming.listeners) {
                    EasyStreaming.UStreamingStateListener listener = (EasyStreaming.UStreamingStateListener) o;
                    listener.onStateChanged(260, "start recording");
                }
                break;
            default:
                break;
        }
    }
}
