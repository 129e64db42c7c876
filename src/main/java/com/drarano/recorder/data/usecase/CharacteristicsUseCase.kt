/*
 * Builds, caches and groups the CharacteristicsValuesModel list that is shown for a tester's
 * panel. loadCharacteristic fetches the panel query, flattens panel and profile nodes through
 * performMapSaveAndReturn and stores the result in cachedCharacteristics. findCharacteristic and
 * observeCharacteristic only read that cache, so they return null until loadCharacteristic or
 * observeGroupedCharacteristics has filled it. observeGroupedCharacteristics replaces the cache
 * with its input and returns a copy with group header rows inserted, ordered by
 * CharacteristicNameComparator.
 */
package com.drarano.recorder.data.usecase

import android.content.Context
import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import app.graphql.GetPanelCharacteristicsByIdQuery
import app.graphql.StringIds
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.common.network.NetworkException
import com.drarano.recorder.data.DataService
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.panel.characteristics.LayoutTypes

class CharacteristicsUseCase(
    private val dataFactory: DataService,
    private val context: Context,
    private val graphQL : ApolloRepository
) {
    /**
     * Holds the last list loaded or grouped; it stays null until one of those two calls sets it.
     */
    private var cachedCharacteristics : List<CharacteristicsValuesModel>? = null

    fun findCharacteristic(characteristicsId: String): CharacteristicsValuesModel? {
        // Returns the first entry whose id matches. It gives null when the cache is unset or when
        // nothing matches.
        return cachedCharacteristics ?.filter { characteristicsId == it.id } ?.getOrNull(0)
    }

    /**
     * Runs on GlobalScope, so it is not tied to any caller's lifecycle. The continuation resumes
     * at once, so the Deferred holds whatever findCharacteristic returns at that moment.
     */
    fun observeCharacteristic(characteristicsId: String): Deferred<CharacteristicsValuesModel?> = GlobalScope.async {
        return@async suspendCancellableCoroutine { continuation ->
            continuation.resume(findCharacteristic(characteristicsId))
        }
    }

    @Throws(NetworkException::class)
    suspend fun loadCharacteristic(characteristicsId: String?): List<CharacteristicsValuesModel> {

        val response = graphQL.fetchPanelById(characteristicsId)

        // A response with errors becomes a NetworkException that carries the errors' text, and it
        // is thrown before any data is read.
        if (response.hasErrors())
            throw NetworkException("${response.errors}")

        // Fails when the response carries no data
        response.data as GetPanelCharacteristicsByIdQuery.Data
        // Profile values and panel questions come from different paths. Any null level along a
        // path yields a null list, which performMapSaveAndReturn treats as no items.
        val charValues = (response.data as GetPanelCharacteristicsByIdQuery.Data?)?.currentUser?.testerProfile?.characteristics?.nodes
        val panelData = (response.data as GetPanelCharacteristicsByIdQuery.Data?)?.currentUser?.testerProfile?.panel?.characteristics?.nodes

        val valuesList = performMapSaveAndReturn(panelData, charValues)

        // The cache is replaced only on success; a throw above leaves the previous list in place.
        cachedCharacteristics = valuesList
        return valuesList
    }

    /**
     * Caches the input without headers, so later lookups through findCharacteristic only see the
     * entries that were passed in.
     */
    fun observeGroupedCharacteristics(characteristicsList: List<CharacteristicsValuesModel>): Deferred<List<CharacteristicsValuesModel>> = GlobalScope.async {
        return@async suspendCancellableCoroutine { continuation ->
            cachedCharacteristics = characteristicsList
            continuation.resume(addGroupHeaders(characteristicsList))
        }
    }

    /**
     * Sorts by panelTitle in descending order and adds a header row each time the group name
     * changes; a null panelTitle falls back to the general string. Example: titles A, B, A sort to
     * B, A, A and give [header B, B, header A, A, A].
     */
    private fun addGroupHeaders(characteristicsList: List<CharacteristicsValuesModel>): List<CharacteristicsValuesModel> {
        val fullList = arrayListOf<CharacteristicsValuesModel>()

        var lastGroupTitle = ""
        characteristicsList.sortedWith(CharacteristicNameComparator())
                           .forEach {
                               val groupName = it.panelTitle ?: context.getString(StringIds.general)
                               if(groupName != lastGroupTitle){
                                   // Header rows have an empty id, are required, have UNKNOWN type
                                   // and TYPE_TWO layout, and carry no values.
                                   val group = CharacteristicsValuesModel(groupName, "", true, emptyList(), ValueType.UNKNOWN, false, LayoutTypes.TYPE_TWO, mutableListOf(), null)
                                   fullList.add(group)
                                   lastGroupTitle = groupName
                                }
                               fullList.add(it)
                           }

        return fullList
    }

    /**
     * Output order is: panel items, then a general marker row, then profile items. A node is
     * skipped when it is null, has null characteristicValues, or is hidden. Kept nodes need a
     * non-null questionText and isHidden, or `!!` throws NullPointerException. Their type text
     * must equal a ValueType name, or valueOf throws IllegalArgumentException.
     */
    fun performMapSaveAndReturn(panelData : List<GetPanelCharacteristicsByIdQuery.Node?> ?,
                                charValues:List<GetPanelCharacteristicsByIdQuery.Node1?> ?) : List<CharacteristicsValuesModel>{
        val listToReturn = arrayListOf<CharacteristicsValuesModel>()
        if(panelData != null)
        {
            panelData.forEach {
                // A null isHidden throws here, before questionText is checked.
                if(it ?.characteristicValues != null && !it.isHidden!!) {
                    val characteristicsValuesModel = CharacteristicsValuesModel(title = it.questionText!!,
                                                                                id = it.id,
                                                                                required = it.required,
                                                                                allowableValues = it.allowableValues,
                                                                                type = ValueType.valueOf(it.type.toString()),
                                                                                isHidden = it.isHidden!!,
                                                                                vType = LayoutTypes.TYPE_ONE,
                                                                                values = it.characteristicValues!!.values.toMutableList(),
                                                                                null)
                    listToReturn.add(characteristicsValuesModel)
                }
            }

        }

        // The marker is added whenever there is at least one profile node, even if every one of
        // those nodes is skipped below.
        if(charValues != null && charValues.isNotEmpty()) {
            val characteristicsMarker =
                CharacteristicsValuesModel(title = context.getString(StringIds.general),
                                           id = "",
                                           required = true,
                                           allowableValues = emptyList(),
                                           type = ValueType.UNKNOWN,
                                           isHidden = false,
                                           vType = LayoutTypes.TYPE_TWO,
                                           values = mutableListOf(),
                                           null)
            listToReturn.add(characteristicsMarker)
        }

        charValues?.forEach {
            if(it ?.characteristicValues != null && !it.isHidden!!) {
                val characteristicsValuesModel =
                    CharacteristicsValuesModel(title = it.questionText!!,
                                               id = it.id,
                                               required = it.required,
                                               allowableValues = it.allowableValues,
                                               type = ValueType.valueOf(it.type.toString()),
                                               isHidden = it.isHidden!!,
                                               vType = LayoutTypes.TYPE_ONE,
                                               values = it.characteristicValues!!.values.toMutableList(),
                                               null)
                listToReturn.add(characteristicsValuesModel)
            }
        }

        return listToReturn
    }

    class CharacteristicNameComparator : Comparator<CharacteristicsValuesModel> {
        /**
         * The swapped arguments give descending panelTitle order; compareValues ranks null below
         * any title, so untitled entries sort last.
         */
        override fun compare(left: CharacteristicsValuesModel, right: CharacteristicsValuesModel) = compareValues(right.panelTitle, left.panelTitle)
    }
}
