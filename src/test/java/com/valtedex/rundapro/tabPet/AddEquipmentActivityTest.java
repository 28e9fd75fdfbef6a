/*
 * Exercises AddEquipmentActivity, which binds a device to a pet or edits a bound pet, against a
 * reset backend with one logged-in user. Each test starts the screen through open, passing the pet
 * bean under activity_forget or null for a new binding, and saves go through save, which presses
 * the save button and waits for a given toast. The tests check the form's refusals in order, the
 * pets row written on success, a device bound twice, a lost connection, a crop result lacking a
 * picture, and edit mode updating the stored row.
 */
package com.valtedex.rundapro.tabPet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Binding a device with a pet, by typed or scanned device id, and changing a bound pet. */
@RunWith(RobolectricTestRunner.class)
public class AddEquipmentActivityTest {
    private Backend backend;
    /**
     * Owner the new pets row must carry, and the owner of the pet seeded for edit mode.
     */
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.logIn("13800000005", "小红", "secret5");
    }

    /** The add screen as start4 opens it: add mode for null, edit mode for a pet. */
    public static AddEquipmentActivity open(PetInfoPostionBean.PetInfos pet) {
        Bundle bundle = new Bundle();
        // The key is set even for null, so add mode and edit mode differ only in the value under
        // activity_forget.
        bundle.putSerializable("activity_forget", pet);
        return (AddEquipmentActivity) Ui.launch(new Intent(RuntimeEnvironment.getApplication(), AddEquipmentActivity.class).putExtras(bundle));
    }

    private static void save(AddEquipmentActivity add, String expectedToast) {
        // On this screen iv_addequipment is the save button; the outcome of a save comes back as a
        // toast, so save waits for the latest toast to equal expectedToast.
        add.findViewById(R.id.iv_addequipment).performClick();
        Ui.waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsATypedDeviceWithAPetAfterTheFormsChecks() {
        AddEquipmentActivity add = open(null);
        // The checks come in a fixed order, empty name, missing sex, empty device id, then a
        // malformed id, so each save below gets only as far as the fields filled so far.
        save(add, "名称不能为空");
        ((EditText) add.findViewById(R.id.addpet_et_name)).setText("豆豆");
        ((EditText) add.findViewById(R.id.addpet_et_age)).setText("3");
        save(add, "请选择性别");
        add.findViewById(R.id.addpet_rl_choicesex).performClick();
        // The sex popup's rl_choice_femal entry sets the sex text to 母.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_choice_femal).performClick();
        add.findViewById(R.id.addpet_rl_choiceweight).performClick();
        ListView weights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choice_age);
        // The weight popup's row at position 2 is built straight from the adapter and its entry
        // clicked, which is expected to set the weight text to 6.
        weights.getAdapter().getView(2, null, weights).findViewById(R.id.rl_choice_weigtht).performClick();
        assertEquals("母", ((TextView) add.findViewById(R.id.addpet_tv_sex)).getText().toString());
        assertEquals("6", ((TextView) add.findViewById(R.id.addpet_tv_weight)).getText().toString());
        save(add, "设备ID不能为空");

        EditText deviceId = add.findViewById(R.id.tv_add_device_num);
        deviceId.setText("123");
        // A three-digit id is refused as 产品ID有误, while the fifteen-digit 860000000000001 passes
        // and binds.
        save(add, "产品ID有误");
        deviceId.setText("860000000000001");
        save(add, "绑定成功");
        assertTrue(add.isFinishing());
        // The new pets row is found by its equipId and must hold the user, the four form values
        // and a headPic under /petconsole/uploadFiles/pet/, although no picture was picked.
        JsonObject pet = backend.store.first("pets", r -> r.get("equipId").getAsString().equals("860000000000001"));
        assertEquals(userId, pet.get("userId").getAsString());
        assertEquals(Arrays.asList("豆豆", "3", "母", "6"), Arrays.asList(pet.get("petName").getAsString(),
                pet.get("age").getAsString(), pet.get("sex").getAsString(), pet.get("weight").getAsString()));
        assertTrue(pet.get("headPic").getAsString().contains("/petconsole/uploadFiles/pet/"));

        AddEquipmentActivity again = open(null);
        ((EditText) again.findViewById(R.id.addpet_et_name)).setText("花花");
        ((EditText) again.findViewById(R.id.addpet_et_age)).setText("1");
        ((TextView) again.findViewById(R.id.addpet_tv_sex)).setText("公");
        ((TextView) again.findViewById(R.id.addpet_tv_weight)).setText("4");
        ((EditText) again.findViewById(R.id.tv_add_device_num)).setText("860000000000001");
        // The same device id again is refused as 设备已绑定 and the screen stays open.
        save(again, "设备已绑定");
        assertFalse(again.isFinishing());

        backend.stop(); // the phone goes offline: the user is told, and the form stays
        ((EditText) again.findViewById(R.id.tv_add_device_num)).setText("860000000000002");
        // The id was changed to 860000000000002 before this save, so the device-bound refusal
        // cannot be the cause of this one.
        save(again, "请检查网络");
        assertFalse(again.isFinishing());
    }

    @Test
    public void cropReplyWithoutThePictureIsTold() {
        // rl_addpet_image opens a popup whose btn_pick_photo starts the gallery; the gallery's
        // reply starts the crop.
        AddEquipmentActivity add = open(null);
        add.findViewById(R.id.rl_addpet_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // a crop app that gives back only where it saved the picture
        Uri cropped = Uri.parse("content://media/external/images/media/2");
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped).putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // A crop reply with only a URI and EXTRA_OUTPUT, and no data extra, must end in the
        // missing-picture toast.
        assertEquals("没有拿到图片片的数据路径", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeChangesTheBoundPet() {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("equipId", "860000000000003");
        row.addProperty("petName", "旺财");
        row.addProperty("headPic", "");
        // The row is seeded with only some fields; age, sex and weight come only from the bean
        // passed to the screen.
        String petId = backend.store.insert("pets", row, "petId").get("petId").getAsString();
        PetInfoPostionBean.PetInfos pet = new PetInfoPostionBean.PetInfos();
        pet.equipId = "860000000000003";
        pet.petId = petId;
        pet.petName = "旺财";
        pet.age = "2";
        pet.sex = "公";
        pet.weight = "10";
        pet.headPic = "";

        // With a bean the screen opens in edit mode: title 修改信息, the QR scan view hidden and the
        // name filled in.
        AddEquipmentActivity edit = open(pet);
        assertEquals("修改信息", ((TextView) edit.findViewById(R.id.tv_bar)).getText().toString());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.addpet_qr_code_view).getVisibility());
        assertEquals("旺财", ((EditText) edit.findViewById(R.id.addpet_et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.addpet_et_name)).setText("旺旺");
        save(edit, "修改成功");
        assertTrue(edit.isFinishing());
        // These checks read row, the object inserted into the store, so they pass only if the
        // saved edit updates that stored row itself; weight 10 comes from the bean, so unchanged
        // fields are sent too.
        assertEquals("旺旺", row.get("petName").getAsString());
        assertEquals("10", row.get("weight").getAsString());
    }
}
