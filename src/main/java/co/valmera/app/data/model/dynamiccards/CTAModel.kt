/*
 * Parcelable model with a single text field, filled by Gson from the JSON key text.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CTAModel() : Parcelable {
    /**
     * The annotation pins the JSON name, so the property can be renamed without breaking parsing.
     */
    @SerializedName("text")
    var text: String? = null

    /**
     * Reads the single string writeToParcel writes; any new field must be added to both in the
     * same order.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CTAModel> {
        override fun createFromParcel(parcel: Parcel): CTAModel {
            return CTAModel(parcel)
        }

        override fun newArray(size: Int): Array<CTAModel?> {
            return arrayOfNulls(size)
        }
    }
}
