/*
 * Shows three identifiers loaded by NotificationViewModel, each on a card that copies its text,
 * plus a card that copies all three together. injectComponent builds the factory, observeData
 * creates the view model from it, setupListeners binds its LiveData to the text views, and onStart
 * asks it to load. Because viewModel and viewModelFactory are lateinit, each of these steps must
 * run after the one before it. handleIntentExtras closes the screen unless the intent carries a
 * fixed check value.
 */
package fr.pritadex.myairport.app_main.developer.ui

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import app.notification.NotificationViewModel
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.update.AppStatusFetcher

import dagger.internal.Preconditions

import com.google.android.material.card.MaterialCardView

import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R

import notification.NotificationSource

import dagger.internal.DoubleCheck

class DeveloperPanelActivity : BaseActivity() {
	private lateinit var viewModel: NotificationViewModel
	lateinit var viewModelFactory: ViewModelProvider.Factory
	lateinit var firstTextView: AppCompatTextView
	lateinit var secondTextView: AppCompatTextView
	lateinit var thirdTextView: AppCompatTextView

	override fun getLayoutId(): Int = R.layout.developer_panel_activity

	override fun onStart() {
		super.onStart()
		// Runs on every start, so the identifiers reload each time the screen becomes visible
		// again.
		viewModel.loadIdentifiers()
	}

	override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

	override fun getTitleRes(): Int? = R.string.storybook_viewer_developer

	override fun injectComponent(parentComponent: AppComponent) {
		// The cast throws unless the parent component is this generated class, whose provider
		// fields are then read directly.
		val component =
			parentComponent as DaggerAppComponent
		// DoubleCheck.lazy defers getting each use case until its first use and then reuses that
		// same instance.
		this.sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
		this.sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
		val appComponent = component
		val accountRepository = appComponent.appRepository()
		// Throws if the component returns null, before the fetcher captures the repository.
		Preconditions.checkNotNullFromComponent(accountRepository)
		val appStatusFetcher = AppStatusFetcher(accountRepository)
		val termsRepository = appComponent.notificationRepositoryProvider.get()
		Preconditions.checkNotNullFromComponent(termsRepository)
		// The factory captures these two dependencies, and ViewModelProvider calls it only when no
		// instance exists yet for this activity.
		viewModelFactory =
			viewModelFactory { initializer { NotificationViewModel(
				appStatusFetcher,
				NotificationSource(termsRepository)) } }
	}

	override fun observeData() {
		// Keyed by class, so the same instance survives configuration changes.
		viewModel = ViewModelProvider(this, viewModelFactory)[NotificationViewModel::class.java]
	}

	override fun initViews() {
		firstTextView = findViewById(R.id.firstTextView)
		secondTextView = findViewById(R.id.secondTextView)
		thirdTextView = findViewById(R.id.thirdTextView)
		findViewById<MaterialCardView>(R.id.firstCardView).setOnClickListener() {
			// The text is read at click time, so the card copies whatever the observer last set.
			Clipboard.copyToClipboard(this, firstTextView.text.toString(), "firebaseAppInstanceId")
		}
		findViewById<MaterialCardView>(R.id.secondCardView).setOnClickListener() {
			Clipboard.copyToClipboard(this, secondTextView.text.toString(), "firebaseToken")
		}
		findViewById<MaterialCardView>(R.id.thirdCardView).setOnClickListener() {
			Clipboard.copyToClipboard(this, thirdTextView.text.toString(), "registrationId")
		}
		findViewById<MaterialCardView>(R.id.copyAllCardView).setOnClickListener() {
			// Joins the three current texts into labelled lines, one per identifier.
			Clipboard.copyToClipboard(
				this,
				"""
	                    FirebaseAppInstanceId: ${firstTextView.text}
	                    FirebaseToken: ${secondTextView.text}
	                    RegistrationId: ${thirdTextView.text}
                    """.trimIndent(),
				"""FirebaseAppInstanceId, FirebaseToken, RegistrationId"""
			)
		}
	}

	override fun setupListeners() {
		// With the activity as owner, values arrive only while it is started, and the observers
		// are removed when it is destroyed.
		viewModel.appInstanceIdLiveData
			.observe(this) { firstTextView.text = it }
		viewModel.tokenLiveData
			.observe(this) { secondTextView.text = it }
		viewModel.registrationIdLiveData
			.observe(this) { thirdTextView.text = it }
	}

	override fun handleIntentExtras(bundle: Bundle?) {
		super.handleIntentExtras(bundle)
		// Le panneau se ferme sans l'identifiant de contrôle attendu
		if (bundle
				?.getString("check_id") !=
			"438205f8-1416-11ed-861d-0242ac120002"
		)
			// A missing bundle or key gives null, which never equals the string, so the screen
			// closes in that case too.
			finish()
	}
}
