/*
 * Supplies a footer completion fragment with a layout resource id and a hook that sets up that
 * fragment's views.
 */
package com.rm.kit.lib_carchat_media.picker.footer.strategy;

import com.rm.kit.lib_carchat_media.picker.footer.PickerFooterCompletionFragment;

/**
 * 完成策略 (可能要提供用户View)
 * 简单的使用 一般足够了
 */
public interface FooterCompletionStrategy  {

    int getLayout();

    void initView(PickerFooterCompletionFragment fragment);

}
