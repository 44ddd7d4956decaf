package com.rm.kit.lib_carchat_media.picker.base;

import com.rm.kit.app.BaseActivity;

/**
 * Base of the media screens: setUpView runs once the layout is set.
 */
public abstract class LibMediaBaseActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setUpView();
    }

    protected abstract void setUpView();
}
