/*
 * Binds the rows of the breed list, each a map holding the breed name under "names" and its picked
 * flag under "checked". The adapter only reads the maps, so marking a breed means changing its map
 * and redrawing the list.
 */
package com.valtedex.rundapro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The breed list of the breed picker: each row a map of "names" (the breed) and "checked" (whether
 * it is the one chosen, shown by its tick).
 */
public class AnimaloneAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference; changes to it show once the list is redrawn.
     */
    private final ArrayList<HashMap<String, Object>> rows;

    public AnimaloneAdapter(Context context, ArrayList<HashMap<String, Object>> rows) {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list, parent, false);
        }
        // "names" is cast to String, so it must hold a String or null; the tick shows only when
        // "checked" is Boolean.TRUE, and INVISIBLE keeps its space so the titles stay aligned.
        HashMap<String, Object> row = rows.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText((String) row.get("names"));
        ((ImageView) convertView.findViewById(R.id.cb))
                .setVisibility(Boolean.TRUE.equals(row.get("checked")) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
