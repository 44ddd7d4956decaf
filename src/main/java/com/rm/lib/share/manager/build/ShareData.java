/*
 * Holds one share request, filled through Builder, and also serves as a per-platform answer in
 * which platform and doShare say where and how to share. Builder writes straight into one
 * instance, and build returns that same instance. Text fields are cut to a length in the builder;
 * the other fields are stored as given.
 */
package com.rm.lib.share.manager.build;

import com.rm.lib.share.manager.DoShare;

import java.util.ArrayList;
import java.util.List;

/**
 * A share request: what to share and to which platforms (model names, ISharerModel.MODEL_*).
 * ShareImplements answers with one copy per platform that can share, holding its DoShare and
 * platform name.
 * <p>
 * shareType: 2 a link, 4 a picture, 16 a WeChat mini program.
 */
public class ShareData {

    /**
     * A non-empty URL makes ShareManager add the clipboard option to the platform list.
     */
    private String url;
    private String title;
    private String content;
    private String imageUrl;
    private String defaultImageUrl;
    /**
     * Raw image bytes; setImageData and getImageData hand over the array itself, and only
     * deepCloneShareData copies it.
     */
    private byte[] imageData;
    private byte[] defaultImageData;
    private int resourcesId;
    private int shareType;
    /**
     * Stored as given, without a copy; ShareManager swaps in a new list when it adds MODEL_CLIP.
     */
    private List<String> platformList;
    private String wbContent;
    private String appName;
    private int minProgramType;
    private String miniPath;
    private String email;
    private String phoneNumber;
    private String smsContent;

    /**
     * Null in a request from Builder; set with setPlatform on a per-platform copy, as is doShare.
     */
    private String platform;
    private DoShare doShare;

    /**
     * Private, so instances come only from Builder or deepCloneShareData.
     */
    private ShareData() {
    }

    /**
     * A copy that shares nothing changeable with this one: the platform list and the image bytes
     * are copied too.
     */
    public ShareData deepCloneShareData() {
        ShareData copy = new ShareData();
        copy.url = url;
        copy.title = title;
        copy.content = content;
        copy.imageUrl = imageUrl;
        copy.defaultImageUrl = defaultImageUrl;
        // clone gives the copy its own bytes, so writing into one array leaves the other
        // unchanged.
        copy.imageData = imageData == null ? null : imageData.clone();
        copy.defaultImageData = defaultImageData == null ? null : defaultImageData.clone();
        copy.resourcesId = resourcesId;
        copy.shareType = shareType;
        // A new list, so adding a platform to the copy leaves this one's list alone.
        copy.platformList = platformList == null ? null : new ArrayList<>(platformList);
        copy.wbContent = wbContent;
        copy.appName = appName;
        copy.minProgramType = minProgramType;
        copy.miniPath = miniPath;
        copy.email = email;
        copy.phoneNumber = phoneNumber;
        copy.smsContent = smsContent;
        copy.platform = platform;
        // The DoShare itself is shared, so both copies run the same model and body.
        copy.doShare = doShare;
        return copy;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getDefaultImageData() {
        return defaultImageData;
    }

    /** A drawable shown when the share names no picture; 0 when none. */
    public int getResourcesId() {
        return resourcesId;
    }

    public int getShareType() {
        return shareType;
    }

    public List<String> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<String> platformList) {
        this.platformList = platformList;
    }

    /** The text of a Weibo post. */
    public String getWbContent() {
        return wbContent;
    }

    public String getAppName() {
        return appName;
    }

    public int getMinProgramType() {
        return minProgramType;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsContent() {
        return smsContent;
    }

    /** The model name of the platform this copy shares to. */
    public String getPlatform() {
        return platform;
    }

    /**
     * Returns this so a copy can be tagged in one chain with setDoShare.
     */
    public ShareData setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public DoShare getDoShare() {
        return doShare;
    }

    public ShareData setDoShare(DoShare doShare) {
        this.doShare = doShare;
        return this;
    }

    public static class Builder {

        /**
         * All setters write into this instance and build returns it uncopied, so a second build
         * gives the same object and later setters change it.
         */
        private final ShareData data = new ShareData();

        public Builder setUrl(String url) {
            data.url = url;
            return this;
        }

        /**
         * A 200-char title keeps chars 0 to 127; null stays null.
         */
        public Builder setTitleMaxLength128(String title) {
            data.title = cut(title, 128);
            return this;
        }

        /**
         * Content longer than 512 chars is cut to its first 512.
         */
        public Builder setContentMaxLength512(String content) {
            data.content = cut(content, 512);
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            data.imageUrl = imageUrl;
            return this;
        }

        public Builder setMiniPath(String miniPath) {
            data.miniPath = miniPath;
            return this;
        }

        /**
         * Any int is stored; nothing checks it against the values 2, 4 and 16.
         */
        public Builder setShareType(int shareType) {
            data.shareType = shareType;
            return this;
        }

        public Builder setPlatformList(List<String> platformList) {
            data.platformList = platformList;
            return this;
        }

        public Builder setWbContent(String wbContent) {
            data.wbContent = wbContent;
            return this;
        }

        public Builder setAppNameMaxLength16(String appName) {
            data.appName = cut(appName, 16);
            return this;
        }

        public Builder setEmail(String email) {
            data.email = email;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            data.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setSmsContent(String smsContent) {
            data.smsContent = smsContent;
            return this;
        }

        public ShareData build() {
            return data;
        }

        /**
         * Counts chars: with maxLength 16 a 19-char name keeps its first 16, while text of 16
         * chars or fewer, and null, come back unchanged.
         */
        private static String cut(String text, int maxLength) {
            return text != null && text.length() > maxLength ? text.substring(0, maxLength) : text;
        }
    }
}
