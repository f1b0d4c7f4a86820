/*
 * Fetches the points attached to one order and shows them in an expandable list, or shows an
 * empty-state panel when there is nothing to display. onCreate binds the views and sets up the
 * list and its adapter. It then reads the order serial number from the launching intent and, if
 * the number is non-empty, starts the query. queryOrderPoint sends the request on an IO thread and
 * handles the reply on the main thread. The two error hooks, a null result, an empty list and a
 * thrown error each show the empty panel; only a non-empty list reaches the adapter. The list
 * keeps at most one group expanded at a time.
 */
package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.OrdertQuPointAdapter;
import cn.selvavex.huamiaoadc.model.OrderQueryPointRequest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderQueryPointReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.OrderQueryPoint;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderQueryPointActivity extends BaseTitleActivity {


    /**
     * ButterKnife.bind fills this field in onCreate, so it is null until then.
     */
    @BindView(R.id.order_query_point_expandlist)
    ExpandableListView pointExpandList;

    @BindView(R.id.empty_rl)
    RelativeLayout pointListEmptyRl;

    /**
     * Created in initExpandList and given data only after a successful query. The expand listener
     * uses its group count to loop over the groups.
     */
    private OrdertQuPointAdapter expandAdapter;


    /**
     * The current visibility is checked before switching, so only GONE changes to VISIBLE and only
     * VISIBLE changes to GONE. A panel left INVISIBLE by the layout stays INVISIBLE in both
     * branches.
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
        setContentView(R.layout.activity_order_query_point);
        // Binding must come after setContentView, because it looks views up in the content just
        // set. initExpandList, called below, relies on the bound list.
        ButterKnife.bind(this);
        setTitle(getTitle());

        initExpandList();

        // The key must match the one the sending screen uses. A missing extra gives null, which
        // TextUtils.isEmpty treats like an empty string, so no query is sent and the empty panel
        // keeps whatever visibility the layout gave it.
        String ptOrderSn = getIntent().getStringExtra("ptOrderSn_Id");
        if (!TextUtils.isEmpty(ptOrderSn)) {
            Logger.d("从OrderDetailActivity 传过来的 ptOrderSn -> %s", ptOrderSn);
            queryOrderPoint(ptOrderSn);
        } else {
            Logger.d("从OrderDetailActivity 传过来的 ptOrderSn 为空,请检查是否正确");
        }

    }

    private void initExpandList() {
        expandAdapter = new OrdertQuPointAdapter(this);

        pointExpandList.setAdapter(expandAdapter);

        pointExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.d("HM_", String.format("pointExpandList group -> %s 点击", groupPosition));
                // Returning false lets the list handle the click itself, so the group still
                // expands or collapses.
                return false;
            }
        });

        pointExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.d("HM_", String.format("pointExpandList group -> %s 展开", groupPosition));

                // Collapses every other expanded group. For example, expanding group 2 while group
                // 0 is open leaves only group 2 expanded.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (i != groupPosition && pointExpandList.isGroupExpanded(i)) {
                        pointExpandList.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 查询订单点位
     */
    private void queryOrderPoint(String ptOrderSn) {
        // The member id is taken from the shared UsefulInfoGetter singleton when the request is
        // built; the first two arguments are fixed strings.
        final OrderQueryPoint orderQueryPoint = new OrderQueryPoint("0", "100", UsefulInfoGetter.getInstance().getmemeberId(), ptOrderSn);
        // The anonymous subclass supplies the two error hooks. The outer hook only logs and shows
        // the empty panel. The inner hook also shows the server's message in a short toast.
        final OrderQueryPointRequest orderQueryPointRequest = new OrderQueryPointRequest(orderQueryPoint) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("查询订单点位,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                controlEmptyShow(true);
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("查询订单点位,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(OrderQueryPointActivity.this, msg, Toast.LENGTH_SHORT, false).show();
                controlEmptyShow(true);
            }

        };

        // Both subscriber callbacks hide this dialog, so it is closed on the success path and on
        // the error path.
        showLoadingDialog();
        // The subscription is added to updateDownloadComposite, so disposing that container also
        // drops this request. Work runs on Schedulers.io and results are delivered on the main
        // thread, which the callbacks need because they touch views.
        updateDownloadComposite.add(App_Client.orderQueryPoint(orderQueryPointRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ReturnData>() {
                               @Override
                               public void accept(@NonNull ReturnData returnData) throws Exception {
                                   hideLoadingDialog();
                                   // Converts the raw reply into the typed result. A null result
                                   // and a null or empty list are handled the same way, by showing
                                   // the empty panel.
                                   OrderQueryPointReturn orderQueryPointReturn = orderQueryPointRequest.parseResponse(returnData);
                                   if (orderQueryPointReturn == null) {
                                       Logger.d("查询订单点位 返回null");
                                       controlEmptyShow(true);
                                   } else {
                                       List<ChannelItem> channelItemList = orderQueryPointReturn.getList();
                                       if (channelItemList == null || channelItemList.isEmpty()) {
                                           Logger.d("查询订单点位,列表为空");
                                           controlEmptyShow(true);
                                       } else {
                                           // Only this branch hands data to the list; the adapter
                                           // is expected to refresh the groups from the new list.
                                           expandAdapter.setData(channelItemList);
                                       }
                                   }
                               }
                           }
                        , new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                hideLoadingDialog();
                                Logger.d("查询订单点位,异常 -> %s", throwable.getMessage());
                                // The stack trace is printed in addition to the log line, because
                                // getMessage can be null and would then give no detail.
                                throwable.printStackTrace();
                                controlEmptyShow(true);
                            }
                        }
                ));

    }
}
