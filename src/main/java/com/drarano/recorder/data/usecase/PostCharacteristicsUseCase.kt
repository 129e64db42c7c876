package com.drarano.recorder.data.usecase

import timber.log.Timber
import com.drarano.recorder.common.network.ApolloRepository

class PostCharacteristicsUseCase(private val graphQL: ApolloRepository,
                                 private val profileInfoUseCase: DemographicUseCase) {

    /**
     * Posts the responses and returns the response data, or null when the response has errors.
     */
    suspend fun postCharacteristics(demographicId: String, responses: List<String>): Any? {
        // When response.hasErrors() is true this logs and returns null, so callers must handle null.
        val response = graphQL.submitDemographics(demographicId, responses)
        if (response.hasErrors()) {
            Timber.e("Failure posting characteristic data : ${response.errors}")
            return null
        }
        return response.data
    }

    /**
     * Only delegates to profileInfoUseCase; nothing goes through graphQL here.
     */
    fun saveDemographics(demographicId: String, responses: List<String>) =
        profileInfoUseCase
            .submitDemographicResponses(demographicId, responses)
}
