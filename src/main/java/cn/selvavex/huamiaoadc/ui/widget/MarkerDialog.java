/*
 * Shows a bottom panel over the map listing the channels the user picked, each with its points,
 * and lets the user turn the selection into a cart request or a hand-off to the ad content screen.
 * The constructor inflates the layout and wires the list adapter, buttons and cart badge before
 * the dialog is ever shown, so callers can feed channels in through addRawData at any time. The
 * adapter reports selection changes through a price callback, and the dialog copies them into its
 * own fields; the buttons read those fields later, at click time. Each action first checks login.
 * Clearing the adapter when the window detaches empties the list for the next showing.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.MarkerDlogAdapter;
import cn.selvavex.huamiaoadc.adapter.OnGroupClickListener;
import cn.selvavex.huamiaoadc.adapter.OnGroupLongClickListener;
import cn.selvavex.huamiaoadc.adapter.PriceCallback;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AddShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.MarkerBgTypeEnum;
import cn.selvavex.huamiaoadc.model.MarkerChennel;
import cn.selvavex.huamiaoadc.model.back.AddShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AddShoppingCar;
import cn.selvavex.huamiaoadc.model.body.CartJsonItem;
import cn.selvavex.huamiaoadc.module.PushRecyclerAdapter;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.AdContentActivity;
import cn.selvavex.huamiaoadc.ui.MiaoLoginActivity;
import cn.selvavex.huamiaoadc.ui.ShopCarActivity;
import cn.selvavex.huamiaoadc.utils.CommonUtil;
import cn.selvavex.huamiaoadc.utils.DisplayUtil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MarkerDialog extends Dialog {
    private static final String TAG = "HM_" + MarkerDialog.class.getSimpleName();
    private FrameLayout closeIv;
    private PushRecyclerAdapter recyclerAdapter;
    private ExpandableListView pointExpandList;
    private MarkerDlogAdapter channelAdaper;
    private Button add2listBtn;
    private Button pushBtn;
    private RelativeLayout shoppingCarRl;
    private ImageView shopcarIv;
    private TextView cartTotalNumTv;
    /**
     * The channels the adapter last reported as selected. It stays null until the first
     * onChannelSelectChange call, and both action buttons treat null or empty as "nothing
     * selected".
     */
    ArrayList<ChannelItem> selectedChannels = null;

    //选中的渠道ids
    String agentIds = null;
    //选中的各条渠道的点位ids
    String pointIds = null;
    //选中总共的点位个数
    String totalPointsCount = null;
    //选中总共点位(即各个点位单位价格)放一起的金额 /天
    String totalMoneyPerDay = null;

    /**
     * Delegates to the themed constructor with the bottom dialog style, so init still runs exactly
     * once.
     */
    public MarkerDialog(@NonNull Context context) {
        this(context, R.style.home_bot_dialog_style);
    }

    /**
     * init runs here, not in onCreate, so the views and adapter exist before show() and addRawData
     * can be called on a dialog that has not been shown yet.
     */
    public MarkerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }


    /**
     * Uses the platform default theme rather than the bottom dialog style, but builds the same
     * content through init.
     */
    public MarkerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    //检查是否登录
    protected boolean checkLogin() {
        // A null or empty tlkey counts as logged out. The dialog then closes, the login screen
        // opens, and false tells the caller to skip its action.
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        if (TextUtils.isEmpty(tlkey)) {
            performGuide2Login();
            return false;
        }
        return true;
    }

    protected void performGuide2Login() {
        // Dismisses before starting the login activity so the panel is not left over the map
        // behind the login screen.
        dismiss();
        getContext().startActivity(new Intent(getContext(), MiaoLoginActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "MarkerDialog lifeCycle -> onCreate");
        //设置窗口大小和位置
        int h = DisplayUtil.getScreenHeight(getContext());
        int w = DisplayUtil.getScreenWidth(getContext());
        // The panel takes three fifths of the screen height using integer math and the full width.
        // For example, a 1920-pixel screen gives 1920 * 3 / 5 = 1152.
        int dialogHeight = h * 3 / 5;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = w;
        lp.height = dialogHeight;
        lp.gravity = Gravity.BOTTOM;
        // A dim amount of 0 leaves the map behind the panel fully visible rather than darkened.
        lp.dimAmount = 0;
        window.setAttributes(lp);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the panel to the window behind, so the map
        // stays interactive while the panel is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // FLAG_WATCH_OUTSIDE_TOUCH also delivers an ACTION_OUTSIDE event for those touches.
        // Because of setCancelable(false), outside touches do not close the panel.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the badge is refreshed even when the cart count changed
        // while the panel was hidden.
        Log.d(TAG, "MarkerDialog lifeCycle -> onStart");
        //购物车数字同步
        syncCartTotalNum();
    }

    /**
     * 购物车数字同步
     */
    public void syncCartTotalNum() {
        // cartTotalNumTv is assigned in initBtnClick during construction, so it is null here only
        // if the layout lacks that view id.
        if (cartTotalNumTv != null) {
            cartTotalNumTv.setText(String.valueOf(UsefulInfoGetter.getInstance().getCartTotalNum()));
        } else {
            Logger.e("MarkerDialog 同步购物车角标数字时 Tv null,请检查原因");
        }
    }

    private void init() {
        Log.d(TAG, "MarkerDialog lifeCycle -> 构造");
        // Must come before setContentView. The platform throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.marker_dialog_ex, null, false);
        closeIv = content.findViewById(R.id.dlg_close_iv);


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against dismissing a dialog that is not currently showing.
                if (MarkerDialog.this.isShowing()) {
                    MarkerDialog.this.dismiss();
                }
            }
        });
        setContentView(content);
        // Order matters: initBtnClick assigns the badge view that syncCartTotalNum later reads,
        // and both initializers look up views inside the already inflated content.
        initExpandable(content);
        initBtnClick(content);
        // The back key and outside touches cannot close the panel. It closes only through the
        // close view, login redirects, or the cart actions.
        setCancelable(false);
    }

    private void initRecycler(View content) {
        RecyclerView shopcarRecyclerView = content.findViewById(R.id.dlog_recyclerview);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(String.format("我是第:%d个item", i));
        }
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerAdapter = new PushRecyclerAdapter(data);
        shopcarRecyclerView.setLayoutManager(lm);
        shopcarRecyclerView.setAdapter(recyclerAdapter);
    }

    private void initExpandable(View content) {
        pointExpandList = content.findViewById(R.id.dlog_expandablelist);
        channelAdaper = new MarkerDlogAdapter(getContext());
        pointExpandList.setAdapter(channelAdaper);
        Log.d(TAG, "expandableList 设置group click expand listener");
        // Returning false lets ExpandableListView run its default expand or collapse on a group
        // tap; the listener only logs.
        pointExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, String.format("expandableList group -> %s 点击", groupPosition));
                return false;
            }
        });
        // Keeps the list as an accordion with at most one open group. For example, if group 2 is
        // open and group 0 expands, this loop collapses group 2.
        pointExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.d(TAG, String.format("expandableList group -> %s 展开", groupPosition));
                for (int i = 0; i < channelAdaper.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        if (pointExpandList.isGroupExpanded(i)) {
                            pointExpandList.collapseGroup(i);
                        }
                    }
                }
            }
        });

        // The adapter pushes totals and id strings here whenever the selection changes. The push
        // button forwards these values to the ad content screen.
        channelAdaper.setPriceCallback(new PriceCallback() {
            @Override
            public void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds, float currentTotalPrice) {
                //各个渠道选中的点位个数
                String totalPointsCount = String.valueOf(totalPointCount);
                //各个点位价格放到一起的总金额
                String totalMoneyPerDay = String.valueOf(currentTotalPrice);

                Logger.d("选中点位数 -> %s\n" +
                        "选中的渠道Ids -> %s\n" +
                        "选中的点位Ids -> %s\n" +
                        "多少钱 -> %s ", totalPointsCount, agentIds, pointIds, totalMoneyPerDay);
                // The callback parameters and locals share names with the dialog fields, so the
                // fields must be written through MarkerDialog.this.
                MarkerDialog.this.agentIds = agentIds;
                MarkerDialog.this.pointIds = pointIds;
                MarkerDialog.this.totalPointsCount = totalPointsCount;
                MarkerDialog.this.totalMoneyPerDay = totalMoneyPerDay;
            }

            @Override
            public void onSelectAll(boolean isAllSelected) {

            }

            //渠道的多选
            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> selectedChanelList) {
                // Stores the list the adapter passes. Adding to the cart and pushing both read it
                // only when clicked.
                MarkerDialog.this.selectedChannels = selectedChanelList;
            }
        });

        channelAdaper.setOnGroupClickListener(new OnGroupClickListener<MarkerChennel>() {
            @Override
            public void onGroupClick(final int groupPos, final MarkerChennel markerChennel) {
                Logger.d("MarkerDialog Group 短按 Callback\n" +
                        "groupPosition -> %d\n" +
                        "channelItem -> %s", groupPos, markerChennel.getChannelItem());
                // The adapter's own group tap toggles expansion. Expanding then triggers the
                // accordion listener above, which collapses the other groups.
                if (pointExpandList.isGroupExpanded(groupPos)) {
                    pointExpandList.collapseGroup(groupPos);
                } else {
                    pointExpandList.expandGroup(groupPos);
                }

            }
        });
        /**
         * 长按某个group(即某条渠道)想删除掉
         */
        channelAdaper.setOnGroupLongClickListener(new OnGroupLongClickListener<MarkerChennel>() {
            @Override
            public void onGroupLongClick(final int groupPos, final MarkerChennel markerChennel) {
                Logger.d("购物车Group 短按 Callback\n" +
                        "groupPosition -> %d\n" +
                        "channelItem -> %s", groupPos, markerChennel.getChannelItem());
                // A long press toggles expansion the same way as a short tap before asking for
                // confirmation.
                if (pointExpandList.isGroupExpanded(groupPos)) {
                    pointExpandList.collapseGroup(groupPos);
                } else {
                    pointExpandList.expandGroup(groupPos);
                }


                //显示弹窗
                final InfoDialog infoDialog = new InfoDialog.Builder(getContext())
                        .setMessage("确认删除吗?")
                        .setPositibeButtonMsg("确认")
                        .setNegativeButtonMsg("取消")
                        .build();
                infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation, the group is removed from the adapter and its map
                        // marker is redrawn red. The new icon keeps the channel's description
                        // text, so the map shows the channel is no longer in the panel.
                        channelAdaper.deleteData(groupPos);
                        //将地图上小绿球改成小红球
                        View newMarkerView = DisplayUtil.createMarkerView(getContext(), MarkerBgTypeEnum.RED);
                        TextView greenMarkerTv = newMarkerView.findViewById(R.id.marker_tv);
                        greenMarkerTv.setText(DisplayUtil.getMarkDesc(getContext(), markerChennel.getChannelItem()));
                        BitmapDescriptor mMarkerDesc = BitmapDescriptorFactory.fromView(newMarkerView);
                        // The marker is the one handed in with this channel through addRawData.
                        markerChennel.getMarker().setIcon(mMarkerDesc);
                        // The confirm dialog is dismissed only after the marker icon has been
                        // replaced.
                        infoDialog.dismiss();

                    }
                }).setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        infoDialog.dismiss();
                    }
                });
                infoDialog.show();
            }
        });

    }

    private void initBtnClick(View content) {
        add2listBtn = content.findViewById(R.id.dlog_add2list_btn);
        pushBtn = content.findViewById(R.id.dlog_push_btn);
        add2listBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login, checkLogin has already closed the panel and opened the login
                // screen, so nothing else happens here.
                if (checkLogin()) {
                    // A null result means no selected channel had a checked point.
                    AddShoppingCar addShoppingCar = formateAddShoppingCar(selectedChannels);
                    if (addShoppingCar == null) {
                        //没有选中点位
                        Toasty.warning(getContext(), getContext().getString(R.string.no_select_any_channels), Toast.LENGTH_SHORT, false).show();
                    } else {
                        // The anonymous subclass only logs outer and inner return-code errors. It
                        // neither shows a message to the user nor closes the panel.
                        final AddShoppingCarRequest addShoppingCarRequest = new AddShoppingCarRequest(addShoppingCar) {
                            @Override
                            protected void handleReturnCodeOut(ReturnData returnData) {
                                Logger.e("添加到购物车,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                            }

                            @Override
                            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                                Logger.e("添加到购物车,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                            }
                        };
                        // The request runs on the io scheduler and the result is observed on the
                        // main thread, because the success path starts an activity and dismisses
                        // the dialog.
                        AppClient.getClient()
                                .addShoppingCar(addShoppingCarRequest.getSecretModel())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ReturnData>() {
                                    @Override
                                    public void accept(@io.reactivex.annotations.NonNull ReturnData returnData) throws Exception {
                                        // On success, the badge count is updated from the server's
                                        // cart total, the cart screen opens, and the panel closes.
                                        AddShoppingCarReturn addShoppingCarReturn = addShoppingCarRequest.parseResponse(returnData);
                                        Logger.d("添加购物车成功 -> %s", addShoppingCarReturn.toString());
                                        //同步更新购物车数量
                                        UsefulInfoGetter.getInstance().notifyShopCartNun(getContext(), addShoppingCarReturn.getCartTotalNum());
                                        Intent toShopCarAct = new Intent(getContext(), ShopCarActivity.class);
                                        getContext().startActivity(toShopCarAct);
                                        dismiss();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                        Logger.d("添加购物车,异常 -> %s", throwable.getMessage());
                                    }
                                });
                    }
                }
            }
        });

        pushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // This checks only that some channel list was reported. Unlike add-to-cart, it
                    // does not require a checked point.
                    if (selectedChannels == null || selectedChannels.isEmpty()) {
                        Logger.e("selectedChannels 是 空的");
                        //没有选中点位
                        Toasty.warning(getContext(), getContext().getString(R.string.no_select_any_channels), Toast.LENGTH_SHORT, false).show();

                    } else {
                        Intent toAdContentAct = new Intent(getContext(), AdContentActivity.class);
                        Bundle dataPack = new Bundle();
                        // The ids, count and daily total come from the last onPriceChange call and
                        // are null if that callback has not fired yet. Unlike the cart paths, the
                        // panel stays open after starting the activity.
                        dataPack.putSerializable("budle_key_agentIds", agentIds);
                        dataPack.putString("bundle_key_pointIds", pointIds);
                        dataPack.putString("bundle_key_pointCountTotal", totalPointsCount);
                        dataPack.putString("bundle_key_priceTotalPerDay", totalMoneyPerDay);
                        // The whole selected channel list travels as a parcelable list alongside
                        // the summary strings.
                        dataPack.putParcelableArrayList("bundle_key_selected_channels", selectedChannels);
                        toAdContentAct.putExtras(dataPack);
                        getContext().startActivity(toAdContentAct);
                    }
                }

            }
        });


        shoppingCarRl = content.findViewById(R.id.shopping_car_rl);
        shopcarIv = content.findViewById(R.id.shopping_car_iv);
        // This is the badge view read by syncCartTotalNum.
        cartTotalNumTv = content.findViewById(R.id.shipping_car_badger_tv);
        shoppingCarRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon opens the cart screen only after login and then closes the panel.
                if (checkLogin()) {
                    Intent toShopCarAct = new Intent(getContext(), ShopCarActivity.class);
                    getContext().startActivity(toShopCarAct);
                    MarkerDialog.this.dismiss();
                }

            }
        });

    }

    /**
     * 将选中的渠道信息,转为 网络请求的AddShoppingCar格式
     */
    private AddShoppingCar formateAddShoppingCar(ArrayList<ChannelItem> selectedChannels) {
        // Builds one cart entry per selected channel that has at least one checked point, then
        // wraps them with the member id. For example, channel 7 with points 11 checked, 12
        // unchecked and 13 checked yields agent "7" and the text "11,13," before delLastComma. The
        // method returns null for a null or empty list, or when no channel qualifies.
        AddShoppingCar addShoppingCar = null;
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            Logger.e("MarkerDialog,加入购物车时,formateShoppingCar 异常");
        } else {
            List<CartJsonItem> cartJson = new ArrayList<>();
            int groupSize = selectedChannels.size();
            for (int groupPos = 0; groupPos < groupSize; groupPos++) {
                ChannelItem channelItemTmp = selectedChannels.get(groupPos);
                // Channels for which isAtLeastOneSelected returns false are skipped, so they add
                // no entry.
                if (!CommonUtil.isAtLeastOneSelected(channelItemTmp)) {
                    continue;
                }
                CartJsonItem cartJsonItem = new CartJsonItem();
                cartJsonItem.setAgentID(String.valueOf(channelItemTmp.getId()));

                StringBuilder pointsIdSB = new StringBuilder();
                List<ChannelItem.AdcPoint> adcPointList = channelItemTmp.getAdcPoints();
                int childSize = adcPointList.size();
                for (int childPos = 0; childPos < childSize; childPos++) {
                    ChannelItem.AdcPoint adcPointTmp = adcPointList.get(childPos);
                    // Only checked points are appended. Each id is followed by a comma, which
                    // leaves one trailing comma for delLastComma to handle.
                    if (!adcPointTmp.getCheck()) {
                        continue;
                    }
                    Long pointId = adcPointTmp.getId();
                    pointsIdSB.append(pointId).append(",");
                }
                //去除最后一个逗号
                String pointIds = CommonUtil.delLastComma(pointsIdSB.toString());
                cartJsonItem.setPoints(pointIds);
                cartJson.add(cartJsonItem);
            }
            // Every selected channel may have been skipped, so an empty list is reported as null
            // to the caller.
            if (cartJson.isEmpty()) {
                Logger.e("MarkerDialog,加入购物车时,formateShoppingCar cartJson为 null,请检查逻辑");
            } else {
                // The member id comes from the shared UsefulInfoGetter, together with the
                // per-channel entries.
                addShoppingCar = new AddShoppingCar(UsefulInfoGetter.getInstance().getmemeberId(), cartJson);
            }
        }
        return addShoppingCar;
    }

    private void expandAllGroup(ExpandableListView expandableListView, List data) {
        // Expands every group index from 0 to data.size() - 1. An empty list expands nothing.
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    private void expandLastGroup(ExpandableListView expandableListView, List data) {
        // Expands the group at index 0 only. A null or empty list leaves the groups as they are.
        if (data != null && !data.isEmpty()) {
            expandableListView.expandGroup(0);
        }
    }

    //对外公开接口,添加channelItem
    public void addRawData(ChannelItem channelItem, Marker channelMarker) {
        // A null channel is ignored. Otherwise the channel and its map marker go to the adapter,
        // and the returned list is used to expand the first group.
        if (channelItem != null) {
            List<MarkerChennel> data = channelAdaper.addRawData(channelItem, channelMarker, true);
            expandLastGroup(pointExpandList, data);
        }
    }

    public boolean hasContain(ChannelItem channelItem) {
        // A null channel is logged but still passed to the adapter's lookup.
        if (channelItem == null) {
            Logger.e("hasContain() 时 channelItem 是 null,请检查原因");
        }
        return channelAdaper.hasContainChannel(channelItem);
    }

    private void clearData() {
        // Empties the adapter's channel data.
        channelAdaper.clearData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs when the dialog window is removed, for example on dismiss, so the next showing
        // starts with an empty channel list.
        clearData();
    }


}
