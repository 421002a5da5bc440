/*
 * Drives the app's content sections end to end under Robolectric, checking both what the screens
 * show and what the SDK stores afterwards. Each test starts the app through home, opens a section
 * by clicking a home tile, and reads tab titles and list rows through small view helpers. It then
 * taps thumb-up, collect, follow, share and comment, and asserts on screen text or SDK getters.
 * Almost every helper polls through until, which calls Start.run(20) between checks, so
 * asynchronous loads and writes settle before assertions. Screens must be visited in order,
 * because open, back and openRow act on whatever activity is on top and return only once the named
 * screen is reached.
 */
package com.android.anxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.anxing.activity.AddAdvisoryActivity;
import com.android.anxing.activity.AdvisoryActivity;
import com.android.anxing.activity.AdvisoryAnswerDetailActivity;
import com.android.anxing.activity.AdvisoryShowDetailActivity;
import com.android.anxing.activity.CommonShowDetailActivity;
import com.android.anxing.activity.CourseShowDetailActivity;
import com.android.anxing.activity.DataActivity;
import com.android.anxing.activity.EditCommentActivity;
import com.android.anxing.activity.MainFragmentActivity;
import com.android.anxing.activity.MessageActivity;
import com.android.anxing.activity.MessageShowDetailActivity;
import com.android.anxing.activity.ProductActivity;
import com.android.anxing.activity.ProjectActivity;
import com.android.anxing.activity.ProjectShowDetailActivity;
import com.android.anxing.activity.PublicSearchActivity;
import com.android.anxing.activity.SchemeActivity;
import com.android.anxing.activity.ServerActivity;
import com.android.anxing.activity.TeacherShowDetailActivity;
import com.android.anxing.activity.TrainActivity;
import com.android.anxing.activity.UserAdvisoryActivity;
import com.android.anxing.base.BaseApplication;
import com.dorvadex.android.service.IotSdk;
import com.dorvadex.android.service.jnicall.SdkNative;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The content sections' jobs, opened from the home tiles as a user would, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class ContentJobsTest {

    /** Starts the app past the guide, signed in as the given user (a guest when null). */
    static MainFragmentActivity home(String user, String password) {
        // These preferences are written before Start.launchApp so the starting app finds them
        // already set; with a null user no credentials are stored at all.
        BaseApplication.putBoolean("not_first_enter", true);
        if (user != null) {
            BaseApplication.putString("username", user);
            BaseApplication.putString("password", password);
        }
        Start.launchApp();
        return Start.runUntil(MainFragmentActivity.class);
    }

    /**
     * Every SDK check in the tests reads through the IotSdk held by the application instance, so
     * the values reflect what the screens wrote through it.
     */
    static IotSdk sdk() {
        return BaseApplication.getInstance().getIotSdk();
    }

    /**
     * Rechecks ok in a loop with Start.run(20) between checks. If ok is already true it returns at
     * once without running anything. After 20000 ms of wall-clock time it fails the test, naming
     * the top screen and the texts it shows, so a stall reports what was on screen.
     */
    static void until(BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 20000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out on " + Start.top() + " showing " + Start.texts(Start.top().getWindow().getDecorView()));
            }
            Start.run(20);
        }
    }

    /** Taps the view with this id on the top screen and waits for the screen it opens. */
    static <T extends Activity> T open(int id, Class<T> screen) {
        // The id must exist on the current top screen, since a null from findViewById throws here
        // before any wait starts.
        Start.top().findViewById(id).performClick();
        return Start.runUntil(screen);
    }

    /**
     * Presses back on whatever screen is on top, so callers name the screen they expect to find
     * underneath.
     */
    static <T extends Activity> T back(Class<T> screen) {
        Start.top().onBackPressed();
        return Start.runUntil(screen);
    }

    /**
     * The cast means id must name a TextView or a subclass of it, such as a Button or EditText, on
     * a.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The text is read afresh on every poll, so text filled in later by a load still matches.
     */
    static void untilText(Activity a, int id, String expected) {
        until(() -> expected.equals(text(a, id)));
    }

    /** The first view under root that shows this text. */
    static View find(View root, String text) {
        // Searches depth first, checking the root before its children and the children in index
        // order, so the earliest match in that order wins; null means no view shows exactly that
        // text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop without a
        // failing cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an entry of the dialog shown last (the sort menu, a confirmation). */
    static void choose(String entry) {
        // Searches the whole decor view of the latest dialog, so entry must equal the full text of
        // one TextView inside it, not part of it.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        assertNotNull("no " + entry, v);
        v.performClick();
    }

    static String shared() {
        // Tests call this right after a share tap; it reads the message of the most recent
        // AlertDialog as a string.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Shows a page of a tabbed screen and returns its list once it has rows. */
    static ListView page(Activity a, int pagerId, int page, int listId) {
        // Waits until the pager exists and its adapter holds more than page pages, so
        // setCurrentItem targets a page that is really there.
        until(() -> a.findViewById(pagerId) != null && ((ViewPager) a.findViewById(pagerId)).getAdapter().getCount() > page);
        ViewPager pager = (ViewPager) a.findViewById(pagerId);
        pager.setCurrentItem(page);
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        until(() -> {
            // The page fragment's view is null until it has been created, so the poll keeps going
            // until the view exists and its list holds at least one row.
            View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            list[0] = v == null ? null : (ListView) v.findViewById(listId);
            return list[0] != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /**
     * Page titles are collected in adapter order for comparison with the expected tab list.
     */
    static List<String> tabs(Activity a, int pagerId) {
        ViewPager pager = (ViewPager) a.findViewById(pagerId);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return tabs;
    }

    static View row(ListView list, int row) {
        // Builds a fresh row view from the adapter with a null convertView instead of reading an
        // on-screen child, so rows scrolled out of sight can be read as well.
        return list.getAdapter().getView(row, null, list);
    }

    static String cell(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /**
     * Reads the same TextView id from every row in adapter order; an empty adapter gives an empty
     * list.
     */
    static List<String> column(ListView list, int id) {
        List<String> c = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            c.add(cell(list, i, id));
        }
        return c;
    }

    static <T extends Activity> T openRow(ListView list, int row, Class<T> screen) {
        // Passes row as both position and id, so the list's item click listener receives the
        // freshly built row view.
        list.performItemClick(row(list, row), row, row);
        return Start.runUntil(screen);
    }

    /** The title on the page a detail screen's WebView loaded (the data's data: URL). */
    static String pageTitle(Activity detail) {
        // The last loaded URL is decoded first, because the page HTML is carried percent-encoded.
        // The title is the text between the first <h1> and the first </h1>; the +4 skips the four
        // characters of the opening tag, so <h1>A</h1> yields A. If either tag is missing, indexOf
        // returns -1 and substring throws.
        String page = Uri.decode(shadowOf((WebView) detail.findViewById(R.id.wv_message_detail)).getLastLoadedUrl());
        return page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>"));
    }

    /** Writes a comment in the editor the screen opens with its comment button. */
    static <T extends Activity> T comment(int button, String text, Class<T> returnTo) {
        // tv_title_right is the editor's send button; returnTo must be the screen that opened the
        // editor, because that is the screen the test waits for.
        EditCommentActivity edit = open(button, EditCommentActivity.class);
        ((EditText) edit.findViewById(R.id.et_comment)).setText(text);
        edit.findViewById(R.id.tv_title_right).performClick();
        return Start.runUntil(returnTo);
    }

    @Test
    public void news() {
        // Runs as a guest and reads page 3, the last of the four tabs.
        MainFragmentActivity main = home(null, null);
        MessageActivity news = open(R.id.ll_home_message, MessageActivity.class);
        ListView list = page(news, R.id.vp_activity_message_pager, 3, R.id.lv_amessage);
        assertEquals(List.of("专题", "行业动态", "政策法规", "安全知识"), tabs(news, R.id.vp_activity_message_pager));
        assertEquals(List.of("夏季高温作业防暑降温须知", "有限空间作业“先通风、再检测、后作业”", "灭火器的正确使用方法"),
                column(list, R.id.tv_amessage_title));
        assertEquals(List.of("1评论", "0评论", "1评论"), column(list, R.id.tv_amessage_menbers));
        assertEquals("2016-06-03 07:50:12", column(list, R.id.tv_amessage_time).get(0));

        // bt_title_middle opens the sort menu; choosing view-count order re-sorts the same list
        // view in descending order, 402 then 275 then 166.
        news.findViewById(R.id.bt_title_middle).performClick();
        choose("浏览量排序");
        until(() -> column(list, R.id.tv_amessage_watchers).equals(List.of("402浏览", "275浏览", "166浏览")));

        // After the sort, row 0 is the most viewed message, and the SDK checks below address it as
        // 109.
        MessageShowDetailActivity detail = openRow(list, 0, MessageShowDetailActivity.class);
        assertEquals("作者：安兴编辑部", text(detail, R.id.tv_message_author_name));
        assertEquals("灭火器的正确使用方法", pageTitle(detail));
        untilText(detail, R.id.tv_comment_count, "1条评论");
        ListView comments = (ListView) detail.findViewById(R.id.lv_msg_comment);
        assertEquals(List.of("张伟"), column(comments, R.id.tv_aanswer_name));

        // The on-screen count is asserted straight after the tap, while the SDK values are polled,
        // which gives the stored writes time to arrive.
        detail.findViewById(R.id.tv_bottom_thumbup).performClick();
        assertEquals("30", text(detail, R.id.tv_bottom_thumbup));
        detail.findViewById(R.id.tv_bottom_collect).performClick();
        assertEquals("已收藏", text(detail, R.id.tv_bottom_collect));
        until(() -> sdk().restfulGetMessageThumbupCount(109) == 30 && sdk().restfulGetMessageCollectStatus(109) == 1);
        detail.findViewById(R.id.tv_bottom_share).performClick();
        assertTrue(shared().contains("灭火器的正确使用方法"));

        // After commenting, the count goes from 1 to 2 and the new text sits in row 0, so comments
        // are listed newest first.
        comment(R.id.tv_bottom_edit, "干粉灭火器要定期检查压力", MessageShowDetailActivity.class);
        untilText(detail, R.id.tv_comment_count, "2条评论");
        assertEquals("干粉灭火器要定期检查压力", cell(comments, 0, R.id.tv_aanswer_summary));

        // the collected message, opened from the main screen's collect tab, can be followed
        back(MessageActivity.class);
        back(MainFragmentActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_main_collect)).setChecked(true);
        // The collect tab has its own pager. Its page 3 lists only the message collected above,
        // now showing 2 comments.
        ListView collected = page(main, R.id.vp_collect_pager, 3, R.id.lv_amessage);
        assertEquals(List.of("2评论"), column(collected, R.id.tv_amessage_menbers));
        assertEquals(List.of("402浏览"), column(collected, R.id.tv_amessage_watchers));
        detail = openRow(collected, 0, MessageShowDetailActivity.class);
        // Follow is a toggle: the first tap sets the label and an SDK status of 1, and the second
        // tap brings the status back to 0.
        detail.findViewById(R.id.btn_msg_detail_follow).performClick();
        assertEquals("取消关注", text(detail, R.id.btn_msg_detail_follow));
        until(() -> sdk().restfulGetMessageFollowStatus(109) == 1);
        detail.findViewById(R.id.btn_msg_detail_follow).performClick();
        until(() -> sdk().restfulGetMessageFollowStatus(109) == 0);
    }

    @Test
    public void questionsAndAnswers() {
        home(null, null);
        AdvisoryActivity qa = open(R.id.ll_home_advisory, AdvisoryActivity.class);
        // The hot page is read first, so its ranking is checked independently of the recommended
        // order used afterwards.
        ListView hot = page(qa, R.id.vp_activity_advisory_pager, 1, R.id.lv_aadvisory);
        assertEquals(List.of("推荐", "热点", "主题", "发现", "小组"), tabs(qa, R.id.vp_activity_advisory_pager));
        // answers plus thumb-ups: 10, 6, 5, 1
        assertEquals(List.of("新员工三级安全教育各需要多少学时？", "叉车多久需要年检一次？", "配电箱接地有什么要求？", "动火作业票由谁签发？"),
                column(hot, R.id.tv_aadvisory_title));
        // Row 2 of the recommended page is the question used for the rest of the test, addressed
        // as 201 in the SDK checks.
        ListView list = page(qa, R.id.vp_activity_advisory_pager, 0, R.id.lv_aadvisory);
        assertEquals("配电箱接地有什么要求？", column(list, R.id.tv_aadvisory_title).get(2));

        AdvisoryShowDetailActivity detail = openRow(list, 2, AdvisoryShowDetailActivity.class);
        assertEquals("[悬赏: 50] ", text(detail, R.id.tv_aadvisory_detail_tips));
        assertEquals("张伟", text(detail, R.id.tv_aanswer_detail_name));
        assertEquals("2 人回答", text(detail, R.id.tv_aadvisory_detail_menbers));
        ListView answers = (ListView) detail.findViewById(R.id.lv_advisory_detail);
        // The answers load separately from the question header, so their count is polled rather
        // than read at once.
        until(() -> answers.getAdapter().getCount() == 2);
        assertEquals(List.of("王建国", "李娜"), column(answers, R.id.tv_aanswer_name));

        detail.findViewById(R.id.tv_bottom_thumbup).performClick();
        assertEquals("4", text(detail, R.id.tv_bottom_thumbup));
        detail.findViewById(R.id.tv_bottom_collect).performClick();
        until(() -> sdk().restfulGetAdvisoryThumbupCount(201) == 4 && sdk().restfulGetAdvisoryCollectStatus(201) == 1);

        // The chat button on a row built by row() still reaches the adapter's handler, which opens
        // chat with the answerer's name as the userId extra.
        row(answers, 0).findViewById(R.id.btn_aanswer_chat).performClick();
        assertEquals("王建国", Start.runUntil(ChatActivity.class).getIntent().getStringExtra("userId"));
        back(AdvisoryShowDetailActivity.class);
        // Tapping the row body instead of its chat button opens that answer's own detail screen.
        AdvisoryAnswerDetailActivity answer = openRow(answers, 1, AdvisoryAnswerDetailActivity.class);
        assertEquals("李娜", text(answer, R.id.tv_aanswer_detail_name));
        assertEquals("保护接地电阻一般不大于4欧姆，具体以设计为准。", text(answer, R.id.tv_aanswer_detail_summary));
        back(AdvisoryShowDetailActivity.class);

        // A comment on a question is added as an answer: the list grows from 2 to 3 rows and the
        // header count follows.
        comment(R.id.tv_bottom_edit, "还要看配电系统的接地形式", AdvisoryShowDetailActivity.class);
        until(() -> answers.getAdapter().getCount() == 3);
        assertEquals("3 人回答", text(detail, R.id.tv_aadvisory_detail_menbers));
        // back on the list, the question shows its new answer
        back(AdvisoryActivity.class);
        // The list view kept from before is reused, and polling gives the refreshed data time to
        // reach it.
        until(() -> column(list, R.id.tv_aadvisory_menbers).get(2).equals("3 人回答"));
    }

    @Test
    public void askingWithAReward() {
        // Signs in as a user with a reward balance. Selection 5 is refused with the
        // not-enough-money toast, while selection 4 goes through and stores a tip of 50, leaving
        // the balance at 30. Each Start.run(100) lets the spinner's selection take effect before
        // the send tap.
        home("李娜", "ln654321");
        open(R.id.ll_home_advisory, AdvisoryActivity.class);
        AddAdvisoryActivity ask = open(R.id.ibt_title_right, AddAdvisoryActivity.class);
        Spinner tips = (Spinner) ask.findViewById(R.id.sp_add_advisory_tips);
        ((EditText) ask.findViewById(R.id.et_add_advisory_title)).setText("灭火器多久换一次干粉？");
        tips.setSelection(5);
        Start.run(100);
        ask.findViewById(R.id.tv_title_right).performClick();
        assertEquals("您的金额不够", ShadowToast.getTextOfLatestToast());
        tips.setSelection(4);
        Start.run(100);
        ask.findViewById(R.id.tv_title_right).performClick();
        Start.runUntil(AdvisoryActivity.class);
        // The new question is looked up at the last position of the SDK's list, which relies on
        // new questions being appended at the end.
        int id = sdk().restfulGetAdvisoryIdByPosition(sdk().restfulGetAdvisoryNum() - 1);
        assertEquals("灭火器多久换一次干粉？", sdk().restfulGetAdvisoryTitle(id));
        assertEquals(50, sdk().restfulGetAdvisoryTips(id));
        assertEquals(30, sdk().restfulGetUserReward());
    }

    @Test
    public void askerChoosesTheBestAnswer() {
        MainFragmentActivity main = home("张伟", "zw123456");
        // No home tile is clicked here; the user's own question list is started directly with an
        // Intent from the home screen.
        main.startActivity(new android.content.Intent(main, UserAdvisoryActivity.class));
        UserAdvisoryActivity mine = Start.runUntil(UserAdvisoryActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_user_aadvisory);
        until(() -> list.getAdapter().getCount() > 0);
        AdvisoryShowDetailActivity detail = openRow(list, 0, AdvisoryShowDetailActivity.class);
        assertEquals("配电箱接地有什么要求？", text(detail, R.id.tv_aadvisory_detail_title));
        ListView answers = (ListView) detail.findViewById(R.id.lv_advisory_detail);
        until(() -> answers.getAdapter().getCount() == 2);
        // Viewed by its asker, every answer row shows the set-best button. After the confirmation,
        // only row 1's label changes.
        assertEquals(List.of("设为最佳答案", "设为最佳答案"), column(answers, R.id.btn_aanswer_set_best));
        row(answers, 1).findViewById(R.id.btn_aanswer_set_best).performClick();
        choose("确定");
        until(() -> column(answers, R.id.btn_aanswer_set_best).equals(List.of("设为最佳答案", "最佳答案")));
    }

    @Test
    public void topics() {
        home(null, null);
        ProjectActivity topics = open(R.id.ll_home_project, ProjectActivity.class);
        ListView list = (ListView) topics.findViewById(R.id.lv_project);
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("化工园区安全隐患排查专题", "建筑工地高处坠落防护专题", "企业应急预案编制专题"),
                column(list, R.id.tv_aproject_title));
        assertEquals("浏览:233次  ", column(list, R.id.tv_aproject_watchers).get(0));
        topics.findViewById(R.id.bt_title_middle).performClick();
        choose("浏览量排序");
        // Sorting by views keeps the first row at 233, so the list was already in view order.
        assertEquals("浏览:233次  ", column(list, R.id.tv_aproject_watchers).get(0));

        ProjectShowDetailActivity detail = openRow(list, 0, ProjectShowDetailActivity.class);
        // Topic 301 starts with 2 comments; a thumb-up brings its count to 15, and a new comment
        // raises the comment count to 3.
        untilText(detail, R.id.tv_comment_count, "2条评论");
        ListView comments = (ListView) detail.findViewById(R.id.lv_msg_comment);
        assertEquals(List.of("李娜", "张伟"), column(comments, R.id.tv_aanswer_name));
        detail.findViewById(R.id.tv_bottom_thumbup).performClick();
        assertEquals("15", text(detail, R.id.tv_bottom_thumbup));
        detail.findViewById(R.id.tv_bottom_collect).performClick();
        until(() -> sdk().restfulGetProjectThumbupCount(301) == 15 && sdk().restfulGetProjectCollectStatus(301) == 1);
        comment(R.id.tv_bottom_edit, "隐患排查要形成闭环", ProjectShowDetailActivity.class);
        untilText(detail, R.id.tv_comment_count, "3条评论");
        // Row 0 is now the comment just written, so its chat button opens chat with the SDK's
        // current user name as userId.
        row(comments, 0).findViewById(R.id.btn_aanswer_chat).performClick();
        assertEquals(sdk().restfulGetUserName(), Start.runUntil(ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void training() {
        home(null, null);
        TrainActivity train = open(R.id.ll_home_train, TrainActivity.class);
        // Pages 0 and 2 both use the lv_atrain list id; page 0 lists teachers and page 2 lists
        // courses.
        ListView teachers = page(train, R.id.vp_activity_train_pager, 0, R.id.lv_atrain);
        assertEquals(List.of("讲师信息", "课程信息", "培训开班"), tabs(train, R.id.vp_activity_train_pager));
        assertEquals(List.of("王建国", "赵敏", "陈立"), column(teachers, R.id.tv_atrain_name));
        ListView courses = page(train, R.id.vp_activity_train_pager, 2, R.id.lv_atrain);
        assertEquals(List.of("重大危险源辨识", "应急救援与心肺复苏", "危险化学品安全管理", "电气作业安全"),
                column(courses, R.id.tv_atrain_name));

        // Row 1 is course 602 in the SDK checks. The sign-up button toggles between two labels,
        // with follow statuses of 1 and 0.
        CourseShowDetailActivity course = openRow(courses, 1, CourseShowDetailActivity.class);
        assertEquals("2016-06-22 14:00:00.0", text(course, R.id.tv_course_time));
        course.findViewById(R.id.tv_bottom_other).performClick();
        assertEquals("已报名", text(course, R.id.tv_bottom_other));
        until(() -> sdk().restfulGetCourseFollowStatus(602) == 1);
        course.findViewById(R.id.tv_bottom_other).performClick();
        assertEquals("报名", text(course, R.id.tv_bottom_other));
        until(() -> sdk().restfulGetCourseFollowStatus(602) == 0);
        // Thumb-up and collect are tapped back to back before any wait, and both writes must land
        // in the SDK.
        course.findViewById(R.id.tv_bottom_thumbup).performClick();
        course.findViewById(R.id.tv_bottom_collect).performClick();
        assertEquals("21", text(course, R.id.tv_bottom_thumbup));
        until(() -> sdk().restfulGetCourseThumbupCount(602) == 21 && sdk().restfulGetCourseCollectStatus(602) == 1);
        // For courses the share message is checked for a fixed phrase rather than the course name.
        course.findViewById(R.id.tv_bottom_share).performClick();
        assertTrue(shared().contains("分享文本"));

        back(TrainActivity.class);
        // page is called again to show page 0 and return its list with rows before a teacher is
        // opened.
        TeacherShowDetailActivity teacher = openRow(page(train, R.id.vp_activity_train_pager, 0, R.id.lv_atrain), 0,
                TeacherShowDetailActivity.class);
        teacher.findViewById(R.id.tv_bottom_collect).performClick();
        assertEquals("已收藏", text(teacher, R.id.tv_bottom_collect));
        teacher.findViewById(R.id.tv_bottom_thumbup).performClick();
        assertEquals("1", text(teacher, R.id.tv_bottom_thumbup));
    }

    @Test
    public void productsSchemesServicesAndData() {
        home(null, null);
        // Each entry holds the home tile id, the section screen, its expected tab titles, and the
        // first title on page 1.
        Object[][] sections = {
            {R.id.ll_home_product, ProductActivity.class, List.of("个体防护", "检测仪器"), "四合一气体检测仪"},
            {R.id.ll_home_scheme, SchemeActivity.class, List.of("危化行业", "建筑施工"), "塔吊安全监控方案"},
            {R.id.ll_home_serve, ServerActivity.class, List.of("安全评价", "检测检验"), "防雷装置检测"},
            {R.id.ll_home_data, DataActivity.class, List.of("标准规范", "表格模板"), "动火作业许可证模板"},
        };
        // All four sections share the common pager and list ids, so one loop covers them; each
        // pass ends on the home screen so the next tile can be clicked.
        for (Object[] s : sections) {
            @SuppressWarnings("unchecked")
            Activity section = open((int) s[0], (Class<Activity>) s[1]);
            ListView list = page(section, R.id.vp_activity_common_pager, 1, R.id.lv_amessage);
            assertEquals(s[2], tabs(section, R.id.vp_activity_common_pager));
            assertEquals(s[3], column(list, R.id.tv_aproduct_title).get(0));
            // The count text is kept before the thumb-up to serve as the base for the expected
            // value afterwards.
            String thumbups = column(list, R.id.tv_aproduct_menbers).get(0);

            CommonShowDetailActivity detail = openRow(list, 0, CommonShowDetailActivity.class);
            assertEquals(s[3], pageTitle(detail));
            detail.findViewById(R.id.tv_bottom_collect).performClick();
            assertEquals("已收藏", text(detail, R.id.tv_bottom_collect));
            detail.findViewById(R.id.tv_bottom_share).performClick();
            assertTrue(shared().contains((String) s[3]));
            detail.findViewById(R.id.tv_bottom_thumbup).performClick();
            // back on its page, the row shows the new count
            back(section.getClass());
            // Strips the 点赞 suffix, adds one and puts the suffix back, so 12点赞 becomes 13点赞.
            String more = (Integer.parseInt(thumbups.replace("点赞", "")) + 1) + "点赞";
            until(() -> column(list, R.id.tv_aproduct_menbers).get(0).equals(more));
            back(MainFragmentActivity.class);
        }
        // On page 0 of schemes, sorting by thumb-up count swaps the two rows.
        SchemeActivity schemes = open(R.id.ll_home_scheme, SchemeActivity.class);
        ListView list = page(schemes, R.id.vp_activity_common_pager, 0, R.id.lv_amessage);
        assertEquals(List.of("储罐区泄漏监测方案", "重大危险源在线监控方案"), column(list, R.id.tv_aproduct_title));
        schemes.findViewById(R.id.bt_title_middle).performClick();
        choose("点赞数排序");
        until(() -> column(list, R.id.tv_aproduct_title).equals(List.of("重大危险源在线监控方案", "储罐区泄漏监测方案")));
    }

    @Test
    public void anOrderPickedWhileASectionHasNoColumnsIsKept() {
        home(null, null);
        // Reads the data JSONObject of SdkNative's static current object by reflection, so the
        // loop can delete section keys before each screen opens.
        JSONObject data = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(SdkNative.class, "current"), "data");
        Object[][] sections = {
            {R.id.ll_home_product, ProductActivity.class, "productColumns", "product_order"},
            {R.id.ll_home_scheme, SchemeActivity.class, "schemeColumns", "scheme_order"},
            {R.id.ll_home_data, DataActivity.class, "dataColumns", "data_order"},
            {R.id.ll_home_message, MessageActivity.class, "messageColumns", "message_order"},
        };
        for (Object[] s : sections) {
            // With its columns key removed the section has no tabs, yet the order chosen from the
            // sort menu must still be saved under the preference key in s[3].
            data.remove((String) s[2]);
            @SuppressWarnings("unchecked")
            Activity section = open((int) s[0], (Class<Activity>) s[1]);
            section.findViewById(R.id.bt_title_middle).performClick();
            choose("浏览量排序");
            // The empty default means an order that was never saved fails this equality.
            assertEquals("浏览量排序", BaseApplication.getString((String) s[3], ""));
            back(MainFragmentActivity.class);
        }
    }

    @Test
    public void sectionListsStayWhenTheScreenTurns() {
        home(null, null);
        // Shorthand for the pager, list and title ids that the four common sections share.
        int common = R.id.vp_activity_common_pager, rows = R.id.lv_amessage, title = R.id.tv_aproduct_title;
        Object[][] sections = {
            {R.id.ll_home_message, MessageActivity.class, R.id.vp_activity_message_pager, rows, R.id.tv_amessage_title},
            {R.id.ll_home_advisory, AdvisoryActivity.class, R.id.vp_activity_advisory_pager, R.id.lv_aadvisory, R.id.tv_aadvisory_title},
            {R.id.ll_home_product, ProductActivity.class, common, rows, title},
            {R.id.ll_home_scheme, SchemeActivity.class, common, rows, title},
            {R.id.ll_home_serve, ServerActivity.class, common, rows, title},
            {R.id.ll_home_data, DataActivity.class, common, rows, title},
        };
        for (Object[] s : sections) {
            @SuppressWarnings("unchecked")
            Activity section = open((int) s[0], (Class<Activity>) s[1]);
            // Page 1's titles are read in portrait, then read again from the activity that
            // Start.rotate returns; equal lists show that the rows survived the turn.
            List<String> shown = column(page(section, (int) s[2], 1, (int) s[3]), (int) s[4]);
            Activity turned = Start.rotate("land");
            assertEquals(shown, column(page(turned, (int) s[2], 1, (int) s[3]), (int) s[4]));
            // The screen is turned back to portrait before leaving, so every section starts in the
            // same orientation.
            Start.rotate("port");
            back(MainFragmentActivity.class);
        }
    }

    @Test
    public void search() {
        home(null, null);
        open(R.id.ll_home_message, MessageActivity.class);
        // Search is opened from the news section's title bar.
        PublicSearchActivity search = open(R.id.ibt_title_right_s, PublicSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_id)).setText("作业");
        search.findViewById(R.id.tv_title_right).performClick();
        // The results list inside search_fragment reuses the news row ids, so the same column
        // reader and detail screen apply; the query matches two titles in the order asserted.
        ListView results = (ListView) search.findViewById(R.id.search_fragment).findViewById(R.id.lv_amessage);
        until(() -> results.getAdapter().getCount() > 0);
        assertEquals(List.of("夏季高温作业防暑降温须知", "有限空间作业“先通风、再检测、后作业”"), column(results, R.id.tv_amessage_title));
        assertEquals("夏季高温作业防暑降温须知", pageTitle(openRow(results, 0, MessageShowDetailActivity.class)));
    }
}
