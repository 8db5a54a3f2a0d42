/*
 * Covers the Q&A centre inside the main screen, a block's question list and the detail screen for
 * a listener and for an asker. It also covers a teacher's page of answers, a detail that fails to
 * load, a recycled list row, and the centre after the main screen is recreated. detail() builds
 * the detail screen from an ask id and a role type and is shared with the other question tests.
 * Sharing is checked through the last request sent through the WeChat API, and following through
 * the server store.
 */
package com.valrotor.luqu.question;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valrotor.luqu.R;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.QuestionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.Urls;
import com.valrotor.luqu.ui.question.AllAnsterActivity;
import com.valrotor.luqu.ui.question.PutQuestionsToActivity;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.jaydenxiao.common.recycleview.universaladapter.ViewHolderHelper;
import com.valrotor.luqu.bean.question.QuestionIndexBean;
import com.valrotor.luqu.ui.adapter.QuestionAdapter;
import java.util.ArrayList;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Jobs 14-17: the Q&A centre, a block's list, the detail in its roles, a teacher's answers. */
public class QaCentreTest extends QaBase {

    @Test
    public void centreShowsHomeHotAndTagAsksAndOpensBlockAndDetail() throws Exception {
        storeUser("13900000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second child of tab_layout switches the main screen to the Q&A centre.
        click(((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(1));
        View root = main.getWindow().getDecorView();
        waitText(root, "向认证老师提问");
        waitText(root, "基金定投应该选择什么频率");
        GridView blocks = (GridView) root.findViewById(R.id.index_myGrid);
        assertEquals(4, blocks.getCount());
        // The fourth block is clicked by position 3 and id 3, as a real grid tap would report it.
        blocks.performItemClick(blocks.getChildAt(3), 3, 3);
        QuestionListActivity list = started(QuestionListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        waitText(listRoot, "人民币汇率今年走势如何");
        // The list holds only this block's asks; a question from another block must not show.
        assertNull(find(listRoot, "基金定投"));
        clickRow(listRoot, "人民币汇率今年走势如何");
        AnseredDetailsActivity detail = started(AnseredDetailsActivity.class);
        waitFor(() -> text(detail, R.id.askdetails_content).contains("人民币汇率"));
        // the 股票 tag page lists the answered public asks tagged 股票
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        // idle lets the page switch start its load before the wait.
        idle();
        waitText(root, "现在适合加仓银行股吗");
    }

    @Test
    public void listenerSharesAnswerAndFollowsTeacherAmongHisAnswers() throws Exception {
        storeUser("13900000001", "123456");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package with WeChat's package name is registered with the shadow package manager
        // before the share is tried.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AnseredDetailsActivity d = detail("Q008", "0");
        waitFor(() -> text(d, R.id.askdetails_content).contains("人民币汇率"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.yihuoda).getVisibility());
        assertEquals("公开提问", text(d, R.id.ask_type_tv));
        // The title bar's right image opens the share popup.
        click(((CustomTitleBar) d.findViewById(R.id.id_title_bar)).getRightImage());
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.Weat_share));
        // The wait ends once a web page message has been sent whose URL is ShareURL followed by
        // this ask id.
        waitFor(() -> WXAPIFactory.getLastSentReq() instanceof SendMessageToWX.Req
                && ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.getLastSentReq()).message.mediaObject)
                .webpageUrl.equals(Urls.ShareURL + "Q008"));
        assertEquals("人民币汇率今年走势如何？", ((SendMessageToWX.Req) WXAPIFactory.getLastSentReq()).message.title);

        // the same user as asker of an expired question
        AnseredDetailsActivity expired = detail("Q005", "0");
        waitFor(() -> "导师有点忙,再接再厉哦~".equals(text(expired, R.id.show_text)));
        // The expired question shows the busy-teacher text and hides yihuoda, which the answered
        // one shows.
        assertEquals(View.GONE, expired.findViewById(R.id.yihuoda).getVisibility());

        // Back on the first detail, allansered opens the teacher's page of answers.
        click(d.findViewById(R.id.allansered));
        AllAnsterActivity all = started(AllAnsterActivity.class);
        View root = all.getWindow().getDecorView();
        waitText(root, "人民币汇率今年走势如何");
        waitText(root, "人关注"); // the teacher's header has come from the server
        click(waitText(root, "+ 关注"));
        // Following is checked in the store for this user and T003, and tapping "已关注" reverses it.
        waitFor(() -> server.store().isFavorite("13900000001", 3, "T003"));
        click(waitText(root, "已关注"));
        waitFor(() -> !server.store().isFavorite("13900000001", 3, "T003"));
        waitText(root, "+ 关注");
        click(all.findViewById(R.id.tab_float_button));
        // The floating button opens the ask screen for the same teacher, passed as PARAM.
        assertEquals("T003", started(PutQuestionsToActivity.class).getIntent().getStringExtra(AppConstant.PARAM));
    }

    /**
     * Tests pass type "0" for a listener and "2" for the teacher's view of a waiting question.
     */
    static AnseredDetailsActivity detail(String askId, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AnseredDetailsActivity.class)
                .putExtra(AppConstant.AskId, askId).putExtra(AppConstant.Type, type);
        return Robolectric.buildActivity(AnseredDetailsActivity.class, i).setup().get();
    }

    @Test
    public void failedDetailOffersReloadAndPlainTeacherRowHasNoBadge() throws Exception {
        storeUser("13900000001", "123456");
        AnseredDetailsActivity d = detail("Q404", "0");
        // An ask id the server cannot load leaves "点击重试" in the message tip.
        waitText(d.findViewById(R.id.message_tip), "点击重试");
        // a recycled row of a signed teacher, bound again for a plain one
        List<QuestionIndexBean> rows = new ArrayList<>();
        rows.add(new Gson().fromJson("{\"Ask\":{},\"Teacher\":{\"IsSign\":true}}", QuestionIndexBean.class));
        rows.add(new Gson().fromJson("{\"Ask\":{},\"Teacher\":{}}", QuestionIndexBean.class));
        QuestionAdapter adapter = new QuestionAdapter(d, rows);
        // One holder is bound to row 0 and then to row 1, as a RecyclerView does when it reuses a
        // row.
        ViewHolderHelper row = adapter.onCreateViewHolder(new FrameLayout(d), 0);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(((ImageView) row.getView(R.id.ask_isvip)).getDrawable());
        adapter.onBindViewHolder(row, 1);
        // Binding the row without IsSign must clear the badge drawable left from the signed row.
        assertNull(((ImageView) row.getView(R.id.ask_isvip)).getDrawable());
    }

    @Test
    public void recreatedScreenKeepsTheCentreHomeAndItsTabs() throws Exception {
        storeUser("13900000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(((LinearLayout) controller.get().findViewById(R.id.tab_layout)).getChildAt(1));
        waitText(controller.get().getWindow().getDecorView(), "向认证老师提问");
        // recreate tears the activity down and builds it again from saved state; switching tabs
        // away and back must still load the centre.
        MainActivity main = controller.recreate().get();
        click(((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(0));
        click(((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(1));
        waitText(main.getWindow().getDecorView(), "向认证老师提问");
    }
}
