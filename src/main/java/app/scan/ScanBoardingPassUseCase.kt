package app.scan

/**
 * The flight search's boarding-pass scan. The screen launches the scanner itself; the pass is read by
 * flight.GetScannedBoardingPassInfoUseCase.
 */
class ScanBoardingPassUseCase
