/*
 * Runs the home map screen. onCreate binds the views, wires the drawer entries, builds the marker
 * dialog and centres the map on a my-location arrow that the orientation manager keeps turning.
 * Each finished map move goes through onMapMoved; in Normal_Drag mode and beyond
 * drag_distance_threshold it calls queryNearby, which, like the radius search, reaches
 * queryChannels to post the request and draw the returned channels. mapMode is the shared switch:
 * marker picking and the radius push move it away from Normal_Drag so drags stop reloading, and
 * dismissing their dialogs sets it back. Request subscriptions go into homeComposite, which
 * onDestroy disposes before the views and map are released.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.AddShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.MarkerBgTypeEnum;
import cn.selvavex.huamiaoadc.model.MiaoMapMode;
import cn.selvavex.huamiaoadc.model.back.AddShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.CorChannelReturn;
import cn.selvavex.huamiaoadc.model.back.FlowItem;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.SearchResultItem;
import cn.selvavex.huamiaoadc.model.body.AddShoppingCar;
import cn.selvavex.huamiaoadc.model.body.CorChannel;
import cn.selvavex.huamiaoadc.model.request.MsgUnReadFlgRequest;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.module.MiaoOritationManager;
import cn.selvavex.huamiaoadc.module.NearbyCorChannelRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.AreaPushDialog;
import cn.selvavex.huamiaoadc.ui.widget.GuideDialog;
import cn.selvavex.huamiaoadc.ui.widget.LoadingBubble;
import cn.selvavex.huamiaoadc.ui.widget.MarkerDialog;
import cn.selvavex.huamiaoadc.ui.widget.SelectDlgFragment;
import cn.selvavex.huamiaoadc.utils.DisplayUtil;
import cn.selvavex.huamiaoadc.utils.GeoUtil;
import cn.selvavex.huamiaoadc.utils.MapOverlayHelper;
import cn.selvavex.huamiaoadc.utils.SP;
import cn.selvavex.huamiaoadc.utils.update.Downloadservice;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.orhanobut.logger.Logger;
import com.xw.repo.BubbleSeekBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图: the channels near the map centre as markers, picked into MarkerDialog, filtered with
 * SelectDlgFragment and searched by radius for AreaPushDialog. The avatar opens the member's
 * navigation panel (or login), and the bars lead to search, list, cart and messages.
 */
public class HomeActivity extends BaseMiaoActivity {

    // 以下由 HomeActivity_ViewBinding 绑定
    RelativeLayout shoppingCarRl;
    ImageView shopcarIv;
    TextView cartTotalNumTv;
    ImageView searchBarAvatarIv;
    LoadingBubble centerBubble;
    ImageView searchBarMsgStatusIv;
    ImageView navMsgStatusIv;
    LinearLayout areaPushLl;
    TextView areaBadgerTv;
    TextView areaAddrTv;
    BubbleSeekBar radiusSekBar;
    TextView areaPointNumTv;
    ImageView zoomSmallIv;
    ImageView zoomBigIv;

    /**
     * Set by ButterKnife.bind in onCreate; onDestroy calls it just before super.onDestroy to clear
     * the bound fields.
     */
    private Unbinder unbinder;
    private DrawerLayout drawerLayout;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Added in initMap before the orientation manager gets its callback, so the callback finds it
     * set; onCenterToMeClick moves it.
     */
    private Marker meMarker;
    private MiaoOritationManager oritationManager;
    /**
     * Created once in onCreate and kept for the whole screen, which is why syncCartTotalNum and
     * onDestroy use it without a null check.
     */
    private MarkerDialog markerDialog;
    /**
     * Non-null only from onAreaPushClick until that dialog is dismissed, so every user checks it
     * for null.
     */
    private AreaPushDialog areaPushDialog;
    /**
     * Only Normal_Drag lets map moves reload nearby channels; Single_Choose (marker dialog) and
     * Radius_Choose (area push) keep the shown markers until their dialogs reset it.
     */
    private MiaoMapMode mapMode = MiaoMapMode.Normal_Drag;
    /**
     * Centre of the last nearby query; the map asks again once its centre is drag_distance_threshold
     * metres away from it.
     */
    private LatLng lastQueryCentre;
    /**
     * The channels of the last radius search.
     */
    private List<ChannelItem> radiusChannels;
    // 筛选条件
    private List<FlowItem> areaCollection = new ArrayList<>();
    private List<FlowItem> communityCollection = new ArrayList<>();
    /**
     * Null until a filter is chosen in select, so queries go out without area or property; both
     * come from generateSelectionCondition.
     */
    private String areaCode;
    private String propertyId;
    /**
     * Holds the result of bindService, so onDestroy unbinds only a connection that was actually
     * made.
     */
    private boolean downloadServiceBound;
    /**
     * Holds the subscription of each request; disposing it in onDestroy keeps late results away
     * from released views.
     */
    private final CompositeDisposable homeComposite = new CompositeDisposable();

    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered in onCreate, so the else branch handles
            // CancelBubble_Broadcast_Action.
            if (ShopCarNum_Braodcast_Action.equals(intent.getAction())) {
                syncCartTotalNum();
            } else {
                // 将所有点位设置为非气泡状态
                MarkerCleaner.unSelectedAll(DisplayUtil.createMarkerView(context, MarkerBgTypeEnum.RED));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fills the bound fields, such as centerBubble and the zoom buttons, before any setup or
        // map callback reads them.
        unbinder = ButterKnife.bind(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        initNavPanel();
        markerDialog = new MarkerDialog(this);
        // Closing the marker dialog gives map drags back to nearby reloading.
        markerDialog.setOnDismissListener(dialog -> mapMode = MiaoMapMode.Normal_Drag);
        // Must run before the orientation callback below is set, because that callback changes
        // meMarker's icon.
        initMap();

        oritationManager = new MiaoOritationManager();
        // Each heading update draws a new arrow bitmap through meIcon.
        oritationManager.setOritationCallback(orientation -> meMarker.setIcon(meIcon(orientation)));

        IntentFilter filter = new IntentFilter(ShopCarNum_Braodcast_Action);
        filter.addAction(CancelBubble_Broadcast_Action);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(homeReceiver, filter);

        // the update check downloads through the bound service
        downloadServiceBound = bindService(new Intent(this, Downloadservice.class), mConnection, BIND_AUTO_CREATE);
        checkUpdate(false);

        // The first-run flag is cleared right after the guide is shown, so later launches skip it.
        if (UsefulInfoGetter.getInstance().isFirstRun()) {
            new GuideDialog.Builder(this).setImgRes(R.mipmap.guide_1).build().show();
            SP.getInstance().putBoolean(KEY_SP_isFirstRun, false);
        }
        // Handles the launching intent; onNewIntent covers notifications that arrive while this
        // screen already exists.
        routeNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launching
        // one.
        setIntent(intent);
        routeNotification(intent);
    }

    /**
     * A notification that was opened goes on to the message center.
     */
    private void routeNotification(Intent intent) {
        Bundle route = intent.getBundleExtra(intent_bundle_key_notifaction_route);
        // Needs both the bundle and its open flag; an intent without the bundle does nothing.
        if (route != null && route.getBoolean(bundle_key_notifaction_open)) {
            startActivity(new Intent(this, MsgCenterActivity.class));
        }
    }

    private void initNavPanel() {
        navEntry(R.id.nav_order_tv, OrderActivity.class);
        navEntry(R.id.nav_balance_tv, BalanceActivity.class);
        navEntry(R.id.nav_msg_ll, MsgCenterActivity.class);
        navEntry(R.id.nav_setting_tv, SettingActivity.class);
        navEntry(R.id.nav_customer_service_tv, CustomerServiceActivity.class);
    }

    private void navEntry(int viewId, final Class<?> screen) {
        // The drawer is closed first so it isn't still open when the user comes back.
        findViewById(viewId).setOnClickListener(v -> {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, screen));
        });
    }

    private void initMap() {
        mapView = findViewById(R.id.map_view);
        // The screen's own zoom buttons replace the map's built-in controls.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(this::onMarkerClick);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the end of a move is handled, so a drag or animation leads to at most one
                // query.
                onMapMoved(mapStatus);
            }
        });
        LatLng me = locateMe();
        // Starts pointing at 0 degrees until the first heading arrives.
        meMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(me).icon(meIcon(0)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(me, 15));
    }

    /**
     * The last known fix of the device; without one, or outside the service area that IStatic's
     * bounds name, the company's point.
     */
    private LatLng locateMe() {
        // Across the enabled providers, keeps the fix with the newest timestamp; without
        // fine-location permission no fix is read.
        Location best = null;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        // The fix must lie in the rectangle from hz_south_latitude to hz_north_latitude and
        // hz_left_longitude to hz_right_longitude, edges included; a fix just south of
        // hz_south_latitude falls back to the hhkj point, the same as having no fix.
        if (best == null || best.getLatitude() < hz_south_latitude || best.getLatitude() > hz_north_latitude
                || best.getLongitude() < hz_left_longitude || best.getLongitude() > hz_right_longitude) {
            return new LatLng(hhkj_latitude, hhkj_longitude);
        }
        return new LatLng(best.getLatitude(), best.getLongitude());
    }

    /**
     * 我的位置: an arrow turned to the compass heading.
     */
    private BitmapDescriptor meIcon(float orientation) {
        // 24 dp in pixels; at density 3 the bitmap is 72 by 72.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Turns the canvas by the heading in degrees around the bitmap centre before drawing, so
        // only the arrow turns while the bitmap stays square.
        canvas.rotate(orientation, size / 2f, size / 2f);
        Path arrow = new Path();
        // Tip at top centre, the two bottom corners and a notch at 70% of the height form the
        // arrowhead; at size 72 the notch sits at (36, 50.4).
        arrow.moveTo(size / 2f, 0);
        arrow.lineTo(size, size);
        arrow.lineTo(size / 2f, size * 0.7f);
        arrow.lineTo(0, size);
        arrow.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        canvas.drawPath(arrow, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void onMapMoved(MapStatus mapStatus) {
        // At the map's maximum zoom the zoom-in button is disabled, and at the minimum the
        // zoom-out button.
        zoomBigIv.setEnabled(mapStatus.zoom < baiduMap.getMaxZoomLevel());
        zoomSmallIv.setEnabled(mapStatus.zoom > baiduMap.getMinZoomLevel());
        LatLng centre = mapStatus.target;
        // The centre is saved on every finished move, in any mode.
        SP.getInstance().putString(KEY_SP_lastLatitude, String.valueOf(centre.latitude));
        SP.getInstance().putString(KEY_SP_lastLongitude, String.valueOf(centre.longitude));
        // picking markers and the radius push keep the markers they show
        if (mapMode == MiaoMapMode.Normal_Drag
                && (lastQueryCentre == null || distance(lastQueryCentre, centre) > drag_distance_threshold)) {
            // A null lastQueryCentre means there has been no query yet, so the first move queries;
            // after that the centre must move more than drag_distance_threshold metres from the
            // last query centre.
            queryNearby(centre);
        }
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(LatLng a, LatLng b) {
        // Haversine on a sphere of radius 6371000 m: two points 0.01 degrees of latitude apart
        // give an angle of about 1.745e-4 rad, which is about 1112 m.
        double rad = Math.PI / 180;
        double sinLat = Math.sin((b.latitude - a.latitude) * rad / 2);
        double sinLng = Math.sin((b.longitude - a.longitude) * rad / 2);
        double h = sinLat * sinLat + Math.cos(a.latitude * rad) * Math.cos(b.latitude * rad) * sinLng * sinLng;
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private void queryNearby(LatLng centre) {
        // Set before the request, so a failed query is not retried until the map moves past the
        // threshold again.
        lastQueryCentre = centre;
        // Only the address is used here and saved under KEY_SP_lastAddress; the two count
        // callbacks stay empty.
        GeoUtil.getInstance().latlngToAddress(centre, new AreaPushDialog.RadiusSearchlCallback() {
            @Override
            public void onQueryChannelComplete(int adcPointsCount) {
            }

            @Override
            public void onQueryChannelComplete(List<ChannelItem> channelItems) {
            }

            @Override
            public void onLatLng2Addr(String addr) {
                SP.getInstance().putString(KEY_SP_lastAddress, addr);
            }
        });
        // This path only logs the count, because queryChannels has already drawn the markers.
        queryChannels(centre, null, channelItems -> Logger.d("地图附近渠道数 -> %d", channelItems.size()));
    }

    /**
     * Asks the server for the channels around centre (within distance km when it is given, under the
     * filter) and shows them on the map.
     */
    private void queryChannels(LatLng centre, String distance, final Consumer<List<ChannelItem>> onChannels) {
        // distance stays null for nearby queries, and areaCode and propertyId stay null while no
        // filter is set.
        CorChannel corChannel = new CorChannel()
                .setAreaCode(areaCode)
                .setPropertyId(propertyId)
                .setLongitude(String.valueOf(centre.longitude))
                .setLatitude(String.valueOf(centre.latitude))
                .setDistance(distance);
        // memberId is sent only when the user is logged in.
        if (UsefulInfoGetter.getInstance().checkLogin()) {
            corChannel.setMemberId(UsefulInfoGetter.getInstance().getmemeberId());
        }
        final NearbyCorChannelRequest nearbyCorChannelRequest = new NearbyCorChannelRequest(corChannel) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("地图附近渠道,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("地图附近渠道,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
            }
        };
        // Each start is matched by a stopLoading on both success and error.
        centerBubble.startLoading();
        homeComposite.add(App_Client.nearbyCorChannel(nearbyCorChannelRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnData -> {
                    centerBubble.stopLoading();
                    // A null parse result or a null list both become an empty list, so
                    // showChannels and onChannels never get null.
                    CorChannelReturn corChannelReturn = nearbyCorChannelRequest.parseResponse(returnData);
                    List<ChannelItem> channelItems = corChannelReturn == null || corChannelReturn.getList() == null
                            ? new ArrayList<>() : corChannelReturn.getList();
                    // The markers are drawn before the caller's consumer runs.
                    MapOverlayHelper.get().showChannels(this, baiduMap, channelItems);
                    onChannels.accept(channelItems);
                }, throwable -> {
                    centerBubble.stopLoading();
                    Logger.e("地图附近渠道,异常 -> %s", throwable.getMessage());
                    // On error onChannels is not called, so a radius search gets no channel result
                    // in that case.
                    Toasty.error(this, "网络异常,请稍后再试", Toast.LENGTH_SHORT, true).show();
                }));
    }

    /**
     * AreaPushDialog 按半径查询: the channels within radius km of the map centre, and the centre's
     * address.
     */
    public void searchByRadius(int radius, final AreaPushDialog.RadiusSearchlCallback radiusSearchlCallback) {
        // Uses the current map centre; lastQueryCentre is neither read nor updated here.
        LatLng centre = baiduMap.getMapStatus().target;
        // The address lookup and the channel query run separately and can finish in either order.
        GeoUtil.getInstance().latlngToAddress(centre, radiusSearchlCallback);
        queryChannels(centre, String.valueOf(radius), channelItems -> {
            // Kept for aeraAddShopCar, which adds exactly these channels to the cart.
            radiusChannels = channelItems;
            radiusSearchlCallback.onQueryChannelComplete(channelItems);
        });
    }

    private boolean onMarkerClick(Marker marker) {
        Bundle markerInfo = marker.getExtraInfo();
        // Markers with no extra info or no channel item, like the my-location arrow, give null.
        ChannelItem channelItem = markerInfo == null ? null : (ChannelItem) markerInfo.getSerializable(KEY_MARKER_INFO);
        // Returning false leaves a click on the arrow to the map's default handling.
        if (channelItem == null) {
            // 我的位置
            return false;
        }
        // Holds the map's markers while the user is picking.
        mapMode = MiaoMapMode.Single_Choose;
        // A second click on a marker already in the dialog neither recolours nor re-adds it, but
        // still shows the dialog.
        if (!markerDialog.hasContain(channelItem)) {
            MapOverlayHelper.get().setMarkerBg(this, marker, MarkerBgTypeEnum.GREEN);
            markerDialog.addRawData(channelItem, marker);
        }
        if (!markerDialog.isShowing()) {
            markerDialog.show();
        }
        // true marks the click as handled.
        return true;
    }

    private void syncCartTotalNum() {
        // The same count feeds both badges and both dialogs.
        String cartTotalNum = String.valueOf(UsefulInfoGetter.getInstance().getCartTotalNum());
        cartTotalNumTv.setText(cartTotalNum);
        areaBadgerTv.setText(cartTotalNum);
        markerDialog.syncCartTotalNum();
        // Only while the area push dialog is open.
        if (areaPushDialog != null) {
            areaPushDialog.syncCartTotalNum();
        }
    }

    /**
     * The unread mark follows the server's flag, kept under "unRead".
     */
    private void refreshUnRead() {
        // Shows the stored flag at once and replaces it with the server's flag once it answers;
        // when checkTlkey fails, only the stored flag is shown.
        showUnRead();
        if (!checkTlkey()) {
            return;
        }
        homeComposite.add(App_Client.msgUnReadFlag(new MsgUnReadFlgRequest().getModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(miaoResponse -> {
                    // Only a SUCCESS_1000 code with content updates the stored flag; anything else
                    // is logged and the old flag stays.
                    if (HttpCode.SUCCESS_1000.equals(miaoResponse.getReturnCode()) && miaoResponse.getReturnContent() != null) {
                        SP.getInstance().putInt(KEY_SP_unRead, miaoResponse.getReturnContent().getUnread());
                        showUnRead();
                    } else {
                        Logger.e("未读消息标识 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                    }
                }, throwable -> Logger.e("未读消息标识,异常 -> %s", throwable.getMessage())));
    }

    private void showUnRead() {
        // The search bar dot and the drawer dot always get the same visibility.
        int visibility = UsefulInfoGetter.getInstance().getUnRead() ? View.VISIBLE : View.GONE;
        searchBarMsgStatusIv.setVisibility(visibility);
        navMsgStatusIv.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the search request that came back RESULT_OK with data.
        if (requestCode == REQUEST_CODE_TO_SEARCH && resultCode == RESULT_OK && data != null) {
            // a cancelled search comes back with no item
            SearchResultItem searchResultItem = (SearchResultItem) data.getSerializableExtra(intent_key_search_item);
            // An item without both coordinates leaves the map where it is.
            if (searchResultItem != null && searchResultItem.getLatitude() != null && searchResultItem.getLongitude() != null) {
                // Resetting the mode lets the animated move reload nearby channels once it ends
                // far enough away.
                mapMode = MiaoMapMode.Normal_Drag;
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                        new LatLng(searchResultItem.getLatitude(), searchResultItem.getLongitude())));
            }
        }
    }

    public void onShopCarClick(View view) {
        // Opens the cart only after checkLogin passes.
        if (checkLogin()) {
            startActivity(new Intent(this, ShopCarActivity.class));
        }
    }

    public void onSearchBarAvatarClick(View view) {
        if (checkLogin()) {
            // The drawer holds the member's entries, so it opens only after checkLogin passes.
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void onZoomSmallClick(View view) {
        // Both zooms animate, and onMapMoved then enables or disables the buttons for the new
        // level.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    public void onZoomBigClick(View view) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void onAreaShopCarClick(View view) {
        // The area panel's cart button behaves like the main one.
        onShopCarClick(view);
    }

    /**
     * 把按半径查到的点位加入清单
     */
    public void aeraAddShopCar(View view) {
        // Needs a login and a finished radius search; before any radius search radiusChannels is
        // null and nothing happens.
        if (!checkLogin() || radiusChannels == null) {
            return;
        }
        AddShoppingCar addShoppingCar = AreaPushDialog.formateAddShoppingCarV21(radiusChannels);
        // Null means there are no channels to add.
        if (addShoppingCar == null) {
            Toasty.info(this, "查询到点位数为0,无法添加到清单", Toast.LENGTH_SHORT, false).show();
            return;
        }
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
        homeComposite.add(App_Client.addShoppingCar(addShoppingCarRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnData -> {
                    AddShoppingCarReturn addShoppingCarReturn = addShoppingCarRequest.parseResponse(returnData);
                    // A null parse result shows no toast; only a parsed result shows success and
                    // passes on the server's new cart total.
                    if (addShoppingCarReturn != null) {
                        Toasty.success(this, "添加成功", Toast.LENGTH_SHORT, false).show();
                        UsefulInfoGetter.getInstance().notifyShopCartNun(this, addShoppingCarReturn.getCartTotalNum());
                    }
                }, throwable -> Logger.e("添加购物车,异常 -> %s", throwable.getMessage())));
    }

    public void onAreaClose(View view) {
        // Only hides the panel; mapMode is left unchanged.
        areaPushLl.setVisibility(View.GONE);
    }

    public void onAreaPushClick(View view) {
        // Set before the dialog shows, so map moves while it is up don't reload markers.
        mapMode = MiaoMapMode.Radius_Choose;
        areaPushDialog = new AreaPushDialog(this);
        areaPushDialog.setOnDismissListener(dialog -> {
            // Clearing the reference keeps syncCartTotalNum and onDestroy from touching a
            // dismissed dialog.
            areaPushDialog = null;
            // back to the channels near the centre
            mapMode = MiaoMapMode.Normal_Drag;
            // Queries the current centre right away, even within the threshold, and this moves
            // lastQueryCentre.
            queryNearby(baiduMap.getMapStatus().target);
        });
        areaPushDialog.show();
    }

    public void onCenterToMeClick(View view) {
        // Reads the fix again, so the arrow and the map follow the device; with no fix or a fix
        // outside the bounds, both go to the hhkj point.
        LatLng me = locateMe();
        meMarker.setPosition(me);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(me));
    }

    public void select(View view) {
        SelectDlgFragment dlgFragment = SelectDlgFragment.newInstance(SelectDlgFragment.height_3_5);
        // The last choices are passed in so the filter opens with them.
        dlgFragment.setAreaCollection(areaCollection);
        dlgFragment.setCommunityCollection(communityCollection);
        dlgFragment.setOnSelectDlgFragDismissListener((areaList, communityItems) -> {
            areaCollection = areaList;
            communityCollection = communityItems;
            // Index 0 is the area code and index 1 the property id.
            String[] areaCodeAndPropertyId = generateSelectionCondition(areaList, communityItems);
            areaCode = areaCodeAndPropertyId[0];
            propertyId = areaCodeAndPropertyId[1];
            // A new filter queries at once, however far the map has moved.
            queryNearby(baiduMap.getMapStatus().target);
        });
        dlgFragment.show(getSupportFragmentManager());
    }

    public void list(View view) {
        startActivity(new Intent(this, PointListActivity.class));
    }

    public void selectedPoint(View view) {
        // The dialog's dismiss listener from onCreate resets the mode to Normal_Drag.
        mapMode = MiaoMapMode.Single_Choose;
        markerDialog.show();
    }

    public void customerService(View view) {
        startActivity(new Intent(this, CustomerServiceActivity.class));
    }

    public void search(View view) {
        // The result comes back in onActivityResult under REQUEST_CODE_TO_SEARCH.
        startActivityForResult(new Intent(this, SearchActivity.class), REQUEST_CODE_TO_SEARCH);
    }

    public void messageCenter(View view) {
        if (checkLogin()) {
            startActivity(new Intent(this, MsgCenterActivity.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Heading updates run only between onStart and onStop.
        oritationManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle: onResume here, onPause before super.onPause,
        // and onDestroy in onDestroy.
        mapView.onResume();
        // Badges and the unread mark refresh on every resume, which picks up changes made on other
        // screens.
        syncCartTotalNum();
        refreshUnRead();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        oritationManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposed first, so no pending result reaches the map or views after this point.
        homeComposite.dispose();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(homeReceiver);
        if (downloadServiceBound) {
            unbindService(mConnection);
        }
        markerDialog.dismiss();
        if (areaPushDialog != null) {
            // The listener is removed before dismiss, so it doesn't reset the mode and call
            // queryNearby on a map that is being destroyed.
            areaPushDialog.setOnDismissListener(null);
            areaPushDialog.dismiss();
        }
        MarkerCleaner.removeAll();
        // Runs after the dialogs and markers are cleared.
        mapView.onDestroy();
        // Unbinds after the map is destroyed, just before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }
}
