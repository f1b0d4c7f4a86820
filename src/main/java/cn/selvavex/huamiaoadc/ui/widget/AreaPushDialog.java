/*
 * Shows a bottom-anchored dialog over HomeActivity where the user picks a search radius on a seek
 * bar and adds the points found in that radius to the shopping cart. The seek bar's final values
 * go into an RxJava stream captured through pbEmitter, and this stream is throttled before
 * HomeActivity.searchByRadius is called. The callback stores the channel list in byRadiusResult
 * and shows the summed point count. The push button reads that stored list, turns it into an
 * AddShoppingCar request, sends it and opens the cart screen. Pushing and opening the cart both
 * need a non-empty login key; otherwise the dialog closes and the login screen opens.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AddShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.RadiusPointRequest;
import cn.selvavex.huamiaoadc.model.back.AddShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RadiusPointItem;
import cn.selvavex.huamiaoadc.model.back.RadiusPointReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AddShoppingCar;
import cn.selvavex.huamiaoadc.model.body.CartJsonItem;
import cn.selvavex.huamiaoadc.model.body.RadiusQueryPoint;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.AdContentActivity;
import cn.selvavex.huamiaoadc.ui.HomeActivity;
import cn.selvavex.huamiaoadc.ui.MiaoLoginActivity;
import cn.selvavex.huamiaoadc.ui.ShopCarActivity;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.orhanobut.logger.Logger;
import com.xw.repo.BubbleSeekBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Works only with a HomeActivity context, which runs the radius search and owns the map the dialog
 * sits over. Deprecated members keep an older flow built on RadiusPointReturn, which
 * radiusQueryPoints fills and add2List and push read.
 */
public class AreaPushDialog extends Dialog {

    private static final String TAG = "HM_AreaPushDialog";

    private TextView addrTv;
    private FrameLayout closeIv;
    private Button pushBtn;
    private BubbleSeekBar radiusSeekbar;
    /**
     * Set only by a successful radiusQueryPoints call. It stays null until then, and add2List and
     * push do nothing while it is null.
     */
    @Deprecated
    private RadiusPointReturn selectedByRadius;// 则弃用
    private TextView pointNumTv;
    private RelativeLayout shoppingCarRl;
    private ImageView shopcarIv;
    private TextView cartTotalNumTv;
    /**
     * Captured in the pbObservable subscribe callback when initPbRx subscribes. It stays null
     * before that, which is why the seek bar listener checks it before emitting.
     */
    private ObservableEmitter<Float> pbEmitter;
    /**
     * Assigned again in every onStart and disposed when the dialog leaves the window, which stops
     * the throttle timer and any search it has not yet delivered.
     */
    private Disposable pbDisposable;

    /**
     * Only the one-argument constructor assigns this, and radiusSearchChannel calls searchByRadius
     * on it.
     */
    private HomeActivity homeActivity;

    /**
     * HomeActivity calls this with the channels found for a radius and with an address resolved
     * from coordinates. In radiusSearchChannel the list overload passes its sum to the int
     * overload.
     */
    public interface RadiusSearchlCallback {
        @Deprecated
        void onQueryChannelComplete(int adcPointsCount);

        void onQueryChannelComplete(List<ChannelItem> channelItems);

        void onLatLng2Addr(String addr);
    }

    /**
     * Observable.create runs this lambda once per subscription. Each onStart subscribes again, so
     * pbEmitter always points at the emitter of the latest subscription.
     */
    private Observable<Float> pbObservable = Observable.create(new ObservableOnSubscribe<Float>() {
        @Override
        public void subscribe(ObservableEmitter<Float> e) throws Exception {
            pbEmitter = e;
        }
    });
    /**
     * The latest channel list from a radius search. It is null until the first search completes,
     * and add2Listv21 sends nothing while it is null.
     */
    private List<ChannelItem> byRadiusResult;

    /**
     * this(...) has to come first, so the layout is already inflated by the time the context type
     * is checked. A context that is not a HomeActivity throws ClassCastException.
     */
    public AreaPushDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
            this.homeActivity = (HomeActivity) context;
        } else {
            throw new ClassCastException("" +
                    "AreaPushDialog needs HomeActivity as Context)");

        }
    }

    public AreaPushDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // requestWindowFeature must be called before setContentView. constructorInit keeps that
        // order, so it runs here before any onCreate.
        constructorInit();
    }

    protected AreaPushDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        constructorInit();
    }


    /**
     * Makes the dialog a full-width, wrap-height sheet at the bottom with no dimming.
     * NOT_TOUCH_MODAL lets touches outside the dialog reach the activity behind it.
     * WATCH_OUTSIDE_TOUCH still tells the dialog about those outside touches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "AreaPushDialog lifeCycle -> onCreate");
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.f;
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "AreaPushDialog lifeCycle -> onStart");
        // initPbRx runs before initUionStart so that pbEmitter exists by the time the seek bar
        // listener is installed and can emit.
        initPbRx();
        initUionStart();
        // Refreshes the badge each time the dialog is shown, because the cart may have changed
        // elsewhere while the dialog was hidden.
        syncCartTotalNum();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "AreaPushDialog lifeCycle -> onDetachedFromWindow");
        if (!pbDisposable.isDisposed()) {
            pbDisposable.dispose();
        }
    }

    /**
     * Copies the cart count cached in UsefulInfoGetter into the badge. The badge view is looked up
     * only in initUionStart, so a call before the first onStart finds it null and only logs.
     */
    public void syncCartTotalNum() {
        if (cartTotalNumTv != null) {
            cartTotalNumTv.setText(String.valueOf(UsefulInfoGetter.getInstance().getCartTotalNum()));
        } else {
            Logger.e("MarkerDialog 同步购物车角标数字时 Tv null,请检查原因");
        }

    }

    private void constructorInit() {

        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent. The size and position come from the window attributes set
        // in onCreate.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dlog_area_push_v21, null, false);
        setContentView(content);

        // Back press and touch-outside cancellation are allowed. The close button dismisses
        // explicitly.
        setCancelable(true);
    }

    private List<ChannelItem> getByRadiusResult() {
        return byRadiusResult;
    }

    private void setByRadiusResult(List<ChannelItem> byRadiusResult) {
        this.byRadiusResult = byRadiusResult;
    }

    private void initPbRx() {

        // throttleLast keeps only the newest value in each 3-second window on the io scheduler.
        // For example, drags ending at 2.0 and then 5.0 within one window cause a single search
        // with 5.0. observeOn moves the result to the main thread because radiusSearchChannel ends
        // up updating text views. intValue truncates, so 4.7 searches radius 4.
        pbDisposable = pbObservable.throttleLast(3L, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressFloat -> {
                    Logger.d("progressRx - progressFloat -> %f", progressFloat);
                    radiusSearchChannel(progressFloat.intValue());
                });
    }

    /**
     * Looks up the views and wires their listeners. It runs on every onStart, so the listeners are
     * set again each time the dialog is shown.
     */
    private void initUionStart() {

        closeIv = findViewById(R.id.dlg_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    // The isShowing check keeps a repeated click from dismissing a dialog that is
                    // already gone.
                    dismiss();
                }
            }
        });

        addrTv = findViewById(R.id.dlog_addr_tv);
        pointNumTv = findViewById(R.id.dlog_point_num_tv);
        radiusSeekbar = findViewById(R.id.radius_bubble_seek_bar);

        //地址直接设置上当前位置,如果有就用它
        String fullAddr = UsefulInfoGetter.getInstance().getLastAddress();
        if (fullAddr.contains("省")) {
            String shortAddr = fullAddr.substring(fullAddr.indexOf("省") + 1, fullAddr.length());
            addrTv.setText(shortAddr);
        } else if (fullAddr.contains("国")) {
            String shortAddrC = fullAddr.substring(fullAddr.indexOf("国") + 1, fullAddr.length());
            addrTv.setText(shortAddrC);
        } else {
            addrTv.setText(fullAddr);
        }

        pushBtn = findViewById(R.id.dlog_push_btn);
        pushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to the cart needs a login. If there is none, checkLogin has already
                // dismissed the dialog and opened the login screen.
                if (checkLogin()) {
                    add2Listv21();
                }
            }
        });

        // Only getProgressOnFinally feeds the stream. Moves during a drag and the raw action-up
        // value are ignored, so no search is started while the thumb is still moving.
        radiusSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                Logger.d("progressBar 拖动后的值 -> %d", progress);
                if (pbEmitter != null) {
                    pbEmitter.onNext(progressFloat);
                }
            }
        });
        // Starts the slider at radius 3.
        radiusSeekbar.setProgress(3f);

        shoppingCarRl = findViewById(R.id.shopping_car_rl);

        shopcarIv = findViewById(R.id.shopping_car_iv);
        // The badge view that syncCartTotalNum and add2Listv21 write into.
        cartTotalNumTv = findViewById(R.id.shipping_car_badger_tv);
        shoppingCarRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart and closes the dialog only when logged in. The login branch in
                // checkLogin closes the dialog itself.
                if (checkLogin()) {
                    Intent toShopCarAct = new Intent(getContext(), ShopCarActivity.class);
                    getContext().startActivity(toShopCarAct);
                    AreaPushDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * 检查登录状况
     *
     * @return true 登录信息未失效
     */
    protected boolean checkLogin() {
        // Any null or empty login key counts as logged out. Besides returning false, this has a
        // side effect: the dialog is dismissed and the login activity is started.
        boolean isLogin = true;
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        if (TextUtils.isEmpty(tlkey)) {
            isLogin = false;
            performGuide2Login();
        }
        return isLogin;
    }


    protected void performGuide2Login() {
        // Dismisses before starting MiaoLoginActivity, so the dialog does not stay over the login
        // screen.
        dismiss();
        getContext().startActivity(new Intent(getContext(), MiaoLoginActivity.class));
    }

    /**
     * 则弃用,请使用 本类中 查询按渠道划分的点位统计信息 {@link #radiusSearchChannel(int)}
     * 按半径查询 点位统计信息
     *
     * @param radius
     */
    @Deprecated
    public void radiusQueryPoints(int radius) {

        // A radius of 0 only shows an error toast and sends nothing. Any other value is sent as a
        // string, together with the member id and the last cached longitude and latitude.
        if (radius == 0) {
            Toasty.error(getContext(), "请拖动选择投放半径", Toast.LENGTH_SHORT, false).show();
        } else {
            String radisStr = String.valueOf(radius);
            RadiusQueryPoint radiusQueryPoint = new RadiusQueryPoint(
                    UsefulInfoGetter.getInstance().getmemeberId()
                    , UsefulInfoGetter.getInstance().getLastLongitude()
                    , UsefulInfoGetter.getInstance().getLastLatitude()
                    , radisStr);
            // The two overrides only log the outer and inner return codes and messages. Neither
            // one updates the view.
            RadiusPointRequest radiusPointRequest = new RadiusPointRequest(radiusQueryPoint) {
                @Override
                protected void handleReturnCodeOut(ReturnData returnData) {
                    Logger.e("半径查询点位,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                }

                @Override
                protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                    Logger.e("半径查询点位,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                }
            };
            // The request is sent as getSecretModel on the io scheduler. The reply comes back on
            // the main thread so pointNumTv can be written directly.
            AppClient.getClient().radiusQueryPoint(radiusPointRequest.getSecretModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ReturnData>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull ReturnData returnData) throws Exception {
                            RadiusPointReturn radiusPointReturn = radiusPointRequest.parseResponse(returnData);
                            // parseResponse may return null. In that case the shown count and
                            // selectedByRadius stay as they were.
                            if (radiusPointReturn != null) {
                                int pointTotal = radiusPointReturn.getPointTotal();
                                pointNumTv.setText(String.valueOf(pointTotal));
                                selectedByRadius = radiusPointReturn;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Logger.d("半径查询点位,异常 -> %s", throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Only radii from 1 to 10 inclusive reach HomeActivity. A value of 0 or 11 is dropped without
     * any message, and the shown count and stored result stay unchanged.
     */
    private void radiusSearchChannel(final int radius) {
        if ((radius >= 1) && (radius <= 10)) {
            homeActivity.searchByRadius(radius, new RadiusSearchlCallback() {
                @Override
                public void onQueryChannelComplete(List<ChannelItem> channelItems) {
                    // The list is stored before the count is shown, so add2Listv21 always works
                    // from the same result that the displayed number came from.
                    setByRadiusResult(channelItems);
                    int count = calculatePointNum(channelItems);
                    onQueryChannelComplete(count);
                }

                @Override
                public void onQueryChannelComplete(int adcPointsCount) {
                    pointNumTv.setText(String.valueOf(adcPointsCount));
                }

                @Override
                public void onLatLng2Addr(String addr) {
                    // Replaces the address trimmed in initUionStart with the one HomeActivity
                    // resolves.
                    addrTv.setText(addr);
                }
            });
        }
    }

    /**
     * @param selectedByRadius 按半径查询到的投放点位信息,如果未查询则是null
     */
    @Deprecated
    private AddShoppingCar formateAddShoppingCar(RadiusPointReturn selectedByRadius) {
        //先要格式化
        // 1.radiusPointReturn  对象为 null,说明尚未查询,无法格式化
        // 2.通过 点位集合 AgentInfo 0为 size,说明查询后点位为0,无需格式化
        AddShoppingCar addShoppingCar = null;
        // Returns null when there has been no query or the query found no agents. Otherwise it
        // builds one cart item per agent, pairing the agent id with that agent's point id string
        // as given by getPointIds.
        if (selectedByRadius != null) {
            List<RadiusPointItem> agentInfo = selectedByRadius.getAgentInfo();
            if (!agentInfo.isEmpty()) {
                List<CartJsonItem> cartJson = new ArrayList<>();
                for (RadiusPointItem radiusPointItem : agentInfo) {
                    String agentID = String.valueOf(radiusPointItem.getId());
                    String points = String.valueOf(radiusPointItem.getPointIds());
                    cartJson.add(new CartJsonItem(agentID, points));
                }
                if (!cartJson.isEmpty()) {
                    addShoppingCar = new AddShoppingCar(UsefulInfoGetter.getInstance().getmemeberId(), cartJson);
                } else {
                    Logger.e("AreaPushDialog,加入购物车时,formateShoppingCar cartJson为 null,请检查逻辑");
                }
            }
        }
        return addShoppingCar;
    }

    /**
     * Sums getPointTotal over channels whose AdcPoint list is not empty, and returns 0 for a null
     * or empty list. For example, channels with totals 4, 0 and 6, where the second has no points,
     * give 4 + 6 = 10. The reported totals are added up; list sizes are not counted.
     */
    private int calculatePointNum(List<ChannelItem> byRadiusResult) {
        int pointNum = 0;
        if ((byRadiusResult == null) || byRadiusResult.isEmpty()) {
            pointNum = 0;
        } else {
            for (ChannelItem channelItem : byRadiusResult) {
                List<ChannelItem.AdcPoint> adcPoints = channelItem.getAdcPoints();
                if (!adcPoints.isEmpty()) {
                    pointNum += channelItem.getPointTotal();
                }

            }
        }
        return pointNum;
    }

    /**
     * @param byRadiusResult 按半径查询到的投放点位信息,如果未查询则是null
     */
    public static AddShoppingCar formateAddShoppingCarV21(List<ChannelItem> byRadiusResult) {

        // Static, so it uses only its argument and the member id from UsefulInfoGetter. A null
        // list gives null. Channels without points are skipped, and if every channel is skipped
        // the result is null and an error is logged.
        AddShoppingCar addShoppingCar = null;
        if (byRadiusResult != null) {
            List<CartJsonItem> cartJson = new ArrayList<>();
            for (ChannelItem channelItem : byRadiusResult) {
                String agentID = String.valueOf(channelItem.getId());
                List<ChannelItem.AdcPoint> pointList = channelItem.getAdcPoints();
                if (!pointList.isEmpty()) {

                    StringBuilder psb = new StringBuilder();
                    for (ChannelItem.AdcPoint adcPoint : pointList) {
                        // Joins the point ids with a comma after each one. For example, points 11
                        // and 12 give "11,12,", and that string is passed to
                        // CommonUtil.delLastComma before it goes into the cart item.
                        psb.append(adcPoint.getId()).append(",");
                    }
                    String pointIds = psb.toString();

                    Logger.d("按半径投放 - 加入购物车 渠道 -> %s\n点位 -> %s", agentID, pointIds);

                    String points = String.valueOf(CommonUtil.delLastComma(pointIds));
                    cartJson.add(new CartJsonItem(agentID, points));
                }
            }
            if (!cartJson.isEmpty()) {
                addShoppingCar = new AddShoppingCar(UsefulInfoGetter.getInstance().getmemeberId(), cartJson);
            } else {
                Logger.e("按半径投放 - 加入购物车,formateShoppingCar cartJson为 null,请检查逻辑");
            }
        }
        return addShoppingCar;
    }

    @Deprecated
    private void add2List() {
        // A total of zero shows an info toast and sends nothing. Otherwise the formatted request
        // takes the same send, toast and dismiss path as add2Listv21, but without updating the
        // badge or opening the cart.
        if (selectedByRadius != null) {
            int pointTotal = selectedByRadius.getPointTotal();
            if (pointTotal == 0) {
                Toasty.info(getContext(), "查询到点位数为0,无法添加到清单", Toast.LENGTH_SHORT, false).show();
            } else {

                AddShoppingCar addShoppingCar = formateAddShoppingCar(selectedByRadius);

                if (addShoppingCar != null) {

                    AddShoppingCarRequest addShoppingCarRequest = new AddShoppingCarRequest(addShoppingCar) {
                        @Override
                        protected void handleReturnCodeOut(ReturnData returnData) {
                            Logger.e("添加到购物车,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                        }

                        @Override
                        protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                            Logger.e("添加到购物车,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                        }
                    };

                    AppClient.getClient().addShoppingCar(addShoppingCarRequest.getSecretModel())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ReturnData>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull ReturnData returnData) throws Exception {
                                    AddShoppingCarReturn addShoppingCarReturn = addShoppingCarRequest.parseResponse(returnData);
                                    Logger.d("添加购物车成功 -> %s", addShoppingCarReturn.toString());
                                    Toasty.success(getContext(), "添加成功", Toast.LENGTH_SHORT, false).show();
                                    // Stores the cart total returned by the server in
                                    // UsefulInfoGetter.
                                    UsefulInfoGetter.getInstance().notifyShopCartNun(getContext(), addShoppingCarReturn.getCartTotalNum());
                                    dismiss();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    Logger.d("添加购物车,异常 -> %s", throwable.getMessage());
                                    Toasty.success(getContext(), "添加不成功,稍后再试", Toast.LENGTH_SHORT, false).show();
                                    dismiss();
                                }
                            });


                }


            }
        }
    }

    private void add2Listv21() {
        // Does nothing when no search has finished yet. It also does nothing when formatting
        // returns null because no channel had any points.
        if (getByRadiusResult() != null) {


            AddShoppingCar addShoppingCar = formateAddShoppingCarV21(getByRadiusResult());
            if (addShoppingCar != null) {

                AddShoppingCarRequest addShoppingCarRequest = new AddShoppingCarRequest(addShoppingCar) {
                    @Override
                    protected void handleReturnCodeOut(ReturnData returnData) {
                        Logger.e("添加到购物车,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                    }

                    @Override
                    protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                        Logger.e("添加到购物车,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                    }
                };
                // Sends the cart request on the io scheduler and handles the reply on the main
                // thread, because both callbacks show toasts and touch views.
                AppClient.getClient().addShoppingCar(addShoppingCarRequest.getSecretModel())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ReturnData>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull ReturnData returnData) throws Exception {
                                AddShoppingCarReturn addShoppingCarReturn = addShoppingCarRequest.parseResponse(returnData);
                                Logger.d("添加购物车成功 -> %s", addShoppingCarReturn.toString());
                                Toasty.success(getContext(), "添加成功", Toast.LENGTH_SHORT, false).show();
                                // The returned total goes both to UsefulInfoGetter and straight to
                                // the badge. The badge is written before dismiss, and then the
                                // cart activity opens.
                                UsefulInfoGetter.getInstance().notifyShopCartNun(getContext(), addShoppingCarReturn.getCartTotalNum());
                                cartTotalNumTv.setText(String.valueOf(addShoppingCarReturn.getCartTotalNum()));
                                dismiss();
                                Intent toShopCarAct = new Intent(getContext(), ShopCarActivity.class);
                                getContext().startActivity(toShopCarAct);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // On a network or parsing error the dialog is still dismissed, and
                                // a toast asks the user to try again later.
                                throwable.printStackTrace();
                                Logger.d("添加购物车,异常 -> %s", throwable.getMessage());
                                Toasty.success(getContext(), "添加不成功,稍后再试", Toast.LENGTH_SHORT, false).show();
                                dismiss();
                            }
                        });


            }
        }
    }

    @Deprecated
    private void push() {

        // Packs the comma-joined agent ids, the point ids, the point count and the daily price
        // total into string extras for AdContentActivity, then dismisses the dialog.
        if (selectedByRadius != null) {

            String[] agentIdsAndPointIds = generateAgentIdsAndPointIds(selectedByRadius);
            String agentIds = agentIdsAndPointIds[0];
            String pointIds = agentIdsAndPointIds[1];
            String totalPointsCount = String.valueOf(selectedByRadius.getPointTotal());
            String totalMoneyPerDay = String.valueOf(selectedByRadius.getPriceTotal());

            Intent toAdContentAct = new Intent(getContext(), AdContentActivity.class);
            Bundle datePack = new Bundle();
            datePack.putSerializable("budle_key_agentIds", agentIds);
            datePack.putString("bundle_key_pointIds", pointIds);
            datePack.putString("bundle_key_pointCountTotal", totalPointsCount);
            datePack.putString("bundle_key_priceTotalPerDay", totalMoneyPerDay);
            toAdContentAct.putExtras(datePack);
            getContext().startActivity(toAdContentAct);
            dismiss();
        }

    }


    /**
     * Returns a two-element array holding the agent ids and the point ids, or null for a null
     * result or a missing or empty agent list. For example, agent 7 with points "1,2" and agent 9
     * with points "3" build "7,9," and "1,2,3,", and each is then passed through
     * CommonUtil.delLastComma.
     */
    private String[] generateAgentIdsAndPointIds(RadiusPointReturn selectedByRadius) {
        String[] agentIdsAndPointIdsSet = null;
        if (selectedByRadius != null) {
            List<RadiusPointItem> agentInfo = selectedByRadius.getAgentInfo();
            if ((agentInfo != null) && (!agentInfo.isEmpty())) {
                StringBuilder agentIdsSB = new StringBuilder();
                StringBuilder pointIdsSB = new StringBuilder();
                for (RadiusPointItem radiusPointItem : agentInfo) {
                    agentIdsSB.append(radiusPointItem.getId()).append(",");
                    pointIdsSB.append(radiusPointItem.getPointIds()).append(",");
                }

                agentIdsAndPointIdsSet = new String[]{CommonUtil.delLastComma(agentIdsSB.toString())
                        , CommonUtil.delLastComma(pointIdsSB.toString())};
            }
        }
        return agentIdsAndPointIdsSet;
    }
}
