/*
 * Shows either the privacy policy or the terms of use as plain scrolling text. The boolean extra
 * "terms" picks the title and the text, and start, launch and startTerms open the page.
 */
package net.fenvaro.android.xmlparser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.qhonor.ntdqzbthz.R;

/** Shows the privacy policy, from the consent panel's link and the launch screen. */
public class PrivacyActivity extends AppCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    /**
     * Same as start.
     */
    public static void launch(Context context) {
        start(context);
    }

    /** The same page with the terms of use. */
    public static void startTerms(Context context) {
        // onCreate reads this extra back; without it, the page shows the privacy policy.
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("terms", true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean terms = getIntent().getBooleanExtra("terms", false);
        setTitle(terms ? R.string.fenvaro_terms_of_use : R.string.fenvaro_setting_privacypolicy_title);
        TextView text = new TextView(this);
        // 16dp converted to pixels: at density 2.0 that gives 32, and the int cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(terms ? R.string.terms_of_use_text : R.string.privacy_policy_text);
        // The text sits in a ScrollView so long text can scroll; a ScrollView holds only one
        // child.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
