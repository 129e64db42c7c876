package app.feedback;

import app.resources.ResourceManager;

import logging.Logger;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The injected fields are package-private, so this class must stay in app.feedback.
 */
public final class TutorialStepInjector implements MembersInjector {

	private final Provider checkStoreProvider;

	private final Provider settingsProvider;

	public TutorialStepInjector(Provider checkStoreProvider, Provider settingsProvider) {
		this.checkStoreProvider = checkStoreProvider;
		this.settingsProvider = settingsProvider;
	}

	/**
	 * Arguments are matched by position: checkStore first, settings second.
	 */
	public static MembersInjector create(Provider checkStore, Provider settings) {
		return new TutorialStepInjector(checkStore, settings);
	}

	public static void setCheckStore(TutorialCheckStep tutorialCheckStep, Logger checkStore) {
		tutorialCheckStep.checkStore = checkStore;
	}

	public static void setSettings(TutorialCheckStep tutorialCheckStep, ResourceManager settings) {
		tutorialCheckStep.settings = settings;
	}

	@Override
	public void injectMembers(Object instance) {
		// Throws ClassCastException if instance is not a TutorialCheckStep.
		this.injectFields((TutorialCheckStep)instance);
	}

	public void injectFields(TutorialCheckStep tutorialCheckStep) {
		setCheckStore(tutorialCheckStep, (Logger)this.checkStoreProvider.get());
		setSettings(tutorialCheckStep, (ResourceManager)this.settingsProvider.get());
	}

}
