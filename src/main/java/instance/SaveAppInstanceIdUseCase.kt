package instance

import io.paperdb.Paper

/** Keeps the id of this installation. */
class SaveAppInstanceIdUseCase {

    suspend operator fun invoke(appInstanceId: String) {
        Paper.book().write(GetAppInstanceIdUseCase.KEY_APP_INSTANCE_ID, appInstanceId)
    }
}
