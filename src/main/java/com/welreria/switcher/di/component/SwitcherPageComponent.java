/*
 * A page-scoped Dagger component over SwitcherBusinessComponent and SwitcherModule.
 */
package com.welreria.switcher.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.switcher.activity.RSwitcherStageActivity;
import com.welreria.switcher.di.SwitcherBusinessComponent;
import com.welreria.switcher.di.module.SwitcherModule;

import dagger.Component;

@PageScope
@Component(dependencies = SwitcherBusinessComponent.class, modules = SwitcherModule.class)
public interface SwitcherPageComponent {

    /**
     * Fills the injected fields of RSwitcherStageActivity, so call it before the activity uses
     * them.
     */
    void inject(RSwitcherStageActivity activity);
}
