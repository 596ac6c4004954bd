package app.cms.tile

/**
 * A CMS tile as the tile adapters show it; the id keeps list diffs stable.
 */
interface JalteRelModel {
    val id: String
}
