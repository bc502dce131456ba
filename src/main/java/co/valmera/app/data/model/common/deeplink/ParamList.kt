/*
 * Parcelable set of three optional strings nested inside DeeplinkModel.
 */
package co.valmera.app.data.model.common.deeplink

import android.os.Parcel
import android.os.Parcelable

class ParamList() : Parcelable {
    var title: String? = null

    var param: String? = null

    /**
     * The only field UtilBrowserBottomSheet reads.
     */
    var url: String? = null

    /**
     * Reads title, param and url in the order writeToParcel wrote them; writeString and readString
     * keep a null as null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        param = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(param)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParamList> {
        override fun createFromParcel(parcel: Parcel): ParamList {
            return ParamList(parcel)
        }

        override fun newArray(size: Int): Array<ParamList?> {
            return arrayOfNulls(size)
        }
    }
}
