package pl.selvario.text2park.enforcer.model.ui.model.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.model.ui.model.Area;
import pl.selvario.text2park.enforcer.model.ui.model.Location2;

/**
 * Printer settings: a location, an area, citation text, and lookup tables of states, makes,
 * colors, vehicle types and body styles. Only location and area are set without the Intrinsics.d
 * checks; the setters for the other twelve fields make the same calls.
 */
public final class PrinterConfiguration {
    private Location2 location;
    private Area area;

    public final Area getArea() {
        return area;
    }

    private String locale;
    private String corporation;
    private String citationLogo;
    private String citationHeader;
    private String citationFooter;
    private String citationLink;
    private String paymentInstruction;
    private Map<String, String> states;
    private List<String> makes;
    private Map<String, String> colors;
    private List<String> vehicleTypes;
    private List<String> bodyStyles;

    /**
     * Takes all fourteen values positionally; every string, map and list argument goes through
     * Intrinsics.d before any field is assigned. The collections are stored as given, so later
     * changes by the caller show through the getters.
     */
    public PrinterConfiguration(Location2 location2, Area area2, String str, String str2, String str3, String str4, String str5, String str6, String str7, Map<String, String> map, List<String> list, Map<String, String> map2, List<String> list2, List<String> list3) {
        Intrinsics.checkParameterIsNotNull(str, "locale");
        Intrinsics.checkParameterIsNotNull(str2, "corporation");
        Intrinsics.checkParameterIsNotNull(str3, "citationLogo");
        Intrinsics.checkParameterIsNotNull(str4, "citationHeader");
        Intrinsics.checkParameterIsNotNull(str5, "citationFooter");
        Intrinsics.checkParameterIsNotNull(str6, "citationLink");
        Intrinsics.checkParameterIsNotNull(str7, "paymentInstruction");
        Intrinsics.checkParameterIsNotNull(map, "states");
        Intrinsics.checkParameterIsNotNull(list, "makes");
        Intrinsics.checkParameterIsNotNull(map2, "colors");
        Intrinsics.checkParameterIsNotNull(list2, "vehicleTypes");
        Intrinsics.checkParameterIsNotNull(list3, "bodyStyles");
        this.location = location2;
        this.area = area2;
        this.locale = str;
        this.corporation = str2;
        this.citationLogo = str3;
        this.citationHeader = str4;
        this.citationFooter = str5;
        this.citationLink = str6;
        this.paymentInstruction = str7;
        this.states = map;
        this.makes = list;
        this.colors = map2;
        this.vehicleTypes = list2;
        this.bodyStyles = list3;
    }

    /**
     * The mask 16383 is 2^14 - 1, which sets all fourteen bits. Every null passed here is
     * therefore replaced by its default: null location and area, locale "en_EN", empty strings,
     * and new empty maps and lists.
     */
    public PrinterConfiguration() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
    }

    public final void setArea(Area area2) {
        this.area = area2;
    }

    public final void setBodyStyles(List<String> list) {
        // Like the constructor, each setter for a non-location, non-area field calls Intrinsics.d
        // on its argument before storing it.
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.bodyStyles = list;
    }

    public final void setCitationFooter(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.citationFooter = str;
    }

    public final void setCitationHeader(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.citationHeader = str;
    }

    public final void setCitationLink(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.citationLink = str;
    }

    public final void setCitationLogo(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.citationLogo = str;
    }

    public final void setColors(Map<String, String> map) {
        Intrinsics.checkParameterIsNotNull(map, "<set-?>");
        this.colors = map;
    }

    public final void setCorporation(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.corporation = str;
    }

    public final void setLocale(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.locale = str;
    }

    /**
     * location and area are the two fields set without an Intrinsics.d call.
     */
    public final void setLocation(Location2 location2) {
        this.location = location2;
    }

    public final void setMakes(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.makes = list;
    }

    public final void setPaymentInstruction(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.paymentInstruction = str;
    }

    public final void setStates(Map<String, String> map) {
        Intrinsics.checkParameterIsNotNull(map, "<set-?>");
        this.states = map;
    }

    public final void setVehicleTypes(List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.vehicleTypes = list;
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

    public final Map<String, String> getColors() {
        return this.colors;
    }

    public final String getCorporation() {
        return this.corporation;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final Location2 getLocation() {
        return this.location;
    }

    /**
     * Returns the stored list itself, so changes made through it change this configuration.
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
     * Equal only when all fourteen fields match. Collections are compared through their own
     * equals, so maps match by entries and lists match by order.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof PrinterConfiguration)) {
                PrinterConfiguration printerConfiguration = (PrinterConfiguration) obj;
                if (Intrinsics.areEqual(this.location, printerConfiguration.location) && Intrinsics.areEqual(this.area, printerConfiguration.area) && Intrinsics.areEqual((Object) this.locale, (Object) printerConfiguration.locale) && Intrinsics.areEqual((Object) this.corporation, (Object) printerConfiguration.corporation) && Intrinsics.areEqual((Object) this.citationLogo, (Object) printerConfiguration.citationLogo) && Intrinsics.areEqual((Object) this.citationHeader, (Object) printerConfiguration.citationHeader) && Intrinsics.areEqual((Object) this.citationFooter, (Object) printerConfiguration.citationFooter) && Intrinsics.areEqual((Object) this.citationLink, (Object) printerConfiguration.citationLink) && Intrinsics.areEqual((Object) this.paymentInstruction, (Object) printerConfiguration.paymentInstruction) && Intrinsics.areEqual(this.states, printerConfiguration.states) && Intrinsics.areEqual(this.makes, printerConfiguration.makes) && Intrinsics.areEqual(this.colors, printerConfiguration.colors) && Intrinsics.areEqual(this.vehicleTypes, printerConfiguration.vehicleTypes) && Intrinsics.areEqual(this.bodyStyles, printerConfiguration.bodyStyles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds all fourteen fields in declaration order with factor 31; a null counts as 0. The int
     * arithmetic may wrap, which does not affect correctness. Any field added to equals has to be
     * added here too.
     */
    public int hashCode() {
        Location2 location2 = this.location;
        int i = 0;
        int hashCode = (location2 != null ? location2.hashCode() : 0) * 31;
        Area area2 = this.area;
        int hashCode2 = (hashCode + (area2 != null ? area2.hashCode() : 0)) * 31;
        String str = this.locale;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.corporation;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.citationLogo;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.citationHeader;
        int hashCode6 = (hashCode5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.citationFooter;
        int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.citationLink;
        int hashCode8 = (hashCode7 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.paymentInstruction;
        int hashCode9 = (hashCode8 + (str7 != null ? str7.hashCode() : 0)) * 31;
        Map<String, String> map = this.states;
        int hashCode10 = (hashCode9 + (map != null ? map.hashCode() : 0)) * 31;
        List<String> list = this.makes;
        int hashCode11 = (hashCode10 + (list != null ? list.hashCode() : 0)) * 31;
        Map<String, String> map2 = this.colors;
        int hashCode12 = (hashCode11 + (map2 != null ? map2.hashCode() : 0)) * 31;
        List<String> list2 = this.vehicleTypes;
        int hashCode13 = (hashCode12 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<String> list3 = this.bodyStyles;
        if (list3 != null) {
            i = list3.hashCode();
        }
        return hashCode13 + i;
    }

    public String toString() {
        return "PrinterConfiguration(location=" + this.location + ", area=" + this.area + ", locale=" + this.locale + ", corporation=" + this.corporation + ", citationLogo=" + this.citationLogo + ", citationHeader=" + this.citationHeader + ", citationFooter=" + this.citationFooter + ", citationLink=" + this.citationLink + ", paymentInstruction=" + this.paymentInstruction + ", states=" + this.states + ", makes=" + this.makes + ", colors=" + this.colors + ", vehicleTypes=" + this.vehicleTypes + ", bodyStyles=" + this.bodyStyles + ")";
    }

    /**
     * Bit n of i chooses the default for the (n+1)th argument and ignores the value passed. For
     * example, i = 4 replaces only the locale with "en_EN", and i = 512 replaces only states with
     * a new LinkedHashMap. The marker argument only keeps this signature apart from the main
     * constructor.
     */
    public /* synthetic */ PrinterConfiguration(Location2 location2, Area area2, String str, String str2, String str3, String str4, String str5, String str6, String str7, Map map, List list, Map map2, List list2, List list3, int i, DefaultConstructorMarker marker) {
        // Each use builds new default maps and lists, so two instances never share a default
        // collection. LinkedHashMap keeps the insertion order of states and colors.
        this((i & 1) != 0 ? null : location2, (i & 2) != 0 ? null : area2, (i & 4) != 0 ? "en_EN" : str, (i & 8) != 0 ? "" : str2, (i & 16) != 0 ? "" : str3, (i & 32) != 0 ? "" : str4, (i & 64) != 0 ? "" : str5, (i & 128) != 0 ? "" : str6, (i & 256) != 0 ? "" : str7, (i & 512) != 0 ? new LinkedHashMap() : map, (i & 1024) != 0 ? new ArrayList() : list, (i & 2048) != 0 ? new LinkedHashMap() : map2, (i & 4096) != 0 ? new ArrayList() : list2, (i & 8192) != 0 ? new ArrayList() : list3);
    }
}
