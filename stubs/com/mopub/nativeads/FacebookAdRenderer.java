package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MoPub's renderer of Facebook native ads. */
public class FacebookAdRenderer implements MoPubAdRenderer {
    private final FacebookViewBinder binder;

    public FacebookAdRenderer(FacebookViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return MoPubAdRenderer.inflate(context, parent, binder.layoutId, binder.ids);
    }

    public static class FacebookViewBinder {
        final int layoutId;
        final List<Integer> ids;

        private FacebookViewBinder(int layoutId, List<Integer> ids) {
            this.layoutId = layoutId;
            this.ids = ids;
        }

        public static class Builder {
            private final int layoutId;
            private final List<Integer> ids = new ArrayList<>();

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            /**
             * Every id goes into one list in call order, whatever its role, unlike MoPub's binder,
             * which keeps each id in its own field, so here a repeated setter adds a second entry.
             */
            private Builder bind(int id) {
                ids.add(id);
                return this;
            }

            public Builder titleId(int id) { return bind(id); }
            public Builder textId(int id) { return bind(id); }
            public Builder mediaViewId(int id) { return bind(id); }
            public Builder adIconViewId(int id) { return bind(id); }
            public Builder callToActionId(int id) { return bind(id); }
            public Builder adChoicesRelativeLayoutId(int id) { return bind(id); }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(layoutId, ids);
            }
        }
    }
}
