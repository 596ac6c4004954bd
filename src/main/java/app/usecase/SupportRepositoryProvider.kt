package app.usecase

import app.repository.SubmitSupportForm
import app.repository.SupportRepositoryImpl
import fr.pritadex.myairport.core.domain.model.support.DefaultForm

/** The support use cases' access to the support repository; invoked with a form, it sends a signed-out form. */
class SupportRepositoryProvider(val repository: SupportRepositoryImpl) {

    suspend operator fun invoke(form: DefaultForm) = SubmitSupportForm(repository, form)()
}
