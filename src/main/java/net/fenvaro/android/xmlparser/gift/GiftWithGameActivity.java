/*
 * Lists the packages from PreferenceHolder.storeList, one inflated row per package, and opens the
 * store page of the package tapped.
 */
package net.fenvaro.android.xmlparser.gift;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.qhonor.ntdqzbthz.R;
import promotion.PreferenceHolder;
import promotion.StoreEntry;

/**
 * "More apps": the maker's other apps that the promotion state lists, one row each, a tap opening
 * the app's store page. With no list it says there is nothing to show.
 */
public class GiftWithGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_with_game);
        findViewById(R.id.gift_iv_back).setOnClickListener(v -> finish());
        LinearLayout list = findViewById(R.id.gift_layout);
        // The list is read once, in onCreate; later changes to storeList don't show until the
        // activity is created again.
        for (final StoreEntry entry : PreferenceHolder.storeList) {
            // Inflated against list for its layout params but not attached, so it is added by hand
            // below; the root of item_gift_list must be a TextView or the cast throws.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_gift_list, list, false);
            row.setText(entry.packageName);
            row.setOnClickListener(v -> openStore(entry.packageName));
            list.addView(row);
        }
        findViewById(R.id.gift_tv_empty).setVisibility(PreferenceHolder.storeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openStore(String packageName) {
        try {
            // The market scheme opens the store app when one can handle it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // With no store app, falls back to the store's web page in whatever app handles https.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
