/*
 * Binds each service page contract's presenter interface to its concrete presenter, and each
 * presenter is built around the injected ServiceRepository. With no scope on these providers,
 * every injection point gets a new presenter, so two pages never share presenter state.
 */
package com.welreria.service.di.module;

import com.welreria.service.model.ServiceRepository;
import com.welreria.service.mvp.contract.AgreementAndServiceContract;
import com.welreria.service.mvp.contract.AgreementContract;
import com.welreria.service.mvp.contract.ServiceContract;
import com.welreria.service.mvp.contract.ServiceMaterialContract;
import com.welreria.service.mvp.contract.ServiceUploadFileContract;
import com.welreria.service.mvp.presenter.AgreementAndServicePresenter;
import com.welreria.service.mvp.presenter.AgreementPresenter;
import com.welreria.service.mvp.presenter.ServiceMaterialPresenter;
import com.welreria.service.mvp.presenter.ServicePresenter;
import com.welreria.service.mvp.presenter.ServiceUploadFilePresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The service pages' presenters; unscoped, as it sits in both the business and the page component.
 */
@Module
public class ServiceModule {

    /**
     * The repository comes from whichever component includes this module; inside the business
     * scope it is that scope's single repository.
     */
    @Provides
    AgreementAndServiceContract.AgreementAndServicePresenter provideAgreementAndServicePresenter(ServiceRepository repository) {
        return new AgreementAndServicePresenter(repository);
    }

    @Provides
    ServiceContract.ServicePresenter provideServicePresenter(ServiceRepository repository) {
        return new ServicePresenter(repository);
    }

    @Provides
    AgreementContract.AgreementPresenter provideAgreementPresenter(ServiceRepository repository) {
        return new AgreementPresenter(repository);
    }

    @Provides
    ServiceMaterialContract.ServiceMaterialPresenter provideMaterialPresenter(ServiceRepository repository) {
        return new ServiceMaterialPresenter(repository);
    }

    @Provides
    ServiceUploadFileContract.ServiceUploadFilePresenter provideUploadFilePresenter(ServiceRepository repository) {
        return new ServiceUploadFilePresenter(repository);
    }
}
