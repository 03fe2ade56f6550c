/*
 * Content that takes a shape's path data and returns a modified one.
 */
package lottie.shape;

import shapemodel.ShapeData;

public interface ShapeModifier extends Content {
    ShapeData modifyPath(ShapeData shapeData);
}
