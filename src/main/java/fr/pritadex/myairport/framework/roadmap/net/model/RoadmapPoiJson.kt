package fr.pritadex.myairport.framework.roadmap.net.model

import C4.b_2

import androidx.annotation.Keep

@Keep
data class RoadmapPoiJson @JvmOverloads constructor(@b_2("POIId") var id: Long? = null)
