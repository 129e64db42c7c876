/*
 * Holds a zoom level in Compose state, so reads during composition update when setLevel replaces
 * the value.
 */
package app.zoom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ZoomState(
    level : ZoomLevel,
    private val onChange : (Int) -> Unit
) : ZoomStateHolder {

    private val state: MutableState<ZoomLevel> = mutableStateOf(
        level
    )

    override fun getLevel(): ZoomLevel = state.value

    fun setLevel(value : ZoomLevel){
        state.value = value
    }

}
