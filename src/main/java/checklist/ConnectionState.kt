package checklist

/**
 * State of the tester's PayPal connection attempt, as the checklist last saw it.
 */
enum class ConnectionState {
    NOT_CONNECTED,
    CONNECTION_FAILED
}
