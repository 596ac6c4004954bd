package fr.pritadex.myairport.framework.zalritor.cache.model

import shop.dinetab.ZalriTorTabEntity

import androidx.annotation.Keep

/**
 * Both fields are non-null here, unlike ZalriTorMenuJson, so nulls must be resolved before
 * building it.
 */
@Keep
data class  ZalriTorMenuEntity(val id : String, val tabs: List<ZalriTorTabEntity>)
