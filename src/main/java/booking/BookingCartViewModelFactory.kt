package booking

/** The cart screens' view-model factory, under the name the summary uses. */
typealias BookingCartViewModelFactory = checkout.BookingCartViewModelFactory
