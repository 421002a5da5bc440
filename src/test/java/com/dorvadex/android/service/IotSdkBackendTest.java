/*
 * Drives IotSdk through the IotService that Host starts, as the app does, and checks sign-in,
 * message lists, thumb-ups, SMS registration, device state and network status. Requests answer
 * asynchronously: each result reaches handler on the main looper as MSG_REFRESH_DEVICE_STATUS
 * carrying the command, its result and a device id. answer() idles the looper to deliver the
 * answers, then reads only the latest. Getters are read only after that idle, so they see the
 * state the request left.
 */
package com.dorvadex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.anxing.Host;
import com.android.anxing.utils.SmartboxConstants;
import com.dorvadex.android.service.jnicall.SdkNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** IotSdk against the backend stand-in, through the running IotService as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IotSdkBackendTest {

    /**
     * Every "cmd result" heard, oldest first. answer() reads only the last entry, so a call that
     * sends no answer leaves the previous one there.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * Device id of the latest answer. Every answer overwrites it, including answers that name no
     * device.
     */
    private String answeringDevice = null;
    /**
     * Bound to the main looper, so messages are handled only when a test idles that looper; other
     * message kinds are ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IotService.MSG_REFRESH_DEVICE_STATUS) {
                results.add(msg.getData().getString(IotService.DEVICE_CMD) + " "
                        + msg.getData().getString(IotService.DEVICE_RESULT));
                answeringDevice = msg.getData().getString(IotService.DEVICE_ID);
            }
        }
    };
    private IotSdk iotSdk;
    private IotService service;

    @Before
    public void setUp() {
        // Runs before each test, so each test gets its own service and IotSdk. The handler is
        // registered on that IotSdk so every answer lands in results.
        service = Host.startIotService(RuntimeEnvironment.getApplication());
        iotSdk = Host.iotSdk(service);
        iotSdk.setHandler(handler);
    }

    /** Lets the answers arrive and returns the last one, as "cmd result". */
    private String answer() {
        // idle runs every message queued on the main looper, including answers posted by several
        // earlier calls at once.
        shadowOf(Looper.getMainLooper()).idle();
        return results.isEmpty() ? "none" : results.get(results.size() - 1);
    }

    private String signIn(String name, String password) {
        // The call only starts the sign-in; the outcome comes later as a "userAuth" answer.
        iotSdk.restfulStartUserAuth(name, password, "app", "android", SmartboxConstants.userAuthUrl);
        return answer();
    }

    @Test
    public void emptyUserNameSignsInAsANewGuestWhoseNameIsItsPassword() {
        assertEquals("userAuth SUCCEED", signIn("", ""));
        String guest = iotSdk.restfulGetUserName();
        // The guest's name is generated, so only its prefix is checked; type 0 marks a guest.
        assertTrue(guest, guest.startsWith("游客"));
        assertEquals(0, iotSdk.restfulGetUserType());

        // BaseApplication saves the guest's name as user name and password for the next start
        assertEquals("userAuth SUCCEED", signIn(guest, guest));
        assertEquals(guest, iotSdk.restfulGetUserName());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneSignsIn() {
        assertEquals("userAuth ERROR", signIn("张伟", "wrong"));
        // After a refused sign-in no user is signed in, so the name getter gives the empty string.
        assertEquals("", iotSdk.restfulGetUserName());

        // A phone number is accepted in place of the name; the getters then show the matching
        // user's name, reward and station.
        assertEquals("userAuth SUCCEED", signIn("13800138001", "zw123456"));
        assertEquals("张伟", iotSdk.restfulGetUserName());
        assertEquals(200, iotSdk.restfulGetUserReward());
        assertEquals("广州分站", iotSdk.restfulGetUserStation());
    }

    @Test
    public void aColumnListsItsMessages() {
        iotSdk.restfulStartGetMessageList();
        assertEquals("startGetMessageList SUCCEED", answer());

        int column = iotSdk.restfulGetMessageColumnIdByPosition(1);
        assertEquals("政策法规", iotSdk.restfulGetMessageColumnTitle(column));
        assertEquals(3, iotSdk.restfulGetMessageNum(column));
        int id = iotSdk.restfulGetMessageIdByPosition(column, 0);
        assertEquals("《安全生产法》修订要点解读", iotSdk.restfulGetMessageTitle(id));
        assertEquals("2016-04-30 09:00:00.0", iotSdk.restfulGetMessageTime(id));
        assertEquals(1, iotSdk.restfulGetMessageAnswers(id));
    }

    @Test
    public void aThumbUpAddsOneForTheSignedInUser() {
        // The count is read first rather than assumed. A thumb-up with nobody signed in is refused
        // and leaves the count as it was.
        int before = iotSdk.restfulGetMessageThumbupCount(101);
        iotSdk.restfulStartMessageThumbup(101);
        assertEquals("startMessageThumbup ERROR", answer());
        assertEquals(before, iotSdk.restfulGetMessageThumbupCount(101));

        // The sign-in's own answer is not checked; the thumb-up after it must succeed and raise
        // the count by exactly one.
        signIn("李娜", "ln654321");
        iotSdk.restfulStartMessageThumbup(101);
        assertEquals("startMessageThumbup SUCCEED", answer());
        assertEquals(before + 1, iotSdk.restfulGetMessageThumbupCount(101));
        assertEquals(1, iotSdk.restfulGetMessageThumbupStatus(101));
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheUser() {
        String phone = "13700137000";
        iotSdk.restfulStartUserGetVerificationCode(phone);
        assertEquals("startUserGetVerificationCode SUCCEED", answer());
        // Reads the code the last request stored for this phone, as the phone's owner would read
        // it from the SMS.
        String code = SdkNative.getVerificationCode(phone);

        // Appending 0 makes a code that cannot match, so this check must fail before the right
        // code is tried.
        iotSdk.restfulStartUserCheckVerificationCode(phone, code + "0");
        assertEquals("startUserCheckVerificationCode ERROR", answer());
        iotSdk.restfulStartUserCheckVerificationCode(phone, code);
        assertEquals("startUserCheckVerificationCode SUCCEED", answer());
        // Registering works only for a phone whose code has been checked; the phone also serves as
        // the user name for the sign-in below.
        iotSdk.restfulStartUserRegister(phone, "pw2016", "app", "android", SmartboxConstants.userAuthRegister);
        assertEquals("startUserRegister SUCCEED", answer());

        assertEquals("userAuth SUCCEED", signIn(phone, "pw2016"));
        assertEquals(phone, iotSdk.restfulGetUserPhoneNum());
    }

    @Test
    public void aRegisteredDeviceKeepsWhatItIsSetToAndAnswersWithItsId() {
        String box = "AX0001A1B2";
        String lamp = "AXLAMP7788";
        // Before the box is added, setBoxMode both returns -1 and answers ERROR.
        assertEquals(-1, iotSdk.setBoxMode(box, "sleep"));
        assertEquals("setBoxMode ERROR", answer());

        assertEquals(0, iotSdk.addDevice(box, "box", "mqtt", "localhost", "admin", "secret", handler));
        assertEquals(0, iotSdk.addDevice(lamp, "lamp", "mqtt", "localhost", "admin", "secret", handler));
        // A newly added box reports mode auto until it is set.
        assertEquals("auto", iotSdk.getBoxMode(box));
        assertEquals(0, iotSdk.setBoxMode(box, "sleep"));
        assertEquals("setBoxMode SUCCEED", answer());
        assertEquals(box, answeringDevice);
        assertEquals("sleep", iotSdk.getBoxMode(box));

        // A lamp that has been added but has no brightness set gives -1.
        assertEquals(-1, iotSdk.getLampBrightness(lamp));
        // Power and brightness are set one after the other. A single idle delivers both answers,
        // and only the last one, for brightness, is checked.
        iotSdk.setLampPower(lamp, 1, 0);
        iotSdk.setLampBrightness(lamp, 80, 0);
        assertEquals("setLampBrightness SUCCEED", answer());
        assertEquals(1, iotSdk.getLampPower(lamp));
        assertEquals(80, iotSdk.getLampBrightness(lamp));
    }

    @Test
    public void losingMobileDataWhileOnWifiKeepsWifi() {
        // The shadow ConnectivityManager reports wifi connected and mobile disconnected, so the
        // manager can see wifi is still up when the broadcast about mobile arrives.
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        NetworkChangedManager manager = new NetworkChangedManager(app, service);
        manager.registerNetChangeBroadcast();

        // The broadcast carries the lost mobile network; once idling delivers it, the status must
        // still be wifi.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkChangedManager.STATUS_WIFI, manager.getNetworkStatus());
    }
}
