package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

@Keep
data class ParkingRatingJson(
        @b_2("FullName") var fullName: String? = null,
        @b_2("ReviewDate") var reviewDate: String? = null,
        @b_2("Rate") var rate: Float? = null,
        @b_2("Review") var review: String? = null,
        @b_2("FirstComment") var firstComment: String? = null,
        @b_2("FirstCommentDate") var firstCommentDate: String? = null,
        @b_2("FirstCommentAuthor") var firstCommentAuthor: String? = null
)
