/*
 * Pairs a characteristic id with its values, whose element type is unchecked (List<*>).
 */
package app.graphql.input

data class CharacteristicValueAttributes(
  val characteristicId: String,
  val characteristicValues: List<*>
)
