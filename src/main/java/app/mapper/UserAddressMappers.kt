package app.mapper

import fr.pritadex.myairport.core.domain.model.profile.UserAddress
import fr.pritadex.myairport.framework.user.datasource.net.model.UserAddressJson

/** The address as the user web service takes it; the BO identifier goes in its Id. */
fun UserAddress.toUserAddressJson() = UserAddressJson(
    id = bOId,
    addressFirstField = addressFirstField,
    addressSecondField = addressSecondField,
    city = city,
    country = country,
    zipCode = zipCode,
    isMainAddress = isMainAddress,
    addressTypeId = addressTypeId,
    placeId = placeId,
)
