package fenvaro.lib.weather.ui_helper.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

/**
 * The page that presents the Platinum edition, a separate app: its art and a purchase button
 * that opens the edition's store page. The art, the edition's package and the back button's look
 * come from the extras of whoever opens it.
 */
public class PlatinumPromoteActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platinum_promote);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final String platinumPkgName = extras.getString("platinumPkgName");

        View root = findViewById(R.id.platinum_promote_root);
        setBackground(root, extras.getInt("bgId", DEFAULT_VALUE));
        setImage(R.id.platinum_promote_iv_fg, extras.getInt("fgId", DEFAULT_VALUE));
        ImageView icon = setImage(R.id.platinum_promote_iv_icon, extras.getInt("platinumIcon", DEFAULT_VALUE));
        String ratio = extras.getString("platinumIconRatio");
        if (ratio != null) {
            ((ConstraintLayout.LayoutParams) icon.getLayoutParams()).dimensionRatio = ratio;
        }
        ImageView back = setImage(R.id.platinum_promote_iv_back, extras.getInt("backIcon", DEFAULT_VALUE));
        setBackground(back, extras.getInt("backBg", DEFAULT_VALUE));
        back.setOnClickListener(v -> finish());

        View purchase = findViewById(R.id.platinum_promote_btn_purchase);
        setBackground(purchase, extras.getInt("purchaseBg", DEFAULT_VALUE));
        purchase.setOnClickListener(v -> {
            if (platinumPkgName == null) {
                return;
            }
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + platinumPkgName));
            try {
                startActivity(market);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + platinumPkgName)));
            }
        });
    }

    private ImageView setImage(int id, int drawableRes) {
        ImageView view = findViewById(id);
        if (drawableRes != DEFAULT_VALUE) {
            view.setImageResource(drawableRes);
        }
        return view;
    }

    private static void setBackground(View view, int drawableRes) {
        if (drawableRes != DEFAULT_VALUE) {
            view.setBackgroundResource(drawableRes);
        }
    }
}
