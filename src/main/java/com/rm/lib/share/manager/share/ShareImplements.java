/*
 * Turns one ShareData request into per-platform share data: the listener receives one ShareData
 * copy per platform, each bound to its DoShare. shareTo posts the request to a worker
 * HandlerThread, which fills a single BaseShardBody platform by platform. Images given only as
 * URLs go to the main handler, are downloaded with Glide, compressed and cached, and return to the
 * worker as AUTOWIRED. Each handled platform posts one COMPLETE tick, and when the countdown
 * started from the platform count reaches zero, the worker asks ShareUtils for the sharers and
 * posts the list to the main handler. A missing required value reports an error and resets the
 * worker; the two LRU caches live across requests.
 */
package com.rm.lib.share.manager.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;

import com.blankj.utilcode.util.FileIOUtils;
import com.rm.kit.imageloader.GlideManager;
import com.rm.lib.share.imodel.sdk.body.BaseShardBody;
import com.rm.lib.share.imodel.sdk.body.IShareBody;
import com.rm.lib.share.manager.DoShare;
import com.rm.lib.share.manager.build.ShareData;
import com.rm.lib.share.manager.build.SharePlatform;
import com.rm.lib.share.manager.callback.ICanShareListener;
import com.rm.lib.share.manager.utils.ShareManagerUtils;
import com.rm.lib.share.utils.ShareUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareImplements {

    /**
     * Message codes shared by both handlers. On the worker, ERROR resets state and COMPLETE is one
     * platform's tick. On the main handler, both carry a result for the listener.
     */
    private static final int ALLOC = 0x0001;
    private static final int ERROR = 0x0002;
    private static final int AUTOWIRED = 0x0004;
    private static final int COMPLETE = 0x0003;
    private static final int DECODE_IMAGE_URL = 0x0005;
    private static final int DECODE_DEFAULT_URL = 0x0006;
    /**
     * threadHandler runs on handlerThread; mainHandler runs on the looper of the thread that first
     * called shareTo.
     */
    private Handler threadHandler;
    private Handler mainHandler;

    private ICanShareListener listener;
    private Context context;
    private HandlerThread handlerThread;

    /**
     * LruCache with the default sizeOf counts entries, so each cache holds at most 10 entries,
     * however large the byte arrays are.
     */
    private LruCache<String, byte[]> bitmapLruCache;
    private LruCache<String, String> bitmapPathLruCache;

    /**
     * The header is 21 characters long; getCacheKey and the QQ/QZone branches test image URLs
     * against it with startsWith.
     */
    private static String BASE64_IMAGE_HEADER = "data:image/png;base64";
    private String defaultLocalImagePath;

    /**
     * Only the caches and paths are set up here; the worker thread and both handlers are created
     * by the first shareTo call.
     */
    public ShareImplements(Context context, ICanShareListener listener) {
        this.listener = listener;
        this.context = context;
        bitmapLruCache = new LruCache<>(10);
        bitmapPathLruCache = new LruCache<>(10);
        // This path also serves as its own key in bitmapPathLruCache, so a present entry means the
        // default image file has been written.
        defaultLocalImagePath =
                getCacheDir(context) + File.separator + "share" + File.separator + "share_default.png";
    }

    /**
     * A null request is answered at once with canShare(null) on the calling thread, and no thread
     * is started.
     */
    public void shareTo(ShareData shareData) {
        if (shareData == null) {
            if (listener != null) {
                listener.canShare(null);
            }
            return;
        }
        // MainHandler uses the no-argument Handler constructor, which binds it to the calling
        // thread's Looper, so the first call must come from a looper thread, and every listener
        // callback is delivered on it.
        if (threadHandler == null) {
            handlerThread = new HandlerThread(getClass().getName());
            handlerThread.start();
            threadHandler = new ThreadHandler(handlerThread.getLooper());
            mainHandler = new MainHandler();
        } else {
            // A later request drops the previous request's queued messages. Downloads already
            // under way still answer, but the worker discards them because their request number no
            // longer matches.
            clearMessage();
        }
        threadHandler.obtainMessage(ALLOC, shareData).sendToTarget();
    }

    /**
     * Pending messages are removed and the listener is nulled, so any answer still arriving
     * reaches no one.
     */
    public void destroy() {
        clearMessage();
        if (handlerThread != null) {
            handlerThread.quit();
        }
        listener = null;
    }

    private void clearMessage() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (threadHandler != null) {
            threadHandler.removeCallbacksAndMessages(null);
        }
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Text comes from checkValue or checkImageByte, e.g. "QQ_TITLE_KEY - value is
                // null".
                case ERROR:
                    if (listener != null) {
                        listener.errorShare(String.valueOf(msg.obj));
                    }
                    break;
                case COMPLETE:
                    if (msg.obj != null && listener != null) {
                        // One ShareData copy per sharer, built by the worker's COMPLETE step.
                        ArrayList<ShareData> shareData = (ArrayList<ShareData>) msg.obj;
                        listener.canShare(shareData);
                    }
                    break;
                case DECODE_IMAGE_URL:
                case DECODE_DEFAULT_URL:
                    // obj is a Pair of the platform name and that platform's copy of the request;
                    // arg1 is the worker's request number, passed on to be echoed back.
                    if (msg.obj != null) {
                        Pair pair = (Pair) msg.obj;
                        if ((pair.second instanceof ShareData)) {
                            decodeBitmapOnMain(msg.what, msg.arg1, (String) pair.first, (ShareData) pair.second);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Runs on the main thread. It serves the image from a cache when possible, otherwise
         * downloads it with Glide. It always answers the worker with AUTOWIRED, which then sends
         * that platform's COMPLETE tick. shareData is this platform's own copy of the request, and
         * request is the worker's number for that request, handed back with AUTOWIRED.
         */
        private void decodeBitmapOnMain(int what, int request, String type, ShareData shareData) {
            String data = null;
            // DECODE_DEFAULT_URL is sent only when the image URL is empty, so the default URL is
            // the one fetched then.
            if (what == DECODE_IMAGE_URL) {
                data = shareData.getImageUrl();
            } else {
                data = shareData.getDefaultImageUrl();
            }
            String cacheKey = null;
            // base64 images for QQ / QZone are cached as local file paths
            if (!TextUtils.isEmpty(data) && data.startsWith(BASE64_IMAGE_HEADER) &&
                    (isQQ(type) || isQQZone(type))) {
                // Base64 data is keyed by everything after the header, and a key exists only when
                // data has more than 26 characters.
                cacheKey = getCacheKey(data);
                if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(bitmapPathLruCache.get(cacheKey))) {
                    threadHandler.obtainMessage(AUTOWIRED, request, 0, new Pair(type, shareData)).sendToTarget();
                    return;
                }
            } else {
                // Non-base64 images are cached per URL, platform and share type, e.g. "img.png",
                // "MODEL_WEIBO" and share type 4 give "img.png_MODEL_WEIBO_4", so each platform
                // keeps its own scaled bytes.
                cacheKey = data + "_" + type + "_" + shareData.getShareType();
                byte[] bytes = bitmapLruCache.get(cacheKey);
                if (bytes != null && bytes.length > 0) {
                    Log.i("ShareManager", "decode cacheKey:" + cacheKey);
                    shareData.setImageData(bytes);
                    threadHandler.obtainMessage(AUTOWIRED, request, 0, new Pair(type, shareData)).sendToTarget();
                    return;
                }
            }

            // The same key checked above is reused, so the callback stores its result where the
            // next request will look.
            final String finalCacheKey = cacheKey;
            GlideManager.get(context).load(data).asBitmap().downLoad(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    // A failed download gives null, and the platform is still answered, without
                    // an image.
                    if (bitmap != null && bitmap.isRecycled()) {
                        // A recycled bitmap returns before the try, so no AUTOWIRED is sent for
                        // this platform and its tick is not counted.
                        return;
                    }
                    try {
                        //weibo
                        if (isWeBo(type)) {
                            // Weibo gets a square crop scaled to IMAGE_LENGTH_WEIBO, compressed to
                            // IMAGE_MAX_KB.
                            Bitmap scaleBitmap =
                                    ShareManagerUtils.centerSquareScaleBitmap(bitmap, ShareManagerUtils.IMAGE_LENGTH_WEIBO);
                            byte[] imageData = ShareManagerUtils.bitmap2Bytes(scaleBitmap, ShareManagerUtils.IMAGE_MAX_KB);
                            bitmapLruCache.put(finalCacheKey, imageData);
                            shareData.setImageData(imageData);
                        } else if (isQQ(type) || isQQZone(type)) {
                            //qq
                            if (shareData.getShareType() == 4) {
                                String imagenamedir =
                                        getCacheDir(context) + File.separator + "share" + File.separator +
                                                String.valueOf(System.currentTimeMillis()) + ".png";
                                byte[] imageData = ShareManagerUtils.bmpToByteArray(bitmap);
                                FileIOUtils.writeFileFromBytesByStream(imagenamedir, imageData);
                                bitmapPathLruCache.put(finalCacheKey, imagenamedir);
                            }
                        } else {
                            //微信小程序分享类型
                            if (shareData.getShareType() == 16) {
                                // Mini-program thumbnails keep the whole bitmap, uncropped,
                                // compressed to IMAGE_MINI_MAX_KB.
                                byte[] imageData = ShareManagerUtils.bitmap2Bytes(bitmap, ShareManagerUtils.IMAGE_MINI_MAX_KB);
                                bitmapLruCache.put(finalCacheKey, imageData);
                                shareData.setImageData(imageData);
                            }//微信,图片分享，将图片转化成byte缓存
                            else if (shareData.getShareType() == 4) {
                                // An image share keeps the full bitmap as bytes, with no crop.
                                byte[] imageData = ShareManagerUtils.bmpToByteArray(bitmap);
                                bitmapLruCache.put(finalCacheKey, imageData);
                                shareData.setImageData(imageData);
                            }
                            //微信，web 将图片压缩后转换成byte数据缓存起来
                            else {
                                Bitmap scaleBitmap =
                                        ShareManagerUtils.centerSquareScaleBitmap(bitmap, ShareManagerUtils.IMAGE_LENGTH);
                                byte[] imageData = ShareManagerUtils.bitmap2Bytes(scaleBitmap, ShareManagerUtils.IMAGE_MAX_KB);
                                bitmapLruCache.put(finalCacheKey, imageData);
                                shareData.setImageData(imageData);
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // Echoing request lets the worker drop this answer if a newer request has
                        // started.
                        threadHandler.obtainMessage(AUTOWIRED, request, 0, new Pair(type, shareData)).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * All fields below are read and written only on the worker thread, so they need no locking
     * between its messages.
     */
    private class ThreadHandler extends Handler {

        public ThreadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Starts as the request from ALLOC; AUTOWIRED replaces it with the platform copy that just
         * answered, and COMPLETE clones whichever copy is here last.
         */
        private ShareData shareData;
        /**
         * Countdown of platforms still to tick for the current request.
         */
        private int debounceSize;
        /**
         * One body shared by all platforms. QQ and QZone write the same QQ_ keys, and WeChat and
         * Moments the same WECHAT_ keys, so the last writer's values stay.
         */
        private BaseShardBody body;
        private List<String> platformList;
        // Counts the requests, so that an image answered for an earlier one is dropped.
        private int request;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALLOC:
                    if (msg.obj instanceof ShareData) {
                        // Raising the number makes every download answer from an earlier request
                        // fail the check in AUTOWIRED.
                        request++;
                        shareData = (ShareData) msg.obj;
                        platformList = shareData.getPlatformList();
                        if (platformList == null) {
                            // A null list means all platforms; it is written back so
                            // createShardBody loops over the same list that is counted here.
                            platformList = ShareManagerUtils.allPlatform();
                            shareData.setPlatformList(platformList);
                        }
                        body = new BaseShardBody(null);
                        createShardBody(body, shareData);
                        if (body != null) {
                            // COMPLETE ticks sent inside createShardBody are only queued on this
                            // same looper, so debounceSize is already set before any of them is
                            // handled. With three platforms it starts at 3.
                            debounceSize = platformList.size();
                        }
                    }
                    break;
                // Sent back from the main thread once the image bytes or path are ready. It fills
                // in that platform's body fields and counts the platform as done, unless it
                // belongs to an earlier request.
                case AUTOWIRED:
                    if (msg.obj != null) {
                        Pair pair = (Pair) msg.obj;
                        // Answers carrying an older request number are ignored without a tick.
                        if (msg.arg1 == request && pair.first instanceof String && pair.second instanceof ShareData) {
                            // The platform copy holds the image bytes just made, so the body is
                            // filled from it rather than from the original request.
                            shareData = (ShareData) pair.second;
                            createWeChatAndWeBoBody(shareData, body, (String) pair.first);
                            threadHandler.sendEmptyMessage(COMPLETE);
                        }
                    }
                    break;
                case COMPLETE:
                    // E.g. [MODEL_WECHAT, MODEL_CLIP, MODEL_SMS]: CLIP and SMS tick during ALLOC
                    // (3 to 1), WECHAT ticks after its download returns through AUTOWIRED (1 to
                    // 0), and only then are the sharers built.
                    debounceSize--;
                    if (debounceSize == 0) {
                        // After ERROR, body and platformList are null, so a countdown that still
                        // reaches zero delivers nothing.
                        if (shareData != null && body != null && platformList != null && listener != null) {
                            //微信小程序使用小程序分享平台
                            if (shareData.getShareType() == 16) {
                                // Share type 16 is the WeChat mini-program share, which is served
                                // by the MODEL_WECHAT_MP sharer in place of MODEL_WECHAT.
                                if (platformList.contains("MODEL_WECHAT")) {
                                    // a copy, so that the caller's list keeps its names for a later request
                                    platformList = new ArrayList<>(platformList);
                                    int index = platformList.indexOf("MODEL_WECHAT");
                                    platformList.set(index, "MODEL_WECHAT_MP");
                                }
                            }
                            ShareUtils shareUtils = ShareUtils.getInstance();
                            List<DoShare> sharer = shareUtils.getSharers(context, body,
                                    platformList.toArray(new String[platformList.size()]));
                            // With no sharers, nothing is posted and the listener hears nothing
                            // for this request.
                            if (sharer != null && !sharer.isEmpty()) {
                                List<ShareData> list = new ArrayList<>();
                                for (DoShare doShare : sharer) {
                                    String name = doShare.getModel().getName();
                                    // The mini-program sharer is reported under MODEL_WECHAT, so
                                    // callers see the name they asked for.
                                    if (TextUtils.equals(name, "MODEL_WECHAT_MP")) {
                                        name = "MODEL_WECHAT";
                                    }
                                    // Each platform gets its own deep clone, so setting its
                                    // DoShare and platform name does not touch the others.
                                    ShareData platformShareData = shareData.deepCloneShareData();
                                    platformShareData.setDoShare(doShare).setPlatform(name);
                                    list.add(platformShareData);
                                }
                                mainHandler.obtainMessage(COMPLETE, list).sendToTarget();
                            }
                        }
                    }
                    break;
                case ERROR:
                    // Clearing the queue also drops ticks still pending for this request. request
                    // is not raised, so a late AUTOWIRED still matches, but with body null it
                    // fills nothing.
                    body = null;
                    platformList = null;
                    shareData = null;
                    removeCallbacksAndMessages(null);
                    break;
                default:
                    break;

            }
        }

        /**
         * Fills one shared body for all platforms. Platforms without an image send their tick
         * here. Image platforms, QQ and QZone among them, send it through their image: here when
         * bytes are already available or none can be made, otherwise later through AUTOWIRED.
         * Any missing required value stops the loop with an error.
         */
        private void createShardBody(BaseShardBody body, ShareData data) {
            if (body == null || data == null) {
                return;
            }
            // This is the same list ALLOC counted, since platformList was written back into data.
            List<String> platforms = data.getPlatformList();
            for (String type : platforms) {
                // platforms that need image data
                if (isWeBo(type) ||
                        TextUtils.equals(type, "MODEL_WECHAT") ||
                        TextUtils.equals(type, "MODEL_WECHAT_MOMENT") ||
                        isQQ(type) || isQQZone(type)) {
                    // A null result means a download was posted to the main handler, or the
                    // platform is done without an image.
                    byte[] imageData = createImageData(type, body, data);
                    if (imageData != null) {
                        // Storing the bytes back into data means later image platforms in this
                        // loop find them at createImageData's first check and reuse them, even
                        // when they were scaled for another platform.
                        data.setImageData(imageData);
                        createWeChatAndWeBoBody(data, body, type);
                        threadHandler.sendEmptyMessage(COMPLETE);
                    }
                }
                //QQ
                if (TextUtils.equals(type, "MODEL_QQ")) {
                    String appName = data.getAppName();
                    if (checkValue(appName, "QQ_APP_NAME_KEY")) {
                        // A missing value ends the whole loop, so later platforms are not filled
                        // and do not tick; checkValue has already sent ERROR.
                        return;
                    }
                    body.setParams("QQ_APP_NAME_KEY", appName);
                    body.setParams("QQ_SUMMARY_KEY", data.getContent());
                    String title;
                    String imageUrl = data.getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        // Falls back to the default image file, whose cache entry exists only
                        // after createImageData has written it.
                        imageUrl = bitmapPathLruCache.get(defaultLocalImagePath);
                    }
                    body.setParams("QQ_IMAGE_URL_KEY_SINGLE", imageUrl);
                    title = data.getTitle();
                    if (checkValue(title, "QQ_TITLE_KEY")) {
                        return;
                    }
                    body.setParams("QQ_TITLE_KEY", title);
                    String url = data.getUrl();
                    if (checkValue(url, "QQ_TARGET_URL_KEY")) {
                        return;
                    }
                    body.setParams("QQ_TARGET_URL_KEY", url);
                    // Share type 4 marks an image-only share.
                    if (data.getShareType() == 4) {
                        body.setParams("SHARE_CONTENT_TYPE", IShareBody.WechatShareType.TYPE_IMAGE.toString());
                    }
                } else if (TextUtils.equals(type, "MODEL_QZONE")) {
                    // QZone takes a list of image URLs; here it holds one, the image URL or else
                    // the default URL.
                    String imageUrl = data.getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = data.getDefaultImageUrl();
                    }
                    ArrayList<String> list = new ArrayList<>(1);
                    list.add(imageUrl);
                    body.setParams("QQ_IMAGE_URL_KEY", list);
                    String appName = data.getAppName();
                    if (checkValue(appName, "QQ_APP_NAME_KEY")) {
                        return;
                    }
                    body.setParams("QQ_APP_NAME_KEY", appName);
                    body.setParams("QQ_SUMMARY_KEY", data.getContent());
                    String title = data.getTitle();
                    if (checkValue(title, "QQ_TITLE_KEY")) {
                        return;
                    }
                    body.setParams("QQ_TITLE_KEY", title);
                    String url = data.getUrl();
                    if (checkValue(url, "QQ_TARGET_URL_KEY")) {
                        return;
                    }
                    body.setParams("QQ_TARGET_URL_KEY", url);
                    if (data.getShareType() == 4) {
                        body.setParams("SHARE_CONTENT_TYPE", IShareBody.WechatShareType.TYPE_IMAGE.toString());
                    }
                } else if (TextUtils.equals(type, "MODEL_CLIP")) {
                    String url = data.getUrl();
                    if (checkValue(url, "CLIP_TEXT_KEY")) {
                        return;
                    }
                    // The clipboard text is the share URL.
                    body.setParams("CLIP_TEXT_KEY", url);
                    threadHandler.sendEmptyMessage(COMPLETE);
                } else if (TextUtils.equals(type, "MODEL_EMAIL")) {
                    String email = data.getEmail();
                    if (checkValue(email, "EMAIL_KEY")) {
                        return;
                    }
                    body.setParams("EMAIL_KEY", email);
                    String title = data.getTitle();
                    if (checkValue(title, "EMAIL_TITLE_KEY")) {
                        return;
                    }
                    body.setParams("EMAIL_TITLE_KEY", title);
                    String text = data.getContent();
                    if (checkValue(text, "EMAIL_TEXT_KEY")) {
                        return;
                    }
                    body.setParams("EMAIL_TEXT_KEY", text);
                    String clientTitle = data.getAppName();
                    if (checkValue(clientTitle, "EMAIL_CHOICE_CLIENT_TITLE_KEY")) {
                        return;
                    }
                    // The app name becomes the title of the email client chooser.
                    body.setParams("EMAIL_CHOICE_CLIENT_TITLE_KEY", clientTitle);
                    threadHandler.sendEmptyMessage(COMPLETE);
                } else if (TextUtils.equals(type, "MODEL_SMS")) {
                    String phoneNumber = data.getPhoneNumber();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        // A phone number is optional; an empty one is sent as "" and raises no
                        // error.
                        phoneNumber = "";
                    }
                    body.setParams("SMS_PHONE_KEY", phoneNumber);
                    String smsContent = data.getSmsContent();
                    if (checkValue(smsContent, "SMS_CONTENT_KEY")) {
                        return;
                    }
                    body.setParams("SMS_CONTENT_KEY", smsContent);
                    threadHandler.sendEmptyMessage(COMPLETE);
                }
            }
        }

        // returns ready image bytes, or null: after starting an async download, or once the
        // platform is done without an image
        private byte[] createImageData(String type, BaseShardBody body, ShareData data) {
            // Sources are tried in this order: image bytes, default image bytes, image URL,
            // default URL, the request's resource id, then the platform's resource id.
            byte[] imageData = data.getImageData();
            if ((imageData == null || imageData.length <= 0)) {
                imageData = data.getDefaultImageData();
                if ((imageData == null || imageData.length <= 0)) {
                    if (TextUtils.isEmpty(data.getImageUrl())) {
                        if (TextUtils.isEmpty(data.getDefaultImageUrl())) {
                            int resourceId = data.getResourcesId();
                            if (resourceId == 0) {
                                resourceId = SharePlatform.getSharePlatform().getResourcesId();
                                if (resourceId == 0) {
                                    // With no image source at all, the body is filled without an
                                    // image.
                                    createWeChatAndWeBoBody(data, body, type);
                                } else {
                                    imageData = decodeResource(type, resourceId, data.getShareType());
                                }
                            } else {
                                imageData = decodeResource(type, resourceId, data.getShareType());
                            }
                            // No image at all: the body goes without one, and the platform is done.
                            if (imageData == null) {
                                // When resourceId is 0, the body was already filled just above, so
                                // it is not filled twice; either way the platform ticks here.
                                if (resourceId != 0) {
                                    createWeChatAndWeBoBody(data, body, type);
                                }
                                threadHandler.sendEmptyMessage(COMPLETE);
                            }

                            // The first resource image (or null) is written once to
                            // defaultLocalImagePath and recorded in the path cache, and QQ and
                            // QZone use that file when they have no image URL.
                            if (bitmapPathLruCache != null && TextUtils.isEmpty(bitmapPathLruCache.get(defaultLocalImagePath))) {
                                FileIOUtils.writeFileFromBytesByStream(defaultLocalImagePath, imageData);
                                bitmapPathLruCache.put(defaultLocalImagePath, defaultLocalImagePath);
                            }
                        } else {
                            // A deep clone goes to the main thread, which writes its bytes into
                            // the copy while this thread goes on with the original.
                            mainHandler.obtainMessage(DECODE_DEFAULT_URL, request, 0, new Pair(type, data.deepCloneShareData())).sendToTarget();
                        }
                    } else {
                        mainHandler.obtainMessage(DECODE_IMAGE_URL, request, 0, new Pair(type, data.deepCloneShareData())).sendToTarget();
                    }
                }
            }
            return imageData;
        }

        /**
         * Returns true when value is empty, after posting the error text to the listener and ERROR
         * to this handler; callers return at once. E.g. an empty title with key "QQ_TITLE_KEY"
         * reports "QQ_TITLE_KEY - value is null".
         */
        private boolean checkValue(String value, String key) {
            boolean empty = TextUtils.isEmpty(value);
            if (empty) {
                mainHandler.obtainMessage(ERROR, key + " - value is null").sendToTarget();
                threadHandler.sendEmptyMessage(ERROR);
            }
            return empty;
        }

        /**
         * Same as checkValue, for byte arrays: null or zero length counts as empty.
         */
        private boolean checkImageByte(byte[] value, String key) {
            boolean empty = value == null || value.length <= 0;
            if (empty) {
                mainHandler.obtainMessage(ERROR, key + " - value is null").sendToTarget();
                threadHandler.sendEmptyMessage(ERROR);
            }
            return empty;
        }

        //create WeChat shape body
        private void createWeChatAndWeBoBody(ShareData data, BaseShardBody body, String type) {
            // body is null after ERROR, so late answers fill nothing.
            if (body == null) {
                return;
            }
            if (isWeBo(type)) {
                String weiboText = data.getWbContent();
                if (checkValue(weiboText, "WEIBO_TEXT_KEY")) {
                    return;
                }
                body.setParams("WEIBO_TEXT_KEY", weiboText);
                // The Weibo image bytes may be null when no image could be made; only the text is
                // required.
                body.setParams("WEIBO_IMAGE_DATA_KEY", data.getImageData());
            }
            //QQ
            else if (isQQ(type)) {
                String appName = data.getAppName();
                if (checkValue(appName, "QQ_APP_NAME_KEY")) {
                    return;
                }
                body.setParams("QQ_APP_NAME_KEY", appName);
                body.setParams("QQ_SUMMARY_KEY", data.getContent());
                if (data.getShareType() == 4) {
                    body.setParams("SHARE_CONTENT_TYPE", IShareBody.WechatShareType.TYPE_IMAGE.toString());
                }
                String title = null;
                String imageUrl = data.getImageUrl();
                // A base64 image is swapped for the local file path written after its download;
                // when no such file was cached, imageUrl becomes null here and the default file is
                // used below.
                if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith(BASE64_IMAGE_HEADER)) {
                    String cacheKey = getCacheKey(imageUrl);
                    if (!TextUtils.isEmpty(cacheKey)) {
                        imageUrl = bitmapPathLruCache.get(cacheKey);
                    }
                }
                body.setParams("QQ_IMAGE_URL_KEY_SINGLE", TextUtils.isEmpty(imageUrl) ?
                        bitmapPathLruCache.get(defaultLocalImagePath) :
                        imageUrl);
                title = data.getTitle();
                if (checkValue(title, "QQ_TITLE_KEY")) {
                    return;
                }
                body.setParams("QQ_TITLE_KEY", title);

                String url = data.getUrl();
                if (checkValue(url, "QQ_TARGET_URL_KEY")) {
                    return;
                }
                body.setParams("QQ_TARGET_URL_KEY", url);
            }
            //QQ qzone
            else if (isQQZone(type)) {
                // QZone falls back to the default URL before the base64 swap, unlike QQ.
                String imageUrl = data.getImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = data.getDefaultImageUrl();
                }
                if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith(BASE64_IMAGE_HEADER)) {
                    String cacheKey = getCacheKey(imageUrl);
                    if (!TextUtils.isEmpty(cacheKey)) {
                        imageUrl = bitmapPathLruCache.get(cacheKey);
                    }
                }
                imageUrl = TextUtils.isEmpty(imageUrl) ?
                        bitmapPathLruCache.get(defaultLocalImagePath) : imageUrl;
                ArrayList<String> list = new ArrayList<>(1);
                list.add(imageUrl);
                body.setParams("QQ_IMAGE_URL_KEY", list);

                if (data.getShareType() == 4) {
                    body.setParams("SHARE_CONTENT_TYPE", IShareBody.WechatShareType.TYPE_IMAGE.toString());
                }

                String appName = data.getAppName();
                if (checkValue(appName, "QQ_APP_NAME_KEY")) {
                    return;
                }
                body.setParams("QQ_APP_NAME_KEY", appName);
                body.setParams("QQ_SUMMARY_KEY", data.getContent());
                String title = data.getTitle();
                if (checkValue(title, "QQ_TITLE_KEY")) {
                    return;
                }
                body.setParams("QQ_TITLE_KEY", title);

                String url = data.getUrl();
                if (checkValue(url, "QQ_TARGET_URL_KEY")) {
                    return;
                }
                body.setParams("QQ_TARGET_URL_KEY", url);
            } else {
                //微信小程序
                if (data.getShareType() == 16 &&
                        TextUtils.equals(type, "MODEL_WECHAT")) {
                    String value = data.getUrl();
                    if (checkValue(value, "WECHAT_URL_KEY")) {
                        return;
                    }
                    body.setParams("WECHAT_URL_KEY", value);
                    body.setParams("WECHAT_MINI_PROGRAM_TYPE", data.getMinProgramType());
                    // The mini-program id comes from the platform configuration, not from the
                    // request.
                    value = SharePlatform.getSharePlatform().getWechatMiniID();
                    if (checkValue(value, "WECHAT_MINI_USER_NAME")) {
                        return;
                    }
                    body.setParams("WECHAT_MINI_USER_NAME", value);
                    value = data.getMiniPath();
                    if (checkValue(value, "WECHAT_MINI_PAHT")) {
                        return;
                    }
                    body.setParams("WECHAT_MINI_PAHT", value);
                    value = data.getTitle();
                    if (checkValue(value, "WECHAT_TITLE_KEY")) {
                        return;
                    }
                    body.setParams("WECHAT_TITLE_KEY", value);
                    body.setParams("WECHAT_DESCRIPTION_KEY", data.getContent());
                    body.setParams("WECHAT_THUMB_DATA_KEY", data.getImageData());
                } else {
                    if (TextUtils.equals(type, "MODEL_WECHAT") ||
                            TextUtils.equals(type, "MODEL_WECHAT_MOMENT")) {
                        String title = data.getTitle();
                        if (checkValue(title, "WECHAT_TITLE_KEY")) {
                            return;
                        }
                        body.setParams("WECHAT_TITLE_KEY", title);
                        body.setParams("WECHAT_DESCRIPTION_KEY", data.getContent());

                        //图片分享，不分享链接
                        if (data.getShareType() == 4) {
                            body.setParams("WECHAT_SHARE_TYPE", IShareBody.WechatShareType.TYPE_IMAGE);
                            byte[] imageData = data.getImageData();
                            if (checkImageByte(imageData, "WECHAT_IMAGE_DATA_KEY")) {
                                return;
                            }
                            body.setParams("WECHAT_IMAGE_DATA_KEY", imageData);
                        } else {
                            // A web share needs the URL; the thumbnail bytes may be null.
                            String url = data.getUrl();
                            if (checkValue(url, "WECHAT_URL_KEY")) {
                                return;
                            }
                            body.setParams("WECHAT_URL_KEY", url);
                            body.setParams("WECHAT_THUMB_DATA_KEY", data.getImageData());
                        }
                    }
                }
            }
        }

        // decode a drawable resource into image bytes, cached per platform and share type
        private byte[] decodeResource(String type, int resourceId, int shareType) {
            // Returns null on any exception, which createImageData treats as no image.
            try {
                // The key uses the field shareData's share type, which is the request being
                // handled, e.g. resource 7 for MODEL_WEIBO with share type 4 gives
                // "7_MODEL_WEIBO_4".
                String cacheKey = resourceId + "_" + type + "_" + shareData.getShareType();
                byte[] bytes = bitmapLruCache.get(cacheKey);
                if (bytes != null && bytes.length > 0) {
                    Log.i("ShareManager", "res cacheKey:" + cacheKey);
                    return bytes;
                }
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                //weibo
                if (isWeBo(type)) {
                    Bitmap scaleBitmap =
                            ShareManagerUtils.centerSquareScaleBitmap(bitmap, ShareManagerUtils.IMAGE_LENGTH_WEIBO);
                    byte[] imageData = ShareManagerUtils.bitmap2Bytes(scaleBitmap, ShareManagerUtils.IMAGE_MAX_KB);
                    bitmapLruCache.put(cacheKey, imageData);
                    return imageData;
                }
                //微信小程序分享类型
                if ((shareType & 16) == 16) {
                    byte[] imageData = ShareManagerUtils.bitmap2Bytes(bitmap, ShareManagerUtils.IMAGE_MINI_MAX_KB);
                    bitmapLruCache.put(cacheKey, imageData);
                    return imageData;
                }//微信，图片分享，将图片转化成byte缓存
                else if ((shareType & 4) == 4) {
                    // Unlike a downloaded image, a resource for an image share is cropped square
                    // to IMAGE_LENGTH_SINGLE_WX.
                    bitmap = ShareManagerUtils.centerSquareScaleBitmap(bitmap, ShareManagerUtils.IMAGE_LENGTH_SINGLE_WX);
                    byte[] imageData = ShareManagerUtils.bmpToByteArray(bitmap);
                    bitmapLruCache.put(cacheKey, imageData);
                    return imageData;
                }
                //微信，web 将图片压缩后转换成byte数据缓存起来
                bitmap = ShareManagerUtils.centerSquareScaleBitmap(bitmap, ShareManagerUtils.IMAGE_LENGTH);
                byte[] imageData = ShareManagerUtils.bitmap2Bytes(bitmap, ShareManagerUtils.IMAGE_MAX_KB);
                bitmapLruCache.put(cacheKey, imageData);
                return imageData;
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null type matches none of these names.
     */
    private boolean isWeBo(String type) {
        return TextUtils.equals(type, "MODEL_WEIBO");
    }

    private boolean isQQ(String type) {
        return TextUtils.equals(type, "MODEL_QQ");
    }

    private boolean isQQZone(String type) {
        return TextUtils.equals(type, "MODEL_QZONE");
    }

    /**
     * Uses the "images" folder of external app storage when storage is mounted and the folder
     * exists or can be created; otherwise falls back to the internal cache directory.
     */
    public static File getCacheDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = context.getExternalFilesDir("images");
            if (path != null && (path.exists() || path.mkdirs())) {
                return path;
            }
        }
        return context.getCacheDir();
    }

    /**
     * Returns null for empty input or input of at most 26 characters; e.g. a 30-character string
     * yields its last 9 characters.
     */
    private static String getCacheKey(String data) {
        String cacheKey = null;
        if (TextUtils.isEmpty(data)) {
            return cacheKey;
        }
        if (data.length() > BASE64_IMAGE_HEADER.length() + 5) {
            // everything after the base64 header, so that each image has its own key
            cacheKey = data.substring(BASE64_IMAGE_HEADER.length());
        }
        return cacheKey;
    }
}
