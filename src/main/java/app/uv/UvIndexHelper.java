/*
 * Finds the UV bar and level text in a card view once, and maps a UV index to the text of its
 * level.
 */
package app.uv;

import android.content.Context;
import android.view.View;

import app.res.ResourceIds;
import app.res.StringResources;

/**
 * The UV bar and its level text inside a UV card, and the names of the UV levels.
 */
public final class UvIndexHelper {
    public final Context context;
    public final Binding binding;

    /**
     * The views are found once, when the helper is created.
     */
    public UvIndexHelper(Context context, View root) {
        this.context = context;
        this.binding = new Binding(root);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /** The level of a UV index on the WHO scale: low to 2, moderate to 5, high to 7, very high to 10. */
    public String getLevelName(int index) {
        // Negative indexes also give low. The tests run in order, so 6 passes the first two and
        // gives high, and 11 passes all four and gives extreme.
        if (index <= 2) {
            return getString(StringResources.w_UV_Low);
        } else if (index <= 5) {
            return getString(StringResources.w_UV_Moderate);
        } else if (index <= 7) {
            return getString(StringResources.w_UV_High);
        } else if (index <= 10) {
            return getString(StringResources.w_UV_VeryHigh);
        }
        return getString(StringResources.w_UV_Extreme);
    }

    public static final class Binding {
        public final View root;
        public final View uvBar;
        public final View levelText;

        /**
         * Each field is null when the root holds no view with that id.
         */
        public Binding(View root) {
            this.root = root;
            this.uvBar = root.findViewById(ResourceIds.base_uv_index_UvIndexBarView);
            this.levelText = root.findViewById(ResourceIds.base_uv_index_tv_des);
        }
    }
}
