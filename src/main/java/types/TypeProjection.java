/*
 * Pairs a type with a projection kind or marks a star projection; refine returns a projection for
 * a given substitutor.
 */
package types;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import substitution.TypeSubstitutor;
import model.ProjectionBase;

public interface TypeProjection extends ProjectionBase {
    Variance getProjectionKind();

    KotlinType getType();

    boolean isStarProjection();

    TypeProjection refine(TypeSubstitutor typeSubstitutor);
}
