package com.bradetro.swan.pdfreader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A screen's list laid out as on a phone, and its rows. */
public final class Lists {
    public static RecyclerView laidOut(RecyclerView list) {
        // 1080×1920 exactly, as on a phone; a RecyclerView that is not laid out has no child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row showing the file of this name. */
    public static View row(RecyclerView list, String name) {
        // Only rows laid out on that screen are searched; a file further down fails as missing.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.contentEquals(((TextView) child.findViewById(R.id.file_name)).getText())) return child;
        }
        throw new AssertionError("no row " + name);
    }
}
