/*
 * Fetches the server URL config from the remote API on an io thread. An error is reported through
 * RestException and is still passed on to the subscriber.
 */
package com.quasabex.audiochat.api.repository;

import com.quasabex.audiochat.api.entities.pojo.rest.ServerUrlModel;
import com.quasabex.audiochat.api.network.ServerUrlRemoteApi;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class ServerUrlRepository {

    private final ServerUrlRemoteApi mServerUrlRemoteApi;

    public ServerUrlRepository(ServerUrlRemoteApi serverUrlRemoteApi) {
        mServerUrlRemoteApi = serverUrlRemoteApi;
    }

    public Single<ServerUrlModel> getConfig() {
        return mServerUrlRemoteApi.getConfig()
                .subscribeOn(Schedulers.io())
                .doOnError(t -> RestException.report("ChangeServerRepository.getChange(%s)", t));
    }

}
