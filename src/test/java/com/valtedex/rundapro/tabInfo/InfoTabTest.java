package com.valtedex.rundapro.tabInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The information tab of the main screen, after log-in: the feed, likes and collections. */
@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {
    private Backend backend;
    /**
     * Kept from Session.logIn and matched against stored like and collection rows and against
     * detail page URLs.
     */
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.logIn("13800000001", "小明", "secret1");
    }

    /** Splash → login screen (remembered log-in) → main screen, its info tab chosen, the first page shown. */
    static MainActivity openInfoTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) splash.findViewById(R.id.splash_viewpager)).setCurrentItem(2);
        splash.findViewById(R.id.btn_enter).performClick();
        // Splash leads to the login screen, which forwards to the main screen by itself because of
        // the session set up before.
        MainActivity main = (MainActivity) Ui.next(Ui.next(splash));
        // Position 3 of the bottom bar is the information tab.
        main.getBottomBar().selectTab(3);
        Ui.waitFor(() -> {
            RecyclerView feed = main.findViewById(R.id.swipe_target);
            // The null check covers the tab's view not existing yet. More than one item and more
            // than one laid-out child means the header and at least one article are both loaded
            // and drawn.
            return feed != null && feed.getAdapter().getItemCount() > 1 && feed.getChildCount() > 1;
        });
        return main;
    }

    /** The card of the feed's n-th article (1 = the first), laid out. */
    static View card(Activity main, int n) {
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        // A view holder for the position exists only after a layout pass, which happens as waitFor
        // idles the looper.
        feed.scrollToPosition(n);
        Ui.waitFor(() -> feed.findViewHolderForAdapterPosition(n) != null);
        return feed.findViewHolderForAdapterPosition(n).itemView;
    }

    /** A finger drag over the view, from (x0, y0) to (x1, y1). */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Four moves at quarter steps, 10 ms apart, then the up at +50 ms. For y from 400 to 100
        // the moves land at 325, 250, 175 and 100.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void theTabListsArticlesTwoPerRowAndLoadsTheNextPageAtTheEnd() {
        MainActivity main = openInfoTab();
        assertTrue(Ui.texts(main).contains("春天到了，体内外驱虫要按时做，别等发现跳蚤才着急。"));
        // Cards 1 and 2 share a top edge and card 1 lies left of card 2, which means two per row.
        assertEquals(card(main, 1).getTop(), card(main, 2).getTop());
        assertTrue(card(main, 1).getLeft() < card(main, 2).getLeft());

        RecyclerView feed = main.findViewById(R.id.swipe_target);
        // The first page is 10 articles plus the header. After paging the count is 1 + 12, so the
        // second page brought 2.
        assertEquals(1 + 10, feed.getAdapter().getItemCount());
        // Scrolling to the last card puts the list at its end, so the upward drag below triggers a
        // load instead of a scroll.
        card(main, 10);
        View layout = main.findViewById(R.id.swipeToLoadLayout);
        // A 300-pixel upward drag on the swipe layout pulls up past the end of the list.
        drag(layout, 100, 400, 100, 100);
        Ui.waitFor(() -> feed.getAdapter().getItemCount() == 1 + 12);
        assertEquals("把家和常去的公园设成安全区域，宠物离开时及时提醒。",
                ((TextView) card(main, 12).findViewById(R.id.tv_card_title)).getText().toString());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeAndACollectAreStoredAndTheCardsCountsFollow() {
        MainActivity main = openInfoTab();
        card(main, 1).findViewById(R.id.tabinfo_islike).performClick();
        // The counter text changes only after the server's reply, so it is polled.
        Ui.waitFor(() -> "1".equals(text(card(main, 1), R.id.tv_card_like)));
        assertEquals(1, backend.store.find("articleLikes", r -> r.get("userId").getAsString().equals(userId)
                && r.get("informationId").getAsString().equals("1")).size());

        card(main, 2).findViewById(R.id.tableinfo_iscollect).performClick();
        Ui.waitFor(() -> "1".equals(text(card(main, 2), R.id.tv_card_gather)));
        assertEquals("2", backend.store.first("collections", r -> r.get("userId").getAsString().equals(userId))
                .get("informationId").getAsString());

        // A second click on the same like button takes the like back, removing the stored row and
        // resetting the counter.
        card(main, 1).findViewById(R.id.tabinfo_islike).performClick();
        Ui.waitFor(() -> "0".equals(text(card(main, 1), R.id.tv_card_like)));
        assertTrue(backend.store.table("articleLikes").isEmpty());
    }

    @Test
    public void aLikeOnTheSecondPageCountsOnItsOwnCard() {
        MainActivity main = openInfoTab();
        card(main, 10);
        drag(main.findViewById(R.id.swipeToLoadLayout), 100, 400, 100, 100);
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        Ui.waitFor(() -> feed.getAdapter().getItemCount() == 1 + 12);
        card(main, 12).findViewById(R.id.tabinfo_islike).performClick();
        Ui.waitFor(() -> !backend.store.table("articleLikes").isEmpty());
        // Card 12's counter follows, while card 2 stays at 0, so the like reaches the tapped
        // article.
        Ui.waitFor(() -> "1".equals(text(card(main, 12), R.id.tv_card_like)));
        assertEquals("0", text(card(main, 2), R.id.tv_card_like));
    }

    @Test
    public void aCardOpensItsArticlePageWhichSharesToWeChat() {
        MainActivity main = openInfoTab();
        card(main, 3).findViewById(R.id.img_card_image).performClick();
        Activity detail = Ui.next(main);
        assertTrue(detail instanceof TabInfoDetailInfoActivity);
        String page = shadowOf((WebView) detail.findViewById(R.id.tabinfo_webView)).getLastLoadedUrl();
        // The URL carries the user id, article 3 and both flags at 0, because nothing was liked or
        // collected. The parameter keeps the app's own spelling, infamationId.
        assertTrue(page, page.endsWith("/petconsole/informationDetail.html?userId=" + userId + "&infamationId=3&isLike=0&isCollect=0"));

        detail.findViewById(R.id.tabinfo_wechat).performClick();
        // The share result arrives as a toast, after the looper runs.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCollectionListShowsTheCollectedArticlesDeletesOneBySwipeAndOpensAnother() {
        MainActivity main = openInfoTab();
        card(main, 1).findViewById(R.id.tableinfo_iscollect).performClick();
        Ui.waitFor(() -> backend.store.table("collections").size() == 1);
        card(main, 2).findViewById(R.id.tableinfo_iscollect).performClick();
        Ui.waitFor(() -> backend.store.table("collections").size() == 2);

        main.findViewById(R.id.petinfo_iv_collect).performClick();
        CollectActivity collect = (CollectActivity) Ui.next(main);
        ListView list = collect.findViewById(R.id.collect_swipelist);
        // Two child rows laid out means both collected articles have loaded.
        Ui.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Ui.texts(collect).containsAll(Arrays.asList("春季宠物驱虫指南", "狗狗每天该走多少步")));

        View row = list.getChildAt(0);
        // The drag runs from 10 px inside the row's right edge to x = 10 at the same height. This
        // leftward swipe reveals the row's hidden action, and a positive scrollX shows the row
        // moved.
        drag(list, row.getWidth() - 10, row.getTop() + 10, 10, row.getTop() + 10);
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        // The remaining row is article 2, which means the first row held article 1 and was the one
        // deleted.
        assertEquals("2", backend.store.table("collections").get(0).get("informationId").getAsString());
        assertTrue(Ui.texts(collect).contains("狗狗每天该走多少步"));

        // Clicking the remaining row opens its detail page, whose URL now reports isCollect=1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = Ui.next(collect);
        String page = shadowOf((WebView) detail.findViewById(R.id.tabinfo_webView)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("?userId=" + userId + "&infamationId=2&isLike=0&isCollect=1"));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheRowAndSaysSo() {
        MainActivity main = openInfoTab();
        card(main, 1).findViewById(R.id.tableinfo_iscollect).performClick();
        Ui.waitFor(() -> backend.store.table("collections").size() == 1);
        main.findViewById(R.id.petinfo_iv_collect).performClick();
        CollectActivity collect = (CollectActivity) Ui.next(main);
        ListView list = collect.findViewById(R.id.collect_swipelist);
        Ui.waitFor(() -> list.getChildCount() == 1);

        // Emptying the collections table first makes the server refuse the delete, so the row must
        // stay and the failure text must appear.
        backend.store.remove("collections", r -> true);
        View row = list.getChildAt(0);
        drag(list, row.getWidth() - 10, row.getTop() + 10, 10, row.getTop() + 10);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        Ui.waitFor(() -> Ui.texts(collect).contains("删除失败"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
