package termsofuse

/**
 * The legal documents the app shows. The order gives each its title (LegalViewModel.emitTitle):
 * the terms of sales first, then the three website documents, then the four of the mobile app.
 */
enum class TermsOfUseId {
    TERMS_OF_SALES,
    LEGAL_TERMS,
    PERSONAL_DATA,
    PERSONAL_DATA_ONLINE_SERVICES,
    PERSONAL_DATA_LOYALTY_PROGRAM,
    TERMS_OF_SERVICE,
    TERMS_OF_USE_LOYALTY_PROGRAM,
    TERMS_OF_SERVICE_ASSET
}
