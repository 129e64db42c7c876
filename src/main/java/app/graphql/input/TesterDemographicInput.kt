/*
 * Pairs a demographic id with values of any element type.
 */
package app.graphql.input

data class TesterDemographicInput(
  val id: String,
  val values: List<*>
)
