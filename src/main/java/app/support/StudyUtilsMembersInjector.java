/*
 * Dagger members injector that sets StudyUtils' logger and sessionInfo fields from two providers.
 * Each injectMembers call takes a fresh value from both providers; StudyUtils' parse and JSON
 * methods depend on these fields being set.
 */
package app.support;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.survey2.SurveySessionManager;
import logging.Logger;

public final class StudyUtilsMembersInjector implements MembersInjector {
	private final Provider loggerProvider;
	private final Provider sessionInfoProvider;

	public StudyUtilsMembersInjector(Provider loggerProvider, Provider sessionInfoProvider) {
		this.loggerProvider = loggerProvider;
		this.sessionInfoProvider = sessionInfoProvider;
	}

	public static MembersInjector create(Provider loggerProvider, Provider sessionInfoProvider) {
		return new StudyUtilsMembersInjector(loggerProvider, sessionInfoProvider);
	}

	public static void injectLogger(StudyUtils instance, Logger logger) {
		instance.logger = logger;
	}

	public static void injectSessionInfo(StudyUtils instance, SurveySessionManager sessionInfo) {
		instance.sessionInfo = sessionInfo;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void injectFields(StudyUtils instance) {
		// Logger is set before sessionInfo; the raw provider values are cast, so a provider of the
		// wrong type throws ClassCastException.
		injectLogger(instance, (Logger) this.loggerProvider.get());
		injectSessionInfo(instance, (SurveySessionManager) this.sessionInfoProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		// Anything other than a StudyUtils throws ClassCastException at this cast.
		injectFields((StudyUtils) instance);
	}
}
