/*
 * Exercises the pet circle's friend features through the main screen's side menu, against an
 * in-process backend. Each test seeds users, topics or follows straight into the backend store,
 * drives the screens by clicks, and checks both the shown texts and the stored follow state. setUp
 * adds the friend with one topic, logs in the viewer and opens the pet circle tab. The open and
 * search helpers return whichever screen the tab or the add screen starts next. A small contacts
 * provider serves two address-book rows for the contacts test.
 */
package com.valtedex.rundapro.tabPetCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.CircleEndpoints;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;
import com.valtedex.rundapro.tabPet.zxing.android.CaptureActivity;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Friends in the pet circle after log-in: finding users, following them, one's following and fans. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * 100 NUL chars replaced by '1' give a string of 100 ones. A scanned text of this followed by
     * a user id is the form this test expects the add screen to open as a user's page.
     */
    private static final String CODE_PREFIX = new String(new char[100]).replace('\0', '1');
    private Backend backend;
    private String friendId;
    private String myId;
    private MainActivity tab;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // The friend gets one topic, so the user page a search opens has a topic row to follow
        // from.
        friendId = LoginEndpoints.addUser(backend.store, "小白", "secret2", "13800000002").get("userId").getAsString();
        CircleEndpoints.addTopic(backend.store, friendId, "今天去公园遛狗", "3");
        // logIn returns the viewer's id, used to read follow states from the store.
        myId = Session.logIn("13800000001", "阿黄", "secret1");
        tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the pet circle; later() then runs its feeds' delayed first refresh before any
        // side-menu entry is clicked.
        tab.getBottomBar().selectTab(1);
        PetCircleTest.later();
    }

    @Test
    public void userFoundByPhoneIsFollowedListedUnderFollowingAndListsTheFollowerUnderFans() {
        Activity add = open(R.id.menu_addfriend);
        Activity page = search(add, "13800000002");
        RecyclerView topics = page.findViewById(R.id.swipe_target);
        PetCircleTest.shown(topics, "今天去公园遛狗");
        // Child 0 of the user page's list is its header (the row holding the background in
        // PetCircleTest), so the friend's topic is child 1.
        topics.getChildAt(1).findViewById(R.id.circle_follow).performClick();
        // State "1" is the viewer following the friend one way; waitFor polls until the backend
        // has stored it.
        Ui.waitFor(() -> "1".equals(CircleEndpoints.followState(backend.store, myId, friendId)));

        ListView following = open(R.id.menu_ll_following).findViewById(R.id.rl_myfollow);
        PetCircleTest.shown(following, "小白");
        // Ui.texts is a collection, so this checks for a whole label equal to "关注" on the
        // following list.
        assertTrue(Ui.texts(following).contains("关注"));

        // 小白 logs in on this phone (what log-in stores) and opens the fans
        SPUtils.putString(tab, "userId", friendId);
        ListView fans = open(R.id.menu_ll_fans).findViewById(R.id.myfans_listview);
        PetCircleTest.shown(fans, "阿黄");
        fans.getChildAt(0).findViewById(R.id.circle_follow).performClick();
        // Following back a fan who already follows you moves the friend's state toward the viewer
        // to "2", the mutual case.
        Ui.waitFor(() -> "2".equals(CircleEndpoints.followState(backend.store, friendId, myId)));
    }

    @Test
    public void userFoundByNicknameOpensTheirPageAndNoMatchIsTold() {
        Activity add = open(R.id.menu_addfriend);
        // A nickname search works like a phone search: it opens that user's page, titled with the
        // name.
        assertTrue(Ui.texts(search(add, "小白")).contains("小白的主页"));
        ((EditText) add.findViewById(R.id.search_phone)).setText("小黑");
        add.findViewById(R.id.search_friends).performClick();
        // A name matching no user opens nothing; only this toast appears.
        Ui.waitFor(() -> "没有此用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedCodeOpensTheUsersPageAndOwnCodeIsShown() {
        Activity add = open(R.id.menu_addfriend);
        add.findViewById(R.id.scan).performClick();
        // getNextStartedActivity consumes the scanner's intent, which receiveResult below reuses
        // to deliver results to the add screen.
        Intent scanner = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // a code that is not a user's opens nothing
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", "hello"));
        // Had "hello" started an activity, it would be the next one taken and the class check
        // below would fail, so this also proves the plain text opened nothing.
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", CODE_PREFIX + friendId));
        Ui.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(SingleInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(friendId, page.getStringExtra("single_info_page"));
        // The nickname comes from the backend's user, not from the scanned text, which holds only
        // the id.
        assertEquals("小白", page.getStringExtra("single_info_page_name"));

        add.findViewById(R.id.my_qrcode).performClick();
        // The own-code button starts the viewer's QR code screen.
        assertEquals(MyQrCodeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsListTheRegisteredUsersAmongThePhonesContacts() {
        // Registering under the contacts authority routes the contacts screen's queries to
        // PhoneContacts; the grant lets the screen read them.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity add = open(R.id.menu_addfriend);
        add.findViewById(R.id.contacts).performClick();
        Activity contacts = Ui.next(add);
        ListView list = contacts.findViewById(R.id.friends_listview);
        PetCircleTest.shown(list, "小白");
        // Only the friend is listed. The spaced number still matches the friend's phone, while the
        // other contact's number belongs to no user.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping the contact opens that user's page with the friend's id.
        assertEquals(friendId, shadowOf(contacts).getNextStartedActivity().getStringExtra("single_info_page"));
    }

    @Test
    public void unfollowingTheSecondOfTwoFollowedUsersRemovesThatOne() {
        String otherId = LoginEndpoints.addUser(backend.store, "大黄", "secret3", "13800000003").get("userId").getAsString();
        // Follows go straight into the store: the viewer follows both users and the other user
        // follows back.
        backend.store.insert("follows", follow(myId, friendId), "id");
        backend.store.insert("follows", follow(myId, otherId), "id");
        backend.store.insert("follows", follow(otherId, myId), "id");
        Activity following = open(R.id.menu_ll_following);
        ListView list = following.findViewById(R.id.rl_myfollow);
        PetCircleTest.shown(list, "大黄");
        // Row 1 is the other user, followed both ways, so its label is "互相关注".
        assertTrue(Ui.texts(list.getChildAt(1)).contains("互相关注"));
        list.getChildAt(0).findViewById(R.id.rl_cancel_concern).performClick();
        // Cancelling the first row's popup must leave the friend followed, which the last
        // assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancle).performClick();
        list.getChildAt(1).findViewById(R.id.rl_cancel_concern).performClick();
        // Confirming on the second row removes only that follow, leaving state "0" toward the
        // other user.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        Ui.waitFor(() -> !Ui.texts(list).contains("大黄"));
        assertEquals("0", CircleEndpoints.followState(backend.store, myId, otherId));
        assertEquals("1", CircleEndpoints.followState(backend.store, myId, friendId));
    }

    /** The phone's contacts, as its contacts provider lists their numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and MatrixCursor rejects a
            // row whose length differs from the column count. The screen must therefore ask for
            // exactly three columns. Uri, selection and sort order are ignored, so every query
            // gets both rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"小白", "138 0000 0002", "X"});
            cursor.addRow(new Object[] {"房东", "13912345678", "F"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the write operations below change
            // nothing and report no rows or uri.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screen a side menu entry of the tab opens. */
    private Activity open(int entry) {
        // Clicks the entry and returns the activity it started from the tab.
        tab.findViewById(entry).performClick();
        return Ui.next(tab);
    }

    /** Searches on the add-friend screen and returns the user page it opens. */
    private static Activity search(Activity add, String text) {
        ((EditText) add.findViewById(R.id.search_phone)).setText(text);
        add.findViewById(R.id.search_friends).performClick();
        // peek waits without consuming the started intent, so Ui.next can still take it; later()
        // then lets the page's delayed first refresh run.
        Ui.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Activity page = Ui.next(add);
        PetCircleTest.later();
        return page;
    }

    /**
     * A follows row in which userId follows friendId, inserted by the caller.
     */
    private static com.google.gson.JsonObject follow(String userId, String friendId) {
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("userId", userId);
        follow.addProperty("friendId", friendId);
        return follow;
    }
}
