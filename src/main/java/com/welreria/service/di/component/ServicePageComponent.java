/*
 * Page-scoped Dagger component that injects the service screens, seven activities and five
 * fragments. It depends on ServiceBusinessComponent, so it must be built with an instance of it.
 * Beyond its own ServiceModule bindings, it can draw only on what that component exposes.
 */
package com.welreria.service.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.service.di.ServiceBusinessComponent;
import com.welreria.service.di.module.ServiceModule;
import com.welreria.service.mvp.view.activity.ServiceAgreementListActivity;
import com.welreria.service.mvp.view.activity.ServiceConsultantListActivity;
import com.welreria.service.mvp.view.activity.ServiceDetailsActivity;
import com.welreria.service.mvp.view.activity.ServiceListActivity;
import com.welreria.service.mvp.view.activity.ServiceNotPassMaterialActivity;
import com.welreria.service.mvp.view.activity.ServiceUpdateConfigureActivity;
import com.welreria.service.mvp.view.activity.ServiceUploadAgreementActivity;
import com.welreria.service.mvp.view.fragment.ServiceCustomerServiecFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialAuditFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialChargeFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialLoanFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialPurchaseFragment;

import dagger.Component;

@PageScope
@Component(dependencies = ServiceBusinessComponent.class, modules = ServiceModule.class)
public interface ServicePageComponent {

    /**
     * Each overload fills the injected members of exactly this type; passing a subclass through it
     * leaves members declared only on the subclass untouched.
     */
    void inject(ServiceListActivity activity);

    void inject(ServiceDetailsActivity activity);

    void inject(ServiceUploadAgreementActivity activity);

    void inject(ServiceAgreementListActivity activity);

    void inject(ServiceNotPassMaterialActivity activity);

    void inject(ServiceUpdateConfigureActivity activity);

    void inject(ServiceConsultantListActivity activity);

    /**
     * The fragment overloads keep the parameter name activity; Java picks the overload from the
     * static type of the argument, so a fragment held as a base type finds no match.
     */
    void inject(ServiceCustomerServiecFragment activity);

    void inject(ServiceMaterialAuditFragment activity);

    void inject(ServiceMaterialPurchaseFragment activity);

    void inject(ServiceMaterialLoanFragment activity);

    void inject(ServiceMaterialChargeFragment activity);

}
