/*
 * Base for list entries, and its state picks each entry's row layout.
 */
package app.demographics

abstract class SectionEntity(val type: DemographicState)
