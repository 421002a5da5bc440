// Stand-in for the live-streaming SDK's media engine: tells the StreamingHandler when the network drops (1010) or comes back (1011).
package com.selvalio.live.internal.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.selvalio.common.util.SystemUtil;

class MediaStreamEngine extends StreamEngine {

    private Context context;
    private final Handler handler;
    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean now = SystemUtil.isNetworkConnected(c);
            if (now != connected) {
                connected = now;
                handler.obtainMessage(now ? 1011 : 1010).sendToTarget();
            }
        }
    };

    MediaStreamEngine(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    @Override
    void register() {
        connected = SystemUtil.isNetworkConnected(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    void unregister() {
        context.unregisterReceiver(receiver);
    }

    @Override
    void release() {
        context = null;
    }

    // The stream's bitrate statistics come from the encoder and stream server, which are stand-ins here.
    @Override
    void resetStats() {
    }

    @Override
    void startMonitor() {
    }

    @Override
    void stopMonitor() {
    }
}
