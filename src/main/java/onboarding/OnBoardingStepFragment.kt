/*
 * Shows one onboarding step. newInstance packs a position and three resource ids into the
 * arguments Bundle. readArguments copies them into fields that throw if read before they are set,
 * and onViewReady binds the image, title and description. The position also picks the analytics
 * screen reported through the lazily built tracking use case.
 */
package onboarding

import fr.pritadex.myairport.R
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.ScreenFragment
import kotlin.properties.Delegates
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import di.AppComponent
import dagger.internal.DoubleCheck

class OnBoardingStepFragment : ScreenFragment() {

    // region Variables
    private var position: Int by Delegates.notNull()
    /**
     * Drawable resource id; title and description are string resource ids.
     */
    private var image: Int by Delegates.notNull()
    private var title: Int by Delegates.notNull()
    private var description: Int by Delegates.notNull()
    // endregion

    override fun inject(component: AppComponent) {
        // Screen tracking use case built from the component's provider
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_onboarding

    override fun getScreenTrackingEvent(): AnalyticsScreen? {
        // Positions outside 0 to 2 report no screen.
        return when (position) {
            0 -> ScreenName.ON_BOARDING_STEP_1
            1 -> ScreenName.ON_BOARDING_STEP_2
            2 -> ScreenName.ON_BOARDING_STEP_3
            else -> null
        }
    }

    override fun readArguments(args: Bundle?) {
        if (args != null) {
            position = args.getInt(PROPERTY_POSITION)
            image = args.getInt(PROPERTY_IMAGE)
            title = args.getInt(PROPERTY_TITLE)
            description = args.getInt(PROPERTY_DESCRIPTION)
        } else {
            // Without arguments the fields stay unset, so the host activity is finished instead of
            // showing an empty step.
            activity?.finish()
        }
    }

    override fun initViews() {}

    override fun onViewReady(view: View) {
        val imageView: AppCompatImageView = view.findViewById(R.id.onboarding_image)
        imageView.setImageResource(image)
        val titleView: AppCompatTextView = view.findViewById(R.id.onboarding_title)
        titleView.setText(title)
        val descriptionView: AppCompatTextView = view.findViewById(R.id.onboarding_description)
        descriptionView.setText(description)
    }

    override fun setupViews() {}

    companion object {
        /**
         * These keys are shared by newInstance and readArguments and must match in both.
         */
        private const val PROPERTY_POSITION = "position"
        private const val PROPERTY_IMAGE = "image"
        private const val PROPERTY_TITLE = "title"
        private const val PROPERTY_DESCRIPTION = "description"

        fun newInstance(position: Int, image: Int, title: Int, description: Int): OnBoardingStepFragment {
            val fragment = OnBoardingStepFragment()
            // The values travel in the arguments Bundle, which Android keeps when it recreates the
            // fragment.
            fragment.arguments = Bundle().apply {
                putInt(PROPERTY_POSITION, position)
                putInt(PROPERTY_IMAGE, image)
                putInt(PROPERTY_TITLE, title)
                putInt(PROPERTY_DESCRIPTION, description)
            }
            return fragment
        }
    }

}
