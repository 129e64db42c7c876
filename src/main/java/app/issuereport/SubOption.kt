/*
 * One selectable issue option: display text, report key, optional advice and a mutable selected
 * flag.
 */
package app.issuereport

data class SubOption(
    val title: String,
    val key: String,
    val description: String? = null,
    var isSelected: Boolean = false,
    val adviceText: String? = null,
    val adviceTextList: List<String>? = null,
    val showBanner: Boolean = false
)
