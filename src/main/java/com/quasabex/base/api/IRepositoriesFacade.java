/*
 * Single access point that hands out the shared network-state and push repositories.
 */
package com.quasabex.base.api;

import com.quasabex.base.api.repository.NetworkChangeRepository;
import com.quasabex.base.api.repository.PushRepository;

public interface IRepositoriesFacade {

    NetworkChangeRepository getNetworkChangeRepository();

    PushRepository getPushRepository();
}
