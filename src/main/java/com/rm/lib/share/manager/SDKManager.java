/*
 * Registers share platforms and individual sharers, then builds the list of share actions for a
 * request. Registering a platform creates its engine once and caches each sharer model built on
 * it, by name, in mModelCache. mPlatformCache stops a platform name from being processed twice.
 * getSharers looks up each requested model name, drops unknown names and models whose engine
 * reports itself disabled, and wraps the rest in DoShare with the given body. Registration must
 * come before getSharers, because lookups only see what is already cached.
 */
package com.rm.lib.share.manager;

import android.content.Context;
import android.util.Log;

import com.rm.lib.share.clipmodel.ClipShareModel;
import com.rm.lib.share.eamilmodel.EmailShareModel;
import com.rm.lib.share.iengine.platform.IShareSDKPlatform;
import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.imodel.sdk.model.ISharerModel;
import com.rm.lib.share.imodel.utils.CollectionUtils;
import com.rm.lib.share.momentmodel.WechatMomentShareModel;
import com.rm.lib.share.mpmodel.WechatMpShareModel;
import com.rm.lib.share.qqengine.engine.QQEngine;
import com.rm.lib.share.qqengine.platform.QQPlatform;
import com.rm.lib.share.qqmodel.QQShareModel;
import com.rm.lib.share.qzonemodel.QZoneShareModel;
import com.rm.lib.share.smsmodel.SmsShareModel;
import com.rm.lib.share.systemengine.engine.SystemEngine;
import com.rm.lib.share.systemengine.platform.SystemPlatform;
import com.rm.lib.share.wechatengine.engine.WechatEngine;
import com.rm.lib.share.wechatengine.platform.WechatPlatform;
import com.rm.lib.share.wechatmodel.WechatShareModel;
import com.rm.lib.share.weiboengine.engine.WeiboEngine;
import com.rm.lib.share.weiboengine.platform.WeiboPlatform;
import com.rm.lib.share.weibomodel.WeiboShareModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

/**
 * 分享 SDK 管理
 */

public class SDKManager {

    /**
     * Holds the platform names already expanded into models; register checks it before the switch
     * and adds to it after.
     */
    private Set<String> mPlatformCache;

    /**
     * Sharer models keyed by their getName(); this is the only source that getSharers reads from.
     */
    private Map<String, ISharerModel> mModelCache;

    public SDKManager() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        mPlatformCache = CollectionUtils.createSet();
        mModelCache = CollectionUtils.createMap();
    }

    /**
     * Models built here are stored with put, so they replace any same-named sharer registered
     * earlier through register(ISharerModel...). That overload never replaces an existing entry,
     * so on a name clash the platform's model wins whichever call came first.
     */
    public void register(IShareSDKPlatform... platforms) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        for (IShareSDKPlatform platform : platforms) {
            String name = platform.getName();

            if (!mPlatformCache.contains(name)) {
                // Each case casts to the concrete platform class, so a platform whose name is
                // PLATFORM_QQ but which is not a QQPlatform fails with ClassCastException.
                switch (name) {
                    case IShareSDKPlatform.PLATFORM_WECHAT:
                        // One WechatEngine backs all three models built below, so they share its
                        // platform config.
                        WechatEngine wechatEngine = new WechatEngine((WechatPlatform) platform);

                        ISharerModel wechatMomentSharer = new WechatMomentShareModel(wechatEngine);
                        mModelCache.put(wechatMomentSharer.getName(), wechatMomentSharer);

                        ISharerModel wechatSharer = new WechatShareModel(wechatEngine);
                        mModelCache.put(wechatSharer.getName(), wechatSharer);

                        ISharerModel wechatMpSharer = new WechatMpShareModel(wechatEngine);
                        mModelCache.put(wechatMpSharer.getName(), wechatMpSharer);

                        break;
                    case IShareSDKPlatform.PLATFORM_QQ:
                        QQEngine qqEngine = new QQEngine((QQPlatform) platform);

                        ISharerModel qqSharer = new QQShareModel(qqEngine);
                        mModelCache.put(qqSharer.getName(), qqSharer);

                        ISharerModel qZoneSharer = new QZoneShareModel(qqEngine);
                        mModelCache.put(qZoneSharer.getName(), qZoneSharer);
                        break;
                    case IShareSDKPlatform.PLATFORM_WEIBO:
                        WeiboEngine weiboEngine = new WeiboEngine((WeiboPlatform) platform);

                        ISharerModel weiboSharer = new WeiboShareModel(weiboEngine);
                        mModelCache.put(weiboSharer.getName(), weiboSharer);
                        break;
                    case IShareSDKPlatform.PLATFORM_SYSTEM:
                        SystemEngine systemEngine = new SystemEngine((SystemPlatform) platform);

                        ISharerModel clipSharer = new ClipShareModel(systemEngine);
                        mModelCache.put(clipSharer.getName(), clipSharer);

                        ISharerModel smsSharer = new SmsShareModel(systemEngine);
                        mModelCache.put(smsSharer.getName(), smsSharer);

                        ISharerModel emailSharer = new EmailShareModel(systemEngine);
                        mModelCache.put(emailSharer.getName(), emailSharer);

                        break;
                    default:
                        // Models from earlier platforms in the array stay cached, while this name
                        // and every later entry are left unregistered.
                        throw new RuntimeException("Unknown doShare SDK type : " + name);
                }

                // The name is recorded only after the switch completes, so the same platform
                // passed again later is skipped and keeps its first engine.
                mPlatformCache.add(name);
            }
        }
    }

    /**
     * The first registration wins: a sharer whose name is already cached, from a platform or an
     * earlier call, is silently ignored.
     */
    public void register(ISharerModel... sharers) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        for (ISharerModel sharer : sharers) {
            String name = sharer.getName();

            if (!mModelCache.containsKey(name)) {
                mModelCache.put(name, sharer);
            }
        }
    }

    public List<DoShare> getSharers(Context context, IShareBody body, String... modelName) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The capacity is only a size guess based on the cache; the list is trimmed before
        // returning, and the cast there holds because it is created as an ArrayList.
        List<DoShare> sharers = new ArrayList<>(mModelCache.size());

        // Result order follows modelName, and a name passed twice yields two DoShare entries; with
        // no names, the list is empty.
        for (String name : modelName) {
            ISharerModel model = mModelCache.get(name);

            if (model == null) {
                Log.w("SDKManager", "unknown model name : " + name);
            } else if (model.getEngine().isEnable(context)) {
                sharers.add(new DoShare(model, body));
            } else {
                Log.w("SDKManager", model.getEngine().getPlatform().getName() + " disenable !");
            }
        }

        ((ArrayList) sharers).trimToSize();

        return sharers;
    }
}
