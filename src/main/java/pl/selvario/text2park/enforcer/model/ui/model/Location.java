/*
 * Describes one parking location received through Gson. It holds an id, name, locale and state, a
 * list of areas, a map of violation lists, a list of DueTo integers and a localizedViolations
 * list. Every field can be changed through setters. The no-arg constructor fills the collections
 * with empty ones so that they start non-null. copy and copy$default build a new instance from an
 * existing one with chosen fields replaced, and equals, hashCode and toString use the same eight
 * fields.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Location {
	
	@SerializedName("DueTo")
    private List<Integer> dueToList;
	
	@SerializedName("Violations")
    private Map<String,List<String>> violations;
	
	@SerializedName("VALLocationId")
    private Long locationId;
	
	@SerializedName("Areas")
    private List<Area> areas;
	
	@SerializedName("State")
    private String state;
	
	private List<String> localizedViolations;
	
	@SerializedName("Name")
    private String name;
	
    @SerializedName("Locale")
    private String locale;
    
    /**
     * Passes mask 255, so all eight parameters take their defaults. locationId and state become
     * null, name and locale become empty, and the collections become new empty ArrayList and
     * LinkedHashMap instances.
     */
    public Location() {
    	this(null, null, null, null, null, null, null, null, 255, null);
    }
    
    /**
     * Stores the given references as they are, so any collections passed in are shared with the
     * caller, not copied.
     */
    public Location(Long locationId, String name,String locale,String state,List<Area> areas,Map<String,List<String>> violations,List<Integer> dueToList,List<String> localizedViolations) {
    	this.locationId=locationId;
    	this.name=name;
    	this.locale=locale;
    	this.state=state;
    		this.areas=areas;
    			this.violations=violations;
    				this.dueToList=dueToList;
    					this.localizedViolations=localizedViolations;
    }
    

    // Kotlin default-arguments constructor: each set bit of mask takes that parameter's default.
    public Location(Long locationId, String name, String locale, String state, List areas, Map violations, List dueToList, List localizedViolations, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    	// The locale and state tests are written as == 0 with the branches swapped. This gives the
    	// same rule as the others: a set bit selects the default.
    	this((mask & 1) != 0?null:locationId, (mask & 2) != 0?"":name, (mask & 4) == 0?locale:"", (mask & 8) == 0?state:null, (mask & 16) != 0?new ArrayList():areas, (mask & 32) != 0?new LinkedHashMap():violations, (mask & 64) != 0?new ArrayList():dueToList, (mask & 128) != 0?new ArrayList():localizedViolations);
    	}

    	/**
    	 * Here a set bit means the caller left that argument out, so the value is taken from
    	 * source. For mask 254, only locationId comes from the arguments and the other seven come
    	 * from source. The result is a new Location that shares source's list and map objects.
    	 */
    	public static Location copy$default(Location source, Long locationId, String name, String locale, String state, List areas, Map violations, List dueToList, List localizedViolations, int mask, Object unused) {
    	if((mask & 1) != 0) {
    	locationId = source.locationId;
    	}

    	if((mask & 2) != 0) {
    	name = source.name;
    	}

    	if((mask & 4) != 0) {
    	locale = source.locale;
    	}

    	if((mask & 8) != 0) {
    	state = source.state;
    	}

    	if((mask & 16) != 0) {
    	areas = source.areas;
    	}

    	if((mask & 32) != 0) {
    	violations = source.violations;
    	}

    	if((mask & 64) != 0) {
    	dueToList = source.dueToList;
    	}

    	if((mask & 128) != 0) {
    	localizedViolations = source.localizedViolations;
    	}

    	return source.copy(locationId, name, locale, state, areas, violations, dueToList, localizedViolations);
    	}
    	
    	  public final List<Area> getAreas() {
    		    return this.areas;
    	}
    /**
     * Builds a new instance without copying the collections, so a change made to a list through
     * either object is seen by both.
     */
    public final Location copy(Long locationId, String name,String locale,String state,List<Area> areas,Map<String,List<String>> violations,List<Integer> dueToList,List<String> localizedViolations) {
    		return new Location(locationId,name,locale,state,areas,violations,dueToList,localizedViolations);
    	}
    public final void setLocationId(Long locationId) {
    	this.locationId = locationId;
    	}

    	public final void setLocale(String locale) {
    	this.locale = locale;
    	}

    	public final void setAreas(List<Area> areas) {
    	this.areas = areas;
    	}

    	public final List<Integer> getDueToList() {
    	return this.dueToList;
    	}

    	public final void setName(String name) {
    	this.name = name;
    	}

    	public final void setDueToList(List<Integer> dueToList) {
    	this.dueToList = dueToList;
    	}

    	public final Long getLocationId() {
    	return this.locationId;
    	}

    	public final void setState(String state) {
    	this.state = state;
    	}

    	public final void setLocalizedViolations(List<String> localizedViolations) {
    	this.localizedViolations = localizedViolations;
    	}

    	public final String getLocale() {
    	return this.locale;
    	}

    	public final List<String> getLocalizedViolations() {
    	return this.localizedViolations;
    	}

    	/**
    	 * Compares all eight fields with null-tolerant equality, and the collections compare by
    	 * content through their own equals.
    	 */
    	public boolean equals(Object o) {
    	if(this != o) {
    	if(o instanceof Location) {
    	Location other = (Location)o;
    	if(kotlin.jvm.internal.Intrinsics.areEqual(this.locationId, other.locationId) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.locale, other.locale) && kotlin.jvm.internal.Intrinsics.areEqual(this.state, other.state) && kotlin.jvm.internal.Intrinsics.areEqual(this.areas, other.areas) && kotlin.jvm.internal.Intrinsics.areEqual(this.violations, other.violations) && kotlin.jvm.internal.Intrinsics.areEqual(this.dueToList, other.dueToList) && kotlin.jvm.internal.Intrinsics.areEqual(this.localizedViolations, other.localizedViolations)) {
    	return true;
    	}
    	}

    	return false;
    	} else {
    	return true;
    	}
    	}

    	public final String getName() {
    	return this.name;
    	}

    	public final String getState() {
    	return this.state;
    	}

    	public final Map<String, List<String>> getViolations() {
    	return this.violations;
    	}

    	/**
    	 * Hashes the same eight fields as equals, in constructor order, with 0 for null. Because
    	 * setters change these fields, the hash changes after mutation, so an instance should not
    	 * be altered while it is stored in a hash-based collection.
    	 */
    	public int hashCode() {
    	Long id = this.locationId;
    	int hash = (id != null?id.hashCode():0) * 31;
    	String text = this.name;
    	hash = (hash + (text != null?text.hashCode():0)) * 31;
    	text = this.locale;
    	hash = (hash + (text != null?text.hashCode():0)) * 31;
    	text = this.state;
    	hash = (hash + (text != null?text.hashCode():0)) * 31;
    	List areaList = this.areas;
    	hash = (hash + (areaList != null?areaList.hashCode():0)) * 31;
    	Map violationMap = this.violations;
    	hash = (hash + (violationMap != null?violationMap.hashCode():0)) * 31;
    	List dueTo = this.dueToList;
    	hash = (hash + (dueTo != null?dueTo.hashCode():0)) * 31;
    	List localized = this.localizedViolations;
    	return hash + (localized != null?localized.hashCode():0);
    	}

    	/**
    	 * Prints locationId under the label id.
    	 */
    	public String toString() {
    	return "Location(id=" + this.locationId + ", name=" + this.name + ", locale=" + this.locale + ", state=" + this.state + ", areas=" + this.areas + ", violations=" + this.violations + ", dueToList=" + this.dueToList + ", localizedViolations=" + this.localizedViolations + ")";
    	}
    	 
}
