/*
 * Inserts a pet row into the backend store. Only the user, device and name vary; breed, sex, age,
 * weight and an empty head picture are fixed.
 */
package com.valtedex.rundapro.host;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.backend.Backend;

/** The host's side of a test whose user has pets: pets bound to the user's devices, as the server keeps them. */
public final class Pets {
    private Pets() {
    }

    /** A pet bound to the user's device, as uploadServlet stores it; returns its row. */
    public static JsonObject bind(String userId, String equipId, String petName) {
        JsonObject pet = new JsonObject();
        pet.addProperty("userId", userId);
        pet.addProperty("equipId", equipId);
        pet.addProperty("petName", petName);
        pet.addProperty("petType", "金毛");
        pet.addProperty("sex", "公");
        pet.addProperty("age", "2");
        pet.addProperty("weight", "20");
        pet.addProperty("headPic", "");
        // Reaches the store through Backend.start(), so callers need no backend, and returns the
        // row inserted under the "petId" key.
        return Backend.start().store.insert("pets", pet, "petId");
    }
}
