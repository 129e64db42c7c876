package app.feedback;

import app.resources.ResourceManager;

import logging.Logger;

/**
 * The injected fields are package-private, so this class must stay in app.feedback.
 */
public final class TutorialStepInjector implements kd.b_2 {

	private final Bd.a_2 checkStoreProvider;

	private final Bd.a_2 settingsProvider;

	public TutorialStepInjector(Bd.a_2 checkStoreProvider, Bd.a_2 settingsProvider) {
		this.checkStoreProvider = checkStoreProvider;
		this.settingsProvider = settingsProvider;
	}

	/**
	 * Arguments are matched by position: checkStore first, settings second.
	 */
	public static kd.b_2 create(Bd.a_2 checkStore, Bd.a_2 settings) {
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
