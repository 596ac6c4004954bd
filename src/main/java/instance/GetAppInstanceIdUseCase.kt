package instance

import io.paperdb.Paper

/** The id of this installation, or null before it is first made. */
class GetAppInstanceIdUseCase {

    suspend operator fun invoke(): String? = Paper.book().read<String>(KEY_APP_INSTANCE_ID)

    companion object {
        const val KEY_APP_INSTANCE_ID = "app_instance_id"
    }
}
