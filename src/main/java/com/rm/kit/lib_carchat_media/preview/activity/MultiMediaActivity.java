/*
 * Shows a swipeable full-screen pager of images whose paths come in the launching intent, with a
 * "current/total" title above it. onCreate reads the start index and path list, checks the storage
 * and internet permissions and asks for any that are missing, then calls initData and initViewPage
 * in that order, because the adapter is built from the fragment list that initData fills. The
 * permission flag is set both at startup and in the result callback. Page changes update the shown
 * index and title.
 */
package com.rm.kit.lib_carchat_media.preview.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.preview.adapter.ImagePageAdapter;
import com.rm.kit.lib_carchat_media.preview.fragment.ImageScanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:图片预览Activity
 */
public class MultiMediaActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * One page fragment per entry of imgs, in the same order; onPageSelected uses its size as the
     * title total.
     */
    private List<Fragment> fragments;

    /**
     * True when all permissions were already granted at creation, or when the result callback
     * reports the first one granted.
     */
    private boolean hasPermission = false;
    //已经申请过权限，做一个标记，如果已经申请过，那么就直接调用使用权限的方法
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.INTERNET};//需要的权限数组

    private ViewPager vp;
    private ArrayList<String> imgs;
    private ImagePageAdapter mAdapter;
    /**
     * Zero-based index of the shown page; the title displays it plus one.
     */
    private int currentPostion;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_carchat_media_activity_multimedia);
        // Styles the system bars: the title view is padded below the status bar, status icons are
        // dark and the navigation bar is hidden.
        ImmersionBar bar = ImmersionBar.with(this);
        if (bar != null) {
            bar.navigationBarColor(R.color.lib_carchat_media_text_color_dark_gray)
                    .titleBar(R.id.tv_title)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        }

        tvTitle = findViewById(R.id.tv_title);
        vp = findViewById(R.id.vp);
        // Without this extra the first image is shown, and the title reads "1/N".
        currentPostion = getIntent().getIntExtra("PREVIEW_IAMGE_POSITION", 0);
        // Callers must supply this list, since initData and the title both call size() on it.
        imgs = getIntent().getStringArrayListExtra("PREVIEW_IMAGE_STRING_SOURCE");
        if (hasPermission(this)) {
            hasPermission = true;
        } else {
            // Request code 1 is matched again in onRequestPermissionsResult; the request is
            // asynchronous, so the pages below are built without waiting for the answer.
            ActivityCompat.requestPermissions(this, permissions, 1);//自定义的code
        }

        //初始化数据
        initData();
        //初始化ViewPage
        initViewPage();
    }

    private void initData() {
        fragments = new ArrayList<>();
        // Each fragment gets the whole list plus its own index, e.g. three paths give fragments 0,
        // 1 and 2, each holding all three paths.
        for (int i = 0; i < imgs.size(); i++) {
            ImageScanFragment image = ImageScanFragment.newInstance(i, imgs);
            fragments.add(image);
        }
    }

    private void initViewPage() {
        mAdapter = new ImagePageAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(this);
        // For example, a start index of 2 with 5 images selects the third page and titles it
        // "3/5".
        vp.setCurrentItem(currentPostion);
        tvTitle.setText((currentPostion + 1) + "/" + imgs.size());
    }

    public boolean hasPermission(Context context) {
        // An empty permission array counts as granted.
        if (permissions.length == 0) {
            return true;
        } else {
            for (String permission : permissions) {
                // Returns at the first permission that is not granted, so the result is true only
                // when every entry is granted.
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断用户是否给了这个权限，如果没有给，就不能使用相关的功能
        if (requestCode == 1 && grantResults.length > 0) { //调用requestPermissions时定义的请求码
            // Only grantResults[0], the first requested permission, decides the flag; the results
            // for the others are not read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;  //拥有权限
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                hasPermission = false;  //用户没有给权限
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPostion = position;
        // The total comes from fragments.size(), which matches imgs.size() here because pages are
        // never removed.
        tvTitle.setText((position + 1) + "/" + fragments.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
