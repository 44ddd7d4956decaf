/*
 * Hosts an order's four material fragments in a tabbed pager, all built once from the routed order
 * number, phone and open id. Both the back button and system back go to the purchase fragment. A
 * matching activity result reloads that fragment, so it is kept in a field.
 */
package com.welreria.service.mvp.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.rm.kit.util.RxUtils;
import com.rm.lib.basemodule.base.BaseAppActivity;
import com.welreria.customerService.R;
import com.welreria.service.mvp.view.fragment.ServiceMaterialAuditFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialChargeFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialLoanFragment;
import com.welreria.service.mvp.view.fragment.ServiceMaterialPurchaseFragment;
import com.welreria.service.provider.CustomerServiceRouteProviderImpl;

/**
 * An order's materials in four tabs (purchase, loan, charges, plate audit), opened on the tab the
 * service details ask for. Leaving goes through the purchase tab, which may first remind of the
 * files to mark; the not-passed materials' answer reloads it.
 */
@Route(path = CustomerServiceRouteProviderImpl.MATERIAL_LIST_PAGE_PATH)
public class ServiceMaterialListActivity extends BaseAppActivity {

    /** The not-passed materials page's answer once it has sent its review. */
    private static final int RESULT_NOT_PASS_MATERIAL = 11111;

    /**
     * Route extras filled by ARouter.inject in initData; they stay non-private so the generated
     * injector can set them. position is the tab index, in the order of pages below.
     */
    @Autowired(name = "SERVICE_MATERIAL_POSITION")
    int position;
    @Autowired(name = "service_order_number")
    String orderNo;
    @Autowired(name = "service_customer_phone")
    String customerPhone;
    @Autowired
    String openId;

    /**
     * Held because back handling and activity results are routed to this fragment instead of
     * through the pager.
     */
    private ServiceMaterialPurchaseFragment purchaseFragment;
    private ImmersionBar immersionBar;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.service_activity_material_list;
    }

    @Override
    protected void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black).titleBar(findViewById(R.id.view_space)).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.service_material_title);
        // The back button calls onBackPressed instead of finish, so both ways out take the same
        // path.
        RxUtils.clicks(findViewById(R.id.fl_back), 1000L, o -> onBackPressed());
        purchaseFragment = ServiceMaterialPurchaseFragment.newInstance(orderNo, customerPhone, openId);
        Fragment[] pages = {purchaseFragment,
                ServiceMaterialLoanFragment.newInstance(orderNo, customerPhone, openId),
                ServiceMaterialChargeFragment.newInstance(orderNo, customerPhone, openId),
                ServiceMaterialAuditFragment.newInstance(orderNo, customerPhone, openId)};
        int[] titles = {R.string.service_material_purchase, R.string.service_material_loan,
                R.string.service_material_charge, R.string.service_material_audit};
        ViewPager pager = findViewById(R.id.view_pager);
        // A limit of length - 1, here 3, keeps every tab's fragment created, so switching tabs
        // does not rebuild them.
        pager.setOffscreenPageLimit(pages.length - 1);
        // getItem returns the prebuilt instances and titles is read with the same index, so both
        // arrays must keep the same order.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return pages[index];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return getString(titles[index]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        // Without smooth scrolling the pager opens directly on the requested tab; ViewPager clamps
        // an index outside 0 to 3 to the nearest tab.
        pager.setCurrentItem(position, false);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page closes only if purchaseFragment.back() closes it.
        purchaseFragment.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any started page answering with this code reloads
        // the purchase tab.
        if (resultCode == RESULT_NOT_PASS_MATERIAL) {
            purchaseFragment.onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }
}
