/*
 * Draws a weather widget by inflating the theme's layout off-screen at the widget's exact pixel
 * size, binding weather data, and then hiding sections and row items until the content fits,
 * instead of scaling it. Each fitting check reads view sizes, so a layout pass must run before it,
 * and a new pass runs after a hide whenever a later check depends on the changed sizes. The
 * finished view is captured as one bitmap and sent through RemoteViews to AppWidgetManager, along
 * with clock views, buttons and a launch intent. Context, the city-id helper and the ready flag
 * all come from static members of WidgetMigrator.
 */
package app.widget2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.widget2.RemoteWeatherData;
import app.util.AppUtils;
import app.weather3.RemoteWeatherViews;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

public final class FitRenderWidget extends BaseWidget {
    public FitRenderWidget(Class<? extends AppWidgetProvider> cls) {
        super(cls);
    }

    @Override
    public final WidgetStyle defaultTheme() {
        return WidgetStyle.autoBackground;
    }

    @Override
    public final void drawWidget(int widgetId, WidgetStyle theme, RemoteWeatherData widgetData, float widthPixels, float heightPixels) {
        System.nanoTime();
        Context appContext = WidgetMigrator.appContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);

        String zipName = theme.zipName;
        int paddingH = 0;
        int paddingV = 0;

        //加载部分数据到视图
        View view = LayoutInflater.from(appContext).inflate(theme.previewRes, null);
        // The left and top padding of wrv_remote_Size carry the widget's pixel width and height;
        // the content padding stays zero so the bitmap fills the whole area.
        RemoteViews rv = new RemoteViews(appContext.getPackageName(), LayoutIds.widget_remote_root);
        rv.setViewPadding(ResourceIds.wrv_remote_Size, (int) widthPixels, (int) heightPixels, 0, 0);
        rv.setViewPadding(ResourceIds.wrv_remote_Padding, paddingH, paddingV, paddingH, paddingV);

        // The layout runs once before the images and data are bound and again afterwards, so the
        // heights read below come from the bound content.
        RemoteWeatherViews.measureAndLayout(view, (int) widthPixels, (int) heightPixels);
        RemoteWeatherViews.loadUiImages(view, zipName);
        // The last argument is true only for widget ids divisible by 5; for example, 15 gives true
        // and 16 gives false.
        RemoteWeatherViews.bindWeatherData(view, zipName, widgetData, false, widgetId % 5 == 0);
        RemoteWeatherViews.measureAndLayout(view, (int) widthPixels, (int) heightPixels);

        ViewGroup wrv_div_top = view.findViewById(ResourceIds.wrv_div_top);
        ViewGroup wrv_div_main = view.findViewById(ResourceIds.wrv_div_main);
        ViewGroup wrv_div_hourly = view.findViewById(ResourceIds.wrv_div_hourly);
        ViewGroup wrv_div_daily = view.findViewById(ResourceIds.wrv_div_daily);

        // These four heights are read once; the checks further down read fresh heights after each
        // new layout pass.
        int heightTop = wrv_div_top.getHeight();
        int heightMain = wrv_div_main.getHeight();
        int heightHourly = wrv_div_hourly.getHeight();
        int heightDaily = wrv_div_daily.getHeight();

        // 动态隐藏部分内容
        if (heightDaily <= wrv_div_daily.getChildAt(0).getHeight()) {
            wrv_div_daily.setVisibility(View.GONE);
            // This compares the heights measured before the daily section was hidden with the
            // whole view's height.
            if (heightTop + heightMain + heightHourly >= view.getHeight()) {
                // 隐藏hourly温度
                for (int i = 0; i < wrv_div_hourly.getChildCount(); i++) {
                    View child = wrv_div_hourly.getChildAt(i);
                    child.findViewById(ResourceIds.wrv_item_temp).setVisibility(View.GONE);
                }
                // The layout is run again so that the hourly height reflects the hidden
                // temperatures before the next comparison.
                RemoteWeatherViews.measureAndLayout(view, (int) widthPixels, (int) heightPixels);
                if (wrv_div_top.getHeight() + wrv_div_main.getHeight() + wrv_div_hourly.getHeight() >= view.getHeight()) {
                    // 隐藏hourly
                    wrv_div_hourly.setVisibility(View.GONE);
                    // The top section is hidden only when the top and main sections alone still
                    // fill the view.
                    if (wrv_div_top.getHeight() + wrv_div_main.getHeight() >= view.getHeight()) {
                        // 隐藏顶部
                        wrv_div_top.setVisibility(View.GONE);
                    }
                }
            }
        }

        // summary 说明最多显示一行
        RemoteWeatherViews.measureAndLayout(view, (int) widthPixels, (int) heightPixels);
        // The daily container is looked up again after the last layout. The trimming below runs
        // only when both the container and its first row are still visible.
        ViewGroup wrv_main_div_daily = view.findViewById(ResourceIds.wrv_div_daily);
        View dailyFirst = wrv_main_div_daily.getChildAt(0);
        if (wrv_main_div_daily.getVisibility() == View.VISIBLE && dailyFirst.getVisibility() == View.VISIBLE) {
            AppCompatTextView wrv_item_des = dailyFirst.findViewById(ResourceIds.wrv_item_des);
            // 判断可能溢出的视图
            float percent = 0.35f;
            // If the first row's description already takes at least 35% of the row width (210px of
            // a 600px row), the descriptions are kept, and the week labels are hidden instead in
            // every child as soon as any visible row's description wraps. Otherwise the else
            // branch hides the descriptions.
            if (wrv_item_des.getWidth() >= dailyFirst.getWidth() * percent) {
                for (int i = 0; i < wrv_main_div_daily.getChildCount(); i++) {
                    View item = wrv_main_div_daily.getChildAt(i);
                    if (item != null && item.getVisibility() == View.VISIBLE) {
                        wrv_item_des = item.findViewById(ResourceIds.wrv_item_des);
                        if (wrv_item_des.getLineCount() > 1) {
                            for (int j = 0; j < wrv_main_div_daily.getChildCount(); j++) {
                                wrv_main_div_daily.getChildAt(j).findViewById(ResourceIds.wrv_item_week).setVisibility(View.GONE);
                            }
                            // Only the first wrapping row matters, because the week labels are
                            // already hidden in all rows.
                            break;
                        }
                    }
                }
            } else {
                // 隐藏天气说明，宽度不足时再隐藏其它项
                ArrayList<Integer> dynamicHideSet = new ArrayList<>();
                // In this branch the description is always hidden; the width checks below may add
                // more items.
                dynamicHideSet.add(ResourceIds.wrv_item_des);

                // 8dp converted to pixels; at a density of 2.0 this is 16px.
                float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.f, appContext.getResources().getDisplayMetrics());
                // 可视部分 时间-星期-图标-降雨量-温度-间距
                View item_time = dailyFirst.findViewById(ResourceIds.wrv_item_time);
                View item_week = dailyFirst.findViewById(ResourceIds.wrv_item_week);
                View item_ic = dailyFirst.findViewById(ResourceIds.wrv_item_weather_ic);
                View item_rain = dailyFirst.findViewById(ResourceIds.wrv_item_rain);
                View item_temp = dailyFirst.findViewById(ResourceIds.wrv_item_temp);

                float itemWidth = 0;
                // These widths come from the layout made while the descriptions were still
                // visible, and only the first row is measured.
                itemWidth += item_time.getWidth() + margin;
                itemWidth += item_week.getWidth() + margin;
                itemWidth += item_ic.getWidth() + margin;
                itemWidth += item_rain.getWidth() + margin;
                itemWidth += item_temp.getWidth() + margin;
                // Example with margin 16 and a 500px row: time 60, week 120, icon 50, rain 60 and
                // temp 90 give 380 + 80 = 460, which is more than 500 - 64 = 436, so the week
                // labels are hidden.
                if (itemWidth > dailyFirst.getWidth() - margin * 4) {
                    dynamicHideSet.add(ResourceIds.wrv_item_week);
                }
                // This check leaves out the week label as though it were already gone. In the
                // example it gives 260 + 64 = 324, which is not more than 452, so the temperature
                // stays.
                if (item_time.getWidth() + margin + item_ic.getWidth() + margin + item_rain.getWidth() + margin + item_temp.getWidth() + margin > dailyFirst.getWidth() - margin * 3) {
                    dynamicHideSet.add(ResourceIds.wrv_item_temp);
                }
                // The time is hidden only when the time, icon and rain, plus their margins, are
                // still wider than the row minus two margins.
                if (item_time.getWidth() + margin + item_ic.getWidth() + margin + item_rain.getWidth() + margin > dailyFirst.getWidth() - margin * 2) {
                    dynamicHideSet.add(ResourceIds.wrv_item_time);
                }

                // The set worked out from the first row is applied to every visible row. Each row
                // must contain every id in the set, because findViewById is not null-checked.
                for (int i = 0; i < wrv_main_div_daily.getChildCount(); i++) {
                    View item = wrv_main_div_daily.getChildAt(i);
                    if (item == null || item.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    for (Integer id : dynamicHideSet) {
                        item.findViewById(id).setVisibility(View.GONE);
                    }
                }
            }
        }

        View mainDiv = view.findViewById(ResourceIds.wrv_div_main);

        AppCompatTextView wrv_main_tv_location = view.findViewById(ResourceIds.wrv_main_tv_location);
        View wrv_main_tv_des = view.findViewById(ResourceIds.wrv_main_tv_des);
        View wrv_main_tv_temp = view.findViewById(ResourceIds.wrv_main_tv_temp);
        View wrv_main_weather_ic = view.findViewById(ResourceIds.wrv_main_weather_ic);

        // 如果超过宽度的一半
        if (wrv_main_weather_ic.getWidth() > view.getWidth() / 2) {
            wrv_main_tv_location.setVisibility(View.GONE);
            wrv_main_tv_des.setVisibility(View.GONE);
            wrv_main_tv_temp.setVisibility(View.GONE);
        } else if (wrv_main_tv_location.getLineCount() > 1) {
            // 如果超过1行，则隐藏温度
            wrv_main_tv_temp.setVisibility(View.GONE);
            // Only the main section is laid out again, at its current size, so that the location's
            // line count reflects the space freed by hiding the temperature.
            RemoteWeatherViews.measureAndLayout(mainDiv, mainDiv.getWidth(), mainDiv.getHeight());
            if (wrv_main_tv_location.getLineCount() > 1) {
                // 去除描述
                wrv_main_tv_des.setVisibility(View.GONE);
            }
        }

        // 时钟展示不了可以选择全部隐藏
        AppCompatTextView clockMMDD_EEEE = view.findViewById(ResourceIds.wrv_main_text_clock_MMDD_EEEE_0);
        // measureText gives the width of the text on a single line. A view narrower than that
        // means the date text does not fit on one line.
        float mmdd_eeee_text_width = clockMMDD_EEEE.getPaint().measureText(clockMMDD_EEEE.getText().toString());
        if (clockMMDD_EEEE.getWidth() < mmdd_eeee_text_width) {
            clockMMDD_EEEE.setVisibility(View.GONE);
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.f, appContext.getResources().getDisplayMetrics());
            // 可视部分 定位-刷新-主题 ||设置
            View func_location = view.findViewById(ResourceIds.wrv_func_location);
            View func_refresh = view.findViewById(ResourceIds.wrv_func_refresh);
            View func_theme = view.findViewById(ResourceIds.wrv_func_theme);
            // The widths of the three buttons plus four 8dp margins; for example, 3 × 48px + 64px
            // = 208px is more than a 200px view, so the theme button is hidden. This check runs
            // only when the clock text was hidden.
            float itemWidth = func_location.getWidth() + func_refresh.getWidth();
            itemWidth += func_theme.getWidth();
            itemWidth += margin * 4;
            if (itemWidth > view.getWidth()) {
                func_theme.setVisibility(View.GONE);
            }
        }

        //计算布局
        RemoteWeatherViews.layoutWidget(view, (int) widthPixels, (int) heightPixels);
        //绘制位图
        Bitmap bitmap = RemoteWeatherViews.captureBitmap(view);
        //上传至小部件
        bitmap.getAllocationByteCount();
        // The same image view receives the click intent below, so tapping anywhere on the picture
        // opens the app.
        rv.setImageViewBitmap(ResourceIds.wrv_remote_ImageView, bitmap);

        // The scale is 1 because the bitmap was drawn at the widget's real size, so the overlays
        // need no resizing.
        RemoteWeatherViews.addClockViews(view, rv, 1f, widgetData.cityData.timeZone);
        int resolvedCityId = WidgetMigrator.lock.nextCityId(widgetData.cityData.cityId);
        // The last argument is true when nextCityId returns -1 or returns the widget's own city
        // id.
        RemoteWeatherViews.addWidgetButtons(widgetId, view, rv, 1f, zipName, resolvedCityId == -1 || widgetData.cityData.cityId == resolvedCityId);

        //添加跳转应用事件
        PendingIntent contentClick = PendingIntent.getActivities(
                appContext,
                200000 + widgetId,
                WidgetMigrator.lock.createLauncherIntents(widgetData.cityData.cityId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        // Request code 200000 + widgetId (200042 for widget 42) gives each widget its own
        // PendingIntent, so FLAG_UPDATE_CURRENT replaces only that widget's intents.
        rv.setOnClickPendingIntent(ResourceIds.wrv_remote_ImageView, contentClick);

        //测试用显示更新时间
        if (WidgetMigrator.ready) {
            rv.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
            // When the ready flag is set, a label shows the widget id and the update time in MM/dd
            // HH:mm:ss format.
            DateFormat df = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
            StringBuilder sbUpdate = AppUtils.newBuilderMixed("", widgetId, "-");
            sbUpdate.append(df.format(new Date()));
            rv.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, sbUpdate.toString());
        }

        //request widget update
        try {
            // A failure is recorded in Crashlytics. It is rethrown only when WidgetMigrator.ready
            // is true; otherwise it is swallowed and the method returns normally.
            appWidgetManager.updateAppWidget(widgetId, rv);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (WidgetMigrator.ready) throw e;
        }

        System.nanoTime();
    }
}
