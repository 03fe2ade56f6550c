package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

/**
 * One binding type for two layouts: the scene frame (kind 1: banner, navigation-bar and
 * status-bar spacers, scene container, toolbar) and the JMA report card (kind 6: progress bar and
 * four rows), and the settings dialogs' second scene (kind 2: message, confirm and back buttons).
 */
public final class ForecastBinding implements ViewBinding {
    public final int kind;
    public final View root;
    // kind 1
    public Object bannerAdsLayout;
    public Object navigationBarView;
    public Object statusBarView;
    public Object container;
    public Object toolbar;
    // kind 6
    public Object progressBar;
    public Object item0;
    public Object item1;
    public Object item2;
    public Object item3;
    // kind 2
    public Object messageView;
    public Object allowButton;
    public Object cancelButton;

    public ForecastBinding(View root, Object a, Object b, Object c, Object d, Object e, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 1) {
            bannerAdsLayout = a;
            navigationBarView = b;
            statusBarView = c;
            container = d;
            toolbar = e;
        } else if (kind == 6) {
            progressBar = a;
            item0 = b;
            item1 = c;
            item2 = d;
            item3 = e;
        } else if (kind == 2) {
            messageView = a;
            allowButton = b;
            cancelButton = c;
        }
    }

    /** Inflates the settings dialogs' second scene, _base_view_settings_subscribe. */
    public static ForecastBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout._base_view_settings_subscribe, parent, false);
        int[] ids = {R.id.base_dialog_watch_video_msg_tv_msg, R.id.base_dialog_watch_video_msg_btn_yes,
                R.id.base_dialog_watch_video_msg_btn_no};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ForecastBinding(view, views[0], views[1], views[2], null, null, 2);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
