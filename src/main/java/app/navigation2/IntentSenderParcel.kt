/*
 * Bundles an IntentSender with an optional Intent and two flag integers so they can be passed
 * through a Parcel. writeToParcel and createFromParcel must use the same field order: sender,
 * intent, mask, then values.
 */
package app.navigation2

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderParcel(
    val intentSender: IntentSender,
    val intent: Intent?,
    val flagsMask: Int,
    val flagValues: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagValues)
    }

    companion object CREATOR : Parcelable.Creator<IntentSenderParcel> {
        override fun createFromParcel(parcel: Parcel): IntentSenderParcel {
            // On read, the sender must be present or the !! throws, while the intent may come back
            // null.
            return IntentSenderParcel(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IntentSenderParcel?> {
            return arrayOfNulls(size)
        }

    }
}
