/*
 * Domain contract for a home tile, exposing only a read-only string id.
 */
package fr.pritadex.myairport.core.domain.model.hometile

public interface HomeTile {

    val id: String

}
