/*
 * Robolectric tests that drive the account screens and the course check-in scanner as a user
 * would. They click views, then check toasts, screen texts and the backend values read through
 * ContentJobsTest.sdk(). The static helpers here are shared with AccountRulesTest. Each click
 * helper returns the screen it opened, and until polls a condition while Start.run lets the app
 * advance, so every step waits for the one before it. Native graphics mode makes bitmaps really
 * encode and decode, which the head-image size check relies on.
 */
package com.android.anxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.anxing.activity.AccountActivity;
import com.android.anxing.activity.AdvisoryShowDetailActivity;
import com.android.anxing.activity.CourseShowDetailActivity;
import com.android.anxing.activity.ForgetPassWordActivity;
import com.android.anxing.activity.LoginActivity;
import com.android.anxing.activity.MainFragmentActivity;
import com.android.anxing.activity.QrCodeZbarActivity;
import com.android.anxing.activity.RegisterActivity;
import com.android.anxing.activity.SMSVerificationActivity;
import com.android.anxing.activity.SettingActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.activity.UserAdvisoryActivity;
import com.android.anxing.activity.UserDetailsActivity;
import com.android.anxing.activity.UserDraftActivity;
import com.android.anxing.activity.UserTipsActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.livehome.zbar.ZBarFragment;
import com.dorvadex.android.livehome.zbar.ZBarScanner;
import com.dorvadex.android.service.jnicall.SdkNative;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chatuidemo.ui.GroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

/** The account area and the course check-in, tried as a user would, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * The account most tests sign in with; its backend profile supplies the name, address and
     * records the tests expect.
     */
    static final String PHONE = "13800138001";
    static final String PASSWORD = "zw123456";

    /** Starts the app past the guide, signed in as the user (a guest when null), on the user tab. */
    static MainFragmentActivity userTab(String user, String password) {
        // The Start.run calls let pending work finish between reaching the home screen and
        // switching to the user tab.
        MainFragmentActivity main = ContentJobsTest.home(user, password);
        Start.run(300);
        main.findViewById(R.id.rb_main_user).performClick();
        Start.run(100);
        return main;
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // The click must open the given screen class, whose instance is returned for the next
        // steps.
        return Start.runUntil(screen);
    }

    /**
     * Sets the field's text in one step rather than key by key.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void until(BooleanSupplier ok) {
        // Wall-clock limit of 20000 ms; each miss lets the app run 20 ms more, and a timeout names
        // the screen then on top.
        long end = System.currentTimeMillis() + 20000;
        while (!ok.getAsBoolean()) {
            assertTrue("timed out on " + Start.top(), System.currentTimeMillis() < end);
            Start.run(20);
        }
    }

    static String toast() {
        // Only the newest toast is read, so each check must follow right after the action that
        // raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the SMS code that the backend sent to the phone and taps done. */
    static void enterCode(SMSVerificationActivity sms, String phone) {
        // First waits for the code request's success toast, then fills in the code SdkNative
        // reports for this phone.
        Start.run(200);
        assertEquals("获取验证码成功", toast());
        type(sms, R.id.et_verification_code, SdkNative.getVerificationCode(phone));
        sms.findViewById(R.id.bt_verification_done).performClick();
    }

    static void logIn(LoginActivity login, String user, String password) {
        type(login, R.id.et_login_username, user);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login closes the login screen, so its destruction is what is waited for.
        until(login::isDestroyed);
    }

    /** Signs the guest out in the settings, so that the user tab offers to log in or register. */
    static MainFragmentActivity signedOut() {
        MainFragmentActivity main = userTab(null, null);
        // Signing the guest out makes the user tab offer login and registration; back from the
        // settings then returns to the main screen.
        open(main, R.id.my_page_user_settings, SettingActivity.class).findViewById(R.id.quit_login).performClick();
        Start.top().onBackPressed();
        return Start.runUntil(MainFragmentActivity.class);
    }

    /** Runs until the login screen has handed its result to the user tab, and checks that the tab shows the user. */
    static void userTabShows(MainFragmentActivity main, String user) {
        // The same main instance must come back, not a new one, or the tab checked below would be
        // stale.
        assertEquals(main, Start.runUntil(MainFragmentActivity.class));
        // The tab updates only after the login result arrives, so the user's text is polled for
        // anywhere in the window.
        until(() -> Start.texts(main.getWindow().getDecorView()).contains(user));
        assertFalse(main.findViewById(R.id.tv_login).isShown());
    }

    /** Fills in the register form of the signed-out user tab, which opens the SMS screen. */
    static SMSVerificationActivity registering(MainFragmentActivity main, String phone) {
        RegisterActivity register = open(main, R.id.tv_reg, RegisterActivity.class);
        type(register, R.id.et_register_tel, phone);
        // Eight characters, enough to pass the form's length check.
        type(register, R.id.et_register_password, "secret77");
        register.findViewById(R.id.bt_register).performClick();
        return Start.runUntil(SMSVerificationActivity.class);
    }

    @Test
    public void register() {
        MainFragmentActivity main = signedOut();
        // Uses a phone other than PHONE for the new account; registering goes through the SMS step
        // before the login screen appears.
        enterCode(registering(main, "13700137003"), "13700137003");
        LoginActivity login = Start.runUntil(LoginActivity.class);
        assertEquals("注册成功，请重新登录", toast());
        logIn(login, "13700137003", "secret77");
        // The sign-in shows both in BaseApplication's stored flag and in the user name the backend
        // reports.
        assertTrue(BaseApplication.getBoolean("loginState", false));
        assertEquals("13700137003", ContentJobsTest.sdk().restfulGetUserName());
        userTabShows(main, "13700137003");
    }

    @Test
    public void theCodeIsSentAgainOnlyOnceItsCountdownHasRunOut() {
        SMSVerificationActivity sms = registering(signedOut(), "13700137004");
        Start.run(200);
        // idleFor advances the main looper's clock by 61 seconds, so the resend countdown runs out
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(sms, R.id.tv_resend_code));
        sms.findViewById(R.id.tv_resend_code).performClick();
        Start.run(200);
        // The code from this resend; the second tap, made during the new countdown, must leave it
        // unchanged.
        String code = SdkNative.getVerificationCode("13700137004");
        // a tap during the new countdown asks for no other code
        sms.findViewById(R.id.tv_resend_code).performClick();
        Start.run(200);
        assertEquals(code, SdkNative.getVerificationCode("13700137004"));
        // The label shows a countdown again rather than the resend prompt.
        assertTrue(text(sms, R.id.tv_resend_code).endsWith("秒后 重新发送验证码"));
    }

    @Test
    public void forgottenPasswordFromTheLoginScreenSignsInOnTheUserTab() {
        MainFragmentActivity main = signedOut();
        // first is kept to check later that the login screen opened before the reset has been
        // closed, not left under the new one.
        LoginActivity first = open(main, R.id.tv_login, LoginActivity.class);
        ForgetPassWordActivity forget = open(first, R.id.tv_login_forget_password, ForgetPassWordActivity.class);
        type(forget, R.id.et_forget_tel, PHONE);
        type(forget, R.id.et_forget_password, "new12345");
        forget.findViewById(R.id.bt_reset_password).performClick();

        enterCode(Start.runUntil(SMSVerificationActivity.class), PHONE);
        logIn(Start.runUntil(LoginActivity.class), PHONE, "new12345");
        // After the new login, only the main screen with its user tab should remain from this
        // chain.
        assertTrue(first.isDestroyed());
        userTabShows(main, PHONE);
    }

    @Test
    public void forgottenPasswordFromTheAccountScreen() {
        MainFragmentActivity main = userTab(PHONE, PASSWORD);
        AccountActivity account = open(open(main, R.id.my_page_user_settings, SettingActivity.class),
                R.id.btn_account_and_pass, AccountActivity.class);
        ForgetPassWordActivity forget = open(account, R.id.btn_account_reset_pass, ForgetPassWordActivity.class);
        type(forget, R.id.et_forget_tel, PHONE);
        type(forget, R.id.et_forget_password, "new12345");
        forget.findViewById(R.id.bt_reset_password).performClick();

        SMSVerificationActivity sms = Start.runUntil(SMSVerificationActivity.class);
        enterCode(sms, PHONE);
        LoginActivity login = Start.runUntil(LoginActivity.class);
        assertEquals("密码重置成功，请重新登录", toast());
        // No dialog may be left showing once the reset result arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        logIn(login, PHONE, "new12345");
        assertTrue(BaseApplication.getBoolean("loginState", false));
        // The backend's name for PHONE, which confirms the new password signed in the same
        // account.
        assertEquals("张伟", ContentJobsTest.sdk().restfulGetUserName());
    }

    @Test
    public void profileShowsTheBackendsDataAndSavesANewAddressAndHeadImage() throws Exception {
        // Tapping the head image opens the profile editor, whose fields are filled from the
        // backend's profile for PHONE.
        UserDetailsActivity details = open(userTab(PHONE, PASSWORD), R.id.iv_user_info_head, UserDetailsActivity.class);
        assertEquals("张伟", text(details, R.id.et_user_name));
        assertEquals("广东省 广州市 天河区", text(details, R.id.tv_user_detail_address));
        assertEquals("安全第一，预防为主", text(details, R.id.et_user_name_signature));

        // the head image: the camera takes a picture, the crop writes it back, and the screen shows it;
        // a crop that leaves no picture is told
        newHead(details, 0);
        // Size 0 leaves the crop file empty, which the screen reports with its crop-failure toast.
        until(() -> "头像截取失败".equals(toast()));
        newHead(details, 48);
        ImageView head = (ImageView) details.findViewById(R.id.iv_edit_headimg);
        // The head must show a 48-pixel bitmap: the crop's size, not the camera's 64, so it was
        // loaded from the crop file.
        until(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 48);

        // the address from the wheel over the city database, then saving
        until(() -> ReflectionHelpers.getField(details, "queryAllProvinceAndCitys") != null);
        details.findViewById(R.id.tv_user_detail_address).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv_province)).setCurrentItem(3);
        ((WheelView) wheel.findViewById(R.id.wv_city)).setCurrentItem(1);
        // Province index 3 and city index 1 select the fourth province's second city, the order
        // AccountRulesTest checks against the database.
        wheel.findViewById(R.id.tv_ad_wv_sure).performClick();
        assertEquals("浙江省 宁波市", text(details, R.id.tv_user_detail_address));
        type(details, R.id.et_user_name_signature, "平安是福");
        ((TitleView) details.findViewById(R.id.title_user_detail)).titleRightTextView.performClick();
        // The save runs off the main thread, so its success toast is polled for.
        until(() -> "更新成功".equals(toast()));
        assertEquals("浙江省 宁波市", ContentJobsTest.sdk().restfulGetUserAddress());
        assertEquals("平安是福", ContentJobsTest.sdk().restfulGetUserSigin());
        // the save's worker ends, and back closes the edited profile
        until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(UserDetailsActivity.class.getName())));
        // Back is sent as a key event so the screen's own key handling runs.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Start.runUntil(MainFragmentActivity.class);
    }

    /** Takes a head picture with the camera and crops it to this size; a size of 0 leaves the crop's file empty. */
    static void newHead(UserDetailsActivity details, int size) throws Exception {
        // Tapping the head image opens a chooser dialog, whose camera button starts the capture
        // activity for a result.
        details.findViewById(R.id.iv_edit_headimg).performClick();
        tapButton(ShadowDialog.getLatestDialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's 64-pixel picture is written where the capture intent asked, before its
        // result is delivered.
        writePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 64);
        // receiveResult hands RESULT_OK back to the screen as if the camera had returned, which
        // makes the screen start the crop.
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop's output is written at the requested size, or left empty when the size is 0.
        writePicture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), size);
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
    }

    static void tapButton(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // The dialog's whole view tree is searched by text; exactly one match is required so the
        // label names a single button.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    static void writePicture(Uri uri, int size) throws Exception {
        // Opening the stream creates or truncates the file, so a size of 0 leaves it empty.
        try (FileOutputStream out = new FileOutputStream(new File(uri.getPath()))) {
            if (size > 0) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                // A solid blue JPEG at quality 90; only its pixel size matters to the checks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @Test
    public void settingsShowThePhoneCleanTheCacheAndLogOut() {
        MainFragmentActivity main = userTab(PHONE, PASSWORD);
        SettingActivity settings = open(main, R.id.my_page_user_settings, SettingActivity.class);
        AccountActivity account = open(settings, R.id.btn_account_and_pass, AccountActivity.class);
        assertEquals(PHONE, text(account, R.id.tv_account_phone));
        // The account screen is closed with finish, and the settings screen must then be back on
        // top.
        account.finish();
        Start.runUntil(SettingActivity.class);

        settings.findViewById(R.id.btn_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming empties the cache, so the size then reads 0B and a second press only reports
        // that there is nothing to clean.
        confirm.findViewById(R.id.confirm).performClick();
        assertEquals("0B", text(settings, R.id.tv_cleaning_cache));
        settings.findViewById(R.id.btn_clear_cache).performClick();
        assertEquals(settings.getString(R.string.anx_no_cache), toast());

        settings.findViewById(R.id.quit_login).performClick();
        assertEquals("退出登录成功", toast());
        // Signing out clears the stored login flag, and the user tab shows the login entry again
        // once it is back in front.
        assertFalse(BaseApplication.getBoolean("loginState", false));
        settings.onBackPressed();
        Start.runUntil(MainFragmentActivity.class);
        Start.run(100);
        assertTrue(main.findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void rewardsShowTheTotalAndTheRecords() {
        UserTipsActivity tips = open(userTab(PHONE, PASSWORD), R.id.my_page_user_tips, UserTipsActivity.class);
        // The total is shown at once, while the record list fills later and is polled for.
        assertEquals("200", text(tips, R.id.tv_user_tips));
        ListView records = (ListView) tips.findViewById(R.id.lv_user_tips);
        until(() -> records.getAdapter().getCount() == 3);
        List<String> money = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Rows are built straight from the adapter rather than taken from laid-out children,
            // so all three are read whatever fits on screen.
            money.add(((TextView) records.getAdapter().getView(i, null, records).findViewById(R.id.tv_tips_item_num)).getText().toString());
        }
        // Amounts carry their sign and come in the backend's order.
        assertEquals(Arrays.asList("+100", "+150", "-50"), money);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myQuestionsListMineAndOpenTheirDetail() {
        UserAdvisoryActivity mine = open(userTab(PHONE, PASSWORD), R.id.my_page_user_advisory, UserAdvisoryActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_user_aadvisory);
        // The list must hold as many rows as the backend counts questions for this user.
        until(() -> list.getAdapter().getCount() == ContentJobsTest.sdk().restfulGetMyAdvisoryNum());
        assertTrue(list.getAdapter().getCount() > 0);
        // The first question's title comes from the backend by position, to compare with the
        // detail screen's title.
        String title = ContentJobsTest.sdk().restfulGetMyAdvisoryTitle(ContentJobsTest.sdk().restfulGetMyAdvisoryIdByPosition(0));
        // performItemClick with a freshly built row view calls the list's item click listener for
        // position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AdvisoryShowDetailActivity detail = Start.runUntil(AdvisoryShowDetailActivity.class);
        assertEquals(title, text(detail, R.id.tv_aadvisory_detail_title));
    }

    @Test
    public void draftsOpenAndClose() {
        MainFragmentActivity main = userTab(null, null);
        UserDraftActivity drafts = open(main, R.id.my_page_user_draft, UserDraftActivity.class);
        ((TitleView) drafts.findViewById(R.id.title_user_draft)).titleLeftIbtn.performClick();
        assertEquals(main, Start.runUntil(MainFragmentActivity.class));
    }

    @Test
    public void chatGroupsOpenForTheSignedInUser() {
        GroupsActivity groups = open(userTab(PHONE, PASSWORD), R.id.my_page_user_chat, GroupsActivity.class);
        // The groups screen must show the signed-in phone somewhere in its texts.
        assertTrue(Start.texts(groups.getWindow().getDecorView()).toString().contains(PHONE));
    }

    @Test
    public void aFollowedCourseOpensTheCheckInScannerWhoseCodeOpensTheCourse() throws Exception {
        MainFragmentActivity main = ContentJobsTest.home(PHONE, PASSWORD);
        TrainActivity train = ContentJobsTest.open(R.id.ll_home_train, TrainActivity.class);
        // Following the third row of the pager's third page must set course 601's backend follow
        // status to 1.
        ListView courses = ContentJobsTest.page(train, R.id.vp_activity_train_pager, 2, R.id.lv_atrain);
        ContentJobsTest.openRow(courses, 2, CourseShowDetailActivity.class).findViewById(R.id.tv_bottom_other).performClick();
        until(() -> ContentJobsTest.sdk().restfulGetCourseFollowStatus(601) == 1);
        ContentJobsTest.back(TrainActivity.class);
        ContentJobsTest.back(MainFragmentActivity.class);

        main.findViewById(R.id.rb_main_follow).performClick();
        Start.run(300);
        ListView followed = (ListView) main.findViewById(R.id.lv_follow_atrain);
        // The followed tab must list exactly that one course.
        until(() -> followed.getCount() == 1);
        QrCodeZbarActivity scan = ContentJobsTest.openRow(followed, 0, QrCodeZbarActivity.class);
        // the hint is placed once the window has focus: low on the screen, below the title bar
        View hint = scan.findViewById(R.id.antivity_zbar_text);
        // The hint's top margin must be below half the window height, so UIUtil.windowHeight must
        // already have been set by the app.
        assertTrue(((FrameLayout.LayoutParams) hint.getLayoutParams()).topMargin > UIUtil.windowHeight / 2);
        ZBarScanner scanner = ((ZBarFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_fragment)).getScanner();
        // Robolectric's surface holder creates no real surface, so each registered callback is
        // told surfaceCreated by hand; this starts the preview of the camera the screen opened.
        for (SurfaceHolder.Callback c : shadowOf(scanner).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(scanner.getHolder());
        }
        // The private camera field is read to reach Robolectric's shadow of it.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(scanner.getHolder(), shadowOf(camera).getPreviewDisplay());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank white frame decodes nothing, so scanning must go on.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
        assertTrue(scanner.isScanning());
        // A frame holding the code stops scanning within the same call and opens the course whose
        // id is in the text.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "course:601"));
        assertFalse(scanner.isScanning());
        CourseShowDetailActivity course = Start.runUntil(CourseShowDetailActivity.class);
        // The course id reaches the detail screen as an int extra.
        assertEquals(601, course.getIntent().getIntExtra("course_id", 0));
        assertEquals(ContentJobsTest.sdk().restfulGetCourseDescription(601), text(course, R.id.tv_course_summary));

        // cancelling there takes the course off the followed list on return
        course.findViewById(R.id.tv_bottom_other).performClick();
        until(() -> ContentJobsTest.sdk().restfulGetCourseFollowStatus(601) == 0);
        ContentJobsTest.back(MainFragmentActivity.class);
        // Back on the main screen, the follow list is read again and is now empty.
        until(() -> followed.getCount() == 0);
    }

    /** An NV21 preview frame: white, with the QR code of text in the middle when text is given. */
    static byte[] frame(int width, int height, String text) throws Exception {
        // An NV21 frame has width*height luminance bytes plus half as many chroma bytes; filling
        // all of them with 255 makes the luminance white, and the decoder reads only the
        // luminance.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The code fills three quarters of the shorter side, centred: a 640 by 480 frame gives
            // side 360, left 140, top 60.
            int side = Math.min(width, height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only luminance bytes are written, row by row inside the square: 0 for set
                    // modules, 255 otherwise.
                    frame[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
        }
        return frame;
    }
}
