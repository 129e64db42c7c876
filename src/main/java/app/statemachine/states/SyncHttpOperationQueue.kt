package app.statemachine.states

import javax.inject.Qualifier

/**
 * Marks the OperationQueue that posts the study's participant actions one after another.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SyncHttpOperationQueue
