/*
 * Implemented by the app object; NetworkChangeReceiver.start also casts it to Application.
 */
package com.quasabex.base.api;

public interface RepositoryProvider {

    IRepositoriesFacade getRepositoriesFacade();
}
