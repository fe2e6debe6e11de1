package com.google.android.gms.tasks;

/** Stand-in for Google Play services' task cancel listener. */
public interface OnCanceledListener {
    void onCanceled();
}
