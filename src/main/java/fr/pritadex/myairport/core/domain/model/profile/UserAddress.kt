package fr.pritadex.myairport.core.domain.model.profile

/**
 * Represents a client's address
 * @param addressFirstField the first line of the address
 * @param addressSecondField is optional field, to be user to be enter particular or complementary details if required
 * @param city the city of the address
 * @param zipCode the zip code of the address
 * @param country the country of the address
 * @param isMainAddress is to be use to specify the main address or secondary address
 * @param addressTypeId the type of the address
 * @param placeId the place identifier of the address
 * @param bOId the BO identifier of the address
 */
data class UserAddress(
    var addressFirstField: String?,
    var addressSecondField: String?,
    var city: String?,
    var zipCode: String?,
    var country: String?,
    var isMainAddress: Boolean?,
    var addressTypeId: Int?,
    var placeId: String?,
    var bOId: Long?
)
