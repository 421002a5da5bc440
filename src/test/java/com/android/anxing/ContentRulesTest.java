/*
 * Checks rules that the content sections depend on by driving the real screens through helpers
 * shared with ContentJobsTest and the host in Start. sortOrders first checks the order and the
 * fallback of the timestamp parser, then checks the sort menu of the message list. The second test
 * hands a finished list result to a fragment while its screen is covered, and again once it is
 * uncovered. It then checks that the search screen follows the message list's results. The third
 * test taps a row in the gap between a sort's background work and its redraw, and the last renders
 * two answer rows through one recycled view. Work ends on other threads or on later looper turns,
 * so the tests wait with until or Start.run before they check anything.
 */
package com.android.anxing;

import static com.android.anxing.ContentJobsTest.choose;
import static com.android.anxing.ContentJobsTest.column;
import static com.android.anxing.ContentJobsTest.home;
import static com.android.anxing.ContentJobsTest.open;
import static com.android.anxing.ContentJobsTest.openRow;
import static com.android.anxing.ContentJobsTest.page;
import static com.android.anxing.ContentJobsTest.pageTitle;
import static com.android.anxing.ContentJobsTest.sdk;
import static com.android.anxing.ContentJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.anxing.activity.AddAdvisoryActivity;
import com.android.anxing.activity.AdvisoryActivity;
import com.android.anxing.activity.MessageActivity;
import com.android.anxing.activity.MessageShowDetailActivity;
import com.android.anxing.activity.PublicSearchActivity;
import com.android.anxing.adapter.AAnswerAdapter;
import com.android.anxing.base.BaseFragment;
import com.android.anxing.bean.AAnswerBean;
import com.android.anxing.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the content sections rest on: their sort orders, results applied only by the screen in front, rows that open what they show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class ContentRulesTest {

    /**
     * The three times straddle noon, so each value must be strictly greater than the one before
     * when the hour is read on a 24-hour clock.
     */
    @Test
    public void sortOrders() {
        // times are 24-hour: noon and the afternoon sort after the morning
        assertTrue(Util.getTimeforDate("2016-05-12 11:30:00.0") < Util.getTimeforDate("2016-05-12 12:30:00.0"));
        assertTrue(Util.getTimeforDate("2016-05-12 12:30:00.0") < Util.getTimeforDate("2016-05-12 13:30:00.0"));
        // A string that is not a timestamp gives 0, so such an entry sorts before every parsed
        // time.
        assertEquals(0, Util.getTimeforDate("yesterday"));

        // most comments first, equal counts in reverse order, and back to newest first
        home(null, null);
        // Opens the message section from its home tile; its list under test sits on page 3 of the
        // message pager.
        MessageActivity news = open(R.id.ll_home_message, MessageActivity.class);
        ListView list = page(news, R.id.vp_activity_message_pager, 3, R.id.lv_amessage);
        // The middle title button opens the sort menu, and choose picks an entry by its label.
        news.findViewById(R.id.bt_title_middle).performClick();
        choose("评论数排序");
        // The sort finishes after the click, so the test waits for the expected first title before
        // it reads the whole column.
        until(() -> column(list, R.id.tv_amessage_title).get(0).equals("灭火器的正确使用方法"));
        // All three titles are compared, so the order of the tied rows is checked as well as the
        // leader.
        assertEquals(List.of("灭火器的正确使用方法", "夏季高温作业防暑降温须知", "有限空间作业“先通风、再检测、后作业”"),
                column(list, R.id.tv_amessage_title));
        news.findViewById(R.id.bt_title_middle).performClick();
        choose("时间排序");
        // Going back to the time sort must reorder the same list in place, which puts the newest
        // title on top again.
        until(() -> column(list, R.id.tv_amessage_title).get(0).equals("夏季高温作业防暑降温须知"));
    }

    /**
     * Builds a completed-command message for handleMessage: the code 128 in what, the command name
     * under deviceCmd and SUCCEED under deviceResult. Message.obtain takes a message from the
     * platform's pool instead of allocating a new one.
     */
    private static Message result(String cmd) {
        Message msg = Message.obtain();
        msg.what = 128;
        Bundle data = new Bundle();
        data.putString("deviceCmd", cmd);
        data.putString("deviceResult", "SUCCEED");
        msg.setData(data);
        return msg;
    }

    @Test
    public void listResultsAreAppliedOnlyWhileTheirScreenIsInFront() {
        home(null, null);
        AdvisoryActivity qa = open(R.id.ll_home_advisory, AdvisoryActivity.class);
        ListView list = page(qa, R.id.vp_activity_advisory_pager, 0, R.id.lv_aadvisory);
        ViewPager pager = (ViewPager) qa.findViewById(R.id.vp_activity_advisory_pager);
        BaseFragment questions = (BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Adds a reply to advisory 201 in the SDK, so a fresh list shows one more answer on row 2
        // than the rows shown now.
        sdk().restfulStartReplyAdvisoryComment(201, "看接地形式");
        // Covers the advisory screen with the ask screen, so the advisory list is no longer in
        // front.
        open(R.id.ibt_title_right, AddAdvisoryActivity.class);
        // Hands the finished list command to the question fragment while its screen is covered;
        // the run that follows gives it time to act.
        questions.handleMessage(result("startGetAdvisoryList"));
        Start.run(300);
        // Row 2 still reads 2 answers, because the covered screen did not apply the new list.
        assertEquals("2 人回答", column(list, R.id.tv_aadvisory_menbers).get(2));
        // Back on the advisory screen, the same message must refresh row 2 to 3 answers.
        ContentJobsTest.back(AdvisoryActivity.class);
        questions.handleMessage(result("startGetAdvisoryList"));
        until(() -> column(list, R.id.tv_aadvisory_menbers).get(2).equals("3 人回答"));
        // Returns to the main screen so that the next part can start from the message tile.
        ContentJobsTest.back(com.android.anxing.activity.MainFragmentActivity.class);

        // the search screen takes the message list's results while it is in front
        open(R.id.ll_home_message, MessageActivity.class);
        // The search screen opens from the message section's right title button and stays in front
        // from here on.
        PublicSearchActivity search = open(R.id.ibt_title_right_s, PublicSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_id)).setText("作业");
        // tv_title_right submits the search for the text set above.
        search.findViewById(R.id.tv_title_right).performClick();
        // The results list sits inside the search fragment and reuses the message list's list id
        // and row layout.
        ListView results = (ListView) search.findViewById(R.id.search_fragment).findViewById(R.id.lv_amessage);
        until(() -> results.getAdapter().getCount() == 2);
        // Two messages match, with 1 and 0 comments in that order.
        assertEquals(List.of("1评论", "0评论"), column(results, R.id.tv_amessage_menbers));
        // Comments on message 108 and asks the SDK for the message list again. The search screen
        // is in front, so it takes that result and its second row rises to 1 comment.
        sdk().restfulStartReplyMessageComment(108, "先通风");
        sdk().restfulStartGetMessageList();
        until(() -> column(results, R.id.tv_amessage_menbers).equals(List.of("1评论", "1评论")));
    }

    @Test
    public void aRowTappedBeforeTheSortedListIsDrawnOpensTheMessageItShows() throws Exception {
        home(null, null);
        MessageActivity news = open(R.id.ll_home_message, MessageActivity.class);
        ListView list = page(news, R.id.vp_activity_message_pager, 3, R.id.lv_amessage);
        // The title shown in row 0 before the sort is the one the detail screen must show.
        String shown = column(list, R.id.tv_amessage_title).get(0);
        news.findViewById(R.id.bt_title_middle).performClick();
        choose("浏览量排序");
        Thread.sleep(500); // the sort's thread is done, its redraw not yet run
        // openRow taps row 0 while the list still draws the old order, so the opened detail must
        // match the drawn row and not the already sorted data.
        assertEquals(shown, pageTitle(openRow(list, 0, MessageShowDetailActivity.class)));
    }

    @Test
    public void anAnswerRowRecycledFromTheAskersOwnQuestionOffersChatNotBestAnswer() {
        // The first bean is the asker's own question; the second keeps the defaults of a new
        // AAnswerBean.
        AAnswerBean own = new AAnswerBean();
        own.setMyAdvisory(true);
        AAnswerAdapter adapter = new AAnswerAdapter(RuntimeEnvironment.getApplication(),
                LayoutInflater.from(RuntimeEnvironment.getApplication()), List.of(own, new AAnswerBean()));
        // The view built for row 0 is passed back as convertView for row 1, so row 1 reuses a view
        // first set up for the asker's own question.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // Row 1 must set its buttons from its own bean, whatever row 0 left on the reused view:
        // chat visible and set-best gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_aanswer_chat).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_aanswer_set_best).getVisibility());
    }
}
