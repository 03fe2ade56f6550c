/*
 * Gives map scenes a working GoogleMap in tests by answering the map SDK's delegate interfaces
 * with java.lang.reflect proxies made by proxy(), each dispatching on the called method's name.
 * The constructor first installs proxies into the static CameraUpdateFactory and
 * BitmapDescriptorFactory, so every camera update built afterwards wraps its factory method's name
 * and arguments, which the map's camera branches unwrap and pass to move(). Markers are Pin
 * objects in pins, each answering its own delegate's calls. Tests call deliverTo after the app has
 * asked the MapView for its map, and call tap only once the app has set a marker-click listener.
 */
package scenes;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A real GoogleMap over a proxy of its delegate, handed to the callbacks a MapView holds, as Play
 * services would once the map is up (it never is under Robolectric). It keeps the markers, the
 * camera and the marker-click and camera-idle listeners; camera moves end at once and then report
 * the camera idle. Any other delegate call does nothing and answers a default (a delegate of the same kind for an interface).
 */
final class ProxyMap {
    /** One marker on the map: its options, its tag and the delegate its Marker objects wrap. */
    static final class Pin {
        final MarkerOptions options;
        final zzah delegate;
        IObjectWrapper tag = ObjectWrapper.wrap(null);
        boolean infoShown;

        Pin(ProxyMap map, MarkerOptions options) {
            this.options = options;
            // Answers each call by method name from this Pin's fields; names not listed fall to
            // null, which proxy() turns into 0, false or an empty delegate, by return type.
            delegate = proxy(zzah.class, (self, name, args) -> {
                switch (name) {
                    case "zzj": return options.getPosition();
                    case "zzm": return options.getTitle();
                    case "zzl": return options.getSnippet();
                    case "zzi": return tag;
                    case "zzz": tag = (IObjectWrapper) args[0]; return null;
                    case "zzD": infoShown = true; return null;
                    case "zzH": return infoShown;
                    case "zzo": map.pins.remove(this); return null;
                    // Two delegates are equal only when they are the same proxy, and the identity
                    // hash below keeps to that rule.
                    case "zzE": return args[0] == self;
                    case "zzg": return System.identityHashCode(self);
                    default: return null;
                }
            });
        }
    }

    final GoogleMap map;
    final ArrayList<Pin> pins = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private zzav markerClick;
    private zzp cameraIdle;

    ProxyMap() {
        // A camera update or icon is the factory call that made it, unwrapped by the map below.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (self, name, args) -> ObjectWrapper.wrap(new Object[]{name, args})));
        // Icons wrap just the call's argument array, while camera updates also keep the method
        // name that move() needs.
        BitmapDescriptorFactory.zza(proxy(zzi.class, (self, name, args) -> ObjectWrapper.wrap(args)));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (self, name, args) -> {
            switch (name) {
                // Each added marker gets a new Pin, appended so that pins keeps the order of
                // addMarker calls; the Pin's delegate goes back for the map to wrap.
                case "addMarker": Pin pin = new Pin(this, (MarkerOptions) args[0]); pins.add(pin); return pin.delegate;
                case "clear": pins.clear(); return null;
                case "getCameraPosition": return camera;
                // All four camera calls end the same way: only the wrapped update in the first
                // argument is used, so durations and callbacks are ignored and the move completes
                // at once.
                case "moveCamera": case "animateCamera": case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                    move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0])); return null;
                case "setOnMarkerClickListener": markerClick = (zzav) args[0]; return null;
                case "setOnCameraIdleListener": cameraIdle = (zzp) args[0]; return null;
                case "getProjection": return proxy(com.google.android.gms.maps.internal.IProjectionDelegate.class, (p, n, a) -> {
                    if (!n.equals("getVisibleRegion")) return null;
                    LatLng t = camera.target;
                    // The region is a 2 by 2 degree box centred on the target, whatever the zoom:
                    // a target of (34.69, 135.5) gives south-west (33.69, 134.5) and north-east
                    // (35.69, 136.5).
                    LatLng sw = new LatLng(t.latitude - 1, t.longitude - 1), ne = new LatLng(t.latitude + 1, t.longitude + 1);
                    return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
                });
                default: return null;
            }
        }));
    }

    /** Hands this map to the callbacks the app gave the MapView's getMapAsync. */
    void deliverTo(MapView view) throws Exception {
        // Takes the first field on the MapView's class chain whose type is a
        // DeferredLifecycleHelper, then that helper's first List field as the queue of callbacks
        // from getMapAsync.
        Object helper = field(view, com.google.android.gms.dynamic.DeferredLifecycleHelper.class);
        List<?> pending = (List<?>) field(helper, List.class);
        // Loops over a copy, so a callback that changes the queue does not break the iteration;
        // the clear below then drops everything, callbacks added meanwhile included.
        for (Object callback : new ArrayList<>(pending)) ((OnMapReadyCallback) callback).onMapReady(map);
        pending.clear();
    }

    /** A tap on the marker, as the map reports it to the app's listener. */
    boolean tap(Pin pin) throws Exception {
        return markerClick.zzb(pin.delegate);
    }

    private void move(Object[] update) {
        Object[] args = (Object[]) update[1];
        // Only updates whose first argument is a LatLng move the target; any other update leaves
        // the camera as it was but still reports idle.
        if (args[0] instanceof LatLng) {
            // newLatLngZoom carries the zoom as a boxed Float; other LatLng updates keep the
            // current zoom, so newLatLng on a fresh map stays at 2.
            float zoom = update[0].equals("newLatLngZoom") ? (Float) args[1] : camera.zoom;
            camera = new CameraPosition((LatLng) args[0], zoom, 0f, 0f);
        }
        if (cameraIdle != null) {
            // Posted to the main looper instead of being called here, so the idle listener runs
            // after moveCamera has returned, when the test next advances the looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    cameraIdle.zzb();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    interface Handling {
        Object handle(Object self, String name, Object[] args) throws Exception;
    }

    /** A delegate whose calls go to the handling; primitives it leaves unanswered come back as 0 or false. */
    static <T> T proxy(Class<T> type, Handling handling) {
        InvocationHandler handler = (self, method, args) -> {
            // Java passes null args for calls without arguments; an empty array goes to the
            // handling instead, so handlers never get null.
            Object out = handling.handle(self, method.getName(), args == null ? new Object[0] : args);
            Class<?> r = method.getReturnType();
            // An interface-typed call left at null gets a new proxy that answers defaults itself,
            // so calls chained on it never meet null.
            if (out == null && r.isInterface()) return proxy(r, (s, n, a) -> null);
            if (out != null || !r.isPrimitive() || r == void.class) return out;
            // Boxed zeros in the primitive's own wrapper type, since a proxy's answer for a
            // primitive return has to unbox to it.
            return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d
                    : r == long.class ? (Object) 0L : (Object) 0;
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static Object field(Object owner, Class<?> type) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return f.get(owner);
                }
            }
        }
        throw new NoSuchFieldException(type.getName());
    }
}
