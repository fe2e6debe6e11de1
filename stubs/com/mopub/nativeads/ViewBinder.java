/*
 * Records a layout and its bound view ids for the stub renderers.
 */
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a MoPub static native ad's view binder: the layout and the ids of its bound views. */
public class ViewBinder {
    final int layoutId;
    final List<Integer> ids;

    private ViewBinder(int layoutId, List<Integer> ids) {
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
         * Ids lose their role here, unlike MoPub's named fields.
         */
        private Builder bind(int id) {
            ids.add(id);
            return this;
        }

        public Builder titleId(int id) { return bind(id); }
        public Builder textId(int id) { return bind(id); }
        public Builder mainImageId(int id) { return bind(id); }
        public Builder iconImageId(int id) { return bind(id); }
        public Builder callToActionId(int id) { return bind(id); }
        public Builder privacyInformationIconImageId(int id) { return bind(id); }

        public ViewBinder build() {
            return new ViewBinder(layoutId, ids);
        }
    }
}
