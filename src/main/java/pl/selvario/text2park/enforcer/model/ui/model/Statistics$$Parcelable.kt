/*
 * Serializes a Statistics object into an Android Parcel and back, wrapping it as a Parcelable.
 * Integer fields are nullable, so each is written as a marker int, -1 for null and 1 otherwise,
 * followed by the value only when present, while strings go straight through writeString. An
 * IdentityCollection shared across one write or read lets an instance already seen be stored as
 * its id alone. write and read must keep the same field order, marker before value.
 */
package pl.selvario.text2park.enforcer.model.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Statistics$$Parcelable`(private val statistics: Statistics) : Parcelable, ParcelWrapper<Statistics> {
    override fun getParcel(): Statistics {
        return statistics
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts with an empty identity collection.
        write(statistics, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Statistics$$Parcelable`> = object : Parcelable.Creator<`Statistics$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Statistics$$Parcelable` {
                return `Statistics$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Statistics$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): Statistics {
            // The first int is the instance id; a known one refers back to an instance read
            // earlier.
            val PARCEL_ID = source.readInt()
            // An already known id refers to an instance read earlier in this parcel
            if (identityMap.containsKey(PARCEL_ID)) {
                // A reserved id belongs to an instance still being built, so reaching it again
                // means a cycle.
                if (identityMap.isReserved(PARCEL_ID)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(PARCEL_ID) as Statistics
                }
            }
            // The empty instance is reserved and registered before any field is read.
            val ITEM_ID = identityMap.reserve()
            val dest = Statistics()
            identityMap.put(ITEM_ID, dest)
            // A negative marker means the value was null
            dest.spaceInUse = if (source.readInt() < 0) null else source.readInt()
            dest.estimatedRevenue = source.readString()
            // As with spaceInUse, a null consumes only the marker, e.g. -1 here leaves the next
            // read on averageParkingTime's marker.
            dest.totalCars = if (source.readInt() < 0) null else source.readInt()
            dest.averageParkingTime = if (source.readInt() < 0) null else source.readInt()
            // priceList is read last, matching its position in write.
            dest.priceList = source.readString()
            identityMap.put(PARCEL_ID, dest)
            return dest
        }

        @JvmStatic
        fun write(dest: Statistics, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val ITEM_ID = identityMap.getKey(dest)

            // An instance already written is stored only as its id
            if (ITEM_ID != -1) {
                parcel.writeInt(ITEM_ID)
            } else {
                parcel.writeInt(identityMap.put(dest))
                if (dest.spaceInUse == null) {
                    // Only the sign matters to read, so any negative value would also mean null.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Null was excluded by the branch above, so the marker 1 is always followed by
                    // this value.
                    parcel.writeInt(dest.spaceInUse!!)
                }

                parcel.writeString(dest.estimatedRevenue)
                if (dest.totalCars == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(dest.totalCars!!)
                }
                if (dest.averageParkingTime == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(dest.averageParkingTime!!)
                }
                // priceList comes last, so read must take it after averageParkingTime.
                parcel.writeString(dest.priceList)
            }
        }
    }
}
