/*
 * Stacks two full-size CurveItemView layers for one hourly chart slot: a 70% opacity layer with a
 * path effect behind, and a plain layer on top. Both use the same dp-based stroke, point and text
 * settings. setCurveHelper gives each layer its own CurvePath, and setPosition passes both layers
 * the slot index and a formatted label.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;

import app.chart.CurvePath;

import app.weather.HourlyForecast;

import app.util2.FormatUtils;

public class HourlyTabCurveItemView extends FrameLayout {
    private CurveItemView tempView;
    private CurveItemView feelLikeView;

    public HourlyTabCurveItemView(Context context) {
        super(context);
        init();
    }

    public HourlyTabCurveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HourlyTabCurveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HourlyTabCurveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        tempView = new CurveItemView(getContext());
        feelLikeView = new CurveItemView(getContext());
        feelLikeView.setAlpha(0.7f);
        LayoutParams tempParams = generateDefaultLayoutParams();
        tempParams.width = -1;
        tempParams.height = -1;
        LayoutParams feelLikeViewParams = generateDefaultLayoutParams();
        feelLikeViewParams.width = -1;
        feelLikeViewParams.height = -1;
        // Converted from dp to pixels with the current display metrics; at a density of 2 they
        // come to 4, 14, 26 and 4 px.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        float textHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        tempView.setCurve(-1, strokeWidth);
        tempView.setPoint(true, -1, pointRadius);
        tempView.setText(true, -1, textSize, textHeight, false);

        feelLikeView.setCurve(-1, strokeWidth);
        feelLikeView.setPoint(true, -1, pointRadius);
        feelLikeView.setText(true, -1, textSize, textHeight, false);
        feelLikeView.setPathEffect(true);

        // Index 0 puts feelLikeView behind and index 1 puts tempView on top; attachViewToParent
        // adds them without requesting a layout, which suits the constructor.
        attachViewToParent(feelLikeView, 0, feelLikeViewParams);
        attachViewToParent(tempView, 1, tempParams);
    }

    public void setCurveHelper(CurvePath<?> tempHelper, CurvePath<?> feelLikeHelper) {
        tempView.setCurveHelper(tempHelper);
        feelLikeView.setCurveHelper(feelLikeHelper);
    }

    public void setPosition(int position, HourlyForecast data) {
        // Exactly one layer gets true for this flag: tempView when hi is at least lo, otherwise
        // feelLikeView. Equal values count for tempView.
        boolean upTemp = data.hi >= data.lo;
        // tempView shows data.hi and feelLikeView shows data.lo, each passed through
        // FormatUtils.formatTemp with false.
        String tempStr = FormatUtils.formatTemp(data.hi, false);
        String feelLikeStr = FormatUtils.formatTemp(data.lo, false);
        tempView.setPosition(position);
        tempView.setText(tempStr, upTemp, true);
        feelLikeView.setPosition(position);
        feelLikeView.setText(feelLikeStr, !upTemp, true);
    }
}
