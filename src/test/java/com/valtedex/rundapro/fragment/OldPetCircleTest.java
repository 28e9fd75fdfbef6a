package com.valtedex.rundapro.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.activity.MainActivity;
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

import java.time.Duration;
import java.util.List;

/** The old client's pet circle tab: its feeds, likes, replies and pages. */
@RunWith(RobolectricTestRunner.class)
public class OldPetCircleTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** Waits until the screen shows the text; the old screens show replies a second after they arrive. */
    static void shows(Activity activity, String text) {
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return Ui.texts(activity).contains(text);
        });
    }

    private static Activity openPetCircle() {
        Activity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_pet).performClick();
        return main;
    }

    @Test
    public void hotFeedShowsTheMostLikedTopicFirst() {
        Session.oldLogIn("13900000001", "老王", "pass01");
        String other = LoginEndpoints.addUser(backend.store, "小李", "pass02", "13900000002").get("userId").getAsString();
        String liked = CircleEndpoints.addTopic(backend.store, other, "今天遛狗了", "3").get("topicId").getAsString();
        CircleEndpoints.addTopic(backend.store, other, "新买的项圈", "3");
        JsonObject praise = new JsonObject();
        praise.addProperty("topicId", liked);
        praise.addProperty("userId", other);
        backend.store.insert("praises", praise, "id");

        Activity main = openPetCircle();
        shows(main, "新买的项圈");
        List<String> texts = Ui.texts(main);
        assertTrue(texts.indexOf("今天遛狗了") < texts.indexOf("新买的项圈"));
    }
}
