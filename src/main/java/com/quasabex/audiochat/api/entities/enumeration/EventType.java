/*
 * Lists the event-name strings exchanged by the chat code. StringDef lets lint flag a String
 * marked @EventType that is not one of these constants. With SOURCE retention the annotation is
 * gone after compilation, so nothing is checked at runtime.
 */
package com.quasabex.audiochat.api.entities.enumeration;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
	EventType.SCAN_FOR_PEER,
	EventType.OFFER,
	EventType.ANSWER,
	EventType.ICE_CANDIDATE,
	EventType.CLIENT_LOG,
	EventType.STOP_SCAN,
	EventType.PING_SERVER_REQUEST,
	EventType.LOG_PING_RESULTS,
	EventType.USERS_COUNT_REQUEST,
	EventType.USERS_COUNT,
	EventType.REGISTER,
	EventType.REGISTERED,
	EventType.PEER_CONNECTION,
	EventType.STREAM_RECEIVED,
	EventType.PEER_MUTE,
	EventType.PEER_TROUBLE,
	EventType.ERROR,
	EventType.ABUSE_REPORT,
	EventType.PEER_CONNECT,
	EventType.PEER_DISCONNECT,
	EventType.PEER_DISCONNECT_SOFT,
	EventType.PURCHASE_CHANGED,
	EventType.SEARCH_SUCCESS,
	EventType.BAN,
	EventType.CAPTCHA_REQUEST
})
@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
	String SCAN_FOR_PEER = "scan-for-peer";
	String OFFER = "offer";
	String ANSWER = "answer";
	String ICE_CANDIDATE = "ice-candidate";
	String CLIENT_LOG = "client-log";
	String STOP_SCAN = "stop-scan";
	String PING_SERVER_REQUEST = "ping-server-request";
	String LOG_PING_RESULTS = "log-ping-results";
	String USERS_COUNT_REQUEST = "users-count-request";
	String USERS_COUNT = "users-count";
	String REGISTER = "register";
	String REGISTERED = "registered";
	String PEER_CONNECTION = "peer-connection";
	String STREAM_RECEIVED = "stream-received";
	String PEER_MUTE = "peer-mute";
	String PEER_TROUBLE = "peer-trouble";
	String ERROR = "error";
	String ABUSE_REPORT = "abuse-report";
	String PEER_CONNECT = "peer-connect";
	String PEER_DISCONNECT = "peer-disconnect";
	// The value's word order differs from the constant's name, so the value cannot be derived from
	// the name.
	String PEER_DISCONNECT_SOFT = "peer-soft-disconnect";
	// смена статуса подписки
	String PURCHASE_CHANGED = "purchase-changed";
	// This is the only value that uses a dot instead of hyphens, so it must be matched exactly as
	// written.
	String SEARCH_SUCCESS = "search.success";

	String BAN = "ban";
	String CAPTCHA_REQUEST = "captcha-request";
}
