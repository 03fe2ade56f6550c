/*
 * Gives the loading layout's view ids under names of their own, equal to the app's R ids.
 */
package app.res2;

import cn.qhonor.ntdqzbthz.R;

/** View ids of the loading layouts, the app's R ids. */
public final class LoadingResIds {
    public static final int _base_fg_loading_ProgressBar = R.id._base_fg_loading_ProgressBar;
    public static final int _base_fg_loading_tv_debug = R.id._base_fg_loading_tv_debug;
}
