/*
 * Drives asking, from the teacher list through the ask screen to payment, and checks each step
 * against the test server's store. askTeacher logs in, taps a teacher row and waits until the ask
 * screen has replaced its placeholder button text. input reaches the question field inside the
 * pager's current page, and askAndPopup types, presses ask and returns the pay popup that opens.
 * The tests cover a free public question, payment from the balance, the platform row, an empty
 * question, a balance too small to pay, a WeChat order that counts only once the server marks it
 * paid, and taps made before the ask screen has loaded.
 */
package com.valrotor.luqu.question;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.ChooseTeacherActivity;
import com.valrotor.luqu.ui.question.PutQuestionsToActivity;
import com.valrotor.luqu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-20: choose a teacher, ask (public / private, free / paid), pay from the balance or by WeChat. */
public class AskPayTest extends QaBase {

    private PutQuestionsToActivity askTeacher(String mobile, String teacherName) throws Exception {
        storeUser(mobile, "123456");
        ChooseTeacherActivity choose = Robolectric.buildActivity(ChooseTeacherActivity.class).setup().get();
        clickRow(choose.getWindow().getDecorView(), teacherName);
        PutQuestionsToActivity ask = started(PutQuestionsToActivity.class);
        // The placeholder "提问" changes to a price or free label once the teacher has loaded; tests
        // read that label right after.
        waitFor(() -> !"提问".equals(text(ask, R.id.ask_btn)));
        return ask;
    }

    private static EditText input(PutQuestionsToActivity ask) {
        // The field is taken from the view of the fragment the adapter gives for the pager's
        // current index, so it follows the public / private choice.
        ViewPager vp = (ViewPager) ask.findViewById(R.id.vp);
        return (EditText) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem())
                .getView().findViewById(R.id.put_question_edittext);
    }

    /** Asks with the text and returns the pay popup that opens. */
    private static View askAndPopup(PutQuestionsToActivity ask, String question) throws Exception {
        // The popup shown before asking is kept so that the wait can tell a newly opened popup
        // from an older one by identity.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        input(ask).setText(question);
        click(ask.findViewById(R.id.ask_btn));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waiting for "余额支付" makes sure the pay rows are laid out before a test clicks them.
        waitText(pop, "余额支付");
        return pop;
    }

    @Test
    public void freePublicQuestionOpensItsDetail() throws Exception {
        PutQuestionsToActivity ask = askTeacher("13900000001", "李清");
        View root = ask.getWindow().getDecorView();
        find(root, "公开提问");
        assertEquals("免费提问", text(ask, R.id.ask_btn));
        input(ask).setText("定投基金要坚持多久？");
        // Ten characters give the counter "10/200".
        waitText(root, "10/200");
        click(ask.findViewById(R.id.ask_btn));
        AnseredDetailsActivity d = started(AnseredDetailsActivity.class);
        // The asker's latest ask id in the store must be the id the detail screen was opened with.
        String askId = server.store().lastAskId("13900000001");
        assertEquals(askId, d.getIntent().getStringExtra(AppConstant.AskId));
        // A free question goes straight to status 1, waiting, with no pay popup.
        assertEquals(1, server.store().askStatus(askId));
        waitFor(() -> text(d, R.id.askdetails_content).equals("定投基金要坚持多久？"));
        assertEquals("小陈", text(d, R.id.user_name));
        assertEquals("李清", text(d, R.id.Qdetails_teacherName));
        assertEquals("公开提问", text(d, R.id.ask_type_tv));
        assertEquals("请耐心等待\n导师很快就来回答哦~", text(d, R.id.show_text));
    }

    @Test
    public void paidPrivateQuestionIsPaidFromTheBalance() throws Exception {
        PutQuestionsToActivity ask = askTeacher("13900000001", "王明远");
        click(find(ask.getWindow().getDecorView(), "私密提问"));
        // Choosing the private tab switches the button to this teacher's price.
        assertEquals("¥19.9元提问", text(ask, R.id.ask_btn));
        View pop = askAndPopup(ask, "要不要止盈？");
        String askId = server.store().lastAskId("13900000001");
        // Status 0 shows the ask was created at popup time but is still unpaid.
        assertEquals(0, server.store().askStatus(askId));
        // The popup shows the stored balance of 50.0 before paying.
        waitText(pop, "50.0元");
        clickRow(pop, "余额支付");
        AnseredDetailsActivity d = started(AnseredDetailsActivity.class);
        assertEquals(1, server.store().askStatus(askId));
        // 50.0 minus 19.9 leaves 30.1; doubles are compared within 0.001.
        assertEquals(30.1, server.store().balance("13900000001"), 0.001);
        waitFor(() -> text(d, R.id.askdetails_content).equals("要不要止盈？"));
        assertEquals("私密提问", text(d, R.id.ask_type_tv));
        assertEquals("¥19.9", text(d, R.id.ans_details_money));
    }

    @Test
    public void thePlatformIsAskedFromItsRow() throws Exception {
        storeUser("13900000002", "123456");
        String last = server.store().lastAskId("13900000002");
        ChooseTeacherActivity choose = Robolectric.buildActivity(ChooseTeacherActivity.class).setup().get();
        // The platform entry is a fixed view, not a list row, so it is clicked by its id.
        click(choose.findViewById(R.id.jin_boshi));
        PutQuestionsToActivity ask = started(PutQuestionsToActivity.class);
        waitFor(() -> !"提问".equals(text(ask, R.id.ask_btn)));
        assertEquals("¥9.9元提问", text(ask, R.id.ask_btn));
        askAndPopup(ask, "大盘后市怎么看？");
        String askId = server.store().lastAskId("13900000002");
        // A latest ask id different from the one read before asking shows that the popup step
        // created a new ask.
        assertTrue(!askId.equals(last));
        assertEquals(0, server.store().askStatus(askId));
    }

    @Test
    public void emptyQuestionIsRefused() throws Exception {
        PutQuestionsToActivity ask = askTeacher("13900000002", "张海");
        String last = server.store().lastAskId("13900000002");
        click(ask.findViewById(R.id.ask_btn));
        assertEquals("请输入提问内容", toast());
        // The sleep and idle let any request the click might start finish before the store is
        // checked for an unchanged latest ask.
        Thread.sleep(300);
        idle();
        assertEquals(last, server.store().lastAskId("13900000002"));
    }

    @Test
    public void shortBalanceIsRefused() throws Exception {
        PutQuestionsToActivity ask = askTeacher("13900000002", "张海");
        View pop = askAndPopup(ask, "港股通怎么开？");
        // This account's balance is 0.0, so the recharge button inside the balance row's parent is
        // visible.
        waitText(pop, "0.0元");
        assertEquals(View.VISIBLE, ((View) find(pop, "余额支付").getParent()).findViewById(R.id.charge_btn).getVisibility());
        clickRow(pop, "余额支付");
        assertEquals("余额不足，请先充值!", toast());
        // Waiting here lets a late request show up before the status is checked to still be 0.
        Thread.sleep(300);
        idle();
        assertEquals(0, server.store().askStatus(server.store().lastAskId("13900000002")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatOrderStaysUnpaidUntilPaid() throws Exception {
        PutQuestionsToActivity ask = askTeacher("13900000002", "张海");
        View pop = askAndPopup(ask, "黄金还能买吗？");
        String askId = server.store().lastAskId("13900000002");
        // The order number is kept to mark that order paid on the server later.
        String orderNo = server.store().lastOrderNo("13900000002");
        clickRow(pop, "微信支付");
        // The wait ends once a pay request with a prepay id starting with "wx" has been sent
        // through the WeChat API, meaning the order came back from the server.
        waitFor(() -> WXAPIFactory.getLastSentReq() instanceof PayReq
                && ((PayReq) WXAPIFactory.getLastSentReq()).prepayId.startsWith("wx"));
        assertEquals(AppConstant.WEIXIN_APPID, ((PayReq) WXAPIFactory.getLastSentReq()).appId);
        // WeChat answers: not paid
        Intent result = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
        // The result intent first carries only the pay command type, and the pay entry screen
        // finishes on it at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        Thread.sleep(300);
        idle();
        // Without a paid order the ask stays at status 0 and no screen opens.
        assertEquals(0, server.store().askStatus(askId));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // once the order is paid, WeChat's paid answer leads to the question
        server.markOrderPaid(orderNo);
        // The same intent with error code 0, after the server has marked the order paid, now leads
        // to the question detail.
        Robolectric.buildActivity(WXPayEntryActivity.class, result.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup();
        assertEquals(askId, started(AnseredDetailsActivity.class).getIntent().getStringExtra(AppConstant.AskId));
    }

    @Test
    public void askAndFollowBeforeTheAskPageLoadedDoNothing() throws Exception {
        storeUser("13900000001", "123456");
        // "T404" names no teacher in the store, so the ask screen ends at the "老师不存在" toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PutQuestionsToActivity.class).putExtra(AppConstant.PARAM, "T404");
        PutQuestionsToActivity ask = Robolectric.buildActivity(PutQuestionsToActivity.class, i).setup().get();
        waitFor(() -> "老师不存在".equals(toast()));
        // Follow and ask on the unloaded screen must do nothing; ask only complains that the text
        // is empty.
        click(ask.findViewById(R.id.is_follow));
        click(ask.findViewById(R.id.ask_btn));
        assertEquals("请输入提问内容", toast());
    }
}
