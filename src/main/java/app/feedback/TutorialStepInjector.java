/*
 * Fills the package-private logger and resourceManager fields of a TutorialCheckStep from two
 * providers. injectMembers casts its argument and delegates to injectFields. injectFields calls
 * get() on each provider once per injection and assigns the results through the static setters,
 * logger first.
 */
package app.feedback;

import app.resources.ResourceManager;

import logging.Logger;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TutorialStepInjector implements MembersInjector {

	private final Provider loggerProvider;

	private final Provider resourceManagerProvider;

	public TutorialStepInjector(Provider loggerProvider, Provider resourceManagerProvider) {
		this.loggerProvider = loggerProvider;
		this.resourceManagerProvider = resourceManagerProvider;
	}

	/**
	 * Arguments are matched by position: logger first, resourceManager second.
	 */
	public static MembersInjector create(Provider logger, Provider resourceManager) {
		return new TutorialStepInjector(logger, resourceManager);
	}

	public static void setLogger(TutorialCheckStep tutorialCheckStep, Logger logger) {
		tutorialCheckStep.logger = logger;
	}

	public static void setResourceManager(TutorialCheckStep tutorialCheckStep, ResourceManager resourceManager) {
		tutorialCheckStep.resourceManager = resourceManager;
	}

	@Override
	public void injectMembers(Object instance) {
		// Any argument that is not a TutorialCheckStep fails here with ClassCastException.
		this.injectFields((TutorialCheckStep)instance);
	}

	public void injectFields(TutorialCheckStep tutorialCheckStep) {
		setLogger(tutorialCheckStep, (Logger)this.loggerProvider.get());
		setResourceManager(tutorialCheckStep, (ResourceManager)this.resourceManagerProvider.get());
	}

}
