/*
 * Holds the immutable key fields of a citation: location, area, car id, plate and spot. Gson maps
 * each field to the JSON name in its @SerializedName. The constructor is the only place these
 * fields are set. equals, hashCode and toString all cover the same five fields, so two instances
 * with equal values act as the same map key.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import com.google.gson.annotations.SerializedName;

public final class CitationDetails {
	
	@SerializedName("Spot")
    private final String spot;
	
	@SerializedName("CarPlate")
    private final String carPlate;
	
	@SerializedName("CarId")
    private final String carId;
	
	@SerializedName("VALAreaId")
    private final long areaId;
	
	@SerializedName("VALLocationId")
    private final long locationId;
	
	/**
	 * Throws at once if carPlate is null, while carId and spot may be null.
	 */
	public CitationDetails(long locationId, long areaId, String carId, String carPlate, String spot) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(carPlate, "carPlate");
		this.locationId = locationId;
		this.areaId = areaId;
		this.carId = carId;
		this.carPlate = carPlate;
		this.spot = spot;
	}
	
    public boolean equals(Object o) {
       if(this != o) {
          if(o instanceof CitationDetails) {
             CitationDetails other = (CitationDetails)o;
             if(this.locationId == other.locationId && this.areaId == other.areaId && kotlin.jvm.internal.Intrinsics.areEqual(this.carId, other.carId) && kotlin.jvm.internal.Intrinsics.areEqual(this.carPlate, other.carPlate) && kotlin.jvm.internal.Intrinsics.areEqual(this.spot, other.spot)) {
                return true;
             }
          }

          return false;
       } else {
          return true;
       }
    }
    @Override
    public int hashCode() {
       // Each long is folded to an int as (value ^ value >>> 32) and then mixed in with a factor
       // of 31. For locationId 5 and areaId 3, the running value before carId is (5*31+3)*31 =
       // 4898.
       long value = this.locationId;
       int hash = (int)(value ^ value >>> 32);
       value = this.areaId;
       hash = (hash * 31 + (int)(value ^ value >>> 32)) * 31;
       String text = this.carId;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.carPlate;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.spot;
       return hash + (text != null?text.hashCode():0);
    }
    @Override
    public String toString() {
       return "CitationDetails(locationId=" + this.locationId + ", areaId=" + this.areaId + ", carId=" + this.carId + ", carPlate=" + this.carPlate + ", spot=" + this.spot + ")";
    }
}
