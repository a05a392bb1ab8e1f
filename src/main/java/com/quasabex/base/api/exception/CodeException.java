/*
 * Integer codes stored in RestException; negative values mark failures detected locally rather
 * than sent by a server.
 */
package com.quasabex.base.api.exception;

public @interface CodeException {

    /**
     * Specific exception code
     */
    int REST_EXCEPTION = -2;

    int UNKNOWN_EXCEPTION = -1;

    int NOT_FOUND = 1404;

    int UNAUTHORIZED = 401;

    int AUTH_ERROR = 2000;
}
