/*
 * Title, body text and fallback small-icon resource for one posted notification.
 */
package notification

data class NotificationIntentModel(
    val title: String,
    val description: String,
    val icon: Int
)
