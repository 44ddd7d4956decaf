/*
 * ARouter provider contract that hands out social and RW social page route paths, plus two
 * extra-key objects, RWSocialExtra and SocialExtra, whose methods return the names under which
 * navigation parameters are passed. Most path getters are abstract. The three personal space path
 * getters and four SocialExtra members are defaults that return an empty string, so an
 * implementation that skips them gives callers "" instead of a path or key. Each of those defaults
 * also updates the static Exist.started before returning.
 */
package com.rm.lib.res.r.route.social;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface SocialRouteProvider extends IProvider {

    String getRwSocialHomePath();


    String getSocialHomePath();

    String getSocialModuleInitPath();

    String getRMessageCenterThreeSumPagePath();

    /**
     * Returns the RWSocialExtra implementation. Its methods supply key name strings, not the
     * values stored under them.
     */
    RWSocialExtra getRwSocialExtra();

    /**
     * Returns the SocialExtra implementation, whose last four key getters fall back to empty
     * strings.
     */
    SocialExtra getSocialExtra();

    /**
     * 话题详情页
     *
     * @return
     */
    String getSocialFriendDetailPath();

    String getSocialActivityListPath();

    String getSocialDetailActivityPath();

    String getSocialNeswDetailPath();

    /**
     * 个人空间
     *
     * @return
     */
    default String getSocialPersonalSpacePagePath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        // Every call first invokes Exist.started() and then writes 1 or 0 into Exist.started
        // depending on Exist.enabled. Calling this getter therefore changes shared static state
        // even though it returns a constant.
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The fallback is an empty string, not null, so a caller should test for emptiness before
        // building a route.
        return "";
    }

    /**
     * 个人空间发布
     *
     * @return
     */
    default String getSocialPersonalSpacePublishPagePath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        // Same bookkeeping as the personal space page default, so calling either one updates the
        // same static Exist.started.
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "";
    }

    /**
     * 关注 粉丝列表
     *
     * @return
     */
    default String getSocialPersonalSpaceFansPagePath() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Also falls back to an empty string; all three personal space path defaults behave alike.
        return "";
    }

    String getRwSocialWebPagePath();

    /**
     * R 话题详情页
     * @return
     */
    String getRwShowTopicDetailPagePath();

    /**
     * R新闻详情页
     * @return
     */
    String getRwShowNewsDetailPagePath();

    /**
     * R干货详情页
     * @return
     */
    String getRwShowNotePage();

    /**
     * R汽车分享页
     * @return
     */
    String getRWShowDriveSharePage();

    /**
     * R汽车选购页
     * @return
     */
    String getRWShowDriveShopPage();

    /**
     * R带头福利页
     * @return
     */
    String getRWShowWelfarePagePath();

    /**
     * R话题详情页
     * @return
     */
    String getRwShowForumDetailPagePath();

    /**
     * R活动详情页
     * @return
     */
    String getRwShowActivityDetailPagePath();

    /**
     * R辟谣页
     * @return
     */
    String getRwShowDebasteDetailPagePath();

    /**
     * R社区个人主页
     * @return
     */
    String getRwSocialPersonalInfoSpacePagePath();

    /**
     * Each method returns the name of one extra key for RW social pages. Every member is abstract,
     * so an implementation must supply all of them.
     */
    interface RWSocialExtra {
        String keyRwUrl();

        String keyRwNewsType();

        String keyRwNavigationBar();

        String keyRwTitle();

        /**
         * 是否有头部
         * @return
         */
        String keyRwParamHasTitleBar();

        String keyRwId();

        String keyRwOtherUserId();

        String keyRwMsgFromAttentionList();

        String keyRwParamUrl();

        String keyRwActivityId();

        String keyPreviousPage();

        String keyFromType();

        String keyRwBlockName();

        String keyRwBlockTitle();

        String keyIsPreChanged();

        String keyDealerInfo();

        String keyShareTemplateType();

        String keyShareTemplateBlockId();

        String keyShareType();

        String keyShareCarName();

        String keyShareCarBlockId();

        String keyRwDebateDisableCommit();

        String keyRwDeabateUrl();
    }

    /**
     * The first four key getters are abstract. The last four are defaults that return an empty
     * string.
     */
    interface SocialExtra {
        String keyFriendDetailType();

        String keyActivityType();

        String keyActivityDetailId();

        String keyActivityMessageCenterThreeSumType();

        default String keyPersonalSpaceUserId() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            // Same Exist bookkeeping as the path defaults: it calls Exist.started() and then sets
            // Exist.started from Exist.enabled.
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return "";
        }

        default String keyPersonalSpaceFansPageType() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return "";
        }

        /**
         * Returns "" unless overridden, and personalSpaceFansPage below does the same.
         */
        default String personalSpaceFollowPage() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return "";
        }

        default String personalSpaceFansPage() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return "";
        }

    }
}
