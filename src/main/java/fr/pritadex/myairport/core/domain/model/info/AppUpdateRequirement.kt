package fr.pritadex.myairport.core.domain.model.info

/**
 * Used for forced or optional application update request.
 */
enum class AppUpdateRequirement {

    /**
     * The OS SDK version is not compatible with the application.
     */
    OS_INCOMPATIBLE,

    /**
     * The current version is no longer compatible and the app must be upgraded.
     */
    MANDATORY,

    /**
     * A newer version of the app is available to download, but is not mandatory.
     */
    OPTIONAL,

    /**
     * There is no new version to install.
     */
    NONE
}
