/*
 * Keeps the app's session settings in static fields: identity strings, several numeric ids, a mode
 * number and a set of on/off switches. Every value can be read or written through the outer
 * class's static methods or through the matching instance methods on the single Companion object.
 * Both routes touch the same static fields, so a write through one is visible at once through the
 * other. Nothing is computed or validated here. The email, pin and id fields are public, so code
 * can also assign them directly without calling a setter.
 */
package app.cache.settings;

public final class SettingsCache {
    /**
     * The only Companion instance, since its constructor is private; callers that go through it
     * reach exactly the same storage as the outer static methods.
     */
    public static final Companion Companion = new Companion();
    /**
     * Starts true, unlike every other switch in this class, so printing counts as on until
     * setPrinterEnabled(false) is called.
     */
    private static boolean printerEnabled = true;
    /**
     * Public, so a direct assignment bypasses setEmail; starts as an empty string rather than
     * null.
     */
    public static String email = "";
    /**
     * Private, unlike email and pin, so it changes only through setDeviceId on the outer class or
     * on Companion.
     */
    private static String deviceId = "";
    /**
     * Public like email and starts empty; getPin returns whatever was last assigned, whether by
     * setter or directly.
     */
    public static String pin = "";
    private static boolean freeFormTextEnabled = false;

    /**
     * Starts at 0 and has no range check, so negative or large values are kept exactly as given.
     */
    private static int mode = 0;

    /**
     * The three switches below start false and change only through their own setters, outer or
     * Companion.
     */
    private static boolean hidingPinkCarEnabled = false;
    private static boolean repeatOffenderEnabled = false;
    private static boolean hidingRedCarEnabled = false;

    /**
     * All id values start at -1, so a reader can tell "never set" apart from a real value of 0.
     * Setters store any long unchanged, including negatives.
     */
    public static long accountId = -1;
    public static long serverLocationId = -1;
    public static long employeeId = -1;
    public static long serverAreaId = -1;
    public static long locationId = -1;
    public static long areaId = -1;

    /**
     * Both start false; each has a setter and getter on the outer class and a mirrored pair on
     * Companion.
     */
    private static boolean monthliesAndTransientsTogether = false;
    private static boolean autoLocation = false;

    /**
     * Private and starts empty; setEmployeeName does not check for null, so after
     * setEmployeeName(null) getEmployeeName returns null.
     */
    private static String employeeName = "";

    public static final void setPrinterEnabled(boolean printerEnabled) {
        SettingsCache.printerEnabled = printerEnabled;
    }

    public static final boolean isPrinterEnabled() {
        return printerEnabled;
    }

    public static final boolean isMonthliesAndTransientsTogether() {
        return monthliesAndTransientsTogether;
    }

    /**
     * Writes the same field Companion.setMonthliesAndTransientsTogether writes.
     */
    public static final void setMonthliesAndTransientsTogether(boolean together) {
        monthliesAndTransientsTogether = together;
    }

    /**
     * Stored as given, with no trimming or format check. Passing null replaces the initial empty
     * string.
     */
    public static final void setEmail(String email) {
        SettingsCache.email = email;
    }

    /**
     * Returns the public field as it stands, so a value assigned directly to email shows here too.
     */
    public static final String getEmail() {
        return email;
    }

    public static final void setDeviceId(String id) {
        deviceId = id;
    }

    public static final String getDeviceId() {
        return deviceId;
    }

    public static final void setPin(String pin) {
        SettingsCache.pin = pin;
    }

    public static final String getPin() {
        return pin;
    }

    public static final void setFreeFormTextEnabled(boolean freeFormTextEnabled) {
        SettingsCache.freeFormTextEnabled = freeFormTextEnabled;
    }

    public static final boolean isFreeFormTextEnabled() {
        return freeFormTextEnabled;
    }

    /**
     * Stores the value unchanged; for example setMode(-3) makes getMode return -3.
     */
    public static final void setMode(int mode) {
        SettingsCache.mode = mode;
    }

    public static final int getMode() {
        return mode;
    }

    /**
     * Writing -1 here makes the account look never set again, because getAccountId hands back the
     * raw field with no separate flag.
     */
    public static final void setAccountId(long accountId) {
        SettingsCache.accountId = accountId;
    }

    public static final long getAccountId() {
        return SettingsCache.accountId;
    }

    /**
     * Returns -1 until setEmployeeId is first called.
     */
    public static final long getEmployeeId() {
        return SettingsCache.employeeId;
    }

    /**
     * Any long is kept; setEmployeeId(0) gives 0, which readers can still tell apart from the
     * unset -1.
     */
    public static final void setEmployeeId(long employeeId) {
        SettingsCache.employeeId = employeeId;
    }

    /**
     * No ordering against accountId or serverLocationId is enforced; each id field is independent.
     */
    public static final void setServerAreaId(long serverAreaId) {
        SettingsCache.serverAreaId = serverAreaId;
    }

    public static final long getServerAreaId() {
        return serverAreaId;
    }

    public static final void setLocationId(long locationId) {
        SettingsCache.locationId = locationId;
    }

    public static final long getLocationId() {
        return locationId;
    }

    public static final boolean isAutoLocation() {
        return autoLocation;
    }

    public static final void setAutoLocation(boolean autoLocation) {
        SettingsCache.autoLocation = autoLocation;
    }

    /**
     * Returns -1 until setServerLocationId has run.
     */
    public static final long getServerLocationId() {
        return serverLocationId;
    }

    public static final void setServerLocationId(long serverLocationId) {
        SettingsCache.serverLocationId = serverLocationId;
    }

    public static final void setHidingPinkCarEnabled(boolean hidingPinkCarEnabled) {
        SettingsCache.hidingPinkCarEnabled = hidingPinkCarEnabled;
    }

    public static final boolean isHidingPinkCarEnabled() {
        return hidingPinkCarEnabled;
    }

    public static final boolean isRepeatOffenderEnabled() {
        return repeatOffenderEnabled;
    }

    public static final void setRepeatOffenderEnabled(boolean repeatOffenderEnabled) {
        SettingsCache.repeatOffenderEnabled = repeatOffenderEnabled;
    }

    public static final long getAreaId() {
        return areaId;
    }

    public static final void setAreaId(long areaId) {
        SettingsCache.areaId = areaId;
    }

    public static final boolean isHidingRedCarEnabled() {
        return hidingRedCarEnabled;
    }

    public static final void setHidingRedCarEnabled(boolean hidingRedCarEnabled) {
        SettingsCache.hidingRedCarEnabled = hidingRedCarEnabled;
    }

    public static final String getEmployeeName() {
        return employeeName;
    }

    public static final void setEmployeeName(String employeeName) {
        SettingsCache.employeeName = employeeName;
    }

    /**
     * Instance-side mirror of the outer static API. Each member reads or writes the same static
     * field as the outer method of the same name. It also adds the two fixed version values, which
     * have no outer counterparts.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Shares storage with SettingsCache.setPrinterEnabled.
         */
        public final void setPrinterEnabled(boolean printerEnabled) {
            SettingsCache.printerEnabled = printerEnabled;
        }

        public final boolean isPrinterEnabled() {
            return printerEnabled;
        }

        public final boolean isMonthliesAndTransientsTogether() {
            return monthliesAndTransientsTogether;
        }

        /**
         * Writes the same static as the outer setter; whichever call ran last decides what both
         * getters return.
         */
        public final void setMonthliesAndTransientsTogether(boolean together) {
            monthliesAndTransientsTogether = together;
        }

        public final void setEmail(String email) {
            SettingsCache.email = email;
        }

        public final String getEmail() {
            return email;
        }

        /**
         * Besides the outer setDeviceId, the only other way to change the private deviceId.
         */
        public final void setDeviceId(String id) {
            deviceId = id;
        }

        public final String getDeviceId() {
            return deviceId;
        }

        public final void setPin(String pin) {
            SettingsCache.pin = pin;
        }

        public final String getPin() {
            return pin;
        }

        public final void setFreeFormTextEnabled(boolean freeFormTextEnabled) {
            SettingsCache.freeFormTextEnabled = freeFormTextEnabled;
        }

        public final boolean isFreeFormTextEnabled() {
            return freeFormTextEnabled;
        }

        /**
         * Same unchecked store as the outer setMode; the last call through either route wins.
         */
        public final void setMode(int mode) {
            SettingsCache.mode = mode;
        }

        public final int getMode() {
            return mode;
        }

        /**
         * Same field as the outer getAccountId and setAccountId, with -1 meaning never written.
         */
        public final void setAccountId(long accountId) {
            SettingsCache.accountId = accountId;
        }

        public final long getAccountId() {
            return SettingsCache.accountId;
        }

        public final long getEmployeeId() {
            return SettingsCache.employeeId;
        }

        public final void setEmployeeId(long employeeId) {
            SettingsCache.employeeId = employeeId;
        }

        public final void setServerAreaId(long serverAreaId) {
            SettingsCache.serverAreaId = serverAreaId;
        }

        public final long getServerAreaId() {
            return serverAreaId;
        }

        public final void setLocationId(long locationId) {
            SettingsCache.locationId = locationId;
        }

        public final long getLocationId() {
            return locationId;
        }

        public final boolean isAutoLocation() {
            return autoLocation;
        }

        public final void setAutoLocation(boolean autoLocation) {
            SettingsCache.autoLocation = autoLocation;
        }

        public final long getServerLocationId() {
            return serverLocationId;
        }

        /**
         * Writes the field read by the outer getServerLocationId, so calling this ends the -1
         * state seen there.
         */
        public final void setServerLocationId(long serverLocationId) {
            SettingsCache.serverLocationId = serverLocationId;
        }

        public final void setHidingPinkCarEnabled(boolean hidingPinkCarEnabled) {
            SettingsCache.hidingPinkCarEnabled = hidingPinkCarEnabled;
        }

        public final boolean isHidingPinkCarEnabled() {
            return hidingPinkCarEnabled;
        }

        public final boolean isRepeatOffenderEnabled() {
            return repeatOffenderEnabled;
        }

        public final void setRepeatOffenderEnabled(boolean repeatOffenderEnabled) {
            SettingsCache.repeatOffenderEnabled = repeatOffenderEnabled;
        }

        public final long getAreaId() {
            return areaId;
        }

        public final void setAreaId(long areaId) {
            SettingsCache.areaId = areaId;
        }

        public final boolean isHidingRedCarEnabled() {
            return hidingRedCarEnabled;
        }

        public final void setHidingRedCarEnabled(boolean hidingRedCarEnabled) {
            SettingsCache.hidingRedCarEnabled = hidingRedCarEnabled;
        }

        public final String getEmployeeName() {
            return employeeName;
        }

        public final void setEmployeeName(String employeeName) {
            SettingsCache.employeeName = employeeName;
        }

        /**
         * The app's version, sent with every call.
         */
        public final String getVersionName() {
            // Returns a fixed literal that no setter in this class can change.
            return "1.3";
        }

        /**
         * A separate constant from getVersionName; changing one literal leaves the other as it is.
         */
        public final int getVersionCode() {
            return 67;
        }
    }
}
