/*
 * Backend stand-in (not app code): the change of the user's personal details. `PUT user/details` keeps the
 * bearer's names and details (civility, phone, birth date, company, address) on its in-memory account, which
 * `GET user/details` then answers. An address sent by its place id alone is resolved from the addresses of
 * stubs/resources/backend/account7.json, the same data the Places autocomplete stand-in picks from.
 */
package backend

import backend.BackendStandIn.state
import com.google.gson.JsonObject

object Account7Endpoints {

    val endpoints = listOf(
        StandInEndpoint("PUT", "user/details") { r, _ -> updateDetails(r) },
    )

    /** The known addresses: place id, street, zip code, city and country. */
    val addresses: List<JsonObject> by lazy {
        val stream = Account7Endpoints::class.java.classLoader.getResourceAsStream("backend/account7.json")!!
        val seed = stream.reader().use { BackendStandIn.gson.fromJson(it, JsonObject::class.java) }
        seed.getAsJsonArray("addresses").map { it.asJsonObject }
    }

    /** The addresses whose text holds every word of [query], case aside. */
    fun searchAddresses(query: String): List<JsonObject> {
        val words = query.lowercase().split(" ").filter { it.isNotBlank() }
        return addresses.filter { a ->
            val text = listOf("address", "zipCode", "city", "country").joinToString(" ") { a.get(it).asString }.lowercase()
            words.all { it in text }
        }
    }

    /** 401 without a user session; 400 without both names; else the details are kept on the account. */
    private fun updateDetails(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val body = BackendStandIn.gson.fromJson(r.body, JsonObject::class.java) ?: return StandInReply(400)
        fun text(key: String) = body.get(key)?.takeUnless { it.isJsonNull }?.asString?.trim()
        val lastName = text("Nom")?.takeIf { it.isNotEmpty() } ?: return StandInReply(400)
        val firstName = text("Prenom")?.takeIf { it.isNotEmpty() } ?: return StandInReply(400)
        val address = body.get("AdressList")?.takeUnless { it.isJsonNull }?.asJsonArray?.firstOrNull()?.asJsonObject
        val placeId = address?.get("PlaceId")?.takeUnless { it.isJsonNull }?.asString
        val place = placeId?.let { id -> addresses.firstOrNull { it.get("placeId").asString == id } ?: return StandInReply(400) }
        account.lastName = lastName
        account.firstName = firstName
        account.details["IdCivilite"] = body.get("idCivilite")?.takeUnless { it.isJsonNull }?.asInt
        account.details["Telephone"] = text("Telephone")
        account.details["DateNaissanceDateTime"] = text("DateNaissanceDateTime")
        account.details["CompanyName"] = text("CompanyName")
        account.details["AdressList"] = when {
            place != null -> listOf(linkedMapOf(
                "Id" to (address.get("Id")?.takeUnless { it.isJsonNull }?.asLong ?: account.id.hashCode().toLong()),
                "Adresse" to place.get("address").asString,
                "Ville" to place.get("city").asString,
                "CodePostal" to place.get("zipCode").asString,
                "Pays" to place.get("country").asString,
                "IsMainAdress" to true,
                "AdressTypeId" to 1,
                "PlaceId" to placeId,
            ))
            address != null -> listOf(BackendStandIn.gson.fromJson(address, Map::class.java))
            else -> emptyList<Any>()
        }
        return StandInReply(200)
    }
}
