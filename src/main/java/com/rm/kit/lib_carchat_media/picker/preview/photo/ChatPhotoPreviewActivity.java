/*
 * Shows photos full screen in a swipeable pager, where the user can mark them as selected, delete
 * them or only view them, depending on the launch mode in `from` and the `mIsQrScan` extra.
 * setUpView reads the intent extras and sets up the header and footer, then fills allPhotos from
 * the intent or from a photo loader and builds the pager through setView. Each page change calls
 * updateSelect, which redraws the selection badge or the page counter. done and finish turn
 * mSelectedPhotos, or in delete mode the remaining allPhotos, into the activity result.
 */
package com.rm.kit.lib_carchat_media.picker.preview.photo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.constant.LibMediaRouterConstants;
import com.rm.kit.lib_carchat_media.picker.adapter.PreviewImagePagerAdapter;
import com.rm.kit.lib_carchat_media.picker.base.LibMediaBaseActivity;
import com.rm.kit.lib_carchat_media.picker.data.LoaderMedia;
import com.rm.kit.lib_carchat_media.picker.data.strategy.LoaderPhotoStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.factory.PickStrategyFactory;
import com.rm.kit.lib_carchat_media.picker.preview.photo.strategy.PhotoPreviewStrategy;
import com.rm.kit.lib_carchat_media.picker.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_PREVIEW_PHOTO)
public class ChatPhotoPreviewActivity extends LibMediaBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Result codes set by done(): back and close send RESULT_UPDATE_CODE, and the footer's
     * complete action sends RESULT_SEND_CODE.
     */
    public static final int RESULT_UPDATE_CODE = 1990;
    public static final int RESULT_SEND_CODE = 1991;


    private boolean mIsQrScan;
    HackyViewPager mViewpager;
    ArrayList<Media> allPhotos = new ArrayList<Media>();
    /**
     * The order of this list is the selection order, and updateSelect shows each photo's position
     * in it plus one as its badge number.
     */
    ArrayList<Media> mSelectedPhotos = new ArrayList<Media>(10);
    private PreviewImagePagerAdapter mAdapter;
    private View mDecorView, mLTop, mLBottom;
    private TextView mTvSelect;
    private TextView tvTitle;
    private boolean isOriginal = false;
    /**
     * Filled by ARouter from the "from" extra, so it only holds the mode after the inject call at
     * the top of setUpView. 1 uses photos passed in the intent, 3 allows deleting, 4 is view-only,
     * and any other value loads photos through the loader.
     */
    @Autowired(name = "from")
    public int from;
    /**
     * Selection limit from the "FROM_KEY_PICK_MAX" extra, 10 when absent, handed to the strategy
     * factory.
     */
    public int max;
    /**
     * Stays null in QR-scan mode, which is why updateSelect and setButtonStyle check it before
     * use.
     */
    PhotoPreviewStrategy strategy;

    @Override
    protected void setStatusBar() {
        // Asks for dark status bar icons on a white bar, and passes 0.2f as the status bar alpha
        // on devices that cannot show a dark font.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarDarkFont(true);
        } else {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.statusBarColor(android.R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.lib_carchat_media_activity_preview;
    }

    private void displayCutout(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void setUpView() {
        // Must run before anything reads `from`, because injection is what assigns it.
        ARouter.getInstance().inject(this);
        max = getIntent().getIntExtra("FROM_KEY_PICK_MAX", 10);
        mDecorView = getWindow().getDecorView();
        mLTop = findViewById(R.id.l_top);
        mLBottom = findViewById(R.id.l_bottom);
        mTvSelect = findViewById(R.id.tv_select);
        mViewpager = findViewById(R.id.viewpager);
        mIsQrScan = getIntent().getBooleanExtra("mIsQrScan", false);
        isOriginal = getIntent().getBooleanExtra("mIsOriginal", false);
        //返回，编辑主动触发回调
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(RESULT_UPDATE_CODE);
            }
        });
        TextView tvRight = findViewById(R.id.tv_right);
        View selectView = findViewById(R.id.l_select);
        // QR-scan mode hides the footer and the select toggle and offers only 完成, which returns
        // the selection as parcelables with RESULT_OK instead of the JSON string that done() uses.
        if (mIsQrScan) {
            findViewById(R.id.footer).setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("完成");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送扫描结果
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selects", mSelectedPhotos);
                    intent.putExtra("mIsOriginal", isOriginal);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // The factory picks footer layout and select rules from the mode and the limit. The
            // footer view is inflated into the footer frame before initView gets it.
            strategy = PickStrategyFactory.createPhotoPreviewStrategy(from, max);
            FrameLayout footer = findViewById(R.id.footer);
            View view = getLayoutInflater().inflate(strategy.getLayout(), footer, false);
            footer.addView(view);
            strategy.initView(this, view);
            selectView.setVisibility(View.VISIBLE);
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard covers the loader case: before loading finishes allPhotos is
                    // empty, so page 0 is not less than size 0 and the tap does nothing.
                    int viewPagerCurrentItem = getViewPagerCurrentItem();
                    if (viewPagerCurrentItem < allPhotos.size()) {
                        Media photo = allPhotos.get(viewPagerCurrentItem);
                        // The badge is redrawn only when the strategy returns true.
                        if (strategy.onSelectClick(photo, mSelectedPhotos)) {
                            updateSelect();
                        }
                    }
                }
            });
        }

        // The preselected photos arrive as a JSON string of Media, not as parcelables, and are
        // added before any page is shown so the first badge is right.
        mSelectedPhotos.addAll(new Gson().fromJson(
                getIntent().getStringExtra("selectedMedias"),
                new TypeToken<ArrayList<Media>>() {
                }.getType()));
        if (from == 1) {
            allPhotos.addAll(getIntent().getParcelableArrayListExtra("allPhotos"));
            setView();
            updateSelect();
        } else if (from == 3) {
            mViewpager.setNoScroll(false);
            tvTitle = findViewById(R.id.tv_title);
            findViewById(R.id.footer).setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("删除");
            ArrayList<Media> photos = getIntent().getParcelableArrayListExtra("allPhotos");
            if (photos != null && !photos.isEmpty()) {
                allPhotos.addAll(photos);
            }
            setView();
            setCurrentPage();
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the photo on screen from the selection and from allPhotos. Emptying
                    // the list finishes the activity, and finish() then returns the now empty
                    // allPhotos.
                    Media media = allPhotos.get(getViewPagerCurrentItem());
                    if (mSelectedPhotos.contains(media))
                        mSelectedPhotos.remove(media);
                    allPhotos.remove(getViewPagerCurrentItem());
                    if (allPhotos.isEmpty()) {
                        finish();
                    } else {
                        // The pager is rebuilt from scratch with a fresh adapter, which starts at
                        // page 0. setCurrentPage then moves back to the launch "path" photo if it
                        // is still in the list.
                        mViewpager.removeAllViews();
                        mAdapter.clearCache();
                        setView();
                        setCurrentPage();
                    }
                }
            });
        } else if (from == 4) {
            mViewpager.setNoScroll(false);
            tvTitle = findViewById(R.id.tv_title);
            findViewById(R.id.footer).setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            ArrayList<Media> photos = getIntent().getParcelableArrayListExtra("allPhotos");
            if (photos != null && !photos.isEmpty()) {
                allPhotos.addAll(photos);
            }
            setView();
            setCurrentPage();
        } else {
            // Any other mode loads photos through the loader. Pages and the badge are set up only
            // in the callback, so until then allPhotos is empty.
            getLoaderManager().initLoader(1, null,
                    new LoaderMedia(new LoaderPhotoStrategy(), this, new LoaderMedia.LoaderCallbacks() {
                        @Override
                        public void onFinishLoad(List<Media> medias) {
                            allPhotos.addAll(medias);
                            setView();
                            updateSelect();
                        }
                    }));
        }
        // Keeps the top and bottom bars in step with the system bars. Clearing the fullscreen flag
        // shows them, and setting it hides them, including when the system brings the bars back.
        mDecorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                showBar();
            } else {
                hideBar();
            }
        });
        showSystemUI();
    }

    /**
     * In modes 3 and 4 the title shows the page counter. For example, the third page of five gives
     * "3/5". Otherwise the selection badge and the strategy's file size are updated for the
     * current page.
     */
    final void updateSelect() {
        int index = mViewpager.getCurrentItem();
        if (this.from == 3 || this.from == 4) {
            tvTitle.setText(String.format("%s/%s", (index + 1), allPhotos.size()));
        } else {
            if (allPhotos.isEmpty()) {
                return;
            }
            if (strategy != null) {
                Media media = allPhotos.get(index);
                strategy.setFileLength(media.size);
            }
            // If the photo is second in mSelectedPhotos, indexOf gives 1 and the badge reads "2".
            // A photo that is not selected gives -1 and shows the empty circle.
            int indexOf = indexOf(allPhotos.get(index));
            if (indexOf == -1) {
                mTvSelect.setBackgroundResource(R.drawable.lib_carchat_media_icon_p_unselected);
                mTvSelect.setText("");
            } else {
                getIntent().getIntExtra("FROM_KEY", 0);
                mTvSelect.setBackgroundResource(R.drawable.lib_carchat_media_shape_r_item_index_selected);
                mTvSelect.setText(indexOf + 1 + "");
            }
        }
    }

    public ArrayList<Media> getAllPhotos() {
        return allPhotos;
    }

    public ArrayList<Media> getmSelectedPhotos() {
        return mSelectedPhotos;
    }

    public int getViewPagerCurrentItem() {
        return mViewpager.getCurrentItem();
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    /**
     * The footer's original switch: keeps the state and shows it on the switch.
     */
    public void changeOriginalState(boolean original) {
        isOriginal = original;
        RadioButton origin = findViewById(R.id.rb_origin);
        origin.setChecked(original);
        origin.setSelected(original);
    }

    /**
     * The size of the photo on screen, 0 when there is none.
     */
    public long getFileLength() {
        return allPhotos.isEmpty() ? 0 : allPhotos.get(getViewPagerCurrentItem()).size;
    }

    /**
     * The footer's 完成: returns the selection with RESULT_SEND_CODE.
     */
    public void completePick(boolean original) {
        isOriginal = original;
        done(RESULT_SEND_CODE);
    }

    /**
     * Builds a new adapter each call, so it is also how the pager is rebuilt after a delete.
     * Button style is refreshed from the current selection count.
     */
    void setView() {
        mAdapter = new PreviewImagePagerAdapter(allPhotos);
        mAdapter.setItemClickListener(new PreviewImagePagerAdapter.ItemClickListener() {
            @Override
            public void onClick(View photo, boolean isTouchOver) {
                // A tap reported as isTouchOver closes the preview. Any other tap switches between
                // full screen and the normal view.
                if (isTouchOver) {
                    finish();
                } else {
                    toggleSystemUI();
                }
            }
        });
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);
        setButtonStyle();
    }

    /**
     * An empty selection short-circuits to -1. Otherwise the lookup uses List.indexOf, so it
     * relies on Media equality.
     */
    final int indexOf(Media photo) {
        return mSelectedPhotos != null && !mSelectedPhotos.isEmpty() ? mSelectedPhotos.indexOf(photo) : -1;
    }

    @Override
    public void onBackPressed() {
        // Back works like the header's back arrow and returns the current selection with
        // RESULT_UPDATE_CODE.
        done(RESULT_UPDATE_CODE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateSelect();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Packs the selection as JSON together with the original flag, sets it as the result under the
     * given code and closes the activity.
     */
    public void done(int resultType) {
        Intent intent = new Intent();
        intent.putExtra("selects", new Gson().toJson(mSelectedPhotos));
        intent.putExtra("mIsOriginal", isOriginal);
        setResult(resultType, intent);
        finish();
    }

    /**
     * Looks up the launch photo by building a Media from just the "path" extra, so this depends on
     * Media equality matching on the path. When there is no match the pager stays where it is, and
     * the title or badge is always refreshed.
     */
    final void setCurrentPage() {
        String curPath = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(curPath)) {
            Media media = new Media(0, curPath);
            int index = allPhotos.indexOf(media);
            if (index >= 0)
                mViewpager.setCurrentItem(index);
        }
        updateSelect();
    }

    /**
     * Tells the strategy how many photos are selected so it can style its send button. There is no
     * strategy in QR-scan mode.
     */
    final void setButtonStyle() {
        if (strategy != null)
            strategy.setButtonStyle(mSelectedPhotos.size());
    }

    final boolean isFullScreen() {
        // The decor view's fullscreen flag is what the activity treats as the "bars hidden" state.
        return (mDecorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    final void toggleSystemUI() {
        if (isFullScreen())
            showSystemUI();
        else
            hideSystemUI();
    }

    final void hideBar() {
        mLTop.setVisibility(View.GONE);
        mLBottom.setVisibility(View.GONE);
    }

    final void showBar() {
        mLTop.setVisibility(View.VISIBLE);
        mLBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏sysytem ui
     */
    private void hideSystemUI() {
        // Immersive sticky hides the status and navigation bars. The layout flags match
        // showSystemUI, so the content does not resize when the bars toggle.
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }


    private void showSystemUI() {
        // Keeps the same layout flags but drops the hide flags. The light status bar flag gives
        // dark icons on the white bar.
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's cache when the activity is destroyed. mAdapter is null if the
        // loader never finished.
        if (mAdapter != null)
            mAdapter.clearCache();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // In delete mode this replaces any result set just before, including the one from done(),
        // with the remaining photos under RESULT_PREVIEW_PHOTO.
        if (this.from == 3) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("allPhotos", allPhotos);
            setResult(LibMediaKeyCodeConstants.RESULT_PREVIEW_PHOTO, intent);
        }
        super.finish();
    }
}
