package app.navigation

/** Navigation of the welcome intercept; WelcomeInterceptManager offers none (getNavigator returns null). */
interface InterceptNavigator
