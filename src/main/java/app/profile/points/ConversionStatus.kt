package app.profile.points

/**
 * The step a points conversion is at: the partner account to give, the points to choose once the
 * account is checked, or the points sent.
 */
enum class ConversionStatus {
    HOME,
    CONVERSION,
    SUCCESS
}

/** The step the Flying Blue screens are told once the points are sent. */
typealias ConversionMode = ConversionStatus
