/*
 * Receives the position of the tapped item in a dialog's list.
 */
package com.rm.lib.share.ui.interfaces;

/**
 * 点击监听
 */
public interface IDialogItemClickListener {
    void itemClick(int index);
}
