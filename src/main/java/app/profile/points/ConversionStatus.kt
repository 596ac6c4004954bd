package app.profile.points

/** The step a points conversion reached: the partner account is checked, or the points are sent. */
enum class ConversionStatus {
    CONVERSION,
    SUCCESS
}
