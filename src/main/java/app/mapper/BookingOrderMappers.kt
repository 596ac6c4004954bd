/*
 * Converts booking orders between their cached entity form and their domain form, in both
 * directions, and turns terminal JSON into domain terminals tagged with their airport. Each order
 * conversion rebuilds the nested parts too: order lines, burn state, user info with its customer
 * info, selected benefit and available benefits. A null part at any level stays null and never
 * becomes an empty object. The two directions mirror each other with positional arguments. A field
 * added to one model must therefore be added to both functions, at the same position. The terminal
 * mapping throws on a terminal without an id or code, which aborts the whole conversion.
 */
package app.mapper

import fr.pritadex.myairport.core.domain.model.booking.BookingAdditionalInfo
import fr.pritadex.myairport.core.domain.model.booking.BookingBurnState
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLineSelectedBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminal
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.BookingUserInfo
import fr.pritadex.myairport.framework.booking.cache.model.BookingAdditionalInfoEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingBurnStateEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderBenefitEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderLineSelectedBenefitEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingUserInfoEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderLineEntity
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalsJson

/** The cached order, field by field. */
fun BookingOrderEntity.toBookingOrder(): BookingOrder = BookingOrder(
    orderId, customerId, customerEmail, orderStatus, totalHT, totalTTC, totalTVA, vatRate, promoDiscountTTC,
    loyaltyDiscountTTC, totalInitialPrice, orderDate, creationDate, modificationDate, lang, comments, partnerCode,
    earnablePoints, parkingOrderLines?.map { it.toBookingOrderLine() }, isUsingBurnablePoints, actionPayment,
    burnState?.let { BookingBurnState(it.isBurned, it.points, it.amount) }, isPhoneMandatory
)

/**
 * Arguments are positional and follow the BookingOrderLine constructor order. Swapping two fields
 * of the same type, such as provisionalEntranceDate and provisionalExitDate, would still compile
 * but would store wrong values.
 */
fun BookingOrderLineEntity.toBookingOrderLine(): BookingOrderLine = BookingOrderLine(
    id, orderId, productId, productName, puTTC, setupFeeTTC, quantity, location, productIconUrl, additionalInfo,
    detailsUrl, categoryId, provisionalEntranceDate, provisionalExitDate, actualEntranceDate, actualExitDate,
    priceRuleId, bonusRuleId, bonusDiscountTTC, totalTTC, bookingTotalPrice, isModifiable, isCancellable, status,
    sendDate, comments, exceededAmountTTC, orderLineCode, refundRuleSliceId, refundableAmount, creationDate,
    userInfo?.let { info ->
        BookingUserInfo(info.customerInfo?.let {
            // A null userInfo gives a null BookingUserInfo. A userInfo whose customerInfo is null
            // gives BookingUserInfo(null), not null.
            BookingAdditionalInfo(it.orderLineId, it.firstName, it.lastName, it.cellNumber, it.email)
        })
    },
    selectedBenefit?.let {
        // A null selectedBenefit stays null. Each available benefit keeps only its id, code and
        // label, and a null list stays null.
        BookingOrderLineSelectedBenefit(
            it.id, it.name, it.code, it.label, it.orderLineId, it.loyaltyProgramId, it.loyaltyRuleId, it.description,
            it.startDate, it.endDate, it.creationDate, it.lastUpdateDate, it.mode, it.author, it.isPublished,
            it.isEnabled, it.newPrice, it.productUpgrade, it.zoneId
        )
    },
    parkingDetailWebUrl, availableBenefits?.map { BookingOrderBenefit(it.id, it.code, it.label) }, platformCode,
    placeType, serviceCode, title, subtitle, state, lastname, firstname
)

/** CDG and ORY terminals, each tagged with its airport; a terminal without id or code throws. */
fun BookingTerminalsJson.toParkingTerminals() = BookingTerminals(
    cdgTerminals?.map { it.toBookingTerminal("CDG") },
    orlyTerminals?.map { it.toBookingTerminal("ORY") }
)

/**
 * The id and code are required, while the name is passed on unchanged. The airportCode comes from
 * the caller: "CDG" or "ORY" in toParkingTerminals. For example, a cdgTerminals list holding one
 * terminal with a null id throws "BookingTerminalJson id can not be null", and no BookingTerminals
 * is built.
 */
fun BookingTerminalJson.toBookingTerminal(airportCode: String) = BookingTerminal(
    id ?: throw Exception("BookingTerminalJson id can not be null"),
    code ?: throw Exception("BookingTerminalJson code can not be null"),
    name,
    airportCode
)

/** The order as the cache keeps it, field by field (the reverse of [BookingOrderEntity.toBookingOrder]). */
fun BookingOrder.toBookingOrderEntity(): BookingOrderEntity = BookingOrderEntity(
    orderId, customerId, customerEmail, orderStatus, totalHT, totalTTC, totalTVA, vatRate, promoDiscountTTC,
    loyaltyDiscountTTC, totalInitialPrice, orderDate, creationDate, modificationDate, lang, comments, partnerCode,
    earnablePoints, parkingOrderLines?.map { it.toBookingOrderLineEntity() }, isUsingBurnablePoints, actionPayment,
    burnState?.let { BookingBurnStateEntity(it.isBurned, it.points, it.amount) }, isPhoneMandatory
)

/**
 * This is the inverse of toBookingOrderLine. A line written to the cache and read back gives the
 * same values only while both argument lists stay in step.
 */
fun BookingOrderLine.toBookingOrderLineEntity(): BookingOrderLineEntity = BookingOrderLineEntity(
    id, orderId, productId, productName, puTTC, setupFeeTTC, quantity, location, productIconUrl, additionalInfo,
    detailsUrl, categoryId, provisionalEntranceDate, provisionalExitDate, actualEntranceDate, actualExitDate,
    priceRuleId, bonusRuleId, bonusDiscountTTC, totalTTC, bookingTotalPrice, isModifiable, isCancellable, status,
    sendDate, comments, exceededAmountTTC, orderLineCode, refundRuleSliceId, refundableAmount, creationDate,
    userInfo?.let { info ->
        BookingUserInfoEntity(info.customerInfo?.let {
            // Mirrors the domain mapping. A null customerInfo gives BookingUserInfoEntity(null),
            // and a null userInfo gives null.
            BookingAdditionalInfoEntity(it.orderLineId, it.firstName, it.lastName, it.cellNumber, it.email)
        })
    },
    selectedBenefit?.let {
        // The benefit fields go in the same order as in the reverse mapping. The available
        // benefits again carry only id, code and label.
        BookingOrderLineSelectedBenefitEntity(
            it.id, it.name, it.code, it.label, it.orderLineId, it.loyaltyProgramId, it.loyaltyRuleId, it.description,
            it.startDate, it.endDate, it.creationDate, it.lastUpdateDate, it.mode, it.author, it.isPublished,
            it.isEnabled, it.newPrice, it.productUpgrade, it.zoneId
        )
    },
    parkingDetailWebUrl, availableBenefits?.map { BookingOrderBenefitEntity(it.id, it.code, it.label) }, platformCode,
    placeType, serviceCode, title, subtitle, state, lastname, firstname
)
