package app.profile.points

import android.graphics.Bitmap
import android.util.Patterns
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import java.util.regex.Pattern

/**
 * The input rules of the forms: e-mail, names, phone, password, plate and points.
 */
object PatternValidator {

    private val NAME = Pattern.compile("[\\p{L} '\\-.]{1,256}")
    private val PHONE = Pattern.compile("\\+?[0-9 ]{6,20}")
    private val PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")
    private val PLATE = Pattern.compile("[A-Za-z0-9\\- ]{2,12}")
    private val POINTS = Pattern.compile("[0-9]{1,9}")

    operator fun invoke(): PatternValidator = this

    fun matchesPattern(input: CharSequence?, pattern: Pattern): Boolean =
        input != null && pattern.matcher(input).matches()

    fun isValidEmail(input: CharSequence?): Boolean =
        !input.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(input).matches()

    fun isValidName(input: CharSequence?): Boolean = !input.isNullOrBlank() && matchesPattern(input, NAME)

    /** The phone is optional: an empty one is valid. */
    fun isValidPhone(input: CharSequence?): Boolean = input.isNullOrEmpty() || matchesPattern(input, PHONE)

    fun isValidPassword(input: CharSequence?): Boolean = matchesPattern(input, PASSWORD)

    /** A phone typed in a form: optional, else digits (see isValidPhone). */
    fun isValidInput(input: CharSequence?): Boolean = isValidPhone(input)

    /** The cart summary's phone check: a valid or an empty number. */
    fun isValid(input: CharSequence?): Boolean = isValidPhone(input)

    fun isValidPlate(input: CharSequence?): Boolean = matchesPattern(input, PLATE)

    fun isValidPoints(input: CharSequence?): Boolean = matchesPattern(input, POINTS)

    fun isValidLength(input: CharSequence?, min: Int, max: Int): Boolean = input != null && input.length in min..max

    /** The loyalty card's QR code, drawn square on [widthPixel] pixels. */
    fun createQrBitmap(widthPixel: Int, qrCode: String?): Bitmap =
        BarcodeEncoder().encodeBitmap(qrCode.orEmpty(), BarcodeFormat.QR_CODE, widthPixel, widthPixel)

    fun getDefaultCountryPhone(): CountryPhoneModel = CountryPhoneModel("France", "FR", "33", "flag_fr")
}
