/*
 * Stand-in for Google Analytics v3's Fields, which no package registry serves:
 * the one field name that the app uses.
 */
package com.google.analytics.tracking.android;

public class Fields {

	public static final String SCREEN_NAME = "&cd";
}
