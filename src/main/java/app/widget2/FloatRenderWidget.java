/*
 * Draws a weather widget at a fixed design size of 400×200dp and then fits that picture inside the
 * widget area without changing its aspect ratio. The design height is stretched or shrunk within
 * set bounds toward the widget's aspect ratio; tags on the root view can switch off either bound.
 * The leftover space becomes centering padding, and the clock and button overlays are scaled by
 * the ratio of content width to design width. An optional after-effect view is captured as a
 * second image layer.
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
import android.widget.RemoteViews;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.widget2.RemoteWeatherData;
import app.util.AppUtils;
import app.weather3.RemoteWeatherViews;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

public final class FloatRenderWidget extends BaseWidget {
    public FloatRenderWidget(Class<? extends AppWidgetProvider> cls) {
        super(cls);
    }

    @Override
    public final WidgetStyle defaultTheme() {
        return WidgetStyle.metal5x2;
    }

    @Override
    public final void drawWidget(int widgetId, WidgetStyle theme, RemoteWeatherData widgetData, float widthPixels, float heightPixels) {
        System.nanoTime();
        Context appContext = WidgetMigrator.appContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);

        String zipName = theme.zipName;
        // The design size is given in dp and converted to pixels below; at a density of 2.0 it
        // becomes 800×400px.
        int defaultWidth = 400;
        int defaultHeight = 200;
        //加载部分数据到视图
        View view = LayoutInflater.from(appContext).inflate(theme.previewRes, null);
        float defWidth = defaultWidth;
        float defHeight = defaultHeight;
        defWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defWidth, appContext.getResources().getDisplayMetrics());
        defHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defHeight, appContext.getResources().getDisplayMetrics());

        // If either converted size is 1px or less, the method returns without building or sending
        // any RemoteViews.
        if (defWidth <= 1 || defHeight <= 1) {
            if (WidgetMigrator.ready) {
                new IllegalStateException("BaseWidget5x2Styles.视图的渲染大小为0:" + defWidth + "x" + defHeight);
            }
            return;
        }

        // A root tag that is not a String counts as empty, so both flags are false and both height
        // bounds apply.
        String modeTag = (view.getTag() instanceof String) ? (String) view.getTag() : "";
        //未关闭时，最小高度是原来的0.85倍
        boolean widthFit = modeTag.contains("FloatRenderWidthOff");
        //未关闭时，最大高度是原来的1.15倍
        boolean heightFit = modeTag.contains("FloatRenderHeightOff");

        // The upper bound is 1.15× the design height unless the height flag is set; 400px gives
        // 460px.
        float maxHeight = heightFit ? defHeight : defHeight * 1.15f;
        if (!widthFit) {
            // The lower bound is 0.85× the design height unless the width flag is set; 400px gives
            // 340px.
            defHeight *= 0.85f;
        }

        // The height the design would need to match the widget's aspect ratio; for an 800px design
        // on a 1000×600 widget, this is 800 / 1000 × 600 = 480.
        float virtualHeight = defWidth / widthPixels * heightPixels;

        float renderHeight = virtualHeight > maxHeight ? maxHeight : virtualHeight;
        // Clamps the virtual height into the bounds; in the example, 480 is capped to 460.
        defHeight = renderHeight < defHeight ? defHeight : renderHeight;

        // The side whose aspect ratio is wider decides the fit. In the example, 800/460 ≈ 1.74 is
        // more than 1000/600 ≈ 1.67, so the content takes the full width of 1000 and a height of
        // 1000 × 460 / 800 = 575.
        boolean fitWidth = defWidth / defHeight > widthPixels / heightPixels;

        float contentWidth;
        float contentHeight;
        if (fitWidth) {
            contentHeight = widthPixels * defHeight / defWidth;
            contentWidth = widthPixels;
        } else {
            contentWidth = heightPixels * defWidth / defHeight;
            contentHeight = heightPixels;
        }

        // Half of the unused space on each side centers the content; in the example, paddingV =
        // (600 - 575) / 2 = 12.5, truncated to 12.
        int paddingH = (int) ((widthPixels - contentWidth) / 2f);
        int paddingV = (int) ((heightPixels - contentHeight) / 2f);

        RemoteViews rv = new RemoteViews(appContext.getPackageName(), LayoutIds.widget_remote_root);
        rv.setViewPadding(ResourceIds.wrv_remote_Size, (int) widthPixels, (int) heightPixels, 0, 0);
        rv.setViewPadding(ResourceIds.wrv_remote_Padding, paddingH, paddingV, paddingH, paddingV);

        // The view is laid out at the design size in pixels, not the widget size, and the later
        // layout reuses the view's resulting width and height.
        RemoteWeatherViews.measureAndLayout(view, (int) defWidth, (int) defHeight);
        RemoteWeatherViews.loadUiImages(view, zipName);
        RemoteWeatherViews.bindWeatherData(view, zipName, widgetData, false, widgetId % 5 == 0);

        //计算布局
        RemoteWeatherViews.layoutWidget(view, view.getWidth(), view.getHeight());
        //绘制位图
        Bitmap bitmap = RemoteWeatherViews.captureBitmap(view);
        //上传至小部件
        bitmap.getAllocationByteCount();
        rv.setImageViewBitmap(ResourceIds.wrv_remote_ImageView, bitmap);

        // The overlays scale from design pixels to widget pixels; in the example, 1000 / 800 =
        // 1.25. A non-positive ratio falls back to 1.
        float scaleRenderToDefault = contentWidth / defWidth;
        scaleRenderToDefault = scaleRenderToDefault <= 0 ? 1 : scaleRenderToDefault;

        RemoteWeatherViews.addClockViews(view, rv, scaleRenderToDefault, widgetData.cityData.timeZone);
        int resolvedCityId = WidgetMigrator.lock.nextCityId(widgetData.cityData.cityId);
        RemoteWeatherViews.addWidgetButtons(widgetId, view, rv, scaleRenderToDefault, zipName, resolvedCityId == -1 || widgetData.cityData.cityId == resolvedCityId);

        //添加特效视图
        View afterEffectView = view.findViewById(ResourceIds.wrv_main_div_after_effect);
        // A theme whose layout has an after-effect view gets that view shown and captured into a
        // separate image layer. Without one, that layer's bitmap is set to null.
        if (afterEffectView != null) {
            afterEffectView.setVisibility(View.VISIBLE);
            Bitmap bitmapAfterEffect = RemoteWeatherViews.captureBitmap(afterEffectView);
            rv.setImageViewBitmap(ResourceIds.wrv_remote_iv_after_effect, bitmapAfterEffect);
            bitmapAfterEffect.getAllocationByteCount();
        } else {
            rv.setImageViewBitmap(ResourceIds.wrv_remote_iv_after_effect, null);
        }

        //添加跳转应用事件
        PendingIntent contentClick = PendingIntent.getActivities(
                WidgetMigrator.appContext,
                200000 + widgetId,
                WidgetMigrator.lock.createLauncherIntents(widgetData.cityData.cityId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        // Request code 200000 + widgetId keeps each widget's launch intent separate under
        // FLAG_UPDATE_CURRENT.
        rv.setOnClickPendingIntent(ResourceIds.wrv_remote_ImageView, contentClick);

        //测试用显示更新时间
        if (WidgetMigrator.ready) {
            rv.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
            DateFormat df = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
            StringBuilder sbUpdate = AppUtils.newBuilderMixed("", widgetId, "-");
            sbUpdate.append(df.format(new Date()));
            rv.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, sbUpdate.toString());
        }

        //request widget update
        try {
            // The update failure is recorded, then rethrown only when WidgetMigrator.ready is
            // true.
            appWidgetManager.updateAppWidget(widgetId, rv);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (WidgetMigrator.ready) throw e;
        }

        System.nanoTime();
    }
}
