/*
 * Connects HomeActivity's view fields and click handlers to the views of its layout. The
 * constructor handles three kinds of views. Some are assigned to a field only, some to a field
 * with a click handler, and some only get a click handler. Every view with a handler is also kept
 * in a private field so unbind can detach its listener. unbind clears the target's fields and all
 * of those listeners, and it may run only once.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.widget.LoadingBubble;

import com.xw.repo.BubbleSeekBar;

/**
 * Unlike ForgetPwdActivity_ViewBinding, this class has no parent binding, so it implements
 * Unbinder itself.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings are already
   * released.
   */
  private HomeActivity target;

  /**
   * Each view field like this one holds a view that received a click listener, so unbind can
   * remove the listener. Views bound only for click handling exist nowhere else in this class.
   */
  private View view2131231120;

  private View view2131231105;

  private View view2131231229;

  private View view2131231228;

  private View view2131230773;

  private View view2131230757;

  private View view2131230767;

  private View view2131230770;

  private View view2131230808;

  private View view2131230877;

  private View view2131230938;

  private View view2131231116;

  private View view2131230828;

  private View view2131231109;

  private View view2131231106;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Without a source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails rather than returning null when the id is absent. The castView
    // step then checks that the view is a RelativeLayout, and a mismatch fails with the field
    // named in the message.
    view = Utils.findRequiredView(source, R.id.shopping_car_rl, "field 'shoppingCarRl' and method 'onShopCarClick'");
    target.shoppingCarRl = Utils.castView(view, R.id.shopping_car_rl, "field 'shoppingCarRl'", RelativeLayout.class);
    view2131231120 = view;
    // Every listener in this constructor is a debouncing listener, so a rapid second tap is
    // dropped while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCarClick(p0);
      }
    });
    // Views bound through findRequiredViewAsType only fill a field and get no listener, so unbind
    // just nulls their fields.
    target.shopcarIv = Utils.findRequiredViewAsType(source, R.id.shopping_car_iv, "field 'shopcarIv'", ImageView.class);
    target.cartTotalNumTv = Utils.findRequiredViewAsType(source, R.id.shipping_car_badger_tv, "field 'cartTotalNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchbar_avatar_iv, "field 'searchBarAvatarIv' and method 'onSearchBarAvatarClick'");
    target.searchBarAvatarIv = Utils.castView(view, R.id.searchbar_avatar_iv, "field 'searchBarAvatarIv'", ImageView.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarAvatarClick(p0);
      }
    });
    // The center bubble is typed as LoadingBubble and the seek bar below as BubbleSeekBar. If the
    // layout declares a different type for either id, the cast fails during construction.
    target.centerBubble = Utils.findRequiredViewAsType(source, R.id.center_bubble, "field 'centerBubble'", LoadingBubble.class);
    target.searchBarMsgStatusIv = Utils.findRequiredViewAsType(source, R.id.searchbar_msg_status_iv, "field 'searchBarMsgStatusIv'", ImageView.class);
    target.navMsgStatusIv = Utils.findRequiredViewAsType(source, R.id.nav_msg_status_iv, "field 'navMsgStatusIv'", ImageView.class);
    target.areaPushLl = Utils.findRequiredViewAsType(source, R.id.area_push_Ll, "field 'areaPushLl'", LinearLayout.class);
    target.areaBadgerTv = Utils.findRequiredViewAsType(source, R.id.area_shopping_car_badger_tv, "field 'areaBadgerTv'", TextView.class);
    target.areaAddrTv = Utils.findRequiredViewAsType(source, R.id.area_addr_tv, "field 'areaAddrTv'", TextView.class);
    target.radiusSekBar = Utils.findRequiredViewAsType(source, R.id.area_bubble_seek_bar, "field 'radiusSekBar'", BubbleSeekBar.class);
    target.areaPointNumTv = Utils.findRequiredViewAsType(source, R.id.area_point_num_tv, "field 'areaPointNumTv'", TextView.class);
    // This button and the next both fill a field and also forward clicks, so each appears both in
    // the field clearing and the listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.zoom_control_small_btn, "field 'zoomSmallIv' and method 'onZoomSmallClick'");
    target.zoomSmallIv = Utils.castView(view, R.id.zoom_control_small_btn, "field 'zoomSmallIv'", ImageView.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomSmallClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_control_big_btn, "field 'zoomBigIv' and method 'onZoomBigClick'");
    target.zoomBigIv = Utils.castView(view, R.id.zoom_control_big_btn, "field 'zoomBigIv'", ImageView.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomBigClick(p0);
      }
    });
    // From here to the end of the constructor, views are bound for their click handler only. The
    // target keeps no field for them, and only this class's view fields hold them.
    view = Utils.findRequiredView(source, R.id.area_shopping_car_rl, "method 'onAreaShopCarClick'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaShopCarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shop_car_btn, "method 'aeraAddShopCar'");
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aeraAddShopCar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_close_fl, "method 'onAreaClose'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_push_btn, "method 'onAreaPushClick'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaPushClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_to_me_btn, "method 'onCenterToMeClick'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterToMeClick(p0);
      }
    });
    // The handler names here (select, list, selectedPoint and the rest) are used as declared on
    // HomeActivity, and each receives the tapped view.
    view = Utils.findRequiredView(source, R.id.filter_tv, "method 'select'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_tv, "method 'list'");
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.list(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_point_tv, "method 'selectedPoint'");
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_iv, "method 'customerService'");
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchbar_tv, "method 'search'");
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    // This is the last listener attached in the constructor. It is also the last one detached in
    // unbind, which removes listeners in the same order they were attached.
    view = Utils.findRequiredView(source, R.id.searchbar_msg_fl, "method 'messageCenter'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageCenter(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version, or the fields
   * and listeners released here stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling target before any other cleanup means that if a second call arrives, it is rejected
    // rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that were given a target field are cleared here. The views that had a click
    // handler only are released below through this class's own fields.
    target.shoppingCarRl = null;
    target.shopcarIv = null;
    target.cartTotalNumTv = null;
    target.searchBarAvatarIv = null;
    target.centerBubble = null;
    target.searchBarMsgStatusIv = null;
    target.navMsgStatusIv = null;
    target.areaPushLl = null;
    target.areaBadgerTv = null;
    target.areaAddrTv = null;
    target.radiusSekBar = null;
    target.areaPointNumTv = null;
    target.zoomSmallIv = null;
    target.zoomBigIv = null;

    // Each listener is removed before its view reference is dropped. Without this, the view would
    // keep a listener that points back to the activity.
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
  }
}
