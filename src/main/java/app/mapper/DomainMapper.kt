package app.mapper


import androidx.lifecycle.MutableLiveData
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import results.postResult
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import app.util2.DateTimeUtils
import fr.pritadex.myairport.framework.language.datasource.cache.model.LanguageEntity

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

import java.time.OffsetDateTime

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
import android.util.TypedValue
import android.widget.Toast

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch


abstract class DomainMapper {
    companion object {
        @JvmStatic
        fun applyStroke(view: MaterialCardView, color: String?) {
            if (color != null && !color.isBlank()) {
                view.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt()
                view.setStrokeColor(Color.parseColor(color))
            } else {
                view.strokeWidth = 0
                view.setStrokeColor(null)
            }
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
        fun toBookingTerminal(json: BookingTerminalJson, airportCode: String): BookingTerminal {
            val id = json.id ?: throw Exception("BookingTerminalJson id can not be null")
            val code = json.code ?: throw Exception("BookingTerminalJson code can not be null")
            val name = json.name
            return BookingTerminal(id, code, name, airportCode)
        }

        @JvmStatic
        fun toBookingTerminals(json: BookingTerminalsJson): BookingTerminals {
            val cdgTerminals = json.cdgTerminals?.map { toBookingTerminal(it, "CDG") }
            val orlyTerminals = json.orlyTerminals?.map { toBookingTerminal(it, "ORY") }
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
            val time: OffsetDateTime? = if (creationDate != null) DateTimeUtils.fromEpochMillisParis(creationDate * 1000L) else null
            val flight = json.flight ?: throw Exception("flight cannot be null")
            val details: FlightDetails = flight.toFlightDetails()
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
            return Language(language.locale, Culture(culture.languageCultureName, culture.displayName, culture.cultureCode))
        }

        @JvmStatic
        fun toUiState(resource: Result2<*>, defaultMessage: Int?, messages: Map<*, Int>?): DisplayMode {
            return when (resource) {
                is ErrorSignal -> {
                    val throwable = resource.error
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
                    CloseScreenEvent(message)
                }
                is EmptyResult -> BannerInitEvent()
                is Success -> ClearErrorEvent(null)
            }
        }

        @JvmStatic
        fun currentLocale(context: Context): Locale {
            val locale: Locale
            if (Build.VERSION.SDK_INT < 24) {
                locale = context.resources.configuration.locale!!
            } else {
                locale = context.resources.configuration.locales.get(0)!!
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
        suspend fun onResult(
            resource: Result2<*>,
            onSuccess: suspend (Any?) -> Unit,
            onOther: suspend (Result2<*>) -> Unit
        ): Result2<*> {
            if (resource is Success) {
                onSuccess(resource.data)
            } else {
                onOther(resource)
            }
            return resource
        }

        /** Maps the resource to a UI state and sets it on the live data from the main dispatcher. */
        @JvmStatic
        suspend fun postUiState(
            resource: Result2<*>,
            liveData: MutableLiveData<Any?>,
            defaultMessage: Int? = null,
            messages: Map<*, Int>? = null
        ): Result2<*> {
            val uiState = toUiState(resource, defaultMessage, messages)
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                withContext(continuation, Dispatchers.Main, { liveData.value = uiState })
            }
            return resource
        }

        @JvmStatic
        suspend fun postIfSuccess(liveData: MutableLiveData<Any?>, resource: Result2<*>): Result2<*> {
            if (resource is Success) {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    withContext(continuation, Dispatchers.Main, { liveData.value = resource.data })
                }
            }
            return resource
        }

        @JvmStatic
        suspend fun onError(resource: Result2<*>, function: suspend (Result2<*>) -> Unit): Result2<*> {
            if (resource is ErrorSignal) {
                function(resource)
            }
            return resource
        }

        @JvmStatic
        suspend fun onNotSuccess(resource: Result2<*>, function: suspend (Result2<*>) -> Unit): Result2<*> {
            if (resource !is Success) {
                function(resource)
            }
            return resource
        }

        @JvmStatic
        suspend fun onSuccess(resource: Result2<*>, function: suspend (Any?) -> Unit): Result2<*> {
            if (resource is Success) {
                function(resource.data)
            }
            return resource
        }

        @JvmStatic
        fun showToast(context: Context, messageRes: Int) {
            Toast.makeText(context, messageRes, 0).show()
        }

        @JvmStatic
        fun toSyroNor(json: SyroNorJson, baseUrl: String, cultureCode: String): SyroNor {
            val source: PoiImageSource? = if (json.photoAssetId != null && json.photoAssetId != 0L) {
                PoiImageSource.PHOTO
            } else if (json.logoAssetId != null && json.logoAssetId != 0L) {
                PoiImageSource.LOGO
            } else if (json.pictoAssetId != null && json.pictoAssetId != 0L) {
                PoiImageSource.PICTO
            } else {
                null
            }
            val id = json.id ?: throw Exception("id can not be null")
            val name = json.name
            val description = json.description
            val assetId = when (source) {
                PoiImageSource.PHOTO -> json.photoAssetId
                PoiImageSource.LOGO -> json.logoAssetId
                PoiImageSource.PICTO -> json.pictoAssetId
                else -> null
            }
            val imageUrl = if (assetId != null) baseUrl + "api/" + cultureCode + "/Poi/Asset?assetId=" + assetId else null
            val openingHours = json.openingHours?.map {
                PoiOpeningHours(it.timeStart, it.timeEnd, it.currentOpenState, it.openDay, it.openTime)
            }
            val extendedProperties = json.extendedProperties
            val properties = if (extendedProperties != null) {
                val paymentMeans = extendedProperties.paymentMeans?.map {
                    PoiExtendedPropertiesItem(it.id, it.genericName, it.name)
                }
                val diets = extendedProperties.diets?.map {
                    PoiExtendedPropertiesItem(it.id, it.genericName, it.name)
                }
                PoiExtendedProperties(
                    paymentMeans, diets, extendedProperties.budget, extendedProperties.restaurantTypeId,
                    extendedProperties.restaurantTypeName
                )
            } else {
                null
            }
            return SyroNor(
                id, name, description, imageUrl, source, json.brandId, json.categoryId, json.categoryName,
                json.categoryColor, json.subCategoryId, json.subCategoryName, json.airportId, json.airportName,
                json.locationId, json.locationName, json.floorNumber, json.levelName, json.zoneType, json.zoneName,
                json.coordinatesX, json.coordinatesY, json.isOutdoor == true, json.isPublic == true,
                json.isLoyalty == true, json.webSite, json.email, json.phoneNumber, json.score,
                json.isTemporaryClosed == true, json.isTimetableChanged == true, openingHours, properties
            )
        }

        @JvmStatic
        fun toPagerWrapper(
            json: PagerWrapperJson<SyroNorJson>,
            baseUrl: String,
            cultureCode: String
        ): PagerWrapper<SyroNor> {
            val lastPage = json.isLastPage
            val results = json.results?.map { toSyroNor(it, baseUrl, cultureCode) }
            return PagerWrapper(lastPage, results)
        }

        @JvmStatic
        fun toPoiCategory(json: PoiCategoryJson): PoiCategory {
            val id = json.id ?: throw Exception("id can not be null")
            val name = json.name ?: throw Exception("name can not be null")
            val colorCode = json.colorCode
            val trigram = json.trigram
            val iconAssetId = json.iconAssetId
            val universes = json.poiUniverses?.map { universe ->
                val universeId = universe.id ?: throw Exception("Universe id can not be null")
                val universeName = universe.name ?: throw Exception("Universe name can not be null")
                val categoryId = universe.categoryId ?: throw Exception("Universe categoryId can not be null")
                PoiUniverse(universeId, universeName, categoryId, universe.iconAssetId, universe.type)
            }
            return PoiCategory(id, name, colorCode, trigram, iconAssetId, universes)
        }

        @JvmStatic
        fun toShoppingTerminal(json: ShoppingTerminalJson): ShoppingTerminal {
            val id = json.id ?: throw Exception("id can not be null")
            return ShoppingTerminal(id, json.airportId, json.shortName, json.name)
        }

        @JvmStatic
        fun toServiceMenuGroup(entity: ServiceMenuGroupEntity): ServiceMenuGroup {
            val items = entity.items?.map { item ->
                val children = item.children?.mapTo(ArrayList()) { toServiceMenuGroup(it) }
                ServiceMenuItem(
                    item.id, item.title, item.pageUrl, item.imageIconUrl, item.parentGroupId, item.itemIndex, children
                )
            }
            return ServiceMenuGroup(
                entity.id, entity.code, entity.templateId, entity.order, entity.title, entity.parentItemId,
                entity.itemIndex, items
            )
        }

        @JvmStatic
        fun toDestinationEntity(destination: Destination): DestinationEntity {
            return DestinationEntity(destination.iataCode, destination.name, destination.country)
        }

        @JvmStatic
        fun toServiceMenuGroupEntity(group: ServiceMenuGroup): ServiceMenuGroupEntity {
            val items = group.items?.map { item ->
                val children = item.children?.map { toServiceMenuGroupEntity(it) }
                ServiceMenuItemEntity(
                    item.id, item.title, item.pageUrl, item.imageIconUrl, item.parentGroupId, item.itemIndex, children
                )
            }
            return ServiceMenuGroupEntity(
                group.id, group.code, group.templateId, group.order, group.title, group.parentItemId,
                group.itemIndex, items
            )
        }

        @JvmStatic
        fun getBooleanOrNull(key: String?, bundle: Bundle): Boolean? {
            return try {
                bundle.get(key) as Boolean?
            } catch (e: ClassCastException) {
                null
            }
        }

        /** PendingIntent flags: update current, mutable or immutable. */
        @JvmStatic
        fun pendingIntentFlags(mutable: Boolean): Int {
            return if (mutable) {
                if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728
            } else {
                201326592
            }
        }

        @JvmStatic
        fun getLongOrNull(key: String?, bundle: Bundle): Long? {
            return try {
                bundle.get(key) as Long?
            } catch (e: ClassCastException) {
                null
            }
        }

        /** kotlinx's withContext: runs the block in the context and returns its result. */
        @JvmStatic
        suspend fun <T> withCoroutineContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.withContext(context, block)

        /** Runs the block in the context through kotlinx's withContext, for a caller that holds its continuation. */
        @JvmStatic
        fun withContext(continuation: Continuation<Any?>, context: CoroutineContext, function: suspend (Any?) -> Any?): Any? {
            val call: suspend () -> Any? = { kotlinx.coroutines.withContext(context) { function(this) } }
            return call.startCoroutineUninterceptedOrReturn(continuation)
        }

        /** As [withContext], for the Java callers that run a repository block on a dispatcher. */
        @JvmStatic
        fun runOn(continuation: Continuation<Any?>, context: CoroutineContext, function: suspend CoroutineScope.() -> Any?): Any? {
            val call: suspend () -> Any? = { kotlinx.coroutines.withContext(context, function) }
            return call.startCoroutineUninterceptedOrReturn(continuation)
        }

        /** kotlinx's launch in the scope [context], with the error handler (or any context) added. */
        @JvmStatic
        fun launchWithContext(
            context: CoroutineScope,
            errorHandler: CoroutineContext? = null,
            block: suspend CoroutineScope.() -> Unit
        ): Job = context.launch(errorHandler ?: EmptyCoroutineContext, block = block)

        /** As above; [mask] is the compiled default-argument mask that some callers pass, and changes nothing. */
        @JvmStatic
        fun launchWithContext(context: CoroutineScope, errorHandler: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
            launchWithContext(context, errorHandler, block)

        /** As [launchWithContext]. */
        @JvmStatic
        fun launch(scope: CoroutineScope, context: CoroutineContext?, function: suspend CoroutineScope.() -> Unit, mask: Int): Job =
            launchWithContext(scope, context, function)

        /** The context a launch adds to its scope's own when none is given: nothing. */
        @JvmStatic
        fun defaultContext(): CoroutineContext = EmptyCoroutineContext

        /** A fresh context for one launch: it adds nothing to the scope's own. */
        @JvmStatic
        fun createAccumulator(): CoroutineContext = EmptyCoroutineContext

        /** The locale the app's resources use. */
        @JvmStatic
        fun getAppLocale(context: Context): Locale = currentLocale(context)

        @JvmStatic
        fun applyStrokeColor(view: MaterialCardView, color: String?) = applyStroke(view, color)

        /** As [processWithRetryDefault]; an error shows the message [messages] give its business error, else [defaultMessage]. */
        @JvmStatic
        fun <T> processWithRetry(
            result: Result2<T>,
            liveData: MutableLiveData<in DisplayMode>?,
            defaultMessage: Int? = null,
            messages: Map<BusinessExceptionType, Int>? = null
        ): Result2<T> = result.postResult(liveData, defaultMessage, messages)

        /** A CMS tile from the backend, or null when its type is unknown or it lacks a required field: the callers leave it out. */
        @JvmStatic
        fun jalteRelFromJson(json: JalteRelJson): JalteRel? = try {
            toJalteRel(json)
        } catch (e: Exception) {
            null
        }

        /** The backend's roadmap, as the roadmap repository reads it. */
        @JvmStatic
        fun roadmapFromJson(json: RoadmapJson): Roadmap = toRoadmap(json)

        /** A roadmap tile as the screen shows it: its title (or the one given) and the link it opens (or its own URL). */
        @JvmStatic
        fun toTileModel(
            tile: fr.pritadex.myairport.core.domain.model.tile.Tile,
            title: String? = tile.title,
            link: android.net.Uri? = tile.redirectionUrl?.let { android.net.Uri.parse(it) },
        ): fr.pritadex.myairport.app_main.roadmap.model.TileModel = fr.pritadex.myairport.app_main.roadmap.model.TileModel(
            tile.code, tile.cultureCode, tile.order, title, tile.imageUrl, link, tile.lastModified, tile.templateId, tile.atLabel
        )

        /**
         * Posts the display mode a result asks for to [state]: the content for a Success, the no-data view for an
         * EmptyResult, the error view (default message, with its retry) for an ErrorSignal. Returns the result unchanged.
         */
        @JvmStatic
        fun <T> Result2<T>.processWithRetryDefault(
            state: MutableLiveData<in DisplayMode>?,
            providedMatchers: Map<BusinessExceptionType, Int>? = null
        ): Result2<T> {
            state?.postValue(
                when (this) {
                    is Success -> ClearErrorEvent(data)
                    is EmptyResult -> BannerInitEvent()
                    // A business error that the caller matched shows the caller's message.
                    is ErrorSignal -> CloseScreenEvent(providedMatchers?.get((error as? BusinessException)?.businessExceptionType))
                }
            )
            return this
        }

        /** As [processWithRetryDefault], with [defaultMessage] shown by the error view of an ErrorSignal. */
        @JvmStatic
        fun <T> Result2<T>.processWithRetryDefault(state: MutableLiveData<in DisplayMode>?, defaultMessage: Int): Result2<T> {
            if (this !is ErrorSignal) return processWithRetryDefault(state)
            state?.postValue(CloseScreenEvent(defaultMessage))
            return this
        }

        /** Runs [block] on the value of a Success; other results do nothing. Returns the result unchanged. */
        @JvmStatic
        suspend fun <T> Result2<T>.mapSuccessValue(block: suspend (T) -> Unit): Result2<T> {
            if (this is Success) block(data)
            return this
        }

        /** Runs onSuccess with the data of a success, and onFailure with any other result. */
        @JvmStatic
        suspend fun <T> Result2<T>.awaitOutcome(onSuccess: suspend (T) -> Unit, onFailure: suspend (Result2<T>) -> Unit) {
            if (this is Success) onSuccess(data) else onFailure(this)
        }

        /*
         * The helpers above in their static form, the result first, as the first commit's callers call them.
         */
        @JvmStatic
        @JvmName("awaitOutcomeOf")
        suspend fun <T> awaitOutcome(result: Result2<T>, onSuccess: suspend (T) -> Unit, onError: suspend (Result2<T>) -> Unit) =
            result.awaitOutcome(onSuccess, onError)

        @JvmStatic
        @JvmName("processWithRetryDefaultOf")
        fun <T> processWithRetryDefault(
            result: Result2<T>,
            liveData: MutableLiveData<in DisplayMode>?,
            errorState: Map<BusinessExceptionType, Int>? = null
        ): Result2<T> = result.processWithRetryDefault(liveData, errorState)

        @JvmStatic
        @JvmName("mapSuccessValueOfResult")
        suspend fun <T> mapSuccessValue(result: Result2<T>, mapper: suspend (T) -> Unit): Result2<T> =
            result.mapSuccessValue(mapper)

        /** The result comes typed Any? from a repository lambda; it is a Result2 of the mapper's type. */
        @JvmStatic
        @JvmName("mapSuccessValueOf")
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> mapSuccessValue(result: Any?, mapper: suspend (T) -> Unit): Result2<T> =
            (result as Result2<T>).mapSuccessValue(mapper)
    }

}
