/*
 * Shows a paged, expandable list of nearby channels and their points, lets the user select points,
 * filter by area and community, and go on to the next screen. Each page is requested with the
 * member id when logged in, the last known location, the current filter and a fixed type of "1".
 * The request runs on an io thread, and the results are handled on the main thread. A refresh
 * replaces the adapter's data and resets the page counter. A load-more appends data and advances
 * the counter. The adapter reports the selection and its totals through a PriceCallback, which
 * stores them in fields, and the next button passes those fields to AdContentActivity in a Bundle.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.ChannelNewAdapter;
import cn.selvavex.huamiaoadc.adapter.PriceCallback;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.CorChannelReturn;
import cn.selvavex.huamiaoadc.model.back.FlowItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.CorChannel;
import cn.selvavex.huamiaoadc.module.NearbyCorChannelRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.SelectDlgFragment;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PointListActivity extends BaseTitleActivity {
    @BindView(R.id.point_machine_tv)
    TextView pointCountTv;
    @BindView(R.id.price_per_day_tv)
    TextView totalMoneyTv;
    @BindView(R.id.point_list_expandlist)
    ExpandableListView pointExpandList;
    @BindView(R.id.empty_rl)
    RelativeLayout pointListEmptyRl;
    @BindView(R.id.select_all_checkb)
    AppCompatCheckBox selectAllCheckb;
    @BindView(R.id.filter_iv)
    ImageView filterIv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private ChannelNewAdapter expandAdapterNew;
    /**
     * Zero-based index of the last page shown, or -1 until a refresh brings a non-empty page, so
     * the first load-more asks for page 0. A successful refresh sets it to 0, and each appended
     * page adds 1.
     */
    private int currentPageNo = -1;
    /**
     * These four fields hold the selection and totals as the adapter last reported them. They stay
     * null until its callback first fires, and the next button forwards them unchanged.
     */
    ArrayList<ChannelItem> selectedChannels = null;
    String agentIds = null;
    String pointIds = null;
    String totalPointsCount = null;
    String totalMoneyPerDay = null;
    /**
     * The filter chips the dialog last returned, handed back to the dialog each time it opens.
     */
    private List<FlowItem> areaCollection = new ArrayList<>();
    private List<FlowItem> communityCollection = new ArrayList<>();
    /**
     * The filter last chosen in the dialog; refresh and load-more send it, null until one is chosen.
     */
    private String filterAreaCode = null;
    private String filterPropertyId = null;

    /**
     * Changes visibility only between VISIBLE and GONE. A view in any other state is left as it
     * is, and a call that asks for the current state does nothing.
     */
    private void controlEmptyShow(boolean ifShow) {
        if (ifShow) {
            if (pointListEmptyRl.getVisibility() == View.GONE) {
                pointListEmptyRl.setVisibility(View.VISIBLE);
            }

        } else {
            if (pointListEmptyRl.getVisibility() == View.VISIBLE) {
                pointListEmptyRl.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_list);
        // Binding must come before initExpandList, which uses the bound views.
        ButterKnife.bind(this);
        setTitle(getTitle());
        initExpandList();
        // Runs after initExpandList so the refresh listener is already attached. The automatic
        // refresh then calls refreshPoint for the first page.
        mRefreshLayout.autoRefresh();
    }

    private void initExpandList() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page "0" with size "10" and no name filter, but keeps
                // the area and property filter.
                refreshPoint(null, filterAreaCode, filterPropertyId, "0", "10");
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the page after the last one appended, under the filter last chosen, with
                // a fixed size of 10.
                loadMorePoint(null, filterAreaCode, filterPropertyId, String.valueOf(currentPageNo + 1), "10");
            }
        });
        expandAdapterNew = new ChannelNewAdapter(this);
        pointExpandList.setAdapter(expandAdapterNew);

        // Returning false leaves the list's own expand and collapse handling in place. The
        // listener only logs.
        pointExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d("HM_", String.format("pointExpandList group -> %s 点击", groupPosition));
                return false;
            }
        });
        pointExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                Log.d("HM_", String.format("pointExpandList group -> %s 展开", groupPosition));
                // Keep only one group expanded at a time
                for (int i = 0; i < expandAdapterNew.getGroupCount(); i++) {
                    if (i != groupPosition && pointExpandList.isGroupExpanded(i)) {
                        pointExpandList.collapseGroup(i);
                    }
                }
            }
        });
        expandAdapterNew.setPriceCallback(new PriceCallback() {
            @Override
            public void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds, float currentTotalPrice) {
                String totalAgentsCount = String.valueOf(totalAgentCount);
                String totalPointsCount = String.valueOf(totalPointCount);
                // The fraction is kept to the fen, before display and before being passed on:
                // 12.9 stays "12.9", and 130.0 becomes "130".
                String totalMoneyPerDay = new BigDecimal(String.valueOf(currentTotalPrice)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();

                Logger.d("选中渠道数: -> %s\n选中点位数 -> %s\n选中的渠道Ids -> %s\n选中的点位Ids -> %s\n多少钱 -> %s "
                        , totalAgentsCount, totalPointsCount
                        , agentIds, pointIds, totalMoneyPerDay);

                // For 12 communities and 5 points the text is "社区\t12个/点位\t5个". The first span
                // starts at 3, just after the tab, and ends at 3 + 2 + 1 = 6, which colours "12个".
                String agentPointNum = String.format("社区\t%s个/点位\t%s个", totalAgentsCount, totalPointsCount);
                SpannableString spStrAgentPointNum = new SpannableString(agentPointNum);
                ForegroundColorSpan colorSpanAgent = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                int start1 = 3;
                int end1 = start1 + totalAgentsCount.length() + 1;
                spStrAgentPointNum.setSpan(colorSpanAgent, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                ForegroundColorSpan colorSpanPoint = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                // In the same example "位" sits at index 8, so the second span runs from 9 to 12
                // and colours the tab, "5" and the trailing "个".
                int start2 = agentPointNum.indexOf("位") + 1;
                int end2 = agentPointNum.length();
                spStrAgentPointNum.setSpan(colorSpanPoint, start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                pointCountTv.setText(spStrAgentPointNum);

                totalMoneyTv.setText(String.format("¥%s/天", totalMoneyPerDay));
                // These are saved only here, so their values are the ones from the most recent
                // price change.
                PointListActivity.this.agentIds = agentIds;
                PointListActivity.this.pointIds = pointIds;
                PointListActivity.this.totalPointsCount = totalPointsCount;
                PointListActivity.this.totalMoneyPerDay = totalMoneyPerDay;
            }

            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> selectedChanelList) {
                // The adapter's list is kept by reference. The next button checks it to decide
                // whether anything is selected.
                selectedChannels = selectedChanelList;
            }

            @Override
            public void onSelectAll(boolean isAllSelected) {

                // Changing the box also fires onSelectedAllChecked, which calls selectedAll on the
                // adapter with the new state. The isChecked guards call setChecked only when the
                // state actually differs.
                if (isAllSelected) {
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
    }

    /**
     * Builds the nearby-channel request from the arguments and shared login and location data,
     * then replaces the list with the first page when the call succeeds.
     */
    private void refreshPoint(String cooAgnentName, String areaCode,
                              String propertyId, String pageNo, String pageSize) {
        Logger.d("PointListAct 筛选条件\nareaCode -> %s propertyId -> %s", areaCode, propertyId);
        CorChannel corChannel = new CorChannel();
        // The member id is added only when logged in, so an anonymous request omits it.
        if (UsefulInfoGetter.getInstance().checkLogin()) {
            corChannel.setMemberId(UsefulInfoGetter.getInstance().getmemeberId());
        }
        if (cooAgnentName != null) {
            corChannel.setCooAgentName(cooAgnentName);
        }
        if (areaCode != null) {
            corChannel.setAreaCode(areaCode);
        }
        if (propertyId != null) {
            corChannel.setPropertyId(propertyId);
        }
        // Coordinates are the last ones UsefulInfoGetter holds, sent as decimal strings.
        corChannel.setLongitude(String.valueOf(UsefulInfoGetter.getInstance().getLastLongitude()));
        corChannel.setLatitude(String.valueOf(UsefulInfoGetter.getInstance().getLastLatitude()));
        corChannel.setPageNo(pageNo);
        corChannel.setPageSize(pageSize);
        corChannel.setType("1");

        // If the request object reports a return code through these hooks, the refresh animation
        // is ended and the empty view is shown.
        final NearbyCorChannelRequest nearbyCorChannelRequest = new NearbyCorChannelRequest(corChannel) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("点位列表模式 - 刷新 returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("点位列表模式 - 刷新 returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }
        };


        // Subscribing on io and observing on the main thread lets both consumers touch views
        // directly.
        App_Client
                .nearbyCorChannel(nearbyCorChannelRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                               @Override
                               public void accept(@NonNull ReturnData returnData) throws Exception {
                                   // A null result is logged and leaves the list unchanged.
                                   CorChannelReturn corChannelReturn = nearbyCorChannelRequest.parseResponse(returnData);
                                   if (corChannelReturn == null) {
                                       Logger.d("附近合作渠道列表 返回null");
                                   } else {
                                       Logger.d("附近合作渠道列表,返回 -> %s", corChannelReturn.toString());
                                       List<ChannelItem> channelItemList = corChannelReturn.getList();
                                       // A null or empty list shows the empty view. Otherwise the
                                       // data passes through filterEmptyPointListChannel before it
                                       // reaches the adapter.
                                       if (channelItemList != null && !channelItemList.isEmpty()) {
                                           controlEmptyShow(false);
                                           pointExpandList.setAdapter(expandAdapterNew);
                                           expandAdapterNew.setRawData(filterEmptyPointListChannel(channelItemList), false);
                                           // Only a non-empty page resets the counter, so a later
                                           // load-more asks for page 1.
                                           currentPageNo = 0;
                                       } else {
                                           Logger.d("查询的的合作渠道列表为空");
                                           controlEmptyShow(true);
                                       }
                                       mRefreshLayout.finishRefresh();
                                   }
                               }
                           }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // On a network or parsing error the refresh is ended and the empty
                                // view is shown, but the data already in the adapter is not
                                // cleared.
                                Logger.d("附近合作渠道列表,异常 -> %s", throwable.getMessage());
                                throwable.printStackTrace();
                                mRefreshLayout.finishRefresh();
                                controlEmptyShow(true);
                            }
                        }
                );
    }


    /**
     * As in refresh, null filter arguments are left unset on the request.
     */
    private void loadMorePoint(String cooAgnentName, String areaCode,
                               String propertyId, String pageNo, String pageSize) {
        // Builds the same request as refreshPoint, but appends results instead of replacing them.
        CorChannel corChannel = new CorChannel();
        if (UsefulInfoGetter.getInstance().checkLogin()) {
            corChannel.setMemberId(UsefulInfoGetter.getInstance().getmemeberId());
        }
        if (cooAgnentName != null) {
            corChannel.setCooAgentName(cooAgnentName);
        }
        if (areaCode != null) {
            corChannel.setAreaCode(areaCode);
        }
        if (propertyId != null) {
            corChannel.setPropertyId(propertyId);
        }
        corChannel.setLongitude(String.valueOf(UsefulInfoGetter.getInstance().getLastLongitude()));
        corChannel.setLatitude(String.valueOf(UsefulInfoGetter.getInstance().getLastLatitude()));
        corChannel.setPageNo(pageNo);
        corChannel.setPageSize(pageSize);
        corChannel.setType("1");

        final NearbyCorChannelRequest nearbyCorChannelRequest = new NearbyCorChannelRequest(corChannel) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("点位列表模式 - 加载更多 returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                mRefreshLayout.finishLoadmore();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("点位列表模式 - 加载更多 returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                mRefreshLayout.finishLoadmore();

            }
        };

        App_Client
                .nearbyCorChannel(nearbyCorChannelRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        CorChannelReturn corChannelReturn = nearbyCorChannelRequest.parseResponse(returnData);
                        if (corChannelReturn == null) {
                            Logger.d("附近合作渠道列表 返回null");
                        } else {
                            Logger.d("附近合作渠道列表,返回 -> %s", corChannelReturn.toString());
                            int totalPage = corChannelReturn.getTotalPage();

                            // The last-page check runs on the response. With totalPage 3 and pages
                            // 0 to 2 already shown, currentPageNo is 2 and 2 + 1 == 3, so a toast
                            // appears and nothing is appended.
                            if (currentPageNo + 1 == totalPage) {
                                Toasty.info(PointListActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT, false).show();
                            } else {
                                List<ChannelItem> channelItemList = corChannelReturn.getList();
                                if (channelItemList != null && !channelItemList.isEmpty()) {
                                    // The counter advances only when a non-empty page is appended,
                                    // so an empty reply leads the next load-more to ask for the
                                    // same page again.
                                    expandAdapterNew.addRawData(filterEmptyPointListChannel(channelItemList), false);
                                    currentPageNo += 1;
                                } else {
                                    Logger.d("查询的的合作渠道列表为空");
                                }
                            }
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The counter is left alone on error, so the next load-more retries the
                        // same page.
                        Logger.d("附近合作渠道列表,异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Returns a new list that keeps, in their original order, only the channels with at least one
     * point. For three channels where one has zero points, two are returned. A page may therefore
     * hold fewer than 10 groups.
     */
    private List<ChannelItem> filterEmptyPointListChannel(List<ChannelItem> originalChannelList) {
        List<ChannelItem> returnChannelList = new ArrayList<>();
        for (ChannelItem channelItem : originalChannelList) {
            if (channelItem.getAdcPoints().isEmpty()) {
                Logger.d("渠道: %s,下属点位集合大小为零 size -> %s"
                        , channelItem.getCooAgentName(), channelItem.getAdcPoints().size());
            } else {
                returnChannelList.add(channelItem);
            }
        }
        Logger.d("过滤掉没有点位的渠道后 returnChannelList.size() -> %d", returnChannelList.size());
        return returnChannelList;
    }

    @OnClick(R.id.filter_iv)
    public void onFilterClick(View view) {

        // The dialog receives the stored collections and, when dismissed, sends back the new
        // selection.
        SelectDlgFragment dlgFragment = SelectDlgFragment.newInstance(1);
        dlgFragment.show(getSupportFragmentManager());

        dlgFragment.setAreaCollection(areaCollection);
        dlgFragment.setCommunityCollection(communityCollection);
        dlgFragment.setOnSelectDlgFragDismissListener(new SelectDlgFragment.OnSelectDlgFragDismissListener() {
            @Override
            public void onDismissDoYouMissMe(List<FlowItem> areaCollection, List<FlowItem> communityCollection) {
                // The returned lists are stored before the condition is built, so the next opening
                // of the dialog starts from this choice.
                memeorySaveAreaCollection(areaCollection);
                memeorySaveCommunityCollection(communityCollection);
                // Index 0 holds the area code and index 1 the property id. They are stored in the
                // filter fields so that later refreshes and load-mores reuse them.
                String[] areaIdAndPropertyId = generateSelectionCondition(areaCollection, communityCollection);
                String areaCode = areaIdAndPropertyId[0];
                String propertyId = areaIdAndPropertyId[1];
                filterAreaCode = areaCode;
                filterPropertyId = propertyId;
                // Applies the new filter at once, from page "0".
                refreshPoint(null, areaCode, propertyId, "0", "10");
            }
        });
    }

    /**
     * An empty result clears the stored list in place. A non-empty one replaces the field with the
     * caller's list by reference, so later changes the caller makes to that list also show here.
     */
    private void memeorySaveAreaCollection(List<FlowItem> areaCollection) {
        if (areaCollection.isEmpty()) {
            this.areaCollection.clear();
        } else {
            this.areaCollection = areaCollection;
        }
    }

    private void memeorySaveCommunityCollection(List<FlowItem> communityCollection) {
        if (communityCollection.isEmpty()) {
            this.communityCollection.clear();
        } else {
            this.communityCollection = communityCollection;
        }
    }

    @OnClick(R.id.map_choose_point_btn)
    public void mapChoosePoint(View view) {
        // Closes this screen and returns to whatever lies beneath it on the stack.
        finish();
    }

    @OnCheckedChanged(R.id.select_all_checkb)
    public void onSelectedAllChecked(CompoundButton checkb, boolean isChecked) {
        // Fires for user taps and for the setChecked calls in onSelectAll.
        expandAdapterNew.selectedAll(isChecked);
    }

    @OnClick(R.id.selected_point_next_btn)
    public void onNextBtnClick(View view) {
        // When checkLogin returns false, nothing else happens here.
        if (checkLogin()) {
            // The check uses the channel list reported by the adapter, not the id strings.
            if (selectedChannels == null || selectedChannels.isEmpty()) {
                Toasty.warning(this, "您未选中任何点位", Toast.LENGTH_SHORT, false).show();
            } else {
                Intent toAdContentAct = new Intent(this, AdContentActivity.class);
                Bundle datePack = new Bundle();

                // All four values come from the last onPriceChange. Any of them is null if that
                // callback never fired.
                datePack.putSerializable("budle_key_agentIds", agentIds);
                datePack.putString("bundle_key_pointIds", pointIds);
                datePack.putString("bundle_key_pointCountTotal", totalPointsCount);
                datePack.putString("bundle_key_priceTotalPerDay", totalMoneyPerDay);
                datePack.putParcelableArrayList("bundle_key_selected_channels", selectedChannels);
                toAdContentAct.putExtras(datePack);
                startActivity(toAdContentAct);
            }
        }
    }

    @OnClick(R.id.back_iv)
    public void backToMap(View view) {
        // Same as the system back action, which is not overridden here.
        onBackPressed();
    }
}
