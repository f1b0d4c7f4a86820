/*
 * Shows the user's available balance and a paged, pull-to-refresh list of money-detail entries. On
 * create it binds views, wires the list and the pull listeners, then starts an automatic refresh.
 * That refresh fetches page "0" and replaces the adapter data, while load-more asks for the page
 * after currentPageNo and appends to it. Each resume shows the stored formatted balance, then
 * requests a fresh balance, saves it through SP and re-renders it. Every request is added to
 * updateDownloadComposite, runs on io threads and delivers results on the main thread; totalPage
 * and currentPageNo are the paging state shared by the refresh and load-more paths.
 */
package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.BalanceAdapter;
import cn.selvavex.huamiaoadc.model.BalanceRequest;
import cn.selvavex.huamiaoadc.model.MoneyDetailRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.BalanceReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MoneyDetailItem;
import cn.selvavex.huamiaoadc.model.back.MoneyDetailReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.plugin.MiaoDecoration;
import cn.selvavex.huamiaoadc.utils.SP;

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

public class BalanceActivity extends BaseTitleActivity {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.balance_detail_recycler_view)
    RecyclerView balanceRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_rl)
    RelativeLayout balanceEmptyRl;

    private BalanceAdapter mBalanceAdapter;

    /**
     * A value of -1 in either field means no page has loaded yet, and load-more refuses to run
     * until a successful refresh sets them. Pages are zero-based: after a refresh currentPageNo is
     * 0.
     */
    private int totalPage = -1;
    private int currentPageNo = -1;

    /**
     * Visibility is only switched from the opposite state, GONE to VISIBLE or VISIBLE to GONE, so
     * a view left INVISIBLE is not changed by either branch.
     */
    private void controlEmptyShow(boolean ifShow){
        if (ifShow){
            if (balanceEmptyRl.getVisibility() == View.GONE){
                balanceEmptyRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (balanceEmptyRl.getVisibility() == View.VISIBLE){
                balanceEmptyRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance);

        ButterKnife.bind(this);

        setTitle(getTitle());
        // The list and its pull listeners must be set up before autoRefresh, because autoRefresh
        // fires the refresh listener registered in initBalanceRcV.
        initBalanceRcV();

        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the stored balance at once, so the screen is not blank while balanceRequest is in
        // flight; balanceRequest overwrites it on success.
        balanceTv.setText(UsefulInfoGetter.getInstance().getEnableBalanceFormate());
        balanceRequest();
    }

    private void initBalanceRcV() {
        mBalanceAdapter = new BalanceAdapter(this);
        balanceRecyclerView.setAdapter(mBalanceAdapter);
        balanceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        balanceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        balanceRecyclerView.addItemDecoration(new MiaoDecoration(this, DividerItemDecoration.VERTICAL));

        // Pull-down reloads from the first page through refreshMoneyDetail, and pull-up appends
        // the next page through loadMoreMoneyDetail.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshMoneyDetail();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMoreMoneyDetail();
            }
        });

    }

    /**
     * Requests page "0" and, on a non-empty list, replaces the adapter data and resets paging. An
     * empty or null list, an error-code hook or a thrown error shows the empty view instead and
     * leaves totalPage and currentPageNo as they were. Every path ends with finishRefresh so the
     * header stops spinning.
     */
    private void refreshMoneyDetail() {

        // These overrides handle the outer and inner error codes of the request. Each one ends the
        // refresh and shows the empty view, matching the empty-list case.
        MoneyDetailRequest moneyDetailRequest = new MoneyDetailRequest("0") {
            @Override
            protected void handleReturnCodeOut(ReturnData secretReturn) {
                Logger.d("资金明细 returnCodeOut -> %s msg -> %s", secretReturn.getReturnCode(), secretReturn.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse huaMiaoResponse) {
                Logger.d("资金明细 returnCodeIner-> %s msg -> %s", huaMiaoResponse.getReturnCode(), huaMiaoResponse.getMsg());
                mRefreshLayout.finishRefresh();
                controlEmptyShow(true);
            }

        };

        updateDownloadComposite.add(App_Client.moneyDetail(moneyDetailRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData moneyDetailSecret) throws Exception {

                        Logger.d("资金明细刷新成功,返回密文 -> %s", moneyDetailSecret.toString());
                        MoneyDetailReturn moneyDetailReturn = moneyDetailRequest.parseResponse(moneyDetailSecret);

                        List<MoneyDetailItem> moneyList = moneyDetailReturn.getObjects();

                        // Unlike load-more, refresh also guards against a null list, and treats it
                        // the same as an empty one.
                        if (moneyList == null || moneyList.isEmpty()){
                            Logger.e("资金明细,刷新,返回了空的List,请检查原因");

                            controlEmptyShow(true);
                        } else {
                            totalPage = moneyDetailReturn.getTotalPage();
                            // Resets to the first page so that later load-more calls count from
                            // page 1 again, even after earlier pages had been appended.
                            currentPageNo = 0;
                            controlEmptyShow(false);
                            mBalanceAdapter.setData(moneyList);
                        }

                        mRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.d("资金明细刷,新异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                        mRefreshLayout.finishRefresh();
                        controlEmptyShow(true);
                    }
                }));
    }
    /**
     * Appends the page after currentPageNo, and only advances currentPageNo when that page returns
     * items. As a result, a failed or empty load leaves the next attempt asking for the same page.
     */
    private void loadMoreMoneyDetail() {

        // Stops when nothing has loaded yet or the last page is already shown. For example, with
        // totalPage 3 and currentPageNo 2, the check 2 >= 2 stops; with currentPageNo 1, it goes
        // on and requests page "2". finishLoadmore is still called so the footer does not stay
        // spinning.
        if(currentPageNo == -1 || totalPage == -1 ||currentPageNo >= totalPage - 1){
            // 没有数据了
            Toasty.warning(this, "已经是所有数据了", Toast.LENGTH_SHORT, false).show();
            mRefreshLayout.finishLoadmore();
            return;
        }

        // The error hooks here only end the load-more, so rows already shown stay on screen.
        MoneyDetailRequest moneyDetailRequest = new MoneyDetailRequest(String.valueOf(currentPageNo + 1)){
            @Override
            protected void handleReturnCodeOut(ReturnData secretReturn) {
                Logger.d("资金明细 returnCodeOut -> %s msg -> %s", secretReturn.getReturnCode(), secretReturn.getMsg());
                mRefreshLayout.finishLoadmore();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse huaMiaoResponse) {
                Logger.d("资金明细 returnCodeIner-> %s msg -> %s", huaMiaoResponse.getReturnCode(), huaMiaoResponse.getMsg());
                mRefreshLayout.finishLoadmore();
            }

        };



        updateDownloadComposite.add(App_Client.moneyDetail(moneyDetailRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData moneyDetailSecret) throws Exception {

                        Logger.d("资金明细,加载更多成功,返回密文 -> %s", moneyDetailSecret.toString());


                        MoneyDetailReturn moneyDetailReturn = moneyDetailRequest.parseResponse(moneyDetailSecret);

                        List<MoneyDetailItem> moneyList = moneyDetailReturn.getObjects();

                        // This path has no null check on the list, unlike refresh. An empty page
                        // is reported to the user as the end of the data.
                        if (moneyList.isEmpty()){
                            Logger.d("资金明细,加载更多时,返回了空的list,属于非法状态,请检查");
                            Toasty.warning(BalanceActivity.this, "已经是所有数据了", Toast.LENGTH_SHORT, false).show();
                        } else {
                            // totalPage is taken from each response, so the stop check in
                            // loadMoreMoneyDetail follows whatever total the latest page reports.
                            totalPage = moneyDetailReturn.getTotalPage();
                            currentPageNo += 1;
                            mBalanceAdapter.addData(moneyList);
                        }
                        mRefreshLayout.finishLoadmore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.d("资金明细,加载更多异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                        // On failure the paging counters are untouched, so pulling up again
                        // retries the same page.
                        mRefreshLayout.finishLoadmore();
                    }
                }));
    }

    /**
     * Fetches the member account and stores its locked and enabled balances. It then rebuilds the
     * balance text from UsefulInfoGetter, the same source onResume reads. The outer error hook
     * only logs, while the inner hook also toasts the server message.
     */
    private void balanceRequest() {

        BalanceRequest balanceRequest = new BalanceRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {

                Logger.e("请求账户余额,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();

                Logger.e("请求账户余额,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(BalanceActivity.this, msg, Toast.LENGTH_SHORT, false).show();

            }
        };

        updateDownloadComposite.add(App_Client.balance(balanceRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {

                        BalanceReturn balanceReturn = balanceRequest.parseResponse(returnData);

                        // A null parse result is logged and ignored, leaving the balance text as
                        // it was.
                        if (balanceReturn == null){
                            Logger.d("请求账户余额 返回null");
                            return;
                        }

                        // A null code is treated as success; any non-null code shows the returned
                        // msg as a warning instead.
                        if (balanceReturn.getCode() == null){
                            Account account = balanceReturn.getMemberAccount();
                            Logger.d("account -> %s", String.valueOf(account));

                            if (account != null){
                                Long lockedBalance = account.getLockedBalance();
                                Long enableBalance = account.getEnabledBalance();
                                // Saves the balances under the keys "lockedBalance" and
                                // "enabledBalance" before the text is set from UsefulInfoGetter,
                                // so the displayed value reflects this response.
                                SP.getInstance().putLong("lockedBalance", lockedBalance);
                                SP.getInstance().putLong("enabledBalance", enableBalance);

                                balanceTv.setText("¥".concat(UsefulInfoGetter.getInstance().getEnableBalanceFormate()));
                            }
                        } else {
                            String msg = balanceReturn.getMsg();
                            Toasty.warning(BalanceActivity.this, msg, Toast.LENGTH_SHORT, false).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are only logged, so the balance shown in onResume stays on
                        // screen.
                        Logger.d("请求账户余额,异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }));
    }

}
