/*
 * Chat message holding an attachment's local path, its URL and an integer status, made Parcelable
 * so it can travel in Intents and Bundles.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable

class MessageV2() : Parcelable {
    var messageAttachmentLocalPath: String? = null

    var messageAttachmentUrl: String? = null

    /**
     * Defaults to 0, which is the status of MessageStatus.NOT_SENT.
     */
    var messageStatus: Int = 0

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side without the
     * other mixes the values up.
     */
    constructor(parcel: Parcel) : this() {
        messageAttachmentLocalPath = parcel.readString()
        messageAttachmentUrl = parcel.readString()
        messageStatus = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageAttachmentLocalPath)
        parcel.writeString(messageAttachmentUrl)
        parcel.writeInt(messageStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageV2> {
        override fun createFromParcel(parcel: Parcel): MessageV2 {
            return MessageV2(parcel)
        }

        override fun newArray(size: Int): Array<MessageV2?> {
            return arrayOfNulls(size)
        }
    }
}
