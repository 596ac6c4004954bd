/*
 * Backend stand-in (not app code): the orders endpoints of "My orders". Each account's paid orders are kept in memory,
 * from those of stubs/resources/backend/orders.json (their lines' provisional dates set from their day offsets), and a
 * cart becomes one when its payment is taken (CartEndpoints, through `record`). `eServices/orders/currentV2`
 * lists the orders with a line whose provisional exit date (epoch seconds) is still to come, `historyV2` the others;
 * `eServices/orders/GetTransactionInvoiceFile` answers the invoice of one order as a Base64 PDF (a JSON string) built
 * from its lines and total; `parking/orderlines` (DELETE) removes a cancellable line of the unpaid cart that holds it
 * (CartEndpoints), else cancels one of the user's current orders.
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.Base64
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object OrdersEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "eServices/orders/currentV2") { r, _ -> requireToken(r, userOnly = true) ?: list(r, current = true) },
        StandInEndpoint("GET", "eServices/orders/historyV2") { r, _ -> requireToken(r, userOnly = true) ?: list(r, current = false) },
        StandInEndpoint("GET", "eServices/orders/GetTransactionInvoiceFile") { r, _ -> requireToken(r, userOnly = true) ?: invoice(r) },
        StandInEndpoint("DELETE", "parking/orderlines") { r, _ -> requireToken(r) ?: cancelLine(r) },
    )

    /** An order as the app reads it (BookingOrderJson field names); its lines under "OrderLines". */
    class Order(val fields: MutableMap<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val lines: MutableList<MutableMap<String, Any?>> get() = fields["OrderLines"] as MutableList<MutableMap<String, Any?>>
    }

    private val seed: JsonObject by lazy {
        val stream = OrdersEndpoints::class.java.classLoader.getResourceAsStream("backend/orders.json")
            ?: throw IllegalStateException("backend/orders.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    // One set of orders for each backend state, so BackendStandIn.reset() starts again with the seed's
    private val ordersByState: MutableMap<BackendState, MutableMap<String, MutableList<Order>>> =
        Collections.synchronizedMap(WeakHashMap())

    private fun ordersOf(accountId: String): MutableList<Order> {
        val all = synchronized(ordersByState) { ordersByState.getOrPut(BackendStandIn.state) { ConcurrentHashMap() } }
        return all.getOrPut(accountId) { CopyOnWriteArrayList(seeded(accountId)) }
    }

    /** The seed's orders of [accountId], each line's entrance and exit on its day offset from now. */
    @Suppress("UNCHECKED_CAST")
    private fun seeded(accountId: String): List<Order> {
        val now = System.currentTimeMillis() / 1000L
        return seed.getAsJsonObject("orders").getAsJsonArray(accountId)?.map { it.asJsonObject }.orEmpty().map { order ->
            val lines = order.getAsJsonArray("OrderLines").map { it.asJsonObject }.map { line ->
                val fields = BackendStandIn.gson.fromJson(line, MutableMap::class.java) as MutableMap<String, Any?>
                fields["ProvisionalEntranceDate"] = (now + (fields.remove("EntranceDayOffset") as Number).toLong() * 86_400).toString()
                fields["ProvisionalExitDate"] = (now + (fields.remove("ExitDayOffset") as Number).toLong() * 86_400).toString()
                fields
            }
            orderOf(mapOf("OrderId" to order.get("OrderId").asString, "TotalTTC" to lines.sumOf { (it["TotalTTC"] as Number).toDouble() }, "OrderLines" to lines))
        }
    }

    /** An order of [fields] (BookingOrderJson names), each of its lines ("OrderLines") naming it. */
    @Suppress("UNCHECKED_CAST")
    private fun orderOf(fields: Map<String, Any?>): Order {
        val lines = (fields["OrderLines"] as List<Map<String, Any?>>).map { (it + ("OrderId" to fields["OrderId"])).toMutableMap() }
        return Order((fields + ("OrderLines" to lines.toMutableList())).toMutableMap())
    }

    private fun ordersOf(r: StandInRequest): MutableList<Order> =
        BackendStandIn.state.session(r.bearerToken ?: "")?.accountId?.let { ordersOf(it) } ?: mutableListOf()

    /** Records the paid cart [fields] (its id, totals and "OrderLines", as `eServices/ordersV2` answers it) as an order of [accountId]. */
    fun record(accountId: String, fields: Map<String, Any?>) {
        ordersOf(accountId) += orderOf(fields)
    }

    private fun isCurrent(order: Order, nowSeconds: Long): Boolean =
        order.lines.any { ((it["ProvisionalExitDate"] as? String)?.toLongOrNull() ?: 0L) > nowSeconds }

    private fun list(r: StandInRequest, current: Boolean): StandInReply {
        val now = System.currentTimeMillis() / 1000L
        return StandInReply(200, ordersOf(r).filter { isCurrent(it, now) == current && it.lines.isNotEmpty() }.map { it.fields })
    }

    private fun invoice(r: StandInRequest): StandInReply {
        val orderId = r.query["orderId"] ?: return StandInReply(400, error("orderId is required"))
        val order = ordersOf(r).firstOrNull { it.fields["OrderId"] == orderId }
            ?: return StandInReply(404, error("No order $orderId"))
        val text = buildString {
            append("Invoice ").append(orderId)
            order.lines.forEach { append(" / ").append(it["Title"] ?: it["ProductName"] ?: it["Id"]).append(' ').append(it["TotalTTC"]) }
            append(" / Total ").append(order.fields["TotalTTC"])
        }
        return StandInReply(200, Base64.getEncoder().encodeToString(pdf(text)))
    }

    private fun cancelLine(r: StandInRequest): StandInReply {
        val lineId = r.query["orderlineId"] ?: return StandInReply(400, error("orderlineId is required"))
        if (CartEndpoints.removeLine(lineId)) return StandInReply(200, lineId)
        requireToken(r, userOnly = true)?.let { return it }
        val now = System.currentTimeMillis() / 1000L
        val order = ordersOf(r).firstOrNull { o -> isCurrent(o, now) && o.lines.any { it["Id"] == lineId } }
            ?: return StandInReply(404, error("No current order line $lineId"))
        val line = order.lines.first { it["Id"] == lineId }
        if (line["IsVisibilyCancel"] != true) return StandInReply(403, error("Order line $lineId can not be cancelled"))
        order.lines.remove(line)
        order.fields["TotalTTC"] = order.lines.sumOf { (it["TotalTTC"] as? Number)?.toDouble() ?: 0.0 }
        return StandInReply(200, lineId)
    }

    /** A one-page PDF that shows [text]. */
    private fun pdf(text: String): ByteArray {
        val escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val stream = "BT /F1 12 Tf 40 780 Td ($escaped) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val offset = out.length
            out.append(i + 1).append(" 0 obj\n").append(body).append("\nendobj\n")
            offset
        }
        val xref = out.length
        out.append("xref\n0 ").append(objects.size + 1).append("\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ").append(objects.size + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
