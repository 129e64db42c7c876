package app.demographics

import app.characteristics.CharacteristicsValuesModel

/**
 * The next missing characteristic to ask, with its 1-based position among the total.
 */
data class DemographicResult(val characteristic: CharacteristicsValuesModel, val collected: Int, val total: Int)
