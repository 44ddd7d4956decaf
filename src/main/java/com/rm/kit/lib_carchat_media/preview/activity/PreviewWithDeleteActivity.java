/*
 * Previews pictures in one of two modes chosen by the ISLOCAL extra. Local mode pages through
 * Media items, shows a bottom bar with cancel and delete, and deleting removes the current item
 * from both the data list and the page list. Remote mode pages through string sources, saves the
 * width-percent and quality extras to preferences, and listens for finished DownloadManager
 * downloads to toast the outcome and ask the media scanner to index the file. The launch order
 * matters: initView looks up the views that setViewVisiable and initVP then use. Every exit path
 * ends in goBackWithResult, which returns the possibly shrunk Media list.
 */
package com.rm.kit.lib_carchat_media.preview.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.fragmentcallbackactivity.FragmentCallbackActivity;
import com.rm.kit.lib_carchat_media.picker.utils.SharePreferenceUtils;
import com.rm.kit.lib_carchat_media.preview.adapter.ImageWithDeletePageAdapter;
import com.rm.kit.lib_carchat_media.preview.fragment.PreviewWithDeleteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带删除功能的图片预览
 */
public class PreviewWithDeleteActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, FragmentCallbackActivity {
    private ViewPager vp;
    private ImageWithDeletePageAdapter mAdapter;
    /**
     * tvCount is the local-mode counter in the bottom bar; tvCancle is the cancel button.
     */
    private TextView tvCount, tvCancle;
    /**
     * In local mode this list is kept index-aligned with datas, since onClick removes the same
     * index from both.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private ArrayList<Media> datas;
    private ArrayList<String> datasImag;
    private int mCurrentPostion;

    /**
     * Selects the mode; it stays true when the ISLOCAL extra is absent.
     */
    private boolean isLocal = true;
    private TextView tv_countNum;
    private RelativeLayout rl_bottom;
    private String width_percent;
    private String quality;
    private ImageView imgDelete;
    /**
     * Passed unchanged to every page fragment.
     */
    private int mFromKey = LibMediaKeyCodeConstants.FROM_KEY_R;
    /**
     * Page count when the pager is built; the remote counter always divides by this value.
     */
    private int dataSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_carchat_media_activity_previewwithdelte);
        ImmersionBar bar = ImmersionBar.with(this);
        if (bar != null) {
            bar.navigationBarColor(R.color.lib_carchat_media_text_color_dark_gray)
                    .titleBar(R.id.tv_title)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        }
        isLocal = getIntent().getBooleanExtra("ISLOCAL", true);
        // Without the position extra the first picture is shown and counted.
        mCurrentPostion = getIntent().getIntExtra("PREVIEW_IAMGE_POSITION", 0);
        mFromKey = getIntent().getIntExtra("FROM_KEY", LibMediaKeyCodeConstants.FROM_KEY_R);
        if (isLocal) {
            // Local mode reads Media parcelables under this key, while remote mode reads the same
            // key as a serializable string list.
            datas = getIntent().getParcelableArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE");
        } else {
            width_percent = getIntent().getStringExtra("width-percent");
            quality = getIntent().getStringExtra("quality");
            // Both values are stored under the same keys they arrived with.
            SharePreferenceUtils.keepContent(this, "width-percent", width_percent);
            SharePreferenceUtils.keepContent(this, "quality", quality);

            datasImag = (ArrayList<String>) getIntent().getSerializableExtra("PREVIEW_IMAGE_MEDIA_SOURCE");
            // Registered only in remote mode; onDestroy unregisters under the same isLocal check,
            // so registration and removal stay paired.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        initView();
        setViewVisiable();
        initVP();
    }

    private void initVP() {
        if (isLocal) {
            // dataSize is fixed when the pages are built. The local counter counts with
            // datas.size(), which a delete shrinks.
            dataSize = datas.size();
            for (int i = 0; i < dataSize; i++) {
                // Local pages get the Media path, while remote pages get the source string
                // directly.
                PreviewWithDeleteFragment image = PreviewWithDeleteFragment.newInstance(datas.get(i).getPath(), isLocal, mFromKey);
                fragments.add(image);
            }
        } else {
            dataSize = datasImag.size();
            for (int i = 0; i < dataSize; i++) {
                PreviewWithDeleteFragment image = PreviewWithDeleteFragment.newInstance(datasImag.get(i), isLocal, mFromKey);
                fragments.add(image);
            }
        }

        mAdapter = new ImageWithDeletePageAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(this);
        vp.setCurrentItem(mCurrentPostion);
        if (isLocal) {
            // For example, a start position of 1 with 4 items shows "2/4".
            tvCount.setText((mCurrentPostion + 1) + "/" + dataSize);
        } else {
            tv_countNum.setText((mCurrentPostion + 1) + "/" + dataSize);
        }
    }

    private void initView() {
        vp = findViewById(R.id.vp);
        tv_countNum = findViewById(R.id.tv_countNum);
        rl_bottom = findViewById(R.id.rl_bottom);
        tvCancle = findViewById(R.id.tv_cancel);
        tvCount = findViewById(R.id.tv_count);
        imgDelete = findViewById(R.id.img_delete);
        tvCancle.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
    }

    public void setViewVisiable() {
        // Local mode shows the bottom bar with cancel and delete and hides the top counter; remote
        // mode does the reverse.
        if (isLocal) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_countNum.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.GONE);
            tv_countNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPostion = position;
        if (isLocal) {
            // The local counter reads the live datas.size(), so after one delete from 5 items it
            // shows "x/4".
            tvCount.setText((position + 1) + "/" + datas.size());
        } else {
            tv_countNum.setText((position + 1) + "/" + dataSize);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only in local mode, the only mode in which the bottom bar is visible.
        if (isLocal) {
            if (view.getId() == R.id.tv_cancel) {
                goBackWithResult();
            } else if (view.getId() == R.id.img_delete) {
                Log.e("TAG", "onClick: mCurrentPostion:" + mCurrentPostion);
                // Removing the same index from datas and fragments keeps page i showing datas[i].
                datas.remove(mCurrentPostion);
                fragments.remove(mCurrentPostion);
                // Deleting the last picture returns the empty list at once, before any adapter
                // refresh.
                if (datas.size() == 0) {
                    goBackWithResult();
                    return;
                }
                mAdapter.notifyDataSetChanged();
                // This keeps a negative position from being used as an index for the counter and
                // pager.
                if (mCurrentPostion <= 0) {
                    mCurrentPostion = 0;
                }
                if (isLocal) {
                    tvCount.setText((mCurrentPostion + 1) + "/" + datas.size());
                } else {
                    tv_countNum.setText((mCurrentPostion + 1) + "/" + datas.size());
                }
                // For example, deleting index 1 of 3 leaves 2 items; index 1 now holds what was
                // the third picture, and the counter reads "2/2".
                vp.setCurrentItem(mCurrentPostion);
            }
        }
    }

    /**
     * Returns datas under the same key it arrived with and the RESULT_PREVIEW_PHOTO code, then
     * closes the screen.
     */
    public void goBackWithResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", datas);
        setResult(LibMediaKeyCodeConstants.RESULT_PREVIEW_PHOTO, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs, so the caller still receives
        // the list.
        goBackWithResult();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCallBack() {
        // Lets a page fragment close the preview with the same result as cancel or back.
        goBackWithResult();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The download id defaults to -1 when the extra is absent.
                checkStatus(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        }
    };

    /**
     * Looks up the finished download by id and toasts on failure. On success it toasts and
     * broadcasts a media scan of the file's URI so the gallery picks it up. Any other status shows
     * nothing.
     */
    final void checkStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        // A null cursor means there is nothing to report, so the method returns without a toast.
        if (cursor == null) {
            return;
        }

        // moveToFirst is false when no row matches the id, for example -1; the cursor is still
        // closed below.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // 下载失败了。
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this, "\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    break;
                // 下载完成了。
                case DownloadManager.STATUS_SUCCESSFUL:
                    Toast.makeText(this, "\u56fe\u7247\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                    // 通知图库更新
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scannerIntent);
                    break;
            }
        }
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar styling set up in onCreate.
        ImmersionBar.with(this).destroy();
        if (!isLocal){
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }
    }
}
