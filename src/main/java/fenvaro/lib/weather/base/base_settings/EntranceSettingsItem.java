/*
 * A clickable ConstraintLayout row that shows a title and a value text. Every constructor runs
 * init, which takes the host activity from the context, sets a default ripple background, inflates
 * the row layout, moves its children into this view and finds the two text views. Subclasses fill
 * the texts through the setText overloads.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.util.ArrayList;
import java.util.List;

import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.DrawableIds;

public class EntranceSettingsItem extends ConstraintLayout {

    public WeatherActivityBase mActivity;

    public AppCompatTextView mTvTitle;

    public AppCompatTextView mTvValue;

    public EntranceSettingsItem(@NonNull Context context) {
        super(context);
        init();
    }

    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The context must be a WeatherActivityBase, otherwise the cast throws.
        mActivity = (WeatherActivityBase) getContext();
        // A background set from XML attributes is kept. The ripple is applied only when none is
        // set.
        if (getBackground() == null) {
            setBackgroundResource(DrawableIds.bg_ripple_square_white);
        }
        // move the inflated children into this layout
        ConstraintLayout cl = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(LayoutIds._base_view_settings_entrance, null);
        // The children are collected before any removal, because removing them inside the loop
        // would shift the indices.
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < cl.getChildCount(); i++) {
            viewList.add(cl.getChildAt(i));
        }
        // Each child must be detached from the inflated layout before it can be attached here.
        // attachViewToParent keeps each child's inflated layout params.
        cl.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            attachViewToParent(view, i, view.getLayoutParams());
        }
        //装载控件
        mTvTitle = this.findViewById(ResourceIds.base_settings_tv_title);
        // The lookups run only after the children are moved into this view; before that,
        // findViewById would not find them here.
        mTvValue = this.findViewById(ResourceIds.base_settings_tv_value);
    }

    public void setText(String title, String value) {
        mTvTitle.setText(title);
        mTvValue.setText(value);
    }

    public void setText(int title, String value) {
        mTvTitle.setText(title);
        mTvValue.setText(value);
    }

    /**
     * With int arguments, both the title and the value are treated as string resource ids.
     */
    public void setText(int title, int value) {
        mTvTitle.setText(title);
        mTvValue.setText(value);
    }

}
