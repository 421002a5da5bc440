/*
 * Robolectric tests of the checks the account flows rest on, reusing AccountJobsTest's helpers.
 * Some tests drive a screen directly through an intent built here, such as an SMS screen started
 * with a chosen flow type and phone. Others exercise single classes: the reward list adapter, the
 * city database manager, the photo sources and the dialogs. Each screen test closes what it opened
 * and waits for the main screen, so the next step starts with a known screen on top.
 */
package com.android.anxing;

import static com.android.anxing.AccountJobsTest.open;
import static com.android.anxing.AccountJobsTest.text;
import static com.android.anxing.AccountJobsTest.toast;
import static com.android.anxing.AccountJobsTest.type;
import static com.android.anxing.AccountJobsTest.until;
import static com.android.anxing.AccountJobsTest.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.anxing.activity.ForgetPassWordActivity;
import com.android.anxing.activity.MainFragmentActivity;
import com.android.anxing.activity.RegisterActivity;
import com.android.anxing.activity.SMSVerificationActivity;
import com.android.anxing.activity.UserDetailsActivity;
import com.android.anxing.activity.UserTipsActivity;
import com.android.anxing.adapter.TipsAdapter;
import com.android.anxing.base.BaseDialog;
import com.android.anxing.bean.AddressBean;
import com.android.anxing.bean.ProvinceBean;
import com.android.anxing.bean.TipsBean;
import com.android.anxing.business.AddressManager;
import com.android.anxing.business.PhotoBusiness;
import com.android.anxing.dialog.TipsDialog;
import com.android.anxing.utils.Util;
import com.dorvadex.android.service.jnicall.SdkNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** The rules the account jobs rest on: form checks, the SMS code check, the reward list, the city database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class AccountRulesTest {

    static <T extends Activity> T start(Activity from, Intent intent, Class<T> screen) {
        from.startActivity(intent);
        return Start.runUntil(screen);
    }

    static Intent sms(Activity from, String type, String phone) {
        // The SMS screen takes its flow type, phone and password from these extras; the password
        // is fixed because only type and phone vary in these tests.
        return new Intent(from, SMSVerificationActivity.class).putExtra("sms_type", type)
                .putExtra("phone", phone).putExtra("password", "secret77");
    }

    @Test
    public void registerAndResetFormsRejectEmptyFieldsAWrongPhoneLengthAndAShortPassword() {
        MainFragmentActivity main = userTab(null, null);
        int[][] forms = {{R.id.et_register_tel, R.id.et_register_password, R.id.bt_register},
                {R.id.et_forget_tel, R.id.et_forget_password, R.id.bt_reset_password}};
        List<Class<? extends Activity>> screens = Arrays.asList(RegisterActivity.class, ForgetPassWordActivity.class);
        // Each case is a phone, a password and the expected toast: an empty phone, a ten-digit
        // phone, and an eleven-digit phone with a five-character password.
        String[][] cases = {{"", "secret77", "手机号或密码不能为空，请重新输入！"},
                {"1380013800", "secret77", "您输入的手机号有误，请重新输入！"},
                {"13800138001", "12345", "您输入的密码长度小于6位，请重新输入！"}};
        for (int f = 0; f < forms.length; f++) {
            // The same three cases run on both forms, so both must apply the same checks.
            Activity form = start(main, new Intent(main, screens.get(f)), screens.get(f));
            for (String[] c : cases) {
                type(form, forms[f][0], c[0]);
                type(form, forms[f][1], c[1]);
                form.findViewById(forms[f][2]).performClick();
                assertEquals(c[2], toast());
            }
            Start.run(100);
            // No rejected case may leave the form: it is still on top after all three.
            assertSame(form, Start.top());
            form.finish();
            Start.runUntil(MainFragmentActivity.class);
        }
    }

    @Test
    public void smsCodeCheckSaysAnEmptyOrWrongCodeAndAMissingPhoneRequestsNoCode() {
        MainFragmentActivity main = userTab(null, null);
        SMSVerificationActivity register = start(main, sms(main, "user_register", "13700137003"), SMSVerificationActivity.class);
        Start.run(200);
        // A code must already have been issued for this phone once the screen has asked for one.
        String code = SdkNative.getVerificationCode("13700137003");
        assertNotNull(code);
        // Pressing done with the field still empty raises only the empty-code toast.
        register.findViewById(R.id.bt_verification_done).performClick();
        assertEquals("验证码不能为空！", toast());
        // Chooses a code sure to differ from the issued one, whichever it is.
        type(register, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_verification_done).performClick();
        Start.run(200);
        assertEquals("验证失败", toast());
        // After the failure no dialog remains, and the screen stays on top for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSame(register, Start.top());
        register.finish();
        Start.runUntil(MainFragmentActivity.class);

        SMSVerificationActivity reset = start(main, sms(main, "user_reset_password", "13900139002"), SMSVerificationActivity.class);
        Start.run(200);
        // A one-digit code fails and raises the reset flow's own failure toast.
        type(reset, R.id.et_verification_code, "1");
        reset.findViewById(R.id.bt_verification_done).performClick();
        Start.run(200);
        assertEquals("密码重置失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        reset.finish();
        Start.runUntil(MainFragmentActivity.class);

        Dialog before = ShadowDialog.getLatestDialog();
        // Without a phone the screen reports the missing extras and closes at once, opening no
        // dialog, so the main screen is on top again.
        main.startActivity(sms(main, "user_register", null));
        Start.runUntil(MainFragmentActivity.class);
        Start.run(200);
        assertEquals("type or phone or password is null", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardListSaysSoAndClosesItsDialogWhenTheBackendRefuses() {
        // a saved password the backend refuses: no user is signed in
        MainFragmentActivity main = userTab(AccountJobsTest.PHONE, "wrong");
        UserTipsActivity tips = start(main, new Intent(main, UserTipsActivity.class), UserTipsActivity.class);
        Start.run(300);
        assertEquals("获取赏金记录列表失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failure leaves the adapter with no rows.
        assertEquals(0, ((android.widget.ListView) tips.findViewById(R.id.lv_user_tips)).getAdapter().getCount());
    }

    @Test
    public void aRewardRowRecycledForARecordWithoutTitleHidesTheEarlierReason() {
        TipsBean titled = new TipsBean();
        titled.setAnTitle("最佳答案");
        // built from an inflater alone, the adapter takes its context from it
        TipsAdapter adapter = new TipsAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()), 0, 0);
        adapter.setMsgList(Arrays.asList(titled, new TipsBean()));
        // Row 0 is built first and passed back as convertView for row 1, so the reused row must
        // hide the reason it showed for row 0.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.tv_tips_item_reason).getVisibility());
    }

    @Test
    public void cityDatabaseIsCopiedOnceAndAnswersProvincesCitiesAndDistrictsInOrder() {
        File db = new File(AddressManager.DB_PATH, AddressManager.DB_NAME);
        // Deleting the file first forces openDatabase to copy it anew.
        db.delete();
        AddressManager manager = new AddressManager(RuntimeEnvironment.getApplication());
        manager.openDatabase();
        assertTrue(db.exists());
        // Provinces, cities and districts come back in database order; an unknown code gives an
        // empty list.
        assertEquals(Arrays.asList("北京市", "上海市", "广东省", "浙江省", "四川省"), names(manager.queryAllProvince()));
        assertEquals(Arrays.asList("广州市", "深圳市", "珠海市"), names(manager.queryCitysByPcode("440000")));
        assertEquals(Arrays.asList("福田区", "南山区"), names(manager.queryDistrictsByPcode("440300")));
        assertTrue(manager.queryCitysByPcode("999999").isEmpty());
        manager.closeDatabase();

        // The copy's timestamp is kept to show that a second open does not copy again.
        long copied = db.lastModified();
        AddressManager again = new AddressManager(RuntimeEnvironment.getApplication());
        again.openDatabase();
        List<ProvinceBean> all = again.queryAllProvinceAndCitys();
        assertEquals(copied, db.lastModified());
        List<Integer> cities = new ArrayList<>();
        for (ProvinceBean p : all) {
            cities.add(p.getCitys().size());
        }
        // City counts per province, in order; the fourth province's second city is the one the
        // profile test picks.
        assertEquals(Arrays.asList(1, 1, 3, 3, 2), cities);
        assertEquals("宁波市", all.get(3).getCitys().get(1).getName());
    }

    /**
     * Reduces beans to names so the lists can be compared with equals.
     */
    static List<String> names(List<AddressBean> list) {
        List<String> names = new ArrayList<>();
        for (AddressBean b : list) {
            names.add(b.getName());
        }
        return names;
    }

    @Test
    public void addressWheelRestartsTheCitiesOfANewProvinceAndShowsASameNamedCityOnce() {
        UserDetailsActivity details = open(userTab(AccountJobsTest.PHONE, AccountJobsTest.PASSWORD),
                R.id.iv_user_info_head, UserDetailsActivity.class);
        until(() -> ReflectionHelpers.getField(details, "queryAllProvinceAndCitys") != null);
        details.findViewById(R.id.tv_user_detail_address).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        WheelView province = (WheelView) wheel.findViewById(R.id.wv_province);
        WheelView city = (WheelView) wheel.findViewById(R.id.wv_city);
        // Choosing city 2 in one province and then switching provinces must restart the city wheel
        // at its first city, not keep index 2.
        province.setCurrentItem(2);
        city.setCurrentItem(2);
        province.setCurrentItem(4);
        wheel.findViewById(R.id.tv_ad_wv_sure).performClick();
        assertEquals("四川省 成都市", text(details, R.id.tv_user_detail_address));

        details.findViewById(R.id.tv_user_detail_address).performClick();
        // The first province has a single city with the same name, and the address shows that name
        // once.
        province.setCurrentItem(0);
        wheel.findViewById(R.id.tv_ad_wv_sure).performClick();
        assertEquals("北京市", text(details, R.id.tv_user_detail_address));
    }

    @Test
    public void photoSourcesCameraTakesAPictureAndAlbumPicksAnImage() {
        MainFragmentActivity main = userTab(null, null);
        PhotoBusiness photos = new PhotoBusiness(main);
        // The Camera source starts an image capture whose output is the business's photo Uri.
        photos.callCamera(PhotoBusiness.Camera, "");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(photos.getPhotoUri(), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The Album source asks for content of any image type.
        photos.callCamera(PhotoBusiness.Album, "");
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());
        // Exactly two activities were started, one for each source.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // pictures are named by the 24-hour time, so an evening one differs from the morning's
        assertEquals("20160512_213000", Util.formatData(new GregorianCalendar(2016, 4, 12, 21, 30).getTime()));
    }

    @Test
    public void dialogsFloatOverTheScreenAndATipsDialogsEditFieldHidesWhatIsTyped() {
        MainFragmentActivity main = userTab(null, null);
        BaseDialog plain = new BaseDialog(main);
        plain.show();
        // A plain BaseDialog's window wraps its content rather than filling the width.
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, plain.getWindow().getAttributes().width);
        TipsDialog tips = new TipsDialog(main, null);
        tips.setMsg("WLAN", null, "取消", "确定");
        tips.setEditHint("密码");
        tips.show();
        // The edit field hides typed text with the password transformation.
        assertTrue(tips.getEditView().getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
