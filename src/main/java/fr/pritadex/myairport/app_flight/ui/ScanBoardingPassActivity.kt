/*
 * A boarding-pass scanning screen that reuses the ZXing capture activity unchanged.
 */
package fr.pritadex.myairport.app_flight.ui

import com.journeyapps.barcodescanner.CaptureActivity

class ScanBoardingPassActivity : CaptureActivity()
