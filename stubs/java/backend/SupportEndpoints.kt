/*
 * Backend stand-in (not app code): the support area's endpoints. `contact/sendContactForm` takes the contact form of a
 * signed-out user (last name, first name, e-mail and message are required). A signed-in user first asks
 * `support/form` for a new form id, uploads up to its attachments to `support/{formId}/attachment` (file name in the
 * `filename` header, the file as the body), then sends the form with `PUT support/form/{formId}` (request type and
 * message). Forms are kept in memory; a form id is known only to the account that asked for it.
 */
package backend

import backend.BackendStandIn.requireToken
import backend.BackendStandIn.state
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

object SupportEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "contact/sendContactForm") { r, _ -> requireToken(r) ?: contactForm(r) },
        StandInEndpoint("POST", "support/form") { r, _ -> requireToken(r, userOnly = true) ?: newForm(r) },
        StandInEndpoint("PUT", "support/form/([^/]+)") { r, m -> requireToken(r, userOnly = true) ?: sendForm(r, m.groupValues[1]) },
        StandInEndpoint("POST", "support/([^/]+)/attachment") { r, m -> requireToken(r, userOnly = true) ?: attachment(r, m.groupValues[1]) },
    )

    /** A support form of a signed-in user: its account, its attachments (name to size), and once sent its body. */
    class SupportForm(val id: String, val accountId: String) {
        val attachments = mutableListOf<Pair<String, Int>>()
        var sent: JsonObject? = null
    }

    /** The signed-out contact forms received, in order. */
    val contactForms = mutableListOf<JsonObject>()

    /** The signed-in support forms, by id. */
    val supportForms = linkedMapOf<String, SupportForm>()

    private fun body(r: StandInRequest) = runCatching { JsonParser.parseString(r.body).asJsonObject }.getOrNull()

    private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString

    @Synchronized
    private fun contactForm(r: StandInRequest): StandInReply {
        val form = body(r) ?: return StandInReply(400, BackendStandIn.error("A form is required"))
        val missing = listOf("Nom", "Prenom", "Email", "Message").filter { form.text(it).isNullOrBlank() }
        if (missing.isNotEmpty()) return StandInReply(400, BackendStandIn.error("Missing ${missing.joinToString()}"))
        contactForms.add(form)
        return StandInReply(200)
    }

    private fun accountId(r: StandInRequest) = state.accountOf(r.bearerToken)?.id

    @Synchronized
    private fun newForm(r: StandInRequest): StandInReply {
        val accountId = accountId(r) ?: return StandInReply(401, BackendStandIn.error("A user token is required."))
        val form = SupportForm(UUID.randomUUID().toString(), accountId)
        supportForms[form.id] = form
        return StandInReply(200, mapOf("NewId" to form.id))
    }

    /** The form [formId] of the request's account, while it is not sent yet. */
    private fun openForm(r: StandInRequest, formId: String): SupportForm? =
        supportForms[formId]?.takeIf { it.accountId == accountId(r) && it.sent == null }

    @Synchronized
    private fun attachment(r: StandInRequest, formId: String): StandInReply {
        val form = openForm(r, formId) ?: return StandInReply(404, BackendStandIn.error("Unknown form $formId"))
        val name = r.headers["filename"]?.takeIf { it.isNotBlank() }
            ?: return StandInReply(400, BackendStandIn.error("A file name is required"))
        // The app's converter writes the file's bytes as a JSON array of numbers.
        val bytes = runCatching { JsonParser.parseString(r.body).asJsonArray.map { it.asByte }.toByteArray() }.getOrNull()
            ?: r.body.toByteArray(Charsets.UTF_8)
        form.attachments.add(name to bytes.size)
        return StandInReply(200)
    }

    @Synchronized
    private fun sendForm(r: StandInRequest, formId: String): StandInReply {
        val form = openForm(r, formId) ?: return StandInReply(404, BackendStandIn.error("Unknown form $formId"))
        val body = body(r) ?: return StandInReply(400, BackendStandIn.error("A form is required"))
        if (body.get("RequestTypeId")?.isJsonNull != false || body.text("Message").isNullOrBlank()) {
            return StandInReply(400, BackendStandIn.error("A request type and a message are required"))
        }
        form.sent = body
        return StandInReply(200)
    }
}
