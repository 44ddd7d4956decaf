/*
 * Shows a bottom-anchored, full-width dialog that lists string options for one setting and reports
 * which one was tapped. The caller stores the title, the option list and the current value through
 * setData, and setUiBeforShow reads those fields when it builds the title and the adapter, so
 * setData has to come before show. Tapping a row passes that row's string to the DialogItemOnClick
 * listener set through setDialogItemOnClick. The close icon only dismisses.
 */
package com.welreria.service.mvp.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.welreria.customerService.R;
import com.welreria.service.mvp.view.adapter.ServiceUpdateConfigureDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceUpdateConfigureDialog extends BottomBaseDialog<ServiceUpdateConfigureDialog> {
    private TextView tvTitle;
    private RecyclerView rvConfigureDialog;
    private ServiceUpdateConfigureDialogAdapter adapter;
    private String title;
    private List<String> configList;
    private String selectValue;
    DialogItemOnClick dialogItemOnClick;

    public void setDialogItemOnClick(DialogItemOnClick dialogItemOnClick) {
        this.dialogItemOnClick = dialogItemOnClick;
    }
    public ServiceUpdateConfigureDialog(Context context) {
        super(context);
        // No field initializer sets configList, so this always runs; it gives the adapter an empty
        // list if setData is never called.
        if (configList == null) {
            configList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView() {
        // The window is reshaped before the layout is inflated, so the content is laid out at the
        // bottom at full width.
        changeDialogStyle();
        return View.inflate(mContext, R.layout.service_dialog_update_configure, null);
    }

    @Override
    public void setUiBeforShow() {
        tvTitle = findViewById(R.id.tv_title);
        rvConfigureDialog = findViewById(R.id.rv_configure_dialog);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The fixed prefix is joined with the stored title, so a title never set through setData
        // shows as the prefix followed by "null".
        tvTitle.setText("更改"+title);
        initRecyclerView();
        initOnClick();
    }

    private void initOnClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//        更改配置
                String value = adapter.getData().get(position).toString();
                dialogItemOnClick.onItemClick(value);
            }
        });
    }

    private void initRecyclerView() {
        // selectValue is handed over only at construction, so a later setData call does not change
        // a dialog that is already built.
        adapter = new ServiceUpdateConfigureDialogAdapter(R.layout.service_item_dialog_update_configure, selectValue);
        adapter.setNewData(configList);
        rvConfigureDialog.setAdapter(adapter);
        rvConfigureDialog.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setData(String title, List<String> configList, String selectValue) {
        this.title = title;
        this.configList = configList;
        this.selectValue = selectValue;
    }

    /**
     * 设置dialog的样式
     */
    private void changeDialogStyle() {
        final Window window = getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface DialogItemOnClick {
        void onItemClick(String value);
    }
}
