/*
 * Tests the map tab of the main screen after log-in under Robolectric, using the map library's
 * markers and projection and an in-process Backend that is reset before each test. openMap logs a
 * user in, binds the given devices by posting to the backend's upload servlet over HTTP, and
 * builds the main screen. tearDown destroys that screen so its polling stops before the next test.
 * The phone's own position comes from a system property set once for the class and cleared after
 * it. Tests find pets and places as markers by position or title, tap them through the map's
 * projection, and check the intents the screen starts.
 */
package com.valtedex.rundapro.tabMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The map tab after log-in: the user's pets, nearby places, the pet's address, no pet, correction. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    /** Devices of seed.json and their last fixes (latitude/longitude, original*, powerPercent). */
    private static final String DOG = "860000000000001", CAT = "860000000000002";
    /**
     * The expected positions of the two pets' markers. markerAt compares them within a millionth
     * of a degree.
     */
    private static final LatLng DOG_AT = new LatLng(39.909823, 116.398470), CAT_AT = new LatLng(31.230416, 121.473701);

    private Backend backend;
    /**
     * Null until openMap builds the screen. tearDown closes it only when it is set.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The phone is in Beijing, near the pets (DeviceLocation's setting). */
    @BeforeClass
    public static void inBeijing() {
        // Latitude, longitude and city name, separated by commas. The property is set once before
        // the class's tests and cleared in backHome.
        System.setProperty("amap.location", "39.915,116.404,北京市");
    }

    @AfterClass
    public static void backHome() {
        System.clearProperty("amap.location");
    }

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** Leaves the main screen, which stops its polling. */
    @After
    public void tearDown() {
        if (mainScreen != null) {
            // Runs pause, stop and destroy in order, as leaving the screen would.
            mainScreen.pause().stop().destroy();
        }
    }

    /** Binds the device with a photo as the add-equipment screen does (uploadServlet). */
    private static void bind(String userId, String equipId, String petName) throws Exception {
        // The bytes of a PNG drawable from the source tree serve as the pet photo.
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"),
                Files.readAllBytes(Paths.get("src/main/res/drawable/shop_marker.png")));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId).addFormDataPart("equipId", equipId)
                .addFormDataPart("petName", petName).addFormDataPart("", "head.png", photo).build();
        try (Response reply = new OkHttpClient().newCall(new Request.Builder()
                .url("http://203.0.113.10:8080/petconsole/uploadServlet").post(body).build()).execute()) {
            // Binding must succeed here, before the screen opens. A reply without a quoted 1 fails
            // the test.
            assertTrue(reply.body().string().contains("\"1\""));
        }
    }

    /** Logs in a user with the given devices bound and opens the main screen on its map tab. */
    private MainActivity openMap(String... equipIds) throws Exception {
        // Devices are bound before the screen is built, so its first load already lists them.
        String userId = Session.logIn("13800000006", "小明", "secret6");
        for (String equipId : equipIds) {
            // DOG gets one pet name, and every other device gets the other.
            bind(userId, equipId, equipId.equals(DOG) ? "旺财" : "咪咪");
        }
        // setup() runs create, start and resume, so the tab starts loading at once.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen.get();
    }

    private static MapView mapView(Activity activity, int id) {
        return (MapView) activity.findViewById(id);
    }

    private static Marker markerAt(AMap map, LatLng at) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // Positions match within 1e-6 degrees on each axis, instead of requiring exact
            // equality.
            if (Math.abs(marker.getPosition().latitude - at.latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - at.longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    private static Marker waitForMarker(AMap map, LatLng at) {
        Ui.waitFor(() -> markerAt(map, at) != null);
        // Looked up again after the wait, because the wait only reports that a match exists.
        return markerAt(map, at);
    }

    /** A tap on the map view at the point (a touch down and up), as a finger gives it. */
    private static void tap(MapView view, LatLng at) {
        // Screen point of the position under the map's current camera.
        Point p = view.getMap().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time with no move between them, so the map gets a tap
        // rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Ui.waitFor(() -> true);
    }

    @Test
    public void petsShowAtTheirFixesAndChoosingOneMovesTheMapThere() throws Exception {
        MainActivity main = openMap(DOG, CAT);
        AMap map = mapView(main, R.id.map).getMap();

        // the photo is drawn inside the marker's 52dp bubble, whatever its own size
        assertEquals(52, waitForMarker(map, DOG_AT).getIcons().get(0).getBitmap().getWidth());
        GridView pets = (GridView) main.findViewById(R.id.fag_map_gridview);
        assertEquals(3, pets.getAdapter().getCount());

        // The power button shows the battery level of the pet on display.
        main.findViewById(R.id.map_location_power).performClick();
        assertEquals("电池电量: 78%", ((TextView) main.findViewById(R.id.map_tv_power_show)).getText().toString());

        // Choosing the second grid entry, the cat, moves the camera onto the cat's fix.
        pets.getChildAt(1).findViewById(R.id.adapter_image).performClick();
        waitForMarker(map, CAT_AT);
        assertEquals(CAT_AT.latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(CAT_AT.longitude, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void theShownPetsDeviceIsPolledEveryTenSeconds() throws Exception {
        MainActivity main = openMap(DOG);
        AMap map = mapView(main, R.id.map).getMap();
        waitForMarker(map, DOG_AT);

        JsonObject fix = new JsonObject(); // the device reports again
        fix.addProperty("equipId", DOG);
        fix.addProperty("sendDate", 1700001200000L);
        fix.addProperty("latitude", "39.911");
        fix.addProperty("longitude", "116.401");
        fix.addProperty("powerPercent", "77");
        backend.store.insert("fixes", fix, "id");
        // Sleeps one full ten-second period in real time, so a poll falls after the insert.
        Thread.sleep(10_000);
        // The marker moves to the new fix, and the battery text follows that fix's powerPercent.
        waitForMarker(map, new LatLng(39.911, 116.401));
        main.findViewById(R.id.map_location_power).performClick();
        assertEquals("电池电量: 77%", ((TextView) main.findViewById(R.id.map_tv_power_show)).getText().toString());
    }

    @Test
    public void nearbyShopsShowAsMarkersAndACardNavigatesToItsShop() throws Exception {
        MainActivity main = openMap(DOG);
        MapView view = mapView(main, R.id.map);
        waitForMarker(view.getMap(), DOG_AT);

        main.findViewById(R.id.map_location_shop).performClick();
        // the two pet shops of the user's city, and the user
        Ui.waitFor(() -> view.getMap().getMapScreenMarkers().size() == 3);
        // Picked by title. If several markers share the title, the loop keeps the last one.
        Marker shop = null;
        for (Marker marker : view.getMap().getMapScreenMarkers()) {
            if ("宠乐宠物店".equals(marker.getTitle())) {
                shop = marker;
            }
        }
        // Tapping the shop's marker opens its card inside the map view, showing the shop's name.
        tap(view, shop.getPosition());
        assertTrue(Ui.texts(view).contains("宠乐宠物店"));

        // With the navigation app's package registered, the card starts navigation in that app.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        view.findViewById(R.id.info_shop_navigtion).performClick();
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The navigation data carries the shop's latitude and longitude.
        assertTrue(navi.getDataString().contains("lat=39.933&lon=116.454"));
    }

    @Test
    public void hospitalsWithoutTheNavigationAppOpenItsStorePage() throws Exception {
        MainActivity main = openMap(DOG);
        MapView view = mapView(main, R.id.map);
        waitForMarker(view.getMap(), DOG_AT);

        main.findViewById(R.id.map_location_hospital).performClick();
        // Waits for two markers, then taps the first.
        Ui.waitFor(() -> view.getMap().getMapScreenMarkers().size() == 2);
        Marker hospital = view.getMap().getMapScreenMarkers().get(0);
        tap(view, hospital.getPosition());
        view.findViewById(R.id.info_shop_navigtion).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Without the navigation app, the card starts an intent whose data names that app's
        // package.
        assertTrue(store.getDataString().contains("com.autonavi.minimap"));
    }

    @Test
    public void tappingThePetShowsItsAddressAndHidesTheBottomBar() throws Exception {
        MainActivity main = openMap(DOG);
        MapView view = mapView(main, R.id.map);
        tap(view, waitForMarker(view.getMap(), DOG_AT).getPosition());

        TextView address = (TextView) main.findViewById(R.id.tv_map_address_all);
        // The address is filled in after the tap, so the test waits for it.
        Ui.waitFor(() -> address.getText().length() > 0);
        assertEquals("宠物(旺财)的位置", ((TextView) main.findViewById(R.id.map_pet_name)).getText().toString());
        // the place nearest the fix, and the fix's isRun (1)
        assertTrue(address.getText().toString().endsWith("(该设备运动中)"));
        // The address panel hides the bottom bar until it is closed.
        assertEquals(View.GONE, main.getBottomBar().getVisibility());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        // The panel's gps button starts navigation in the installed app.
        main.findViewById(R.id.address_gps).performClick();
        assertEquals("com.autonavi.minimap", shadowOf(main).getNextStartedActivity().getPackage());

        main.findViewById(R.id.address_close).performClick();
        assertEquals(View.VISIBLE, main.getBottomBar().getVisibility());
    }

    @Test
    public void aUserWithoutPetsIsOfferedToBindBuyOrStrollToThePetCircle() throws Exception {
        // With no devices bound, the screen shows a dialog.
        MainActivity main = openMap();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_stroll).performClick();
        // Stroll switches the bottom bar to position 1.
        assertEquals(1, main.getBottomBar().getCurrentSelectedPosition());
    }

    @Test
    public void aCorrectionReachesTheServerAndTheMapFollowsIt() throws Exception {
        MainActivity main = openMap(DOG);
        AMap map = mapView(main, R.id.map).getMap();
        waitForMarker(map, DOG_AT);

        main.findViewById(R.id.rectify).performClick();
        // The correction button starts the correction screen on top of main.
        RectifyActivity rectify = (RectifyActivity) Ui.next(main);
        MapView view = mapView(rectify, R.id.map_redressmap);
        TextView street = (TextView) rectify.findViewById(R.id.activity_rectity_street);
        // The street label fills once the screen has looked up its starting point.
        Ui.waitFor(() -> street.getText().length() > 0);

        // a suggestion for the typed name, then its place found by name
        rectify.findViewById(R.id.inlucde_ib_right_bt_2).performClick();
        AutoCompleteTextView keyWord = (AutoCompleteTextView) rectify.findViewById(R.id.activity_rectity_keyWord);
        keyWord.setText("北海");
        // Exactly one suggestion for the typed name must arrive before it is picked.
        Ui.waitFor(() -> keyWord.getAdapter() != null && keyWord.getAdapter().getCount() == 1);
        // Opening the drop-down and completing with entry 0 picks the suggestion, as tapping it
        // would.
        keyWord.showDropDown();
        Ui.waitFor(() -> true);
        keyWord.setListSelection(0);
        keyWord.performCompletion();
        // The picked place gets a marker, and the street label changes to match it.
        waitForMarker(view.getMap(), new LatLng(39.925, 116.389));
        Ui.waitFor(() -> "什刹海街道".equals(street.getText().toString()));

        // A tap elsewhere sets the corrected point, and the first marker afterwards holds it.
        tap(view, new LatLng(39.92, 116.39));
        LatLng right = view.getMap().getMapScreenMarkers().get(0).getPosition();
        rectify.findViewById(R.id.activity_rectity_is_here).performClick();
        // Confirming sends the correction and closes the screen.
        Ui.waitFor(rectify::isFinishing);

        List<JsonObject> sent = backend.store.table("corrections");
        assertEquals(1, sent.size());
        assertEquals(39.908423, sent.get(0).get("errorLatitude").getAsDouble(), 1e-9);
        // The right point stored on the server equals the marker position read before confirming.
        assertEquals(right.latitude, sent.get(0).get("rightLatitude").getAsDouble(), 1e-9);
        assertEquals(right.longitude, sent.get(0).get("rightLongitude").getAsDouble(), 1e-9);
        // Back on main, the pet's marker appears at the corrected point.
        waitForMarker(map, right);
    }

}
