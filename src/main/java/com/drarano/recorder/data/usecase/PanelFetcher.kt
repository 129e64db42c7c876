/*
 * Loads the current user's session through GraphQL and turns each non-null panel node into a
 * MyProfilesModel. Any response error aborts with NetworkException before anything is built. Each
 * model gets a panel type and a required-demographics constant chosen from the panel's type text.
 * It is flagged when either the panel or the user's profile still has a visible, required
 * characteristic with no values.
 */
package com.drarano.recorder.data.usecase

import app.menu.MyProfilesModel
import app.menu.PanelType
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.common.network.NetworkException

class PanelFetcher(private val graphQL: ApolloRepository) {

    private var panels: List<MyProfilesModel>? = null

    suspend fun fetchPanels(): List<MyProfilesModel> {
        val fetch = graphQL.fetchSession()
        if(fetch.hasErrors()) throw NetworkException("Could not complete request to get profiles")

        val response = fetch.data
        val panelModels = ArrayList<MyProfilesModel>()

        val profileCharacteristics = response?.currentUser?.testerProfile?.characteristics?.nodes
        val panelData = response?.currentUser?.testerProfile?.panels?.nodes

        panelData?.forEach { panelData ->
            val panelType = panelData?.type

            // internal_panel pairs UT_PANEL with the one constant, my_panel pairs MY_PANEL with
            // two, and any other type, null included, gives SAVED_PANEL with two.
            val (modelType, minRequiredDemos) = when (panelType) {
                "internal_panel" -> PanelType.UT_PANEL to app.constants.NumberConstants.INSTANCE.one
                "my_panel" -> PanelType.MY_PANEL to app.constants.NumberConstants.INSTANCE.two
                else -> PanelType.SAVED_PANEL to app.constants.NumberConstants.INSTANCE.two
            }

            panelData?.let { panel ->
                val missingPanelDemographics = panel.characteristics?.nodes?.count { characteristic ->
                    characteristic?.let {
                        // A null isHidden is not counted as visible; a null characteristicValues
                        // throws.
                        it.isHidden == false
                                && it.required
                                && it.characteristicValues!!.values.isEmpty()
                    } ?: false
                } ?: 0

                val hasMissingPanelDemos = (missingPanelDemographics) > 0

                // Counted over the whole profile, so one missing profile answer flags every panel:
                // a panel with 0 missing of its own but 1 missing on the profile is still flagged.
                val missingProfileDemographics = profileCharacteristics?.count { characteristic ->
                    characteristic?.let {
                        it.isHidden == false
                                && it.required
                                && it.characteristicValues!!.values.isEmpty()
                    } ?: false
                } ?: 0

                val hasMissingProfileDemographics = (missingProfileDemographics) > 0
                // Throws if the panel title is null; a missing company name becomes an empty
                // string.
                panelModels.add(MyProfilesModel(panel.id,
                        panel.title!!, panel.company?.name ?: "", modelType,
                        type = minRequiredDemos,
                        missingCharacteristics = hasMissingPanelDemos || hasMissingProfileDemographics))
            }
        }

        // Replaced only after a full successful build; a thrown error leaves the previous list.
        panels = panelModels

        return panelModels
    }

}
