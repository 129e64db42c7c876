package app.inject

import injection.Injector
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

/**
 * Every provider builds a new instance on each call, and nothing is cached.
 */
class ProviderModule {

    fun provideBoundsLayoutMapper(injector: Injector): BoundsLayoutMapper {
        val provided = BoundsLayoutMapper()
        injector.injectMembers(provided)
        return provided
    }

    fun providePresentationManager(injector: Injector): PresentationManager {
        val provided = PresentationManager()
        injector.injectMembers(provided)
        return provided
    }

    fun providePresentationModelMapper(injector: Injector): PresentationModelMapper {
        val provided = PresentationModelMapper()
        injector.injectMembers(provided)
        return provided
    }

    fun provideAlbeniaHelper(injector: Injector): AlbeNiaPresentationManager {
        val provided = AlbeNiaPresentationManager()
        injector.injectMembers(provided)
        return provided
    }

    /**
     * Members are injected before postConstruct(), so postConstruct() can use injected fields.
     * Only the transitions and CacheTask get this second step.
     */
    fun provideChatHeadsDismissTransition(injector: Injector): ChatHeadsDismissTransition {
        val provided = ChatHeadsDismissTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun providePresentationTransitionSelector(injector: Injector): PresentationTransitionSelector {
        val provided = PresentationTransitionSelector()
        injector.injectMembers(provided)
        return provided
    }

    fun provideRemoveContentTransition(injector: Injector): RemoveContentTransition {
        val provided = RemoveContentTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun providePresentTransition(injector: Injector): PresentTransition {
        val provided = PresentTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun provideBoundsChangeTransition(injector: Injector): BoundsChangeTransition {
        val provided = BoundsChangeTransition()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }

    fun provideCacheTask(injector: Injector): CacheTask {
        val provided = CacheTask()
        injector.injectMembers(provided)
        provided.postConstruct()
        return provided
    }
}
