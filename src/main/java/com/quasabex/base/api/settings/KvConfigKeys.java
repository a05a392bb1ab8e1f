package com.quasabex.base.api.settings;

/**
 * Names of remote config keys, grouped by the type the value is read as. Each string must match
 * the remote name exactly; changing it makes the app read a different key.
 */
public @interface KvConfigKeys {

    /**
     * The units, such as minutes, seconds or counts, are given in the notes on each key; this code
     * only names the keys.
     */
    @interface KvLongKey {
        /**
         * Критические обновления (в ремоут манагер -- audiochat_updates_critical)
         */
        String AUDIO_UPDATES_CRITICAL = "audiochat_updates_critical";
        /**
         * Стандартные обновления (audiochat_updates_critical_less)
         */
        String AUDIO_UPDATES_CRITICAL_LESS = "audiochat_updates_critical_less";

        /**
         * Разбить между Full-ad по количеству включений чата (audiochat_ad_full_interval_chat).
         * Если 3, то после третьего запуска чата контроллер попробует запустить межстраничную рекламу, надо сделать проверку на время
         */
        String AUDIO_CHAT_AD_FULL_INTERVAL_CHAT = "audiochat_ad_full_interval_chat";

        /**
         * Разбить между Full-ad по времени включения после последней (в минутах) (audiochat_ad_full_interval_time)
         */
        String AUDIO_CHAT_AD_FULL_INTERVAL_TIME = "audiochat_ad_full_interval_time";

        /**
         * Разбить между Native-ad по времени включения после последней (в минутах) (audiochat_ad_native_interval_chat)
         * по дефолту пока у листа
         */
        String AUDIO_CHAT_AD_NATIVE_INTERVAL_CHAT = "audiochat_ad_native_interval_chat";

        /**
         * Задержка для full-ad первого показа в сессии после авторизации (audiochat_ad_full_new_user_delay)
         */
        String AUDIO_CHAT_AD_FULL_NEW_USER_DELAY = "audiochat_ad_full_new_user_delay";

        /**
         * Количество full-ad для первого показа в сессии после авторизации (audiochat_ad_full_new_user_limit)
         */
        String AUDIO_CHAT_AD_FULL_NEW_USER_LIMIT = "audiochat_ad_full_new_user_limit";


        /**
         * Требуется ли поставить оценку собеседнику и за сколько секунд до конца разговора делать это (audiochat_chat_rating_duration)
         */
        String AUDIO_CHAT_RATING_DURATION = "audiochat_chat_rating_duration";

        /**
         * Если отсчет по плану, то после N обычного окончания чата предлагать (audiochat_chat_rating_count)
         */
        String AUDIO_CHAT_RATING_COUNT = "audiochat_chat_rating_count";

        /**
         * audiochat_chat_rating_method
         * 0 - ничего
         * 1 - оценивание по высоте
         * 2 - предложение оценить после N с показом на M
         */
        String AUDIO_CHAT_RATING_METHOD = "audiochat_chat_rating_method";

        /**
         * Если отсчет по плану, то после N с обычного окончания чата предлагать в период M (audiochat_chat_rating_two_count)
         */
        String AUDIO_CHAT_RATING_TWO_COUNT = "audiochat_chat_rating_two_count";

        /**
         * Если отсчет по плану, то после N с обычного окончания чата предлагать в период M (audiochat_chat_rating_two_count_time)
         */
        String AUDIO_CHAT_RATING_TWO_COUNT_TIME = "audiochat_chat_rating_two_count_time";
    }


    /**
     * Keys whose remote value is read as text.
     */
    @interface KvStringKey {
        String AUDIO_PACKAGE = "audiochat_package";
        /**
         * The "_2" suffix is part of the remote key name and must be kept.
         */
        String AUDIO_ADS_YA_INTERSTITIAL = "audiochat_ads_ya_interstitial_2";
        String AUDIO_ADS_YA_NATIVE = "audiochat_ads_ya_native_2";
    }

    /**
     * Keys whose remote value is read as a boolean flag.
     */
    @interface KvBooleanKey {
        /**
         * The trailing "3" is part of the remote key name and must be kept.
         */
        String AUDIO_SOCKET_DNS_OVER_HTTPS = "audiochat_socket_dns_over_https3";
    }
}
