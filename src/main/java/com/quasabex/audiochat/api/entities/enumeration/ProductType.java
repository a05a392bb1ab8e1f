package com.quasabex.audiochat.api.entities.enumeration;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only set. The values run 1 to 3, one week, one month and one year.
 */
@IntDef({
	ProductType.AD_WEEK,
	ProductType.AD_MONTH,
	ProductType.AD_YEAR
})
@Retention(RetentionPolicy.SOURCE)
public @interface ProductType {
	int AD_WEEK = 1; //--без рекламы 1 неделя
	int AD_MONTH = 2; //--без рекламы 1 месяц
	int AD_YEAR = 3; //--без рекламы 1 год
}
