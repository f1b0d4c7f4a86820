/*
 * Shows the current member's orders in a RecyclerView inside a SmartRefreshLayout, and opens
 * OrderDetailActivity with the tapped order's number. onCreate binds the views, wires the adapter
 * and listeners in initOrderRcV, then starts an automatic refresh that runs refreshOrder. A
 * refresh asks for page 0 and replaces the adapter data, while a load-more asks for currentPageNo
 * + 1 and appends to it. Both paths build an OrderRequest: its getSecretModel feeds
 * App_Client.myOrder on the io scheduler, and its parseResponse decodes the result on the main
 * thread. currentPageNo is the only state the two paths share, and each path stops its own spinner
 * in every branch shown.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.OrderAdapter;
import cn.selvavex.huamiaoadc.model.OrderRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderItem;
import cn.selvavex.huamiaoadc.model.back.OrderReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.MoneyDetail;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.plugin.MiaoDecorationWider;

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

import java.util.List;

public class OrderActivity extends BaseTitleActivity {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.order_recycler_view)
    RecyclerView orderRecyclerView;
    @BindView(R.id.empty_rl)
    RelativeLayout orderEmptyRl;

    /**
     * Created in initOrderRcV before autoRefresh runs, so the refresh, load-more and click
     * callbacks always find it set.
     */
    private OrderAdapter mOrderAdapter;

    /**
     * 刷新或者加载都是+1 or 重置为0,因为服务端返回的数据里有一个TotalPageNo
     */
    private int currentPageNo = -1;

    /**
     * 控制没有订单页面的显示与隐藏
     *
     * @param ifShow [真|假|是|否]
     */
    private void controlEmptyShow(boolean ifShow) {
        // Each branch changes visibility only when the view is in the opposite state, so repeated
        // calls are no-ops; a view left INVISIBLE is changed by neither branch.
        if (ifShow) {
            if (orderEmptyRl.getVisibility() == View.GONE) {
                orderEmptyRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderEmptyRl.getVisibility() == View.VISIBLE) {
                orderEmptyRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param view 被点击的按钮
     * @description 返回按钮的点击事件
     */
    @OnClick(R.id.back_to_map_btn)
    public void backToMap(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding must come before initOrderRcV, because that method dereferences the bound
        // RecyclerView and refresh layout.
        ButterKnife.bind(this);
        setTitle(getTitle());
        initOrderRcV();
        // Starts the refresh animation and fires the OnRefreshListener set in initOrderRcV, so the
        // first page loads through refreshOrder without a user pull.
        mRefreshLayout.autoRefresh();
    }

    /**
     * @description 初始化RecyclerViw
     */
    private void initOrderRcV() {
        mOrderAdapter = new OrderAdapter(this);
        orderRecyclerView.setAdapter(mOrderAdapter);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderRecyclerView.addItemDecoration(new MiaoDecorationWider(this, LinearLayoutManager.VERTICAL));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshOrder();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one shown. After a successful refresh
                // currentPageNo is 0, so this requests "1"; before any refresh has succeeded it is
                // still -1, so it requests "0".
                loadMoreOrder(String.valueOf(currentPageNo + 1));
            }
        });

        mOrderAdapter.setOnItemClickListenr(new OrderAdapter.OnOrderItemClickListenr() {
            @Override
            public void onOrderItemClick(OrderItem orderItem) {
                Intent orderDetail = new Intent(OrderActivity.this, OrderDetailActivity.class);
                // Only the order number travels with the Intent, not the OrderItem itself.
                orderDetail.putExtra("ptOrderSn_Id", orderItem.getOrderSn());
                startActivity(orderDetail);
            }
        });
    }

    /**
     * @description
     * <br/>
     * 刷新时,pageNo 始终是0
     */
    private void refreshOrder() {
        // Always asks for page "0", with the member id from UsefulInfoGetter and the same "20"
        // that loadMoreOrder sends.
        final MoneyDetail moneyDetail = new MoneyDetail(
                UsefulInfoGetter.getInstance().getmemeberId(), "0",
                "20"
        );
        // The anonymous subclass supplies the two return-code handlers. Both stop the refresh
        // spinner and show the empty view, whatever the adapter still holds.
        final OrderRequest orderRequest = new OrderRequest(moneyDetail) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("我的订单 returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("我的订单 returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }
        };
        // The network call runs on the io scheduler, and observeOn moves both consumers to the
        // main thread. They need that thread because they touch views and the adapter.
        App_Client.myOrder(orderRequest.getSecretModel()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                               @Override
                               public void accept(@NonNull ReturnData myOrderReturnData) throws Exception {
                                   Logger.d("我的订单新成功,返回密文 -> %s", myOrderReturnData.toString());
                                   // If this consumer throws, for example on a null result
                                   // reaching toString, RxJava passes the exception to
                                   // the error consumer below. That consumer ends the refresh and
                                   // shows the empty view.
                                   OrderReturn orderReturn = orderRequest.parseResponse(myOrderReturnData);
                                   Logger.d("我的订单 -> %s", orderReturn.toString());

                                   List<OrderItem> orderItemList = orderReturn.getList();
                                   // A null or empty list counts as no orders. The empty view
                                   // appears, and the old adapter contents and currentPageNo stay
                                   // as they were.
                                   if (null != orderItemList && !orderItemList.isEmpty()) {
                                       controlEmptyShow(false);
                                       mOrderAdapter.setData(orderItemList);
                                       // Reset only when the first page has items, so the next
                                       // load-more requests page 1.
                                       currentPageNo = 0;
                                   } else {
                                       Logger.e("我的订单,刷新,返回了空的List,请检查原因");
                                       controlEmptyShow(true);
                                   }

                                   mRefreshLayout.finishRefresh();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Logger.d("我的订单,刷新异常 -> %s", throwable.getMessage());
                                throwable.printStackTrace();
                                mRefreshLayout.finishRefresh();
                                controlEmptyShow(true);
                            }
                        }
                );
    }

    /**
     * @param pageno 需要 +1 不可重复
     * @description 订单加载更多
     */
    private void loadMoreOrder(String pageno) {
        final MoneyDetail moneyDetail = new MoneyDetail(UsefulInfoGetter.getInstance().getmemeberId(),
                pageno, "20"
        );
        // Unlike the refresh handlers, these only stop the load-more spinner and leave the list
        // and the empty view untouched.
        final OrderRequest orderRequest = new OrderRequest(moneyDetail) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("订单加载更多 returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                mRefreshLayout.finishLoadmore();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("订单加载更多 returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                mRefreshLayout.finishLoadmore();
            }
        };
        App_Client.myOrder(orderRequest.getSecretModel()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                               @Override
                               public void accept(@NonNull ReturnData orderLoadMoreReturn) throws Exception {
                                   OrderReturn orderReturn = orderRequest.parseResponse(orderLoadMoreReturn);
                                   // A null parse result only ends the load-more. It leaves the
                                   // adapter and currentPageNo unchanged.
                                   if (null == orderReturn) {
                                       Logger.d("订单加载更多,返回null");
                                       mRefreshLayout.finishLoadmore();
                                   } else {
                                       Logger.d("订单加载更多 -> %s", orderReturn.toString());
                                       final int TOTAL_PAGE = orderReturn.getTotalPage();
                                       // Compares the next page index with the reported total.
                                       // Example: after a refresh currentPageNo is 0 and
                                       // TOTAL_PAGE is 3. The reply for page "1" gives 1 != 3, so
                                       // it is appended and currentPageNo becomes 1. The reply for
                                       // "2" gives 2 != 3, so it is appended and currentPageNo
                                       // becomes 2. The reply for "3" gives 3 == 3, so only the
                                       // toast shows and those items are not added.
                                       if ((currentPageNo + 1) == TOTAL_PAGE) {
                                           Toasty.info(OrderActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT, false)
                                                   .show();
                                       } else {
                                           List<OrderItem> orderItemList = orderReturn.getList();

                                           if (null != orderItemList && !orderItemList.isEmpty()) {
                                               mOrderAdapter.addData(orderItemList);
                                               // Advanced only when items arrive, so after an empty
                                               // page the next load-more asks for the same page
                                               // number again.
                                               currentPageNo += 1;
                                           } else {
                                               Logger.e("我的订单,加载,返回了空的List,请检查原因");
                                           }
                                       }

                                       // Reached from both the last-page branch and the append
                                       // branch, so the footer spinner stops either way.
                                       mRefreshLayout.finishLoadmore();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Logger.d("我的订单,加载更多,异常 -> %s", throwable.getMessage());
                                throwable.printStackTrace();
                                // Errors leave currentPageNo unchanged, so the next load-more asks
                                // for the same page again.
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                );
    }


    /* Test Lifecycle*/

    @Override
    protected void onResume() {
        // This and the other lifecycle overrides below only call through to the superclass and log
        // the event name.
        super.onResume();
        Logger.d("LifeCycle -> onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("LifeCycle -> onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("LifeCycle -> onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("LifeCycle -> onStop");
    }

    /**
     * Android calls this two-argument overload only for activities whose persistableMode is
     * persistAcrossReboots; otherwise only the one-argument form runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.d("LifeCycle -> onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.d("LifeCycle -> onRestoreInstanceState");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("LifeCycle -> onDestroy");
    }
}
