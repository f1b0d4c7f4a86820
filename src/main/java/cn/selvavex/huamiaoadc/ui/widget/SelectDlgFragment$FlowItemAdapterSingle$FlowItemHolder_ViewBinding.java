/*
 * Connects the check box with id flow_item_checkb in a single-select area row to a
 * FlowItemAdapterSingle holder's flowItemCheckb field, and clears it on unbind.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class SelectDlgFragment$FlowItemAdapterSingle$FlowItemHolder_ViewBinding implements Unbinder {
  private SelectDlgFragment.FlowItemAdapterSingle.FlowItemHolder target;

  @UiThread
  public SelectDlgFragment$FlowItemAdapterSingle$FlowItemHolder_ViewBinding(SelectDlgFragment.FlowItemAdapterSingle.FlowItemHolder target,
      View source) {
    this.target = target;

    target.flowItemCheckb = Utils.findRequiredViewAsType(source, R.id.flow_item_checkb, "field 'flowItemCheckb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field first makes the binding one-shot: calling unbind
    // again finds null and throws IllegalStateException.
    SelectDlgFragment.FlowItemAdapterSingle.FlowItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowItemCheckb = null;
  }
}
