package com.quasabex.base.api.notification;

/**
 * Values that the notice field of PushModel is matched against.
 */
public @interface PushNotice {

    /**
     * Критическое обновление
     */
    String UPDATE_CRITICAL = "update.critical";

    /**
     * Стандартное обновление
     */
    String UPDATE_STANDARD = "update.standard";

    /**
     * Изменение статуса ордера
     */
    String ORDER_STATUS_CHANGED = "order.status_changed";
}
