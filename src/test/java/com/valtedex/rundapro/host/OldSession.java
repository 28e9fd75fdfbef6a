package com.valtedex.rundapro.host;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's side of a test that starts in the old client "after log-in": a user registered on the
 * running backend stand-in, kept as the old log-in screen keeps a remembered user, and the pets
 * the user bound.
 */
public final class OldSession {
    private OldSession() {
    }

    /** Registers the user and stores it as activity.LoginActivity does ("userid"); returns the userId. */
    public static String logIn(String phone, String userName, String password) {
        String userId = LoginEndpoints.addUser(Backend.start().store, userName, password, phone).get("userId").getAsString();
        SharedpreferncesUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
        return userId;
    }

    /** A pet bound to the user's device, as uploadServlet stores it; returns its row. */
    public static JsonObject bindPet(String userId, String equipId, String petName) {
        JsonObject pet = new JsonObject();
        pet.addProperty("userId", userId);
        pet.addProperty("equipId", equipId);
        pet.addProperty("petName", petName);
        pet.addProperty("petType", "金毛");
        pet.addProperty("sex", "公");
        pet.addProperty("age", "2");
        pet.addProperty("weight", "20");
        pet.addProperty("headPic", "");
        return Backend.start().store.insert("pets", pet, "petId");
    }
}
