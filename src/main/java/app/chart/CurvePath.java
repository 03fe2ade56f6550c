package app.chart;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Adds Path drawing state to SmoothCurve; scaledValue turns normalized values into pixel
 * positions.
 */
public abstract class CurvePath<T> extends SmoothCurve<T> {
    public final PathMeasure pathMeasure = new PathMeasure();
    public final Path path = new Path();
    public float pathLength;
    public float startOffset = 0;
    public float endOffset = 0;
    public float offset = 0;
    public float scale;
    public float[] points;
    public float extra = 0f;
    // Geometry of the item views that draw the curve: each item is itemWidth wide, the curve
    // runs between paddingTop and height - paddingBottom (drawHeight), and path is rebuilt when
    // pathDirty is set; segmentLengths[i] is the path length up to point i.
    public float itemWidth;
    public float height;
    public float paddingTop;
    public float paddingBottom;
    public float drawHeight;
    public boolean pathDirty = true;
    public float[] segmentLengths = new float[0];

    /**
     * Returns the largest of all arguments; at least two are required, so there is never an empty
     * case.
     */
    public static double maxOf(double first, double second, final double... more) {
        double result = java.lang.Math.max(first, second);
        if (more.length > 0) {
            for (final double value : more) {
                result = java.lang.Math.max(result, value);
            }
        }

        return result;
    }

    /**
     * Returns the smallest of all arguments, taking at least two.
     */
    public static double minOf(double first, double second, final double... more) {
        double result = java.lang.Math.min(first, second);
        if (more.length > 0) {
            for (final double value : more)
                result = java.lang.Math.min(result, value);
        }

        return result;
    }

    /**
     * An out-of-range index returns the virtual edge points: below 0 uses the first, and past the
     * end uses the last. For example, offset 10, scale 100 and value 0.25 give 35.
     */
    public final float scaledValue(int i) {
        if (i < 0) {
            return offset + scale * firstPoint;
        } else if (i >= normalized.length) {
            return offset + scale * lastPoint;
        }
        return offset + scale * normalized[i];
    }

    /** The y of point i in the item views: its normalized value placed in the draw height. */
    public final float getPointY(int i) {
        return paddingTop + normalized[i] * drawHeight;
    }
}
