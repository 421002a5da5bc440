// Stand-in for the live-streaming SDK's engine base: registration, release and network monitoring.
package com.selvalio.live.internal.api;

abstract class StreamEngine {

    abstract void register();

    abstract void unregister();

    abstract void release();

    abstract void resetStats();

    abstract void startMonitor();

    abstract void stopMonitor();
}
