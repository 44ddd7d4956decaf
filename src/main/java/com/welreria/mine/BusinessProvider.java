/*
 * Holds a single MineBusinessComponent provider for the mine module. create builds the component
 * from the app component through the Dagger-generated builder. Pages such as
 * MineChangeAvatarActivity get the component through getBusinessComponent.
 */
package com.welreria.mine;

import com.rm.lib.basemodule.di.BusinessComponentProvider;
import com.rm.lib.basemodule.di.component.AppComponent;
import com.welreria.mine.di.component.DaggerMineBusinessComponent;
import com.welreria.mine.di.component.MineBusinessComponent;

/**
 * The mine module's business component.
 */
public final class BusinessProvider extends BusinessComponentProvider<MineBusinessComponent> {

    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    private static final BusinessProvider INSTANCE = new BusinessProvider();

    public static BusinessProvider getInstance() {
        return INSTANCE;
    }

    @Override
    protected MineBusinessComponent create(AppComponent appComponent) {
        return DaggerMineBusinessComponent.builder().appComponent(appComponent).build();
    }
}
