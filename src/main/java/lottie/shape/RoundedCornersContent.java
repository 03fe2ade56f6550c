/*
 * Rounds the sharp corners of a shape path by the animated radius. modifyPath makes two passes
 * over the curves. The first counts the output curves needed, two per sharp corner and one
 * otherwise. The second writes their points into an output ShapeData that is reused. That output
 * is cached in cachedPath, and while the count matches the same instance is returned and
 * overwritten by later calls, so a caller must use it before calling again. A radius change only
 * invalidates the drawable.
 */
package lottie.shape;

import android.graphics.PointF;

import app.util.AppUtils;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import keyframe.BaseKeyframeAnimation;

import model.CubicCurveData;

import shapemodel.ShapeData;
import shapemodel.ShapeRoundedCorners;

import java.util.ArrayList;
import java.util.List;

public final class RoundedCornersContent implements ShapeModifier, BaseKeyframeAnimation.AnimationListener {
    public final BaseKeyframeAnimation<Float, Float> roundness;

    /**
     * Output buffer shared across calls; it is rebuilt only when the needed curve count changes.
     */
    public ShapeData cachedPath;

    public final LottieDrawable drawable;

    public RoundedCornersContent(
            LottieDrawable drawable,
            BaseLayer layer,
            ShapeRoundedCorners roundedCorners) {
        this.drawable = drawable;
        this.roundness = roundedCorners.cornerRadius.createAnimation();
        layer.addAnimation(this.roundness);
        this.roundness.addUpdateListener(this);
    }

    @Override public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override public ShapeData modifyPath(ShapeData shapeData) {
        ArrayList<CubicCurveData> newCurves = shapeData.curves;

        int pointsCount = newCurves.size();

        // Paths with two or fewer curves are returned untouched, as they are for a zero radius
        // below.
        if (pointsCount <= 2) {
            return shapeData;
        }

        float radius = roundness.getValue();

        if (radius == 0) {
            // Nothing to round.
            return shapeData;
        }

        boolean isClosed = shapeData.closed;
        ArrayList<CubicCurveData> points = shapeData.curves;

        int newPointCount = 0;
        // In this counting pass only the total matters, not the loop order. Curve i marks a sharp
        // corner at the previous point when the previous curve's two control points and curve i's
        // vertex all coincide.
        for (int i = points.size() - 1; i >= 0; i--) {
            CubicCurveData currentCurveData = points.get(i);
            CubicCurveData previousCurveData = points.get(floorMod(i - 1, points.size()));

            // On an open path curve 0 has no previous curve, so the initial point stands in for
            // both points.
            PointF previousPoint = (i == 0 && !isClosed) ? shapeData.initialPoint : previousCurveData.controlPoint2;
            PointF inPoint = (i == 0 && !isClosed) ? previousPoint :  previousCurveData.controlPoint1;

            PointF endPoint = currentCurveData.vertex;
            // An open path's first and last points are never split.
            boolean isSingleAndNotClosed = !shapeData.closed && (i == 0 || i == points.size() - 1);

            if (inPoint.equals(previousPoint) && endPoint.equals(previousPoint)
                    && !isSingleAndNotClosed) {
                // A sharp corner is split into two points.
                newPointCount += 2;
            } else {
                newPointCount ++;
            }
        }
        ShapeData modifiedPath = cachedPath;
        // Example: 4 input curves of which 3 pass the corner test need 3 * 2 + 1 = 7 output
        // curves. A cached path of 7 is reused; any other size is replaced.
        if (modifiedPath == null || modifiedPath.curves.size() != newPointCount) {
            ArrayList<CubicCurveData> cachedPathCurves = new ArrayList<>(newPointCount);
            for (int i = 0; i < newPointCount; i++) {
                cachedPathCurves.add(new CubicCurveData());
            }
            // The new curves start blank and are filled by the writing pass below.
            modifiedPath = new ShapeData(new PointF(), false, cachedPathCurves);
            cachedPath = modifiedPath;
        }

        modifiedPath.closed = isClosed;
        int modifiedPathShapeIndex = 0;

        PointF startPoint = shapeData.initialPoint;

        // The initial point is copied first. A sharp corner at curve 0 later moves it to where the
        // rounding starts.
        modifiedPath.setInitialPoint(startPoint.x, startPoint.y);

        ArrayList<CubicCurveData> modifiedCurves = modifiedPath.curves;

        for (int i = 0; i < points.size(); i++) {
            CubicCurveData currentCurve = points.get(i);
            CubicCurveData previousCurveData = points.get(floorMod(i - 1, points.size()));
            CubicCurveData previouspreviousCurveData = points.get(floorMod(i - 2, points.size()));

            PointF previousPoint = (i == 0 && !isClosed) ? shapeData.initialPoint : previousCurveData.controlPoint2;
            PointF inPoint = (i == 0 && !isClosed) ? previousPoint :  previousCurveData.controlPoint1;
            PointF endPoint = currentCurve.vertex;
            // For the corner case, previousPoint is the corner, prePreviousPoint the neighbour
            // before it and controlPoint the neighbour after it.
            PointF prePreviousPoint = previouspreviousCurveData.controlPoint2;

            PointF controlPoint = currentCurve.controlPoint2;
            boolean isSingleAndNotClosed = !isClosed && (i == 0 || i == points.size() - 1);

            if (inPoint.equals(previousPoint) && endPoint.equals(previousPoint)
                    && !isSingleAndNotClosed) {
                float deltaPreX = previousPoint.x - prePreviousPoint.x;
                float deltaPreY = previousPoint.y - prePreviousPoint.y;
                float deltaAfX = controlPoint.x - previousPoint.x;
                float deltaAfY = controlPoint.y - previousPoint.y;

                float distPre = (float) Math.hypot(deltaPreX, deltaPreY);
                float distAf = (float) Math.hypot(deltaAfX, deltaAfY);

                // The cap keeps each cut to at most half an edge, so arcs at both ends of one edge
                // can meet but not cross. Example: radius 10 on an edge of 40 gives 0.25, while on
                // an edge of 15 the ratio 0.67 is capped to 0.5. With a positive radius, a
                // zero-length edge gives an infinite ratio and so also takes 0.5.
                float factorPre = Math.min(radius / distPre, 0.5f);
                float factorAf = Math.min(radius / distAf, 0.5f);

                // These are computed by AppUtils.lerpScaled from the neighbour, the corner and the
                // factor, and are used below as the two ends of the arc.
                float pointPreRadiusX = AppUtils.lerpScaled(prePreviousPoint.x, previousPoint.x, factorPre, previousPoint.x);
                float pointPreRadiusY = AppUtils.lerpScaled(prePreviousPoint.y, previousPoint.y, factorPre, previousPoint.y);
                float pointAfRadiusX = AppUtils.lerpScaled(controlPoint.x, previousPoint.x, factorAf, previousPoint.x);
                float pointAfRadiusY = AppUtils.lerpScaled(controlPoint.y, previousPoint.y, factorAf, previousPoint.y);

                // Control points are pulled toward the corner by the circle-approximation factor.
                float cx = 0.5519f;
                // Each handle moves 55.19% of the way from its arc end toward the corner. Example:
                // arc end x 30 and corner x 40 give 30 - (-10 * 0.5519) = 35.519.
                float cpPreRadiusX = pointPreRadiusX - ((pointPreRadiusX - previousPoint.x) * cx);
                float cpPreRadiusY = pointPreRadiusY - ((pointPreRadiusY - previousPoint.y) * cx);
                float cpAfRadiusX = pointAfRadiusX - ((pointAfRadiusX - previousPoint.x) * cx);
                float cpAfRadiusY = pointAfRadiusY - ((pointAfRadiusY - previousPoint.y) * cx);

                // floorMod wraps index 0 to the last output slot, so a corner at the first curve
                // of a closed path edits the curve that closes the shape.
                CubicCurveData lastModifiedCurveData = modifiedCurves.get(floorMod(modifiedPathShapeIndex - 1, modifiedCurves.size()));
                CubicCurveData currentModifiedCurveData = modifiedCurves.get(modifiedPathShapeIndex);

                lastModifiedCurveData.controlPoint1.set(pointPreRadiusX, pointPreRadiusY);
                lastModifiedCurveData.controlPoint2.set(pointPreRadiusX, pointPreRadiusY);
                if (i == 0) {
                    modifiedPath.setInitialPoint(pointPreRadiusX, pointPreRadiusY);
                }
                currentModifiedCurveData.vertex.set(cpPreRadiusX, cpPreRadiusY);
                // A sharp corner advances the index here and again at the loop end, so it uses the
                // two slots counted for it.
                modifiedPathShapeIndex++;

                CubicCurveData nextModifiedCurveData = modifiedCurves.get(modifiedPathShapeIndex);

                currentModifiedCurveData.controlPoint1.set(cpAfRadiusX, cpAfRadiusY);
                currentModifiedCurveData.controlPoint2.set(pointAfRadiusX, pointAfRadiusY);
                nextModifiedCurveData.vertex.set(pointAfRadiusX, pointAfRadiusY);
            } else {
                // For a non-corner, the control points and the vertex are copied unchanged into a
                // single slot.
                CubicCurveData lastModifiedCurveData = modifiedCurves.get(floorMod(modifiedPathShapeIndex - 1, modifiedCurves.size()));
                CubicCurveData currentModifiedCurveData = modifiedCurves.get(modifiedPathShapeIndex);

                lastModifiedCurveData.controlPoint1.set(previousCurveData.controlPoint1.x, previousCurveData.controlPoint1.y);
                lastModifiedCurveData.controlPoint2.set(previousCurveData.controlPoint2.x, previousCurveData.controlPoint2.y);

                currentModifiedCurveData.vertex.set(currentCurve.vertex.x, currentCurve.vertex.y);
            }

            modifiedPathShapeIndex++;
        }

        return modifiedPath;
    }

    /**
     * Index wrap for negative offsets, with the same result as Math.floorMod. Example: for
     * floorMod(-1, 5), floorDiv gives -1, so -1 - 5 * -1 = 4, the last curve.
     */
    public static int floorMod(int x, int y) {
        return x - y * floorDiv(x, y);
    }
    /**
     * Java's / truncates toward zero, and this corrects the result to round down. Example: -1 / 5
     * is 0, and since 0 * 5 != -1, r becomes -1. A y of zero throws ArithmeticException.
     */
    private static int floorDiv(int x, int y) {
        int r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }
}
