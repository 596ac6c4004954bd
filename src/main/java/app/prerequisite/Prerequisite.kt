/*
 * Pairs a prerequisite id with a login that may be null.
 */
package app.prerequisite

class Prerequisite(
    val login: String?,
    val prerequisiteId: String
)
