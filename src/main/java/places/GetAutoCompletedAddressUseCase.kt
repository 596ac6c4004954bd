package places

/**
 * The address picked through the Places autocomplete: handed to the picker's result handler, which
 * reads the picked place from the result.
 */
class GetAutoCompletedAddressUseCase
