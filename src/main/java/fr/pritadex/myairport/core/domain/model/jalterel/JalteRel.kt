/*
 * Shared contract requiring a string id; the banner, custom, dual and dual item types here
 * implement it.
 */
package fr.pritadex.myairport.core.domain.model.jalterel

interface JalteRel {
    val id: String
}
