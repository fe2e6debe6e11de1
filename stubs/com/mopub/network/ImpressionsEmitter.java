package com.mopub.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the MoPub SDK's impression emitter: the stand-in ads send each impression to every listener. */
public class ImpressionsEmitter {
    private static final List<ImpressionListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }

    public static void send(String adUnitId, ImpressionData impressionData) {
        for (ImpressionListener listener : listeners) {
            listener.onImpression(adUnitId, impressionData);
        }
    }
}
