/*
 * Static setters that write a ScreenHelper, ResourceManager and UploadBarModelBuilder directly
 * into the matching fields of a given ShowcaseActivity, one field per method, with no checks.
 */
package com.zalviria.sdk.template;

import app.resources.ResourceManager;

import app.uploadbar.UploadBarModelBuilder;

import app.support.ScreenHelper;

import dagger.MembersInjector;

/**
 * The class is abstract and declares Dagger's MembersInjector but adds no instance members; a null
 * argument is simply stored in the field.
 */
public abstract class ShowcaseActivityAccess implements MembersInjector {
	
	public static void setConfig(ShowcaseActivity showcaseActivity, ScreenHelper screenHelper) {
		
		showcaseActivity.screenHelper = screenHelper;
		
	}
	
	public static void setDataSource(ShowcaseActivity showcaseActivity,	ResourceManager resourceManager) {
		
		showcaseActivity.resourceManager = resourceManager;
		
	}
	
	public static void setEventSource(ShowcaseActivity showcaseActivity,	UploadBarModelBuilder uploadBarModelBuilder) {
		
		showcaseActivity.uploadBarModelBuilder = uploadBarModelBuilder;
		
	}

}
