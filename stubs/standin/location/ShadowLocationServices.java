/*
 * Stand-in for the host of Google Play services' fused location provider (the Google Play services app), which is
 * absent under Robolectric: there every LocationServices client fails with "API is not available on this device".
 * This Robolectric shadow of LocationServices (listed under shadows= in src/test/resources/robolectric.properties,
 * with instrumentedPackages=com.google.android.gms.location) hands out a FusedLocationProviderClient and a
 * SettingsClient fed by Android's LocationManager (GPS provider), which Robolectric shadows: a fix given to
 * ShadowLocationManager.simulateLocation reaches the app's LocationCallback. The app's own code runs unchanged.
 * Only the client calls the app makes are served; any other throws UnsupportedOperationException.
 */
package standin.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each client is a dynamic proxy whose handler matches a call by method name plus parameter types.
 * The fused client keeps a map from each LocationCallback to the listener registered for it, so
 * that removeLocationUpdates can unregister that same listener. The request's interval is the only
 * part of it that is used. The settings check ignores the request and passes only while the GPS
 * provider is enabled.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Map<Object, LocationListener> listeners = new HashMap<>();
        return client(FusedLocationProviderClient.class, (proxy, method, args) -> {
            String call = method.getName() + Arrays.toString(method.getParameterTypes());
            if (call.equals("getLastLocation[]")) {
                return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            } else if (call.startsWith("requestLocationUpdates[class " + LocationRequest.class.getName() + ", class " + LocationCallback.class.getName())) {
                LocationCallback callback = (LocationCallback) args[1];
                LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                listeners.put(callback, listener);
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
                return Tasks.forResult(null);
            } else if (call.equals("removeLocationUpdates[class " + LocationCallback.class.getName() + "]")) {
                LocationListener listener = listeners.remove(args[0]);
                if (listener != null) manager.removeUpdates(listener);
                return Tasks.forResult(null);
            }
            throw new UnsupportedOperationException(call);
        });
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return client(SettingsClient.class, (proxy, method, args) -> {
            if (!method.getName().equals("checkLocationSettings")) throw new UnsupportedOperationException(method.getName());
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return gps ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                    new LocationSettingsStates(true, false, false, true, false, false))))
                    : Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        });
    }

    private static <T> T client(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() != Object.class) return handler.invoke(proxy, method, args);
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return type.getSimpleName() + " stand-in";
            }
        }));
    }
}
