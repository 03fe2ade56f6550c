/*
 * Shared decode state: a default ResourcePath typed on Object throughout with one DecodeStep and
 * an empty list, a CacheMap from CacheKey to ResourcePath, and an AtomicReference holding a
 * CacheKey.
 */
package codec.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import collection.CacheMap;
import engine.DecodeStep;
import engine.ResourcePath;
import views.ViewFinder;
import util.CacheKey;

public final class DecodePathHolder {
    public static final ResourcePath<?, ?, ?> DEFAULT_PATH = new ResourcePath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodeStep(Object.class, Object.class, Object.class, Collections.emptyList(), new ViewFinder(), null)), null);
    public final CacheMap<CacheKey, ResourcePath<?, ?, ?>> loadPathCache = new CacheMap();
    public final AtomicReference<CacheKey> lastKey = new AtomicReference<>();

    public DecodePathHolder() {
    }
}
