package app.support;

import Bd.a_2;
import app.survey2.SurveySessionManager;
import kd.b_2;
import logging.Logger;

/**
 * Sets the logger and sessionInfo fields of an existing StudyUtils from two providers.
 * parseJsonFromQuery logs through the logger, and the parse value methods read the session's user
 * code.
 */
public final class StudyUtilsMembersInjector implements b_2 {
	private final a_2 loggerProvider;
	private final a_2 sessionInfoProvider;

	public StudyUtilsMembersInjector(a_2 loggerProvider, a_2 sessionInfoProvider) {
		this.loggerProvider = loggerProvider;
		this.sessionInfoProvider = sessionInfoProvider;
	}

	public static b_2 create(a_2 loggerProvider, a_2 sessionInfoProvider) {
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
		injectLogger(instance, (Logger) this.loggerProvider.get());
		injectSessionInfo(instance, (SurveySessionManager) this.sessionInfoProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		injectFields((StudyUtils) instance);
	}
}
