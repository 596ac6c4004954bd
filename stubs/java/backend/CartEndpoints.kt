/*
 * Backend stand-in (not app code): the shopping cart endpoints. Carts live in memory, one set for each backend state.
 * `parking/orders/step1` adds a parking of stubs/resources/backend/booking.json to the request's cart (a new cart when
 * the request names none), priced as `parking/search` prices it (the daily price times the days begun, plus the fee),
 * with the valet details (plate, contact number) as the line's additional info;
 * `eServices/ordersV2` answers the cart `orderId` with its lines and totals, priced from the seed: the promo code
 * applied (`promoCodes`, percent off), a signed-in member's loyalty discount and the points that may be burned (the
 * account's balance at the seed's worth, at most what is left to pay), `IsUsingBurnablePoints` as the cart's last burn
 * choice, `IsPhoneNumberRequired` when a line is a valet offer, and the points the amount due earns;
 * `parking/orders/step3` each line's benefits (its parking's `Avantages`);
 * `parking/{orderId}/codePromo/{code}` applies a known code (an unknown one is refused and the cart keeps its price);
 * `parking/orders/{orderId}/burn/{bool}` burns the points or gives them back, and answers the cart;
 * `removeLine` takes a cancellable line out of its cart, and a cart left with no line is gone (its `ordersV2` answers
 * 404) (OrdersEndpoints' `DELETE parking/orderlines`);
 * `parking/orders/step4payment` answers the payment page (HTML) for the cart and its amount due (refused without a
 * phone number when the cart needs one). The page
 * is the billing service's stand-in: it takes no payment, its form ends on the app's redirect with `success=false`;
 * only a test may set [paymentAccepted], for a page that ends with `success=true` and the billed amount: the cart, as
 * priced, then becomes an order of the signed-in account (OrdersEndpoints' `record`), and the cart is gone.
 * `eServices/push` (no cart) recommends the booking menu's tiles that open a page (at most three): title, image, link.
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

object CartEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "parking/orders/step1") { r, _ -> requireToken(r) ?: addToCart(r) },
        StandInEndpoint("GET", "eServices/ordersV2") { r, _ -> requireToken(r) ?: cart(r.query["orderId"], r) },
        StandInEndpoint("GET", "parking/orders/step3") { r, _ -> requireToken(r) ?: benefits(r.query["orderId"]) },
        StandInEndpoint("GET", "parking/([^/]+)/codePromo/([^/]+)") { r, m -> requireToken(r) ?: promoCode(m.groupValues[1], m.groupValues[2], r) },
        StandInEndpoint("PUT", "parking/orders/([^/]+)/burn/(true|false)") { r, m -> requireToken(r) ?: burn(m.groupValues[1], m.groupValues[2].toBoolean(), r) },
        StandInEndpoint("POST", "parking/orders/step4payment") { r, _ -> requireToken(r) ?: paymentPage(r) },
        StandInEndpoint("GET", "eServices/push") { _, _ -> pushedProducts() },
    )

    /** Whether the billing page takes the payment. Only tests set it (and set it back); no start or setting does. */
    @Volatile var paymentAccepted = false

    private val seed: JsonObject by lazy {
        val stream = CartEndpoints::class.java.classLoader.getResourceAsStream("backend/booking.json")
            ?: throw IllegalStateException("backend/booking.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    // One set of carts (by order id) for each backend state, so BackendStandIn.reset() starts again with none
    private val cartsByState: MutableMap<BackendState, MutableMap<String, MutableList<MutableMap<String, Any?>>>> =
        Collections.synchronizedMap(WeakHashMap())

    private fun carts(): MutableMap<String, MutableList<MutableMap<String, Any?>>> =
        synchronized(cartsByState) { cartsByState.getOrPut(BackendStandIn.state) { ConcurrentHashMap() } }

    // Each cart's choices (the promo code applied, whether the points are burned), by order id, for each backend state
    private val choicesByState: MutableMap<BackendState, MutableMap<String, MutableMap<String, Any>>> =
        Collections.synchronizedMap(WeakHashMap())

    private fun choices(orderId: String): MutableMap<String, Any> =
        synchronized(choicesByState) { choicesByState.getOrPut(BackendStandIn.state) { ConcurrentHashMap() } }
            .getOrPut(orderId) { ConcurrentHashMap() }

    /** Takes the cancellable line [lineId] out of the cart that holds it (a cart left with no line is gone); false when no cart has it. */
    fun removeLine(lineId: String): Boolean =
        carts().entries.any { (id, lines) ->
            lines.removeIf { it["Id"] == lineId && it["IsVisibilyCancel"] == true }.also { if (it && lines.isEmpty()) carts().remove(id) }
        }

    private fun pushedProducts(): StandInReply {
        val tiles = seed.getAsJsonObject("bookingMenu").getAsJsonArray("Items").map { it.asJsonObject }
            .flatMap { it.getAsJsonArray("Tiles")?.map { t -> t.asJsonObject }.orEmpty() }
            .filter { it.get("RedirectionUrl")?.isJsonNull == false }
        val products = com.google.gson.JsonArray()
        tiles.take(3).forEach { t ->
            products.add(JsonObject().apply {
                addProperty("Title", t.get("Title").asString)
                addProperty("ImageUrl", t.get("ImageUrl")?.asString)
                addProperty("ImageUrlLandscape", t.get("ImageUrl")?.asString)
                addProperty("Deeplink", t.get("RedirectionUrl").asString)
            })
        }
        return StandInReply(200, products)
    }

    private fun addToCart(r: StandInRequest): StandInReply {
        val request = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject
        val productId = request.get("ProductId")?.takeIf { !it.isJsonNull }?.asString
        val parking = seed.getAsJsonArray("parkings").map { it.asJsonObject }.firstOrNull { it.get("ProductId").asString == productId }
            ?: return StandInReply(400, error("Unknown product $productId"))
        val start = request.get("StartDate")?.asString?.toLongOrNull()
        val end = request.get("EndDate")?.asString?.toLongOrNull()
        if (start == null || end == null || end <= start) return StandInReply(400, error("StartDate must come before EndDate"))
        val days = (end - start + 86_399) / 86_400
        if (days > parking.get("MaxDays").asLong) return StandInReply(400, error("The stay is too long for ${parking.get("ProductName").asString}"))
        val requested = request.get("OrderId")?.takeIf { !it.isJsonNull }?.asString
        val orderId = requested?.takeIf { carts().containsKey(it) } ?: UUID.randomUUID().toString()
        val lines = carts().getOrPut(orderId) { Collections.synchronizedList(mutableListOf()) }
        val price = Math.round(parking.get("DailyPrice").asDouble * days * 100) / 100.0
        val fee = parking.get("Fee").asDouble
        val lineId = UUID.randomUUID().toString()
        val terminal = request.get("TerminalCode")?.takeIf { !it.isJsonNull }?.asString
        // A valet booking carries the car's plate and the contact (flight) number, shown on the cart line
        val options = request.getAsJsonArray("OrderLineOptions")?.mapNotNull { it.asJsonObject.getAsJsonObject("OptionAdditionnalInfo") }
            ?.flatMap { info -> listOfNotNull(info.get("plaqueImmatriculation")?.takeIf { !it.isJsonNull }?.asString, info.get("numeroVol")?.takeIf { !it.isJsonNull }?.asString) }
        lines += mutableMapOf(
            "Id" to lineId, "OrderId" to orderId, "ProductId" to productId, "ProductName" to parking.get("ProductName").asString,
            "Title" to parking.get("ProductName").asString, "Subtitle" to parking.get("OfferName").asString,
            "Location" to terminal, "PUTTC" to price, "SetupFeeTTC" to fee, "Quantity" to 1, "TotalTTC" to price + fee,
            "ProvisionalEntranceDate" to start.toString(), "ProvisionalExitDate" to end.toString(),
            "ServiceCode" to parking.get("ServiceCode").asString, "IsVisibilyCancel" to true, "AdditionalInfo" to options,
        )
        return StandInReply(200, listOf(mapOf("Available" to 1, "ProductId" to productId, "Distance" to null, "OrderLineId" to lineId, "OrderId" to orderId)))
    }

    private fun total(lines: List<Map<String, Any?>>) = lines.sumOf { (it["TotalTTC"] as Number).toDouble() }

    private fun round2(value: Double) = Math.round(value * 100) / 100.0

    private fun parking(line: Map<String, Any?>): JsonObject? =
        seed.getAsJsonArray("parkings").map { it.asJsonObject }.firstOrNull { it.get("ProductId").asString == line["ProductId"] }

    private fun promoPercent(code: String?): Double? = code?.let { c ->
        seed.getAsJsonArray("promoCodes").map { it.asJsonObject }.firstOrNull { it.get("Code").asString.equals(c, ignoreCase = true) }
            ?.get("Percent")?.asDouble
    }

    /** The cart [orderId] priced for the request's account: discounts, points, amount due (null: no such cart). */
    private fun priced(orderId: String?, r: StandInRequest): Map<String, Any?>? {
        val id = orderId ?: return null
        val lines = carts()[id] ?: return null
        val chosen = choices(id)
        val loyalty = seed.getAsJsonObject("loyalty")
        val initial = round2(total(lines))
        val promo = round2(initial * (promoPercent(chosen["PromoCode"] as String?) ?: 0.0) / 100)
        val account = BackendStandIn.state.accountOf(r.bearerToken)
        val fid = if (account == null) 0.0 else round2((initial - promo) * loyalty.get("DiscountPercent").asDouble / 100)
        val due = round2(initial - promo - fid)
        val pointValue = loyalty.get("PointValue").asDouble
        val worth = minOf(round2((account?.let { PointsEndpoints.balanceOf(it.id) } ?: 0) * pointValue), due)
        val burned = chosen["Burn"] == true && worth > 0
        val total = round2(due - if (burned) worth else 0.0)
        return mapOf(
            "OrderId" to orderId, "TotalTTC" to total, "TotalInitialPrice" to initial, "PromoDiscountTTC" to promo,
            "FidDiscountTTC" to fid, "IsUsingBurnablePoints" to burned,
            "BurnState" to mapOf("IsBurned" to burned, "Points" to Math.round(worth / pointValue), "Amount" to worth),
            "IsPhoneNumberRequired" to lines.any { parking(it)?.get("IsValet")?.asBoolean == true },
            "EarnablePoints" to (total * loyalty.get("PointsPerEuro").asDouble).toInt(), "OrderLines" to lines.toList(),
        )
    }

    private fun cart(orderId: String?, r: StandInRequest): StandInReply =
        priced(orderId, r)?.let { StandInReply(200, it) } ?: StandInReply(404, error("No cart $orderId"))

    private fun burn(orderId: String, burn: Boolean, r: StandInRequest): StandInReply {
        if (carts()[orderId] == null) return StandInReply(404, error("No cart $orderId"))
        choices(orderId)["Burn"] = burn
        return cart(orderId, r)
    }

    private fun benefits(orderId: String?): StandInReply {
        val lines = orderId?.let { carts()[it] } ?: return StandInReply(404, error("No cart $orderId"))
        return StandInReply(200, mapOf("OrderId" to orderId, "TotalTTC" to total(lines), "OrderLines" to lines.map {
            mapOf("OrderlineId" to it["Id"], "ProductName" to it["ProductName"], "PUTTC" to it["PUTTC"], "SetupFeeTTC" to it["SetupFeeTTC"],
                "Avantages" to (parking(it)?.getAsJsonArray("Avantages") ?: com.google.gson.JsonArray()))
        }))
    }

    private fun promoCode(orderId: String, code: String, r: StandInRequest): StandInReply {
        if (carts()[orderId] == null) return StandInReply(404, error("No cart $orderId"))
        val valid = promoPercent(code) != null
        if (valid) choices(orderId)["PromoCode"] = code
        val cart = priced(orderId, r)!!
        return StandInReply(200, mapOf("PromoDiscountTTC" to cart["PromoDiscountTTC"], "TotalTTC" to cart["TotalTTC"], "IsValid" to valid))
    }

    private fun paymentPage(r: StandInRequest): StandInReply {
        val request = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject
        val orderId = request.get("OrderId")?.takeIf { !it.isJsonNull }?.asString
        val cart = priced(orderId, r) ?: return StandInReply(404, error("No cart $orderId"))
        if (cart["IsPhoneNumberRequired"] == true && request.get("PhoneNumber")?.takeIf { !it.isJsonNull }?.asString.isNullOrBlank()) {
            return StandInReply(400, error("A phone number is required for this cart"))
        }
        val amount = cart["TotalTTC"] as Double
        val paid = paymentAccepted
        if (paid) {
            BackendStandIn.state.accountOf(r.bearerToken)?.let { OrdersEndpoints.record(it.id, cart) }
            carts().remove(orderId)
        }
        val html = """<html><body><h1>Payment</h1><p id="amount">$amount EUR</p>
            |<form action="myairport://payment" method="get"><input type="hidden" name="orderId" value="$orderId"/>
            |<input type="hidden" name="success" value="$paid"/><input type="hidden" name="billedAmount" value="${if (paid) amount else 0}"/>
            |<button type="submit">Pay</button></form></body></html>""".trimMargin()
        // The app reads the page as the raw body (its String calls take the body as it comes)
        return StandInReply(200, html, "text/html; charset=utf-8")
    }
}
