/*
 * An indeterminate ProgressBar, so it spins without showing any progress value while an ad starts.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinner of the loading view that covers the screen while an ad starts. */
public class WfLoadingView extends ProgressBar {
    public WfLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
