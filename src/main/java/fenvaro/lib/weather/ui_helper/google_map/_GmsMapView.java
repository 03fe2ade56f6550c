/*
 * Wraps a Google Maps MapView in a ConstraintLayout with an indeterminate progress spinner centred
 * over it. The host forwards its lifecycle through lifecycleHelper to the map, and hides or
 * recolours the spinner through the two public methods. Each constructor must create both children
 * before init(), because init() lays them out.
 */
package fenvaro.lib.weather.ui_helper.google_map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public class _GmsMapView extends ConstraintLayout {
    public final MapView mapView;
    private ProgressBar progressBar;

    /**
     * Forwards each host lifecycle callback to the MapView, which needs these calls to run.
     * onCreate passes a null Bundle, so no saved map state is restored.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper("GmsMapView") {
        @Override
        public final void onCreate() {
            mapView.onCreate(null);
        }
        @Override
        public final void onStart() {
            mapView.onStart();
        }
        @Override
        public final void onResume() {
            mapView.onResume();
        }
        @Override
        public final void onPause() {
            mapView.onPause();
        }
        @Override
        public final void onStop() {
            mapView.onStop();
        }
        @Override
        public final void onDestroy() {
            mapView.onDestroy();
        }
    };

    public _GmsMapView(Context context) {
        super(context);
        // Each constructor builds the MapView and the progress bar from this view's context.
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    public _GmsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    public _GmsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapView = new MapView(getContext());
        progressBar = new ProgressBar(getContext());
        init();
    }

    private void init() {
        LayoutParams lp;
        lp = generateDefaultLayoutParams();
        // In a ConstraintLayout, 0 means match-constraint, so with all four edges pinned to the
        // parent the map fills this view.
        lp.width = lp.height = 0;
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(mapView, lp);

        progressBar.setIndeterminate(true);
        // -1 is 0xFFFFFFFF as an int, which is opaque white.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-1));

        lp = generateDefaultLayoutParams();
        // The spinner is a 64dp square pinned on all four sides, which centres it. At density 2.0
        // this is 128px, and the float result is truncated by the cast.
        lp.width =
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        // The spinner is added after the map, so it draws on top of it.
        addView(progressBar, lp);
    }

    public void setProgressBarDark(boolean dark) {
        // true gives opaque black and false gives opaque white (-1), the same as the initial tint.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(dark ? 0xFF000000 : -1));
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }
}
