/*
 * Checks what each part of a home feed row opens. setUp starts the main activity logged in against
 * a reset backend, takes the Home fragment's first child as the new feed, and waits for its ten
 * rows. The tests click the whole row, the adviser area, the play button or a picture, and one
 * test opens a local preview directly. Helpers reach the list and its adapter, scroll a row into
 * existence, find a details page by fragment type and read a TextView's text. Screens reported by
 * Launch.nextStarted are launched by hand so their contents can be checked.
 */
package com.welreria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.largeimg.LargeImageView;
import com.rm.kit.lib_carchat_media.preview.activity.PreviewWithDeleteActivity;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;
import com.welreria.home.model.vo.HomeFeedListViewData;
import com.welreria.home.mvp.view.activity.HomeCustomerDetailsActivity;
import com.welreria.home.mvp.view.activity.HomePictureBrowseActivity;
import com.welreria.home.mvp.view.fragment.HomeCustomerAboutInfoFragment;
import com.welreria.home.mvp.view.fragment.HomeCustomerTrendsFragment;
import com.welreria.home.mvp.view.fragment.HomeFragment;
import com.welreria.home.mvp.view.fragment.HomeNewFeedFragment;
import com.welreria.home.mvp.view.widget.dialog.HomeSaleAdviserInfoDialog;
import com.welreria.home.utils.MediaPlayUtils;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** What a feed row opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailsTest {

    /**
     * The feed whose list every helper reads; it is set in setUp.
     */
    private HomeNewFeedFragment newFeed;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        Launch.asLoggedIn();
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(
                new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Child index 0 is cast to the new feed; the cast fails if another page comes first.
        newFeed = (HomeNewFeedFragment) home.getChildFragmentManager().getFragments().get(0);
        // Tests read rows 0 and 1, so the whole first page of ten rows is waited for before any
        // test runs.
        Wait.until("the feed", () -> rows().getData().size() == 10);
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<HomeFeedListViewData, ?> rows() {
        return (BaseQuickAdapter<HomeFeedListViewData, ?>) list().getAdapter();
    }

    private RecyclerView list() {
        return newFeed.getView().findViewById(R.id.rv_list);
    }

    /**
     * RecyclerView only builds holders for rows near the viewport, so the row is scrolled to and
     * its holder awaited, because findViewHolderForAdapterPosition returns null until layout.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        Wait.until("row " + position, () -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null when the ViewPager has not created that page yet, so callers wait on a non-null
     * result.
     */
    private static Fragment page(HomeCustomerDetailsActivity details, Class<? extends Fragment> type) {
        return details.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void customerDetailsShowTheCustomerAndTheirTrends() throws Exception {
        row(0).performClick();
        Intent intent = Launch.nextStarted();
        assertEquals(HomeCustomerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HomeCustomerDetailsActivity details = (HomeCustomerDetailsActivity) Launch.start(intent);
        assertEquals("张伟", text(details.getWindow().getDecorView(), R.id.tv_name));

        Fragment about = page(details, HomeCustomerAboutInfoFragment.class);
        // The customer fields fill in after the page opens, so the phone is awaited before the
        // other fields are read.
        Wait.until("the customer", () -> "13900000001".equals(text(about.getView(), R.id.tv_phone)));
        assertEquals("zhangwei_88", text(about.getView(), R.id.tv_wechat_num));
        assertEquals("男", text(about.getView(), R.id.tv_sex));
        assertEquals("35", text(about.getView(), R.id.tv_age));
        assertEquals("上海市浦东新区", text(about.getView(), R.id.tv_address));

        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(1);
        Wait.until("the trends", () -> page(details, HomeCustomerTrendsFragment.class) != null);
        Fragment trends = page(details, HomeCustomerTrendsFragment.class);
        RecyclerView trendList = trends.getView().findViewById(R.id.rv_list);
        // The wait ends as soon as four rows arrive, and the exact-size assert after it catches
        // any extra row.
        Wait.until("the customer's feed", () -> trendList.getAdapter().getItemCount() >= 4);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<HomeFeedListViewData, ?> trendRows = (BaseQuickAdapter<HomeFeedListViewData, ?>) trendList.getAdapter();
        assertEquals(4, trendRows.getData().size());
        // Every trend belongs to c001, the customer of the clicked row.
        assertTrue(trendRows.getData().stream().allMatch(row -> "c001".equals(row.getCustomerId())));
    }

    @Test
    public void adviserCardShowsTheAdviser() {
        // The adviser area opens a dialog, not an activity, so it is read through ShadowDialog
        // instead of the started intents.
        row(0).findViewById(R.id.ll_sale_adviser_info).performClick();
        Wait.until("the card", () -> ShadowDialog.getLatestDialog() instanceof HomeSaleAdviserInfoDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("王晓明", text(card.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("浦东体验中心 销售顾问", text(card.getWindow().getDecorView(), R.id.tv_department));
        assertEquals("微信号：wangxm", text(card.getWindow().getDecorView(), R.id.tv_wechat_num));

        // The chat icon both starts a chat with the adviser's IM id and dismisses the card, as the
        // last assert checks.
        card.findViewById(R.id.iv_chat).performClick();
        Intent chat = Launch.nextStarted();
        assertEquals(MessageEaseChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sale_10001", chat.getStringExtra("toEaseId"));
        assertFalse(card.isShowing());
    }

    @Test
    public void voiceNotePlaysThenStops() {
        String url = rows().getData().get(0).getVoiceUrl();
        // Registers the row's voice URL with ShadowMediaPlayer as 3000 ms of media with no
        // preparation delay, so the shadow player can prepare that source when the row plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayUtils player = MediaPlayUtils.getInstance(RuntimeEnvironment.getApplication());

        row(0).findViewById(R.id.ll_play).performClick();
        Wait.until("playing", player::isPlaying);
        assertEquals(url, player.getCurrentPlayingId());

        // A second click on the same button toggles playback off; the stop is checked without a
        // wait.
        row(0).findViewById(R.id.ll_play).performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void picturesOpenTheRemoteViewer() throws Exception {
        // Row 1 holds two pictures; clicking the second one should open the viewer on index 1,
        // shown as 2/2.
        HomeFeedListViewData feed = rows().getData().get(1);
        assertEquals(2, feed.getFeedPicList().size());
        row(1).findViewById(R.id.iv_pic_two).performClick();
        Intent intent = Launch.nextStarted();
        assertEquals(HomePictureBrowseActivity.class.getName(), intent.getComponent().getClassName());

        Activity viewer = Launch.start(intent);
        ViewPager pages = viewer.findViewById(R.id.vp);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.tv_countNum));
        String url = feed.getFeedPicList().get(1);
        LargeImageView shown = null;
        // Each viewer page is a fragment with a url argument; the loop picks the page for the
        // clicked picture. If none matches, shown stays null and the method reference below throws
        // a NullPointerException.
        for (Fragment fragment : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && url.equals(fragment.getArguments().getString("url"))) {
                shown = fragment.getView().findViewById(R.id.iv_largeImageView);
            }
        }
        LargeImageView picture = shown;
        Wait.until("the picture drawn", picture::hasLoad);
        // The expected pixel comes from the URL's last path segment: its hashCode is masked to
        // 0x7F7F7F and ORed with 0xFF808080, giving an opaque colour with every channel from 0x80
        // up. For example, low bytes 0x123456 give 0xFF92B4D6.
        int colour = 0xFF808080 | (url.substring(url.lastIndexOf('/') + 1).hashCode() & 0x7F7F7F);
        assertEquals(colour, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        pages.setCurrentItem(0);
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.tv_countNum));
    }

    @Test
    public void localPreviewDeletesAPicture() {
        // Three local pictures, opened at position 0 with ISLOCAL set; the extra keys are the ones
        // the preview activity reads.
        ArrayList<Media> media = new ArrayList<>();
        media.add(new Media(1, "/sdcard/a.jpg"));
        media.add(new Media(1, "/sdcard/b.jpg"));
        media.add(new Media(1, "/sdcard/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewWithDeleteActivity.class)
                .putExtra("ISLOCAL", true).putExtra("PREVIEW_IAMGE_POSITION", 0)
                .putParcelableArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE", media);
        Activity preview = Robolectric.buildActivity(PreviewWithDeleteActivity.class, intent).setup().get();
        assertEquals("1/3", text(preview.getWindow().getDecorView(), R.id.tv_count));

        // Deleting at position 0 drops a.jpg, so the count goes from 1/3 to 1/2 and b.jpg becomes
        // first.
        preview.findViewById(R.id.img_delete).performClick();
        assertEquals("1/2", text(preview.getWindow().getDecorView(), R.id.tv_count));
        ((ViewPager) preview.findViewById(R.id.vp)).setCurrentItem(1);
        assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.tv_count));
        preview.findViewById(R.id.tv_cancel).performClick();
        // Cancel finishes with result code 109 and returns the list left after the delete.
        assertEquals(109, shadowOf(preview).getResultCode());
        ArrayList<Media> left = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("PREVIEW_IMAGE_MEDIA_SOURCE");
        assertEquals(2, left.size());
        assertEquals("/sdcard/b.jpg", left.get(0).getPath());
    }
}
