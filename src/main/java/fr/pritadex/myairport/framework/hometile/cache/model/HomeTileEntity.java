/*
 * Empty marker type for cached home tiles, kept by @Keep through code shrinking.
 */
package fr.pritadex.myairport.framework.hometile.cache.model;

import androidx.annotation.Keep;

@Keep
public interface HomeTileEntity {
}
