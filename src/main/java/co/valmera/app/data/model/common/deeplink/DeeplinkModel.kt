/*
 * Parcelable deeplink of a screen name and an optional ParamList, written and read in the same
 * order so it survives Bundles such as the browser sheet's arguments.
 */
package co.valmera.app.data.model.common.deeplink

import android.os.Parcel
import android.os.Parcelable

class DeeplinkModel() : Parcelable {
    var screen: String? = null

    var paramList: ParamList? = null

    constructor(parcel: Parcel) : this() {
        screen = parcel.readString()
        // The nested ParamList needs its own class loader to be read; a null written by
        // writeParcelable comes back as null.
        paramList = parcel.readParcelable(ParamList::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screen)
        parcel.writeParcelable(paramList, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeeplinkModel> {
        override fun createFromParcel(parcel: Parcel): DeeplinkModel {
            return DeeplinkModel(parcel)
        }

        override fun newArray(size: Int): Array<DeeplinkModel?> {
            return arrayOfNulls(size)
        }
    }
}
