/*
 * Backend stand-in (not app code): the indoor map package (SkyView) endpoints. `skyView/GetlastVersionInfo` answers
 * the latest published package version (`published`, which a test may raise) and its publication date;
 * `skyView/GetSkyViewArchive?versionNumber=&type=` answers that version's archive, a zip built from the request:
 * `skyview_version.json` (version, culture, type) and one floor file a version (`floors/level<n>.json`). A version that
 * was never published gets 404. Both need a token (anonymous or the user's).
 */
package backend

import backend.BackendStandIn.requireToken
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object SkyViewEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "skyView/GetlastVersionInfo") { r, _ -> requireToken(r) ?: lastVersion() },
        StandInEndpoint("GET", "skyView/GetSkyViewArchive") { r, _ -> requireToken(r) ?: archive(r) },
    )

    /** The latest published package version; version n was published n days before 2026-12-01. */
    @Volatile
    var published = 3

    private fun publicationDate(version: Int) = LocalDate.of(2026, 12, 1).minusDays((published - version).toLong()).toString() + "T00:00:00"

    private fun lastVersion() = StandInReply(200, mapOf("VersionNumber" to published, "LastPublicationDate" to publicationDate(published)))

    private fun archive(r: StandInRequest): StandInReply {
        val version = r.query["versionNumber"]?.toIntOrNull()
            ?: return StandInReply(400, BackendStandIn.error("versionNumber is required"))
        if (version !in 1..published) return StandInReply(404, BackendStandIn.error("No SkyView package $version"))
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            fun entry(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray(StandardCharsets.UTF_8))
                zip.closeEntry()
            }
            entry(
                "skyview_version.json",
                BackendStandIn.gson.toJson(
                    mapOf(
                        "VersionNumber" to version, "LastPublicationDate" to publicationDate(version),
                        "Culture" to r.culture, "Type" to (r.query["type"] ?: "0")
                    )
                )
            )
            (1..version).forEach { entry("floors/level$it.json", BackendStandIn.gson.toJson(mapOf("Level" to it, "Version" to version))) }
        }
        return StandInReply(200, bytes.toByteArray(), "application/zip")
    }
}
