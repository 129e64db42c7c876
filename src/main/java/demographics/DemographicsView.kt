package demographics

import app.characteristics.CharacteristicsValuesModel
import app.demographics.SectionEntity
import app.ui.base.ErrorDialog

/**
 * The demographics list screen as its presenter drives it; retry and dismiss show and hide the
 * loading state.
 */
interface DemographicsView : ErrorDialog {
    fun closeAndNavigateBack()

    fun isMissingDemographics(): Boolean

    fun showDemographics(demographicEntityList: List<SectionEntity>)

    fun openDemographicDetail(characteristic: CharacteristicsValuesModel?)
}
