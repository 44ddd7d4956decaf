/*
 * Supplies the ARouter paths and extra key names used to reach the vehicle feature modules and
 * their pages. Callers go through instance(), which returns the implementation registered with
 * RouterManager. When none is registered, it falls back to an anonymous implementation that
 * returns the constants declared in this interface. Extra key names are grouped in the nested
 * PublicPileExtra and FlowExtra interfaces, each holding one shared instance built by its own
 * createInstance(). A registered implementation can therefore change any path or extra key without
 * callers changing.
 */
package com.rm.lib.res.r.route.vehic;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.basemodule.route.RouterManager;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public interface VehicleExtraRouterConstantsProvider extends IProvider {

    /**
     * 获取已注册的实现，未注册时使用本地默认实现
     */
    static VehicleExtraRouterConstantsProvider instance() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // RouterManager is asked for a registered implementation first; the null check below makes
        // the local defaults a fallback rather than an override.
        VehicleExtraRouterConstantsProvider service = RouterManager.getInstance()
                .getService(VehicleExtraRouterConstantsProvider.class);
        // While nothing is registered, every call builds a new anonymous object, so callers should
        // not compare results by identity; each path getter in it returns the constant of the
        // matching name below.
        return service == null ? new VehicleExtraRouterConstantsProvider() {

            @Override
            public String getAIServicePath() {
                return VEHICLE_AI_PROVIDER;
            }

            @Override
            public String getCloudServicePath() {
                return VEHICLE_CLOUD_PROVIDER;
            }

            @Override
            public String getExpressServicePath() {
                return VEHICLE_EXPRESS_PROVIDER;
            }

            @Override
            public String getScheduleServicePath() {
                return VEHICLE_SCHEDULE_PROVIDER;
            }

            @Override
            public String getChargeMapServicePath() {
                return VEHICLE_CHARGE_MAP_PROVIDER;
            }

            @Override
            public String getBindCarPagePath() {
                return VEHICLE_BIND_CAR;
            }

            // The flow home route sits in the RWFlowServiceModule group, which also holds the
            // order confirm and order detail pages returned further down.
            @Override
            public String getFlowPagePath() {
                return VEHICLE_FLOW_HOME;
            }

            @Override
            public String getPublicPilePagePath() {
                return VEHICLE_PUBLIC_PILE_HOME;
            }

            @Override
            public String getPublicPileOrderDetailPagePath() {
                return VEHICLE_PUBLIC_PILE_ORDER_DETAIL;
            }

            @Override
            public String getFlowOrderConfirmPagePath() {
                return VEHICLE_FLOW_ORDER_CONFIRM;
            }

            @Override
            public String getFlowOrderDetailPagePath() {
                return VEHICLE_FLOW_ORDER_DETAIL;
            }

            @Override
            public String getManualPagePath() {
                return VEHICLE_MANUAL_ACTIVITY;
            }

            // Returns VEHICLE_MOMENT_ACTIVITY, whose route lies in the RWFlashAssistant group
            // rather than a module named after moments.
            @Override
            public String getMomentPagePath() {
                return VEHICLE_MOMENT_ACTIVITY;
            }

            @Override
            public PublicPileExtra getPublicPileExtra() {
                // Returns the one shared PublicPileExtra.instance, so reading it here triggers
                // that interface's initialisation and its createInstance() call if that has not
                // yet run.
                return PublicPileExtra.instance;
            }

            @Override
            public FlowExtra getFlowExtra() {
                // Follows the same sharing rule as getPublicPileExtra: every fallback object hands
                // out the single FlowExtra.instance.
                return FlowExtra.instance;
            }

            // IProvider requires init(Context), but the fallback holds only constants, so there is
            // nothing to set up and the context is ignored.
            @Override
            public void init(Context context) {

            }
        } : service;
    }

    /**
     * 获取 VehicleAIService 的路由信息
     */
    String getAIServicePath();

    /**
     * 获取 VehicleCloudService 的路由信息
     */
    String getCloudServicePath();

    /**
     * 获取 VehicleExpressService 的路由信息
     */
    String getExpressServicePath();

    /**
     * 获取 VehicleScheduleService 的路由信息
     */
    String getScheduleServicePath();

    /**
     * 获取 VehicleChargeMapService 的路由信息
     */
    String getChargeMapServicePath();

    /**
     * 获取绑车页面的相关路由信息
     */
    String getBindCarPagePath();

    /**
     * 获取流量主页页面的相关路由信息
     */
    String getFlowPagePath();

    /**
     * 获取电桩主页的相关路由信息
     *
     * @return 电桩主页的相关路由信息
     */
    String getPublicPilePagePath();

    /**
     * 获取电桩订单详情页路由信息
     *
     * @return 电桩订单详情页路由信息
     */
    String getPublicPileOrderDetailPagePath();

    /**
     * 车主组件获取“流量充值详情页面”路由信息
     */
    String getFlowOrderConfirmPagePath();

    /**
     * 车主组件获取“订单详情页面”路由信息
     */
    String getFlowOrderDetailPagePath();

    /**
     * 获取车主组件车主手册化Fragment路由信息
     */
    String getManualPagePath();


    /**
     * 获取车主组件车主小视界Fragment路由信息
     */
    String getMomentPagePath();

    /**
     * Gives the key names for extras passed to the public pile pages; the fallback returns the
     * shared PublicPileExtra.instance.
     */
    PublicPileExtra getPublicPileExtra();

    /**
     * Gives the key names for extras passed to the flow service pages, resolved the same way as
     * getPublicPileExtra.
     */
    FlowExtra getFlowExtra();

    /******************************************* 配置信息 **********************************************/

    /**
     * 获取 VehicleAIService Provider 路由
     */
    String VEHICLE_AI_PROVIDER = "/RWVehicleAIModule/vehicleAIService";

    /**
     * 获取 VehicleCloudService Provider 路由
     */
    String VEHICLE_CLOUD_PROVIDER = "/RWVehicleCloudModule/vehicleCloudService";

    /**
     * 获取 VehicleExpressService Provider 路由
     */
    String VEHICLE_EXPRESS_PROVIDER = "/RWVehicleExpressModule/vehicleExpressService";

    /**
     * 获取 VehicleScheduleService Provider 路由
     */
    String VEHICLE_SCHEDULE_PROVIDER = "/RWVehicleScheduleModule/vehicleScheduleService";

    /**
     * 获取 VehicleChargeMapService Provider 路由
     */
    String VEHICLE_CHARGE_MAP_PROVIDER = "/RWVehicleChargeMapModule/vehicleChargeMapService";

    /**
     * 获取流量服务主页
     */
    String VEHICLE_FLOW_HOME = "/RWFlowServiceModule/showFlowHomePage";

    /**
     * 获取电桩服务主页
     */
    String VEHICLE_PUBLIC_PILE_HOME = "/RWPublicPile/showPublicPilePage";

    /**
     * 获取电桩订单详情页
     */
    String VEHICLE_PUBLIC_PILE_ORDER_DETAIL = "/RWPublicPile/showPublicPileOrderDetail";

    /**
     * 车主组件流量充值确认页面
     */
    String VEHICLE_FLOW_ORDER_CONFIRM = "/RWFlowServiceModule/showFlowOrderConfirmPage";

    /**
     * 车主组件订单详情页面，路由信息
     */
    String VEHICLE_FLOW_ORDER_DETAIL = "/RWFlowServiceModule/showFlowOrderDetailPage";

    /**
     * 车主组件- 车主手册fragment路由
     */
    String VEHICLE_MANUAL_ACTIVITY = "/RWVehicleManualModule/showManualPage";


    /**
     * 车主组件- 车主小视界fragment路由
     */
    String VEHICLE_MOMENT_ACTIVITY = "/RWFlashAssistant/showFlashAssistantHomePage";

    /**
     * 跳转绑车页面
     */
    String VEHICLE_BIND_CAR = "/RWBindingVehicles/showVehicleBindCarPage";

    /**
     * Names the extra keys that the public pile pages read, so senders and receivers agree on key
     * strings through getters that an implementation could remap.
     */
    interface PublicPileExtra {

        /**
         * Interface fields are implicitly static final, so createInstance() runs once, when
         * PublicPileExtra is first initialised. Reading only the String constants below does not
         * trigger that, because they are compile-time constants.
         */
        PublicPileExtra instance = createInstance();

        /**
         * Each getter returns a key name, not the value stored under it; the default returns the
         * EXTRA_KEY constant that matches it.
         */
        String getExtraOrderId();

        String getExtraPayId();

        String getExtraNeedPayFlag();

        String getExtraCanCommentFlag();

        String getExtraReturnOrderFlag();

        String getExtraChargeFlag();

        /**
         * Holds the same literal as FlowExtra.EXTRA_KEY_ORDER_ID, so both page groups read the
         * order id from an identical key.
         */
        String EXTRA_KEY_ORDER_ID = "extra_key_order_id";

        String EXTRA_KEY_PAY_ID = "extra_key_pay_id";

        String EXTRA_KEY_NEED_PAY = "extra_key_need_pay";

        String EXTRA_KEY_CAN_COMMENT = "extra_key_can_comment";

        String EXTRA_KEY_RETURN_ORDER = "extra_key_return_order";

        String EXTRA_KEY_CHARGE = "extra_key_charge";

        /**
         * Builds the anonymous default, whose getters map one to one onto the EXTRA_KEY constants;
         * for example, getExtraNeedPayFlag() returns EXTRA_KEY_NEED_PAY.
         */
        static PublicPileExtra createInstance() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return new PublicPileExtra() {

                @Override
                public String getExtraOrderId() {
                    return EXTRA_KEY_ORDER_ID;
                }

                @Override
                public String getExtraPayId() {
                    return EXTRA_KEY_PAY_ID;
                }

                @Override
                public String getExtraNeedPayFlag() {
                    return EXTRA_KEY_NEED_PAY;
                }

                @Override
                public String getExtraCanCommentFlag() {
                    return EXTRA_KEY_CAN_COMMENT;
                }

                @Override
                public String getExtraReturnOrderFlag() {
                    return EXTRA_KEY_RETURN_ORDER;
                }

                @Override
                public String getExtraChargeFlag() {
                    return EXTRA_KEY_CHARGE;
                }
            };
        }
    }

    /**
     * Names the extra keys exchanged with the flow service pages, from order and payment ids to
     * goods, price, spec and version details.
     */
    interface FlowExtra {

        /**
         * Built once, on first initialisation of FlowExtra, by the same rule as
         * PublicPileExtra.instance.
         */
        FlowExtra instance = createInstance();

        String getExtraOrderId();

        /**
         * Getter names do not always mirror constant names: getExtraTypeFlag() maps to
         * EXTRA_KEY_TYPE and getExtraKeyGVersion() maps to EXTRA_KEY_G_VERSION, so check
         * createInstance() when adding a key.
         */
        String getExtraTypeFlag();

        String getExtraVin();

        String getExtraPosition();

        String getExtraKeyDescription();

        String getExtraKeyGoodsName();

        String getExtraKeyGoodsId();

        String getExtraKeyRmbPrice();

        String getExtraKeyZxqPrice();

        String getExtraKeySpecValue();

        String getExtraKeyUoId();

        String getExtraKeyGVersion();

        String getExtraKeyPayOrderId();

        String getExtraKeySourceBuyPageFlag();

        /**
         * Has the same name and literal as the field in PublicPileExtra; inside FlowExtra the
         * simple name resolves to this field.
         */
        String EXTRA_KEY_ORDER_ID = "extra_key_order_id";

        String EXTRA_KEY_TYPE = "extra_key_type";

        String EXTRA_KEY_POSITION = "extra_key_position";

        String EXTRA_KEY_VIN = "extra_key_vin";

        String EXTRA_KEY_DESCRIPTION = "extra_key_description";

        String EXTRA_KEY_GOODS_NAME = "extra_key_goods_name";

        String EXTRA_KEY_GOODS_ID = "extra_key_goods_id";

        String EXTRA_KEY_RMB_PRICE = "extra_key_rmb_price";

        String EXTRA_KEY_ZXQ_PRICE = "extra_key_zxq_price";

        String EXTRA_KEY_SPEC_VALUE = "extra_key_spec_value";

        String EXTRA_KEY_UO_ID = "extra_key_uo_id";

        String EXTRA_KEY_G_VERSION = "extra_key_g_version";

        String EXTRA_KEY_PAY_ORDER_ID = "extra_key_pay_order_id";

        String EXTRA_KEY_SOURCE_BUY_PAGE_FLAG = "extra_key_source_buy_page_flag";

        /**
         * Returns the anonymous default; every getter added to FlowExtra needs a matching method
         * here, or this anonymous class no longer compiles.
         */
        static FlowExtra createInstance() {
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            return new FlowExtra() {
                @Override
                public String getExtraOrderId() {
                    return EXTRA_KEY_ORDER_ID;
                }

                @Override
                public String getExtraTypeFlag() {
                    return EXTRA_KEY_TYPE;
                }

                @Override
                public String getExtraVin() {
                    return EXTRA_KEY_VIN;
                }

                @Override
                public String getExtraPosition() {
                    return EXTRA_KEY_POSITION;
                }

                @Override
                public String getExtraKeyDescription() {
                    return EXTRA_KEY_DESCRIPTION;
                }

                @Override
                public String getExtraKeyGoodsName() {
                    return EXTRA_KEY_GOODS_NAME;
                }

                @Override
                public String getExtraKeyGoodsId() {
                    return EXTRA_KEY_GOODS_ID;
                }

                @Override
                public String getExtraKeyRmbPrice() {
                    return EXTRA_KEY_RMB_PRICE;
                }

                @Override
                public String getExtraKeyZxqPrice() {
                    return EXTRA_KEY_ZXQ_PRICE;
                }

                @Override
                public String getExtraKeySpecValue() {
                    return EXTRA_KEY_SPEC_VALUE;
                }

                @Override
                public String getExtraKeyUoId() {
                    return EXTRA_KEY_UO_ID;
                }

                @Override
                public String getExtraKeyGVersion() {
                    return EXTRA_KEY_G_VERSION;
                }

                @Override
                public String getExtraKeyPayOrderId() {
                    return EXTRA_KEY_PAY_ORDER_ID;
                }

                @Override
                public String getExtraKeySourceBuyPageFlag() {
                    return EXTRA_KEY_SOURCE_BUY_PAGE_FLAG;
                }
            };
        }
    }
}
