/*
 * Factory methods that each build a fresh object with its no-argument constructor, let the passed
 * MembersInjector fill its injected members, and return it. For the four Transition classes and
 * CacheTask, postConstruct follows injection, so their setup runs only once dependencies are set.
 * One injector typed to Any serves every type. The class holds no state.
 */
package app.inject

import dagger.MembersInjector
import presentation.BoundsLayoutMapper
import presentation.PresentationManager
import presentation.PresentationModelMapper
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager
import injection2.ChatHeadsDismissTransition
import injection2.PresentationTransitionSelector
import injection2.RemoveContentTransition
import injection2.PresentTransition
import injection2.BoundsChangeTransition
import injection2.CacheTask

class ProviderModule {

    fun provideBoundsLayoutMapper(injector: MembersInjector<Any>): BoundsLayoutMapper {
        val provided = BoundsLayoutMapper()
        injector.injectMembers(provided)
        return provided
    }

    /**
     * Each call builds a separate manager, so a caller that needs one shared instance must keep
     * the result.
     */
    fun providePresentationManager(injector: MembersInjector<Any>): PresentationManager {
        val provided = PresentationManager()
        injector.injectMembers(provided)
        return provided
    }

    fun providePresentationModelMapper(injector: MembersInjector<Any>): PresentationModelMapper {
        val provided = PresentationModelMapper()
        injector.injectMembers(provided)
        return provided
    }

    fun provideAlbeniaHelper(injector: MembersInjector<Any>): AlbeNiaPresentationManager {
        val provided = AlbeNiaPresentationManager()
        injector.injectMembers(provided)
        return provided
    }

    fun provideChatHeadsDismissTransition(injector: MembersInjector<Any>): ChatHeadsDismissTransition {
        val provided = ChatHeadsDismissTransition()
        injector.injectMembers(provided)
        // postConstruct comes after injectMembers so it can use injected fields. Swapping the two
        // calls would run it against unset members.
        provided.postConstruct()
        return provided
    }

    fun providePresentationTransitionSelector(injector: MembersInjector<Any>): PresentationTransitionSelector {
        val provided = PresentationTransitionSelector()
        injector.injectMembers(provided)
        return provided
    }

    fun provideRemoveContentTransition(injector: MembersInjector<Any>): RemoveContentTransition {
        val provided = RemoveContentTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun providePresentTransition(injector: MembersInjector<Any>): PresentTransition {
        val provided = PresentTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun provideBoundsChangeTransition(injector: MembersInjector<Any>): BoundsChangeTransition {
        val provided = BoundsChangeTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    /**
     * Same order as the transitions: inject, then postConstruct, then return.
     */
    fun provideCacheTask(injector: MembersInjector<Any>): CacheTask {
        val provided = CacheTask()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }
}
