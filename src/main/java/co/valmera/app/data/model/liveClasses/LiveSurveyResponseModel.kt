/*
 * Parcelable survey item with id, type, required flag, name and a list of rating texts, written
 * and read in one fixed order.
 */
package co.valmera.app.data.model.liveClasses

import android.os.Parcel
import android.os.Parcelable

class LiveSurveyResponseModel() : Parcelable {
    var id: String? = null

    var type: String? = null

    var isRequired: Boolean = false

    var name: String? = null

    /**
     * Starts empty and is never left null.
     */
    var ratingTexts: ArrayList<String> = ArrayList()

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        type = parcel.readString()
        // The flag travels as an int, 1 for true; any other value reads as false.
        isRequired = parcel.readInt() == 1
        name = parcel.readString()
        // createStringArrayList gives null when a null list was written; the fallback keeps
        // ratingTexts non-null.
        ratingTexts = parcel.createStringArrayList() ?: ArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeString(name)
        parcel.writeStringList(ratingTexts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveSurveyResponseModel> {
        override fun createFromParcel(parcel: Parcel): LiveSurveyResponseModel {
            return LiveSurveyResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveSurveyResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
