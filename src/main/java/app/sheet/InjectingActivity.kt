/*
 * Activity base that injects its own fields through the application's Dagger Android injector
 * before the base onCreate runs, and hands out the injected dispatching injector to its children
 * through androidInjector.
 */
package app.sheet

import android.os.Bundle
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import di.AppComponent
import javax.inject.Inject
import dagger.android.HasAndroidInjector

abstract class InjectingActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Fails with a RuntimeException naming the application class if the application is not a
     * HasAndroidInjector; injection comes before super.onCreate so injected fields are already set
     * when it runs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        val app = application
        if (app !is HasAndroidInjector) {
            throw RuntimeException(
                "${app.javaClass.canonicalName} does not implement ${HasAndroidInjector::class.java.canonicalName}"
            )
        }
        // A null injector from the application raises a NullPointerException that names the
        // application class.
        val injector = app.androidInjector()
            ?: throw NullPointerException(
                "%s.androidInjector() returned null".replace("%s", app.javaClass.canonicalName)
            )
        injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    final override fun injectComponent(appComponent: AppComponent) {
    }
}
