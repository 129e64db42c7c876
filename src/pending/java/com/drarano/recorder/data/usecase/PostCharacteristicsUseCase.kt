package com.drarano.recorder.data.usecase

import Of.a_2
import com.drarano.recorder.common.network.ApolloRepository

class PostCharacteristicsUseCase(private val graphQL: ApolloRepository,
                                 private val profileInfoUseCase: DemographicUseCase) {

    /**
     * Posts the responses and returns the response data, or null when the response has errors.
     */
    suspend fun postCharacteristics(demographicId: String, responses: List<*>): Any? {
        // When response.a() is true this logs and returns null, so callers must handle null.
        val response = graphQL.submitDemographics(demographicId, responses)
        if (response.a()) {
            a_2.a.c("Failure posting characteristic data : ${response.d}")
            return null
        }
        return response.c
    }

    /**
     * Only delegates to profileInfoUseCase; nothing goes through graphQL here.
     */
    fun saveDemographics(demographicId: String, responses: List<*>) =
        profileInfoUseCase
            .submitDemographicResponses(demographicId, responses)
}
