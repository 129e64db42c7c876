/*
 * Holds a read-only demographics row with its list of values.
 */
package app.demographics

data class NonEditableDemographicsEntity(val values: List<String>): SectionEntity(DemographicState.NO_EDITABLE_DEMOGRAPHICS)
