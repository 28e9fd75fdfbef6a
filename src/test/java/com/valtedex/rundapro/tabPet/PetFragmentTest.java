/*
 * Drives the pets tab of MainActivity against a reset backend with one logged-in user, in a single
 * test that adds a pet through AddEquipmentActivity, fills the list to three, is refused a fourth,
 * unbinds one and sees rows removed in the store disappear. The list is reloaded after each pause
 * and resume of the main screen, and bound seeds further pets straight into the store without the
 * add screen.
 */
package com.valtedex.rundapro.tabPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The pets tab of the main screen: the user's pets, adding one (at most three), unbinding one. */
@RunWith(RobolectricTestRunner.class)
public class PetFragmentTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.logIn("13800000009", "小蓝", "secret9");
    }

    /** A pet bound to the device, as uploadServlet stores it. */
    static void bound(Backend backend, String userId, String equipId, String petName) {
        JsonObject pet = new JsonObject();
        pet.addProperty("userId", userId);
        pet.addProperty("equipId", equipId);
        pet.addProperty("petName", petName);
        pet.addProperty("headPic", "");
        backend.store.insert("pets", pet, "petId");
    }

    private static ListView petList(MainActivity main) {
        return main.findViewById(R.id.lv_equipment_list);
    }

    @Test
    public void listsTheBoundPetsAddsAtMostThreeAndUnbindsOneBySwiping() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tab index 2 is the pets tab; its add button is waited for because the tab's view may not
        // exist yet.
        main.getBottomBar().selectTab(2);
        Ui.waitFor(() -> main.findViewById(R.id.iv_addequipment) != null);

        main.findViewById(R.id.iv_addequipment).performClick();
        // The add button must start AddEquipmentActivity, taken as the next activity started from
        // the main screen.
        AddEquipmentActivity add = (AddEquipmentActivity) Ui.next(main);
        ((EditText) add.findViewById(R.id.addpet_et_name)).setText("豆豆");
        ((EditText) add.findViewById(R.id.addpet_et_age)).setText("3");
        ((TextView) add.findViewById(R.id.addpet_tv_sex)).setText("公");
        ((TextView) add.findViewById(R.id.addpet_tv_weight)).setText("8");
        ((EditText) add.findViewById(R.id.tv_add_device_num)).setText("860000000000001");
        add.findViewById(R.id.iv_addequipment).performClick();
        Ui.waitFor(add::isFinishing);
        // Pausing and resuming the main screen makes the tab load the list again; the test waits
        // for one row, 豆豆.
        controller.pause().resume();
        Ui.waitFor(() -> petList(main).getAdapter().getCount() == 1);
        assertTrue(Ui.texts(petList(main)).contains("豆豆"));

        // Two more pets make three, the limit, so after the reload the add button shows the
        // refuse_add toast and starts no activity.
        bound(backend, userId, "860000000000002", "花花");
        bound(backend, userId, "860000000000003", "旺财");
        controller.pause().resume();
        Ui.waitFor(() -> petList(main).getAdapter().getCount() == 3);
        main.findViewById(R.id.iv_addequipment).performClick();
        assertEquals(main.getString(R.string.refuse_add), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // iv_deletor puts the list in delete mode; the ll_deleat of row 1 unbinds 花花, the second
        // pet, leaving two list rows and two pets rows for the user.
        main.findViewById(R.id.iv_deletor).performClick();
        petList(main).getChildAt(1).findViewById(R.id.ll_deleat).performClick();
        Ui.waitFor(() -> petList(main).getAdapter().getCount() == 2);
        assertEquals(2, backend.store.find("pets", r -> r.get("userId").getAsString().equals(userId)).size());
        assertNull(backend.store.first("pets", r -> r.get("petName").getAsString().equals("花花")));
        // Exactly two texts must remain in the list; on failure the message shows the texts found.
        assertEquals(Ui.texts(petList(main)).toString(), 2, Ui.texts(petList(main)).size());

        // the pets unbound elsewhere leave no rows behind on the next resume
        backend.store.remove("pets", r -> r.get("userId").getAsString().equals(userId));
        controller.pause().resume();
        Ui.waitFor(() -> petList(main).getAdapter().getCount() == 0);
    }
}
