/*
 * Stores app settings in a string-keyed map, with typed get/set pairs that each read and write one
 * fixed key, and keeps an id and two Age lists outside that map. setPreferences must be given a
 * non-null map before any typed accessor runs, because those accessors use the field directly and
 * do not go through getPreferences. Most setters remove their key when given null. Getters cast
 * the stored object, and several fall back to a default when the key is missing. equals and
 * hashCode use only the id and the map.
 */
package com.quasabex.audiochat.api.database.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasabex.audiochat.api.BuildConfig;
import com.quasabex.audiochat.api.entities.pojo.search.Age;
import com.quasabex.base.api.utils.PojoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferencesEntity {
	/**
	 * Each accessor looks up its value under one of these strings, so changing a value means
	 * entries already put under the old string are no longer found.
	 */
	private static final String RECAPTCHA_KEY = "recaptcha_key";
	private static final String TURN_PARAMS = "turn_params_array";
	private static final String STUN_URL = "stun_url";
	private static final String USER_ID = "user_id";
	private static final String CONNECTION_ID = "connection_id";
	private static final String DISCONNECT_ID = "disconnect_id";
	private static final String CONNECTION_ID_LAST = "connection_id_last";
	private static final String INITIATOR = "is_initiator";
	private static final String PREMIUM = "is_premium";
	private static final String SUBS_UNAVAILABLE = "subs_unavailable";
	private static final String SUBS_DISABLED = "subs_disabled";
	private static final String INTERNAL_ID = "internal_id";
	private static final String LAST_PRODUCT = "last_product";
	private static final String ANSWER_DESCRIPTION = "answer_description";
	private static final String WISH_AGES = "wish_ages";
	private static final String MY_AGE = "my_age";
	private static final String PUSH_TOKEN = "push_token";
	private static final String RESUME_CHAT = "resume_chat";
	private static final String PEER_CONNECT = "peer_connect";
	private static final String START_CHAT_TIME = "start_chat_time";

	private long id;

	/**
	 * Backing map for every typed accessor. It stays null until setPreferences supplies one.
	 */
	private Map<String, Object> preferences;

	/**
	 * The age lists sit outside the map, so they never take part in equals or hashCode.
	 */
	private List<Age> mMyAges;

	private List<Age> mWishAges;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@NonNull
	public Map<String, Object> getPreferences() {
		// When the field is null, each call returns a new empty map that is not stored. Entries
		// put into it are lost, and the typed setters still see the null field.
		if (preferences != null) {
			return preferences;
		} else {
			return new HashMap<>();
		}
	}

	public void setPreferences(Map<String, Object> preferences) {
		this.preferences = preferences;
	}

	public void setRecaptchaKey(@Nullable String key) {
		if (key == null) {
			preferences.remove(RECAPTCHA_KEY);
		} else {
			preferences.put(RECAPTCHA_KEY, key);
		}
	}

	public String getRecaptchaKey() {
		return (String) preferences.get(RECAPTCHA_KEY);
	}

	public void setTurnParams(@Nullable String turnParams) {
		if (turnParams == null) {
			preferences.remove(TURN_PARAMS);
		} else {
			preferences.put(TURN_PARAMS, turnParams);
		}
	}

	public String getTurnParams() {
		return (String) preferences.get(TURN_PARAMS);
	}

	public void setStunUrl(@Nullable String stunUrl) {
		if (stunUrl == null) {
			preferences.remove(STUN_URL);
		} else {
			preferences.put(STUN_URL, stunUrl);
		}
	}

	public String getStunUrl() {
		return (String) preferences.get(STUN_URL);
	}

	public void setUserId(@Nullable String userId) {
		if (userId == null) {
			preferences.remove(USER_ID);
		} else {
			preferences.put(USER_ID, userId);
		}
	}

	public String getUserId() {
		// If PojoUtils.isNotNull accepts BuildConfig.DEBUG_USER_ID, that build value is returned
		// instead of the stored user id.
		if (PojoUtils.isNotNull(BuildConfig.DEBUG_USER_ID)) {
			return BuildConfig.DEBUG_USER_ID;
		}
		return (String) preferences.get(USER_ID);
	}

	public void setConnectionId(@Nullable String connectionId) {
		if (connectionId == null) {
			preferences.remove(CONNECTION_ID);
		} else {
			preferences.put(CONNECTION_ID, connectionId);
		}
	}

	public void setDisconnectId(@Nullable String disconnectId) {
		if (disconnectId == null) {
			preferences.remove(DISCONNECT_ID);
		} else {
			preferences.put(DISCONNECT_ID, disconnectId);
		}
	}

	public String getConnectionId() {
		return (String) preferences.get(CONNECTION_ID);
	}

	public String getDisconnectId() {
		return (String) preferences.get(DISCONNECT_ID);
	}

	public void setConnectionIdLast(@Nullable String connectionIdLast) {
		if (connectionIdLast == null) {
			preferences.remove(CONNECTION_ID_LAST);
		} else {
			preferences.put(CONNECTION_ID_LAST, connectionIdLast);
		}
	}

	public String getConnectionIdLast() {
		return (String) preferences.get(CONNECTION_ID_LAST);
	}

	public void setInitiator(@Nullable Boolean initiator) {
		if (initiator == null) {
			preferences.remove(INITIATOR);
		} else {
			preferences.put(INITIATOR, initiator);
		}
	}

	public Boolean getInitiator() {
		return (Boolean) preferences.get(INITIATOR);
	}

	public void setPremium(@Nullable Boolean key) {
		if (key == null) {
			preferences.remove(PREMIUM);
		} else {
			preferences.put(PREMIUM, key);
		}
	}

	public Boolean getPremium() {
		final Object isPremium = preferences.get(PREMIUM);
		// Going through String.valueOf accepts either a stored Boolean or a string. For example,
		// "TRUE" gives true and "yes" gives false, and a missing key gives false.
		return isPremium == null ? false : Boolean.valueOf(String.valueOf(isPremium));
	}

	public void setSubsUnavailable(@Nullable Boolean key) {
		if (key == null) {
			preferences.remove(SUBS_UNAVAILABLE);
		} else {
			preferences.put(SUBS_UNAVAILABLE, key);
		}
	}

	public Boolean getSubsUnavailable() {
		final Object bool = preferences.get(SUBS_UNAVAILABLE);
		// Unlike getPremium, a missing key returns null rather than false, so callers must handle
		// null.
		return bool == null ? null : Boolean.valueOf(String.valueOf(bool));
	}

	public void setInternalId(@NonNull Integer internalId) {
		// Unlike most setters there is no remove branch, and the @NonNull argument is put as
		// given.
		preferences.put(INTERNAL_ID, internalId);
	}

	public Integer getInternalId() {
		return (Integer) preferences.get(INTERNAL_ID);
	}

	public void setLastProduct(Long lastProductTime) {
		if (lastProductTime == null) {
			preferences.remove(LAST_PRODUCT);
		} else {
			// The value is stored as its decimal string. For example, 1500L is kept as "1500", and
			// getLastProduct parses it back.
			preferences.put(LAST_PRODUCT, String.valueOf(lastProductTime));
		}
	}

	public Long getLastProduct() {
		final String time = (String) preferences.get(LAST_PRODUCT);
		// A missing key yields 0. A stored string that is not a number makes Long.valueOf throw
		// NumberFormatException.
		return time == null ? 0 : Long.valueOf(time);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (o == null || getClass() != o.getClass()) return false;

		PreferencesEntity that = (PreferencesEntity) o;

		// The Age lists are not compared, so two entities that differ only in their ages are
		// equal.
		if (id != that.id) return false;
		if (preferences != null) {
			return preferences.equals(that.preferences);
		} else {
			return that.preferences == null;
		}
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits of the id into the low 32 bits, then mixes in the map's hash with
		// the usual factor 31.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (preferences != null ? preferences.hashCode() : 0);
		return result;
	}

	public void setPushToken(@Nullable String pushToken) {
		if (pushToken == null) {
			preferences.remove(PUSH_TOKEN);
		} else {
			preferences.put(PUSH_TOKEN, pushToken);
		}
	}

	public String getPushToken() {
		return (String) preferences.get(PUSH_TOKEN);
	}

	public void setCriticalUpdate(Integer date) {
		// The key is written inline rather than as a constant, and a null argument is stored as a
		// value instead of being removed.
		preferences.put("update.critical", date);
	}

	public Integer getCriticalUpdate() {
		return (Integer) preferences.get("update.critical");
	}

	public void setStandardUpdate(Integer date) {
		preferences.put("update.standard", date);
	}

	public Integer getStandardUpdate() {
		return (Integer) preferences.get("update.standard");
	}

	public void setResumeChat(@Nullable Boolean flag) {
		if (flag == null) {
			preferences.remove(RESUME_CHAT);
		} else {
			preferences.put(RESUME_CHAT, flag);
		}
	}

	public boolean getResumeChat() {
		// containsKey guards the cast, so an absent key gives false instead of unboxing null.
		return preferences.containsKey(RESUME_CHAT) && (Boolean) preferences.get(RESUME_CHAT);
	}

	public void setPeerConnect(boolean flag) {
		preferences.put(PEER_CONNECT, flag);
	}

	public boolean getPeerConnect() {
		final Object value = preferences.get(PEER_CONNECT);
		// A missing key gives false. Any stored value that is not a Boolean throws
		// ClassCastException on the cast.
		return value == null ? false : (Boolean) value;
	}

	public void setStartChatTime(Long startChatTime) {
		if (startChatTime == null) {
			preferences.remove(START_CHAT_TIME);
		} else {
			preferences.put(START_CHAT_TIME, String.valueOf(startChatTime));
		}
	}

	public Long getStartChatTime() {
		final String time = (String) preferences.get(START_CHAT_TIME);
		// This uses the same string round trip as getLastProduct: a missing key gives 0, and a
		// non-numeric string throws.
		return time == null ? 0 : Long.valueOf(time);
	}

	@NonNull
	public List<Age> getMyAges() {
		// The list is created once and kept, so edits made by the caller persist. This differs
		// from getPreferences, which does not keep its fallback map.
		if (mMyAges == null) {
			mMyAges = new ArrayList<>();
		}
		return mMyAges;
	}

	@NonNull
	public List<Age> getWishAges() {
		if (mWishAges == null) {
			mWishAges = new ArrayList<>();
		}
		return mWishAges;
	}

	public void setMyAges(List<Age> ages) {
		this.mMyAges = ages;
	}

	public void setWishAges(List<Age> ages) {
		this.mWishAges = ages;
	}

	public void setSubsDisabled(@Nullable Boolean disabled) {
		if (disabled == null) {
			preferences.remove(SUBS_DISABLED);
		} else {
			preferences.put(SUBS_DISABLED, disabled);
		}
	}

	public Boolean getSubsDisabled() {
		final Object disabled = preferences.get(SUBS_DISABLED);
		// parseBoolean follows the same rules as getPremium: only "true" in any case gives true,
		// and a missing key gives false.
		return disabled == null ? false : Boolean.parseBoolean(String.valueOf(disabled));
	}
}
