/*
 * Holds the state of one swipe or drag gesture as Compose snapshot state, so any composable that
 * reads a property recomposes when it changes. Each public property is a plain getter and setter
 * over its own private MutableState, and no property checks or depends on another. The three
 * callbacks at the end are ordinary fields, not snapshot state. The shown code enforces no call
 * order, so callers decide when each flag, offset and callback is set and cleared.
 */
package app.draganddrop

import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SwipeState {
  /**
   * Keeping the MutableState private means callers can only read and write the value, not replace
   * the state object that composables are subscribed to.
   */
  private val isSwipingState: MutableState<Boolean> = mutableStateOf(false)

  var isSwiping: Boolean
    get() = isSwipingState.value
    set(value) {
      isSwipingState.value = value
    }

  private val isFlingingState: MutableState<Boolean> = mutableStateOf(false)

  var isFlinging: Boolean
    get() = isFlingingState.value
    set(value) {
      isFlingingState.value = value
    }

  private val startOffsetState: MutableState<Offset> = mutableStateOf(Offset.Zero)

  var startOffset: Offset
    get() = startOffsetState.value
    set(value) {
      startOffsetState.value = value
    }

  private val targetOffsetState: MutableState<Offset> = mutableStateOf(Offset.Zero)

  var targetOffset: Offset
    get() = targetOffsetState.value
    set(value) {
      targetOffsetState.value = value
    }

  /**
   * Null means no width has been assigned yet, which callers can tell apart from a width of 0f.
   */
  private val leftWidthState: MutableState<Float?> = mutableStateOf(null)

  var leftWidth: Float?
    get() = leftWidthState.value
    set(value) {
      leftWidthState.value = value
    }

  private val rightWidthState: MutableState<Float?> = mutableStateOf(null)

  var rightWidth: Float?
    get() = rightWidthState.value
    set(value) {
      rightWidthState.value = value
    }

  /**
   * The callback receives two untyped arguments, so callers must agree on what they are; null
   * means no drop target is set.
   */
  private val dropTargetState: MutableState<Function2<Any?, Any?, Unit>?> =
      mutableStateOf(null)

  var dropTarget: Function2<Any?, Any?, Unit>?
    get() = dropTargetState.value
    set(value) {
      dropTargetState.value = value
    }

  private val swipeContentState: MutableState<Any?> = mutableStateOf(null)

  var swipeContent: Any?
    get() = swipeContentState.value
    set(value) {
      swipeContentState.value = value
    }

  /**
   * Starts at 0, and the setter stores any Int as given, with no bounds check.
   */
  private val currentIndexState: MutableState<Int> = mutableStateOf(0)

  var currentIndex: Int
    get() = currentIndexState.value
    set(value) {
      currentIndexState.value = value
    }

  private val isLockedState: MutableState<Boolean> = mutableStateOf(false)

  var isLocked: Boolean
    get() = isLockedState.value
    set(value) {
      isLockedState.value = value
    }

  private val isVisibleState: MutableState<Boolean> = mutableStateOf(false)

  var isVisible: Boolean
    get() = isVisibleState.value
    set(value) {
      isVisibleState.value = value
    }

  private val lastValueState: MutableState<Any?> = mutableStateOf(null)

  var lastValue: Any?
    get() = lastValueState.value
    set(value) {
      lastValueState.value = value
    }

  private val settledOffsetState: MutableState<Offset> = mutableStateOf(Offset.Zero)

  var settledOffset: Offset
    get() = settledOffsetState.value
    set(value) {
      settledOffsetState.value = value
    }

  /**
   * What the drag overlay draws while an item is dragged; null until a drag target sets it.
   */
  private val draggableContentState: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

  var draggableContent: (@Composable () -> Unit)?
    get() = draggableContentState.value
    set(value) {
      draggableContentState.value = value
    }

  /**
   * These callbacks default to no-ops, so invoking one before it is assigned does nothing;
   * reassigning one does not trigger recomposition.
   */
  var onSwipeLeft: Function0<Unit> = {}

  var onSwipeRight: Function0<Unit> = {}

  var onSwipeEnd: Function0<Unit> = {}
}
