/*
 * Runs the old client's pet card and pet message screens against a fresh backend with one
 * signed-in user. Each card opens the screen for its pet: the first binds a new pet with breed,
 * wheels and photo, the second edits an existing pet, and the third searches breeds. Values are
 * chosen through pick, which works the shared wheel pop-up, and the results are checked on the
 * screen and in the backend's pets records. A last test checks which screens the pet talk dialog
 * opens.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Pets;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.view.dataview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The old client's pet cards, the pet screens that bind or edit pets 1 to 3, and the breed picker. */
@RunWith(RobolectricTestRunner.class)
public class OldPetScreensTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
        // External storage is reported as mounted so the photo steps can use files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** Picks the wheel's item in the pop-up a row opens and confirms it. */
    private static void pick(Activity pet, int row, int item) {
        pet.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Every row's pop-up uses the same wheel id, so one helper serves weight, sex and age.
        popup.getContentView().<WheelView>findViewById(R.id.wl_petage).setCurrentItem(item);
        popup.getContentView().findViewById(R.id.btn_petmessgesure).performClick();
        // Advancing one second lets the pop-up's delayed close finish before the next row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private JsonObject pet(String equipId) {
        // Returns the first stored pet with that device id, or null if none was bound.
        return backend.store.first("pets", r -> r.get("equipId").getAsString().equals(equipId));
    }

    @Test
    public void theFirstCardBindsAPetWithItsBreedAndPhoto() {
        Activity card = open(ImageOneActivity.class);
        card.findViewById(R.id.imageone_circleimageview3).performClick();
        Activity pet = Ui.next(card);
        // The screen sets its URL field only once it is ready, so the wait keeps the edits from
        // racing its setup.
        Ui.waitFor(() -> "uploadServlet".equals(((PetMessageOneActivity) pet).URL));
        pet.<EditText>findViewById(R.id.tv_username).setText("旺财");
        pet.<EditText>findViewById(R.id.et_petname).setText("860000000000001");
        pet.findViewById(R.id.rl_pettype).performClick();
        Activity breeds = Ui.next(pet);
        ListView list = breeds.findViewById(R.id.list_view);
        // The breed name is taken from the item's text between "names=" and the next comma or
        // brace; for example, "{names=X, id=4}" gives "X".
        String breed = list.getAdapter().getItem(2).toString().replaceAll(".*names=([^,}]*).*", "$1");
        // The view argument is null because only the position is needed, and picking closes the
        // breed list.
        list.performItemClick(null, 2, 2);
        assertTrue(breeds.isFinishing());
        assertEquals(breed, text(pet, R.id.tv_pettype));
        // The test expects weight item 9 to save as "20" and sex item 1 to save as 母.
        pick(pet, R.id.rl_petweight, 9);
        pick(pet, R.id.rl_petsex, 1);
        pick(pet, R.id.rl_petage, 2);
        pet.findViewById(R.id.rl_petportrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pictrue).performClick();
        // The first result returns the chosen image, which makes the screen start a second
        // activity. The second result answers that one with the cropped bitmap.
        shadowOf(pet).receiveResult(shadowOf(pet).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/dog.jpg"))));
        shadowOf(pet).receiveResult(shadowOf(pet).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        pet.findViewById(R.id.confirm_changes).performClick();

        Ui.waitFor(pet::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JsonObject bound = pet("860000000000001");
        assertEquals(userId, bound.get("userId").getAsString());
        assertEquals("旺财", bound.get("petName").getAsString());
        assertEquals(breed, bound.get("petType").getAsString());
        // The weight saved is the one picked from the wheel, not a value passed in.
        assertEquals("20", bound.get("weight").getAsString());
        assertEquals("母", bound.get("sex").getAsString());
        assertFalse(bound.get("headPic").getAsString().isEmpty());
    }

    /** With three pets, the second card shows the second and its screen edits it. */
    @Test
    public void theSecondCardShowsItsPetAndEditsIt() {
        Pets.bind(userId, "860000000000001", "旺财");
        Pets.bind(userId, "860000000000002", "小白");
        Pets.bind(userId, "860000000000003", "花花");
        Activity card = open(ImageTwoActivity.class);
        // The wait ends when the second card's name is shown, which proves the card reads the
        // second of the three bound pets.
        Ui.waitFor(() -> "小白".equals(text(card, R.id.image_two_text)));
        card.findViewById(R.id.imagetwo_circleimageview3).performClick();
        Activity pet = Ui.next(card);
        Ui.waitFor(() -> "小白".equals(text(pet, R.id.tv_username)));
        assertEquals("860000000000002", text(pet, R.id.et_petname));
        // Item 3 is what the test expects to save as weight "8".
        pick(pet, R.id.rl_petweight, 3);
        pet.findViewById(R.id.confirm_changes).performClick();
        Ui.waitFor(pet::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8", pet("860000000000002").get("weight").getAsString());
    }

    /** The third pet's breed found by search, and its wheels not starting from the first pet's choices. */
    @Test
    public void theThirdPetsBreedIsFoundBySearch() {
        Activity first = open(PetMessageOneActivity.class);
        // Picking a weight on the first pet's screen beforehand gives the third pet's wheel a
        // choice it must not inherit.
        pick(first, R.id.rl_petweight, 9);
        Pets.bind(userId, "860000000000001", "旺财");
        Pets.bind(userId, "860000000000002", "小白");
        Pets.bind(userId, "860000000000003", "花花");
        Activity card = open(ImageThreeActivity.class);
        Ui.waitFor(() -> "花花".equals(text(card, R.id.image_three_text)));
        card.findViewById(R.id.image_three_circleimageview3).performClick();
        Activity pet = Ui.next(card);
        Ui.waitFor(() -> "花花".equals(text(pet, R.id.tv_username)));
        pet.findViewById(R.id.rl_petweight).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wheel opens at "2" rather than at the first pet's pick.
        assertEquals("2", wheel.<TextView>findViewById(R.id.tv_choiceage).getText().toString());

        pet.findViewById(R.id.rl_pettype).performClick();
        Activity breeds = Ui.next(pet);
        // Submitting the query filters the list, so row 0 is the first breed that matches.
        breeds.<SearchView>findViewById(R.id.mysearch).setQuery("贵", true);
        ListView list = breeds.findViewById(R.id.list_view);
        String breed = list.getAdapter().getItem(0).toString().replaceAll(".*names=([^,}]*).*", "$1");
        assertTrue(breed.contains("贵"));
        list.performItemClick(null, 0, 0);
        assertEquals(breed, text(pet, R.id.tv_pettype));
        // The third pet's breed is also kept in the preference key mstr3.
        assertEquals(breed, SharedpreferncesUtil.getString(pet, "mstr3", null));
    }

    @Test
    public void petTalkOffersATextPostOrTheCamera() {
        Activity talk = open(PetTalkActivity.class);
        talk.findViewById(R.id.ib_addview).performClick();
        // Each choice opens from a fresh dialog, so the latest dialog is looked up after each
        // click.
        ShadowDialog.getLatestDialog().findViewById(R.id.wenzi).performClick();
        assertEquals(DynaMicTextActivity.class.getName(), shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
        talk.findViewById(R.id.ib_addview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        assertEquals(CustomCameraActivity.class.getName(), shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
    }
}
