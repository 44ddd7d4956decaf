/*
 * Page-scoped Dagger component that depends on the business component and installs MineModule. It
 * gives field injection into the profile fragment and three profile activities. Each page builds
 * its own instance from the shared business component and then calls inject.
 */
package com.welreria.mine.di.component;

import com.rm.lib.basemodule.di.scope.PageScope;
import com.welreria.mine.di.module.MineModule;
import com.welreria.mine.mvp.view.activity.MineChangeAvatarActivity;
import com.welreria.mine.mvp.view.activity.MineSettingActivity;
import com.welreria.mine.mvp.view.activity.MineSettingWeChatNameActivity;
import com.welreria.mine.mvp.view.fragment.MineFragment;

import dagger.Component;

@PageScope
@Component(dependencies = MineBusinessComponent.class, modules = {MineModule.class})
public interface MinePageComponent {

    /**
     * 以下为注入目标
     */
    void inject(MineFragment fragment);

    void inject(MineSettingActivity activity);

    void inject(MineChangeAvatarActivity activity);

    void inject(MineSettingWeChatNameActivity activity);
}
