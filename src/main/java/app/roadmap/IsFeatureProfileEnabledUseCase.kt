package app.roadmap

/** Whether the profile feature (accounts, loyalty) is part of this app, which picks the roadmap's tile sets. */
class IsFeatureProfileEnabledUseCase(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
