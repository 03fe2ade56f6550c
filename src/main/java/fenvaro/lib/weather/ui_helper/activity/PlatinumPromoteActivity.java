/*
 * The starting intent configures everything shown: drawable ids, an icon aspect ratio, a
 * light-background flag and the package name of the promoted app. Each drawable extra is optional,
 * and setImage and setBackground leave whatever the layout set when it is absent. One button
 * closes the page; the other opens the store listing, falling back to the web listing.
 */
package fenvaro.lib.weather.ui_helper.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

/**
 * Page that presents the paid Platinum edition, a separate app: its art comes from the extras the
 * caller puts in, and the purchase button opens that app's store page.
 */
public class PlatinumPromoteActivity extends AppCompatActivity {
    /** What a missing drawable extra reads as: no drawable. */
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._base_activity_platinum_promote);
        Intent intent = getIntent();
        // Read once here and captured by the purchase click listener below.
        final String pkgName = intent.getStringExtra("platinumPkgName");

        setBackground(R.id.base_platinum_root, intent.getIntExtra("bgId", DEFAULT_VALUE));
        setImage(R.id.base_platinum_fg, intent.getIntExtra("fgId", DEFAULT_VALUE));
        setImage(R.id.base_platinum_iv_platinum_icon, intent.getIntExtra("platinumIcon", DEFAULT_VALUE));
        setImage(R.id.base_platinum_btn_back, intent.getIntExtra("backIcon", DEFAULT_VALUE));
        setBackground(R.id.base_platinum_btn_back, intent.getIntExtra("backBg", DEFAULT_VALUE));
        setBackground(R.id.base_platinum_btn_goto_play_store, intent.getIntExtra("purchaseBg", DEFAULT_VALUE));
        // The string goes to ConstraintLayout's dimensionRatio as given, such as "1:1" or
        // "H,16:9". It takes effect only on a side the layout leaves to match constraints.
        String ratio = intent.getStringExtra("platinumIconRatio");
        if (ratio != null) {
            ImageView icon = findViewById(R.id.base_platinum_iv_platinum_icon);
            // The params are set again after the change so the view asks for a new layout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            params.dimensionRatio = ratio;
            icon.setLayoutParams(params);
        }
        // A light background takes dark text, a dark one white text.
        int textColor = intent.getBooleanExtra("bgLight", false) ? 0xFF212121 : 0xFFFFFFFF;
        // Only these three texts are recoloured; the buttons keep the colours from their layout.
        for (int id : new int[]{R.id.base_platinum_tv_platinum, R.id.base_platinum_tv_platinum_explanation,
                R.id.base_platinum_tv_ad_explanation}) {
            ((TextView) findViewById(id)).setTextColor(textColor);
        }

        findViewById(R.id.base_platinum_btn_back).setOnClickListener(v -> finish());
        // The market scheme opens the store app; when no activity handles it, the web listing
        // opens instead.
        findViewById(R.id.base_platinum_btn_goto_play_store).setOnClickListener(v -> {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            try {
                startActivity(store);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
            }
        });
    }

    /**
     * Treats 0 as absent because getIntExtra returns DEFAULT_VALUE for a missing key, and 0 is
     * never a valid resource id.
     */
    private void setImage(int viewId, int drawableId) {
        if (drawableId != DEFAULT_VALUE) {
            ((ImageView) findViewById(viewId)).setImageResource(drawableId);
        }
    }

    /**
     * Same rule as setImage, applied to view backgrounds; it serves both the root and the buttons.
     */
    private void setBackground(int viewId, int drawableId) {
        if (drawableId != DEFAULT_VALUE) {
            findViewById(viewId).setBackgroundResource(drawableId);
        }
    }
}
