/*
 * Limits log-level strings to three uppercase constants. StringDef with SOURCE retention means
 * lint checks them only in source.
 */
package com.quasabex.audiochat.api.entities.enumeration;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
	LogLevel.ERROR,
	LogLevel.DEBUG,
	LogLevel.WARN
})
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
	String DEBUG = "DEBUG";
	String WARN = "WARN";
	String ERROR = "ERROR";
}
