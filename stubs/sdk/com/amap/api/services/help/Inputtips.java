// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips): input suggestions over the
// stand-in's place list (core.Place) instead of the AMap web service: the places in the query's city
// (every city when none is given) whose name holds the typed text, those whose name starts with it
// first. The list goes to the listener through the main Looper with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String text = query.keyword == null ? "" : query.keyword.trim();
        final List<Tip> tips = new ArrayList<Tip>();
        int prefixed = 0;
        for (Place place : Place.all()) {
            // The city always restricts the tips here; the real SDK treats it only as a preference
            // unless the query's city limit is set.
            if (place.inCity(query.city) && place.name.contains(text)) {
                if (place.name.startsWith(text)) {
                    tips.add(prefixed++, new Tip(place.name));
                } else {
                    tips.add(new Tip(place.name));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
