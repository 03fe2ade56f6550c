/*
 * Holds the views of the air-quality page header, with no barrier, already found by the caller.
 * AirQualityMainPresenter casts dashBridgeView to _DashBridgeView, the tv fields to
 * AppCompatTextView and the ivColor fields to AppCompatImageView. Views of any other type
 * therefore fail with ClassCastException when the presenter draws or themes, not here.
 */
package app.binding.weather;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class AirQualityMainViewBinding implements ViewBinding {
    public final View root;
    public final View dashBridgeView;
    /**
     * Grouped by kind and then by pollutant; the presenter pairs dot, key and value by these
     * names, not by position.
     */
    public final View ivColorCo;
    public final View ivColorNo2;
    public final View ivColorO3;
    public final View ivColorPm10;
    public final View ivColorPm25;
    public final View ivColorSo2;
    public final View tvAqi;
    public final View tvCategory;
    public final View tvDes;
    public final View tvKeyCo;
    public final View tvKeyNo2;
    public final View tvKeyO3;
    public final View tvKeyPm10;
    public final View tvKeyPm25;
    public final View tvKeySo2;
    public final View tvValueCo;
    public final View tvValueNo2;
    public final View tvValueO3;
    public final View tvValuePm10;
    public final View tvValuePm25;
    public final View tvValueSo2;

    /**
     * Every parameter is View, so a swapped pair of arguments compiles and puts one pollutant's
     * value into another's row.
     */
    public AirQualityMainViewBinding(View root, View dashBridgeView, View ivColorCo, View ivColorNo2, View ivColorO3, View ivColorPm10, View ivColorPm25, View ivColorSo2, View tvAqi, View tvCategory, View tvDes, View tvKeyCo, View tvKeyNo2, View tvKeyO3, View tvKeyPm10, View tvKeyPm25, View tvKeySo2, View tvValueCo, View tvValueNo2, View tvValueO3, View tvValuePm10, View tvValuePm25, View tvValueSo2) {
        this.root = root;
        this.dashBridgeView = dashBridgeView;
        this.ivColorCo = ivColorCo;
        this.ivColorNo2 = ivColorNo2;
        this.ivColorO3 = ivColorO3;
        this.ivColorPm10 = ivColorPm10;
        this.ivColorPm25 = ivColorPm25;
        this.ivColorSo2 = ivColorSo2;
        this.tvAqi = tvAqi;
        this.tvCategory = tvCategory;
        this.tvDes = tvDes;
        this.tvKeyCo = tvKeyCo;
        this.tvKeyNo2 = tvKeyNo2;
        this.tvKeyO3 = tvKeyO3;
        this.tvKeyPm10 = tvKeyPm10;
        this.tvKeyPm25 = tvKeyPm25;
        this.tvKeySo2 = tvKeySo2;
        this.tvValueCo = tvValueCo;
        this.tvValueNo2 = tvValueNo2;
        this.tvValueO3 = tvValueO3;
        this.tvValuePm10 = tvValuePm10;
        this.tvValuePm25 = tvValuePm25;
        this.tvValueSo2 = tvValueSo2;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
