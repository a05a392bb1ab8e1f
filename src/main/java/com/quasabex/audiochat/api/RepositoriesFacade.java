/*
 * Builds every repository once, in the constructor, and wires each to the others it needs. Getters
 * then hand out those shared instances. Network-change and push repositories satisfy the base
 * interface; the rest are reached through concrete getters. All fields are final, so callers
 * always get the same objects.
 */
package com.quasabex.audiochat.api;

import android.app.Application;

import com.quasabex.audiochat.api.repository.BillingRepository;
import com.quasabex.audiochat.api.repository.BuildRepository;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.DataRepository;
import com.quasabex.audiochat.api.repository.DatabaseRepository;
import com.quasabex.audiochat.api.repository.LifecycleRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.api.repository.SupportRepository;
import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.repository.NetworkChangeRepository;
import com.quasabex.base.api.repository.PushRepository;

public class RepositoriesFacade implements IRepositoriesFacade {
    private final DatabaseRepository mDatabaseRepository;
    private final ServerRepository mServerRepository;
    private final CommunicationRepository mCommunicationRepository;
    private final DataRepository mDataRepository;
    private final LifecycleRepository mLifecycleRepository;
    private final PreferencesRepository mPreferencesRepository;
    private final BuildRepository mBuildRepository;
    private final BillingRepository mBillingRepository;
    private final SupportRepository mSupportRepository;
    private final NetworkChangeRepository mNetworkChangeRepository;
    private final PushRepository mPushRepository;

    /**
     * The order of construction matters. The database comes before preferences, preferences before
     * RetrofitApi, and build before server, which comes before communication. Each constructor
     * receives an instance that is already built.
     */
    public RepositoriesFacade(Application application){
        mBuildRepository = new BuildRepository(application);

        mDatabaseRepository = new DatabaseRepository(application);
        mPreferencesRepository = new PreferencesRepository(mDatabaseRepository);

        // Kept only as a local variable; billing and support are the two repositories that receive
        // it.
        RetrofitApi retrofit = new RetrofitApi(application, mPreferencesRepository);

        mNetworkChangeRepository = new NetworkChangeRepository();
        mPushRepository = new PushRepository();

        // The server repository is built from the application and build info, not from the
        // Retrofit clients.
        mServerRepository = new ServerRepository(application, mBuildRepository);
        mCommunicationRepository = new CommunicationRepository(mServerRepository);
        mDataRepository = new DataRepository(mPreferencesRepository);
        mLifecycleRepository = new LifecycleRepository();
        mBillingRepository = new BillingRepository(application, retrofit, mDatabaseRepository, mPreferencesRepository);
        mSupportRepository = new SupportRepository(retrofit);
    }

    @Override
    public NetworkChangeRepository getNetworkChangeRepository(){
        return mNetworkChangeRepository;
    }

    @Override
    public PushRepository getPushRepository(){
        return mPushRepository;
    }

    public DatabaseRepository getDatabaseRepository() {
        return mDatabaseRepository;
    }

    public PreferencesRepository getPreferencesRepository(){
        return mPreferencesRepository;
    }

    public ServerRepository getServerRepository(){
        return mServerRepository;
    }

    public CommunicationRepository getCommunicationRepository(){
        return mCommunicationRepository;
    }

    public DataRepository getDataRepository() {
        return mDataRepository;
    }

    public LifecycleRepository getLifecycleRepository() {
        return mLifecycleRepository;
    }

    public BillingRepository getBillingRepository() {
        return mBillingRepository;
    }

    public SupportRepository getSupportRepository() {
        return mSupportRepository;
    }
}
