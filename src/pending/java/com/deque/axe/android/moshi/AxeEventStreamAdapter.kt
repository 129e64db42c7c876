/*
 * Moshi adapter that reads a JSON array of AxeEvent into an AxeEventList, and writes an
 * AxeEventList back out as the event list itself.
 */
package com.deque.axe.android.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import core.AxeEvent
import app.layout.AxeEventList

internal class AxeEventStreamAdapter {

    @FromJson
    fun arrayListFromJson(list: List<AxeEvent>): AxeEventList {
        val result = AxeEventList()
        // Each event is passed through handleAxeEvent in array order, rather than being added
        // directly to the list.
        list.forEach { axeEvent -> result.handleAxeEvent(axeEvent) }
        return result
    }

    @ToJson
    fun arrayListToJson(list: AxeEventList): List<AxeEvent> {
        return list
    }
}
