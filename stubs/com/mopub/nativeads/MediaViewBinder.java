package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a MoPub video native ad's view binder: the layout and the ids of its bound views. */
public class MediaViewBinder {
    final int layoutId;
    final List<Integer> ids;

    private MediaViewBinder(int layoutId, List<Integer> ids) {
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
         * Every id joins one list in call order, unlike MoPub's MediaViewBinder, which stores each
         * id in its own field, where a repeated call replaces it.
         */
        private Builder bind(int id) {
            ids.add(id);
            return this;
        }

        public Builder titleId(int id) { return bind(id); }
        public Builder textId(int id) { return bind(id); }
        public Builder mediaLayoutId(int id) { return bind(id); }
        public Builder iconImageId(int id) { return bind(id); }
        public Builder callToActionId(int id) { return bind(id); }
        public Builder privacyInformationIconImageId(int id) { return bind(id); }

        public MediaViewBinder build() {
            return new MediaViewBinder(layoutId, ids);
        }
    }
}
