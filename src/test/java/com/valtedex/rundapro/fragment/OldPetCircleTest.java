/*
 * Drives the old client's pet circle tab end to end under Robolectric, against an in-process
 * Backend whose store each test seeds directly. setUp empties the store, logs the first user in
 * through the old log-in and adds a second user who writes most seeded topics and replies. Each
 * test opens the main screen with openPetCircle, finds a feed fragment's view with page, finds
 * list rows with row, and waits with shows, which moves the main looper on in virtual time so the
 * screens' delayed updates run. Tests that switch to another feed first wait for hot to load.
 */
package com.valtedex.rundapro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.FrendsListActivity;
import com.valtedex.rundapro.activity.MainActivity;
import com.valtedex.rundapro.activity.PictureViewerActivity;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.CircleEndpoints;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The old client's pet circle tab (fragment.PetFragment): its feeds, likes, replies and pages. */
@RunWith(RobolectricTestRunner.class)
public class OldPetCircleTest {
    /**
     * Emptied in setUp. Tests write topics, replies, praises and follows straight into its store,
     * so what the feeds show comes only from that seed.
     */
    private Backend backend;
    /**
     * User id of the second account. It writes most seeded topics, so the logged-in user sees them
     * as another user's posts.
     */
    private String other;

    @Before
    public void setUp() {
        backend = Backend.start();
        // The reset follows start, so rows left by an earlier test cannot show up in this test's
        // feeds.
        backend.reset();
        Session.oldLogIn("13900000001", "老王", "pass01");
        other = LoginEndpoints.addUser(backend.store, "小李", "pass02", "13900000002").get("userId").getAsString();
    }

    /** Waits until the view shows the text; the old screens show a reply a second after it arrives. */
    public static void shows(View view, String text) {
        // Each check first moves the main looper on by 250 ms of virtual time. A reply shown one
        // second after it arrives is therefore seen within about four checks. A check that only
        // looked, without moving time on, would not see it.
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return Ui.texts(view).contains(text);
        });
    }

    /** The list row under the view that shows the text. */
    public static View row(View view, String text) {
        // Depth-first search in child order. The first TextView whose whole text equals the given
        // text wins, so partial matches are never found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            // Climbs from the matched text to the direct child of the ListView, which is the row.
            // The text must lie inside a ListView, since the climb has no other stop.
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView under this view shows the text. Callers chain findViewById on the
        // result, so they expect the row to be there.
        return null;
    }

    /** The view of the fragment of that class the activity (or one of its fragments) holds. */
    public static View page(Activity activity, Class<? extends Fragment> type) {
        // The matching fragment must exist and have its view. The search result is dereferenced
        // with no null check.
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type).getView();
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            // Searches the child fragment manager before moving to the next sibling. This way a
            // feed fragment nested inside a tab fragment is found too.
            Fragment child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A finger pulling the list down from its top and letting go. */
    public static void pullDown(View pull) {
        // Every event shares one time stamp, so the gesture has no duration. Only the distance the
        // finger travels matters.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moves go from 40 to 620 in 20-pixel steps, thirty moves in all. After the down at 20,
        // that is a drag of 600 pixels.
        for (int y = 40; y <= 620; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 620, 0));
    }

    /**
     * The old main screen, started after the old log-in of a user with no device: its home asks to
     * bind one, and "go around" leads to the pet circle tab.
     */
    public static Activity openPetCircle() {
        // The main screen is launched under the old session from setUp. Its home shows the bind
        // dialog, which the next line waits for.
        Activity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        // Idling the main looper after the click lets the tab switch and the fragments' first
        // requests start before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Waits until the first feed (hot) has loaded, as a user sees it before switching: the old
     * fragments share one reply slot, so a reply that comes after another fragment asked goes there.
     */
    public static void hotLoaded(Activity main, String text) {
        shows(page(main, TopFragment.class), text);
    }

    private String topic(String userId, String content, String... pictures) {
        // Type 1 marks a topic with pictures and type 3 a topic without. The returned topicId lets
        // tests attach replies and praises to the topic.
        return CircleEndpoints.addTopic(backend.store, userId, content, pictures.length > 0 ? "1" : "3", pictures).get("topicId").getAsString();
    }

    private void reply(String topicId, String userId, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("topicId", topicId);
        reply.addProperty("userId", userId);
        reply.addProperty("content", content);
        // This is the same empty origTopicUserId that a reply sent from the app's comment box
        // stores, as the newest-feed test checks.
        reply.addProperty("origTopicUserId", "");
        reply.addProperty("isAppendContent", "0");
        // The day is the number of stored replies plus one. With none stored, the first reply gets
        // day 1 and the fifth gets day 5, so each later seeded reply carries a later time.
        reply.addProperty("createdOn", "2017-05-0" + (backend.store.table("replies").size() + 1) + " 10:00:00");
        backend.store.insert("replies", reply, "id");
    }

    @Test
    public void hotFeedShowsTheMostLikedTopicFirstAndItsPictures() {
        // Only this topic gets a praise, so it ranks first on hot even though the picture topic is
        // added after it.
        String liked = topic(other, "今天遛狗了");
        topic(other, "新买的项圈", "http://203.0.113.10:8080/petconsole/uploadFiles/a.jpg",
                "http://203.0.113.10:8080/petconsole/uploadFiles/b.jpg");
        JsonObject praise = new JsonObject();
        praise.addProperty("topicId", liked);
        praise.addProperty("userId", other);
        backend.store.insert("praises", praise, "id");

        Activity main = openPetCircle();
        View hot = page(main, TopFragment.class);
        shows(hot, "新买的项圈");
        List<String> texts = Ui.texts(hot);
        assertTrue(texts.indexOf("今天遛狗了") < texts.indexOf("新买的项圈"));

        GridView pictures = (GridView) row(hot, "新买的项圈").findViewById(R.id.gv_petcircle_pic);
        // Clicks the second picture cell, position 1. The viewer must receive both picture
        // addresses and start at that position.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayExtra("picture").length);
        assertEquals(1, viewer.getIntExtra("position", -1));
        // Launching the started intent checks that the viewer uses its extras: one page per
        // picture, with the tapped picture selected.
        ViewPager pager = (ViewPager) Ui.launch(viewer).findViewById(R.id.picture_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void newestFeedLikesOnceAndReplies() {
        String topicId = topic(other, "新买的项圈");
        Activity main = openPetCircle();
        hotLoaded(main, "新买的项圈");
        main.findViewById(R.id.newbest).performClick();
        View newest = page(main, NewestFragment.class);
        shows(newest, "新买的项圈");

        row(newest, "新买的项圈").findViewById(R.id.iv_like).performClick();
        // The count turning to 1 means the first like's answer has been handled. The second click
        // then sends a duplicate like.
        Ui.waitFor(() -> "1".equals(((TextView) row(newest, "新买的项圈").findViewById(R.id.tv_petcircle_like)).getText().toString()));
        row(newest, "新买的项圈").findViewById(R.id.iv_like).performClick();
        // a reply sent before the like's answer has come waits, so that answer is not read as the reply's
        row(newest, "新买的项圈").findViewById(R.id.listeditext).performClick();
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.commentEdit)).setText("真好看");
        box.getContentView().findViewById(R.id.commentButton).performClick();
        // The loading toast shows that the send was held back while the duplicate like's answer
        // was still pending.
        assertEquals("正在加载数据...", ShadowToast.getTextOfLatestToast());
        // The pending answer turns out to be the refusal of the duplicate like. The store keeps a
        // single praise row.
        Ui.waitFor(() -> "你已经点赞过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.table("praises").size());

        // Sent again once no answer is pending, the reply is posted and shown under the topic.
        box.getContentView().findViewById(R.id.commentButton).performClick();
        shows(newest, "真好看");
        // The reply line starts with the logged-in user's name from setUp, followed by a colon.
        assertTrue(Ui.texts(row(newest, "新买的项圈")).contains("老王:"));
        JsonObject stored = backend.store.first("replies", r -> r.get("topicId").getAsString().equals(topicId));
        assertEquals("", stored.get("origTopicUserId").getAsString());
    }

    @Test
    public void repliesUnfoldAndFold() {
        String topicId = topic(other, "今天遛狗了");
        // Five replies, seeded in order, so the fifth carries the latest time.
        for (int i = 1; i <= 5; i++) {
            reply(topicId, other, "回复" + i);
        }
        Activity main = openPetCircle();
        View hot = page(main, TopFragment.class);
        shows(hot, "回复5");
        // While folded, the row shows the latest reply but not the second.
        assertFalse(Ui.texts(hot).contains("回复2"));
        row(hot, "今天遛狗了").findViewById(R.id.tv_unfold_more).performClick();
        // Unfolding lists all five, down to the first.
        shows(hot, "回复1");
        row(hot, "今天遛狗了").findViewById(R.id.tv_petcircle_hide).performClick();
        // Folding again hides the first reply but keeps the third. Folding returns to the latest
        // few replies rather than emptying the list.
        Ui.waitFor(() -> !Ui.texts(hot).contains("回复1"));
        assertTrue(Ui.texts(hot).contains("回复3"));
    }

    @Test
    public void feedLoadsMoreAtTheEndAndRefreshesOnPull() {
        // Eleven topics, so one more row comes with the next page, as the wait below expects.
        for (int i = 1; i <= 11; i++) {
            topic(other, "话题" + i);
        }
        Activity main = openPetCircle();
        View hot = page(main, TopFragment.class);
        shows(hot, "话题11");
        PullToRefreshListView pull = (PullToRefreshListView) hot.findViewById(R.id.pull_refresh_toplist);
        ListView list = pull.getRefreshableView();
        // This count comes from the adapter, so it includes the list's header and footer views.
        int rows = list.getAdapter().getCount();
        // Reports the last two positions as visible. First visible rows - 2 plus 2 visible reaches
        // rows in total, for example 10 + 2 = 12, which is the end of the list. The idle state
        // that follows completes the scroll that asks for the next page.
        pull.onScroll(list, rows - 2, 2, rows);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return list.getAdapter().getCount() == rows + 1;
        });
        // The header count plus 10 is the eleventh topic, the one the new page added. Selecting it
        // puts its row on screen, so shows can read its text.
        list.setSelection(list.getHeaderViewsCount() + 10);
        shows(hot, "话题1");

        // This topic is added after the list has loaded, so it can appear only through a refresh.
        topic(other, "话题12");
        // Two seconds of virtual time let the load-more's delayed display finish before the list
        // scrolls back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(0);
        // Waits until the first visible row is at or above the first data row, meaning the list is
        // at its top. pullDown pulls from there.
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getFirstVisiblePosition() <= list.getHeaderViewsCount();
        });
        pullDown(pull);
        shows(hot, "话题12");
    }

    @Test
    public void nearbyFeedShowsTheNearestFirstWithItsDistance() {
        // Latitude and longitude are set on the objects addTopic returned. The third topic has no
        // coordinates at all.
        JsonObject near = CircleEndpoints.addTopic(backend.store, other, "楼下的猫", "3");
        near.addProperty("latitude", "22.543099");
        near.addProperty("longitude", "114.057868");
        JsonObject far = CircleEndpoints.addTopic(backend.store, other, "隔壁小区的狗", "3");
        far.addProperty("latitude", "22.5521");
        far.addProperty("longitude", "114.0579");
        topic(other, "没有位置的话题");
        Activity main = openPetCircle();
        // The nearby feed measures from the phone's position, so the test waits for the app to
        // save that position in its preferences.
        Ui.waitFor(() -> main.getSharedPreferences("pet_config", 0).contains("currentlatitude"));
        hotLoaded(main, "没有位置的话题");
        main.findViewById(R.id.nearby).performClick();
        View nearby = page(main, NearlyFragment.class);
        shows(nearby, "隔壁小区的狗");
        List<String> texts = Ui.texts(nearby);
        assertTrue(texts.indexOf("楼下的猫") < texts.indexOf("隔壁小区的狗"));
        // The close topic shows the within-100-metre label, and the farther topic shows its
        // distance in metres.
        assertTrue(Ui.texts(row(nearby, "楼下的猫")).contains("100米以内"));
        assertTrue(Ui.texts(row(nearby, "隔壁小区的狗")).contains("1001米"));
        // The topic without coordinates is missing from nearby, even though hot showed it.
        assertFalse(texts.contains("没有位置的话题"));

        // an unfold tapped before the like's answer has come waits, so the answer is read as the like's
        row(nearby, "楼下的猫").findViewById(R.id.iv_like).performClick();
        row(nearby, "楼下的猫").findViewById(R.id.tv_unfold_more).performClick();
        // The loading toast shows that the unfold was held back.
        assertEquals("正在加载数据...", ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> "1".equals(((TextView) row(nearby, "楼下的猫").findViewById(R.id.tv_petcircle_like)).getText().toString()));
    }

    @Test
    public void friendsFeedShowsTheFollowedUsersTopicsAndOpensTheFriendList() {
        String stranger = LoginEndpoints.addUser(backend.store, "小张", "pass03", "13900000003").get("userId").getAsString();
        // Id of setUp's user, found by the name it logged in with.
        String me = backend.store.first("users", r -> r.get("userName").getAsString().equals("老王")).get("userId").getAsString();
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", me);
        follow.addProperty("friendId", other);
        // One follow row, from the logged-in user to the second user. The third user stays
        // unfollowed.
        backend.store.insert("follows", follow, "id");
        topic(other, "好友的话题");
        topic(stranger, "陌生人的话题");
        Activity main = openPetCircle();
        hotLoaded(main, "陌生人的话题");
        main.findViewById(R.id.tv_tab_2).performClick();
        View friends = page(main, PetFragementFriend.class);
        shows(friends, "好友的话题");
        // The unfollowed user's topic, which hot showed, is absent from the friends feed.
        assertFalse(Ui.texts(friends).contains("陌生人的话题"));

        friends.findViewById(R.id.btn_friend_list).performClick();
        // Only the started intent is checked. The friend list screen itself is not launched.
        assertEquals(FrendsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
