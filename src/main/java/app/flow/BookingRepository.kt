/*
 * Implements the booking data source by turning domain requests into network JSON models, calling
 * the remote data source, and mapping the replies back into domain models. Methods that take a
 * DataSource choose per call between a cache entry and the network; the others go to the network
 * only. Cache entries are only read here, or cleared in clearCache, and never filled, so a CACHE
 * read depends on the entry having been filled elsewhere. A null reply from either side comes back
 * as null, while a reply missing a required id throws a plain Exception whose message names the
 * JSON field.
 */
package app.flow

import app.auth.DataSource
import app.booking.BookingRemoteDataSource
import app.cache.SecureCacheEntry
import app.cache.mapping.toJalteRel
import app.mapper.toBookingOrder
import app.mapper.DomainMapper
import app.mapper.toParkingTerminals
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefits
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLineBenefits
import fr.pritadex.myairport.core.domain.model.booking.BookingPromoCodeResponse
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminal
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.Parking
import fr.pritadex.myairport.core.domain.model.booking.ParkingAccess
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingAddToCartResult
import fr.pritadex.myairport.core.domain.model.booking.ParkingAverageRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRating
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchParameters
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchRequest
import fr.pritadex.myairport.core.domain.model.booking.ParkingSearchResult
import fr.pritadex.myairport.framework.booking.cache.model.BookingMenuEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingOrderEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingTerminalsEntity
import fr.pritadex.myairport.framework.booking.cache.model.ParkingRatingEntity
import fr.pritadex.myairport.framework.booking.net.model.ParkingAddToCartRequestJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAddToCartResultJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingRatingJson
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAdditionalInfoJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingOrderLineOptionsJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchParametersJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchRequestJson

/**
 * Holds one cache entry for each kind of cached data, plus the remote source that every network
 * path uses. The current and history order caches each hold a whole list; the other entries hold a
 * single entity.
 */
class BookingRepository(
    val bookingMenuCacheDao: SecureCacheEntry<BookingMenuEntity>,
    val parkingTerminalsCacheDao: SecureCacheEntry<BookingTerminalsEntity>,
    val bookingOrderCacheDao: SecureCacheEntry<BookingOrderEntity>,
    val bookingCurrentOrdersCacheDao: SecureCacheEntry<List<BookingOrderEntity>>,
    val bookingHistoryOrdersCacheDao: SecureCacheEntry<List<BookingOrderEntity>>,
    val parkingRatingCacheDao: SecureCacheEntry<ParkingRatingEntity>,
    val networkDao: BookingRemoteDataSource
) : app.auth.data.BookingDataSource {

    /**
     * Dates are sent as epoch-second strings, so an instant one minute after the epoch becomes
     * "60". Reply items that are not ParkingAddToCartResultJson, including nulls, are dropped by
     * filterIsInstance. A kept item missing productId, orderLineId or orderId throws, which fails
     * the whole call rather than skipping that item.
     */
    override suspend fun addParkingToCart(addToCartRequest: ParkingAddToCartRequest): List<ParkingAddToCartResult>? = networkDao.addParkingToCart(
        ParkingAddToCartRequestJson(
            duration = addToCartRequest.duration,
            startDate = addToCartRequest.startDate.toEpochSecond().toString(),
            endDate = addToCartRequest.endDate.toEpochSecond().toString(),
            orderId = addToCartRequest.orderId,
            partnerCode = addToCartRequest.partnerCode,
            quantity = addToCartRequest.quantity,
            serviceType = addToCartRequest.serviceType,
            terminalCode = addToCartRequest.terminalCode,
            type = addToCartRequest.type,
            productId = addToCartRequest.productId,
            productCode = addToCartRequest.productCode,
            orderLinesOptions = addToCartRequest.additionalInfo?.let {
                // At most one order-line option is sent; with no additionalInfo the field is null
                // rather than an empty list.
                listOf(ParkingOrderLineOptionsJson(
                    additionalInfo = ParkingAdditionalInfoJson(
                        plateNumber = it.plateNumber,
                        flightNumber = it.flightNumber
                    )
                ))
            }
        )
    )?.filterIsInstance<ParkingAddToCartResultJson>()?.map {
        ParkingAddToCartResult(
            available = it.available,
            productId = it.productId ?: throw Exception("ParkingAddToCartResultJson productId can not be null"),
            distance = it.distance,
            orderLineId = it.orderLineId ?: throw Exception("ParkingAddToCartResultJson orderLineId can not be null"),
            orderId = it.orderId ?: throw Exception("ParkingAddToCartResultJson orderId can not be null"),
        )
    }

    /**
     * Only an explicit true in isValid maps to true, so a null isValid in the reply counts as
     * invalid; the totals pass through unchanged.
     */
    override suspend fun checkPromoCode(orderId: String, promoCode: String): BookingPromoCodeResponse? = networkDao.applyPromoCode(orderId, promoCode)?.let {
        BookingPromoCodeResponse(
            promoDiscountTTC = it.promoDiscountTTC,
            totalTTC = it.totalTTC,
            isValid = it.isValid == true
        )
    }

    /**
     * The flag is sent in pointsCode as the string "true" or "false", and the reply is mapped into
     * an order by DomainMapper.
     */
    override suspend fun getBookingOrder(cartId: String, burnOffRewards: Boolean): BookingOrder? = networkDao.burnPoints(
        cartId = cartId,
        pointsCode = burnOffRewards.toString()
    )?.let { DomainMapper.toBookingOrder(it) }

    /**
     * Required ids are checked at three levels: order, order line and benefit. Any null id or code
     * throws and loses the whole result. Null line lists or benefit lists stay null rather than
     * becoming empty.
     */
    override suspend fun getOrderBenefits(cartId: String): BookingOrderBenefits? = networkDao.getCartBenefits(cartId)?.let { bookingOrderBenefitsJson ->
        BookingOrderBenefits(
            orderId = bookingOrderBenefitsJson.orderId ?: throw Exception("BookingOrderBenefitsJson order id can not be null"),
            totalTTC = bookingOrderBenefitsJson.totalTTC,
            orderLinesBenefits = bookingOrderBenefitsJson.orderLinesBenefits?.map {
                BookingOrderLineBenefits(
                    orderLineId = it.orderLineId ?: throw Exception("BookingOrderLineBenefitsJson orderLine id can not be null"),
                    productName = it.productName,
                    puTTC = it.puTTC,
                    setupFeeTTC = it.setupFeeTTC,
                    benefits = it.benefits?.map { benefit ->
                        BookingOrderBenefit(
                            id = benefit.id ?: throw Exception("BookingOrderBenefitJson id can not be null"),
                            code = benefit.code ?: throw Exception("BookingOrderBenefitJson code can not be null"),
                            label = benefit.label
                        )
                    }
                )
            }
        )
    }

    /**
     * Returns null when the chosen source returns null. The when is used as the returned value, so
     * it must cover every DataSource constant, and adding a constant forces a new branch here.
     */
    override suspend fun getBookingOrders(dataSource: DataSource): List<BookingOrder>? {
        return when (dataSource) {
            DataSource.CACHE -> {
                // Cached entities and network data each go through their own toBookingOrder.
                bookingCurrentOrdersCacheDao.get()?.map { it.toBookingOrder() }
            }
            DataSource.NETWORK -> {
                // filterIsInstance drops null or unexpected entries, so the mapped list can be
                // shorter than the reply.
                networkDao.getCurrentOrders()?.filterIsInstance<BookingOrderJson>()?.map { DomainMapper.toBookingOrder(it) }
            }
        }
    }

    /**
     * Same shape as getBookingOrders, but it reads the history cache and the history endpoint;
     * keep the two methods in step when changing their mapping.
     */
    override suspend fun getBookingOrderHistory(dataSource: DataSource): List<BookingOrder>? {
        return when (dataSource) {
            DataSource.CACHE -> {
                bookingHistoryOrdersCacheDao.get()?.map { it.toBookingOrder() }
            }
            DataSource.NETWORK -> {
                networkDao.getHistoryOrders()?.filterIsInstance<BookingOrderJson>()?.map { DomainMapper.toBookingOrder(it) }
            }
        }
    }

    /**
     * The two sources handle bad data differently. Cached items are all mapped. On the network
     * side, sections that toJalteRelOrNull cannot map are dropped, and a missing id or items list
     * throws.
     */
    override suspend fun getBookingMenu(dataSource: DataSource): BookingMenu? = when (dataSource) {
        // Cached sections are all converted with toJalteRel, with no null checks on id or items.
        DataSource.CACHE -> {
            bookingMenuCacheDao.get()?.let {
                BookingMenu(
                    id = it.id,
                    items = it.items.map { it.toJalteRel() }
                )
            }
        }
        DataSource.NETWORK -> {
            networkDao.getMenu()?.let {
                // The id argument is evaluated before items, so a reply missing both throws the id
                // message.
                BookingMenu(
                    id = it.id ?: throw Exception("BookingMenuJson id can not be null"),
                    items = (it.items ?: throw Exception("BookingMenuJson sections can not be null")).mapNotNull { section ->
                        DomainMapper.jalteRelFromJson(section)
                    }
                )
            }
        }
    }

    override suspend fun getParkingAverageRating(dataSource: DataSource): ParkingAverageRating? = when (dataSource) {
        DataSource.CACHE -> {
            parkingRatingCacheDao.get()?.let {
                ParkingAverageRating(
                    averageRating = it.averageRating,
                    url = it.url
                )
            }
        }
        // A missing averageRating from the network becomes 0f, while the cached entity's value is
        // used as stored.
        DataSource.NETWORK -> {
            networkDao.getParkingAverageRating()?.let {
                ParkingAverageRating(
                    averageRating = it.averageRating ?: 0f,
                    url = it.url
                )
            }
        }
    }

    /**
     * Not cached. sortMode supplies two query values, sortType and sortOrder, and page and
     * pageSize pass through unchanged. Entries that are not ParkingRatingJson are dropped, and a
     * missing reviewDate stays null instead of being parsed.
     */
    override suspend fun getParkingRatings(
        tradCode: String,
        sortMode: ParkingRatingSortMode,
        page: Int,
        pageSize: Int
    ): List<ParkingRating>? = networkDao.getParkingRatings(tradCode, sortMode.sortType, sortMode.sortOrder, page, pageSize)?.filterIsInstance<ParkingRatingJson>()?.map {
        ParkingRating(
            fullName = it.fullName,
            reviewDate = it.reviewDate?.let { date -> DateTimeUtils.parseIsoDateTime(date) },
            rate = it.rate,
            review = it.review
        )
    }

    /**
     * The cache branch copies each terminal field by field and keeps null lists null; the network
     * branch hands the whole reply to toParkingTerminals.
     */
    override suspend fun getBookingTerminals(dataSource: DataSource): BookingTerminals? = when (dataSource) {
        DataSource.CACHE -> {
            parkingTerminalsCacheDao.get()?.let {
                BookingTerminals(
                    cdgTerminals = it.cdgTerminals?.map {
                        BookingTerminal(
                            id = it.id,
                            code = it.code,
                            name = it.name,
                            airportCode = it.airportCode
                        )
                    },
                    orlyTerminals = it.orlyTerminals?.map {
                        BookingTerminal(
                            id = it.id,
                            code = it.code,
                            name = it.name,
                            airportCode = it.airportCode
                        )
                    }
                )
            }
        }
        DataSource.NETWORK -> {
            networkDao.getParkingTerminals()?.toParkingTerminals()
        }
    }

    /**
     * Fetches the cart by id from the network and maps it with the same DomainMapper call as the
     * other single orders; nothing is read from bookingOrderCacheDao.
     */
    override suspend fun getBookingOrderByReference(cartId: String): BookingOrder? = networkDao.getShoppingCart(cartId)?.let { DomainMapper.toBookingOrder(it) }

    /**
     * Terminals here are fetched per order from the network, and the cached terminal list is not
     * consulted.
     */
    override suspend fun getTerminalsForOrder(orderId: String): BookingTerminals? = networkDao.getTerminals(orderId)?.toParkingTerminals()

    /**
     * Only the single-order entry is cleared; the menu, terminals, order lists and rating keep
     * their cached values.
     */
    override fun clearCache() = bookingOrderCacheDao.clear()

    /** Network only; the cart is not cached again here. */
    override suspend fun deleteShoppingCartLine(lineId: String): String? = networkDao.deleteShoppingCartLine(lineId)

    /** Network only; the file is not cached. */
    override suspend fun getTransactionInvoiceFile(invoiceId: String): String? = networkDao.getTransactionInvoiceFile(invoiceId)

    /**
     * The search criteria come back in the result and are rebuilt as a domain
     * ParkingSearchRequest. Null entries in searchResults are skipped, but a non-null entry
     * without productId throws and fails the whole search.
     */
    override suspend fun searchParkings(parkingSearchRequest: ParkingSearchRequest): ParkingSearchResult? = networkDao.searchParking(
        searchRequest = ParkingSearchRequestJson(
            serviceType = parkingSearchRequest.serviceType,
            searchParameters = parkingSearchRequest.searchParameters?.let {
                // With no search parameters the JSON carries null. The four fields are copied
                // without conversion, unlike addParkingToCart, which turns its dates into epoch
                // seconds.
                ParkingSearchParametersJson(
                    startDate = it.startDate,
                    endDate = it.endDate,
                    terminalCode = it.terminalCode,
                    dTTSCType = it.dTTSCType
                )
            }
        )
    )?.let {
        ParkingSearchResult(
            searchResults = it.searchResults?.mapNotNull {
                it?.let {
                    // Missing boolean flags become false, so an unknown availability shows as
                    // unavailable; prices, access and the text fields keep their nulls.
                    Parking(
                        productId = it.productId ?: throw Exception("ParkingJson product id can not be null"),
                        productCode = it.productCode,
                        productName = it.productName,
                        productDescription = it.productDescription,
                        duration = it.duration,
                        offerName = it.offerName,
                        offerType = it.offerType,
                        serviceCode = it.serviceCode,
                        access = it.access?.map { access ->
                            ParkingAccess(
                                accessTime = access.accessTime,
                                accessMode = access.accessMode,
                                accessModeLabel = access.accessModeLabel,
                                accessFrequency = access.accessFrequency
                            )
                        },
                        bookingPrice = it.bookingPrice,
                        bookingFee = it.bookingFee,
                        ticketPrice = it.ticketPrice,
                        discountPrice = it.discountPrice,
                        specialPrice = it.specialPrice,
                        isSpecialOffer = it.isSpecialOffer ?: false,
                        isPromotion = it.isPromotion ?: false,
                        isAvailable = it.isAvailable ?: false,
                        isOnlyTicket = it.isOnlyTicket ?: false,
                        poiId = it.poiId,
                        parkingDetailWebUrl = it.parkingDetailWebUrl,
                        isValet = it.isValet ?: false
                    )
                }
            },
            serviceType = it.serviceType,
            searchCriteria = it.searchCriteria?.let { criteria ->
                ParkingSearchRequest(
                    serviceType = criteria.serviceType,
                    searchParameters = criteria.searchParameters?.let { parameters ->
                        ParkingSearchParameters(
                            startDate = parameters.startDate,
                            endDate = parameters.endDate,
                            terminalCode = parameters.terminalCode,
                            dTTSCType = parameters.dTTSCType
                        )
                    }
                )
            }
        )
    }

}
