package errors

/**
 * Why a request failed: no connection (NETWORK), a 400 answer (BAD_REQUEST), another error status
 * (SERVER), a body that could not be read (PARSE), a local failure such as a missing file (FATAL),
 * or a feature the server does not offer this device (NOT_SUPPORTED).
 */
enum class ErrorType {
    NETWORK,
    BAD_REQUEST,
    SERVER,
    PARSE,
    FATAL,
    NOT_SUPPORTED
}
