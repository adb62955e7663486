/*
 * Carries the editable details of a citation for the car identified by citationCarId: violation,
 * due date, vehicle description, rental flag and officer remarks. Gson maps each field to its JSON
 * name. All fields are final and are set only by the constructor. equals compares all eleven
 * fields, and hashCode combines the same eleven in the same order, so the two stay consistent.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import com.google.gson.annotations.SerializedName;

public final class CitationUpdateDetails {
	
	@SerializedName("OfficerRemarks")
    private final String officerRemarks;
	
	@SerializedName("Color")
    private final String color;
	
	@SerializedName("BodyStyle")
    private final String bodyStyle;
	
	@SerializedName("VehicleType")
    private final String vehicleType;
	
	@SerializedName("Model")
    private final String model;
	
	@SerializedName("Make")
    private final String make;
	
	@SerializedName("State")
    private final String state;
	
	@SerializedName("DueDate")
    private final String dueDate;
	
	@SerializedName("Violation")
    private final String violation;
	
	/**
	 * This flag is a primitive, so it is never null, and equals compares it with == instead of a
	 * null-tolerant check.
	 */
	@SerializedName("IsRentalCar")
    private final boolean isRentalCar;
	
	/**
	 * The Java name differs from the JSON key: this field is read and written as "CarId", the same
	 * key CitationDetails uses for its carId.
	 */
	@SerializedName("CarId")
    private final String citationCarId;

	/**
	 * citationCarId must be non-null or the constructor throws. Every other String may be null,
	 * and dueDate is kept as text without parsing.
	 */
	public CitationUpdateDetails(String citationCarId, boolean isRentalCar, String violation, String dueDate, String state, String make, String model, String vehicleType, String bodyStyle, String color, String officerRemarks) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(citationCarId, "citationCarId");
		this.citationCarId = citationCarId;
		this.isRentalCar = isRentalCar;
		this.violation = violation;
		this.dueDate = dueDate;
		this.state = state;
		this.make = make;
		this.model = model;
		this.vehicleType = vehicleType;
		this.bodyStyle = bodyStyle;
		this.color = color;
		this.officerRemarks = officerRemarks;
	}
	
    public boolean equals(Object o) {
       if(this != o) {
          if(o instanceof CitationUpdateDetails) {
             CitationUpdateDetails other = (CitationUpdateDetails)o;
             if(kotlin.jvm.internal.Intrinsics.areEqual(this.citationCarId, other.citationCarId) && this.isRentalCar == other.isRentalCar && kotlin.jvm.internal.Intrinsics.areEqual(this.violation, other.violation) && kotlin.jvm.internal.Intrinsics.areEqual(this.dueDate, other.dueDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.state, other.state) && kotlin.jvm.internal.Intrinsics.areEqual(this.make, other.make) && kotlin.jvm.internal.Intrinsics.areEqual(this.model, other.model) && kotlin.jvm.internal.Intrinsics.areEqual(this.vehicleType, other.vehicleType) && kotlin.jvm.internal.Intrinsics.areEqual(this.bodyStyle, other.bodyStyle) && kotlin.jvm.internal.Intrinsics.areEqual(this.color, other.color) && kotlin.jvm.internal.Intrinsics.areEqual(this.officerRemarks, other.officerRemarks)) {
                return true;
             }
          }

          return false;
       } else {
          return true;
       }
    }
    /**
     * A null String adds 0, and isRentalCar adds 1 or 0, before each multiply by 31. For example,
     * with citationCarId "A" (hashCode 65) and isRentalCar true, the running value after two
     * fields is (65*31+1)*31 = 62496.
     */
    public int hashCode() {
       String text = this.citationCarId;
       int hash = (text != null?text.hashCode():0) * 31;
       hash = (hash + (this.isRentalCar?1:0)) * 31;
       text = this.violation;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.dueDate;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.state;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.make;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.model;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.vehicleType;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.bodyStyle;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.color;
       hash = (hash + (text != null?text.hashCode():0)) * 31;
       text = this.officerRemarks;
       return hash + (text != null?text.hashCode():0);
    }
    /**
     * Prints every field by its Java name, so citationCarId appears here instead of the JSON key
     * CarId.
     */
    public String toString() {
       return "CitationUpdateDetails(citationCarId=" + this.citationCarId + ", isRentalCar=" + this.isRentalCar + ", violation=" + this.violation + ", dueDate=" + this.dueDate + ", state=" + this.state + ", make=" + this.make + ", model=" + this.model + ", vehicleType=" + this.vehicleType + ", bodyStyle=" + this.bodyStyle + ", color=" + this.color + ", officerRemarks=" + this.officerRemarks + ")";
    }
    
    
}
