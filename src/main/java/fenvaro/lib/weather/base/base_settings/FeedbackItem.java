/*
 * An entrance row with a fixed literal title and an empty value text. A click passes the host
 * activity to IntentUtils.intentToT.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import fenvaro.app.weather.IntentUtils;

public class FeedbackItem extends EntranceSettingsItem {
    public FeedbackItem(@NonNull Context context) {
        super(context);
        // The super constructor has already run EntranceSettingsItem's private init, so the text
        // views exist here. The two private init methods do not override each other, so both run.
        init();
    }

    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FeedbackItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing null clears the value text.
        setText("用户协议", null);
        setOnClickListener(new FeedbackItemClickListener());
    }

    public class FeedbackItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // mActivity is the activity captured by the parent's init.
            IntentUtils.intentToT(mActivity);
        }
    }
}
