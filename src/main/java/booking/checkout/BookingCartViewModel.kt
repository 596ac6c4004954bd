package booking.checkout

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.BookingRepositoryImpl
import app.repository.ReadCachedItem
import app.auth.AccessLevel
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.DisplayMode
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import app.booking2.BookingOrderSource
import app.booking2.BookingUseCase
import app.booking2.GetBookingCurrentOrdersUseCase
import app.cache.mapping.isGreaterThan
import app.validation.ValidationState
import core.livedata.SingleLiveEvent
import dagger.Lazy
import app.countryphone2.CountryPhoneFinder
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderBenefits
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.core.domain.model.exception.isBusinessException
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config.GetFeatureConfigUseCase
import app.tracking.CheckoutProgressTracker
import kotlinx.coroutines.CoroutineScope
import shopping.cart.CartCheckboxItemModel
import shopping.cart.CartTotalModel
import shopping.cart.CartFooterItemModel
import shopping.cart.CartItem
import shopping.cart.CartPointsItemModel
import shopping.cart.EarnablePointsItemModel
import shopping.cart.LoyaltyDiscountItemModel
import shopping.cart.PromoDiscountItemModel
import shopping.cart.ShoppingCartHeaderItemModel
import shopping.cart.ShoppingCartProductItemModel
import shopping.cart.ShoppingCartSectionItemModel
import shopping.cart.ShoppingCartSummaryPhoneItemModel
import shopping.cart.ShoppingCartConfirmationModel
import shopping.cart.TotalPriceItemModel
import app.profile.points.PatternValidator
import app.profile.RefreshUserUseCase
import app.tracking.BeginCheckoutTracker

/**
 * Builds the booking checkout cart screen: loads the cart, its benefits and the current user,
 * publishes the item list, and starts the web payment.
 */
class BookingCartViewModel constructor(
    getBookingPushedProductsUseCase: Lazy<*>,
    getBookingPushedProductsNoCartUseCase: Lazy<*>,
    val getBookingCurrentShoppingCartUseCase: BookingOrderSource,
    val getBookingRefreshedShoppingCartUseCase: BookingUseCase,
    val applyBookingPromoCodeUseCase: BookingUseCase,
    val deleteShoppingCartLineUseCase: BookingOrderSource,
    val getCurrentUserUseCase: RefreshUserUseCase,
    private val getBookingCartBenefitsUseCase: BookingUseCase,
    applyBookingCartBenefitUseCase: GetBookingCurrentOrdersUseCase,
    removeBookingCartBenefitUseCase: BookingUseCase,
    private val burnBookingLoyaltyPointsUseCase: BookingUseCase,
    val payCartWebUseCase: BookingUseCase,
    private val patternValidator: PatternValidator,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    private val findCountryPhoneUseCase: CountryPhoneFinder,
    private val sendParkingCartTrackingUseCase: Lazy<*>,
    val sendParkingBeginCheckOutTrackingUseCase: Lazy<BeginCheckoutTracker>,
    val sendParkingRemoveFromCartTrackingUseCase: Lazy<*>,
    val sendParkingCheckOutProgressTrackingUseCase: Lazy<CheckoutProgressTracker>,
    val sendParkingPurchaseTrackingUseCase: Lazy<*>,
    val getFeatureConfigUseCase: Lazy<GetFeatureConfigUseCase>
) : ViewModel() {

    // *************************************************************************
    //region PROPERTIES
    // *************************************************************************

    var isLoggedIn = false
    /**
     * Taken from the refreshed order on each full load and passed to the phone summary row.
     */
    var isPhoneMandatory = false
    /**
     * Read only when the full item list is built, so a change shows up on the next full load.
     */
    var isOptinChecked: Boolean = false
    /** The summary phone row's opt-in (save the number in the profile), as its checkbox sets it. */
    var optinChecked: Boolean
        @JvmName("optinChecked") get() = isOptinChecked
        @JvmName("updateOptinChecked") set(value) { isOptinChecked = value }
    /**
     * Assigned in loadCartAndUser once the user is loaded. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryPhone: CountryPhoneModel
    var phoneInput: String? = null
    /**
     * Stops a second payment request while one is running, unless checkAuthentication is called
     * with forceLoad.
     */
    var isPaymentInProgress = false

    //endregion PROPERTIES

    // ***********************************************************************************
    //region LIVE DATA
    // ***********************************************************************************

    /**
     * Stores the state of the shopping cart
     */
    val cartLiveEvents by lazy { SingleLiveEvent<CartState>() }

    /**
     * Stores the current authentication state
     */
    val authTokenLiveData by lazy { SingleLiveEvent<ValidationState>() }

    /**
     * Stores the display mode of the shopping cart.
     */
    val cartLiveData by lazy { MutableLiveData<DisplayMode>() }

    private val benefitsLiveDataHolder = Unit.let { }

    /** The summary's display mode: loading, shown, or the error of a cart that could not be read. */
    val benefitsLiveData by lazy { MutableLiveData<DisplayMode>() }

    /** The summary's rows: lines with their benefits, phone, points, discounts, total, points to earn. */
    val rowListLiveData by lazy { MutableLiveData<List<CartItem>?>() }

    val phoneLiveData by lazy { MutableLiveData<DisplayMode>() }

    val optinLiveData by lazy { MutableLiveData<DisplayMode>() }

    /**
     * Stores the current loading state.
     */
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    /** The summary's total, as the cart answers it once its points are burned or not. */
    val pushedProductsLiveData by lazy { MutableLiveData<CartTotalModel>() }

    val benefitsStateLiveData by lazy { MutableLiveData<Boolean>() }

    /** The empty cart's recommended products (eServices/push) and their display mode. */
    val pushedPromoLiveData by lazy { MutableLiveData<List<fr.pritadex.myairport.core.domain.model.booking.BookingPushedProduct>>() }

    val pushedBenefitsLiveData by lazy { MutableLiveData<DisplayMode>() }

    /** Loads the products recommended when there is no cart, for the empty cart. */
    suspend fun loadPushedProductsNoCart() {
        val repository = getBookingCartBenefitsUseCase.bookingRepository as BookingRepositoryImpl
        val dataSource = (repository.bookingDataSource as app.flow.BookingRepository).networkDao
        val products = withContext(Dispatchers.IO) { runCatching { dataSource.getPushedProductsNoCart() }.getOrNull() }
        withContext(Dispatchers.Main) {
            pushedBenefitsLiveData.value = ClearErrorEvent(null)
            pushedPromoLiveData.value = products.orEmpty().map {
                fr.pritadex.myairport.core.domain.model.booking.BookingPushedProduct(it.title, it.imageUrl, it.imageUrlLandscape, it.deepLink)
            }
        }
    }

    val burnLiveData by lazy { MutableLiveData<Boolean>() }

    val promoLiveData by lazy { MutableLiveData<String?>() }

    /**
     * Stores the result of the payment request.
     */
    val payLiveData by lazy { MutableLiveData<ShoppingCartConfirmationModel>() }

    /**
     * Stores the business error raised while loading the shopping cart.
     */
    private val errorLiveData by lazy { MutableLiveData<BusinessExceptionType?>() }

    val totalLiveData by lazy { MutableLiveData<DisplayMode>() }

    val authLiveData by lazy { MutableLiveData<List<CartItem>?>() }

    //endregion LIVE DATA

    // ***********************************************************************************
    //region MISCELLANEOUS
    // ***********************************************************************************

    /**
     * Builds the shopping cart items shown before the benefits are known.
     */
    fun buildCartItems(order: BookingOrder): ArrayList<CartItem> {
        // Short list with no benefits, phone or points rows. It is shown while the rest of the
        // data is still loading.
        val items = ArrayList<CartItem>()
        items.add(ShoppingCartHeaderItemModel())
        order.parkingOrderLines?.forEach { line ->
            items.add(ShoppingCartProductItemModel(line))
        }
        // Without a promo discount, a section row takes its place.
        if (order.promoDiscountTTC.isGreaterThan(0f) == true) {
            items.add(PromoDiscountItemModel(order.promoDiscountTTC!!))
        } else {
            items.add(ShoppingCartSectionItemModel())
        }
        // Uses the initial price, not totalTTC as in the full list. A null price shows as 0.
        items.add(TotalPriceItemModel(order.totalInitialPrice ?: 0f))
        items.add(CartCheckboxItemModel(isLoggedIn))
        return items
    }

    /**
     * Loads the benefits, the refreshed cart and the current user for the given cart,
     * then publishes the complete list of items.
     */
    suspend fun loadCartAndUser(context: Context, currentCartResult: Any?) {
        // Steps run in order: benefits, refreshed cart, user. A failure at any step stops the load
        // and leaves the last published list on screen.
        when (currentCartResult) {
            is Success<*> -> {
                val orderId = (currentCartResult.data as BookingOrder).orderId
                val repository = getBookingCartBenefitsUseCase.bookingRepository as BookingRepositoryImpl
                // The server's NOT_FOUND and GONE responses are reported as the missing and
                // expired cart errors.
                val benefitsResult = repository.dataRequestExecutor.execute(
                    AccessLevel.AUTHORIZED,
                    getNetwork = { ReadCachedItem(repository, orderId)() }
                )

                if (benefitsResult is ErrorSignal) {
                    handleCartError(benefitsResult.error)
                    return
                }
                if (benefitsResult is EmptyResult) {
                    withContext(Dispatchers.Main) {
                        loadingLiveData.value = false
                    }
                    return
                }
                if (benefitsResult !is Success<*>) {
                    return
                }

                val refreshedResult = getBookingRefreshedShoppingCartUseCase.fetchOrderDetails()
                if (refreshedResult is ErrorSignal) {
                    handleCartError(refreshedResult.error)
                    return
                }
                if (refreshedResult is EmptyResult) {
                    withContext(Dispatchers.Main) {
                        loadingLiveData.value = false
                    }
                    return
                }
                if (refreshedResult !is Success<*>) {
                    return
                }

                // Set before either list is built, so both the short list and the phone row use
                // the refreshed value.
                isPhoneMandatory = (refreshedResult.data as BookingOrder).isPhoneMandatory
                withContext(Dispatchers.Main) {
                    // The short list is shown early. If the user load fails, it stays on screen.
                    authLiveData.value = buildCartItems(refreshedResult.data as BookingOrder)
                }

                val userResult = getCurrentUserUseCase()
                if (userResult is ErrorSignal || userResult is EmptyResult) {
                    withContext(Dispatchers.Main) {
                        loadingLiveData.value = false
                    }
                    return
                }
                if (userResult !is Success<*>) {
                    return
                }

                // Phone number of the user, split into country and local number
                val user = userResult.data as User
                val phoneNumber = user.phoneNumber
                // With no phone number on the profile, the default country is used.
                countryPhone = if (phoneNumber != null) {
                    findCountryPhoneUseCase.findCountry(context, phoneNumber)
                } else {
                    getDefaultCountryPhoneUseCase.getDefaultCountryPhone()
                }
                // Only filled when empty, so a number already in phoneInput is kept across
                // reloads.
                if (phoneInput.isNullOrBlank()) {
                    // Every "+" becomes "00", then the leading "00" plus the country code is
                    // removed. For example, with phoneCode "33", "+33612345678" becomes
                    // "0033612345678", then "612345678".
                    phoneInput = user.phoneNumber?.let { number ->
                        number.replace("+", "00", true).removePrefix("00" + countryPhone.phoneCode)
                    }
                }

                val order = refreshedResult.data as BookingOrder
                val orderBenefits = benefitsResult.data as BookingOrderBenefits
                val items = ArrayList<CartItem>()
                order.parkingOrderLines?.forEach { line ->
                    val lineBenefits = orderBenefits.orderLinesBenefits?.firstOrNull { it.orderLineId == line.id }
                    if (lineBenefits != null) {
                        // The list is copied before a "NONE" entry is put at index 0, so the
                        // benefits result itself is not changed. Lines with no matching benefits
                        // entry keep their previous availableBenefits.
                        line.availableBenefits = lineBenefits.benefits?.toMutableList()?.apply {
                            add(0, BookingOrderBenefit("NONE", "NONE", null))
                        }
                        // The selected benefit's label is refreshed from the matching code. If no
                        // code matches, the old label is kept.
                        lineBenefits.benefits
                            ?.firstOrNull { it.code == line.selectedBenefit?.code }
                            ?.let { benefit ->
                                line.selectedBenefit?.label = benefit.label
                            }
                    }
                    items.add(ShoppingCartProductItemModel(line))
                }

                items.add(
                    ShoppingCartSummaryPhoneItemModel(
                        countryPhone,
                        phoneInput,
                        ValidationState.UNDEFINED,
                        isPhoneMandatory,
                        isOptinChecked
                    )
                )

                val burnState = order.burnState
                // The points row appears when points are available or already burned, even if
                // burned with 0 points.
                if (burnState != null && (burnState.points?.toFloat().isGreaterThan(0f) == true || burnState.isBurned)) {
                    items.add(
                        CartPointsItemModel(
                            burnState.points ?: 0,
                            burnState.amount ?: 0f,
                            burnState.isBurned
                        )
                    )
                }

                if (order.promoDiscountTTC.isGreaterThan(0f) == true) {
                    items.add(PromoDiscountItemModel(order.promoDiscountTTC!!))
                }
                if (order.loyaltyDiscountTTC.isGreaterThan(0f) == true) {
                    items.add(LoyaltyDiscountItemModel(order.loyaltyDiscountTTC!!))
                }
                items.add(TotalPriceItemModel(order.totalTTC ?: 0f))
                // The row is added whenever the value is non-null, including 0.
                order.earnablePoints?.let { points ->
                    items.add(EarnablePointsItemModel(points))
                }
                items.add(CartFooterItemModel())

                // The final list and the end of loading are published together on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    rowListLiveData.value = items
                    benefitsLiveData.value = ClearErrorEvent(null)
                    loadingLiveData.value = false
                }
            }
            is ErrorSignal -> handleCartError(currentCartResult.error)
            is EmptyResult -> withContext(Dispatchers.Main) {
                loadingLiveData.value = false
            }
        }
    }

    /**
     * Publishes the given cart state, unless it is already the current one and [force] is false.
     */
    fun setCartState(state: CartState, force: Boolean) {
        // An equal state is skipped unless force is true.
        if (force || cartLiveEvents.value != state) {
            cartLiveEvents.setValue(state)
        }
    }

    /**
     * Publishes the error matching an expired or missing shopping cart.
     */
    suspend fun handleCartError(error: Throwable) {
        // For an expired or missing cart, the error is published and the summary moves to the
        // expired or empty cart. Any other error just ends loading.
        if (error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_EXPIRED)) {
            withContext(Dispatchers.Main) {
                errorLiveData.value = BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_EXPIRED
                SummaryToExpiredAction()
            }
            return
        }
        if (error.isBusinessException(BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_NOT_FOUND)) {
            withContext(Dispatchers.Main) {
                errorLiveData.value = BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_NOT_FOUND
                SummaryToEmptyAction()
            }
            return
        }
        withContext(Dispatchers.Main) {
            loadingLiveData.value = false
        }
    }

    /**
     * Reloads the shopping cart.
     */
    fun refreshCart() {
        // Refreshes the short list only. If the result is not Success (no cart left), the empty cart shows.
        // Loading is always set back to false.
        viewModelScope.launch {
            loadingLiveData.value = true
            val refreshedResult = getBookingRefreshedShoppingCartUseCase.fetchOrderDetails()
            if (refreshedResult is Success<*>) {
                authLiveData.value = buildCartItems(refreshedResult.data as BookingOrder)
            } else {
                setEmptyCartCoroutine()
            }
            loadingLiveData.value = false
        }
    }

    /**
     * Checks if the user is authenticated.
     * If the user is logged in, the summary opens (its pay button launches the payment).
     */
    fun checkAuthentication(forceLoad: Boolean) {
        when {
            // Users who are not logged in get an authentication request, and no payment is
            // started.
            !isLoggedIn -> authTokenLiveData.setValue(ValidationState.REQUIRED)
            // A user goes to the summary first (phone, points); one who is not signed in logs in first.
            else -> viewModelScope.launch {
                resolveInBackgroundCoroutine(forceLoad)
            }
        }
    }

    /** Opens the payment page of the cart: the summary's pay button, once its checks have passed. */
    fun payCart(forceLoad: Boolean) {
        viewModelScope.launch {
            // A call made while a payment is in progress is dropped, unless forceLoad is set.
            // The flag is cleared when the call returns, whatever the result.
            if (!forceLoad && isPaymentInProgress) return@launch
            isPaymentInProgress = true
            // The payment page opens now and loads the page when it comes (promoLiveData).
            SummaryToPaymentWebAction()
            val paymentResult = payCartWebUseCase.payBooking(phoneInput ?: "", isOptinChecked)
            isPaymentInProgress = false
            // A successful payment publishes its String result (the page). Any other result
            // closes the payment page, which shows the error dialog.
            if (paymentResult is Success<*>) {
                promoLiveData.value = paymentResult.data as String
            } else {
                phoneLiveData.value = CloseScreenEvent()
            }
        }
    }

    /** Loads the summary: the cart with the points choice applied, its benefits and the user. */
    fun loadCartAndUser(context: Context) {
        viewModelScope.launch { loadWithLoadingCoroutine(context.applicationContext, burnLiveData.value == true) }
    }

    /** The summary's points switch: burns the points on the cart or gives them back, then loads the summary again. */
    fun burnPoints(context: Context, isBurned: Boolean) {
        burnLiveData.value = isBurned
        loadCartAndUser(context)
    }

    /** The summary's pay button: checks the phone number, then pays (RunValidationFlow). */
    suspend fun validateCart() = RunValidationFlow(this)()

    /** Runs [block] in the view model's scope. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    //endregion MISCELLANEOUS

}
