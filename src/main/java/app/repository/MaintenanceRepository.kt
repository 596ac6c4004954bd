package app.repository

/**
 * The server's health and the maintenance state; its requests run through the implementation's
 * executor.
 */
interface MaintenanceRepository
