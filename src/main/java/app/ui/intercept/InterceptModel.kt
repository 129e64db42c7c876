/*
 * Holds the intercept page HTML, which is mutable, and its background colour.
 */
package app.ui.intercept

data class InterceptModel (
    var html : String = "",
    val backgroundColor : Int = 0,
)
