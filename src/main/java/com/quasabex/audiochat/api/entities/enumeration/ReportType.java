/*
 * Limits report-kind strings to two constants whose values are Russian words, so any code matching
 * them must use these exact strings.
 */
package com.quasabex.audiochat.api.entities.enumeration;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
	ReportType.COMPLAIN,
	ReportType.BLOCK
})
@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
	String COMPLAIN = "Пожаловаться";
	String BLOCK = "Заблокировать";
}
