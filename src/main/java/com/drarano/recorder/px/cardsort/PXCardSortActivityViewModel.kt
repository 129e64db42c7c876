/*
 * Reuses the card sort view model unchanged, passing the session controller and saved state
 * straight to the parent constructor.
 */
package com.drarano.recorder.px.cardsort

import androidx.lifecycle.SavedStateHandle
import com.drarano.recorder.cardsort.CardSortActivityViewModel
import px.session.PxSessionController

class PXCardSortActivityViewModel(
    pxSessionController: PxSessionController,
    savedStateHandle: SavedStateHandle
) : CardSortActivityViewModel(pxSessionController, savedStateHandle)
