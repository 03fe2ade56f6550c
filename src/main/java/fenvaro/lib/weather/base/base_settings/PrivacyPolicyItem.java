/*
 * A settings row with a fixed title and no value text that opens the privacy policy through
 * IntentUtils.intentToP when tapped.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fenvaro.app.weather.IntentUtils;

public class PrivacyPolicyItem extends EntranceSettingsItem {
    public PrivacyPolicyItem(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by every constructor, so each way of creating the row gets the same title and click
     * handler.
     */
    private void init() {
        setText("隐私政策", (String) null);
        setOnClickListener(new PolicyClickListener());
    }

    /**
     * Inner rather than static, so it can pass the enclosing item's mActivity to IntentUtils.
     */
    public class PolicyClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            IntentUtils.intentToP(mActivity);
        }
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrivacyPolicyItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
