/*
 * Network model for a home tile; @Keep preserves it, and type may be null.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

@Keep
public interface HomeTileJson {

    val type: String?

}
