/*
 * Drives the old client's pet circle screens against the in-process backend. Each test seeds rows
 * straight into the backend's store, opens a screen through Ui.launch or the shared pet-circle
 * helpers, and acts on its views. It then checks both the texts shown and the rows the screens
 * wrote back. setUp resets the store and logs in a fresh user before every test, and adds a second
 * user as the other party, so no rows carry over between tests. After each test the loading block
 * is dismissed, so a spinner left by one screen does not reach the next.
 */
package com.valtedex.rundapro.activity;

import static com.valtedex.rundapro.fragment.OldPetCircleTest.hotLoaded;
import static com.valtedex.rundapro.fragment.OldPetCircleTest.openPetCircle;
import static com.valtedex.rundapro.fragment.OldPetCircleTest.page;
import static com.valtedex.rundapro.fragment.OldPetCircleTest.row;
import static com.valtedex.rundapro.fragment.OldPetCircleTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.CircleEndpoints;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.fragment.NewestFragment;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;
import com.valtedex.rundapro.tabPetCircle.activity.ContactsActivity;
import com.valtedex.rundapro.view.HTLoadBlock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The old client's pet circle screens: a user's page, replies and mentions, a topic, a text post, friends. */
@RunWith(RobolectricTestRunner.class)
public class OldCircleScreensTest {
    private Backend backend;
    /**
     * Id of the logged-in user, returned by Session.oldLogIn. Every screen acts as this user.
     */
    private String me;
    /**
     * Id of a second user, read from the row LoginEndpoints.addUser returns. It serves as author,
     * friend or mention target.
     */
    private String other;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        me = Session.oldLogIn("13900000001", "老王", "pass01");
        other = LoginEndpoints.addUser(backend.store, "小李", "pass02", "13900000002").get("userId").getAsString();
    }

    @After
    public void closeLoading() {
        HTLoadBlock.dismiss();
    }

    /**
     * Extras are read as name/value pairs, so open(X, "topicId", id) adds one string extra. An odd
     * count throws ArrayIndexOutOfBoundsException when it reaches the last name.
     */
    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Ui.launch(intent);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Writes a follow row directly into the store, with userId following friendId. The store
     * assigns the "id" key.
     */
    private void follow(String userId, String friendId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", userId);
        follow.addProperty("friendId", friendId);
        backend.store.insert("follows", follow, "id");
    }

    /**
     * Inserts a reply row with fixed values in the fields the screens do not vary. It returns the
     * object insert gives back, so a caller can read the stored row.
     */
    private JsonObject reply(String topicId, String userId, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("topicId", topicId);
        reply.addProperty("userId", userId);
        reply.addProperty("content", content);
        reply.addProperty("origTopicUserId", "");
        reply.addProperty("isAppendContent", "0");
        reply.addProperty("createdOn", "2017-05-01 10:00:00");
        return backend.store.insert("replies", reply, "id");
    }

    /**
     * The comment box is shown as a popup window, and it is found as the application's latest
     * popup. This must therefore run right after the tap that opens the box.
     */
    private static void send(String text) {
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.commentEdit)).setText(text);
        box.getContentView().findViewById(R.id.commentButton).performClick();
    }

    @Test
    public void anotherUsersPageShowsTheirPetsAndTopicsAndFollows() {
        // Seeded before the page opens, so its first load already includes the topic and the pet.
        CircleEndpoints.addTopic(backend.store, other, "今天遛狗了", "3");
        JsonObject pet = new JsonObject();
        pet.addProperty("userId", other);
        pet.addProperty("petName", "旺财");
        pet.addProperty("headPic", "");
        backend.store.insert("pets", pet, "petId");

        // The user page takes the viewed user's id in the "substring" extra.
        Activity page = open(PersonHuiFuAcitivty.class, "substring", other);
        shows(root(page), "今天遛狗了");
        assertTrue(Ui.texts(page).contains("小李"));
        assertTrue(Ui.texts(page).contains("旺财"));

        View follow = page.findViewById(R.id.background_button);
        follow.performClick();
        // The follow button shows its state only through its background. The wait ends when the
        // background's resource becomes attention_already, and the stored follow must then name
        // the logged-in user as follower.
        Ui.waitFor(() -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.drawable.attention_already);
        assertEquals(me, backend.store.first("follows", f -> f.get("friendId").getAsString().equals(other))
                .get("userId").getAsString());
        // A second tap unfollows. The wait ends only when the follows table is empty again.
        follow.performClick();
        Ui.waitFor(() -> backend.store.table("follows").isEmpty());
    }

    @Test
    public void repliesToMeAndMentionsOfMeOpenTheirTopics() {
        String mine = CircleEndpoints.addTopic(backend.store, me, "我的猫", "3").get("topicId").getAsString();
        reply(mine, other, "好可爱");
        // markUserIds is added to the topic object addTopic returned. The mentions tab checked
        // below expects this topic to be listed.
        JsonObject mention = CircleEndpoints.addTopic(backend.store, other, "一起遛狗吧", "3");
        JsonArray marks = new JsonArray();
        marks.add(me);
        mention.add("markUserIds", marks);

        Activity replies = open(ReplyActivity.class);
        shows(root(replies), "好可爱");
        assertTrue(Ui.texts(replies).contains("我的猫"));
        // The replies screen is an ActivityGroup of tabs. Its embedded list activity is looked up
        // by the tab's id.
        Activity toMe = ((ActivityGroup) replies).getLocalActivityManager().getActivity("回复");
        ListView list = (ListView) toMe.findViewById(R.id.pull_refresh_toplist).findViewById(android.R.id.list);
        // Position 1 is the first data row after the list header, and it must start
        // SingleTopicActivity with the replied topic's id. Tapping the last position must start
        // nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent topic = shadowOf(toMe).getNextStartedActivity();
        assertEquals(SingleTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(mine, topic.getStringExtra("topicId"));
        list.performItemClick(null, list.getCount() - 1, 0);
        assertNull(shadowOf(toMe).getNextStartedActivity());

        ((TabActivity) replies).getTabWidget().getChildAt(1).performClick();
        shows(root(replies), "一起遛狗吧");
        assertTrue(Ui.texts(replies).contains("小李"));
        Activity mentions = ((ActivityGroup) replies).getLocalActivityManager().getActivity("@我");
        ListView mentionList = (ListView) mentions.findViewById(R.id.pull_refresh_toplist).findViewById(android.R.id.list);
        mentionList.performItemClick(null, mentionList.getCount() - 1, 0);
        assertNull(shadowOf(mentions).getNextStartedActivity());
    }

    @Test
    public void aTopicIsLikedAndRepliedTo() {
        String third = LoginEndpoints.addUser(backend.store, "小张", "pass03", "13900000003").get("userId").getAsString();
        String topicId = CircleEndpoints.addTopic(backend.store, other, "新买的项圈", "3").get("topicId").getAsString();
        reply(topicId, third, "在哪买的");
        Activity topic = open(SingleTopicActivity.class, "topicId", topicId);
        // Waits until the seeded reply is shown, so the like and reply taps act on a loaded
        // screen.
        shows(root(topic), "在哪买的");
        topic.findViewById(R.id.iv_like).performClick();
        // The like count text becomes "1" once the like has gone through.
        Ui.waitFor(() -> "1".equals(((TextView) topic.findViewById(R.id.tv_petcircle_like)).getText().toString()));

        ((View) topic.findViewById(R.id.tv_reply_content).getParent()).performClick();
        send("我也想要");
        shows(root(topic), "我也想要");
        assertTrue(Ui.texts(topic).contains("老王回复小张:"));
        JsonObject stored = backend.store.first("replies", r -> r.get("content").getAsString().equals("我也想要"));
        assertEquals(third, stored.get("origTopicUserId").getAsString());
    }

    @Test
    public void aTextPostWithFriendsAndAPlaceShowsInTheFeed() {
        // The other user must be followed before the post is made, because the friend picker below
        // has to list them.
        follow(me, other);
        Activity main = openPetCircle();
        hotLoaded(main, "没有更多了");
        // Waits until the main screen has saved a latitude in pet_config, so the post screen's
        // place step runs with a saved position.
        Ui.waitFor(() -> main.getSharedPreferences("pet_config", 0).contains("currentlatitude"));
        main.findViewById(R.id.iv_pencil).performClick();
        // The pencil opens a dialog of post kinds. Its text entry starts the text post screen,
        // which Ui.next launches.
        ShadowDialog.getLatestDialog().findViewById(R.id.wenzi).performClick();
        Activity post = Ui.next(main);

        post.findViewById(R.id.Look_who_remind).performClick();
        // The friend picker is started for a result. The test launches it itself and passes its
        // result code and intent back with receiveResult, as the framework would on return.
        Intent pickFriends = shadowOf(post).getNextStartedActivity();
        Activity friends = Ui.launch(pickFriends);
        shows(root(friends), "小李");
        row(root(friends), "小李").performClick();
        friends.findViewById(R.id.ib_addview).performClick();
        shadowOf(post).receiveResult(pickFriends, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());

        post.findViewById(R.id.location).performClick();
        Intent pickPlace = shadowOf(post).getNextStartedActivity();
        Activity places = Ui.launch(pickPlace);
        ListView list = (ListView) places.findViewById(R.id.location_pullrefresh).findViewById(android.R.id.list);
        Ui.waitFor(() -> list.getAdapter().getCount() > 3);
        // Tapping the last position picks nothing, and the picker stays open. Row 2 is then
        // picked, and its address must appear on the post screen.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertFalse(places.isFinishing());
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(post).receiveResult(pickPlace, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        String address = ((TextView) post.findViewById(R.id.tv_locationadress)).getText().toString();
        assertFalse(address.isEmpty());

        ((EditText) post.findViewById(R.id.et_myideal)).setText("周末去公园");
        post.findViewById(R.id.tv_sendmessage).performClick();
        // Sending finishes the screen. The stored topic must carry the picked friend as its first
        // mark and exactly the address that was shown.
        Ui.waitFor(post::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        JsonObject topic = backend.store.first("topics", t -> t.get("content").getAsString().equals("周末去公园"));
        assertEquals(other, topic.getAsJsonArray("markUserIds").get(0).getAsString());
        assertEquals(address, topic.get("address").getAsString());

        // The newest feed tab must list the post, with the mentioned friend's name after "@".
        main.findViewById(R.id.newbest).performClick();
        View newest = page(main, NewestFragment.class);
        shows(newest, "周末去公园");
        assertTrue(Ui.texts(row(newest, "周末去公园")).contains("@小李"));
    }

    @Test
    public void anEmptyPostIsRefused() {
        // With no text typed, sending is refused with a toast and nothing is stored.
        Activity post = open(DynaMicTextActivity.class);
        post.findViewById(R.id.tv_sendmessage).performClick();
        assertEquals("发表类容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("topics").isEmpty());
    }

    @Test
    public void friendListFiltersByNameAndStillDoesAfterAFriendsPage() {
        String other2 = LoginEndpoints.addUser(backend.store, "小张", "pass03", "13900000003").get("userId").getAsString();
        follow(me, other);
        follow(me, other2);
        // Built through an ActivityController rather than Ui.launch, so the test can drive the
        // screen through pause, stop, start and resume below.
        ActivityController<FrendsListActivity> screen = Robolectric.buildActivity(FrendsListActivity.class).setup();
        Activity list = screen.get();
        shows(root(list), "小张");
        ((EditText) list.findViewById(R.id.bankingYourNameEditText)).setText("李");
        Ui.waitFor(() -> !Ui.texts(list).contains("小张"));
        assertTrue(Ui.texts(list).contains("小李"));

        ListView friends = (ListView) list.findViewById(R.id.lv_myfiiend);
        // Tapping the only remaining row opens that friend's page, passing their id as
        // "substring".
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(other, page.getStringExtra("substring"));
        // Cycles the lifecycle as returning from the friend's page would. A new filter must still
        // work afterwards.
        screen.pause().stop().start().resume();
        ((EditText) list.findViewById(R.id.bankingYourNameEditText)).setText("张");
        shows(root(list), "小张");
    }

    @Test
    public void addFriendFindsAUserByPhoneOrSaysThereIsNone() {
        Activity add = open(AddFriendActivity.class);
        SearchView search = (SearchView) add.findViewById(R.id.sc_scaddfriend);
        // setQuery with submit set to true runs the search as a typed query would. An unknown
        // number shows a toast and starts nothing.
        search.setQuery("13900000009", true);
        Ui.waitFor(() -> "没有此用户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(add).getNextStartedActivity());
        search.setQuery("13900000002", true);
        // The wait uses peek, which does not consume the started intent, so getNextStartedActivity
        // below can still read it.
        Ui.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(PersonHuiFuAcitivty.class.getName(), page.getComponent().getClassName());
        assertEquals(other, page.getStringExtra("substring"));

        // The contacts entry opens a screen whose own contacts button starts ContactsActivity and
        // whose QR entry opens MyQrCodeActivity.
        add.findViewById(R.id.contacts_friend).performClick();
        Activity book = Ui.next(add);
        book.findViewById(R.id.contacts_friend).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        book.findViewById(R.id.qr_code).performClick();
        Activity qr = Ui.next(book);
        assertTrue(qr instanceof MyQrCodeActivity);
    }
}
