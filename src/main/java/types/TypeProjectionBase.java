/*
 * Gives projections value-based equality, hashing and text built only from the abstract getters,
 * so subclasses supply just the kind, type and star flag; the final methods keep all three
 * consistent.
 */
package types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeProjectionBase implements TypeProjection {

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any TypeProjection can compare equal, not just subclasses of this base, because the
        // comparison reads only the interface's getters.
        if (!(o instanceof TypeProjection)) return false;

        TypeProjection other = (TypeProjection) o;
        if (isStarProjection() != other.isStarProjection()) return false;
        if (getProjectionKind() != other.getProjectionKind()) return false;
        if (!getType().equals(other.getType())) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = getProjectionKind().hashCode();
        // Special types and star projections contribute fixed values instead of the type's hash
        result = 31 * result + (TypeUtils.isSpecialType(getType()) ? 19 : (isStarProjection() ? 17 : getType().hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        if (isStarProjection()) return "*";
        if (getProjectionKind() == Variance.INVARIANT) return getType().toString();
        // Any kind other than invariant prints as the kind's text, a space, and then the type.
        return getProjectionKind() + " " + getType();
    }
}
