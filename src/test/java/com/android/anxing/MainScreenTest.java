/*
 * Drives the launch path and the main screen as a new user would. It covers the guide on the first
 * start and its skipping afterwards, the home tiles, the station picker, the title bar, the user,
 * follow and collect tabs, and login. Every test runs on the host in Start, whose step loop
 * launches started activities, closes finishing ones and advances the main looper. So each click
 * is followed by Start.run or Start.runUntil before anything is checked. Sign-in state is read
 * from the flags BaseApplication stores, and user data from the IotSdk reached through
 * ContentJobsTest.sdk, which the screens are compared with.
 */
package com.android.anxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.anxing.activity.AdvisoryActivity;
import com.android.anxing.activity.DataActivity;
import com.android.anxing.activity.GuideActivity;
import com.android.anxing.activity.LoginActivity;
import com.android.anxing.activity.MainFragmentActivity;
import com.android.anxing.activity.MessageActivity;
import com.android.anxing.activity.ProductActivity;
import com.android.anxing.activity.ProjectActivity;
import com.android.anxing.activity.SchemeActivity;
import com.android.anxing.activity.ServerActivity;
import com.android.anxing.activity.SettingActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.activity.UserAdvisoryActivity;
import com.android.anxing.activity.UserDetailsActivity;
import com.android.anxing.activity.UserDraftActivity;
import com.android.anxing.activity.UserTipsActivity;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.fragment.CollectTrainFragment;
import com.android.anxing.fragment.FollowProjectFragment;
import com.android.anxing.fragment.FollowTrainFragment;
import com.android.anxing.view.TitleView;
import com.astuetz.PagerSlidingTabStrip;
import com.dorvadex.android.service.IotSdk;
import com.hyphenate.chatuidemo.ui.GroupsActivity;
import com.jazzyviewpager.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/** The start and the main screen, tried as a new user would, on the host of {@link Start}. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class MainScreenTest {

    /** Clicks a view, runs the app until the screen it opens shows, and closes that screen. */
    private static void assertOpens(View view, Class<? extends Activity> screen) {
        // performClick only records the start; runUntil lets the host launch the screen, and
        // finish marks it to be closed on the next step.
        view.performClick();
        Start.runUntil(screen).finish();
        // Waiting for the main screen again makes sure the opened screen is destroyed and the main
        // screen resumed before the next click.
        Start.runUntil(MainFragmentActivity.class);
    }

    /**
     * Searches the child fragments of every top-level page and returns the first instance of the
     * type. A tab that was never created ends in an AssertionError that names the type.
     */
    private static <T extends Fragment> T fragment(MainFragmentActivity main, Class<T> type) {
        // the tab fragments are nested in the main screen's pages
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersTheMainScreenAsTheSignedInGuest() {
        Start.launchApp();
        GuideActivity guide = Start.runUntil(GuideActivity.class);
        View enter = guide.findViewById(R.id.ll_enter);
        // On the first guide page the enter button is not visible.
        assertNotEquals(View.VISIBLE, enter.getVisibility());

        ((JazzyViewPager) guide.findViewById(R.id.guide_jazzy_pager)).setCurrentItem(4);
        // After paging to the last page, index 4, a looper turn is needed before the enter button
        // becomes visible.
        Start.run(100);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Start.runUntil(MainFragmentActivity.class);
        // Entering signs the user in as a guest: the stored loginState flag is set, and the SDK's
        // user name starts with the guest prefix.
        assertTrue(BaseApplication.getBoolean("loginState", false));
        String guest = ContentJobsTest.sdk().restfulGetUserName();
        assertTrue(guest, guest.startsWith("游客"));
        // the guest's name is saved for the next start, and the chat sign-in is done with it
        assertEquals(guest, BaseApplication.getString("username", ""));
        // The chat sign-in finishes later, so loginFinish is checked only after more running.
        Start.run(300);
        assertTrue(BaseApplication.getBoolean("loginFinish", false));
    }

    @Test
    public void secondStartSkipsTheGuide() {
        Start.launchApp();
        GuideActivity guide = Start.runUntil(GuideActivity.class);
        ((JazzyViewPager) guide.findViewById(R.id.guide_jazzy_pager)).setCurrentItem(4);
        guide.findViewById(R.id.ll_enter).performClick();
        // Finishing the main screen and stepping closes it and leaves the stack empty before the
        // second launch in the same application.
        Start.runUntil(MainFragmentActivity.class).finish();
        Start.run(100);

        Start.launchApp();
        // runUntil accepts either screen, so a reappearing guide fails the next assertion at once
        // and does not time out.
        Start.runUntil(GuideActivity.class, MainFragmentActivity.class);
        assertTrue(Start.top() instanceof MainFragmentActivity);
    }

    @Test
    public void theGuideOpensOneMainScreenAndALeftSplashNone() {
        Start.launchApp();
        GuideActivity guide = Start.runUntil(GuideActivity.class);
        ((JazzyViewPager) guide.findViewById(R.id.guide_jazzy_pager)).setCurrentItem(4);
        // entered while the sign-in is still under way, then again once it is done
        BaseApplication.putBoolean("loginState", false);
        // The first click comes while loginState is false, and the second after it turns true.
        guide.findViewById(R.id.ll_enter).performClick();
        BaseApplication.putBoolean("loginState", true);
        guide.findViewById(R.id.ll_enter).performClick();
        Start.runUntil(MainFragmentActivity.class);
        Start.run(500);
        // Only one tracked activity may remain: two clicks must not open two main screens, and the
        // guide must be gone.
        assertEquals(1, BaseActivity.mActivities.size());

        // the next start's splash, left while the sign-in is still under way
        Start.top().finish();
        Start.run(100);
        BaseApplication.putBoolean("loginState", false);
        // The splash is left with back while loginState is false. Setting the flag afterwards must
        // not open the main screen, so top() ends up null.
        Start.launchApp().onBackPressed();
        Start.run(100);
        BaseApplication.putBoolean("loginState", true);
        Start.run(500);
        assertNull(Start.top());
    }

    @Test
    public void withoutTheSdkTheTabbedSectionsCloseAgain() {
        // With the SDK removed from the application, each section must close again and leave the
        // main screen on top; the SDK is put back at the end.
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        IotSdk sdk = ContentJobsTest.sdk();
        BaseApplication.getInstance().setIotSdk(null);
        for (int tile : new int[] {R.id.ll_home_message, R.id.ll_home_advisory, R.id.ll_home_product,
                R.id.ll_home_scheme, R.id.ll_home_serve, R.id.ll_home_data}) {
            main.findViewById(tile).performClick();
            Start.run(100);
            assertEquals(main, Start.top());
        }
        BaseApplication.getInstance().setIotSdk(sdk);
    }

    @Test
    public void homeTilesOpenTheEightSections() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        // The tiles and the sections are paired by index, so both arrays must keep the same order.
        int[] tiles = {R.id.ll_home_message, R.id.ll_home_project, R.id.ll_home_advisory, R.id.ll_home_train,
                R.id.ll_home_product, R.id.ll_home_scheme, R.id.ll_home_serve, R.id.ll_home_data};
        List<Class<? extends Activity>> sections = Arrays.asList(MessageActivity.class, ProjectActivity.class,
                AdvisoryActivity.class, TrainActivity.class, ProductActivity.class, SchemeActivity.class,
                ServerActivity.class, DataActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            assertOpens(main.findViewById(tiles[i]), sections.get(i));
        }
    }

    @Test
    public void stationPickerListsTheStationsAndPickingOneUpdatesTheUsersStation() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        // The user's station is filled in after the start, so the title is read only after
        // running.
        Start.run(300);
        TitleView title = (TitleView) main.findViewById(R.id.include_home_title);
        String before = ContentJobsTest.sdk().restfulGetUserStation();
        assertEquals(before, title.titleLeftTextView.getText().toString());

        title.titleLeftTextView.performClick();
        // The picker is a PopupWindow, and the shadow of the application records the latest one
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popup_listView);
        // The picker has one row per station the SDK counts.
        assertEquals(ContentJobsTest.sdk().restfulGetStationNum(), list.getCount());
        // Picks row 0 unless row 0 is the current station, in which case it picks row 1. For
        // example, when before equals row 0's text, pick is 1.
        int pick = before.equals(list.getItemAtPosition(0)) ? 1 : 0;
        String picked = (String) list.getItemAtPosition(pick);
        // The view argument is null; both the position and the id are the row index.
        list.performItemClick(null, pick, pick);

        Start.run(500);
        assertEquals(picked, ContentJobsTest.sdk().restfulGetUserStation());
        assertEquals(picked, title.titleLeftTextView.getText().toString());
        // Picking a row also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void titleBarTakesTheGivenTextSizesInSpAndTheBottomLinesColor() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        TitleView title = (TitleView) main.findViewById(R.id.include_home_title);
        // Under xhdpi the density is 2, and at the default font scale a size in sp becomes twice
        // as many pixels: 14 sp gives 28 px and 18 sp gives 36 px.
        title.setLeftTitleSize(14);
        title.setRightTitleSize(18);
        assertEquals(28f, title.titleLeftTextView.getTextSize(), 0.01f);
        assertEquals(36f, title.titleRightTextView.getTextSize(), 0.01f);
        // addBottomLine appends the line as the title's last child, with a ColorDrawable
        // background in the given color resource.
        title.addBottomLine(R.color.anx_gray_808080);
        View line = title.getChildAt(title.getChildCount() - 1);
        assertEquals(main.getResources().getColor(R.color.anx_gray_808080), ((ColorDrawable) line.getBackground()).getColor());
    }

    @Test
    public void userTabShowsTheGuestsNameAndItsRowsOpenTheirScreens() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        // The guest's name arrives after the start, so the tab is read only after running.
        Start.run(300);
        main.findViewById(R.id.rb_main_user).performClick();
        Start.run(100);
        // Start.texts gathers every shown text on the window, so the name only has to appear
        // somewhere on it.
        assertTrue(Start.texts(main.getWindow().getDecorView()).contains(ContentJobsTest.sdk().restfulGetUserName()));

        assertOpens(main.findViewById(R.id.my_page_user_tips), UserTipsActivity.class);
        assertOpens(main.findViewById(R.id.my_page_user_advisory), UserAdvisoryActivity.class);
        assertOpens(main.findViewById(R.id.my_page_user_draft), UserDraftActivity.class);
        // The chat row opens GroupsActivity from the chat library.
        assertOpens(main.findViewById(R.id.my_page_user_chat), GroupsActivity.class);
        assertOpens(main.findViewById(R.id.my_page_user_settings), SettingActivity.class);
        assertOpens(main.findViewById(R.id.iv_user_info_head), UserDetailsActivity.class);
    }

    @Test
    public void followAndCollectTabsShowTheirTabStripsAndLists() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        // Follows course 601, collects course 602 and follows the first project, so each list
        // below has one known entry.
        ContentJobsTest.sdk().restfulStartCourseFollow(601);
        ContentJobsTest.sdk().restfulStartCourseCollect(602);
        int project = ContentJobsTest.sdk().restfulGetProjectIdByPosition(0);
        ContentJobsTest.sdk().restfulStartProjectFollow(project);
        Start.run(300);

        main.findViewById(R.id.rb_main_follow).performClick();
        Start.run(300);
        ((ViewPager) main.findViewById(R.id.vp_follow_pager)).setCurrentItem(1);
        Start.run(300);
        PagerSlidingTabStrip followTabs = (PagerSlidingTabStrip) main.findViewById(R.id.id_follow_tab);
        // The tab labels are compared in order, not just as a set.
        assertEquals(Arrays.asList("培训", "项目", "咨询", "资讯"), Start.texts(followTabs));
        ListView courses = fragment(main, FollowTrainFragment.class).getView().findViewById(R.id.lv_follow_atrain);
        assertEquals(1, courses.getCount());
        assertTrue(Start.texts(courses).contains(ContentJobsTest.sdk().restfulGetCourseTitle(601)));
        ListView projects = fragment(main, FollowProjectFragment.class).getView().findViewById(R.id.lv_follow_project);
        assertEquals(1, projects.getCount());

        main.findViewById(R.id.rb_main_collect).performClick();
        Start.run(500);
        PagerSlidingTabStrip collectTabs = (PagerSlidingTabStrip) main.findViewById(R.id.id_collect_tab);
        // Only the number of labels on the collect strip is checked: five.
        assertEquals(5, Start.texts(collectTabs).size());
        ListView collected = fragment(main, CollectTrainFragment.class).getView().findViewById(R.id.lv_follow_atrain);
        assertTrue(Start.texts(collected).contains(ContentJobsTest.sdk().restfulGetCourseTitle(602)));
    }

    @Test
    public void turningTheMainScreenShowsOnlyTheChosenPage() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        // Clicking collect and then follow leaves follow chosen before the device turns.
        main.findViewById(R.id.rb_main_collect).performClick();
        main.findViewById(R.id.rb_main_follow).performClick();
        Start.run(300);
        // rotate re-creates the main screen in landscape, so the content frame is looked up in the
        // new instance.
        ViewGroup pages = (ViewGroup) Start.rotate("land").findViewById(R.id.fl_main_content);
        Start.run(300);
        // Exactly one child of the content frame may be shown after re-creation, and its texts
        // must include the follow page's heading.
        assertEquals(1, IntStream.range(0, pages.getChildCount()).filter(i -> pages.getChildAt(i).isShown()).count());
        assertTrue(Start.texts(pages).contains("我的关注"));
    }

    @Test
    public void loginWithTheRightPasswordSignsInAndAWrongOneSaysSo() {
        MainFragmentActivity main = ContentJobsTest.home(null, null);
        Start.run(300);
        main.findViewById(R.id.rb_main_user).performClick();
        Start.run(100);
        // the guest signs out in the settings, and the user tab then offers to log in
        main.findViewById(R.id.my_page_user_settings).performClick();
        SettingActivity setting = Start.runUntil(SettingActivity.class);
        // quit_login signs the guest out. Back then returns to the main screen, whose user tab
        // offers tv_login.
        setting.findViewById(R.id.quit_login).performClick();
        setting.onBackPressed();
        Start.runUntil(MainFragmentActivity.class);
        main.findViewById(R.id.tv_login).performClick();
        LoginActivity login = Start.runUntil(LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800138001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        // A wrong password must show the error toast and leave loginState false.
        login.findViewById(R.id.btn_login).performClick();
        Start.run(300);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.getBoolean("loginState", false));

        ((EditText) login.findViewById(R.id.et_login_password)).setText("zw123456");
        // With the right password the login screen closes back to the main screen.
        login.findViewById(R.id.btn_login).performClick();
        Start.runUntil(MainFragmentActivity.class);
        Start.run(300);
        assertTrue(BaseApplication.getBoolean("loginState", false));
        // The SDK now reports the signed-in user's name, and the main screen shows the account
        // number.
        assertEquals("张伟", ContentJobsTest.sdk().restfulGetUserName());
        assertTrue(Start.texts(main.getWindow().getDecorView()).contains("13800138001"));
    }
}
