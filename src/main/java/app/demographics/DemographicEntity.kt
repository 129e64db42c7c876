/*
 * Holds one editable demographic row: a title and its optional values.
 */
package app.demographics

data class DemographicEntity(val title: String, val values: List<String>?): SectionEntity(DemographicState.DEMOGRAPHIC)
