/*
 * Common id-and-type contract that lets both JSON item variants be handled alike.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import androidx.annotation.Keep

@Keep
interface JalteRelJson {
    val id: String?

    val type: String?
}
