/*
 * Inflates the alert page, attaches it to the parent and resolves every child into a field. If any
 * child is missing it throws NullPointerException carrying that resource's name. The layout root
 * must be a _HelperRootView; it is kept as header and returned by getRoot. Only inflate fills the
 * other fields, so a binding made with the constructor alone has them all null.
 */
package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import views.ViewFinder;

/** The alert page: alert list, alert detail texts and the earthquake detail panel. */
public final class AlertBinding implements ViewBinding {
    public final _HelperRootView header;
    public AppCompatTextView titleText;
    public AppCompatTextView emptyText;
    public AppCompatTextView descLabel;
    public AppCompatTextView descText;
    public AppCompatTextView startLabel;
    public AppCompatTextView startText;
    public AppCompatTextView endLabel;
    public AppCompatTextView endText;
    public AppCompatTextView infoLabel;
    public AppCompatTextView infoText;
    public AppCompatTextView extraLabel;
    public AppCompatTextView extraText;
    public AppCompatTextView noteLabel;
    public AppCompatTextView noteText;
    public RecyclerView alertList;
    public View mainPanel;
    public View alertPanel;
    public FrameLayout quakePanel;
    public NestedScrollView scrollView;

    public AlertBinding(_HelperRootView header) {
        this.header = header;
    }

    /** Inflates the page into parent and looks up every view; a missing one fails at once. */
    public static AlertBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent gives the root its layout params without attaching it, so addView
        // attaches it exactly once. Inflating with attach set to true would return the parent
        // instead, and the cast below would fail.
        View root = inflater.inflate(R.layout._base_view_alert_page, parent, false);
        parent.addView(root);
        // A layout root of any other type throws ClassCastException here.
        AlertBinding b = new AlertBinding((_HelperRootView) root);
        // The field names differ from the ids: summary maps to desc, area to info, source to extra
        // and text to note, while start and end keep their names.
        b.titleText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_title);
        b.emptyText = (AppCompatTextView) find(root, R.id.base_alert_tv_no_data);
        b.descLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_summary);
        b.descText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_summary);
        b.startLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_start);
        b.startText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_start);
        b.endLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_end);
        b.endText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_end);
        b.infoLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_area);
        b.infoText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_area);
        b.extraLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_source);
        b.extraText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_source);
        b.noteLabel = (AppCompatTextView) find(root, R.id.base_alert_details_tv_key_text);
        b.noteText = (AppCompatTextView) find(root, R.id.base_alert_details_tv_value_text);
        b.alertList = (RecyclerView) find(root, R.id.base_alert_RecyclerView);
        b.mainPanel = (View) find(root, R.id.base_alert_div_details);
        b.alertPanel = (View) find(root, R.id.base_alert_div_details_alert);
        // Three panels: the details area, the alert details and the earthquake frame that holds
        // the quake view.
        b.quakePanel = (FrameLayout) find(root, R.id.base_alert_div_details_earthquake);
        b.scrollView = (NestedScrollView) find(root, R.id.base_alert_details_tv_value_text_NestedScrollView);
        return b;
    }

    /**
     * Finds by ViewFinder.findChildViewById; for a null result, getResourceName turns the id into
     * its full resource name for the message.
     */
    private static View find(View root, int id) {
        View view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return header;
    }
}
