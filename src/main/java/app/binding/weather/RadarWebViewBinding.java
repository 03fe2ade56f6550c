/*
 * Holds every control laid over the radar web map: a loading overlay and refresh button named like
 * JmaReportBinding's widgets, the fullscreen and type buttons, the radar, rain, temperature and
 * wind layer buttons, a thumbnail, a layer indicator and two status texts. All thirteen fields are
 * final and are assigned once in parameter order. Nothing here inflates a layout or checks for
 * null, so the creator must look each view up and pass it in that same order.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._RadarLayerIndicatorView;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class RadarWebViewBinding implements ViewBinding {
    public final View root;
    /**
     * Typed as ConstraintLayout here, while JmaReportBinding keeps its view of the same name as a
     * plain View.
     */
    public final ConstraintLayout baseJmaWebBtnLoading;
    public final AppCompatImageView baseJmaWebBtnRefresh;
    public final AppCompatImageView baseRadarMapBtnFullscreen;
    /**
     * Four layer buttons of the same type. The constructor assigns them by position, so swapping
     * two arguments silently swaps which field holds which button.
     */
    public final AppCompatImageView baseRadarMapBtnRadar;
    public final AppCompatImageView baseRadarMapBtnRain;
    public final AppCompatImageView baseRadarMapBtnTemp;
    public final AppCompatImageView baseRadarMapBtnType;
    public final AppCompatImageView baseRadarMapBtnWind;
    public final AppCompatImageView baseRadarMapIvThumb;
    public final _RadarLayerIndicatorView baseRadarMapRadarLayerIndicatorView;
    public final AppCompatTextView baseRadarMapTvDebugUrl;
    public final AppCompatTextView baseRadarMapTvFailed;

    /**
     * Thirteen arguments, eleven of them image or text views of only a few types. Keep the
     * caller's order in step with this parameter list.
     */
    public RadarWebViewBinding(View root, ConstraintLayout baseJmaWebBtnLoading, AppCompatImageView baseJmaWebBtnRefresh, AppCompatImageView baseRadarMapBtnFullscreen, AppCompatImageView baseRadarMapBtnRadar, AppCompatImageView baseRadarMapBtnRain, AppCompatImageView baseRadarMapBtnTemp, AppCompatImageView baseRadarMapBtnType, AppCompatImageView baseRadarMapBtnWind, AppCompatImageView baseRadarMapIvThumb, _RadarLayerIndicatorView baseRadarMapRadarLayerIndicatorView, AppCompatTextView baseRadarMapTvDebugUrl, AppCompatTextView baseRadarMapTvFailed) {
        this.root = root;
        this.baseJmaWebBtnLoading = baseJmaWebBtnLoading;
        this.baseJmaWebBtnRefresh = baseJmaWebBtnRefresh;
        this.baseRadarMapBtnFullscreen = baseRadarMapBtnFullscreen;
        this.baseRadarMapBtnRadar = baseRadarMapBtnRadar;
        this.baseRadarMapBtnRain = baseRadarMapBtnRain;
        this.baseRadarMapBtnTemp = baseRadarMapBtnTemp;
        this.baseRadarMapBtnType = baseRadarMapBtnType;
        this.baseRadarMapBtnWind = baseRadarMapBtnWind;
        this.baseRadarMapIvThumb = baseRadarMapIvThumb;
        this.baseRadarMapRadarLayerIndicatorView = baseRadarMapRadarLayerIndicatorView;
        this.baseRadarMapTvDebugUrl = baseRadarMapTvDebugUrl;
        this.baseRadarMapTvFailed = baseRadarMapTvFailed;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
