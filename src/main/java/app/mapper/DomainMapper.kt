package app.mapper

import I9.C0_2
import I9.D_2
import I9.E0_2
import I9.F_2
import I9.H_2
import I9.L_2
import I9.O_2
import I9.T_2
import I9.e0_2
import I9.j0_2
import I9.k0_2
import I9.n0_2
import I9.q_2
import I9.t0_2
import I9.w_2
import I9.z0_2
import K9.o_2
import N9.C_2
import N9.r_2
import androidx.lifecycle.J_2

import app.date.DateUtils
import app.language.LanguageEntity
import app.result.Resource
import app.result.ResourceError
import app.result.ResourceLoading
import app.result.ResourceSuccess
import app.uistate.UiState
import app.uistate.UiStateError
import app.uistate.UiStateLoading
import app.uistate.UiStateSuccess

import com.google.android.material.card.MaterialCardView

import fr.pritadex.myairport.core.domain.model.booking.BookingAdditionalInfo
import fr.pritadex.myairport.core.domain.model.booking.BookingBurnState
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLineSelectedBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminal
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.BookingUserInfo
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelBanner
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelCustom
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDual
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDualItem
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLight
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuPoiSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelTitle
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedProperties
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedPropertiesItem
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource
import fr.pritadex.myairport.core.domain.model.syronor.PoiOpeningHours
import fr.pritadex.myairport.core.domain.model.syronor.PoiUniverse
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.core.domain.model.language.Culture
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuGroup
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalsJson
import fr.pritadex.myairport.framework.jalterel.net.model.CmsImageJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelBannerJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelCustomJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDefaultJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDualItemJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDualJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelFullLogoJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelFullTagJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightLogoJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightTagJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuPoiSmallJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSectionJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSmallJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelTitleJson
import fr.pritadex.myairport.framework.flight.datasource.cache.model.AirlineEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.syronor.datasource.net.model.SyroNorJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PagerWrapperJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PoiCategoryJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapJson
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuGroupEntity
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuItemEntity

import `j$`.time.OffsetDateTime

import java.io.IOException
import java.io.InputStream
import java.io.PushbackInputStream
import java.nio.CharBuffer
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.locks.LockSupport

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import app.cache.mapping.t_2

abstract class DomainMapper {
    companion object {
        @JvmField
        val defaultCallback = MapperCallback(0)

        /**
         * Reads [len] bytes from the stream into [b] starting at [offset], until the stream ends.
         *
         * @param stream the stream to read the bytes from
         * @param b array to read the data from the stream to
         * @param offset the offset within buffer to start writing
         * @param len the amount of bytes to read from the stream
         * @return the number of bytes read, or -1 if the stream ended before any byte was read
         * @throws IOException If an I/O error occurs
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: java.io.InputStream, b: ByteArray, offset: Int, len: Int): Int {
            if (offset < 0) {
                throw IllegalArgumentException("Negative offset")
            }
            if (len < 0) {
                throw IllegalArgumentException("Negative length")
            }
            if (len == 0) {
                return 0
            }
            if (offset + len > b.size) {
                throw IllegalArgumentException("Length greater than buffer size")
            }

            var total = 0
            while (total != len) {
                val cur = stream.read(b, offset + total, len - total)
                if (cur == -1) {
                    return if (total == 0) -1 else total
                }
                total += cur
            }
            return total
        }

        /**
         * Fully reads from the given InputStream into the given byte buffer. Throws an IOException
         * when it cannot read fully into the byte buffer.
         *
         * @param stream the stream to read
         * @param byteBuffer the buffer to read to
         * @return the read length
         * @throws IOException if not fully could be read into buffer
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFullyOrThrow(stream: PushbackInputStream, byteBuffer: ByteArray): Int {
            var cur: Int
            var total: Int
            cur = stream.read(byteBuffer)
            if (cur == -1) {
                throw IOException("Unexpected EOF reached when trying to read stream")
            }
            if (cur == byteBuffer.size) {
                total = cur
            } else {
                if (cur < 0) throw IOException("Invalid readLength")
                if (cur == 0) {
                    total = 0
                } else {
                    total = cur
                    var suspensionCount = 1
                    while ((total < byteBuffer.size) && (cur != -1) && (suspensionCount < 15)) {
                        val availableBytes = byteBuffer.size - total
                        cur = stream.read(byteBuffer, total, availableBytes)
                        if (cur > 0) {
                            total += cur
                        }
                        suspensionCount++
                    }
                }
                if (total != byteBuffer.size) {
                    throw IOException("Cannot read fully into byte buffer")
                }
            }
            return total
        }

        /** Path and query of the url, as sent in an HTTP request line. */
        @JvmStatic
        fun requestPath(url: ca.v_2): String {
            val start = url.a.length + 3
            val urlString = url.i
            val pathStart = urlString.indexOf('/', start)
            val path = urlString.substring(pathStart, da.b_2.i(urlString, pathStart, "?#", urlString.length))
            val query = url.e()
            return if (query != null) "$path?$query" else path
        }

        /** Runs the block on an event loop of the current thread and blocks until it completes. */
        @JvmStatic
        fun runBlocking(function: suspend (Any?) -> Any?) {
            val context = EmptyCoroutineContext
            val currentThread = Thread.currentThread()
            context[ContinuationInterceptor]
            val eventLoop = C0_2.a()
            val newContext = w_2.a(context, eventLoop, true)
            val defaultDispatcher = T_2.a
            val blockingContext =
                if (newContext !== defaultDispatcher && newContext[ContinuationInterceptor] == null) {
                    newContext + defaultDispatcher
                } else {
                    newContext
                }
            val coroutine = I9.c_2(blockingContext, currentThread, eventLoop)
            coroutine.h0(F_2.DEFAULT, coroutine, function)
            val loop = coroutine.w
            loop?.e0(false)
            try {
                while (true) {
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        coroutine.z(interrupted)
                        throw interrupted
                    }
                    val parkNanos = loop?.g0() ?: Long.MAX_VALUE
                    if (coroutine.N() !is e0_2) {
                        break
                    }
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                loop?.b0(false)
            }
            val state = H_2.q(coroutine.N())
            if (state is q_2) {
                throw state.a
            }
        }

        @JvmStatic
        fun applyStroke(view: MaterialCardView, color: String?) {
            if (color != null && !color.isBlank()) {
                view.strokeWidth = t_2.o(view.context, 2)
                view.setStrokeColor(Color.parseColor(color))
            } else {
                view.strokeWidth = 0
                view.setStrokeColor(null)
            }
        }

        /** Invokes the block without dispatching and returns its result, or the suspended marker. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun startUndispatched(coroutine: N9.v_2, receiver: N9.v_2, function: suspend (Any?) -> Any?): Any? {
            val result: Any? = try {
                (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                q_2(false, e)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.V(result)
            if (state === H_2.h) {
                return COROUTINE_SUSPENDED
            }
            if (state is q_2) {
                throw state.a
            }
            return H_2.q(state)
        }

        @JvmStatic
        fun toBookingOrder(json: BookingOrderJson): BookingOrder {
            val orderId = json.orderId ?: throw Exception("BookingOrderJson orderId can not be null")
            val customerId = json.customerId
            val customerEmail = json.customerEmail
            val orderStatus = json.orderStatus
            val totalHT = json.totalHT
            val totalTTC = json.totalTTC
            val totalTVA = json.totalTVA
            val vatRate = json.vatRate
            val promoDiscountTTC = json.promoDiscountTTC
            val loyaltyDiscountTTC = json.loyaltyDiscountTTC
            val totalInitialPrice = json.totalInitialPrice
            val orderDate = json.orderDate
            val creationDate = json.creationDate
            val modificationDate = json.modificationDate
            val lang = json.lang
            val comments = json.comments
            val partnerCode = json.partnerCode
            val earnablePoints = json.earnablePoints
            val parkingOrderLines = json.parkingOrderLines ?: json.parkingOrderLinesAlt
            val orderLines = parkingOrderLines?.map { line ->
                val id = line.id ?: throw Exception("BookingOrderLineJson orderLine id can not be null")
                val lineOrderId = line.orderId
                    ?: throw Exception("BookingOrderLineJson orderLine orderId can not be null")
                val userInfo = line.userInfo
                val bookingUserInfo = if (userInfo != null) {
                    val customerInfo = userInfo.customerInfo
                    val additionalInfo = if (customerInfo != null) {
                        BookingAdditionalInfo(
                            customerInfo.orderLineId, customerInfo.firstName, customerInfo.lastName,
                            customerInfo.cellNumber, customerInfo.email
                        )
                    } else {
                        null
                    }
                    BookingUserInfo(additionalInfo)
                } else {
                    null
                }
                val selectedBenefit = line.selectedBenefit
                val benefit = if (selectedBenefit != null) {
                    BookingOrderLineSelectedBenefit(
                        selectedBenefit.id, selectedBenefit.name, selectedBenefit.code, selectedBenefit.label,
                        selectedBenefit.orderLineId, selectedBenefit.loyaltyProgramId, selectedBenefit.loyaltyRuleId,
                        selectedBenefit.description, selectedBenefit.startDate, selectedBenefit.endDate,
                        selectedBenefit.creationDate, selectedBenefit.lastUpdateDate, selectedBenefit.mode,
                        selectedBenefit.author, selectedBenefit.isPublished, selectedBenefit.isEnabled,
                        selectedBenefit.newPrice, selectedBenefit.productUpgrade, selectedBenefit.zoneId
                    )
                } else {
                    null
                }
                BookingOrderLine(
                    id, lineOrderId, line.productId, line.productName, line.puTTC, line.setupFeeTTC, line.quantity,
                    line.location, line.productIconUrl, line.additionalInfo, line.detailsUrl, line.categoryId,
                    line.provisionalEntranceDate, line.provisionalExitDate, line.actualEntranceDate,
                    line.actualExitDate, line.priceRuleId, line.bonusRuleId, line.bonusDiscountTTC, line.totalTTC,
                    line.bookingTotalPrice, line.isModifiable, line.isCancellable, line.status, line.sendDate,
                    line.comments, line.exceededAmountTTC, line.orderLineCode, line.refundRuleSliceId,
                    line.refundableAmount, line.creationDate, bookingUserInfo, benefit, line.parkingDetailWebUrl,
                    null, line.platformCode, line.placeType, line.serviceCode, line.title, line.subtitle,
                    line.state, line.lastname, line.firstname
                )
            }
            val usingBurnablePoints = json.isUsingBurnablePoints == true
            val actionPayment = json.actionPayment
            val burnState = json.burnState
            val state = if (burnState != null) {
                BookingBurnState(burnState.isBurned == true, burnState.points, burnState.amount)
            } else {
                null
            }
            val phoneMandatory = json.isPhoneMandatory == true
            return BookingOrder(
                orderId, customerId, customerEmail, orderStatus, totalHT, totalTTC, totalTVA, vatRate,
                promoDiscountTTC, loyaltyDiscountTTC, totalInitialPrice, orderDate, creationDate, modificationDate,
                lang, comments, partnerCode, earnablePoints, orderLines, usingBurnablePoints, actionPayment, state,
                phoneMandatory
            )
        }

        @JvmStatic
        fun toBookingTerminal(json: BookingTerminalJson, airportCode: String?): BookingTerminal {
            val id = json.id ?: throw Exception("BookingTerminalJson id can not be null")
            val code = json.code ?: throw Exception("BookingTerminalJson code can not be null")
            val name = json.name
            return BookingTerminal(id, code, name, airportCode)
        }

        @JvmStatic
        fun toBookingTerminals(json: BookingTerminalsJson): BookingTerminals {
            val cdgTerminals = json.cdgTerminals?.map { toBookingTerminal(it, "C") }
            val orlyTerminals = json.orlyTerminals?.map { toBookingTerminal(it, "0") }
            return BookingTerminals(cdgTerminals, orlyTerminals)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun toCmsImage(json: CmsImageJson): CmsImage {
            val id = json.id ?: throw Exception("CmsImage id cannot be null")
            val url = json.url ?: throw Exception("CmsImage url cannot be null")
            val width = json.width ?: throw Exception("CmsImage width cannot be null")
            val height = json.height ?: throw Exception("CmsImage height cannot be null")
            return CmsImage(id, url, width, height)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun toJalteRel(json: JalteRelJson): JalteRel? {
            return when (json) {
                is JalteRelTitleJson -> {
                    val id = json.id ?: throw Exception("JalteRelTitle id cannot be null")
                    val title = json.title ?: throw Exception("JalteRelTitle title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelTitle titleColor cannot be null")
                    JalteRelTitle(id, title, titleColor)
                }
                is JalteRelDualJson -> {
                    val id = json.id ?: throw Exception("JalteRelDual id cannot be null")
                    val title = json.title ?: throw Exception("JalteRelDual title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelDual titleColor cannot be null")
                    val backgroundColor = json.backgroundColor
                        ?: throw Exception("JalteRelDual backgroundColor cannot be null")
                    val items = json.items ?: throw Exception("JalteRelDual items cannot be null")
                    JalteRelDual(id, title, titleColor, backgroundColor, items.map { toJalteRelDualItem(it) })
                }
                is JalteRelDualItemJson -> toJalteRelDualItem(json)
                is JalteRelBannerJson -> {
                    val id = json.id ?: throw Exception("JalteRelBanner id cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    JalteRelBanner(id, cmsImage, json.borderColor, json.redirectionUrl)
                }
                is JalteRelFullLogoJson -> {
                    val id = json.id ?: throw Exception("JalteRelFullLogo id cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    val logo = json.logo
                    val cmsLogo = if (logo != null) toCmsImage(logo) else CmsImage("", json.logoUrl ?: "", 0, 0)
                    val title = json.title ?: throw Exception("JalteRelFullLogo title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelFullLogo titleColor cannot be null")
                    val description = json.description
                        ?: throw Exception("JalteRelFullLogo description cannot be null")
                    val descriptionColor = json.descriptionColor
                        ?: throw Exception("JalteRelFullLogo descriptionColor cannot be null")
                    val descriptionBackgroundColor = json.descriptionBackgroundColor
                        ?: throw Exception("JalteRelFullLogo descriptionBackgroundColor cannot be null")
                    val buttonLabel = json.buttonLabel
                        ?: throw Exception("JalteRelFullLogo buttonLabel cannot be null")
                    val buttonLabelColor = json.buttonLabelColor
                        ?: throw Exception("JalteRelFullLogo buttonLabelColor cannot be null")
                    val buttonColor = json.buttonColor
                        ?: throw Exception("JalteRelFullLogo buttonColor cannot be null")
                    JalteRelFullLogo(
                        id, cmsImage, cmsLogo, title, titleColor, description, descriptionColor,
                        descriptionBackgroundColor, buttonLabel, buttonLabelColor, buttonColor, json.borderColor,
                        json.redirectionUrl
                    )
                }
                is JalteRelFullTagJson -> {
                    val id = json.id ?: throw Exception("JalteRelFullTag id cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    val tagLabel = json.tagLabel ?: throw Exception("JalteRelFullTag tagLabel cannot be null")
                    val tagLabelColor = json.tagLabelColor
                        ?: throw Exception("JalteRelFullTag tagLabelColor cannot be null")
                    val tagColor = json.tagColor ?: throw Exception("JalteRelFullTag tagColor cannot be null")
                    val title = json.title ?: throw Exception("JalteRelFullTag title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelFullTag titleColor cannot be null")
                    val description = json.description
                        ?: throw Exception("JalteRelFullTag description cannot be null")
                    val descriptionColor = json.descriptionColor
                        ?: throw Exception("JalteRelFullTag descriptionColor cannot be null")
                    val descriptionBackgroundColor = json.descriptionBackgroundColor
                        ?: throw Exception("JalteRelFullTag descriptionBackgroundColor cannot be null")
                    val buttonLabel = json.buttonLabel
                        ?: throw Exception("JalteRelFullTag buttonLabel cannot be null")
                    val buttonLabelColor = json.buttonLabelColor
                        ?: throw Exception("JalteRelFullTag buttonLabelColor cannot be null")
                    val buttonColor = json.buttonColor
                        ?: throw Exception("JalteRelFullTag buttonColor cannot be null")
                    JalteRelFullTag(
                        id, cmsImage, tagLabel, tagLabelColor, tagColor, title, titleColor, description,
                        descriptionColor, descriptionBackgroundColor, buttonLabel, buttonLabelColor, buttonColor,
                        json.borderColor, json.redirectionUrl
                    )
                }
                is JalteRelLightJson -> {
                    val id = json.id ?: throw Exception("JalteRelLight id cannot be null")
                    val title = json.title ?: throw Exception("JalteRelLight title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelLight titleColor cannot be null")
                    val backgroundColor = json.backgroundColor
                        ?: throw Exception("JalteRelLight backgroundColor cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    JalteRelLight(id, title, titleColor, backgroundColor, cmsImage, json.borderColor, json.redirectionUrl)
                }
                is JalteRelLightLogoJson -> {
                    val id = json.id ?: throw Exception("JalteRelLightLogo id cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    val logo = json.logo
                    val cmsLogo = if (logo != null) toCmsImage(logo) else CmsImage("", json.logoUrl ?: "", 0, 0)
                    val title = json.title ?: throw Exception("JalteRelLightLogo title cannot be null")
                    val titleColor = json.titleColor
                        ?: throw Exception("JalteRelLightLogo titleColor cannot be null")
                    JalteRelLightLogo(
                        id, cmsImage, cmsLogo, title, titleColor, json.titleWidthPercent, json.borderColor,
                        json.redirectionUrl
                    )
                }
                is JalteRelLightTagJson -> {
                    val id = json.id ?: throw Exception("JalteRelLightTag id cannot be null")
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    val tagLabel = json.tagLabel ?: throw Exception("JalteRelLightTag tagLabel cannot be null")
                    val tagLabelColor = json.tagLabelColor
                        ?: throw Exception("JalteRelLightTag tagLabelColor cannot be null")
                    val tagColor = json.tagColor ?: throw Exception("JalteRelLightTag tagColor cannot be null")
                    val title = json.title ?: throw Exception("JalteRelLightTag title cannot be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelLightTag titleColor cannot be null")
                    JalteRelLightTag(
                        id, cmsImage, tagLabel, tagLabelColor, tagColor, title, titleColor, json.titleWidthPercent,
                        json.borderColor, json.redirectionUrl
                    )
                }
                is JalteRelMenuSmallJson -> {
                    val id = json.id ?: throw Exception("JalteRelMenuSmall id can not be null")
                    val title = json.title ?: throw Exception("JalteRelMenuSmall title can not be null")
                    val titleColor = json.titleColor ?: throw Exception("JalteRelMenuSmall titleColor can not be null")
                    val titleGradient = json.titleGradient
                        ?: throw Exception("JalteRelMenuSmall titleGradient can not be null")
                    val backgroundColor = json.backgroundColor
                    val borderColor = json.borderColor
                    val image = json.image
                    val cmsImage = if (image != null) toCmsImage(image) else CmsImage("", json.imageUrl ?: "", 0, 0)
                    JalteRelMenuSmall(
                        id, title, titleColor, titleGradient, backgroundColor, borderColor, cmsImage,
                        json.redirectionUrl
                    )
                }
                is JalteRelMenuPoiSmallJson -> {
                    val id = json.id ?: throw Exception("JalteRelMenuPoiSmall id can not be null")
                    val poiUniverseId = json.poiUniverseId
                        ?: throw Exception("JalteRelMenuPoiSmall poiUniverseId can not be null")
                    val universeId = poiUniverseId.toInt()
                    val titleColor = json.titleColor
                        ?: throw Exception("JalteRelMenuPoiSmall titleColor can not be null")
                    val titleGradient = json.titleGradient
                        ?: throw Exception("JalteRelMenuPoiSmall titleGradient can not be null")
                    val backgroundColor = json.backgroundColor
                    val borderColor = json.borderColor
                    val image = json.image ?: throw Exception("JalteRelMenuPoiSmall image can not be null")
                    JalteRelMenuPoiSmall(
                        id, universeId, titleColor, titleGradient, backgroundColor, borderColor, toCmsImage(image)
                    )
                }
                is JalteRelMenuSectionJson -> {
                    val id = json.id ?: throw Exception("ZalriTorSection id can not be null")
                    val title = json.title ?: throw Exception("ZalriTorSection title can not be null")
                    val titleColor = json.titleColor ?: throw Exception("ZalriTorSection titleColor can not be null")
                    val logo = json.logo
                    val cmsLogo = if (logo != null) toCmsImage(logo) else null
                    val logoRedirectionUrl = json.logoRedirectionUrl
                    val tiles = json.tiles ?: throw Exception("ZalriTorSection tiles can not be null")
                    JalteRelMenuSection(id, title, titleColor, cmsLogo, logoRedirectionUrl, tiles.mapNotNull { toJalteRel(it) })
                }
                is JalteRelCustomJson -> {
                    val id = json.id ?: throw Exception("JalteRelCustom id cannot be null")
                    val customId = json.customId ?: throw Exception("JalteRelCustom id cannot be null")
                    JalteRelCustom(id, customId)
                }
                is JalteRelDefaultJson -> null
                else -> null
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun toJalteRelDualItem(json: JalteRelDualItemJson): JalteRelDualItem {
            val id = json.id ?: throw Exception("JalteRelDualItem id cannot be null")
            val title = json.title ?: throw Exception("JalteRelDualItem title cannot be null")
            val icon = json.icon
            val image = if (icon != null) toCmsImage(icon) else CmsImage("", json.iconUrl ?: "", 0, 0)
            return JalteRelDualItem(id, title, image, json.redirectionUrl)
        }

        @JvmStatic
        fun toAirline(entity: AirlineEntity): Airline {
            val destinations = entity.destinations?.map { toDestination(it) }
            return Airline(
                entity.iataCode, entity.name, entity.logoURL, entity.street, entity.city, entity.postCode,
                entity.infoPhoneNumber, entity.bookingPhoneNumber, destinations
            )
        }

        @JvmStatic
        fun toDestination(entity: DestinationEntity): Destination {
            return Destination(entity.iataCode, entity.name, entity.country)
        }

        @JvmStatic
        fun toRoadmap(json: RoadmapJson): Roadmap {
            val id = json.id ?: throw Exception("roadmap Id can not be null")
            val creationDate = json.creationDate
            // creationDate is in seconds
            val time: OffsetDateTime? = if (creationDate != null) DateUtils.fromEpochMillis(creationDate * 1000L) else null
            val flight = json.flight ?: throw Exception("flight cannot be null")
            val details: FlightDetails = com.bumptech.glide.d_2.M(flight)
            return Roadmap(id, time, details)
        }

        @JvmStatic
        fun toAirlineEntity(airline: Airline): AirlineEntity {
            val destinations = airline.destinations?.map { toDestinationEntity(it) }
            return AirlineEntity(
                airline.iataCode, airline.name, airline.logoURL, airline.street, airline.city, airline.postCode,
                airline.infoPhoneNumber, airline.bookingPhoneNumber, destinations
            )
        }

        @JvmStatic
        fun toLanguage(language: LanguageEntity): Language {
            val culture = language.culture
            return Language(language.locale, Culture(culture.code, culture.label, culture.id))
        }

        /** Runs the block in the merged context and returns its result, or the suspended marker. */
        @JvmStatic
        fun withContext(
            continuation: Continuation<Any?>,
            context: CoroutineContext,
            function: suspend (Any?) -> Any?
        ): Any? {
            val oldContext = continuation.context
            val newContext = if (!context.fold(false, I9.v_2.s)) {
                oldContext + context
            } else {
                w_2.a(oldContext, context, false)
            }
            ensureActive(newContext)
            if (newContext === oldContext) {
                val coroutine = N9.v_2(continuation, newContext)
                return startUndispatched(coroutine, coroutine, function)
            } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
                val coroutine = O_2(continuation, newContext)
                O9.a_2.a(function, coroutine, coroutine)
                while (true) {
                    val decision = O_2.w
                    val current = decision.get(coroutine)
                    if (current != 0) {
                        if (current != 2) {
                            throw IllegalStateException("Already suspended")
                        }
                        val state = H_2.q(coroutine.N())
                        if (state is q_2) {
                            throw state.a
                        }
                        return state
                    }
                    if (decision.compareAndSet(coroutine, 0, 1)) {
                        return COROUTINE_SUSPENDED
                    }
                }
            } else {
                val coroutine = E0_2(continuation, newContext)
                val coroutineContext = coroutine.u
                val oldValue = C_2.b(coroutineContext, null)
                try {
                    return startUndispatched(coroutine, coroutine, function)
                } finally {
                    C_2.a(coroutineContext, oldValue)
                }
            }
        }

        @JvmStatic
        fun channel(capacity: Int, onBufferOverflow: K9.a_2 = K9.a_2.SUSPEND): K9.e_2 {
            return when (capacity) {
                -2 -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                    K9.e_2(K9.h_2.b, null)
                } else {
                    o_2(1, onBufferOverflow, null)
                }
                -1 -> {
                    require(onBufferOverflow == K9.a_2.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    o_2(1, K9.a_2.DROP_OLDEST, null)
                }
                0 -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                    K9.e_2(0, null)
                } else {
                    o_2(1, onBufferOverflow, null)
                }
                Int.MAX_VALUE -> K9.e_2(Int.MAX_VALUE, null)
                else -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                    K9.e_2(capacity, null)
                } else {
                    o_2(capacity, onBufferOverflow, null)
                }
            }
        }

        @JvmStatic
        fun supervisorJob(): R8.a_2 {
            return R8.a_2(null)
        }

        @JvmStatic
        fun job(): n0_2 {
            return n0_2(null)
        }

        @JvmStatic
        fun async(scope: N9.f_2, function: suspend (Any?) -> Any?): L_2 {
            val context = w_2.b(scope, EmptyCoroutineContext)
            val coroutine = L_2(context, true)
            coroutine.h0(F_2.DEFAULT, coroutine, function)
            return coroutine
        }

        @JvmStatic
        fun encodeChars(chars: CharArray, useCharset: Boolean): ByteArray {
            val resultBytes: ByteArray
            if (useCharset) {
                try {
                    val byteBuffer = ba.a_2.b.encode(CharBuffer.wrap(chars))
                    resultBytes = ByteArray(byteBuffer.limit())
                    byteBuffer.get(resultBytes)
                } catch (e: Exception) {
                    val fallbackBytes = ByteArray(chars.size)
                    for (index in chars.indices) {
                        fallbackBytes[index] = chars[index].code.toByte()
                    }
                    return fallbackBytes
                }
            } else {
                resultBytes = ByteArray(chars.size)
                for (i in chars.indices) {
                    resultBytes[i] = chars[i].code.toByte()
                }
            }
            return resultBytes
        }

        /** Converts a DOS date/time (low 32 bits) into epoch millis, adding the high 32 bits. */
        @JvmStatic
        fun dosTimeToMillis(timeB: Long): Long {
            val date = Calendar.getInstance()
            date.set(
                ((timeB shr 25 and 0x7fL) + 1980L).toInt(),
                ((timeB shr 21 and 0xfL) - 1L).toInt(),
                (timeB shr 16 and 0x1fL).toInt(),
                (timeB shr 11 and 0x1fL).toInt(),
                (timeB shr 5 and 0x3fL).toInt(),
                (timeB shl 1 and 0x3eL).toInt()
            )
            date.set(Calendar.MILLISECOND, 0)
            return date.time.time + (timeB shr 32)
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            val job = context[j0_2.s] as k0_2?
            if (job != null && !job.a()) {
                throw (job as t0_2).I()
            }
        }

        /** Compression method of the header, taken from the AES record for AES encrypted entries. */
        @JvmStatic
        @Throws(U9.a_2::class)
        fun compressionMethodOf(header: X9.b_2): Int {
            val method = header.v
            if (method != 3) {
                return method
            }
            val aesRecord = header.G
                ?: throw U9.a_2("AesExtraDataRecord not present in local header for aes encrypted data")
            return aesRecord.w
        }

        @JvmStatic
        fun toUiState(resource: Resource, defaultMessage: Int?, messages: Map<*, Int>?): UiState {
            return when (resource) {
                is ResourceError -> {
                    val throwable = resource.throwable
                    app.logging.AppLogger.logThrowable(throwable)
                    var message = 2131821283
                    if (throwable is WebServiceException) {
                        if (defaultMessage != null) {
                            message = defaultMessage
                        }
                    } else if (throwable is BusinessException) {
                        val mapped = messages?.get(throwable.businessExceptionType)
                        if (mapped != null) {
                            message = mapped
                        } else if (defaultMessage != null) {
                            message = defaultMessage
                        }
                    } else if (throwable is NetworkException) {
                        if (throwable.type == NetworkRequestExceptionType.NETWORK_NOT_REACHABLE) {
                            message = 2131821329
                        } else if (defaultMessage != null) {
                            message = defaultMessage
                        }
                    } else {
                        message = defaultMessage ?: 2131821321
                    }
                    UiStateError(message)
                }
                is ResourceLoading -> UiStateLoading()
                is ResourceSuccess -> UiStateSuccess(null)
            }
        }

        @JvmStatic
        fun currentLocale(context: Context): Locale {
            val locale: Locale
            if (Build.VERSION.SDK_INT < 24) {
                locale = context.resources.configuration.locale!!
            } else {
                locale = com.google.android.material.datepicker.j_2.i(context.resources.configuration.locales)!!
            }
            return locale
        }

        @JvmStatic
        fun withLocale(context: Context, locale: Locale?): Context? {
            if (locale == null) {
                return null
            }
            val configuration = context.resources.configuration
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt < 24) {
                configuration.locale = locale
            } else {
                Locale.setDefault(locale)
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
            }
            return if (sdkInt < 24) {
                context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
                context
            } else {
                context.createConfigurationContext(configuration)
            }
        }

        @JvmStatic
        fun localizedResources(context: Context, locale: Locale?): Resources {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            val resources = context.createConfigurationContext(configuration).resources
            return resources
        }

        @JvmStatic
        fun segmentOf(value: Any?): N9.w_2 {
            if (value === N9.d_2.a) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as N9.w_2
        }

        @JvmStatic
        suspend fun onResult(
            resource: Resource,
            onSuccess: suspend (Any?) -> Unit,
            onOther: suspend (Resource) -> Unit
        ): Resource {
            if (resource is ResourceSuccess) {
                onSuccess(resource.data)
            } else {
                onOther(resource)
            }
            return resource
        }

        /** Maps the resource to a UI state and sets it on the live data from the main dispatcher. */
        @JvmStatic
        suspend fun postUiState(
            resource: Resource,
            liveData: J_2,
            defaultMessage: Int? = null,
            messages: Map<*, Int>? = null
        ): Resource {
            val uiState = toUiState(resource, defaultMessage, messages)
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                withContext(continuation, r_2.a, { liveData.value = uiState })
            }
            return resource
        }

        @JvmStatic
        suspend fun postIfSuccess(liveData: J_2, resource: Resource): Resource {
            if (resource is ResourceSuccess) {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    withContext(continuation, r_2.a, { liveData.value = resource.data })
                }
            }
            return resource
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === N9.d_2.a
        }

        @JvmStatic
        fun launch(
            scope: D_2,
            context: CoroutineContext = EmptyCoroutineContext,
            function: suspend (Any?) -> Any?
        ): z0_2 {
            val newContext = w_2.b(scope, context)
            val coroutine = z0_2(newContext, true)
            coroutine.h0(F_2.DEFAULT, coroutine, function)
            return coroutine
        }

        @JvmStatic
        suspend fun onError(resource: Resource, function: suspend (Resource) -> Unit): Resource {
            if (resource is ResourceError) {
                function(resource)
            }
            return resource
        }

        @JvmStatic
        suspend fun onNotSuccess(resource: Resource, function: suspend (Resource) -> Unit): Resource {
            if (resource !is ResourceSuccess) {
                function(resource)
            }
            return resource
        }

        @JvmStatic
        suspend fun onSuccess(resource: Resource, function: suspend (Any?) -> Unit): Resource {
            if (resource is ResourceSuccess) {
                function(resource.data)
            }
            return resource
        }

        /** Adds an element to a value that holds nothing, one element, or a list of elements. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun appendToList(current: Any?, element: Any?): Any? {
            if (current == null) {
                return element
            }
            if (current is ArrayList<*>) {
                (current as ArrayList<Any?>).add(element)
                return current
            }
            val list = ArrayList<Any?>(4)
            list.add(current)
            list.add(element)
            return list
        }
    }

}
