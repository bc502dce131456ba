/*
 * Carries a stats-tiles card setup that Gson fills from JSON through the serialized names and
 * Android passes between components as a Parcelable. The parcel constructor reads fields in the
 * same order that writeToParcel writes them. CREATOR rebuilds instances through that constructor.
 */
package co.valmera.app.data.model.dynamiccards.statsTilesCards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.SerializedName

class StatsTilesData() : Parcelable {
    @SerializedName("bgColor")
    var bgColor: String? = null

    @SerializedName("heading")
    var heading: String? = null

    @SerializedName("headingColor")
    var headingColor: String? = null

    /**
     * Stays 2 when the JSON lacks this key, because Gson builds the object through the no-arg
     * constructor.
     */
    @SerializedName("columnCount")
    var columnCount: Int = 2

    @SerializedName("items")
    var statsTilesItem: ArrayList<StatsTilesItem>? = ArrayList()

    @SerializedName("title")
    var title: String? = null

    @SerializedName("userAgent")
    var userAgent: String? = null

    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    /**
     * The reads must follow writeToParcel's order field by field. Swapping two reads of the same
     * type would silently exchange their values.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        userAgent = parcel.readString()
        columnCount = parcel.readInt()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // Yields null if a null list was written, so a null list stays null rather than becoming
        // an empty one.
        statsTilesItem = parcel.createTypedArrayList(StatsTilesItem)
        bgColor = parcel.readString()
        heading = parcel.readString()
        headingColor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(userAgent)
        parcel.writeInt(columnCount)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeTypedList(statsTilesItem)
        parcel.writeString(bgColor)
        parcel.writeString(heading)
        parcel.writeString(headingColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsTilesData> {
        override fun createFromParcel(parcel: Parcel): StatsTilesData {
            return StatsTilesData(parcel)
        }

        override fun newArray(size: Int): Array<StatsTilesData?> {
            return arrayOfNulls(size)
        }
    }
}
