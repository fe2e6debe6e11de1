package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for a MoPub native ad renderer: it makes the view of a native ad from its layout. */
public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    /** Inflates the layout; a bound view that the layout lacks is an error, as in a real renderer. */
    static View inflate(Context context, ViewGroup parent, int layoutId, List<Integer> boundIds) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        for (int id : boundIds) {
            if (view.findViewById(id) == null) {
                throw new IllegalStateException("layout " + layoutId + " has no view " + id);
            }
        }
        return view;
    }
}
