/*
 * Limits sex strings to three uppercase constants, including ANY, checked by lint only through
 * StringDef.
 */
package com.quasabex.audiochat.api.entities.enumeration;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
	Sex.ANY,
	Sex.MALE,
	Sex.FEMALE
})

@Retention(RetentionPolicy.SOURCE)
public @interface Sex {
	String MALE = "MALE";
	String FEMALE = "FEMALE";
	String ANY = "ANY";
}
