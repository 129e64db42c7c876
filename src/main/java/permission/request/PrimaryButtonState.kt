package permission.request

/**
 * Sealed, so its subclasses stay in this module and a when over it can be exhaustive.
 */
sealed class PrimaryButtonState
