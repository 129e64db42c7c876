/*
 * Connects the tester's demographic data with characteristic models and the GraphQL API. It wraps
 * Demographic lists as MissingCharacteristics, builds a CharacteristicsValuesModel from an extra
 * demographic stored in TesterProfile, sends answers as an Rx Single through ApolloRepository, and
 * stores non-empty demographic lists back in TesterProfile.
 */
package com.drarano.recorder.data.usecase

import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import app.graphql.ParticipantProfileUpdateMutation
import app.tester.TesterProfile
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.models.local.Demographic
import io.reactivex.Single

class DemographicUseCase(private val testerRepository: TesterProfile, private val graphQL : ApolloRepository) {

    /**
     * totalCount always equals the number of mapped demographics, and the panel list is always empty.
     */
    fun toMissingCharacteristics(demographics: List<Demographic>):MissingCharacteristics{
        val characteristics = demographics.map { it.toCharacteristic() }
        return MissingCharacteristics(totalCount = characteristics.size,
                                      missingCharacteristics = characteristics,
                                      panels = emptyList(),
                                      isDemographic = true)
    }

    fun findCharacteristicByDemographicId(demographicId: String): CharacteristicsValuesModel?{
        // Matches on questionText rather than id, and the first match wins; returns null when
        // there is none. The built model is always required, uses layout 1, and turns null values
        // into an empty list. An unknown type string makes valueOf throw.
        return testerRepository.extraDemographics.firstOrNull { it.questionText == demographicId }?.run {
            CharacteristicsValuesModel(title = questionText,
                    id = id,
                    required = true,
                    allowableValues = allowableValues,
                    type = ValueType.valueOf(type),
                    isHidden = hidden,
                    vType = 1,
                    values = (values ?: emptyList()).toMutableList(),
                    null,
                    maySpecifyOption = maySpecifyOption,
                    true)
        }
    }


    fun submitDemographicResponses(demographicId: String, responses: List<String>) : Single<ParticipantProfileUpdateMutation.ParticipantProfileUpdate>{
        // Keeps only participantProfileUpdate from the mutation result.
        return graphQL.singleDemographics(demographicId, responses)
                .map { userEmbeddedResults ->
                    userEmbeddedResults.participantProfileUpdate
                }
    }

    /**
     * Null or empty input leaves the stored demographics unchanged.
     */
    fun saveDemographics(demographics: List<Demographic>?) {
        demographics?.let {
            it.takeIf { it.isNotEmpty() }?.apply {
                testerRepository.updateDemographics(this)
            }
        }
    }
}
