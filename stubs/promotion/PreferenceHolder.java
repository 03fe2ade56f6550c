package promotion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adsinit.ReadyCallback;
import app.promotion.BadgeListener;
import gift.GiftItem;
import net.fenvaro.android.xmlparser.update.UpdateManager;

/**
 * Stand-in for the maker's promotion SDK state: the list of the maker's other apps (fetched from
 * its server, which can't be reached: it stays empty), the rate and exit-dialog flags kept in the
 * default preferences, and the purchase state, which answers unpaid (ads not removed, no
 * subscription). Ads are ready at once, since the ad stand-in loads none.
 */
public final class PreferenceHolder {
    public static SharedPreferences preferences;
    public static boolean initialized, updateChecked, consentRequested, running;
    public static int initMode, appOpenTimes, startDialogTimes, playIconIndex, exitDialogShowedCount;
    public static String countryPath, appListPath, iconDir, flashImageDir;
    public static ArrayList loadedApps, loadedPromotions, loadedIcons;
    public static int loadedCount;
    public static UpdateManager updateManager;
    public static ArrayList<StoreEntry> storeList = new ArrayList<>();
    public static int storeIndex;
    public static ArrayList promotions = new ArrayList();
    /** The promoted apps shown as menu icons (none here), the next one to show, and the refresh count. */
    public static ArrayList<GiftItem> giftItems = new ArrayList<>();
    public static int giftIndex, refreshCount;

    private static SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static boolean isAdsRemoved(Context context) {
        return false;
    }

    public static boolean isSubscribed(Context context) {
        return false;
    }

    /** Whether the user has rated the app. */
    public static boolean getRateFlag(Context context) {
        return prefs(context).getBoolean("RATE_FLAG", false);
    }

    /** Whether the exit dialog's ad was shown already. */
    public static boolean getAdFlag(Context context) {
        return prefs(context).getBoolean("AD_FLAG", false);
    }

    public static void initAds(Activity activity) {
    }

    public static void loadAds(Activity activity, ReadyCallback listener) {
        listener.onInitialized();
    }

    public static void requestAppList(Application application, String filesDir, BadgeListener listener) {
        running = false;
    }

    public static void showStartDialog(Activity activity) {
    }

    public static void bindGiftItem(int slot, Activity activity, View root, ImageView icon, TextView title, GiftItem item) {
        root.setVisibility(View.VISIBLE);
        title.setText(item.title);
    }

    public static void setPromotions(ArrayList list) {
        promotions = list == null ? new ArrayList() : list;
    }

    public static int getPromotionCount() {
        return promotions.size();
    }
}
