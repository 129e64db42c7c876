package permission.request

/**
 * Its two states are PermissionGranted and PermissionDenied.
 */
abstract class PrimaryButtonState
