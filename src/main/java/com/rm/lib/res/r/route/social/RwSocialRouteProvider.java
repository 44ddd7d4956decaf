/*
 * ARouter provider contract for RW social page paths. Its RouterExtra object's methods return the
 * names of extra keys, and RouterExtraValue holds fixed values such as message type codes.
 */
package com.rm.lib.res.r.route.social;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface RwSocialRouteProvider extends IProvider {

    String getRwSocialCachePath();

    String getRwFansListPath();

    String getRwForumDetailPath();

    String getRwMessageOfMePath();

    String getRwNewsDetailPath();

    RouterExtra getRouterExtra();


    /**
     * Each method returns one key name. The two defaults return null after updating Exist.started
     * from Exist.enabled, so an implementation that skips them gives callers no key.
     */
    interface RouterExtra {
        default String getFromTypeKey() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return null;
        }

        String getNewsUrlKey();

        String getNewsTypeKey();

        String getBusinessIdKey();

        String getMsgTypeKey();

        String getPageTypeKey();

        default String getFromTypeNameKey() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return null;
        }
    }

    /**
     * These are values rather than key names: three consecutive message type codes from 1001 to
     * 1003 and one source string.
     */
    interface RouterExtraValue {
        int MSG_COMMENT_ME = 1001;

        int MSG_AT_ME = 1002;

        int MSG_PRAISE_ME = 1003;

        //从消息中心
        String FROM_TYPE_MESSAGECENTER = "messageCenter";
    }
}
