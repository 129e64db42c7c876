/*
 * Assigns a TestSessionUseCase to a CardSortActivity's sessionUseCase field through one static
 * helper.
 */
package com.drarano.recorder.cardsort;

import com.drarano.recorder.data.usecase.TestSessionUseCase;

import dagger.MembersInjector;

public abstract class CardSortActivityFieldInjector implements MembersInjector {
  public static void injectUseCase(CardSortActivity instance, TestSessionUseCase useCase) {
    instance.sessionUseCase = useCase;
  }
}
