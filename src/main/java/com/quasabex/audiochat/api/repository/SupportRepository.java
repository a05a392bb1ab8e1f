/*
 * Requests support email data from the support API on an io thread, passing fromSubscription
 * through unchanged. The map returns each model as it is, so subscribers get exactly the API
 * response and any error it produces.
 */
package com.quasabex.audiochat.api.repository;

import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SupportRepository {

    private final RetrofitApi mApi;

    public SupportRepository(RetrofitApi api) {
        mApi = api;
    }

    public Single<SupportModel> getEmailData(boolean fromSubscription) {
        return mApi.getSupportApi()
                .getEmailData(fromSubscription)
                .subscribeOn(Schedulers.io())
                .map(new Function<SupportModel, SupportModel>() {
                    @Override
                    public SupportModel apply(SupportModel model) throws Exception {
                        return model;
                    }
                });
    }

}
