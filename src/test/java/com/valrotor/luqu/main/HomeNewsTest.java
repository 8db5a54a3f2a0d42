/*
 * Checks the main shell and the news screens against the test server, reading what a user would
 * see off the view tree. texts flattens visible TextView text into one '|'-joined string, find
 * locates a clickable view by id plus a text inside it, and shown lays a RecyclerView out tall
 * enough to bind its rows before texts reads it. Started activities are read back through next,
 * which takes them from the application, so starts from fragments and adapters are seen too. Every
 * test begins with a stored user from the before hook.
 */
package com.valrotor.luqu.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.bean.index.IndexEntity;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.IndexFragment;
import com.valrotor.luqu.ui.main.fragment.index.NewListActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: the main shell, the home feed, a category's news list and a news article. */
public class HomeNewsTest extends AppTestBase {

    /**
     * Runs before each test so screens that read the local user find one.
     */
    @Before
    public void user() throws Exception {
        storeUser("13900000001", "123456");
    }

    /** All texts of a view tree, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only the TextView's own visibility is checked; ViewGroups are walked whatever their
        // visibility, so a visible text under a hidden parent is still included. A layout holding
        // TextViews a and b gives a|b|.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The view of that id whose tree shows the text. */
    static View find(View v, int id, String text) {
        // Matches a view by id and by a substring of its whole subtree's text, checking a parent
        // before its children, so the first hit in depth-first order wins; rows sharing one id are
        // told apart by their title.
        if (v.getId() == id && texts(v).contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a list shows after its adapter changed (a layout pass, as the next frame would do). */
    static String shown(RecyclerView list) {
        // RecyclerView binds only rows that fit its height, so an exact 1080 by 20000 pass makes
        // rows far down the list exist as children; without it, rows added by an adapter change
        // would not be children yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    private static View feedRoot(MainActivity main) {
        // Fragments are searched by type; the AssertionError fails the test when the home fragment
        // is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no IndexFragment");
    }

    private static Intent next() {
        // Robolectric returns the most recently started activity first and removes it, so
        // successive calls walk back through the starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainShellTabsSwitchPagerAndBackTwiceExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.contact_body);
        assertEquals("主页|问答|数据|答疑|我的|", texts(tabs));
        // Visits every tab and ends on 0, idling the looper after each click so the pager's posted
        // change lands before the current item is checked.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waits in real time rather than idling the looper; 1600 ms puts the second press outside
        // the exit window, so only the third press, straight after it, finishes.
        Thread.sleep(1600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("a second press after 1.5 s only warns again", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFeedShowsServerContentRefreshesLoadsMoreAndOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = feedRoot(main);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.index_list);
        // The first page is ready at 14 adapter items; page 1 holds ten news rows (two plus
        // eight), and page 2 adds ten more, which is where 24 comes from later.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        String home = shown(list);
        // flashes, two categories, two rows, the third category, the other eight rows of page 1
        assertTrue(home, home.startsWith("快讯|央行公开市场净投放资金|"));
        assertTrue(home, home.contains("|股市动态|基金理财|一季度A股市场展望|#展望#|阅读210|央行公开市场净投放资金|#央行#|阅读46|宏观经济|"));
        assertTrue(home, home.endsWith("|二月CPI同比上涨0.8%|#宏观#|阅读64|"));
        // The banner's first child holds its pages; three children means three banner items from
        // the server.
        ViewGroup banner = (ViewGroup) ((ViewGroup) list.findViewById(R.id.banner_main_alpha)).getChildAt(0);
        assertEquals(3, banner.getChildCount());
        banner.getChildAt(0).performClick();
        Intent h5 = next();
        assertEquals(SecondActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra(AppConstant.URL).endsWith("/news/info?id=N012"));

        // a row opens the article, which the server counts; pull to refresh shows the new count
        find(list, R.id.newList_layout, "一季度A股市场展望").performClick();
        // Building the started article lets its detail request reach the server, which counts the
        // read; that is why the refresh below must show 211 where the feed first showed 210.
        NewsDetailsActivity article = openStarted(NewsDetailsActivity.class);
        waitFor(() -> "一季度A股市场展望".equals(((TextView) article.findViewById(R.id.news_details_title)).getText().toString()));
        ((BGARefreshLayout) feed.findViewById(R.id.refreshLayout)).beginRefreshing();
        // The count staying at 14 shows that a refresh replaces the rows instead of appending
        // them.
        waitFor(() -> list.getAdapter().getItemCount() == 14 && shown(list).contains("阅读211"));

        // load more appends page 2 (ten rows), then the end says so
        ((BGARefreshLayout) feed.findViewById(R.id.refreshLayout)).beginLoadingMore();
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertTrue(shown(list).contains("|阅读64|定投三年，基金收益如何计算|#定投#|阅读85|沪指震荡收涨，成交额温和放大|#A股#|阅读120|"));
        assertTrue(shown(list).endsWith("|年报披露季即将开启|#年报#|阅读17|"));
        ((BGARefreshLayout) feed.findViewById(R.id.refreshLayout)).beginLoadingMore();
        // No third page exists, so this load-more only toasts and the list keeps 24 items.
        waitFor(() -> "暂无更多资讯".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, list.getAdapter().getItemCount());

        // a flash item and a category open the article and the category's list
        ((ViewGroup) list.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        Intent flash = next();
        assertEquals(NewsDetailsActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals("N011", ((IndexEntity) flash.getSerializableExtra(AppConstant.ENEITY)).getId());
        // Lays the list out again after load-more changed it, so the category views are children
        // before find searches for them.
        shown(list);
        find(list, R.id.news_type_layout, "基金理财").performClick();
        find(list, R.id.news_type_three_layout, "宏观经济").performClick();
        // Tapping 基金理财 then 宏观经济 started ids 2 and 3; taken last-first, the loop expects 3 before
        // 2.
        for (String id : new String[]{"3", "2"}) { // the last started first
            Intent category = next();
            assertEquals(NewListActivity.class.getName(), category.getComponent().getClassName());
            assertEquals(id, ((IndexEntity) category.getSerializableExtra(AppConstant.ENEITY)).getId());
        }
    }

    /**
     * The list loads by this id and shows this name as its title, which is what the tests assert.
     */
    private static IndexEntity category(String id, String name) {
        IndexEntity type = new IndexEntity();
        type.setId(id);
        type.setNewsTypeName(name);
        return type;
    }

    private static <A extends android.app.Activity> A open(Class<A> cls, String key, java.io.Serializable value) {
        // Starts the activity from the application with one Serializable extra and returns the
        // created instance.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value)).get();
    }

    @Test
    public void categoryListShowsItsNewsAndOpensOne() throws Exception {
        NewListActivity news = open(NewListActivity.class, AppConstant.ENEITY, category("1", "股市动态"));
        RecyclerView list = (RecyclerView) news.findViewById(R.id.new_list);
        // Page 1 of category 1 has ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("股市动态", ((TextView) news.findViewById(R.id.custom_title)).getText().toString());
        assertTrue(shown(list).startsWith("一季度A股市场展望|#展望#|阅读210|券商板块集体走强|#券商#|阅读77|创业板指数午后拉升|#创业板#|阅读33|"
                + "沪指震荡收涨，成交额温和放大|#A股#|阅读120|"));
        find(list, R.id.newList_layout, "券商板块集体走强").performClick();
        Intent article = next();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("N009", ((IndexEntity) article.getSerializableExtra(AppConstant.ENEITY)).getId());
    }

    @Test
    public void secondPageThenNoMoreAndAnEmptyCategoryShowsEmpty() throws Exception {
        NewListActivity news = open(NewListActivity.class, AppConstant.ENEITY, category("1", "股市动态"));
        RecyclerView list = (RecyclerView) news.findViewById(R.id.new_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((BGARefreshLayout) news.findViewById(R.id.refreshLayout)).beginLoadingMore();
        // Page 2 adds two rows, 10 plus 2 giving 12, and the next load-more finds nothing.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(shown(list).endsWith("|周线收阳，市场情绪回暖|#周评#|阅读16|年报披露季即将开启|#年报#|阅读17|"));
        ((BGARefreshLayout) news.findViewById(R.id.refreshLayout)).beginLoadingMore();
        waitFor(() -> "暂无更多资讯".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // Category 9 has no news: the tip shows the empty text and the adapter stays at zero
        // items.
        NewListActivity empty = open(NewListActivity.class, AppConstant.ENEITY, category("9", "债券"));
        View tip = empty.findViewById(R.id.order_tip);
        waitFor(() -> texts(tip).contains("暂无数据"));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.new_list)).getAdapter().getItemCount());
    }

    @Test
    public void articleShowsServerContentTogglesFavouriteAndTextSize() throws Exception {
        IndexEntity row = new IndexEntity();
        row.setId("N001");
        // The entity carries only the id; title, author, time and body all come from the server's
        // detail answer.
        NewsDetailsActivity article = open(NewsDetailsActivity.class, AppConstant.ENEITY, row);
        TextView title = (TextView) article.findViewById(R.id.news_details_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("沪指震荡收涨，成交额温和放大|鹿趣财经|2017-03-01 09:30|",
                title.getText() + "|" + ((TextView) article.findViewById(R.id.news_details_auther)).getText() + "|"
                        + ((TextView) article.findViewById(R.id.news_details_time)).getText() + "|");
        WebView web = (WebView) article.findViewById(R.id.webview);
        assertEquals("<h3>沪指震荡收涨</h3><p>今日两市震荡，沪指小幅收涨，成交额较前一日温和放大。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        ImageView star = (ImageView) article.findViewById(R.id.shouchang);
        star.performClick();
        waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is checked in the server's store as well as by the star's drawable, so
        // both sides must change on each tap.
        assertTrue(server.store().isFavorite("13900000001", 1, "N001"));
        assertEquals(R.drawable.yes_shouchang, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        waitFor(() -> "已取消收藏!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().isFavorite("13900000001", 1, "N001"));
        assertEquals(R.drawable.no_shouchang, shadowOf(star.getDrawable()).getCreatedFromResId());

        TextView size = (TextView) article.findViewById(R.id.news_details_big_tv);
        // Each tap flips the WebView between LARGER and NORMAL text and swaps the label to the
        // other of its two texts.
        article.findViewById(R.id.news_details_fangda).performClick();
        assertEquals("正常", size.getText().toString());
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
        article.findViewById(R.id.news_details_fangda).performClick();
        assertEquals("放大", size.getText().toString());
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next tap
    }

    @Test
    public void failedArticleCallShowsTheMessageAndHidesTheBody() throws Exception {
        // Opens by the NewsId key with a plain string id instead of an entity; the server's error
        // message is toasted and the body and star are hidden.
        NewsDetailsActivity article = open(NewsDetailsActivity.class, AppConstant.NewsId, "N999");
        waitFor(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, article.findViewById(R.id.big_layout).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.shouchang).getVisibility());
    }

    @Test
    public void pullDuringALoadAddsNothingTwiceAndAFailedPageComesNext() throws Exception {
        // No active network at creation, so the first feed load fails and the error tip appears.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = feedRoot(main);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.index_list);
        BGARefreshLayout refresh = (BGARefreshLayout) feed.findViewById(R.id.refreshLayout);
        View tip = feed.findViewById(R.id.order_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // back online, a pull and a tap on the error tip
        onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        refresh.beginRefreshing();
        // A pull and a tap on the tip start two loads at once; after a further second and an idle,
        // the list still has 14 items, not 28.
        tip.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getAdapter().getItemCount());
        // pulled again, the screen-high list is scrolled before the answers come
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        refresh.beginRefreshing();
        list.scrollBy(0, 3000);
        // refreshing is a private field of the refresh layout, read by reflection to see the pull
        // end.
        waitFor(() -> list.getAdapter().getItemCount() == 14 && !(boolean) ReflectionHelpers.getField(refresh, "refreshing"));
        // page 2 fails once (no server there), and the next load-more brings it
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedIpList", 0).edit().putString("Ip", "http://127.0.0.1:9/").commit();
        refresh.beginLoadingMore();
        waitFor(() -> !(boolean) ReflectionHelpers.getField(refresh, "loadingMore"));
        useServer(RuntimeEnvironment.getApplication(), server);
        refresh.beginLoadingMore();
        // Reaching 24 shows the failed attempt did not advance the page: the retry still asks for
        // page 2 and appends its ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
    }
}
