/*
 * Describes how one share entry is displayed: its name, text size and color, content, and an image
 * source of unspecified type.
 */
package com.rm.lib.share.ui.resource;

public interface ISharerResource {
    String getName();
    int getTextSize();
    int getTextColor();
    String getContent();
    Object getImageResource();
}
