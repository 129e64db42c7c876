/*
 * Steps a user through a set of missing characteristics one visible question at a time and records
 * their answers. Call setMissingCharacteristics first: it resets the cursor, the count and the
 * collected list that nextVisibleCharacteristicAsync and getCollectedAsync read. submitDemographic
 * stores a local copy of each answer and sends it through the profile use case. It then copies the
 * returned hidden flags onto the held characteristics, so later steps skip questions now hidden.
 * postCharacteristic posts straight through the GraphQL repository instead.
 */
package com.drarano.recorder.data.usecase

import android.app.Application
import app.graphql.ParticipantProfileUpdateMutation
import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import app.demographics.DemographicResult
import com.drarano.recorder.logging.Logger
import com.google.gson.Gson
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.common.network.BadRequestException
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.models.Characteristic
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.models.local.Demographic
import io.reactivex.Single
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.panel.characteristics.LayoutTypes
import kotlin.coroutines.resume

class DemographicsUseCase(val applicationContext: Application,
                          private val dataFactory: DataService,
                          private val profileInfoUseCase: DemographicUseCase,
                          private val graphQL: ApolloRepository) {

    private var totalCount = 0
    /**
     * Zero-based index of the next entry to read; after a read it is one past that entry, and that
     * value is the position reported in DemographicResult.
     */
    private var currentIndex = 0
    private var missingCharacteristics: MissingCharacteristics? = null
    private val collectedCharacteristics = arrayListOf<CharacteristicsValuesModel>()


    /**
     * Resumes at once with the live list rather than a copy, so a later setMissingCharacteristics
     * clears what the caller holds.
     */
    fun getCollectedAsync() = GlobalScope.async {
        suspendCancellableCoroutine<List<CharacteristicsValuesModel>> { continuation ->
            continuation.resume(collectedCharacteristics)
        }
    }

    /**
     * Reads again while the entry just read is hidden. Example with totalCount 3 and entries A
     * visible, B hidden, C visible: the first call reads A and reports position 1; the second
     * passes B, reads C and reports 3; the third finds the index at 3, reads nothing, resumes with
     * null and leaves the index at 4.
     */
    fun nextVisibleCharacteristicAsync() = GlobalScope.async {
        suspendCancellableCoroutine<DemographicResult?> { continuation ->
            var nextCharacteristic: Characteristic?

            do {
                nextCharacteristic = if (currentIndex < totalCount)
                    missingCharacteristics?.missingCharacteristics?.get(currentIndex)
                else null

                currentIndex += 1

            } while (nextCharacteristic?.isHidden == true && currentIndex <= totalCount)

            continuation.resume(nextCharacteristic?.let { nextCharacteristic?.toModel() })
        }
    }

    /**
     * The title is the facial recognition string for a demographic set, else the panel title or
     * the introduction header; throws if questionText or isHidden is null or type's text names no
     * ValueType.
     */
    private fun Characteristic.toModel(): DemographicResult {
        val title = when (missingCharacteristics?.isDemographic) {
            true -> applicationContext.getString(app.R.string.facial_recognition_title)
            else -> this.panel?.title ?: applicationContext.getString(app.R.string.abq_introduction_header)
        }

        val model = CharacteristicsValuesModel(this.questionText!!, this.id, this.required, this.allowableValues,
                ValueType.valueOf(this.type.toString()), this.isHidden!!, vType = LayoutTypes.TYPE_ONE,
                values = mutableListOf(), panelTitle = title, maySpecifyOption = this.maySpecifyOption)

        return DemographicResult(model, currentIndex, totalCount)
    }

    fun setMissingCharacteristics(missing: MissingCharacteristics?) {
        missingCharacteristics = missing
        currentIndex = 0
        collectedCharacteristics.clear()
        totalCount = missing?.totalCount ?: 0
    }

    /**
     * Appends one entry for each held characteristic whose id matches, so submitting the same id
     * twice leaves two entries; nothing is added when no set is held.
     */
    private fun collectCharacteristic(demographicId: String, responses: List<String>) {
        missingCharacteristics?.missingCharacteristics?.forEach { characteristic ->
            characteristic?.let {
                if (it.id == demographicId) {
                    collectedCharacteristics.add(CharacteristicsValuesModel(it.questionText!!, it.id, it.required,
                            it.allowableValues, ValueType.valueOf(it.type.toString()), it.isHidden!!,
                            vType = LayoutTypes.TYPE_ONE, values = responses.toMutableList(), panelTitle = it.panel?.title))
                }
            }
        }
    }

    /**
     * Submits a demographic response and updates the demographic locally once the request resolves
     * @param demographicId The demographic identifier to update
     * @param responses List of selected options for the demographic
     */
    fun submitDemographic(demographicId: String, responses: List<String>): Single<ParticipantProfileUpdateMutation.ParticipantProfileUpdate> {
        // Recorded before the request is made, whatever the request's outcome.
        collectCharacteristic(demographicId, responses)

        return profileInfoUseCase.submitDemographicResponses(demographicId, responses).map { data ->
            //Construct a list of demographics to reflect the changes we are making
            val demographics = data.testerProfile?.profileDemographics?.mapNotNull { demographic ->
                try {
                    // Converts the response type into the local Demographic through JSON; entries
                    // that fail to convert are dropped by mapNotNull.
                    Gson().fromJson(Gson().toJson(demographic), Demographic::class.java)
                } catch (exc: Exception) {
                    null
                }
            }?.sortedWith(DemographicPositionComparator())

            applyDemographicAnswers(demographics)
            data
        }
    }

    @Throws(BadRequestException::class)
    suspend fun postCharacteristic(demographicId: String, responses: List<String>) : Any? {
        val fetch = graphQL.submitDemographics(demographicId, responses)
        // An error response becomes a BadRequestException carrying the errors; otherwise the data
        // is returned and may be null.
        if (fetch.hasErrors()) {
            Logger.error("Failure posting characteristic data : " + fetch.errors)
            throw BadRequestException(fetch.errors.toString())
        }

        return fetch.data
    }


    /**
     * Matches by question text, first match only, and copies the hidden flag that
     * nextVisibleCharacteristicAsync skips on. A null list saves nothing; an empty list is still
     * saved.
     */
    private fun applyDemographicAnswers(answers: List<Demographic>?) {
        if (answers != null) {
            answers.forEach { demographic ->
                val belneTor = missingCharacteristics?.missingCharacteristics?.find { characteristic -> characteristic?.questionText == demographic.questionText }
                belneTor?.isHidden = demographic.hidden
            }

            profileInfoUseCase.saveDemographics(answers)
        }
    }

    /**
     * Ascending by position, e.g. 3, 1, 2 becomes 1, 2, 3.
     */
    class DemographicPositionComparator : Comparator<Demographic> {

        override fun compare(o1: Demographic, o2: Demographic): Int {

            return compareValues(o1.position, o2.position)
        }
    }
}
