package com.welreria.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.welreria.customerService.R;
import com.welreria.service.mvp.view.fragment.ServiceCustomerServiecFragment;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** What the service tests share: the Service tab, rows of lists, texts, and reads of the stand-in. */
final class ServicePages {

    private ServicePages() {
    }

    /** The main tabs with the Service tab shown and its sections loaded. */
    static ServiceCustomerServiecFragment serviceTab() throws Exception {
        RSwitcherStageActivity main = (RSwitcherStageActivity) Launch.start(
                new Intent(RuntimeEnvironment.getApplication(), RSwitcherStageActivity.class));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().performClick();
        Wait.until("the Service tab", () -> main.getSupportFragmentManager()
                .findFragmentByTag(ServiceCustomerServiecFragment.class.getName()) != null);
        ServiceCustomerServiecFragment tab = (ServiceCustomerServiecFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ServiceCustomerServiecFragment.class.getName());
        RecyclerView sections = tab.getView().findViewById(R.id.rv_list);
        Wait.until("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        return tab;
    }

    /** A user's pause: the pages take one tap of a button a second. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    static <T> BaseQuickAdapter<T, ?> rows(RecyclerView list) {
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    static <T> BaseQuickAdapter<T, ?> rows(Activity page, int listId) {
        return rows((RecyclerView) page.findViewById(listId));
    }

    /** The row's view, laid out. */
    static View row(RecyclerView list, int position) {
        Wait.until("row " + position, () -> {
            // Asked again each time: a scroll asked before the rows arrive is dropped by the first layout.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The data of the stand-in's answer to a GET. */
    static JsonElement read(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
    }
}
