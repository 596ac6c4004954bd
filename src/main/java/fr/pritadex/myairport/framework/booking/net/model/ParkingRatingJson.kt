/*
 * Gson model for one parking review and the first comment on it. Each capitalized JSON key maps to
 * a nullable property, so any key missing from the payload stays null. Dates are kept as unparsed
 * strings.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingRatingJson(
        @SerializedName("FullName") var fullName: String? = null,
        @SerializedName("ReviewDate") var reviewDate: String? = null,
        @SerializedName("Rate") var rate: Float? = null,
        @SerializedName("Review") var review: String? = null,
        @SerializedName("FirstComment") var firstComment: String? = null,
        @SerializedName("FirstCommentDate") var firstCommentDate: String? = null,
        @SerializedName("FirstCommentAuthor") var firstCommentAuthor: String? = null
)
