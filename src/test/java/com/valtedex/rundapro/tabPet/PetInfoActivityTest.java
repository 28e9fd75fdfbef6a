/*
 * Drives a logged-in user with two bound pets from the pet tab's list into one pet's detail
 * screen, then works its pager, function menu, edit and close-device actions. The detail shows the
 * device id of whichever pager card is current, and the menu, edit and close actions all act on
 * that pet. Popups are read through the application shadow's latest popup window, so each read
 * must follow the click that opens it. The backend's deviceCommands table holds exactly one row at
 * the end, which proves that only the confirmed close sent a command.
 */
package com.valtedex.rundapro.tabPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabPet.activity.MotionPlayActivity;
import com.valtedex.rundapro.tabPet.voice.VoiceActivity;
import com.valtedex.rundapro.widget.viewpager.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A pet's detail: the pet pager, its function menu, editing the pet and closing its device. */
@RunWith(RobolectricTestRunner.class)
public class PetInfoActivityTest {

    /** The card the pager shows for the named pet. */
    private static View card(Banner banner, String petName) {
        // Matches cards by the name text they show, not by child position, and returns the first
        // match, so the lookup does not depend on how the pager orders its children.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View card = banner.getChildAt(i);
            if (petName.equals(((TextView) card.findViewById(R.id.banner_pet_name)).getText().toString())) {
                return card;
            }
        }
        // An AssertionError, rather than a null, fails the test at this point and names the
        // missing pet.
        throw new AssertionError("no card for " + petName);
    }

    /**
     * Returns whichever popup the application showed most recently, so a stale menu is returned if
     * nothing new has opened yet.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pagesThroughThePetsOpensTheirFunctionsAndClosesTheShownPetsDevice() {
        // The backend is reset and both devices are bound before MainActivity is built, so the pet
        // list loads them on its first fetch.
        Backend backend = Backend.start();
        backend.reset();
        String userId = Session.logIn("13800000010", "小紫", "secret10");
        PetFragmentTest.bound(backend, userId, "860000000000001", "豆豆");
        PetFragmentTest.bound(backend, userId, "860000000000002", "花花");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBottomBar().selectTab(2);
        // The list is filled asynchronously, so the test waits for both rows before clicking the
        // first one, which is the first bound device.
        Ui.waitFor(() -> main.findViewById(R.id.lv_equipment_list) != null
                && ((ListView) main.findViewById(R.id.lv_equipment_list)).getAdapter().getCount() == 2);
        ListView pets = main.findViewById(R.id.lv_equipment_list);
        pets.getChildAt(0).findViewById(R.id.rl_equipment_info).performClick();
        PetInfoActivity info = (PetInfoActivity) Ui.next(main);
        Banner banner = info.findViewById(R.id.petinfo_banner);
        TextView deviceId = info.findViewById(R.id.petinfo_id);
        assertEquals("860000000000001", deviceId.getText().toString());

        // Cancelling the close dialog must send nothing; the single-row check at the end relies on
        // this.
        card(banner, "豆豆").findViewById(R.id.banner_close).performClick();
        popup().getContentView().findViewById(R.id.cancle_close_equipment).performClick();
        // Paging to the second card switches the shown device id to the second device.
        banner.setCurrentItem(1);
        assertEquals("860000000000002", deviceId.getText().toString());

        // The menu carries the current pet's name, and the talkback intent carries that pet's
        // device id and name as extras.
        info.findViewById(R.id.petinfo_base_function).performClick();
        PopupWindow menu = popup();
        assertTrue(Ui.texts(menu.getContentView()).contains("花花"));
        menu.getContentView().findViewById(R.id.basefunction_btn_talkback).performClick();
        Intent talkback = shadowOf(info).getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), talkback.getComponent().getClassName());
        assertEquals("860000000000002", talkback.getStringExtra("equipId"));
        assertEquals("花花", talkback.getStringExtra("petName"));
        menu.getContentView().findViewById(R.id.basefunction_btn_health).performClick();
        assertEquals(MotionPlayActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Editing opens the add-pet screen prefilled with the pet's name.
        card(banner, "花花").findViewById(R.id.banner_edit).performClick();
        AddEquipmentActivity edit = (AddEquipmentActivity) Ui.next(info);
        assertEquals("花花", ((TextView) edit.findViewById(R.id.addpet_et_name)).getText().toString());

        // Confirming the close sends exactly one command, addressed to the second device.
        card(banner, "花花").findViewById(R.id.banner_close).performClick();
        popup().getContentView().findViewById(R.id.close_equipment).performClick();
        Ui.waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject command = backend.store.first("deviceCommands", r -> true);
        assertEquals("860000000000002", command.get("equipId").getAsString());
        assertEquals(1, backend.store.table("deviceCommands").size());
    }
}
