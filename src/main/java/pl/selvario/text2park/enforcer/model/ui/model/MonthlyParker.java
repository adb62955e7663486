/*
 * Holds a monthly parker's record: group and parker ids, the free-parking and can-park flags, the
 * date-out text and a list of AvailableHours. Gson maps it from JSON, and it can be written to an
 * Android Parcel. writeToParcel writes the seven fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, with readBoolean turning the nullable flags back
 * into Boolean. The static CREATOR is what Android uses to rebuild instances from a Parcel.
 * equals, hashCode and toString cover the same seven fields.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MonthlyParker implements  Parcelable
{
	/**
	 * Android looks up this public static field by the name CREATOR when unparcelling, so it must
	 * keep that name and type.
	 */
	public static final Creator CREATOR = new Creator(null);
	
	@SerializedName("AvailableHours")
    private  List<AvailableHours> availableHours; 
	
	@SerializedName("CustomerCanPark")
    private Boolean customerCanPark;
	
	@SerializedName("DateOutUTC")
    private String dateOutUtc;
	
	@SerializedName("DateOut")
    private String dateOut;
	
	@SerializedName("IsFreeParkingEnabled")
    private Boolean isFreeParkingEnabled;
	
	@SerializedName("MonthlyParkerId")
    private String monthlyParkerId;
	
	@SerializedName("GroupId")
    private final String groupId;
	
	/**
	 * Passes mask 127, which sets all seven bits, so every parameter takes its default.
	 */
	public MonthlyParker() {
		this(null, null, null, null, null, null, null, 127, null);
	}
	
	public MonthlyParker(String groupId, String monthlyParkerId, Boolean isFreeParkingEnabled, String dateOut,
			String dateOutUtc, Boolean customerCanPark, List<AvailableHours> availableHours) {
		this.groupId = groupId;
		this.monthlyParkerId = monthlyParkerId;
		this.isFreeParkingEnabled = isFreeParkingEnabled;
		this.dateOut = dateOut;
		this.dateOutUtc = dateOutUtc;
		this.customerCanPark = customerCanPark;
		this.availableHours = availableHours;
	}
	

    // Kotlin default-arguments constructor: each set bit of mask takes that parameter's default.
    public MonthlyParker(String groupId, String monthlyParkerId, Boolean isFreeParkingEnabled, String dateOut, String dateOutUtc, Boolean customerCanPark, List availableHours, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    	// The bits follow parameter order from groupId (1) through availableHours (64). Only
    	// isFreeParkingEnabled has a non-null default.
    	this((mask & 1) != 0?null:groupId, (mask & 2) != 0?null:monthlyParkerId, (mask & 4) != 0?Boolean.valueOf(false):isFreeParkingEnabled, (mask & 8) != 0?null:dateOut, (mask & 16) != 0?null:dateOutUtc, (mask & 32) != 0?null:customerCanPark, (mask & 64) != 0?null:availableHours);
    }

	/**
	 * Reads must match writeToParcel exactly in order and kind: strings with readString, the two
	 * flags through readBoolean, and the list with createTypedArrayList using the AvailableHours
	 * creator. Reordering either side would shift every later field.
	 */
	public MonthlyParker(Parcel parcel) {
			this(parcel.readString(),parcel.readString(),readBoolean(parcel),parcel.readString(),parcel.readString(),readBoolean(parcel),parcel.createTypedArrayList(AvailableHours.CREATOR));
		}
	/**
	 * Reads a value written by writeValue and returns it only if it is a Boolean, otherwise null.
	 * A null flag written by writeToParcel therefore comes back as null.
	 */
	static Boolean readBoolean(Parcel parcel) {
		Object value=parcel.readValue(Boolean.TYPE.getClassLoader());
		if(value instanceof Boolean) {
			return (Boolean)value;
		}else {
			return null;
		}
	}
	@Override
	public void writeToParcel(Parcel parcel,int flags) {
		 kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		 parcel.writeString(this.groupId);
		 parcel.writeString(this.monthlyParkerId);
		 // The boxed Booleans go through writeValue instead of a primitive write so that null can
		 // be stored too.
		 parcel.writeValue(this.isFreeParkingEnabled);
		 parcel.writeString(this.dateOut);
		 parcel.writeString(this.dateOutUtc);
		 parcel.writeValue(this.customerCanPark);
		 parcel.writeTypedList(this.availableHours);
	}
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	public final List<AvailableHours> getAvailableHours() {
		return this.availableHours;
		}
public boolean equals(Object o) {
		if(this != o) {
			if(o instanceof MonthlyParker) {
				MonthlyParker other = (MonthlyParker)o;
				if(kotlin.jvm.internal.Intrinsics.areEqual(this.groupId, other.groupId) && kotlin.jvm.internal.Intrinsics.areEqual(this.monthlyParkerId, other.monthlyParkerId) && kotlin.jvm.internal.Intrinsics.areEqual(this.isFreeParkingEnabled, other.isFreeParkingEnabled) && kotlin.jvm.internal.Intrinsics.areEqual(this.dateOut, other.dateOut) && kotlin.jvm.internal.Intrinsics.areEqual(this.dateOutUtc, other.dateOutUtc) && kotlin.jvm.internal.Intrinsics.areEqual(this.customerCanPark, other.customerCanPark) && kotlin.jvm.internal.Intrinsics.areEqual(this.availableHours, other.availableHours)) {
					return true;
				}
			}
		
			return false;
		} else {
			return true;
		}
	}
	public final Boolean getCustomerCanPark() {
			return this.customerCanPark;
			}

			public final String getDateOut() {
			return this.dateOut;
			}

			public final String getGroupId() {
			return this.groupId;
			}

			/**
			 * Hashes the same seven fields as equals, in constructor order, with 0 for null.
			 */
			public int hashCode() {
			String group = this.groupId;
			int hash = (group != null?group.hashCode():0) * 31;
			String text = this.monthlyParkerId;
			hash = (hash + (text != null?text.hashCode():0)) * 31;
			Boolean flag = this.isFreeParkingEnabled;
			hash = (hash + (flag != null?flag.hashCode():0)) * 31;
			text = this.dateOut;
			hash = (hash + (text != null?text.hashCode():0)) * 31;
			text = this.dateOutUtc;
			hash = (hash + (text != null?text.hashCode():0)) * 31;
			flag = this.customerCanPark;
			hash = (hash + (flag != null?flag.hashCode():0)) * 31;
			List hours = this.availableHours;
			return hash + (hours != null?hours.hashCode():0);
			}

			public final String getMonthlyParkerId() {
			return this.monthlyParkerId;
			}

			public final Boolean getIsFreeParkingEnabled() {
			return this.isFreeParkingEnabled;
			}

			public String toString() {
			return "MonthlyParker(groupId=" + this.groupId + ", monthlyParkerId=" + this.monthlyParkerId + ", isFreeParkingEnabled=" + this.isFreeParkingEnabled + ", dateOut=" + this.dateOut + ", dateOutUtc=" + this.dateOutUtc + ", customerCanPark=" + this.customerCanPark + ", availableHoursList=" + this.availableHours + ")";
			}

			
			public static final class Creator implements Parcelable.Creator<MonthlyParker> {
				private Creator() {
					}

				/**
				 * This public constructor takes a marker, while the private no-arg one stops
				 * outside code from calling new Creator() directly. CREATOR is built through this
				 * constructor with a null marker.
				 */
				public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
					this();
					}

					public MonthlyParker createFromParcel(Parcel parcel) {
					kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
					return new MonthlyParker(parcel);
				}

				/**
				 * Returns an array of nulls of the requested size, which Android uses for
				 * Parcelable arrays.
				 */
				public MonthlyParker[] newArray(int size) {
					return new MonthlyParker[size];
				}

			}
			
		
}
