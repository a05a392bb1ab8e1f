/*
 * Reports a tap on a subscription purchase through YandexMetricaUtils under the ads section, with
 * one method per period. Each sends four events with the same action label: period paired with the
 * ad display type, display type paired with period, the price, and the product name.
 */
package com.quasabex.audiochat.billing;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

public class BillingUtils {

    public static void eventPayYear(int adsVisibleType, RemoteProductEntity product) {
        // Example: adsVisibleType 2 yields the pairs "На год"/"2" and "Тип показа - 2"/"На год",
        // so the same tap can be grouped by period or by display type.
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "На год", String.valueOf(adsVisibleType));
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Тип показа - " + adsVisibleType, "На год");
        // product is first dereferenced here, so a null product still sends the two events above
        // before throwing NullPointerException; the same holds in the month and week methods.
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Цена (на год)", product.getPrice());
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "ID подписки", product.getProductName());
    }

    public static void eventPayMonth(int adsVisibleType, RemoteProductEntity product) {
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "На месяц", String.valueOf(adsVisibleType));
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Тип показа - " + adsVisibleType, "На месяц");
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Цена (на месяц)", product.getPrice());
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "ID подписки", product.getProductName());
    }

    public static void eventPayWeek(int adsVisibleType, RemoteProductEntity product) {
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "На неделю", String.valueOf(adsVisibleType));
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Тип показа - " + adsVisibleType, "На неделю");
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "Цена (на неделю)", product.getPrice());
        YandexMetricaUtils.event(R.string.metrica_section_ads, "Нажали оформить",
                "ID подписки", product.getProductName());
    }

}
