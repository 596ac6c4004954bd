/*
 * Backend stand-in (not app code): the indoor map package (SkyView) endpoints, over the packages of
 * stubs/resources/backend/misc.json (`skyView`: versions with their publication dates, the cultures they are made for).
 * `skyView/GetlastVersionInfo` answers the latest version published so far (the first `published` ones; a test may
 * raise it) and its date; `skyView/GetSkyViewArchive?versionNumber=&type=` answers that version's archive, a zip built
 * from the request: `skyview_version.json` (version, date, culture, type) and one floor file a version
 * (`floors/level<n>.json`). A version not published, or a culture no package is made for, gets 404. Both need a token
 * (anonymous or the user's).
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object SkyViewEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "skyView/GetlastVersionInfo") { r, _ -> requireToken(r) ?: lastVersion(r) },
        StandInEndpoint("GET", "skyView/GetSkyViewArchive") { r, _ -> requireToken(r) ?: archive(r) },
    )

    /** How many of the seed's versions are published, in order. */
    @Volatile
    var published = 3

    private val seed: JsonObject by lazy {
        val stream = SkyViewEndpoints::class.java.classLoader.getResourceAsStream("backend/misc.json")!!
        stream.reader(StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject.getAsJsonObject("skyView") }
    }

    /** The published versions of the request's culture, oldest first; none for a culture without packages. */
    private fun publishedVersions(r: StandInRequest): List<JsonObject> =
        if (seed.getAsJsonArray("cultures").none { it.asString.equals(r.culture, true) }) emptyList()
        else seed.getAsJsonArray("versions").map { it.asJsonObject }.take(published)

    private fun lastVersion(r: StandInRequest): StandInReply =
        publishedVersions(r).lastOrNull()?.let { StandInReply(200, it.toString()) }
            ?: StandInReply(404, BackendStandIn.error("No SkyView package for ${r.culture}"))

    private fun archive(r: StandInRequest): StandInReply {
        val version = r.query["versionNumber"]?.toIntOrNull()
            ?: return StandInReply(400, BackendStandIn.error("versionNumber is required"))
        val published = publishedVersions(r).firstOrNull { it.get("VersionNumber").asInt == version }
            ?: return StandInReply(404, BackendStandIn.error("No SkyView package $version for ${r.culture}"))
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
                        "VersionNumber" to version, "LastPublicationDate" to published.get("LastPublicationDate").asString,
                        "Culture" to r.culture, "Type" to (r.query["type"] ?: "0")
                    )
                )
            )
            (1..version).forEach { entry("floors/level$it.json", BackendStandIn.gson.toJson(mapOf("Level" to it, "Version" to version))) }
        }
        return StandInReply(200, bytes.toByteArray(), "application/zip")
    }
}
