/*
 * Empty marker type shared by the banner, dual, custom and image entities.
 */
package fr.pritadex.myairport.framework.jalterel.cache.model

import androidx.annotation.Keep

@Keep
interface JalteRelEntity
