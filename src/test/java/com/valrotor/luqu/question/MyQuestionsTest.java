/*
 * Checks the "my questions" screen, whose tab strip holds three tabs, each with a red-dot view as
 * its second child; tab and dot reach them by position. The first test has a listener ask the
 * teacher through the API. The teacher then opens the screen, sees the dot on the third tab,
 * clears it by viewing that tab and filters for waiting questions. The second test makes a
 * load-more request fail by pointing the saved base address at a wrong path, then retries it. The
 * third taps two follow buttons in quick succession. The last two stop the server afterwards
 * because they add data to it.
 */
package com.valrotor.luqu.question;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.MyJionQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: my questions, with its three tabs, the status filter and the server's red dots. */
public class MyQuestionsTest extends QaBase {

    private static View tab(MyJionQuestionActivity a, int i) {
        // The first child of tl_2 holds the tab views in order, indexes 0 to 2.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tl_2)).getChildAt(0)).getChildAt(i);
    }

    private static int dot(MyJionQuestionActivity a, int i) {
        return ((ViewGroup) tab(a, i)).getChildAt(1).getVisibility();
    }

    @Test
    public void tabsFilterAndRedDotsOfTheTeacher() throws Exception {
        // An ask made through the API by another account gives the teacher account logged in next
        // a new question on its "问我的" tab, which lights the third dot.
        api(token("13900000001"), "Enroll/Ask/PutAsk", "{\"TeacherId\":\"T002\",\"AskType\":\"0\",\"Content\":\"白糖期货还能做多吗？\"}");
        storeUser("13800000002", "123456");
        MyJionQuestionActivity my = Robolectric.buildActivity(MyJionQuestionActivity.class).setup().get();
        View root = my.getWindow().getDecorView();
        waitFor(() -> dot(my, 2) == View.VISIBLE);
        assertEquals(View.GONE, dot(my, 1));
        // find matches a substring, so "我" picks the tab's title text.
        assertEquals("我听过的", find(tab(my, 0), "我").getText().toString());
        assertEquals("问我的", find(tab(my, 2), "我").getText().toString());
        click(tab(my, 2));
        waitText(root, "白糖期货还能做多吗");
        waitText(root, "螺纹钢期货怎么开户");
        // Viewing the tab hides the dot on screen, and the server's GetRedPoint then reports
        // MyAnswer as false.
        waitFor(() -> dot(my, 2) == View.GONE);
        assertEquals(false, api(token("13800000002"), "Enroll/Ask/GetRedPoint", "{}")
                .getAsJsonObject("Data").get("MyAnswer").getAsBoolean());
        // filter: waiting only
        click(my.findViewById(R.id.all_layout));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // daihuida keeps only waiting questions, shown as "待回答" in the filter label.
        click(filter.getContentView().findViewById(R.id.daihuida));
        assertEquals("待回答", text(my, R.id.question_type));
        waitFor(() -> find(root, "螺纹钢期货怎么开户") == null);
        clickRow(root, "白糖期货还能做多吗");
        AnseredDetailsActivity d = started(AnseredDetailsActivity.class);
        // Rows of this tab open the detail with type "2".
        assertEquals("2", d.getIntent().getStringExtra(AppConstant.Type));
        assertEquals(server.store().lastAskId("13900000001"), d.getIntent().getStringExtra(AppConstant.AskId));
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        String asker = token("13900000001");
        // Eleven asks exceed a first page of ten, so a second page exists to load.
        for (int i = 0; i < 11; i++) {
            api(asker, "Enroll/Ask/PutAsk", "{\"TeacherId\":\"T002\",\"AskType\":\"0\",\"Content\":\"第" + i + "问\"}");
        }
        storeUser("13800000002", "123456");
        MyJionQuestionActivity my = Robolectric.buildActivity(MyJionQuestionActivity.class).setup().get();
        click(tab(my, 2));
        View page = ReflectionHelpers.<List<Fragment>>getField(my, "fragmentList").get(2).getView();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.index_list);
        BGARefreshLayout more = (BGARefreshLayout) page.findViewById(R.id.refreshLayout);
        // The first page holds exactly ten rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Appending "x/" to the saved base address makes the next page request go to a path the
        // server does not serve.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedIpList", 0).edit().putString("Ip", server.baseUrl() + "x/").commit();
        more.beginLoadingMore();
        // The layout's loadingMore flag dropping back to false shows the failed load has ended.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(more, "loadingMore"));
        useServer(RuntimeEnvironment.getApplication(), server);
        more.beginLoadingMore();
        // Once the real server is restored, a second load must add rows past ten, so the failure
        // did not block further paging.
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
        stopServer(); // the next test starts a server without these asks
    }

    @Test
    public void followTappedOnTwoRowsFollowsBoth() throws Exception {
        // Listening to Q002 through the API gives the account rows with follow buttons on its
        // first tab.
        api(token("13900000001"), "Enroll/Ask/ListenAsk", "{\"AskId\":\"Q002\"}");
        storeUser("13900000001", "123456");
        MyJionQuestionActivity my = Robolectric.buildActivity(MyJionQuestionActivity.class).setup().get();
        View root = my.getWindow().getDecorView();
        waitText(root, "基金定投应该选择什么频率");
        ArrayList<View> follow = new ArrayList<>();
        root.findViewsWithText(follow, "+ 关注", View.FIND_VIEWS_WITH_TEXT);
        // Two rows show "+ 关注" before either is tapped.
        assertEquals(2, follow.size());
        follow.get(0).performClick(); // the second row is tapped before the first answer arrives
        follow.get(1).performClick();
        // Neither button may still read "+ 关注" once both answers arrive.
        waitFor(() -> find(root, "+ 关注") == null);
        stopServer(); // the next test starts a server without these follows
    }
}
