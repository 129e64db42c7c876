package studyconfig

/**
 * The SDK's data centers, in the order of their codes: code 1 is EU (the default) and code 2 is US.
 */
enum class DataCenter(val identifier: Int) {
    EU(1),
    US(2)
}
