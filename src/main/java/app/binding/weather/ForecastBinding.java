package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

/**
 * Binding of the settings dialogs' second scene (_base_view_settings_subscribe): a message, a
 * confirm button and a back button.
 */
public final class ForecastBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View messageView;
    public final View allowButton;
    public final View cancelButton;

    public ForecastBinding(ConstraintLayout root, View messageView, View allowButton, View cancelButton) {
        this.root = root;
        this.messageView = messageView;
        this.allowButton = allowButton;
        this.cancelButton = cancelButton;
    }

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
        return new ForecastBinding((ConstraintLayout) view, views[0], views[1], views[2]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
