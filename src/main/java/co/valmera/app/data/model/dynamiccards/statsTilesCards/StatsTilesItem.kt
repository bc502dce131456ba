/*
 * Parcelable tile item carrying one title string, which Gson fills from the JSON key title.
 */
package co.valmera.app.data.model.dynamiccards.statsTilesCards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StatsTilesItem() : Parcelable {
    @SerializedName("title")
    var title: String? = null

    /**
     * Reads back the one string writeToParcel wrote; a null title stays null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsTilesItem> {
        override fun createFromParcel(parcel: Parcel): StatsTilesItem {
            return StatsTilesItem(parcel)
        }

        override fun newArray(size: Int): Array<StatsTilesItem?> {
            return arrayOfNulls(size)
        }
    }
}
