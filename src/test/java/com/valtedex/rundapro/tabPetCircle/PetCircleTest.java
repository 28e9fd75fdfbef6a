/*
 * Checks the pet circle screens against a reset backend where setUp makes the author 小白 and one
 * topic of theirs, while each test logs in a second user, 阿黄, as the viewer. Tests reach the
 * circle feed or the friends feed through feed, which opens the main screen's circle tab and finds
 * the list inside the matching child fragment, or open a topic page through topicPage, which uses
 * the topicId field; both wait until a given text shows. Screens load after a 500 ms delayed first
 * refresh, so later runs the main looper past it; follow and comment seed rows straight into the
 * store, and send answers the popup comment box.
 */
package com.valtedex.rundapro.tabPetCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.CircleEndpoints;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.tabPetCircle.activity.TopicDetailsActivity;
import com.valtedex.rundapro.tabPetCircle.fragment.FriendFragment;
import com.valtedex.rundapro.tabPetCircle.fragment.PetCricleFragment;
import com.valtedex.rundapro.tabPetCircle.fragment.PublishFragment;
import com.valtedex.rundapro.widget.MultiImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pet circle after log-in: two users, one's topic in the other's feeds, topic and user pages. */
@RunWith(RobolectricTestRunner.class)
public class PetCircleTest {
    /**
     * Prefix for picture and video URLs seeded into topics; only the file names after it differ.
     */
    private static final String PICTURE = "http://203.0.113.10:8080/petconsole/uploadFiles/topic/";
    private Backend backend;
    /**
     * Author of the topic setUp creates; other users log in as viewers.
     */
    private String authorId;
    /**
     * Topic that topicPage opens and comment replies to; the video test replaces it so topicPage
     * opens the video topic.
     */
    private String topicId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        authorId = LoginEndpoints.addUser(backend.store, "小白", "secret2", "13800000002").get("userId").getAsString();
        // Adds the one topic every feed starts with, whose text is 今天去公园遛狗.
        topicId = CircleEndpoints.addTopic(backend.store, authorId, "今天去公园遛狗", "3").get("topicId").getAsString();
    }

    /** Runs the main looper past the feeds' 500 ms delayed first refresh. */
    static void later() {
        // idleFor moves the main looper's clock forward 600 ms and runs what became due, 100 ms
        // past the delayed refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static View shown(View root, String text) {
        // Waits for the text under root and returns root so callers can go on from it.
        Ui.waitFor(() -> Ui.texts(root).contains(text));
        return root;
    }

    @Test
    public void publicFeedShowsAnotherUsersTopicThatIsLikedCommentedUncommentedAndItsAuthorFollowed() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        // Page 0 is the public feed, where the author's topic is row 0.
        RecyclerView list = feed(0, "今天去公园遛狗");
        View row = list.getChildAt(0);
        assertTrue(Ui.texts(row).contains("小白"));

        // Praising adds a line naming the viewer after a heart to the row and one praises row for
        // the viewer.
        row.findViewById(R.id.circle_praise).performClick();
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("\u2665 阿黄"));
        assertEquals(1, backend.store.find("praises", r -> r.get("userId").getAsString().equals(viewerId)).size());

        // circle_comment opens the comment popup that send fills; the comment shows as name: text
        // and is the only replies row.
        list.getChildAt(0).findViewById(R.id.circle_comment).performClick();
        send("好可爱");
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("阿黄: 好可爱"));
        assertEquals("好可爱", backend.store.first("replies", r -> true).get("content").getAsString());

        // Tapping the comment opens a dialog whose delete_tv removes it from both the row and the
        // store.
        list.getChildAt(0).findViewById(R.id.comment_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        Ui.waitFor(() -> !Ui.texts(list.getChildAt(0)).contains("阿黄: 好可爱"));
        assertTrue(backend.store.find("replies", r -> true).isEmpty());

        // Following the author turns the button into 已关注 and adds one follows row whose friendId
        // is the author.
        list.getChildAt(0).findViewById(R.id.circle_follow).performClick();
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("已关注"));
        assertEquals(1, backend.store.find("follows", r -> r.get("friendId").getAsString().equals(authorId)).size());
    }

    @Test
    public void topicPageShowsTheTopicWhichIsLikedAndWhoseCommentIsAnswered() {
        // The author's own comment is seeded before the viewer logs in, so the page shows it as
        // 小白: 欢迎来玩.
        comment(authorId, "欢迎来玩");
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        Activity page = topicPage("今天去公园遛狗");
        View root = page.getWindow().getDecorView();
        assertTrue(Ui.texts(page).containsAll(Arrays.asList("帖子详情", "小白", "小白: 欢迎来玩", "0")));

        page.findViewById(R.id.circle_praise).performClick();
        shown(root, "\u2665 阿黄");
        // Tapping the author's comment and sending answers it: the row reads 阿黄 回复 小白: 谢谢, and the
        // stored reply has the viewer as userId and the author as origTopicUserId.
        page.findViewById(R.id.comment_tv).performClick();
        send("谢谢");
        shown(root, "阿黄 回复 小白: 谢谢");
        JsonObject answer = backend.store.first("replies", r -> r.get("content").getAsString().equals("谢谢"));
        assertEquals(viewerId, answer.get("userId").getAsString());
        assertEquals(authorId, answer.get("origTopicUserId").getAsString());
    }

    @Test
    public void userPageFromTheFeedShowsTheAuthorsTopicsAndFollowsThem() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        RecyclerView list = feed(0, "今天去公园遛狗");
        // Tapping the author's name opens their SingleInfoActivity, whose first refresh needs
        // later.
        list.getChildAt(0).findViewById(R.id.circle_name_tv).performClick();
        Activity page = Ui.next((Activity) list.getContext());
        later();
        View root = page.getWindow().getDecorView();
        shown(root, "今天去公园遛狗");
        // The page title is the author's name followed by 的主页.
        assertTrue(Ui.texts(page).contains("小白的主页"));

        RecyclerView topics = page.findViewById(R.id.swipe_target);
        // Child 0 of the page's list is its header, the row that holds the background view in the
        // own-page test, so the author's topic is child 1.
        topics.getChildAt(1).findViewById(R.id.circle_follow).performClick();
        Ui.waitFor(() -> Ui.texts(topics.getChildAt(1)).contains("已关注"));
        // followState gives 1 once the viewer follows the author.
        assertEquals("1", CircleEndpoints.followState(backend.store, viewerId, authorId));

        topics.getChildAt(1).findViewById(R.id.circle_comment).performClick();
        send("好可爱");
        Ui.waitFor(() -> Ui.texts(topics.getChildAt(1)).contains("阿黄: 好可爱"));
        topics.getChildAt(1).findViewById(R.id.comment_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        Ui.waitFor(() -> !Ui.texts(topics.getChildAt(1)).contains("阿黄: 好可爱"));
        assertTrue(backend.store.find("replies", r -> true).isEmpty());
    }

    @Test
    public void ownPageBackgroundPickedFromTheGalleryIsCroppedAndUploaded() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleInfoActivity.class);
        // The viewer opens their own page, with their id and name as the two extras.
        intent.putExtra("single_info_page", viewerId);
        intent.putExtra("single_info_page_name", "阿黄");
        Activity page = Ui.launch(intent);
        later();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The header row, child 0, must exist and show 关注 before its background view is tapped.
        Ui.waitFor(() -> list.getChildCount() > 0 && Ui.texts(list.getChildAt(0)).contains("关注"));

        list.getChildAt(0).findViewById(R.id.adpter_single_bg).performClick();
        // ll_from_photo_bj in the dialog picks from the gallery, which is asked with
        // ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_from_photo_bj).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // a crop app that gives back only where it saved the picture
        Uri cropped = Uri.parse("content://media/external/images/media/2");
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(cropped).putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The same crop request is answered twice: first without a data bitmap, which must show
        // 没有找到路径..., then with a 320 by 320 bitmap, which must be uploaded.
        Ui.waitFor(() -> Ui.texts(page).contains("没有找到路径..."));
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        JsonObject user = backend.store.first("users", r -> r.get("userId").getAsString().equals(viewerId));
        // user is fetched once, yet the wait sees the upload, since it is the stored row whose
        // backgroundImgUrl must come to lie under uploadFiles/background/.
        Ui.waitFor(() -> user.get("backgroundImgUrl").getAsString().contains("uploadFiles/background/"));
    }

    @Test
    public void friendsFeedShowsOnlyFollowedAuthorsWithoutFollowButtonsAndTakesLikesAndReplies() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        // A third user with a topic the viewer does not follow is what the friends feed must leave
        // out.
        String otherId = LoginEndpoints.addUser(backend.store, "小黑", "secret3", "13800000003").get("userId").getAsString();
        CircleEndpoints.addTopic(backend.store, otherId, "小黑的猫", "3");
        follow(viewerId, authorId);
        comment(authorId, "欢迎来玩");
        // Page 1 is the friends feed; it must hold only the followed author's topic, with its
        // follow button gone.
        RecyclerView list = feed(1, "今天去公园遛狗");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.circle_follow).getVisibility());

        list.getChildAt(0).findViewById(R.id.circle_praise).performClick();
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("\u2665 阿黄"));
        // Praising from this feed must leave the latest dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(0).findViewById(R.id.comment_tv).performClick();
        // The author's seeded comment is answered, so the row shows 阿黄 回复 小白: 谢谢.
        send("谢谢");
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("阿黄 回复 小白: 谢谢"));
    }

    @Test
    public void followButtonsFollowOrUnfollowTheAuthorOfTheirOwnRow() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        String otherId = LoginEndpoints.addUser(backend.store, "小黑", "secret3", "13800000003").get("userId").getAsString();
        CircleEndpoints.addTopic(backend.store, otherId, "小黑的猫", "3");
        // The viewer follows 小黑, and the author follows the viewer but not back, so one row starts
        // as 已关注 and the other can become 相互关注.
        follow(viewerId, otherId);
        follow(authorId, viewerId);
        // 小黑's topic is newer than setUp's, so it is row 0 and the author's topic row 1.
        RecyclerView list = feed(0, "小黑的猫");
        assertTrue(Ui.texts(list.getChildAt(0)).contains("已关注"));

        list.getChildAt(0).findViewById(R.id.circle_follow).performClick();
        // Unfollowing asks first; dialog_confirm unfollows, the button reads 关注 and followState
        // gives 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("关注"));
        assertEquals("0", CircleEndpoints.followState(backend.store, viewerId, otherId));
        // Following the author, who already follows the viewer, makes the button read 相互关注.
        list.getChildAt(1).findViewById(R.id.circle_follow).performClick();
        Ui.waitFor(() -> Ui.texts(list.getChildAt(1)).contains("相互关注"));
    }

    @Test
    public void ownTopicAloneHasADeleteButtonThatRemovesIt() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        CircleEndpoints.addTopic(backend.store, viewerId, "我的第一帖", "3");
        RecyclerView list = feed(0, "我的第一帖");
        // The viewer's own topic is row 0 and only it shows circle_delete; the author's topic in
        // row 1 has it gone.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.circle_delete).getVisibility());

        list.getChildAt(0).findViewById(R.id.circle_delete).performClick();
        // Confirming in the delete dialog leaves one topic in the adapter and in the store, the
        // author's.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_invitationdelete).performClick();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.store.find("topics", r -> true).size());
        assertEquals(authorId, backend.store.first("topics", r -> true).get("userId").getAsString());
    }

    @Test
    public void pullingUpTheFeedAppendsTheNextPage() {
        Session.logIn("13800000001", "阿黄", "secret1");
        // Ten more topics make eleven with setUp's; the first page holds ten, the newest being
        // 第10帖, and loading more appends the eleventh.
        for (int i = 1; i <= 10; i++) {
            CircleEndpoints.addTopic(backend.store, authorId, "第" + i + "帖", "3");
        }
        RecyclerView list = feed(0, "第10帖");
        assertEquals(10, list.getAdapter().getItemCount());

        ((SwipeToLoadLayout) ((View) list.getParent())).setLoadingMore(true);
        later();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void topicPageFollowsTheAuthorAndThenUnfollowsAfterConfirming() {
        String viewerId = Session.logIn("13800000001", "阿黄", "secret1");
        Activity page = topicPage("今天去公园遛狗");
        page.findViewById(R.id.circle_follow).performClick();
        shown(page.getWindow().getDecorView(), "已关注");

        page.findViewById(R.id.circle_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        shown(page.getWindow().getDecorView(), "关注");
        assertEquals("0", CircleEndpoints.followState(backend.store, viewerId, authorId));
    }

    @Test
    public void tappedPictureOpensTheTopicsPicturesFullScreenAtThatOne() {
        Session.logIn("13800000001", "阿黄", "secret1");
        // Two picture URLs make a topic with two pictures.
        CircleEndpoints.addTopic(backend.store, authorId, "两张照片", "1", PICTURE + "1.png", PICTURE + "2.png");
        RecyclerView list = feed(0, "两张照片");
        MultiImageView pictures = list.getChildAt(0).findViewById(R.id.circle_multiImagView);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();

        // Tapping the second picture in the MultiImageView's first child opens the pager with both
        // pictures, showing index 1.
        Activity pager = Ui.next((Activity) list.getContext());
        ViewPager pages = pager.findViewById(R.id.image_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void videoTopicPlaysFullScreenFromTheFeedAndFromTheTopicPage() {
        Session.logIn("13800000001", "阿黄", "secret1");
        String video = PICTURE + "walk.mp4";
        topicId = CircleEndpoints.addTopic(backend.store, authorId, "遛狗视频", "2", video, PICTURE + "walk.png").get("topicId").getAsString();
        // Registers the video URL with a 5000 ms duration and no preparation delay so
        // Robolectric's media player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media player the app creates is collected in creation order, so the test can check
        // their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView list = feed(0, "遛狗视频");
        list.getChildAt(0).findViewById(R.id.videoView).performClick();

        // Tapping the video in the feed opens the full-screen player.
        Activity player = Ui.next((Activity) list.getContext());
        SurfaceView surface = player.findViewById(R.id.videoview);
        // The fake surface holder gets no real surface, so the test calls each registered
        // callback's surfaceCreated itself before the player can start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Ui.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        // topicPage uses the replaced topicId, so this is the video topic's page, whose video
        // opens a preview screen.
        Activity page = topicPage("遛狗视频");
        page.findViewById(R.id.videoView).performClick();
        Activity preview = Ui.next(page);
        TextureView texture = preview.findViewById(R.id.activity_preview_textureview);
        // the video's square is as wide as the screen
        assertEquals(preview.getResources().getDisplayMetrics().widthPixels,
                preview.findViewById(R.id.activity_preview_video_parent).getLayoutParams().width);
        // Reporting a 320 by 320 surface texture lets the preview start a player, the last one
        // created, which must play the same video URL.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        Ui.waitFor(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(video), players.get(players.size() - 1).getDataSource());
    }

    /** The feed of the main screen's pet circle tab (page 0 the circle, 1 friends), after its first refresh shows the text. */
    static RecyclerView feed(int page, String text) {
        // A fresh main screen is built per call; tab 1 is the pet circle tab, and each later lets
        // the delayed refresh after a tab or page change run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBottomBar().selectTab(1);
        later();
        ((TabLayout) main.findViewById(R.id.frg_petcricle_tablayout)).getTabAt(page).select();
        later();
        Class<?> feed = page == 0 ? PublishFragment.class : FriendFragment.class;
        RecyclerView list = null;
        // The feed fragments are children of PetCricleFragment, so the search goes through its
        // child fragment manager and takes the swipe_target list of the one whose class matches
        // the page.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PetCricleFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (feed.isInstance(child)) {
                        list = child.getView().findViewById(R.id.swipe_target);
                    }
                }
            }
        }
        shown(list, text);
        return list;
    }

    /** The topic page, opened as the me tab's messages open it. */
    Activity topicPage(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class);
        // Opens the topic held in the topicId field under topic_details_key, the same extra the
        // messages list sets.
        intent.putExtra("topic_details_key", topicId);
        Activity page = Ui.launch(intent);
        shown(page.getWindow().getDecorView(), text);
        return page;
    }

    void follow(String userId, String friendId) {
        // Seeds a one-way follow from userId to friendId.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", userId);
        follow.addProperty("friendId", friendId);
        backend.store.insert("follows", follow, "id");
    }

    void comment(String userId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("topicId", topicId);
        comment.addProperty("userId", userId);
        comment.addProperty("content", text);
        // A plain comment has an empty origTopicUserId, unlike an answer, which stores the
        // answered user's id.
        comment.addProperty("origTopicUserId", "");
        backend.store.insert("replies", comment, "id");
    }

    /** Types into the comment box the app shows in a popup above the keyboard, and sends. */
    static void send(String text) {
        // The comment box lives in the application's latest popup window, not among an activity's
        // views.
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.frg_publish_circle_et)).setText(text);
        box.findViewById(R.id.frg_publish_send_iv).performClick();
    }
}
