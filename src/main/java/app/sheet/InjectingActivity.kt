package app.sheet

import android.os.Bundle
import androidx.lifecycle.I_2
import P8.AppComponent
import javax.inject.Inject
import l5.HasAndroidInjector

abstract class InjectingActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: I_2

    override fun androidInjector(): I_2 = androidInjector

    /**
     * Injection runs before super.onCreate so the injected fields are set before the base class
     * starts. It throws if the application lacks HasAndroidInjector or returns a null injector.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        val app = application
        if (app !is HasAndroidInjector) {
            throw RuntimeException(
                "${app.javaClass.canonicalName} does not implement ${HasAndroidInjector::class.java.canonicalName}"
            )
        }
        val injector = app.androidInjector()
            ?: throw NullPointerException(
                "%s.androidInjector() returned null".replace("%s", app.javaClass.canonicalName)
            )
        injector.a(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Left empty: this activity is injected through androidInjector.
     */
    final override fun injectComponent(appComponent: AppComponent) {
    }
}
