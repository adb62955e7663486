/*
 * Writes a RepeatOffenderCitation's five strings to an Android Parcel and rebuilds the object from
 * it, wrapping the instance so it can travel as a Parcelable. Both directions pass an
 * IdentityCollection that maps ids to instances, so each instance is written in full once and any
 * later occurrence is stored as its id alone. write and read must keep the same field order, since
 * the parcel holds no field names.
 */
package pl.selvario.text2park.enforcer.model.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RepeatOffenderCitation$$Parcelable`(private val repeatOffenderCitation: RepeatOffenderCitation) : Parcelable, ParcelWrapper<RepeatOffenderCitation> {
    override fun getParcel(): RepeatOffenderCitation {
        return repeatOffenderCitation
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per call means ids only link instances within this one
        // parcel.
        write(repeatOffenderCitation, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RepeatOffenderCitation$$Parcelable`> = object : Parcelable.Creator<`RepeatOffenderCitation$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RepeatOffenderCitation$$Parcelable` {
                // Reading also starts from an empty collection, matching the one used when the
                // parcel was written.
                return `RepeatOffenderCitation$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RepeatOffenderCitation$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): RepeatOffenderCitation {
            // The first int is the instance id that write put ahead of the fields.
            val PARCEL_ID = source.readInt()
            // An already known id refers to an instance read earlier in this parcel
            if (identityMap.containsKey(PARCEL_ID)) {
                if (identityMap.isReserved(PARCEL_ID)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(PARCEL_ID) as RepeatOffenderCitation
                }
            }
            // The empty instance is registered under a reserved id before its fields are read, so
            // the id counts as being built until the read finishes.
            val ITEM_ID = identityMap.reserve()
            val dest = RepeatOffenderCitation()
            identityMap.put(ITEM_ID, dest)
            dest.citationDateUTC = source.readString()
            dest.locationName = source.readString()
            dest.areaName = source.readString()
            dest.violation = source.readString()
            dest.id = source.readString()
            // Once filled, the instance is also stored under the parcel's id, so later references
            // to that id return it.
            identityMap.put(PARCEL_ID, dest)
            return dest
        }

        @JvmStatic
        fun write(dest: RepeatOffenderCitation, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val ITEM_ID = identityMap.getKey(dest)

            // An instance already written is stored only as its id
            if (ITEM_ID != -1) {
                parcel.writeInt(ITEM_ID)
            } else {
                // put assigns the new id, which is written ahead of the fields so read can
                // register it.
                parcel.writeInt(identityMap.put(dest))
                parcel.writeString(dest.citationDateUTC)
                parcel.writeString(dest.locationName)
                parcel.writeString(dest.areaName)
                parcel.writeString(dest.violation)
                parcel.writeString(dest.id)

            }
        }
    }
}
