package app.cache.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Process-wide settings held in static fields. Every value lives once per class loader, so a write
 * through either the static setters or Companion is seen by all callers. There is no
 * synchronization, so concurrent writers are not ordered.
 */
public final class SettingsCache {
    /**
     * Companion mirrors every static accessor and reads and writes the same fields, so the two
     * entry points can never disagree.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Starts true; every other flag starts false.
     */
    private static boolean autoRefresh = true;
    /**
     * String settings start as empty strings, not null. The setters accept whatever is passed,
     * including null, so a reader cannot rely on non-null after a write.
     */
    public static String baseUrl = "";
    private static String deviceId = "";
    public static String region = "";
    private static boolean loggedIn = false;

    /**
     * Starts at 0. Any int is accepted; no range is checked here.
     */
    private static int mode = 0;

    private static boolean paused = false;
    private static boolean tracking = false;
    private static boolean locked = false;

    /**
     * All time values start at -1, so a reader can tell "never set" apart from a real value of 0.
     * Setters store any long unchanged, including negatives.
     */
    public static long syncTime = -1;
    public static long startTime = -1;
    public static long expiryTime = -1;
    public static long lastPing = -1;
    public static long retryDelay = -1;
    public static long timeout = -1;

    private static boolean enabled = false;
    private static boolean sessionActive = false;

    private static String title = "";

    /**
     * Plain setter with no validation. The change is global and immediately visible to Companion
     * callers.
     */
    public static final void setAutoRefresh(boolean autoRefresh) {
        SettingsCache.autoRefresh = autoRefresh;
    }

    public static final boolean isAutoRefresh() {
        return autoRefresh;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes the same field Companion.setEnabled writes.
     */
    public static final void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Stored as given, with no trimming or URL check. Passing null replaces the initial empty
     * string.
     */
    public static final void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final void setDeviceId(String id) {
        deviceId = id;
    }

    public static final String getDeviceId() {
        return deviceId;
    }

    public static final void setRegion(String region) {
        SettingsCache.region = region;
    }

    public static final String getRegion() {
        return region;
    }

    public static final void setLoggedIn(boolean loggedIn) {
        SettingsCache.loggedIn = loggedIn;
    }

    public static final boolean isLoggedIn() {
        return loggedIn;
    }

    public static final void setMode(int mode) {
        SettingsCache.mode = mode;
    }

    public static final int getMode() {
        return mode;
    }

    /**
     * Any long is kept. Writing -1 makes the value look unset again to code that tests for -1.
     */
    public static final void setSyncTime(long syncTime) {
        SettingsCache.syncTime = syncTime;
    }

    public static final long getSyncTime() {
        return SettingsCache.syncTime;
    }

    /**
     * Returns -1 until setExpiryTime is first called.
     */
    public static final long getExpiryTime() {
        return SettingsCache.expiryTime;
    }

    public static final void setExpiryTime(long expiryTime) {
        SettingsCache.expiryTime = expiryTime;
    }

    /**
     * No ordering against syncTime or startTime is enforced; each time field is independent.
     */
    public static final void setLastPing(long lastPing) {
        SettingsCache.lastPing = lastPing;
    }

    public static final long getLastPing() {
        return lastPing;
    }

    public static final void setRetryDelay(long retryDelay) {
        SettingsCache.retryDelay = retryDelay;
    }

    public static final long getRetryDelay() {
        return retryDelay;
    }

    public static final boolean isSessionActive() {
        return sessionActive;
    }

    public static final void setSessionActive(boolean sessionActive) {
        SettingsCache.sessionActive = sessionActive;
    }

    /**
     * Returns -1 until setStartTime has run.
     */
    public static final long getStartTime() {
        return startTime;
    }

    public static final void setStartTime(long startTime) {
        SettingsCache.startTime = startTime;
    }

    public static final void setPaused(boolean paused) {
        SettingsCache.paused = paused;
    }

    public static final boolean isPaused() {
        return paused;
    }

    public static final boolean isTracking() {
        return tracking;
    }

    public static final void setTracking(boolean tracking) {
        SettingsCache.tracking = tracking;
    }

    /**
     * Returns -1 until set; callers must treat negative values themselves.
     */
    public static final long getTimeout() {
        return timeout;
    }

    public static final void setTimeout(long timeout) {
        SettingsCache.timeout = timeout;
    }

    public static final boolean isLocked() {
        return locked;
    }

    public static final void setLocked(boolean locked) {
        SettingsCache.locked = locked;
    }

    public static final String getTitle() {
        return title;
    }

    public static final void setTitle(String title) {
        SettingsCache.title = title;
    }

    /**
     * Singleton accessor object for the same static state. It holds no fields of its own, so
     * creating further instances would change nothing.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only selects this public constructor for the static
         * Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Shares storage with SettingsCache.setAutoRefresh.
         */
        public final void setAutoRefresh(boolean autoRefresh) {
            SettingsCache.autoRefresh = autoRefresh;
        }

        public final boolean isAutoRefresh() {
            return autoRefresh;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final void setEnabled(boolean enable) {
            enabled = enable;
        }

        public final void setBaseUrl(String url) {
            baseUrl = url;
        }

        public final String getBaseUrl() {
            return baseUrl;
        }

        public final void setDeviceId(String id) {
            deviceId = id;
        }

        public final String getDeviceId() {
            return deviceId;
        }

        public final void setRegion(String region) {
            SettingsCache.region = region;
        }

        public final String getRegion() {
            return region;
        }

        public final void setLoggedIn(boolean loggedIn) {
            SettingsCache.loggedIn = loggedIn;
        }

        public final boolean isLoggedIn() {
            return loggedIn;
        }

        public final void setMode(int mode) {
            SettingsCache.mode = mode;
        }

        public final int getMode() {
            return mode;
        }

        /**
         * Same field as the outer getSyncTime and setSyncTime, with -1 meaning never written.
         */
        public final void setSyncTime(long syncTime) {
            SettingsCache.syncTime = syncTime;
        }

        public final long getSyncTime() {
            return SettingsCache.syncTime;
        }

        public final long getExpiryTime() {
            return SettingsCache.expiryTime;
        }

        public final void setExpiryTime(long expiryTime) {
            SettingsCache.expiryTime = expiryTime;
        }

        public final void setLastPing(long lastPing) {
            SettingsCache.lastPing = lastPing;
        }

        public final long getLastPing() {
            return lastPing;
        }

        public final void setRetryDelay(long retryDelay) {
            SettingsCache.retryDelay = retryDelay;
        }

        public final long getRetryDelay() {
            return retryDelay;
        }

        public final boolean isSessionActive() {
            return sessionActive;
        }

        public final void setSessionActive(boolean sessionActive) {
            SettingsCache.sessionActive = sessionActive;
        }

        public final long getStartTime() {
            return startTime;
        }

        public final void setStartTime(long startTime) {
            SettingsCache.startTime = startTime;
        }

        public final void setPaused(boolean paused) {
            SettingsCache.paused = paused;
        }

        public final boolean isPaused() {
            return paused;
        }

        public final boolean isTracking() {
            return tracking;
        }

        public final void setTracking(boolean tracking) {
            SettingsCache.tracking = tracking;
        }

        public final long getTimeout() {
            return timeout;
        }

        public final void setTimeout(long timeout) {
            SettingsCache.timeout = timeout;
        }

        public final boolean isLocked() {
            return locked;
        }

        public final void setLocked(boolean locked) {
            SettingsCache.locked = locked;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            SettingsCache.title = title;
        }

        /**
         * The app's version, sent with every call.
         */
        public final String getVersionName() {
            return "1.3";
        }

        public final int getVersionCode() {
            return 67;
        }
    }
}
