package app.profile.points

/** The Flying Blue conversion goes through the same steps as the Accor one. */
typealias FlyingBlueConversionStatus = ConversionStatus

/** What the Flying Blue screens are told while the partner account is checked: loading, done, or an error to show. */
typealias ConvertPointsModel = displaymode.DisplayMode
