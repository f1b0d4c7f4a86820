/*
 * Shows the user's shopping cart as an expandable list of channels, each grouping its points, and
 * lets the user select channels, delete them and go on to the next step. On create it requests one
 * page of the cart on an IO thread, drops channels that have no points and hands the rest to a
 * newly built ShopCarAdapter. The adapter reports selection changes through a PriceCallback. That
 * callback updates the count and price labels and stores the ids, point count, price and selected
 * channels in fields. The next button packs those fields into an Intent, and a long press on a
 * group deletes it after confirmation and updates the cart count.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.OnGroupClickListener;
import cn.selvavex.huamiaoadc.adapter.OnGroupLongClickListener;
import cn.selvavex.huamiaoadc.adapter.PriceCallback;
import cn.selvavex.huamiaoadc.adapter.ShopCarAdapter;
import cn.selvavex.huamiaoadc.model.DelShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.QueryShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.QueryShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.DelShoppingCar;
import cn.selvavex.huamiaoadc.model.body.QueryShoppingCar;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends BaseTitleActivity {

    private static final String TAG = "HM_ShopCarActivity";
    @BindView(R.id.shopcar_expandlist)
    ExpandableListView pointExpandList;
    @BindView(R.id.point_machine_tv)
    TextView pointCountTv;
    @BindView(R.id.price_per_day_tv)
    TextView totalMoneyTv;
    @BindView(R.id.select_all_checkb)
    AppCompatCheckBox selectAllCheckb;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.empty_rl)
    RelativeLayout shopCarEmptyRl;

    /**
     * Created by initExpandList and null until a query returns a non-empty list, which is why
     * onSelectAllCheck checks it for null.
     */
    private ShopCarAdapter expandAdapter;
    /**
     * Set only through onChannelSelectChange, so it stays null until the adapter reports a
     * selection; onNextBtnClick will not continue while it is null or empty.
     */
    ArrayList<ChannelItem> selectedChannels = null;

    /**
     * Cached by onPriceChange from the adapter's latest totals and forwarded as extras in
     * onNextBtnClick; each stays null until the first callback.
     */
    String agentIds = null;
    String pointIds = null;
    String totalPointsCount = null;
    String totalMoneyPerDay = null;

    //根据数据大小 控制为空提示显示
    private void controlEmptyShow(boolean ifShow) {
        // Only switches between GONE and VISIBLE; a panel that is INVISIBLE is left unchanged by
        // both branches.
        if (ifShow) {
            if (shopCarEmptyRl.getVisibility() == View.GONE) {
                shopCarEmptyRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (shopCarEmptyRl.getVisibility() == View.VISIBLE) {
                shopCarEmptyRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        ButterKnife.bind(this);

        setTitle(getTitle());

        // Requests page "0" with size "10" only; this activity asks for no further pages.
        queryShopCar("0", "10");
    }

    private void queryShopCar(String pageNo, String pageSize) {
        // The request is tied to the member id held by the UsefulInfoGetter singleton.
        QueryShoppingCar qSCar = new QueryShoppingCar(pageNo, pageSize, UsefulInfoGetter.getInstance().getmemeberId());
        // The anonymous subclass supplies the hooks for outer and inner error codes, and both of
        // them log and show the empty panel.
        final QueryShoppingCarRequest queryShoppingCarRequest = new QueryShoppingCarRequest(qSCar) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("购物车列表,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                controlEmptyShow(true);
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("购物车列表,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                controlEmptyShow(true);
            }
        };

        // Shown before subscribing and hidden first thing in both the success and error consumers,
        // so it closes however the call ends.
        showLoadingDialog();
        // The call runs on an IO thread and results arrive on the main thread, which both
        // consumers need because they touch views.
        App_Client.queryShoppingCar(queryShoppingCarRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        //解析返回的数据
                        QueryShoppingCarReturn pointInfoReturn = queryShoppingCarRequest.parseResponse(returnData);
                        // A null parse result shows the empty panel and leaves the list and
                        // adapter as they were.
                        if (pointInfoReturn == null) {
                            Logger.d("查询购物车列表 返回null");
                            controlEmptyShow(true);
                        } else {

                            List<ChannelItem> channelItemList = pointInfoReturn.getList();
                            // An empty cart also resets the cart count to 0 and returns before any
                            // adapter is built.
                            if (channelItemList == null || channelItemList.isEmpty()) {
                                Logger.d("查询购物车列表 返回null");
                                controlEmptyShow(true);
                                UsefulInfoGetter.getInstance().notifyShopCartNun(ShopCarActivity.this, 0);
                                return;
                            }
                            //点位集合列表为空的点位集合过滤掉
                            initExpandList(filterEmptyPointListChannel(channelItemList));

                            // The count reported is the size before filtering, so channels dropped
                            // for having no points are still counted.
                            UsefulInfoGetter.getInstance().notifyShopCartNun(ShopCarActivity.this, channelItemList.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        throwable.printStackTrace();
                        Logger.d("附近合作渠道列表,异常 -> %s", throwable.getMessage());
                        // A network or parse failure ends with the same empty panel as an empty
                        // cart, but the cart count is not updated.
                        controlEmptyShow(true);
                    }
                });
    }

    //将点位集合列表为空的点位集合过滤掉
    private List<ChannelItem> filterEmptyPointListChannel(List<ChannelItem> originalChannelList) {
        // Builds a new list and leaves the input untouched, keeping the original order. Each
        // channel's getAdcPoints() must be non-null, or isEmpty() throws. For channels A (2
        // points), B (0) and C (1), the result is A, C.
        List<ChannelItem> returnChannelList = new ArrayList<>();
        for (ChannelItem channelItem : originalChannelList) {
            if (channelItem.getAdcPoints().isEmpty()) {
                Logger.d("渠道: %s,下属点位集合大小为零 size -> %s", channelItem.getCooAgentName(), channelItem.getAdcPoints().size());
                continue;
            }
            returnChannelList.add(channelItem);
        }
        return returnChannelList;
    }

    private void initExpandList(List<ChannelItem> channelItemList) {
        // Each call installs a new adapter on the list, so no selection state carries over from an
        // earlier one.
        expandAdapter = new ShopCarAdapter(this);
        pointExpandList.setAdapter(expandAdapter);
        pointExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d(TAG, String.format("pointExpandList group -> %s 点击", groupPosition));
                // Returning false lets ExpandableListView apply its own expand and collapse
                // handling to the group.
                return false;
            }
        });

        pointExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.d(TAG, String.format("pointExpandList group -> %s 展开", groupPosition));
                // Collapses every other expanded group, so at most one group is open once this
                // returns.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (i != groupPosition && pointExpandList.isGroupExpanded(i)) {
                        pointExpandList.collapseGroup(i);
                    }
                }
            }
        });

        expandAdapter.setPriceCallback(new PriceCallback() {
            @Override
            public void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds, float currentTotalPrice) {
                // These string forms are used both in the labels and in the Intent extras sent
                // later.
                String totalAgentsCount = String.valueOf(totalAgentCount);
                String totalPointsCount = String.valueOf(totalPointCount);
                // The fraction is kept to the fen, so a total of 12.9 is shown and passed on as
                // "12.9", and 130.0 as "130".
                String totalMoneyPerDay = new BigDecimal(String.valueOf(currentTotalPrice)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();

                Logger.d("选中渠道数: -> %s\n选中点位数 -> %s\n选中的渠道Ids -> %s\n选中的点位Ids -> %s\n多少钱 -> %s ", totalAgentsCount, totalPointsCount, agentIds, pointIds, totalMoneyPerDay);
                String agentPointNum = String.format("社区\t%s个/点位\t%s个", totalAgentsCount, totalPointsCount);
                SpannableString spStrAgentPointNum = new SpannableString(agentPointNum);

                ForegroundColorSpan colorSpanAgent = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

                // The label begins with two characters and a tab, so the agent count starts at
                // index 3, and the extra 1 in end1 takes in the following 个. With 2 agents and 5
                // points the text is 社区\t2个/点位\t5个, which gives a span from 3 to 5 over "2个".
                int start1 = 3;
                int end1 = start1 + totalAgentsCount.length() + 1;
                spStrAgentPointNum.setSpan(colorSpanAgent, start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                // 位 first occurs after the agent count, because the counts are digits. start2 is
                // the tab after it, so in the same example the span runs from 8 to 11, over the
                // tab, the 5 and the 个.
                int start2 = agentPointNum.indexOf("位") + 1;
                int end2 = agentPointNum.length();

                spStrAgentPointNum.setSpan(colorSpanPoint, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                pointCountTv.setText(spStrAgentPointNum);
                // The label shows the rounded string, so the price on screen matches the value
                // sent to the next screen.
                totalMoneyTv.setText(String.format("¥%s/天", totalMoneyPerDay));

                // Qualified with ShopCarActivity.this because the callback's parameters and locals
                // shadow the activity fields of the same names.
                ShopCarActivity.this.agentIds = agentIds;
                ShopCarActivity.this.pointIds = pointIds;
                ShopCarActivity.this.totalPointsCount = totalPointsCount;
                ShopCarActivity.this.totalMoneyPerDay = totalMoneyPerDay;
            }

            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> selectedChanelList) {
                Logger.d("%s onChannelSelectChange callBack", getClass().getSimpleName());
                // The adapter's list is stored as given and is not copied here.
                selectedChannels = selectedChanelList;
            }

            @Override
            public void onSelectAll(boolean isAllSelected) {
                if (isAllSelected) {
                    // These checks skip setChecked when the box already matches. A real change
                    // still fires onSelectAllCheck, which passes the new state back to the
                    // adapter's selectedAll.
                    if (!selectAllCheckb.isChecked()) {
                        selectAllCheckb.setChecked(true);
                    }
                } else {
                    if (selectAllCheckb.isChecked()) {
                        selectAllCheckb.setChecked(false);
                    }
                }
            }
        });

        expandAdapter.setOnGroupClickListener(new OnGroupClickListener<ChannelItem>() {
            @Override
            public void onGroupClick(int groupPos, ChannelItem channelItem) {
                Logger.d("购物车Group 短按 Callback\ngroupPosition -> %d\nchannelItem -> %s", groupPos, channelItem);
                // Collapses the group if it is open and expands it otherwise; an expansion also
                // collapses any other open group through the expand listener.
                if (pointExpandList.isGroupExpanded(groupPos)) {
                    pointExpandList.collapseGroup(groupPos);
                } else {
                    pointExpandList.expandGroup(groupPos);
                }
            }
        });

        expandAdapter.setOnGroupLongClickListener(new OnGroupLongClickListener<ChannelItem>() {
            @Override
            public void onGroupLongClick(int groupPos, final ChannelItem channelItem) {
                Logger.d("购物车Group 短按 Callback\ngroupPosition -> %d\nchannelItem -> %s", groupPos, channelItem);
                // A long press first toggles the group the same way a short press does, then asks
                // for confirmation before deleting.
                if (pointExpandList.isGroupExpanded(groupPos)) {
                    pointExpandList.collapseGroup(groupPos);
                } else {
                    pointExpandList.expandGroup(groupPos);
                }


                final InfoDialog infoDialog = new InfoDialog.Builder(ShopCarActivity.this)
                        .setMessage("确认删除吗?")
                        .setPositibeButtonMsg("确认")
                        .setNegativeButtonMsg("取消")
                        .build();

                infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss runs in finally, so the dialog closes even if starting the
                        // delete throws.
                        try {
                            delShoppigCar(channelItem);
                        } finally {
                            infoDialog.dismiss();
                        }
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

        // The data is handed over only after the listeners and the PriceCallback are attached, so
        // any callback the data triggers already has them in place.
        expandAdapter.setRawData(channelItemList, true);
    }

    private void delShoppigCar(final ChannelItem channelItemToDel) {

        // Sends the channel's numeric id as a string together with the member id.
        DelShoppingCar delShoppingCarBody = new DelShoppingCar(String.valueOf(channelItemToDel.getId()), UsefulInfoGetter.getInstance().getmemeberId());

        final DelShoppingCarRequest delShoppingCarRequest = new DelShoppingCarRequest(delShoppingCarBody) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("删除购物车,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("删除购物车,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(ShopCarActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        // Unlike the query, no loading dialog is shown here; the same scheduling applies, with the
        // call on an IO thread and results on the main thread.
        App_Client.delShoppingCar(delShoppingCarRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        MiaoResponse miaoResponse = delShoppingCarRequest.parseMiaoResponse(returnData);
                        // A null parse result ends the handling with no message and no change to
                        // the list.
                        if (miaoResponse == null) {

                            return;
                        }

                        String msg_success = miaoResponse.getMsg();
                        String returnCode_success = miaoResponse.getReturnCode();
                        // The server's message appears as a success toast before the return code
                        // is checked, so it is shown for codes other than SUCCESS_1000 as well.
                        Toasty.success(ShopCarActivity.this, msg_success, Toast.LENGTH_SHORT, false).show();
                        // Only SUCCESS_1000 removes the channel locally. delData returns the
                        // remaining channels, and their size becomes the new cart count: deleting
                        // one of 3 channels reports 2.
                        if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                            //刷新可选框
                            List<ChannelItem> leftChannels = expandAdapter.delData(channelItemToDel);
                            //刷新购物车数量
                            UsefulInfoGetter.getInstance().notifyShopCartNun(ShopCarActivity.this, leftChannels.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Failures are only logged, and the list and cart count stay as they were.
                        Logger.d("删除购物车,异常 -> %s", throwable.getMessage());
                    }
                });

    }

    //全选 监听
    @OnCheckedChanged(R.id.select_all_checkb)
    public void onSelectAllCheck(CompoundButton checkb, boolean isChecked) {
        // The adapter is null until the first non-empty query result, so toggling the box before
        // then does nothing.
        if (expandAdapter != null) {
            expandAdapter.selectedAll(isChecked);
        }
    }

    //下一步
    @OnClick(R.id.next_btn)
    public void onNextBtnClick(View view) {
        // selectedChannels is the only check; the cached ids and totals are sent exactly as the
        // last price callback left them.
        if (selectedChannels == null || selectedChannels.isEmpty()) {
            Toasty.warning(this, "您未选中任何点位", Toast.LENGTH_SHORT, false).show();
            return;
        }


        Intent toAdContentAct = new Intent(this, AdContentActivity.class);
        Bundle datePack = new Bundle();

        // These keys and value types define what the next screen receives. agentIds goes in
        // through putSerializable and the other strings through putString.
        datePack.putSerializable("budle_key_agentIds", agentIds);
        datePack.putString("bundle_key_pointIds", pointIds);
        datePack.putString("bundle_key_pointCountTotal", totalPointsCount);
        datePack.putString("bundle_key_priceTotalPerDay", totalMoneyPerDay);

        // putParcelableArrayList accepts this list only because ChannelItem is Parcelable.
        datePack.putParcelableArrayList("bundle_key_selected_channels", selectedChannels);

        toAdContentAct.putExtras(datePack);

        startActivity(toAdContentAct);

    }

    @OnClick(R.id.back_to_map_btn)
    public void backToMap(View view) {
        // Leaves through the normal back handling instead of starting a new activity.
        onBackPressed();
    }
}
