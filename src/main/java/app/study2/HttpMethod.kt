package app.study2

/** The HTTP methods a NetworkOperation can send. */
enum class HttpMethod {
    GET,
    POST
}
