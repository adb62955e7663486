/*
 * Holds fourteen mutable settings and gives them value equality. An instance comes from the
 * fourteen-argument constructor or from the mask constructor, which swaps in defaults for the
 * chosen arguments and then delegates. The no-arg constructor selects every default, so the object
 * starts with a null location and area, locale "en_EN", empty strings and empty collections that
 * the setters can replace later. Unlike the item classes, this one has no Gson names. Every
 * non-null guarantee comes from the Intrinsics checks in the constructor and setters.
 */
package pl.selvario.text2park.enforcer.model.ui.model.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.model.ui.model.Area;
import pl.selvario.text2park.enforcer.model.ui.model.Location;

/**
 * Printer settings: a location, an area, citation text, and lookup tables of states, makes,
 * colors, vehicle types and body styles. Only location and area are set without the
 * Intrinsics.checkParameterIsNotNull checks; the setters for the other twelve fields make the same
 * calls.
 */
public final class PrinterConfiguration {
    /**
     * May be null: it defaults to null and no path checks it.
     */
    private Location location;
    private Area area;

    /**
     * Can return null, for example on an instance built with the no-arg constructor that has not
     * yet had setArea called.
     */
    public final Area getArea() {
        return area;
    }

    /**
     * Defaults to "en_EN" through the mask constructor. No format is enforced, so any non-null
     * string is stored.
     */
    private String locale;
    /**
     * corporation through paymentInstruction each default to "" rather than null, so readers can
     * use them without a null check.
     */
    private String corporation;
    private String citationLogo;
    private String citationHeader;
    private String citationFooter;
    private String citationLink;
    private String paymentInstruction;
    /**
     * Defaults to an empty LinkedHashMap, which iterates entries in insertion order.
     */
    private Map<String, String> states;
    /**
     * Holds plain strings, not Make objects, and defaults to an empty ArrayList.
     */
    private List<String> makes;
    private Map<String, String> colors;
    private List<String> vehicleTypes;
    private List<String> bodyStyles;

    /**
     * Takes all fourteen values positionally; every string, map and list argument goes through
     * Intrinsics.checkParameterIsNotNull before any field is assigned. The collections are stored
     * as given, so later changes by the caller show through the getters.
     */
    public PrinterConfiguration(Location location, Area area, String locale, String corporation, String citationLogo, String citationHeader, String citationFooter, String citationLink, String paymentInstruction, Map<String, String> states, List<String> makes, Map<String, String> colors, List<String> vehicleTypes, List<String> bodyStyles) {
        // The checks run in parameter order, so when several arguments are null, the first one in
        // this sequence is the one named in the failure. Location and area are not checked and may
        // be null.
        Intrinsics.checkParameterIsNotNull(locale, "locale");
        Intrinsics.checkParameterIsNotNull(corporation, "corporation");
        Intrinsics.checkParameterIsNotNull(citationLogo, "citationLogo");
        Intrinsics.checkParameterIsNotNull(citationHeader, "citationHeader");
        Intrinsics.checkParameterIsNotNull(citationFooter, "citationFooter");
        Intrinsics.checkParameterIsNotNull(citationLink, "citationLink");
        Intrinsics.checkParameterIsNotNull(paymentInstruction, "paymentInstruction");
        Intrinsics.checkParameterIsNotNull(states, "states");
        Intrinsics.checkParameterIsNotNull(makes, "makes");
        Intrinsics.checkParameterIsNotNull(colors, "colors");
        Intrinsics.checkParameterIsNotNull(vehicleTypes, "vehicleTypes");
        Intrinsics.checkParameterIsNotNull(bodyStyles, "bodyStyles");
        // Fields are assigned only after every check has passed, so a failing call leaves no
        // partly built object.
        this.location = location;
        this.area = area;
        this.locale = locale;
        this.corporation = corporation;
        this.citationLogo = citationLogo;
        this.citationHeader = citationHeader;
        this.citationFooter = citationFooter;
        this.citationLink = citationLink;
        this.paymentInstruction = paymentInstruction;
        this.states = states;
        this.makes = makes;
        this.colors = colors;
        this.vehicleTypes = vehicleTypes;
        this.bodyStyles = bodyStyles;
    }

    /**
     * Mask 16383 is 2^14 - 1, which sets all fourteen bits, so every null passed here is ignored.
     * The result has a null location and area, "en_EN", six empty strings, two new LinkedHashMaps
     * and three new ArrayLists.
     */
    public PrinterConfiguration() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
    }

    /**
     * Accepts null, like setLocation. This is the only way besides the constructors to change
     * area.
     */
    public final void setArea(Area area) {
        this.area = area;
    }

    public final void setBodyStyles(List<String> bodyStyles) {
        // Like the constructor, each setter for a non-location, non-area field calls
        // Intrinsics.checkParameterIsNotNull on its argument before storing it.
        Intrinsics.checkParameterIsNotNull(bodyStyles, "<set-?>");
        this.bodyStyles = bodyStyles;
    }

    public final void setCitationFooter(String citationFooter) {
        Intrinsics.checkParameterIsNotNull(citationFooter, "<set-?>");
        this.citationFooter = citationFooter;
    }

    public final void setCitationHeader(String citationHeader) {
        Intrinsics.checkParameterIsNotNull(citationHeader, "<set-?>");
        this.citationHeader = citationHeader;
    }

    public final void setCitationLink(String citationLink) {
        Intrinsics.checkParameterIsNotNull(citationLink, "<set-?>");
        this.citationLink = citationLink;
    }

    public final void setCitationLogo(String citationLogo) {
        Intrinsics.checkParameterIsNotNull(citationLogo, "<set-?>");
        this.citationLogo = citationLogo;
    }

    public final void setColors(Map<String, String> colors) {
        Intrinsics.checkParameterIsNotNull(colors, "<set-?>");
        this.colors = colors;
    }

    public final void setCorporation(String corporation) {
        Intrinsics.checkParameterIsNotNull(corporation, "<set-?>");
        this.corporation = corporation;
    }

    /**
     * Only null is rejected; an empty string or any other text is stored as given.
     */
    public final void setLocale(String locale) {
        Intrinsics.checkParameterIsNotNull(locale, "<set-?>");
        this.locale = locale;
    }

    /**
     * location and area are the two fields set without an Intrinsics.checkParameterIsNotNull
     * call.
     */
    public final void setLocation(Location location) {
        this.location = location;
    }

    public final void setMakes(List<String> makes) {
        Intrinsics.checkParameterIsNotNull(makes, "<set-?>");
        this.makes = makes;
    }

    public final void setPaymentInstruction(String paymentInstruction) {
        Intrinsics.checkParameterIsNotNull(paymentInstruction, "<set-?>");
        this.paymentInstruction = paymentInstruction;
    }

    public final void setStates(Map<String, String> states) {
        Intrinsics.checkParameterIsNotNull(states, "<set-?>");
        this.states = states;
    }

    public final void setVehicleTypes(List<String> vehicleTypes) {
        Intrinsics.checkParameterIsNotNull(vehicleTypes, "<set-?>");
        this.vehicleTypes = vehicleTypes;
    }

    public final String getCitationFooter() {
        return this.citationFooter;
    }

    public final String getCitationHeader() {
        return this.citationHeader;
    }

    public final String getCitationLink() {
        return this.citationLink;
    }

    public final String getCitationLogo() {
        return this.citationLogo;
    }

    /**
     * Returns the stored map itself, so a caller that edits it changes this object's equals and
     * hashCode results.
     */
    public final Map<String, String> getColors() {
        return this.colors;
    }

    public final String getCorporation() {
        return this.corporation;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final Location getLocation() {
        return this.location;
    }

    /**
     * Returns the live list, not a copy, as the other collection getters do.
     */
    public final List<String> getMakes() {
        return this.makes;
    }

    public final String getPaymentInstruction() {
        return this.paymentInstruction;
    }

    public final Map<String, String> getStates() {
        return this.states;
    }

    public final List<String> getVehicleTypes() {
        return this.vehicleTypes;
    }

    public final List<String> getBodyStyles() {
        return this.bodyStyles;
    }

    /**
     * Compares all fourteen fields with null-safe equality. Maps and lists compare by content, so
     * separate instances holding the same entries count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PrinterConfiguration) {
                PrinterConfiguration printerConfiguration = (PrinterConfiguration) obj;
                // List order matters but map order does not: makes ["A", "B"] and ["B", "A"]
                // differ, while two color maps with the same entries match whatever their
                // insertion order.
                if (Intrinsics.areEqual(this.location, printerConfiguration.location) && Intrinsics.areEqual(this.area, printerConfiguration.area) && Intrinsics.areEqual(this.locale, printerConfiguration.locale) && Intrinsics.areEqual(this.corporation, printerConfiguration.corporation) && Intrinsics.areEqual(this.citationLogo, printerConfiguration.citationLogo) && Intrinsics.areEqual(this.citationHeader, printerConfiguration.citationHeader) && Intrinsics.areEqual(this.citationFooter, printerConfiguration.citationFooter) && Intrinsics.areEqual(this.citationLink, printerConfiguration.citationLink) && Intrinsics.areEqual(this.paymentInstruction, printerConfiguration.paymentInstruction) && Intrinsics.areEqual(this.states, printerConfiguration.states) && Intrinsics.areEqual(this.makes, printerConfiguration.makes) && Intrinsics.areEqual(this.colors, printerConfiguration.colors) && Intrinsics.areEqual(this.vehicleTypes, printerConfiguration.vehicleTypes) && Intrinsics.areEqual(this.bodyStyles, printerConfiguration.bodyStyles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fourteen field hashes in declaration order with multiplier 31, with nulls as 0.
     * Int overflow wraps, which keeps the result deterministic.
     */
    public int hashCode() {
        Location location = this.location;
        // Each field's hash is multiplied by 31 once for every field after it, so location is
        // weighted by 31^13 and bodyStyles is added unmultiplied. Because the collections are
        // mutable, the hash changes when their contents do.
        int result = (location != null ? location.hashCode() : 0) * 31;
        Area area = this.area;
        result = (result + (area != null ? area.hashCode() : 0)) * 31;
        String locale = this.locale;
        result = (result + (locale != null ? locale.hashCode() : 0)) * 31;
        String corporation = this.corporation;
        result = (result + (corporation != null ? corporation.hashCode() : 0)) * 31;
        String citationLogo = this.citationLogo;
        result = (result + (citationLogo != null ? citationLogo.hashCode() : 0)) * 31;
        String citationHeader = this.citationHeader;
        result = (result + (citationHeader != null ? citationHeader.hashCode() : 0)) * 31;
        String citationFooter = this.citationFooter;
        result = (result + (citationFooter != null ? citationFooter.hashCode() : 0)) * 31;
        String citationLink = this.citationLink;
        result = (result + (citationLink != null ? citationLink.hashCode() : 0)) * 31;
        String paymentInstruction = this.paymentInstruction;
        result = (result + (paymentInstruction != null ? paymentInstruction.hashCode() : 0)) * 31;
        Map<String, String> states = this.states;
        result = (result + (states != null ? states.hashCode() : 0)) * 31;
        List<String> makes = this.makes;
        result = (result + (makes != null ? makes.hashCode() : 0)) * 31;
        Map<String, String> colors = this.colors;
        result = (result + (colors != null ? colors.hashCode() : 0)) * 31;
        List<String> vehicleTypes = this.vehicleTypes;
        result = (result + (vehicleTypes != null ? vehicleTypes.hashCode() : 0)) * 31;
        List<String> bodyStyles = this.bodyStyles;
        return result + (bodyStyles != null ? bodyStyles.hashCode() : 0);
    }

    /**
     * Collections print through their own toString, so a fresh default shows states={} and
     * makes=[].
     */
    public String toString() {
        return "PrinterConfiguration(location=" + this.location + ", area=" + this.area + ", locale=" + this.locale + ", corporation=" + this.corporation + ", citationLogo=" + this.citationLogo + ", citationHeader=" + this.citationHeader + ", citationFooter=" + this.citationFooter + ", citationLink=" + this.citationLink + ", paymentInstruction=" + this.paymentInstruction + ", states=" + this.states + ", makes=" + this.makes + ", colors=" + this.colors + ", vehicleTypes=" + this.vehicleTypes + ", bodyStyles=" + this.bodyStyles + ")";
    }

    /**
     * Bit n of mask chooses the default for the (n+1)th argument and ignores the value passed.
     * For example, mask = 4 replaces only the locale with "en_EN", and mask = 512 replaces only
     * states with a new LinkedHashMap. The marker argument only keeps this signature apart from the main
     * constructor.
     */
    public /* synthetic */ PrinterConfiguration(Location location, Area area, String locale, String corporation, String citationLogo, String citationHeader, String citationFooter, String citationLink, String paymentInstruction, Map states, List makes, Map colors, List vehicleTypes, List bodyStyles, int mask, DefaultConstructorMarker marker) {
        // Combined bits select several defaults at once; mask = 1536 (512 + 1024) replaces both
        // states and makes. The defaults still pass through the main constructor's checks. Each
        // call creates its own collections, so no two instances share a default map or list.
        this((mask & 1) != 0 ? null : location, (mask & 2) != 0 ? null : area, (mask & 4) != 0 ? "en_EN" : locale, (mask & 8) != 0 ? "" : corporation, (mask & 16) != 0 ? "" : citationLogo, (mask & 32) != 0 ? "" : citationHeader, (mask & 64) != 0 ? "" : citationFooter, (mask & 128) != 0 ? "" : citationLink, (mask & 256) != 0 ? "" : paymentInstruction, (mask & 512) != 0 ? new LinkedHashMap() : states, (mask & 1024) != 0 ? new ArrayList() : makes, (mask & 2048) != 0 ? new LinkedHashMap() : colors, (mask & 4096) != 0 ? new ArrayList() : vehicleTypes, (mask & 8192) != 0 ? new ArrayList() : bodyStyles);
    }
}
