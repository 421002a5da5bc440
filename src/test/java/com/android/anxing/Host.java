/*
 * Does the system's part of binding to IotService. It creates the real service under Robolectric
 * and registers the binder it returns, so the application's bindService calls receive that binder.
 * startIotService has to run before the application binds. iotSdk later asks the same service for
 * a binder and unwraps the IotSdk interface that the app uses.
 */
package com.android.anxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.dorvadex.android.service.IotSdk;
import com.dorvadex.android.service.IotService;

import org.robolectric.Robolectric;

/**
 * The host's part that Android would do: runs the real IotService and hands its binder to every
 * bindService of the application (BaseApplication binds by the service's action).
 */
public final class Host {

    /**
     * Only static helpers; instances are not meant to be made.
     */
    private Host() {
    }

    /** Creates IotService and registers its onBind binder; call it before the application binds. */
    public static IotService startIotService(Application app) {
        // setupService runs the service's creation lifecycle before onBind is asked for a binder.
        IotService service = Robolectric.setupService(IotService.class);
        IBinder binder = service.onBind(new Intent(IotService.INTENT_ACTION_IOT_SERVICE));
        // The default binder, so an implicit intent (action and package only) gets it as well.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IotService.class), binder);
        return service;
    }

    /** The IotSdk as the app gets it from the service's binder. */
    public static IotSdk iotSdk(IotService service) {
        // onBind is asked again with the same action; the cast holds only while the service
        // returns its IotServiceBinder.
        IotService.IotServiceBinder binder =
                (IotService.IotServiceBinder) service.onBind(new Intent(IotService.INTENT_ACTION_IOT_SERVICE));
        return (IotSdk) binder.getServiceInterface();
    }
}
