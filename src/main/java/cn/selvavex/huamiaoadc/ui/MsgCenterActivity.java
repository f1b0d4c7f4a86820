/*
 * Lists the user's messages in a pull-to-refresh list and shows a placeholder when there are none.
 * Opening the screen starts a refresh whose listener calls refreshMsgList. That request runs on an
 * io thread, and its result is handled on the main thread, where the adapter gets the new list or
 * the placeholder is shown. Tapping a row goes through handleMsgItemClickRoute. It marks an unread
 * message read both on the server and locally, then uses the message's action type to open an
 * order, customer service or a link page, or to go back.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.MsgCenterAdapter;
import cn.selvavex.huamiaoadc.model.back.Message;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgCenterReturn;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.request.MsgCenterListRequest;
import cn.selvavex.huamiaoadc.model.request.MsgReadStatusRequest;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MsgCenterActivity extends BaseTitleActivity {

    @BindView(R.id.smart_refresh_layout)
   SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msg_center_recycler_view)
    RecyclerView msgCenterRCv;
    @BindView(R.id.empty_rl)
    RelativeLayout msgCenterEmptyRl;
    private MsgCenterAdapter msgCenterAdapter;

    //根据消息内容有无控制可不可见
    private void controlEmptyShow(boolean ifShow){
        // Only GONE and VISIBLE are switched, so a view that is INVISIBLE is left as it is either
        // way.
        if(ifShow){
            if(msgCenterEmptyRl.getVisibility()==View.GONE){
                msgCenterEmptyRl.setVisibility(View.VISIBLE);
            }
        }else {
            if(msgCenterEmptyRl.getVisibility()==View.VISIBLE){
                msgCenterEmptyRl.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);
        setTitle(getTitle());
        initUI();
        // autoRefresh fires the listener set in initUI, so the first load goes through
        // refreshMsgList. This call must therefore come after initUI.
        mRefreshLayout.autoRefresh();
    }

    private void initUI() {

        msgCenterAdapter = new MsgCenterAdapter(this);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        msgCenterRCv.setLayoutManager(lm);
        msgCenterRCv.setAdapter(msgCenterAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshMsgList();
            }});
            //上拉刷新
        //不用
        mRefreshLayout.setEnableLoadmore(false);

        msgCenterAdapter.setOnItemClickListenr(new MsgCenterAdapter.OnMsgItemClickListenr() {
            @Override
            public void onMsgItemClick(Message msgItem) {
                                handleMsgItemClickRoute(msgItem);
            }
        });

    }



    //处理跳转
    private void handleMsgItemClickRoute(Message msgItem) {
        Logger.d("handleMsgItemClickRoute msgItem -> %s",msgItem.toString());
        //修改该条消息的已读状态
        if(msgItem.getReadFlag()==0) {
            modifyMsgReadStatus(msgItem);
            msgItem.setReadFlag(1);
            msgCenterAdapter.notifyDataSetChanged();
        }
        // Only types 2–7 use internalId; a null one gives a null id, which opens nothing.
        String orderId = msgItem.getInternalId() == null ? null : msgItem.getInternalId().toString();
        // Action types not handled here, such as 8, do nothing beyond the read-status update
        // above.
        switch (msgItem.getActionType()){
            case 1:
                // Type 1 leaves this screen just as the back button would.
                onBackPressed();
                break;
            case 2:
             toOrderDetail(orderId);
                break;
            case 3:
                toOrderDetail(orderId);
                break;
            case 4:
              toOrderDetail(orderId);
                break;
            case 5:
                toOrderDetail(orderId);
                break;
            case 6:
                toOrderDetail(orderId);
                break;
            case 7:
                toOrderDetail(orderId);
                break;
            case 11:
                toCustomerServer();
                break;
            case 12:
                //内部链接显示专用
                toSpecialMsg(msgItem);
                break;
                default:
        }

    }

    //修改消息状态 至 已读
    private void modifyMsgReadStatus(Message msgItem) {
        // The two overrides only log the failure code from the outer or the inner response.
        final MsgReadStatusRequest msgReadStatusRequest = new MsgReadStatusRequest(msgItem.getId()) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("变更消息状态至已读,外层错误信息 returnCode -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("变更消息状态至已读,内层错误信息 returnCode -> %s msg -> %s",miaoResponse.getReturnCode(),miaoResponse.getMsg());
            }
        };
        // Whatever comes back, including an error, is only logged. The user sees nothing, and the
        // local read flag stays set.
        App_Client.msgReadStatus(msgReadStatusRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        MsgReadStatusReturn msgReadStatusReturn = msgReadStatusRequest.parseResponse(returnData);
                        if(msgReadStatusReturn!=null){
                            String msg = msgReadStatusReturn.getMsg();
                            Logger.d("修改消息至 已读 状态 -> %s",msg);
                        }else {
                            Logger.e("变更消息状态至已读 返回为 null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.e("变更消息状态至已读,onError e -> %s",throwable.getMessage());
                    }
                });

    }

    private void toOrderDetail(String orderSn) {
        // An empty id is skipped just as a null one is, so the tap opens nothing.
        if(!TextUtils.isEmpty(orderSn)) {
            Intent orderDetail = new Intent(this, OrderDetailActivity.class);
            orderDetail.putExtra("ptOrderSn_Id", orderSn);
            startActivity(orderDetail);
        }
    }

    private void toCustomerServer() {
        Intent toCustomerAct = new Intent(this,CustomerServiceActivity.class);
        startActivity(toCustomerAct);
    }
    private void toSpecialMsg(Message msgItem) {
        Logger.d("特殊消息 msg -> %s",msgItem.toString());
        int hasLink = msgItem.getHasLink();
        // Only hasLink 1 opens the link page. Any other value shows a toast instead, and linkHref
        // is not read.
        if(hasLink==1) {
            String linkHref = msgItem.getLinkHref();
            Intent toSpecialMsg = new Intent(this, SpecialMsgActivity.class);
            toSpecialMsg.putExtra("link_href",linkHref);
            toSpecialMsg.putExtra("special_msg_title",msgItem.getTitle());
            startActivity(toSpecialMsg);
        }else{
            Toasty.info(this,"当前消息不包含网址",Toast.LENGTH_SHORT,false).show();
        }
    }

    private void refreshMsgList() {
        final MsgCenterListRequest msgCenterRequest = new MsgCenterListRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("消息中心列表 returnCodeOut -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
                // Every failure path, these two hooks included, stops the refresh spinner. A path
                // that skipped it would leave the layout showing as refreshing.
                mRefreshLayout.finishRefresh();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("消息中心列表 returnCodeIner-> %s msg -> %s",miaoResponse.getReturnCode(),miaoResponse.getMsg());
                mRefreshLayout.finishRefresh();
            }
        };
        App_Client.msgCenterList(msgCenterRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        MsgCenterReturn msgCenterReturn = msgCenterRequest.parseResponse(returnData);
                        // A null parse result is handled like an empty list: the placeholder shows
                        // and the spinner stops.
                        if(msgCenterReturn==null) {
                            Logger.d("消息中心列表 返回null");
                            controlEmptyShow(true);
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        Logger.d("消息中心列表,返回 -> %s",msgCenterReturn.toString());
                        List<Message> msgList = msgCenterReturn.getList();
                        // A non-empty list replaces the adapter's rows. A null or empty one shows
                        // the placeholder and leaves the adapter's rows as they were.
                        if(msgList!=null&&!msgList.isEmpty()){
                            controlEmptyShow(false);
                            msgCenterAdapter.setRawData(msgList);
                        }else {
                            controlEmptyShow(true);
                        }
                        mRefreshLayout.finishRefresh();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("消息中心列表,发生异常 -> %s",throwable.getMessage());
                        throwable.printStackTrace();
                        // A network or parse error also ends the refresh and shows the
                        // placeholder.
                        mRefreshLayout.finishRefresh();
                        controlEmptyShow(true);
                    }
                });
    }


}
