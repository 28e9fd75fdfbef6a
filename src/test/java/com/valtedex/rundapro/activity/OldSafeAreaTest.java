/*
 * Drives the old client's safe-zone screens under Robolectric against an in-process Backend whose
 * store is reset before every test, so each test starts with one logged-in user and only the zones
 * it inserts itself. Zones are seeded straight into the store's safeZones table through zone(),
 * the list screen is launched with open(), and rows() waits for the expected number of laid-out
 * rows before any tap. Map checks read the zone screen's private mCircle by reflection, and save()
 * runs the naming dialog that ends the zone screen. Outcomes that are persisted are checked by
 * reading the store back, not the UI.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.view.HTLoadBlock;
import com.valtedex.rundapro.view.NumberSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The old client's safe zones: the list (apply, cancel, delete, at most five) and adding or editing one on the map. */
@RunWith(RobolectricTestRunner.class)
public class OldSafeAreaTest {
    /**
     * Fetched again in every setUp; its store is what the screens read and write.
     */
    private Backend backend;
    /**
     * Owner of every seeded zone, and the key used to find zones the screens save.
     */
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // The log-in comes after reset, so the user record it leaves in the store is not wiped.
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
        // A latitude, longitude and city given through a system property; tearDown clears it so it
        // cannot carry into other test classes.
        System.setProperty("amap.location", "39.908823,116.397470,北京市");
    }

    /** The five-zone hint (HintPopupUtils) is closed by its timer 5 s on, in whatever test runs then. */
    @After
    public void tearDown() {
        System.clearProperty("amap.location");
        // Closes any loading block still up, so it cannot cover the next test's screens.
        HTLoadBlock.dismiss();
    }

    /**
     * All values go in as strings except createOn, matching what the screens send; isEnabled takes
     * "0" or "1".
     */
    private JsonObject zone(String name, String enabled) {
        JsonObject zone = new JsonObject();
        zone.addProperty("userId", userId);
        zone.addProperty("zoneName", name);
        zone.addProperty("latitude", "39.9");
        zone.addProperty("longitude", "116.4");
        zone.addProperty("radius", "500");
        zone.addProperty("isEnabled", enabled);
        zone.addProperty("createOn", System.currentTimeMillis());
        // Inserting with "id" as the key returns the stored row, so callers read the generated id
        // from it.
        return backend.store.insert("safeZones", zone, "id");
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Waits for an exact count of child views, which only works while every row fits on screen;
     * with 0 it waits for an adapter and no rows. The ten-zone test waits on its own for that
     * reason.
     */
    private static ListView rows(Activity list, int count) {
        ListView rows = list.findViewById(R.id.sml_listview);
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == count);
        return rows;
    }

    private static Circle circle(Activity zone) throws ReflectiveOperationException {
        // Throws NoSuchFieldException if SafeAreaActivity's field is renamed, failing every test
        // that reads the circle.
        Field field = SafeAreaActivity.class.getDeclaredField("mCircle");
        field.setAccessible(true);
        return (Circle) field.get(zone);
    }

    private static void save(Activity zone, String name) {
        zone.findViewById(R.id.btn_savesetting).performClick();
        // The naming dialog is the latest one because the save click has just opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.et_addsafearea_name).setText(name);
        dialog.findViewById(R.id.tv_addsafearea_sure).performClick();
        // Waits only for the screen to finish; callers wait on the store for the write itself.
        Ui.waitFor(zone::isFinishing);
    }

    @Test
    public void aZoneIsAddedAroundAPlaceFoundBySearch() throws ReflectiveOperationException {
        Activity list = open(SafeAreaListActivity.class);
        rows(list, 0);
        list.findViewById(R.id.btn_addsafearea).performClick();
        Activity zone = Ui.next(list);
        // The save button becoming visible is taken as the sign the zone screen is ready, so the
        // circle is read only after it.
        Ui.waitFor(() -> zone.findViewById(R.id.btn_savesetting).getVisibility() == View.VISIBLE);
        // A new zone starts at a radius of 750.
        assertEquals(750, circle(zone).getRadius(), 0);
        // Progress maps straight onto the radius: setting 1000 gives a circle of 1000.
        zone.<NumberSeekBar>findViewById(R.id.seekbar_setting_safearea).setProgress(1000);
        assertEquals(1000, circle(zone).getRadius(), 0);

        zone.findViewById(R.id.rl_safeareasearch).performClick();
        // Lets the posted work of the search tap run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent searchIntent = shadowOf(zone).getNextStartedActivityForResult().intent;
        // Robolectric records the request without starting it, so the search screen is launched by
        // hand from the same intent.
        Activity search = Ui.launch(searchIntent);
        search.<SearchView>findViewById(R.id.sc_scarea).setQuery("朝阳公园", false);
        ListView places = search.<PullToRefreshListView>findViewById(R.id.safearea_pullrefresh).getRefreshableView();
        Ui.waitFor(() -> Ui.texts(places).contains("朝阳公园"));
        // Tapping the list's last position leaves search open; only a result row ends it.
        places.performItemClick(null, places.getCount() - 1, 0);
        assertFalse(search.isFinishing());
        places.performItemClick(null, 1, 1);
        assertTrue(search.isFinishing());
        // Hands the search screen's result code and data back to the zone screen, as the system
        // would.
        shadowOf(zone).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The centre has moved to the found place; the 0.05 tolerance allows for the place's exact
        // coordinates.
        assertEquals(39.93, circle(zone).getCenter().latitude, 0.05);

        save(zone, "朝阳公园附近");
        // Polls until the save reaches the store, then reads the row once it exists.
        Ui.waitFor(() -> backend.store.first("safeZones", r -> r.get("userId").getAsString().equals(userId)) != null);
        JsonObject saved = backend.store.first("safeZones", r -> r.get("userId").getAsString().equals(userId));
        assertEquals("朝阳公园附近", saved.get("zoneName").getAsString());
        // The radius is stored as the string "1000", the seek bar's value.
        assertEquals("1000", saved.get("radius").getAsString());
        assertEquals(circle(zone).getCenter().longitude, saved.get("longitude").getAsDouble(), 1e-6);
        // A newly added zone is saved not applied.
        assertEquals("0", saved.get("isEnabled").getAsString());
    }

    @Test
    public void aZoneIsAppliedCancelledEditedAndDeleted() {
        // home starts not applied and park applied, so applying home shows whether park gets
        // switched off.
        String home = zone("家", "0").get("id").getAsString();
        String park = zone("公园", "1").get("id").getAsString();
        Activity list = open(SafeAreaListActivity.class);
        ListView rows = rows(list, 2);

        // A tap on a row opens its action dialog; ll_ues_safearea is the apply or cancel entry.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ues_safearea).performClick();
        Ui.waitFor(() -> "1".equals(backend.store.first("safeZones", r -> r.get("id").getAsString().equals(home)).get("isEnabled").getAsString()));
        // Applying one zone turns the other off, so at most one is applied at a time.
        assertEquals("0", backend.store.first("safeZones", r -> r.get("id").getAsString().equals(park)).get("isEnabled").getAsString());
        // Row 0 is home, so the list keeps the insertion order here; only the applied row shows
        // its check mark.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_safearea_sure).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.iv_safearea_sure).getVisibility());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Tapping a zone that is already applied offers cancelling instead of applying.
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消安全区域"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ues_safearea).performClick();
        Ui.waitFor(() -> "0".equals(backend.store.first("safeZones", r -> r.get("id").getAsString().equals(home)).get("isEnabled").getAsString()));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit_safearea).performClick();
        // The edit entry opens the zone screen over the list, reached through Ui.next.
        Activity edit = Ui.next(list);
        save(edit, "中央公园");
        // The edit renames the same row (same id) instead of adding one.
        Ui.waitFor(() -> "中央公园".equals(backend.store.first("safeZones", r -> r.get("id").getAsString().equals(park)).get("zoneName").getAsString()));

        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // The click above reaches row 0's delete control through its view tree (second child, then
        // its first child); only park is left, so home was the row deleted.
        Ui.waitFor(() -> backend.store.table("safeZones").size() == 1);
        assertEquals(park, backend.store.table("safeZones").get(0).get("id").getAsString());
    }

    @Test
    public void aZoneFarDownTheScrolledListIsApplied() {
        // the zones of the user's two trackers, five each
        for (int i = 1; i <= 10; i++) {
            // Ten zones, more than the screen lays out at once.
            zone("区域" + i, "0");
        }
        Activity list = open(SafeAreaListActivity.class);
        ListView rows = list.findViewById(R.id.sml_listview);
        // Waits for any rows, not ten, since only visible rows get child views.
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        rows.setSelection(9);
        // Waits until the list has truly scrolled, with position 9 the last visible row.
        Ui.waitFor(() -> rows.getFirstVisiblePosition() > 0 && rows.getLastVisiblePosition() == 9);
        // With position 9 last visible, the last child view is that row's view.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        rows.performItemClick(last, 9, 9);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ues_safearea).performClick();
        // Position 9 is the tenth zone, so the applied one is found by that name.
        Ui.waitFor(() -> "1".equals(backend.store.first("safeZones", r -> r.get("zoneName").getAsString().equals("区域10")).get("isEnabled").getAsString()));
        // The same view object gets the check mark, so the visible row is updated in place.
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_safearea_sure).getVisibility());
    }

    @Test
    public void noMoreThanFiveZones() {
        for (int i = 1; i <= 5; i++) {
            // Exactly five zones, the count at which adding is refused.
            zone("区域" + i, "0");
        }
        Activity list = open(SafeAreaListActivity.class);
        rows(list, 5);
        list.findViewById(R.id.btn_addsafearea).performClick();
        // No zone screen is started; a dialog with the limit text shows instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("安全区域已经超过5个"));
    }
}
