/*
 * Fills an inflated widget view tree with weather data and converts parts of it into framework
 * RemoteViews for an app widget. bindWeatherData writes text and bitmaps into the local views.
 * layoutWidget sizes the tree and trims forecast rows to what fits, and captureBitmap draws the
 * tree into a bitmap. addWidgetButtons and addClockViews add RemoteViews children at offsets read
 * from the laid-out local views and scaled by a ratio, so they give useful positions only after
 * the tree has been measured and laid out. Clock anchors are made INVISIBLE so they keep their
 * space under live TextClock overlays, and static debug fields hold a cycling weather code guarded
 * by a lock on WeatherIcons.class.
 */
package app.weather3;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.weather.WeatherAlert;
import app.weather.WeatherDetail;
import app.assets.AssetLoader;
import compat.ServicePendingIntents;
import fenvaro.lib.weather.remote_view.services.WeatherWidgetService;
import fenvaro.lib.weather.remote_view.ui.cos_view._RemoteClockAnchorView;
import app.util2.FormatUtils;
import views.ViewFinder;
import app.widget2.RemoteWeatherData;
import intents.IntentFactory;
import ui.prefs.UiPrefs;
import cn.qhonor.ntdqzbthz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import static app.widget.WidgetMigrator.appContext;
import static app.widget.WidgetMigrator.ready;
import static app.widget.WidgetMigrator.lock;
import static app.widget.WidgetMigrator.lastKey;

/**
 * Converts a widget's view tree into framework RemoteViews and binds weather content to it.
 */
public final class RemoteWeatherViews {

    /** Lays out the view at its current size and draws it into a bitmap. */
    public static Bitmap captureBitmap(View root) {
        // Both sizes are clamped to at least 1 px because Bitmap.createBitmap rejects a zero width
        // or height. After the exact measure and layout, getWidth and getHeight below return these
        // clamped sizes, so a 0x120 view is drawn into a 1x120 bitmap.
        measureAndLayout(root, Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing goes straight onto the bitmap's canvas, so child views set INVISIBLE or GONE
        // beforehand are left out of the picture.
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds the location, refresh and theme buttons to the widget. */
    public static void addWidgetButtons(int appWidgetId, View dataRoot, RemoteViews widgetRvs, float ratio, String key, boolean isHideConfig) {
        // Each addImageButton call appends a child, so clearing the container first keeps repeated
        // calls on the same RemoteViews from stacking duplicate buttons.
        widgetRvs.removeAllViews(R.id.wrv_remote_div_func);
        // The container mirrors the local tree's layout direction so its children line up with the
        // start-side paddings computed for each button.
        widgetRvs.setInt(R.id.wrv_remote_div_func, "setLayoutDirection", dataRoot.getLayoutDirection());
        boolean isRTL = dataRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Define PendingIntent for the change location button
        Intent clickIntentFirst = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION");
        // The explicit class targets the widget service, and the widget id extra records which
        // widget this button belongs to.
        clickIntentFirst.setClass(appContext, WeatherWidgetService.class);
        clickIntentFirst.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // These activity intents are fetched on every call but are used for the location button
        // only when isHideConfig is true.
        Intent[] clickIntentFirstArr = lock.getLocationIntents();

        // Define PendingIntent for the refresh button
        Intent clickIntentSecond = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        clickIntentSecond.setClass(appContext, WeatherWidgetService.class);
        clickIntentSecond.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // getAppWidgetInfo returns null when the id is not bound to a provider. In that case the
        // theme button falls back to the intents from lock.getSettingsIntents instead of the
        // provider's configure component.
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(appContext).getAppWidgetInfo(appWidgetId);
        Intent[] clickIntentThirdArr;

        if (appWidgetInfo == null) {
            clickIntentThirdArr = lock.getSettingsIntents();
        } else {
            ComponentName cn = appWidgetInfo.configure;
            // The configure component gets the widget id extra so the launched activity receives
            // the id of the widget being configured.
            Intent clickIntentThird = new Intent();
            clickIntentThird.setComponent(cn);
            clickIntentThird.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            clickIntentThirdArr = new Intent[]{clickIntentThird};
        }

        // Each button has its own request-code base (location 400000, refresh 300000, theme
        // 500000) plus the widget id, so widget 12 uses 400012, 300012 and 500012. This keeps
        // PendingIntents distinct per button and widget, and FLAG_UPDATE_CURRENT refreshes only
        // the matching one. From API 26, service starts go through
        // ServicePendingIntents.getForegroundService because background service starts are
        // restricted there.
        PendingIntent pendingIntentFirst = isHideConfig
                ? PendingIntent.getActivities(appContext, 400000 + appWidgetId, clickIntentFirstArr, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : Build.VERSION.SDK_INT >= 26
                    ? ServicePendingIntents.getForegroundService(appContext, 400000 + appWidgetId, clickIntentFirst)
                    : PendingIntent.getService(appContext, 400000 + appWidgetId, clickIntentFirst, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingIntentSecond = Build.VERSION.SDK_INT >= 26
                ? ServicePendingIntents.getForegroundService(appContext, 300000 + appWidgetId, clickIntentSecond)
                : PendingIntent.getService(appContext, 300000 + appWidgetId, clickIntentSecond, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingIntentThird = PendingIntent.getActivities(appContext, appWidgetId + 500000, clickIntentThirdArr, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // These local views supply only size, padding and position. Any of them may be null, which
        // addImageButton treats as no button.
        AppCompatImageView locationView = dataRoot.findViewById(R.id.wrv_func_location);
        AppCompatImageView refreshView = dataRoot.findViewById(R.id.wrv_func_refresh);
        AppCompatImageView themeView = dataRoot.findViewById(R.id.wrv_func_theme);

        // Buttons are appended to the func container in this order, location, refresh, theme. The
        // byte counts that addImageButton returns are dropped here.
        addImageButton(widgetRvs, locationView, "function/wrv_func_location", key, pendingIntentFirst, ratio, isRTL);
        addImageButton(widgetRvs, refreshView, "function/wrv_func_refresh", key, pendingIntentSecond, ratio, isRTL);
        addImageButton(widgetRvs, themeView, "function/wrv_func_theme", key, pendingIntentThird, ratio, isRTL);
    }

    /**
     * Appends one clickable image to the wrv_remote_div_func container, placed at the local view's
     * offset in the tree and scaled by ratio. It returns the source bitmap's allocation size in
     * bytes, or 0 when nothing is added.
     */
    public static int addImageButton(RemoteViews widgetRv, AppCompatImageView imgView, String assetPath, String key, PendingIntent pendingIntent, float ratio, boolean isRTL) {
        // Skips a null view, a view with a GONE ancestor, or a view with zero area. The area
        // product is taken in float so large sizes cannot overflow int.
        if (imgView == null || isHidden(imgView) || (float) imgView.getWidth() * imgView.getHeight() <= 0)
            return 0;
        Bitmap bm = AssetLoader.loadBitmap(assetPath, key);
        // A missing asset also adds no button and counts 0 bytes.
        if (bm == null) return 0;
        // The count is for the unscaled asset bitmap, not for the scaled copy sent to the widget.
        int memRtn = bm.getAllocationByteCount();
        RemoteViews rv = new RemoteViews(appContext.getPackageName(), R.layout.widget_remote_image_button);
        // The local view's own padding, scaled by ratio, becomes the button's inner padding.
        rv.setViewPadding(R.id.wrv_remote_image_button, (int) (imgView.getPaddingLeft() * ratio), (int) (imgView.getPaddingTop() * ratio), (int) (imgView.getPaddingRight() * ratio), (int) (imgView.getPaddingBottom() * ratio));//设置一下控件的内边距
        int paddingTop = verticalOffset(imgView);
        int paddingStart = horizontalOffset(imgView,isRTL);
        // The outer wrapper's padding places the button: top padding always, start padding on the
        // left for LTR and on the right for RTL. A view 40 px from the start and 10 px down, at
        // ratio 1.5, gets 60 and 15.
        rv.setViewPadding(R.id.wrv_remote_Padding, isRTL ? 0 :(int) (paddingStart * ratio), (int) (paddingTop * ratio), isRTL ? (int) (paddingStart * ratio) : 0, 0);//设置一下paddin外边框
        // Content size excludes padding because padding is applied separately above. A 48 px view
        // with 6 px padding on each side gives 36 px, which becomes 54 px at ratio 1.5.
        int width = imgView.getWidth() - imgView.getPaddingLeft() - imgView.getPaddingRight();
        int height = imgView.getHeight() - imgView.getPaddingTop() - imgView.getPaddingBottom();
        int widthR = (int) (width * ratio);
        int heightR = (int) (height * ratio);
        // When the scaled content size truncates to zero, no bitmap is set, but the button is
        // still added with its click intent.
        if (widthR > 0 && heightR > 0)
            rv.setImageViewBitmap(R.id.wrv_remote_image_button, Bitmap.createScaledBitmap(bm, widthR, heightR, true));
        rv.setOnClickPendingIntent(R.id.wrv_remote_image_button, pendingIntent);
        widgetRv.addView(R.id.wrv_remote_div_func, rv);
        return memRtn;
    }


    //CoustomTimeView
    public static void addClockViews(View dataRoot, RemoteViews widgetRvs, float ratio, TimeZone timeZone) {
        // Clearing the container first keeps repeated calls from stacking duplicate clocks.
        widgetRvs.removeAllViews(R.id.wrv_remote_div_TextClock);
        widgetRvs.setInt(R.id.wrv_remote_div_TextClock, "setLayoutDirection", dataRoot.getLayoutDirection());
        // Eighteen anchors in six groups of three: hour, minute, hour:minute, short date, date
        // with full weekday, and date with short weekday.
        int[] texts = new int[]{
                R.id.wrv_main_text_clock_HH_0, R.id.wrv_main_text_clock_HH_1, R.id.wrv_main_text_clock_HH_2,
                R.id.wrv_main_text_clock_MM_0, R.id.wrv_main_text_clock_MM_1, R.id.wrv_main_text_clock_MM_2,
                R.id.wrv_main_text_clock_HHMM_0, R.id.wrv_main_text_clock_HHMM_1, R.id.wrv_main_text_clock_HHMM_2,
                R.id.wrv_main_text_clock_MMDD_0, R.id.wrv_main_text_clock_MMDD_1, R.id.wrv_main_text_clock_MMDD_2,
                R.id.wrv_main_text_clock_MMDD_EEEE_0, R.id.wrv_main_text_clock_MMDD_EEEE_1, R.id.wrv_main_text_clock_MMDD_EEEE_2,
                R.id.wrv_main_text_clock_MMDD_EE_0, R.id.wrv_main_text_clock_MMDD_EE_1, R.id.wrv_main_text_clock_MMDD_EE_2
        };
        boolean isRTL = dataRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Read once, so every hour anchor in this pass uses the same 12/24-hour choice.
        boolean is24HourFormat = is24HourFormat();

        // The user's short date pattern from UiPrefs is the base for the three date groups.
        String format = UiPrefs.UnitPrefs.getShortDatePattern();
        for (int subviewId : texts) {
            _RemoteClockAnchorView textClock = dataRoot.findViewById(subviewId);
            // Anchors that are missing or have a GONE ancestor get no overlay.
            if (textClock == null || isHidden(textClock)) continue;
            // INVISIBLE, unlike GONE, keeps the anchor's space, so its offset stays valid while
            // its static text is no longer painted when the tree is drawn.
            textClock.setVisibility(View.INVISIBLE);//隐藏之前的控件的时间显示
            // Each anchor supplies its own layout through clockLayout. That layout is expected to
            // contain wrv_remote_TextClock and wrv_remote_Padding.
            RemoteViews clockRvs = new RemoteViews(appContext.getPackageName(), textClock.clockLayout);
            float textSize = textClock.getTextSize();
            // Text size is set in raw pixels scaled by ratio, so a 40 px local text shows at 60 px
            // with ratio 1.5.
            clockRvs.setTextViewTextSize(R.id.wrv_remote_TextClock, TypedValue.COMPLEX_UNIT_PX, textSize * ratio);
            //为时钟设置颜色
            clockRvs.setTextColor(R.id.wrv_remote_TextClock, textClock.getCurrentTextColor());
            // The clock follows the passed zone's id rather than the device's zone.
            clockRvs.setString(R.id.wrv_remote_TextClock, "setTimeZone", timeZone.getID());
            String timeZoneId=timeZone.getID();
            // Both the 12-hour and 24-hour formats get the same pattern, so TextClock shows the
            // app's choice from is24HourFormat whatever the system setting is. In 12-hour mode, hh
            // shows no AM/PM marker.
            if (subviewId == R.id.wrv_main_text_clock_HH_0
                    || subviewId == R.id.wrv_main_text_clock_HH_1
                    || subviewId == R.id.wrv_main_text_clock_HH_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", is24HourFormat ? "HH" : "hh");
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", is24HourFormat ? "HH" : "hh");
            } else if (subviewId == R.id.wrv_main_text_clock_MM_0
                    || subviewId == R.id.wrv_main_text_clock_MM_1
                    || subviewId == R.id.wrv_main_text_clock_MM_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", "mm");
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", "mm");
            } else if (subviewId == R.id.wrv_main_text_clock_HHMM_0
                    || subviewId == R.id.wrv_main_text_clock_HHMM_1
                    || subviewId == R.id.wrv_main_text_clock_HHMM_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", is24HourFormat ? "HH:mm" : "hh:mm");
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", is24HourFormat ? "HH:mm" : "hh:mm");
            } else if (subviewId == R.id.wrv_main_text_clock_MMDD_0
                    || subviewId == R.id.wrv_main_text_clock_MMDD_1
                    || subviewId == R.id.wrv_main_text_clock_MMDD_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", format);
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", format);
            } else if (subviewId == R.id.wrv_main_text_clock_MMDD_EEEE_0
                    || subviewId == R.id.wrv_main_text_clock_MMDD_EEEE_1
                    || subviewId == R.id.wrv_main_text_clock_MMDD_EEEE_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", format + " EEEE");
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", format + " EEEE");
            } else if (subviewId == R.id.wrv_main_text_clock_MMDD_EE_0
                    || subviewId == R.id.wrv_main_text_clock_MMDD_EE_1
                    || subviewId == R.id.wrv_main_text_clock_MMDD_EE_2) {
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat12Hour", format + " EE");
                clockRvs.setCharSequence(R.id.wrv_remote_TextClock, "setFormat24Hour", format + " EE");
            }
            // Offsets are measured in the local tree and then scaled, the same way as for the
            // image buttons.
            int paddingTop = verticalOffset(textClock);
            int paddingStart = horizontalOffset(textClock, isRTL);

            int paddingTopRatio = (int) (paddingTop * ratio);
            int paddingStartRatio = (int) (paddingStart * ratio);
            clockRvs.setViewPadding(R.id.wrv_remote_Padding, isRTL ? 0 : paddingStartRatio, paddingTopRatio,isRTL ?paddingStartRatio: 0, 0);//设置一下paddin外边框

            //设置点击事件
            Intent clickIntentFirst = new Intent("android.intent.action.SHOW_ALARMS");
            Intent[] clickIntentFirstArr = new Intent[]{clickIntentFirst};
            // Every clock tap uses request code 600000 with an identical intent, so all clocks
            // resolve to one shared PendingIntent.
            clockRvs.setOnClickPendingIntent(R.id.wrv_remote_TextClock, PendingIntent.getActivities(appContext, 600000, clickIntentFirstArr, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            widgetRvs.addView(R.id.wrv_remote_div_TextClock, clockRvs);
        }

        // Each time div that exists gets an empty clickable view over its area, so a tap anywhere
        // on it opens the alarms screen.
        int[] divs = new int[]{
                R.id.wrv_main_div_time_0,
                R.id.wrv_main_div_time_1,
                R.id.wrv_main_div_time_2
        };
        for (int divId : divs) {
            View div = dataRoot.findViewById(divId);
            if (div == null)
                continue;
            RemoteViews clockRvs = new RemoteViews(appContext.getPackageName(), R.layout.widget_remote_clickable_div);
            int paddingTop = verticalOffset(div);
            int paddingStart = horizontalOffset(div, isRTL);
            int paddingTopRatio = (int) (paddingTop * ratio);
            int paddingStartRatio = (int) (paddingStart * ratio);
            clockRvs.setViewPadding(R.id.wrv_remote_Padding, isRTL ? 0 :paddingStartRatio, paddingTopRatio, isRTL ? paddingStartRatio : 0, 0);// Set the outer offset of the control
            // Padding equal to the div's width and height gives the clickable view a footprint the
            // size of the div.
            clockRvs.setViewPadding(R.id.wrv_remote_clickable_div, div.getWidth(), div.getHeight(), 0, 0);
            //Set click event
            Intent clickIntentFirst = new Intent("android.intent.action.SHOW_ALARMS");
            Intent[] clickIntentFirstArr = new Intent[]{clickIntentFirst};
            clockRvs.setOnClickPendingIntent(R.id.wrv_remote_clickable_div, PendingIntent.getActivities(appContext, 600000, clickIntentFirstArr, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            widgetRvs.addView(R.id.wrv_remote_div_TextClock, clockRvs);
        }
    }

    /**
     * Collects every AppCompatImageView below root, depth-first in child order. Only other
     * ViewGroups are descended into.
     */
    public static ArrayList<AppCompatImageView> collectImageViews(ViewGroup root) {
        ArrayList<AppCompatImageView> i = new ArrayList<>();
        for (int ii = 0; ii < root.getChildCount(); ii++) {
            View child = root.getChildAt(ii);
            if (child instanceof AppCompatImageView) {
                i.add((AppCompatImageView) child);
            } else if (child instanceof ViewGroup) {
                i.addAll(collectImageViews((ViewGroup) child));
            }
        }
        return i;
    }

    public static Bitmap loadDigit(String name, String key) {
        // The name is appended to a fixed prefix, so 7 loads digit/digit_7 and degree loads
        // digit/digit_degree. The result is whatever AssetLoader returns, checked for null by
        // callers.
        return AssetLoader.loadBitmap("digit/digit_" + name, key);
    }

    /**
     * Adds this view's start offset to that of each ancestor, up to the first parent that is not a
     * ViewGroup, whose own position is not counted. In LTR each step is getLeft; in RTL it is the
     * gap from the parent's right edge to the view's right, so a parent 300 wide with the view's
     * right at 280 gives 20.
     */
    public static int horizontalOffset(View view, boolean isRTL) {
        ViewParent tempView = view.getParent();
        if (tempView instanceof ViewGroup) {
            return horizontalOffset((View) tempView, isRTL) + (isRTL ? ((ViewGroup) tempView).getWidth() - view.getRight() : view.getLeft());
        }
        return 0;
    }

    /**
     * Same walk as horizontalOffset using getTop. With a top of 10 on the view and 24 on its
     * parent below the root, the result is 34.
     */
    public static int verticalOffset(View view) {
        ViewParent tempView = view.getParent();
        if (tempView instanceof ViewGroup) {
            return verticalOffset((View) tempView) + view.getTop();
        }
        return 0;
    }

    /**
     * Preference 1 forces 24-hour and 2 forces 12-hour. 0 or any other value falls through to the
     * system setting from DateFormat.is24HourFormat.
     */
    public static boolean is24HourFormat() {
        int timeFormat = UiPrefs.UnitPrefs.getTimeFormat();
        boolean is24HourFormat;
        switch (timeFormat) {
            case 1:
                is24HourFormat = true;
                break;
            case 2:
                is24HourFormat = false;
                break;
            default:
            case 0:
                is24HourFormat = DateFormat.is24HourFormat(appContext);
                break;
        }
        return is24HourFormat;
    }

    // ── Layout helpers ───────────────────────────────────────────────────
    public static boolean isHidden(View v) {
        if (v.getVisibility() == View.GONE) return true;
        if (v.getParent() instanceof View) return isHidden((View) v.getParent());
        return false;
    }

    /** Measures and lays out the view at an exact size. */
    public static void measureAndLayout(View root, int w, int h) {
        root.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        );
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    // ── Image loading ────────────────────────────────────────────────────
    public static int setTemperatureDigits(View root, String key, double temperature) {
        int size = 0;
        if (root != null) {
            AppCompatImageView wrv_main_iv_temp_num_1 = root.findViewById(R.id.wrv_main_iv_temp_num_1);
            AppCompatImageView wrv_main_iv_temp_num_10 = root.findViewById(R.id.wrv_main_iv_temp_num_10);
            AppCompatImageView wrv_main_iv_temp_num_100 = root.findViewById(R.id.wrv_main_iv_temp_num_100);
            AppCompatImageView wrv_main_iv_temp_num_degree = root.findViewById(R.id.wrv_main_iv_temp_num_degree);
            AppCompatImageView wrv_main_iv_temp_num_negative = root.findViewById(R.id.wrv_main_iv_temp_num_negative);
            // The degree image is loaded on every call, whatever the number.
            Bitmap degree = loadDigit("degree", key);
            if (degree != null) {
                size += degree.getAllocationByteCount();
                wrv_main_iv_temp_num_degree.setImageBitmap(degree);
            }

            // The sign is read from the formatted text, so a value that formats without a minus
            // shows no minus image.
            String temp = FormatUtils.formatTemp(temperature, false);
            if (temp.contains("-")) {
                wrv_main_iv_temp_num_negative.setVisibility(View.VISIBLE);
                Bitmap bitmapNegative = loadDigit("negative", key);
                if (bitmapNegative != null) {
                    size += bitmapNegative.getAllocationByteCount();
                    wrv_main_iv_temp_num_negative.setImageBitmap(bitmapNegative);
                }
            } else {
                wrv_main_iv_temp_num_negative.setVisibility(View.GONE);
            }

            // After the degree sign and minus are stripped, only digits remain, read from the end.
            // If formatTemp gave -12°, the text is 12: ones gets 2, tens gets 1, and hundreds
            // becomes GONE. At least one character must remain after stripping.
            String tempCopy = temp.replace("°", "")
                    .replace("-", "");

            var tempChar = tempCopy.charAt(tempCopy.length() - 1);
            Bitmap bitmap1 = loadDigit(tempChar + "", key);
            if (bitmap1 != null) {
                size += bitmap1.getAllocationByteCount();
                wrv_main_iv_temp_num_1.setImageBitmap(bitmap1);
            }
            // The tens and hundreds views are VISIBLE only when there are that many characters,
            // and GONE otherwise.
            if (tempCopy.length() > 1) {
                var tempChar2 = tempCopy.charAt(tempCopy.length() - 2);
                Bitmap bitmap2 = loadDigit(tempChar2 + "", key);
                if (bitmap2 != null) {
                    size += bitmap2.getAllocationByteCount();
                    wrv_main_iv_temp_num_10.setImageBitmap(bitmap2);
                }
                wrv_main_iv_temp_num_10.setVisibility(View.VISIBLE);
            } else {
                wrv_main_iv_temp_num_10.setVisibility(View.GONE);
            }
            if (tempCopy.length() > 2) {
                var tempChar3 = tempCopy.charAt(tempCopy.length() - 3);
                Bitmap bitmap3 = loadDigit(tempChar3 + "", key);
                if (bitmap3 != null) {
                    size += bitmap3.getAllocationByteCount();
                    wrv_main_iv_temp_num_100.setImageBitmap(bitmap3);
                }
                wrv_main_iv_temp_num_100.setVisibility(View.VISIBLE);
            } else {
                wrv_main_iv_temp_num_100.setVisibility(View.GONE);
            }
        }
        return size;
    }

    /**
     * Fills each image view whose id is one of wrv_ui_iv_00 to wrv_ui_iv_19 with the asset of the
     * same name under wrv_ui_iv/. Other image views, and views whose asset is missing, keep their
     * current image. root must be a ViewGroup for the cast.
     */
    public static void loadUiImages(View root, String key) {
        ArrayList<AppCompatImageView> all = collectImageViews((ViewGroup) root);
        // Maps each resource id to its asset file name; indexOfKey below skips any id not in this
        // map.
        SparseArray<String> r = new SparseArray<>();
        r.put(R.id.wrv_ui_iv_00, "wrv_ui_iv_00");
        r.put(R.id.wrv_ui_iv_01, "wrv_ui_iv_01");
        r.put(R.id.wrv_ui_iv_02, "wrv_ui_iv_02");
        r.put(R.id.wrv_ui_iv_03, "wrv_ui_iv_03");
        r.put(R.id.wrv_ui_iv_04, "wrv_ui_iv_04");
        r.put(R.id.wrv_ui_iv_05, "wrv_ui_iv_05");
        r.put(R.id.wrv_ui_iv_06, "wrv_ui_iv_06");
        r.put(R.id.wrv_ui_iv_07, "wrv_ui_iv_07");
        r.put(R.id.wrv_ui_iv_08, "wrv_ui_iv_08");
        r.put(R.id.wrv_ui_iv_09, "wrv_ui_iv_09");
        r.put(R.id.wrv_ui_iv_10, "wrv_ui_iv_10");
        r.put(R.id.wrv_ui_iv_11, "wrv_ui_iv_11");
        r.put(R.id.wrv_ui_iv_12, "wrv_ui_iv_12");
        r.put(R.id.wrv_ui_iv_13, "wrv_ui_iv_13");
        r.put(R.id.wrv_ui_iv_14, "wrv_ui_iv_14");
        r.put(R.id.wrv_ui_iv_15, "wrv_ui_iv_15");
        r.put(R.id.wrv_ui_iv_16, "wrv_ui_iv_16");
        r.put(R.id.wrv_ui_iv_17, "wrv_ui_iv_17");
        r.put(R.id.wrv_ui_iv_18, "wrv_ui_iv_18");
        r.put(R.id.wrv_ui_iv_19, "wrv_ui_iv_19");

        for (AppCompatImageView iv : all) {
            int id = iv.getId();
            if (r.indexOfKey(id) < 0) continue;
            String file = r.get(id);
            Bitmap theme = AssetLoader.loadBitmap("wrv_ui_iv/" + file, key);
            if (theme != null) {
                int memId = theme.getAllocationByteCount();
                iv.setImageBitmap(theme);
            }
        }
    }

    // ── Data binding ─────────────────────────────────────────────────────

    public static void bindWeatherData(View tree, String key, RemoteWeatherData wd,
                                        boolean dev, boolean typedEvent) {
        // All formatters use the city's time zone. The date pattern uses Locale.US, while weekday
        // names use the default locale.
        SimpleDateFormat dFormatDate = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), Locale.US);
        dFormatDate.setTimeZone(wd.city.timeZone);

        SimpleDateFormat dFormatWeek = new SimpleDateFormat("EE", Locale.getDefault());
        dFormatWeek.setTimeZone(wd.city.timeZone);

        SimpleDateFormat dFormatWeekFull = new SimpleDateFormat("EEEE", Locale.getDefault());
        dFormatWeekFull.setTimeZone(wd.city.timeZone);

        // Hour labels for the hourly row follow is24HourFormat, giving text such as 14:00 or 02
        // PM.
        SimpleDateFormat dFormatHour = new SimpleDateFormat(is24HourFormat() ? "HH:mm" : "hh a", Locale.US);
        dFormatHour.setTimeZone(wd.city.timeZone);

        // The current-conditions block runs only when both lists are non-empty. It treats the
        // first hourly entry as now and the first daily entry as today, while the daily and hourly
        // rows below run either way.
        if (!wd.hourlyForecasts.isEmpty() && !wd.dailyForecasts.isEmpty()) {
            RemoteWeatherData.Hourly hf = wd.hourlyForecasts.get(0);
            RemoteWeatherData.Daily df = wd.dailyForecasts.get(0);

            TextView wrv_main_tv_location = tree.findViewById(R.id.wrv_main_tv_location);
            TextView wrv_main_tv_des = tree.findViewById(R.id.wrv_main_tv_des);

            TextView wrv_main_tv_temp = tree.findViewById(R.id.wrv_main_tv_temp);
            TextView wrv_main_tv_daily_temp = tree.findViewById(R.id.wrv_main_tv_daily_temp);
            TextView wrv_main_tv_max_temp = tree.findViewById(R.id.wrv_main_tv_max_temp);
            TextView wrv_main_tv_min_temp = tree.findViewById(R.id.wrv_main_tv_min_temp);
            TextView wrv_main_tv_rain = tree.findViewById(R.id.wrv_main_tv_rain);
            TextView wrv_main_tv_wind = tree.findViewById(R.id.wrv_main_tv_wind);
            AppCompatImageView wrv_main_weather_ic = tree.findViewById(R.id.wrv_main_weather_ic);
            AppCompatImageView wrv_main_bg = tree.findViewById(R.id.wrv_main_bg);
            AppCompatImageView wrv_main_fg = tree.findViewById(R.id.wrv_main_fg);

            View wrv_div_alarm = tree.findViewById(R.id.wrv_div_alarm);
            TextView wrv_main_tv_alarm_title = tree.findViewById(R.id.wrv_main_tv_alarm_title);
            TextView wrv_main_tv_alarm_content = tree.findViewById(R.id.wrv_main_tv_alarm_content);
            // A lookup returns null when the layout lacks that view, so every write is guarded.
            if (wrv_main_tv_location != null) {
                wrv_main_tv_location.setText(wd.city.displayName);
                // When ready is set, a dot and lastKey are appended after the city name.
                if (ready)
                    wrv_main_tv_location.append(new StringBuilder(".").append(lastKey).toString());
            }
            if (wrv_main_tv_des != null) {
                wrv_main_tv_des.setText(hf.description);
            }
            if (wrv_main_tv_temp != null) {
                wrv_main_tv_temp.setText(FormatUtils.formatTemp(hf.temperature, false));
            }
            if (wrv_main_tv_daily_temp != null) {
                wrv_main_tv_daily_temp.setText(FormatUtils.formatTempRange(df.maxTemp, df.minTemp, false));
            }

            if (wrv_main_tv_min_temp != null) {
                wrv_main_tv_min_temp.setText(FormatUtils.formatTemp(df.minTemp, false));
            }
            if (wrv_main_tv_max_temp != null) {
                wrv_main_tv_max_temp.setText(FormatUtils.formatTemp(df.maxTemp, false));
            }

            if (wrv_main_tv_rain != null) {
                // Rain chance is rounded to a whole percent, so 42.6 shows as 43%.
                wrv_main_tv_rain.setText(Math.round(hf.rainChance) + "%");
            }
            if (wrv_main_tv_wind != null) {
                // The wind text stays -- when the sample is missing, has an empty value, or its
                // value does not parse as a number. Otherwise the parsed value is formatted by
                // ViewFinder.formatSpeed.
                WeatherDetail ws = hf.getSample(13);
                String windSpeedStr = "--";
                if (ws == null || ws.value == null || ws.value.length() == 0) {
                    windSpeedStr = "--";
                } else {
                    double value = 0;
                    try {
                        value = Double.parseDouble(ws.value);
                        windSpeedStr = ViewFinder.formatSpeed(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                wrv_main_tv_wind.setText(windSpeedStr);
            }
            int icon;
            boolean isDay;
            // With ready and typedEvent both set, the icon comes from the debug fields instead of
            // the forecast, and each code is shown once by day, then once by night. With the
            // toggle true, code X is shown by day and the toggle becomes false. The next call
            // shows X by night, sets the toggle true and fetches the next code.
            if(ready&&typedEvent){
                isDay=debugToggle;
                icon=debugIndex;
                debugToggle = !isDay;
                // Step to the next debug weather code once per day/night pair
                if (debugToggle) {
                    int next;
                    // The lock on WeatherIcons.class is shared with the static initializer, so
                    // reads and increments of debugCodeIndex do not interleave. The index wraps to
                    // 0 once it reaches 15.
                    synchronized (WeatherIcons.class) {
                        int[] codes = WeatherIcons.weatherCodes;
                        if (WeatherIcons.debugCodeIndex >= 15) {
                            WeatherIcons.debugCodeIndex = 0;
                        }
                        next = codes[WeatherIcons.debugCodeIndex++];
                    }
                    debugIndex = next;
                }
                String iconName = WeatherIcons.iconName(icon);
                // In debug mode, the location and description texts are overwritten with the code,
                // a D or N flag and the icon name, replacing the text set above.
                if (wrv_main_tv_location != null) {
                    wrv_main_tv_location.setText(wd.city.displayName
                            +"."+ lastKey
                            +".debug=" + icon + (isDay ? "D" : "N"));
                }
                if (wrv_main_tv_des != null) {
                    wrv_main_tv_des.setText(hf.description + ".debug=" + iconName.replace("ic_weather_code_", ""));
                }
            }else{
                icon=hf.weatherCode;
                isDay=hf.daylight;
            }

            if (wrv_main_weather_ic != null) {
                int code = icon;
                // The main icon uses the chosen code and day flag, so in debug mode it follows the
                // debug values.
                Bitmap icon1 = WeatherIcons.loadIcon(code, key, isDay);
                if (icon1 != null) {
                    int useSize= icon1.getAllocationByteCount();
                    wrv_main_weather_ic.setImageBitmap(icon1);
                }
            }

            if (wrv_main_bg != null) {
                Bitmap bmp = null;
                // background.json maps icon names to file names and may hold a night object whose
                // entries take priority at night; a name missing there falls back to the top-level
                // entry. A missing top-level key throws JSONException, which leaves bmp null and
                // the view's current image unchanged.
                JSONObject mapping = AssetLoader.loadJson("background/background.json", key);
                if (mapping != null) {
                    String iconName = WeatherIcons.iconName(icon);
                    try {
                        if (!isDay && mapping.has("night")) {
                            JSONObject nightMap = mapping.getJSONObject("night");
                            if (nightMap.has(iconName)) {
                                bmp = AssetLoader.loadBitmap("background/" + nightMap.getString(iconName), key);
                            } else {
                                bmp = AssetLoader.loadBitmap("background/" + mapping.getString(iconName), key);
                            }
                        } else {
                            bmp = AssetLoader.loadBitmap("background/" + mapping.getString(iconName), key);
                        }
                    } catch (JSONException e) {
                        bmp = null;
                    }
                }
                if (bmp != null) {
                    int useSize = bmp.getAllocationByteCount();
                    wrv_main_bg.setImageBitmap(bmp);
                }
            }

            if (wrv_main_fg != null) {
                Bitmap bmp = null;
                // Same lookup as the background, using foreground.json. A JSONException is ignored
                // and the view keeps its current image.
                JSONObject mapping = AssetLoader.loadJson("foreground/foreground.json", key);
                if (mapping != null) {
                    String iconName = WeatherIcons.iconName(icon);
                    try {
                        if (!isDay && mapping.has("night")) {
                            JSONObject nightMap = mapping.getJSONObject("night");
                            if (nightMap.has(iconName)) {
                                bmp = AssetLoader.loadBitmap("foreground/" + nightMap.getString(iconName), key);
                            } else {
                                bmp = AssetLoader.loadBitmap("foreground/" + mapping.getString(iconName), key);
                            }
                        } else {
                            bmp = AssetLoader.loadBitmap("foreground/" + mapping.getString(iconName), key);
                        }
                    } catch (JSONException e) {
                    }
                }
                if (bmp != null) {
                    int useSize = bmp.getAllocationByteCount();
                    wrv_main_fg.setImageBitmap(bmp);
                }
            }

            //alarm
            if(wrv_div_alarm!=null){
                // Only the first alert is shown, and with no alerts the whole alarm block is GONE.
                if(wd.alerts.isEmpty()){
                    wrv_div_alarm.setVisibility(View.GONE);
                }else{
                    wrv_div_alarm.setVisibility(View.VISIBLE);
                    if(wrv_main_tv_alarm_title!=null){
                        wrv_main_tv_alarm_title.setText(((WeatherAlert) wd.alerts.get(0)).title);
                    }
                    if(wrv_main_tv_alarm_content!=null){
                        wrv_main_tv_alarm_content.setText(((WeatherAlert) wd.alerts.get(0)).description);
                    }
                }
            }

            //digital
            SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
            // One formatter is reused by switching patterns, and applyPattern keeps the city zone
            // set here. curDate is taken once, so every text below shows the same moment.
            sdf.setTimeZone(wd.city.timeZone);
            Date curDate = new Date();
            sdf.applyPattern("HH");
            String text = sdf.format(curDate);
            int[] wrv_main_text_clock_hh = new int[]{
                    R.id.wrv_main_text_clock_HH_0, R.id.wrv_main_text_clock_HH_1, R.id.wrv_main_text_clock_HH_2};
            for (int id : wrv_main_text_clock_hh) {
                AppCompatTextView wrv_main_text_clock_hh_text = tree.findViewById(id);
                if (wrv_main_text_clock_hh_text == null || wrv_main_text_clock_hh_text.getVisibility() == View.GONE)
                    continue;
                // These are the same anchor ids that addClockViews covers. Each gets the current
                // text and is then made INVISIBLE, so it keeps its size in the layout.
                wrv_main_text_clock_hh_text.setText(text);
                wrv_main_text_clock_hh_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }

            sdf.applyPattern("mm");
            text = sdf.format(curDate);
            int[] wrv_main_text_clock_mm = new int[]{
                    R.id.wrv_main_text_clock_MM_0,
                    R.id.wrv_main_text_clock_MM_1,
                    R.id.wrv_main_text_clock_MM_2
            };
            for (int id : wrv_main_text_clock_mm) {
                AppCompatTextView wrv_main_text_clock_mm_text = tree.findViewById(id);
                if (wrv_main_text_clock_mm_text == null || wrv_main_text_clock_mm_text.getVisibility() == View.GONE)
                    continue;
                wrv_main_text_clock_mm_text.setText(text);
                wrv_main_text_clock_mm_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }

            sdf.applyPattern("HH:mm");
            text = sdf.format(curDate);
            int[] wrv_main_text_clock_hhmm = new int[]{
                    R.id.wrv_main_text_clock_HHMM_0,
                    R.id.wrv_main_text_clock_HHMM_1,
                    R.id.wrv_main_text_clock_HHMM_2
            };
            for (int id : wrv_main_text_clock_hhmm) {
                AppCompatTextView wrv_main_text_clock_hhmm_text = tree.findViewById(id);
                if (wrv_main_text_clock_hhmm_text == null || wrv_main_text_clock_hhmm_text.getVisibility() == View.GONE)
                    continue;
                wrv_main_text_clock_hhmm_text.setText(text);
                wrv_main_text_clock_hhmm_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }
            sdf.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern());
            text = sdf.format(curDate);
            int[] wrv_main_text_clock_MMDD = new int[]{
                    R.id.wrv_main_text_clock_MMDD_0,
                    R.id.wrv_main_text_clock_MMDD_1,
                    R.id.wrv_main_text_clock_MMDD_2
            };
            for (int id : wrv_main_text_clock_MMDD) {
                AppCompatTextView wrv_main_text_clock_MMDD_text = tree.findViewById(id);
                if (wrv_main_text_clock_MMDD_text == null || wrv_main_text_clock_MMDD_text.getVisibility() == View.GONE)
                    continue;
                wrv_main_text_clock_MMDD_text.setText(text);
                wrv_main_text_clock_MMDD_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }
            sdf.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE");
            text = sdf.format(curDate);
            int[] wrv_main_text_clock_MMDD_EEEE = new int[]{
                    R.id.wrv_main_text_clock_MMDD_EEEE_0,
                    R.id.wrv_main_text_clock_MMDD_EEEE_1,
                    R.id.wrv_main_text_clock_MMDD_EEEE_2
            };
            for (int id : wrv_main_text_clock_MMDD_EEEE) {
                AppCompatTextView wrv_main_text_clock_MMDD_EEEE_text = tree.findViewById(id);
                if (wrv_main_text_clock_MMDD_EEEE_text == null || wrv_main_text_clock_MMDD_EEEE_text.getVisibility() == View.GONE)
                    continue;
                wrv_main_text_clock_MMDD_EEEE_text.setText(text);
                wrv_main_text_clock_MMDD_EEEE_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }
            sdf.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EE");
            text = sdf.format(curDate);
            int[] wrv_main_text_clock_MMDD_EE = new int[]{
                    R.id.wrv_main_text_clock_MMDD_EE_0,
                    R.id.wrv_main_text_clock_MMDD_EE_1,
                    R.id.wrv_main_text_clock_MMDD_EE_2
            };
            for (int id : wrv_main_text_clock_MMDD_EE) {
                AppCompatTextView wrv_main_text_clock_MMDD_EE_text = tree.findViewById(id);
                if (wrv_main_text_clock_MMDD_EE_text == null || wrv_main_text_clock_MMDD_EE_text.getVisibility() == View.GONE)
                    continue;
                wrv_main_text_clock_MMDD_EE_text.setText(text);
                wrv_main_text_clock_MMDD_EE_text.setVisibility(View.INVISIBLE);//隐藏之前的控件
            }
            sdf.applyPattern("EEEE");
            text = sdf.format(curDate);
            // These two labels are filled but stay visible, so their text is part of the drawn
            // tree rather than a live clock.
            AppCompatTextView wrv_main_text_time_EEEE = tree.findViewById(R.id.wrv_main_text_time_EEEE);
            if (wrv_main_text_time_EEEE != null && wrv_main_text_time_EEEE.getVisibility() != View.GONE) {
                wrv_main_text_time_EEEE.setText(sdf.format(curDate));
            }
            sdf.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern());
            text = sdf.format(curDate);
            AppCompatTextView wrv_main_text_time_MMDD = tree.findViewById(R.id.wrv_main_text_time_MMDD);
            if (wrv_main_text_time_MMDD != null && wrv_main_text_time_MMDD.getVisibility() != View.GONE) {
                wrv_main_text_time_MMDD.setText(sdf.format(curDate));
            }
            // findViewById returns null when the layout lacks a container, and
            // setTemperatureDigits then sets nothing.
            setTemperatureDigits(tree.findViewById(R.id.wrv_main_div_image_temp), key, hf.temperature);
            setTemperatureDigits(tree.findViewById(R.id.wrv_main_div_image_temp_max), key, df.maxTemp);
            setTemperatureDigits(tree.findViewById(R.id.wrv_main_div_image_temp_min), key, df.minTemp);
        }

        //daily
        List<RemoteWeatherData.Daily> dailyForecasts = wd.dailyForecasts;
        // Up to ten daily slots: slot i shows entry i, slots past the end of the list become GONE,
        // and slots missing from the layout are skipped.
        int[] wrv_daily_item = new int[]{
                R.id.wrv_daily_item_0, R.id.wrv_daily_item_1, R.id.wrv_daily_item_2, R.id.wrv_daily_item_3, R.id.wrv_daily_item_4,
                R.id.wrv_daily_item_5, R.id.wrv_daily_item_6, R.id.wrv_daily_item_7, R.id.wrv_daily_item_8, R.id.wrv_daily_item_9
        };
        for (int index = 0; index < wrv_daily_item.length; index++) {
            int id = wrv_daily_item[index];
            View tx = tree.findViewById(id);
            if (tx == null) continue;

            if (index < dailyForecasts.size()) {
                tx.setVisibility(View.VISIBLE);
            } else {
                tx.setVisibility(View.GONE);
                continue;
            }
            RemoteWeatherData.Daily dailyForecast = dailyForecasts.get(index);

            TextView wrv_item_time = tx.findViewById(R.id.wrv_item_time);
            TextView wrv_item_week = tx.findViewById(R.id.wrv_item_week);
            TextView wrv_item_week_full = tx.findViewById(R.id.wrv_item_week_eeee);
            TextView wrv_item_temp = tx.findViewById(R.id.wrv_item_temp);
            TextView wrv_item_des = tx.findViewById(R.id.wrv_item_des);
            AppCompatTextView wrv_item_rain = tx.findViewById(R.id.wrv_item_rain);
            if (wrv_item_time != null) {
                // Timestamps are passed to Date as epoch milliseconds.
                wrv_item_time.setText(dFormatDate.format(new Date(dailyForecast.timestamp)));
            }
            if (wrv_item_week != null) {
                wrv_item_week.setText(dFormatWeek.format(new Date(dailyForecast.timestamp)));
            }
            if (wrv_item_week_full != null) {
                wrv_item_week_full.setText(dFormatWeekFull.format(new Date(dailyForecast.timestamp)));
            }
            if (wrv_item_temp != null) {
                wrv_item_temp.setText(FormatUtils.formatTempRange(dailyForecast.maxTemp, dailyForecast.minTemp, false));
            }
            if (wrv_item_des != null) {
                wrv_item_des.setText(dailyForecast.summary);
            }
            if (wrv_item_rain != null) {
                long rain = Math.round(dailyForecast.rainChance);
                // Rain is shown only at 26% or more after rounding: 25.5 rounds to 26 and shows,
                // while 25.4 rounds to 25 and is hidden. INVISIBLE keeps the text's space in the
                // item.
                if (rain >= 26) {
                    wrv_item_rain.setVisibility(View.VISIBLE);
                    wrv_item_rain.setText(rain + "%");
                } else {
                    wrv_item_rain.setVisibility(View.INVISIBLE);
                }
            }

            AppCompatImageView wrv_item_weather_ic = tx.findViewById(R.id.wrv_item_weather_ic);
            if (wrv_item_weather_ic != null) {
                // Daily icons always use the day variant.
                Bitmap icon = WeatherIcons.loadIcon(dailyForecast.weatherCode, key, true);
                if (icon != null) {
                    int useSize = icon.getAllocationByteCount();
                    wrv_item_weather_ic.setImageBitmap(icon);
                }
            }
        }

        //hourly
        List<RemoteWeatherData.Hourly> hourlyForecasts = wd.hourlyForecasts;
        // Hourly slots follow the same rules as the daily ones, with the time formatted by
        // dFormatHour.
        int[] hourly_item = new int[]{
                R.id.wrv_hourly_item_0, R.id.wrv_hourly_item_1, R.id.wrv_hourly_item_2,
                R.id.wrv_hourly_item_3, R.id.wrv_hourly_item_4,
                R.id.wrv_hourly_item_5, R.id.wrv_hourly_item_6, R.id.wrv_hourly_item_7,
                R.id.wrv_hourly_item_8, R.id.wrv_hourly_item_9
        };
        for (int index = 0; index < hourly_item.length; index++) {
            int id = hourly_item[index];
            View tx = tree.findViewById(id);
            if (tx == null) continue;

            if (index < hourlyForecasts.size()) {
                tx.setVisibility(View.VISIBLE);
            } else {
                tx.setVisibility(View.GONE);
                continue;
            }
            RemoteWeatherData.Hourly hourlyForecast = hourlyForecasts.get(index);

            TextView wrv_item_time = tx.findViewById(R.id.wrv_item_time);
            TextView wrv_item_temp = tx.findViewById(R.id.wrv_item_temp);
            TextView wrv_item_des = tx.findViewById(R.id.wrv_item_des);
            AppCompatTextView wrv_item_rain = tx.findViewById(R.id.wrv_item_rain);
            if (wrv_item_time != null) {
                wrv_item_time.setText(dFormatHour.format(new Date(hourlyForecast.timestamp)));
            }
            if (wrv_item_temp != null) {
                wrv_item_temp.setText(FormatUtils.formatTemp(hourlyForecast.temperature, false));
            }
            if (wrv_item_des != null) {
                wrv_item_des.setText(hourlyForecast.description);
            }
            if (wrv_item_rain != null) {
                long rain = Math.round(hourlyForecast.rainChance);
                if (rain >= 26) {
                    wrv_item_rain.setVisibility(View.VISIBLE);
                    wrv_item_rain.setText(rain + "%");
                } else {
                    wrv_item_rain.setVisibility(View.INVISIBLE);
                }
            }

            AppCompatImageView wrv_item_weather_ic = tx.findViewById(R.id.wrv_item_weather_ic);
            if (wrv_item_weather_ic != null) {
                // Unlike daily icons, hourly icons choose day or night from each hour's daylight
                // flag.
                Bitmap icon = WeatherIcons.loadIcon(hourlyForecast.weatherCode, key, hourlyForecast.daylight);
                if (icon != null) {
                    int useSize = icon.getAllocationByteCount();
                    wrv_item_weather_ic.setImageBitmap(icon);
                }
            }

        }

        // The after-effect view is hidden but keeps its space.
        View wrv_main_div_after_effect = tree.findViewById(R.id.wrv_main_div_after_effect);
        if (wrv_main_div_after_effect != null) {
            wrv_main_div_after_effect.setVisibility(View.INVISIBLE);
        }
    }

    // ── Container grid fitting ───────────────────────────────────────────

    public static void layoutWidget(View root, int w, int h) {
        measureAndLayout(root, w, h);

        ViewGroup daily = root.findViewById(R.id.wrv_div_daily);
        fitGroupChildren(daily);
        ViewGroup hourly = root.findViewById(R.id.wrv_div_hourly);
        fitGroupChildren(hourly);
    }

    /**
     * Keeps only as many children as fit along the container's axis, judged by the first child: a
     * tag containing vertical selects height, otherwise width is used. A 320 px row with 70 px
     * items fits 4, so children 0 to 3 stay and the rest become GONE, and at least one child is
     * always kept. The first child must have a nonzero size, since it is the divisor.
     */
    public static void fitGroupChildren(ViewGroup dailyRoot) {
        if (dailyRoot == null || dailyRoot.getChildCount() <= 0 || dailyRoot.getVisibility() == View.GONE)
            return;
        Object layout = dailyRoot.getTag();
        boolean isVertical = layout instanceof String && ((String) layout).contains("vertical");
        View target = dailyRoot.getChildAt(0);
        int size;
        if (isVertical) {
            size = dailyRoot.getHeight() / target.getHeight();
        } else {
            size = dailyRoot.getWidth() / target.getWidth();
        }
        if (size < 1) {
            size = 1;
        }
        for (int i = 0; i < dailyRoot.getChildCount(); i++) {
            View child = dailyRoot.getChildAt(i);
            if (child == null) continue;
            if (i < size) {
                // Kept children in the first six slots that are not VISIBLE become INVISIBLE, so a
                // slot hidden for lack of data still holds its space. Kept children past index 5
                // keep their current visibility.
                if (i <= 5 && child.getVisibility() != View.VISIBLE) {
                    child.setVisibility(View.INVISIBLE);
                }
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // 8 dp converted to pixels for this display, which is 24 px at density 3. Item temperature
        // and rain texts smaller than this are removed from the layout.
        float compactThresholdPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, appContext.getResources().getDisplayMetrics());
        for (int i = 0; i < dailyRoot.getChildCount(); i++) {
            View child = dailyRoot.getChildAt(i);
            AppCompatTextView temp = child.findViewById(R.id.wrv_item_temp);
            if (temp != null && temp.getTextSize() < compactThresholdPx)
                temp.setVisibility(View.GONE);
            AppCompatTextView rain = child.findViewById(R.id.wrv_item_rain);
            if (rain != null && rain.getTextSize() < compactThresholdPx)
                rain.setVisibility(View.GONE);
        }
    }

    // ── Testing helpers ──────────────────────────────────────────────────
    public static boolean debugToggle = true;
    /**
     * Weather code shown in debug mode. The static block sets it first, and bindWeatherData
     * advances it after each night render.
     */
    public static int debugIndex;

    static {
        // Takes the first debug code when the class loads, advancing the shared
        // WeatherIcons.debugCodeIndex under the same lock and wrap rule as bindWeatherData.
        int next;
        synchronized (WeatherIcons.class) {
            int[] codes = WeatherIcons.weatherCodes;
            if (WeatherIcons.debugCodeIndex >= 15) {
                WeatherIcons.debugCodeIndex = 0;
            }
            next = codes[WeatherIcons.debugCodeIndex++];
        }
        debugIndex = next;
    }

}
