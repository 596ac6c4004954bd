/*
 * Value holder that pairs an app version string with a year string.
 */
package app.version

data class AppVersionModel(val version: String, val year: String)
