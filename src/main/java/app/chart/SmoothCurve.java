/*
 * Turns a list of items into curve heights between 0 and 1, plus control values for smoothing, for
 * drawing. setData maps each item through toValue, scales it against min and max, and builds
 * control pairs from neighbour midpoints and mirrored end points. It then sets pathDirty, so the
 * object must be a CurvePath, whose path is rebuilt from these fields.
 */
package app.chart;

import app.res2.WeatherUiGlobals;

import java.util.ArrayList;

public abstract class SmoothCurve<T> {

    public final ArrayList<T> items = new ArrayList<>();
    public double[] values = new double[0];
    /**
     * Scaled and flipped values: the largest value gives the smallest number, so getPointY, which
     * adds paddingTop, places it highest.
     */
    public float[] normalized = new float[0];
    /**
     * Two entries per point, the first toward the previous point and the second toward the next;
     * stays null with zero or one point.
     */
    public float[] controlPoints;
    public double max;
    public double min;
    /**
     * Virtual neighbours before the first point and after the last, clamped to [0,1]; scaledValue
     * returns them for indices outside the data.
     */
    public float firstPoint = 0.0F;
    public float lastPoint = 0.0F;

    public abstract double toValue(T item);

    public final void setData(ArrayList<? extends T> itemList,
                              final double max,
                              final double min) {
        this.max = max;
        this.min = min;
        this.items.clear();
        // A null list leaves the curve empty, with every array of length zero.
        if (itemList != null) {
            this.items.addAll(itemList);
        }
        this.values = new double[items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            values[i] = this.toValue(this.items.get(i));
        }
        this.normalized = new float[this.values.length];
        this.controlPoints = null;
        if (this.normalized.length != 0) {
            final float curveMax = (float) this.max;
            final float curveMin = (float) this.min;
            for (int i = 0; i < this.normalized.length; i++) {
                // Maps min to 0 and max to 1; for example min 10, max 30 and value 25 give 0.75,
                // which flips to 0.25. When max equals min every value maps to 0.
                this.normalized[i] = curveMax == curveMin ? 0f
                        : ((float) this.values[i] - curveMin) / (curveMax - curveMin);
                // When max equals min this gives 1 for every point.
                this.normalized[i] = 1 - this.normalized[i]; // 翻转曲线
            }
            // A single point has no neighbours, so both virtual ends equal it.
            if (normalized.length == 1) {
                firstPoint = lastPoint = normalized[0];
            } else {
                final float[] cnvAvg = new float[this.normalized.length - 1];
                for (int i = 0; i < this.normalized.length - 1; i++) {
                    // 将两个点之间的线段化成一条纵坐标的点，后面再以这个点为对称轴翻转
                    cnvAvg[i] = (normalized[i] + normalized[i + 1]) / 2f;
                }

                // One entry per interior point, length n - 2, so it is empty for two points and
                // the loop below is skipped.
                final float[] controlYLineAvg = new float[cnvAvg.length - 1];
                for (int i = 0; i < controlYLineAvg.length; i++) {
                    // 将上一步的中间结果再压缩
                    controlYLineAvg[i] = (cnvAvg[i] + cnvAvg[i + 1]) / 2f;
                }

                this.controlPoints = new float[this.normalized.length * 2];
                for (int i = 0; i < controlYLineAvg.length; i++) {
                    float upY;
                    float downY;
                    // At a local peak, valley or flat spot both control values equal the point, so
                    // the curve cannot overshoot it.
                    if (
                            normalized[i + 1] <= normalized[i] && normalized[i + 1] <= normalized[i + 2]
                                    || normalized[i + 1] >= normalized[i] && normalized[i + 1] >= normalized[i + 2]
                    ) {
                        upY = normalized[i + 1];
                        downY = upY;
                    } else {
                        // Both neighbouring midpoints shift by one amount so that their average
                        // lands on the point: for 0.2, 0.5 and 0.9 the midpoints are 0.35 and 0.7,
                        // their average 0.525, the shift -0.025, and the pair 0.325 and 0.675.
                        float offset = normalized[i + 1] - controlYLineAvg[i];
                        upY = cnvAvg[i] + offset;
                        downY = cnvAvg[i + 1] + offset;

                        // A value outside [0,1] moves back in while its partner moves the opposite
                        // way, so the pair's average is kept: upY -0.1 gives a shift of 0.1 to
                        // both.
                        float overFlow = upY < 0 ? 0f - upY : upY > 1 ? 1 - upY : 0;
                        upY += overFlow;
                        downY -= overFlow;

                        overFlow = downY < 0 ? 0f - downY : downY > 1 ? 1 - downY : 0f;
                        upY -= overFlow;
                        downY += overFlow;
                    }
                    // The pair for point i + 1 starts at index 2 + 2i; the first and last pairs
                    // are filled below.
                    int pi = 2 + i * 2;
                    this.controlPoints[pi] = upY;
                    this.controlPoints[pi + 1] = downY;
                }

                // Mirrors the second point across the first: 0.2 and 0.5 give -0.1, which is
                // clamped to 0.
                this.firstPoint = normalized[0] - (normalized[1] - normalized[0]);
                if (this.firstPoint > 1f) this.firstPoint = 1f;
                if (this.firstPoint < 0f) this.firstPoint = 0f;

                this.lastPoint = normalized[normalized.length - 1] + (normalized[normalized.length - 1] - normalized[normalized.length - 2]);
                if (this.lastPoint > 1f) this.lastPoint = 1f;
                if (this.lastPoint < 0f) this.lastPoint = 0f;

                // Same shift rule, using the midpoint to the virtual point: firstPoint 0 with 0.2
                // and 0.5 gives 0.075 and 0.325.
                float first = (firstPoint + normalized[0]) / 2f;
                first = normalized[0] - (first + cnvAvg[0]) / 2f;
                this.controlPoints[0] = (firstPoint + normalized[0]) / 2f + first;
                this.controlPoints[1] = cnvAvg[0] + first;

                float last = (lastPoint + normalized[normalized.length - 1]) / 2f;
                last = normalized[normalized.length - 1] - (last + cnvAvg[cnvAvg.length - 1]) / 2f;
                this.controlPoints[this.controlPoints.length - 1] = (lastPoint + normalized[normalized.length - 1]) / 2f + last;
                this.controlPoints[this.controlPoints.length - 2] = cnvAvg[cnvAvg.length - 1] + last;
            }
        }

        ((CurvePath<?>) this).pathDirty = true;
        // Runs after every field is updated, and only when WeatherUiGlobals.initialized is set, so
        // the new data stays in place even when this throws.
        if (max < min && WeatherUiGlobals.initialized) throw new IllegalArgumentException("曲线的max 不应该小于 min、除非你的纵轴是向下的。如果非要这么画、就捕获现在这个Exception");
    }
}
