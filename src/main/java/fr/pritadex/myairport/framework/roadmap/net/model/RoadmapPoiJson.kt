/*
 * Gson model carrying one POIId value as a nullable id.
 */
package fr.pritadex.myairport.framework.roadmap.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class RoadmapPoiJson @JvmOverloads constructor(@SerializedName("POIId") var id: Long? = null)
