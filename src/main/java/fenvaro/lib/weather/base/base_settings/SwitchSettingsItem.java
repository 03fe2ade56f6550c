/*
 * Base for settings rows with a switch. It inflates the shared switch layout into itself and asks
 * the subclass for the stored state. It then lets the subclass write each change and redraw the
 * title and value. Toggles, whether made on the row or on the switch, are debounced by 500 ms, so
 * only the state the switch holds when the delay ends is applied.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

public abstract class SwitchSettingsItem extends ConstraintLayout {
    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvValue;
    public SwitchCompat mSwitch;
    /**
     * Reads the switch when it runs instead of capturing the toggled value, so on, off, on within
     * the delay gives a single apply with true.
     */
    private final Runnable onSwitchCheckedChangedRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean isChecked = mSwitch.isChecked();
            onApplySettings(isChecked);
            onLoadSettingsInfo(mTvTitle, mTvValue, isChecked);
        }
    };

    public SwitchSettingsItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Keeps a background set from XML and uses the ripple drawable only when none is set.
        if (getBackground() == null) {
            setBackgroundResource(DrawableIds.bg_ripple_square_white);
        }
        // Move the children of the inflated layout into this view
        ViewGroup core = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_settings_switch, null);
        // Children are first copied to a list because removing them shifts indices. The inflated
        // layout must also release them, since a view that has a parent cannot be added to
        // another.
        ArrayList<View> cacheViews = new ArrayList<>();
        for (int i = 0; i < core.getChildCount(); i++) {
            cacheViews.add(core.getChildAt(i));
        }
        core.removeAllViews();
        for (int i = 0; i < cacheViews.size(); i++) {
            addView(cacheViews.get(i));
        }

        mTvTitle = findViewById(ResourceIds.base_settings_tv_title);
        mTvValue = findViewById(ResourceIds.base_settings_tv_value);
        mSwitch = findViewById(ResourceIds.base_settings_Switch);
        // These subclass hooks run inside the constructor, before subclass fields are initialised,
        // so implementations must not depend on them.
        boolean checked = getCurrentSettings();
        // The state is set before the change listener is attached, so loading it does not trigger
        // onApplySettings.
        mSwitch.setChecked(checked);
        onLoadSettingsInfo(mTvTitle, mTvValue, checked);

        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping anywhere on the row toggles the switch, which goes through the same
                // debounced path.
                mSwitch.toggle();
            }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchCheckedChanged();
            }
        });
    }

    public abstract boolean getCurrentSettings();

    public abstract void onApplySettings(boolean newValue);

    /**
     * 更新UI内容时触发。
     */
    public abstract void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, boolean checked);


    private void onSwitchCheckedChanged() {
        // Removing the pending runnable restarts the 500 ms delay on each change.
        removeCallbacks(onSwitchCheckedChangedRunnable);
        postDelayed(onSwitchCheckedChangedRunnable, 500);
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
