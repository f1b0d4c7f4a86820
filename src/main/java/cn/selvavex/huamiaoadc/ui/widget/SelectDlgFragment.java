/*
 * Shows a filter dialog built from the filter data returned by SearchHistoryManager: the first
 * group becomes single-select area chips and the second group becomes multi-select community
 * chips, each in its own RecyclerView. A check box click updates the adapter's own wrapper flags
 * and then reports the item to this fragment, which mirrors it by id into areaCollection or
 * communityCollection. Both lists are read by init to pre-check items, so callers set them before
 * the view is created; they are mutated in place and handed back through the dismiss listener on
 * any dismissal. The window height is chosen in onStart from the flag passed to newInstance.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.FlowItem;
import cn.selvavex.huamiaoadc.model.back.FlowItemGroup;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.ui.widget.plugin.FlowLayoutManager;
import cn.selvavex.huamiaoadc.utils.DisplayUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelectDlgFragment extends DialogFragment {
    /**
     * Holds the view bindings made in onCreateView; onDestroyView releases them.
     */
    private Unbinder unbinder;
    private static final String TAG = "SelectDlgFragment";
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.community_tv)
    TextView communityTv;
    @BindView(R.id.recyclerview_area)
    RecyclerView areaRCv;
    @BindView(R.id.recyclerview_community)
    RecyclerView communityRCv;
    @BindView(R.id.recyclerveiw_keyword)
    RecyclerView keyWordRCv;

    @BindView(R.id.select_dlg_area_ll)
    LinearLayout areaLl;
    @BindView(R.id.select_dlg_community_ll)
    LinearLayout commuLl;
    @BindView(R.id.select_dlg_keyword_ll)
    LinearLayout keyWordLl;
    /**
     * Both adapters stay null when init returns early, which is why clearSelectionCondition checks
     * before using them.
     */
    private FlowItemAdapterSingle areaAdapter;
    /**
     * Receives both selection lists from onDismiss; it may be null, in which case nothing is
     * reported.
     */
    public OnSelectDlgFragDismissListener onSelectDlgFragDismissListener;
    private FlowItemAdapter communityAdapter;
    // 存的选中的标签
    private List<FlowItem> areaCollection = new ArrayList<>();
    /**
     * Selected community items, matched by id rather than by object identity; the same list
     * reference is returned to the caller on dismiss.
     */
    private List<FlowItem> communityCollection = new ArrayList<>();
    /**
     * Argument key holding the height flag given to newInstance.
     */
    private static final String BUNDLE_KEY_WINDOW_HEIGHT = "bundle_key_window_height";
    // 默认是 4/5
    public static final int height_3_5 = 1;
    /**
     * Any flag other than height_3_5, this one included, takes the full-height branch in onStart.
     */
    public static final int height_mathch = 2;

    /**
     * The height flag is stored in the arguments bundle, so onStart can read it back even when the
     * fragment is recreated by the system.
     */
    public static SelectDlgFragment newInstance(int heightFlag) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_WINDOW_HEIGHT, heightFlag);
        SelectDlgFragment fragment = new SelectDlgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog when called before it is created, so it belongs in
        // onCreate rather than in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.Select_Dialog_Frag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window only exist from onStart on, so the size is set here rather
        // than in onCreate or onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 根据传进来的标记判断高度,高度有 4/5 和不包括 statusBarHeight 的 match_parent
        int heightFlags = getArguments().getInt(BUNDLE_KEY_WINDOW_HEIGHT, height_3_5);
        if (heightFlags == height_3_5) { // 默认 的是 4/5
            // The multiplication runs before the integer division, so a 1920 px screen gives 7680
            // / 5 = 1536; writing 4/5 first would evaluate to 0.
            params.height = DisplayUtil.getScreenHeight(getContext()) * 4/5;
        }else { // 不包括 statusBar
            int height = DisplayUtil.getScreenHeight(getContext());
            int statusBar = DisplayUtil.getStatusBarHeight(getContext());
            // For example, a 1920 px screen with a 60 px status bar gives 1860.
            int heightDiff = height - statusBar;
            // A difference of 0 would give a zero-height window, so it is replaced by MATCH_PARENT
            // instead.
            if (heightDiff == 0){
                heightDiff = WindowManager.LayoutParams.MATCH_PARENT;
            }
            params.height = heightDiff;
        }
        // With a reduced height, top gravity pins the window under the top edge and leaves the
        // rest of the screen dimmed by dimAmount.
        params.gravity = Gravity.TOP;
        params.dimAmount = 0.3f;    // 窗口背景变暗程度
        // A fully transparent window background means only the inflated layout itself is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_select, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("lifeCycle - SelectDlgFragment - onViewCreated()");
        // init runs only after ButterKnife has filled the view fields in onCreateView, since it
        // uses them all.
        init();
    }

    private void init() {
        titleTv.setText("筛选");
        // 关键词不显示
        keyWordLl.setVisibility(View.GONE);
        // 组装地区
        SelectWordReturn selectWordReturn = getSeelctKeyWord();
        List<FlowItemGroup> flowItemGroupList = selectWordReturn.getObjects();
        // Returning here leaves both RecyclerViews empty and both adapters null.
        if (flowItemGroupList == null || flowItemGroupList.isEmpty()) {
            Logger.e("SlecteDlgFragment 没有 筛选条件从 sp 取到");
            return;
        }
        // Anything other than exactly two groups also leaves the lists unfilled; index 0 is taken
        // as areas and index 1 as communities.
        if (flowItemGroupList.size() != 2) { // 只有两组
            return;
        }
        FlowItemGroup areaGroup = flowItemGroupList.get(0);
        FlowItemGroup communityGroup = flowItemGroupList.get(1);
        areaAdapter = new FlowItemAdapterSingle();
        new GridLayoutManager(getContext(), 4);
        areaRCv.setAdapter(areaAdapter);
        areaRCv.setLayoutManager(new FlowLayoutManager());
        // Passing the current areaCollection pre-checks every chip whose id is in it, so an
        // earlier selection set through setAreaCollection reappears.
        areaAdapter.setRawData(areaGroup,getAreaCollection());
        // 组装 物业
        communityAdapter = new FlowItemAdapter();
        new GridLayoutManager(getContext(), 4);
        communityRCv.setAdapter(communityAdapter);
        communityRCv.setLayoutManager(new FlowLayoutManager());
        // Same pre-check for communities, using communityCollection.
        communityAdapter.setRawData(communityGroup,getCommunityCollection());

        // 地区 -> 什么区的单选
        areaAdapter.setOnFlowItemCheckedChangedListener(new FlowItemAdapterSingle.OnFlowItemCheckedChangedListener() {
            @Override
            public void onFlowItemCheckedChanged(FlowItem flowItem, boolean isChecked) {
                Logger.d("SelectDlgFrag - Callback - 什么区\ntext -> %s\nisChecked -> %s",flowItem.getName(),isChecked);
                // By this point the adapter has already updated its wrappers; this call mirrors
                // the change into areaCollection.
                handleSelectedAreaSingle(flowItem,isChecked);
            }
        });
        communityAdapter.setOnFlowItemCheckedChangedListener(new FlowItemAdapter.OnFlowItemCheckedChangedListener() {
            @Override
            public void onFlowItemCheckedChanged(FlowItem flowItem, boolean isChecked) {
                Logger.d("SelectDlgFrag - Callback - 什么物业\ntext -> %s\nisChecked -> %s",flowItem.getName(),isChecked);
                // Keeps communityCollection in step with the chip the user just toggled.
                handleSeletedCommunity(flowItem,isChecked);
            }
        });
    }

    @OnClick(R.id.back_arrow)
    public void onBackArrowClick(View view) {
        // Dismissing goes through onDismiss, so the listener still receives the current lists.
        dismiss();
    }

    private SelectWordReturn getSeelctKeyWord() {
        // 从 SP 获取筛选条件
        return SearchHistoryManager.getInstance().getFilterData();
    }

    public void setAreaCollection(List<FlowItem> areaCollection) {
        // Replaces the reference instead of copying, so later changes made in this dialog show up
        // in the caller's own list.
        this.areaCollection = areaCollection;
    }

    public List<FlowItem> getAreaCollection() {
        return areaCollection;
    }

    /**
     * Area 多选
     **/
    private void handleSelectedArea(FlowItem flowItemArea, boolean isSelected){ for (FlowItem flowItem : areaCollection){
        // Multi-select handling for areas: the item is added only when its id is absent and
        // removed only when present, so the list never holds two items with the same id.
        Logger.d("handleSelectedArea 遍历areaCollection flowItem -> %s",flowItem.toString());
    }
        if (isSelected){
            if (containFlowItem(areaCollection,flowItemArea)){
                // 已经有了,无需再加了
                Logger.d("areaCollection 里已经包含了 FlowItem -> %s,不需要添加",flowItemArea.toString());
            }else {
                // 没有的话,就添加
                Logger.d("areaCollection 里没有 FlowItem -> %s,即将添加",flowItemArea.toString());
                areaCollection.add(flowItemArea);
            }
        }else {
            // 没选中
            if (containFlowItem(areaCollection,flowItemArea)){
                // 有的话,就移除
                Logger.d("areaCollection 里包含 FlowItem -> %s,即将移除",flowItemArea.toString());
                removeFlowItem(areaCollection, flowItemArea);
            }else {
                // 没有的话,不必移除
                Logger.d("areaCollection 里本身就没有 FlowItem -> %s,不必移除",flowItemArea.toString());
            }
        }
    }
    /**
     * Area 单选
     **/
    private void handleSelectedAreaSingle(FlowItem flowItemArea, boolean isSelected){ for (FlowItem flowItem : areaCollection){
        // Single-select handling: checking any item empties the list first, so areaCollection
        // holds at most one item; for example [A] followed by checking B yields [B].
        Logger.d("handleSelectedAreaSingle 遍历areaCollection flowItem -> %s",flowItem.toString());
    }
        if (isSelected){
            // 判断这个集合是否内有数据
            if (!areaCollection.isEmpty())
                Logger.d("handleSelectedAreaSingle,非空,需要清空");
            // 是空的,或者清空
            areaCollection.clear();
            areaCollection.add(flowItemArea);
            Logger.d("handleSelectedAreaSingle,非空,清空后,加入选中的\nFlowItem -> %s\nisChecked -> %s",flowItemArea.toString(),isSelected);
        }else {
            // 没选中
            if (containFlowItem(areaCollection,flowItemArea)){
                // 有的话,就移除
                Logger.d("areaCollection 里包含 FlowItem -> %s,即将移除",flowItemArea.toString());
                // Unchecking removes the item only if its id is present; for example [B] with B
                // unchecked becomes empty.
                removeFlowItem(areaCollection, flowItemArea);
            }else {
                // 没有的话,不必移除
                Logger.d("areaCollection 里本身就没有 FlowItem -> %s,不必移除",flowItemArea.toString());
            }
        }
    }

    private boolean containFlowItem(List<FlowItem> collection,FlowItem itemToJudge){
        for (FlowItem flowItem : collection){
            // Ids are compared as primitive longs, so two different Long objects with the same
            // value still count as equal.
            if (flowItem.getId().longValue() == itemToJudge.getId().longValue())
                return true;
        }
        return false;
    }
    private void removeFlowItem(List<FlowItem> collection,FlowItem itemToRemove){
        for (FlowItem flowItem : collection){
            if (flowItem.getId().longValue() == itemToRemove.getId().longValue()){
                // Stopping right after the removal keeps the for-each iterator from advancing over
                // a changed list, which on ArrayList would throw ConcurrentModificationException;
                // only the first matching item is removed.
                collection.remove(flowItem);
                break;
            }
        }
    }

    public void setCommunityCollection(List<FlowItem> communityCollection) {
        // Same by-reference rule as setAreaCollection: the caller's list is the one that gets
        // edited and returned.
        this.communityCollection = communityCollection;
    }

    public List<FlowItem> getCommunityCollection() {
        return communityCollection;
    }

    private void handleSeletedCommunity(FlowItem flowItemCom,boolean isSelected){
        // Multi-select: several community items may be selected at once, with duplicates prevented
        // by the id check in containFlowItem.
        if (isSelected){
            if (containFlowItem(communityCollection,flowItemCom)){
                // 已经有了,无需再加了
                Logger.d("communityCollection 里已经包含了 FlowItem -> %s,不需要添加",flowItemCom.toString());
            }else {
                // 没有的话,就添加
                Logger.d("communityCollection 里没有 FlowItem -> %s,即将添加",flowItemCom.toString());
                communityCollection.add(flowItemCom);
            }
        }else {
            // 没选中
            if (containFlowItem(communityCollection,flowItemCom)){
                // 有的话,就移除
                Logger.d("communityCollection 里包含 FlowItem -> %s,即将移除",flowItemCom.toString());
                removeFlowItem(communityCollection, flowItemCom);
            }else {
                // 没有的话,不必移除
                Logger.d("communityCollection 里本身就没有 FlowItem -> %s,不必移除",flowItemCom.toString());
            }
        }
        Logger.d("handleSeletedCommunity 当前communityCollection -> %s",communityCollection.toString());
    }

    @OnClick(R.id.select_dlg_clear_tv)
    public void onClearClick(View view) {
        Logger.d("重置筛选条件");
        // The lists are cleared before dismiss, so the listener receives two empty lists.
        clearSelectionCondition();
        dismiss();
    }

    private void clearSelectionCondition() {
        // Clearing in place also empties the caller's lists, since they are the same objects.
        areaCollection.clear();
        communityCollection.clear();
        // Both adapters are created together in init, so checking one of them covers the case
        // where init returned early.
        if (areaAdapter != null) {
            areaAdapter.clearSelected();
            communityAdapter.clearSelected();
        }
    }

    @OnClick(R.id.select_dlg_confirm_tv)
    public void onConfirm(View view) {
        Logger.d("确认筛选条件");
        // Nothing is copied here; the lists are already up to date from the click callbacks, and
        // onDismiss delivers them.
        dismiss();
    }

    public SelectDlgFragment setOnSelectDlgFragDismissListener(OnSelectDlgFragDismissListener onSelectDlgFragDismissListener) {
        // Returns this so the call can be chained after newInstance.
        this.onSelectDlgFragDismissListener = onSelectDlgFragDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for every dialog dismissal, not only the three buttons, so an outside touch or
        // the back key also reports the current lists.
        super.onDismiss(dialog);
        Logger.d("lifeCycle - SelectDlgFragment - Dismiss");
        // 在 dismiss 的时候回调回去
        if (onSelectDlgFragDismissListener != null) {
            // list 的引用是能回传的
            onSelectDlgFragDismissListener.onDismissDoYouMissMe(areaCollection, communityCollection);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the adapters keep no reference to these
        // fields.
        unbinder.unbind();
    }

    public void show(FragmentManager manager) {
        // Always uses the same tag, so the fragment can be found by that tag in the
        // FragmentManager.
        super.show(manager, "SelectDlgFragment");
        Logger.d("lifeCycle - SlelectDlgFragmetn - show()");
    }

    public interface OnSelectDlgFragDismissListener {
        /**
         * Both arguments are the fragment's live lists, not copies.
         */
        void onDismissDoYouMissMe(List<FlowItem> areaList, List<FlowItem> communityItems);
    }

    /**
     * Community 的 FlowItem 用的多选 Adapter
     **/
    public static class FlowItemAdapter extends RecyclerView.Adapter<FlowItemAdapter.FlowItemHolder> {
        /**
         * One wrapper per item of the group, in the same order, holding that item's checked flag;
         * setRawData replaces the whole list.
         */
        private List<FlowItemWrapper> flowItemWrapperList = new ArrayList<>();
        private OnFlowItemCheckedChangedListener onFlowItemCheckedChangedListener;
        public FlowItemAdapter() {
        }
        // 组装 List<FlowWrapper> 的方法
        private boolean ifContainThisFlowItem(List<FlowItem> selectedItems, FlowItem singleItem) {
            // A match on id alone is enough for a chip to start out checked.
            for (FlowItem selectedItem : selectedItems) {
                long selectedId = selectedItem.getId();
                long singleId = singleItem.getId();
                if (selectedId == singleId)
                    return true;
            }
            return false;
        }

        private void setTrueWrapperDate(List<FlowItemWrapper> flowItemWrapperList) {
            this.flowItemWrapperList = flowItemWrapperList;
            // The full refresh is needed because the item count and every checked flag may have
            // changed.
            notifyDataSetChanged();
        }
        /**
         * A null group or an empty item list returns early and keeps the previous wrappers;
         * otherwise, for example, items with ids [1, 2, 3] and selected ids [2] give flags [false,
         * true, false].
         */
        public void setRawData(FlowItemGroup flowItemGroup, List<FlowItem> selectedItems) {
            if (flowItemGroup == null){
                return;
            }
            Logger.d("传入的 筛选条件 -> %s", flowItemGroup.toString());
            List<FlowItem> flowItemList = flowItemGroup.getItem();
            if (flowItemList == null || flowItemList.isEmpty()) {
                Logger.e("Adapter 传入的FlowItemGroup 里面的List<FlowItem> 是空的 ");
                return;
            }
            Logger.d("传入的 筛选集合 size -> %d", flowItemList.size());
            List<FlowItemWrapper> flowItemWrapperList = new ArrayList<>();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                for (FlowItem flowItem : flowItemList) {
                    if (ifContainThisFlowItem(selectedItems,flowItem)){
                        flowItemWrapperList.add(new FlowItemWrapper(flowItem,true));
                    }else {
                        flowItemWrapperList.add(new FlowItemWrapper(flowItem,false));
                    }
                }
            } else {
                for (FlowItem flowItem : flowItemList) {
                    flowItemWrapperList.add(new FlowItemWrapper(flowItem,false));
                }
            }
            setTrueWrapperDate(flowItemWrapperList);
        }

        /**
         * Only resets the flags and does not refresh the views; clearSelected adds the refresh.
         */
        public void unSelectedAll() {
            if (flowItemWrapperList != null) {
                for (int i = 0; i < flowItemWrapperList.size(); i++) {
                    flowItemWrapperList.get(i).setChceck(false);
                }
            }
        }

        public void clearSelected(){
            // Resets every flag, then rebinds all rows so no check box keeps showing checked.
            unSelectedAll();
            // 是个坑,为的是更新 列表的 UI
            notifyDataSetChanged();
        }

        @Override
        public FlowItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while
            // still applying the parent's layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_flow_item_checkb, parent, false);
            return new FlowItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FlowItemHolder holder, int position) {
            // The position is passed along so the click handler can write the new state back to
            // the matching wrapper.
            holder.initDate(flowItemWrapperList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return flowItemWrapperList.size();
        }

        /**
         * Rows are recycled, so the check box view cannot hold the state; this wrapper's flag is
         * what each rebind reads back.
         */
        class FlowItemWrapper {
            private FlowItem flowItem;
            private boolean isChceck;

            public FlowItemWrapper(FlowItem flowItem, boolean isChceck) {
                this.flowItem = flowItem;
                this.isChceck = isChceck;
            }

            public FlowItem getFlowItem() {
                return flowItem;
            }

            public void setFlowItem(FlowItem flowItem) {
                this.flowItem = flowItem;
            }

            public boolean isChceck() {
                return isChceck;
            }

            public void setChceck(boolean chceck) {
                isChceck = chceck;
            }
        }

        class FlowItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.flow_item_checkb)
            CheckBox flowItemCheckb;

            public FlowItemHolder(View itemView) {
                super(itemView);
                // Fills flowItemCheckb from the row view through the matching binding class.
                ButterKnife.bind(this, itemView);
            }

            private void initDate(FlowItemWrapper flowItemWrapper, int position) {
                FlowItem flowItemTmp = flowItemWrapper.getFlowItem();
                String text = flowItemTmp.getName();
                // Names exactly three characters long get a trailing space before display; for
                // example a name of length 3 is shown with length 4, while other lengths are left
                // unchanged.
                if (text.length() == 3){
                    Logger.d("关键字 -> %s",text);
                    text = text.concat(" ");
                }
                flowItemCheckb.setText(text);
                // setChecked does not fire the click listener set below, so restoring the state
                // during bind never reports a change back to the fragment.
                flowItemCheckb.setChecked(flowItemWrapper.isChceck);
                flowItemCheckb.setTextColor(flowItemWrapper.isChceck ? itemView.getContext().getResources().getColor(R.color.holo_read_dark)
                        : itemView.getContext().getResources().getColor(R.color.gray_hint));
                // 选用onClick() 而不是用 checkedChangedListener
                flowItemCheckb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中与否 changedColor
                        CheckBox checkBox = (CheckBox) v;
                        // A CheckBox toggles itself before calling its click listener, so this
                        // value is already the new state.
                        boolean isChecked = checkBox.isChecked();
                        Logger.d("FlowItemHolder flowItemCheckb\ntext -> %s\nisChecked -> %s", flowItemTmp.getName(), isChecked);
                        flowItemCheckb.setTextColor(isChecked ? itemView.getContext().getResources().getColor(R.color.holo_read_dark)
                                : itemView.getContext().getResources().getColor(R.color.gray_hint));
                        // 把 相应位置的东西 选中与否 放入 isChceck
                        flowItemWrapperList.get(position).setChceck(isChecked);
                        if (onFlowItemCheckedChangedListener != null)
                            onFlowItemCheckedChangedListener.onFlowItemCheckedChanged(flowItemTmp, isChecked);
                    }
                });
            }
        }

        public FlowItemAdapter setOnFlowItemCheckedChangedListener(OnFlowItemCheckedChangedListener onFlowItemCheckedChangedListener) {
            // Returns this so it can be chained; with no listener set, clicks still update the
            // wrappers.
            this.onFlowItemCheckedChangedListener = onFlowItemCheckedChangedListener;
            return this;
        }

        public interface OnFlowItemCheckedChangedListener {
            void onFlowItemCheckedChanged(FlowItem flowItem, boolean isChecked);
        }
    }

    /**
     *  Area 的 FlowItem 用的单选 Adapter
     **/
    public static class FlowItemAdapterSingle extends RecyclerView.Adapter<FlowItemAdapterSingle.FlowItemHolder> {
        /**
         * Same wrapper scheme as FlowItemAdapter, but a click clears every other flag so at most
         * one area stays checked.
         */
        private List<FlowItemWrapper> flowItemWrapperList = new ArrayList<>();
        private OnFlowItemCheckedChangedListener onFlowItemCheckedChangedListener;
        public FlowItemAdapterSingle() {
        }
        // 组装 List<FlowWrapper> 的方法
        private boolean ifContainThisFlowItem(List<FlowItem> selectedItems, FlowItem singleItem) {
            // Same id-only match as in FlowItemAdapter.
            for (FlowItem selectedItem : selectedItems) {
                long selectedId = selectedItem.getId();
                long singleId = singleItem.getId();
                if (selectedId == singleId)
                    return true;
            }
            return false;
        }

        private void setTrueWrapperDate(List<FlowItemWrapper> flowItemWrapperList) {
            this.flowItemWrapperList = flowItemWrapperList;
            // Replaces the whole list and rebinds every row.
            notifyDataSetChanged();
        }
        /**
         * Same building rules as FlowItemAdapter.setRawData; if the selected list held several
         * ids, several chips would start out checked, because this step does not enforce single
         * selection.
         */
        public void setRawData(FlowItemGroup flowItemGroup, List<FlowItem> selectedItems) {
            if (flowItemGroup == null){
                return;
            }
            Logger.d("传入的 筛选条件 -> %s", flowItemGroup.toString());
            List<FlowItem> flowItemList = flowItemGroup.getItem();
            if (flowItemList == null || flowItemList.isEmpty()) {
                Logger.e("Adapter 传入的FlowItemGroup 里面的List<FlowItem> 是空的 ");
                return;
            }
            Logger.d("传入的 筛选集合 size -> %d", flowItemList.size());
            List<FlowItemWrapper> flowItemWrapperList = new ArrayList<>();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                for (FlowItem flowItem : flowItemList) {
                    if (ifContainThisFlowItem(selectedItems,flowItem)){
                        flowItemWrapperList.add(new FlowItemWrapper(flowItem,true));
                    }else {
                        flowItemWrapperList.add(new FlowItemWrapper(flowItem,false));
                    }
                }
            } else {
                for (FlowItem flowItem : flowItemList) {
                    flowItemWrapperList.add(new FlowItemWrapper(flowItem,false));
                }
            }
            setTrueWrapperDate(flowItemWrapperList);
        }

        public void unSelectedAll() {
            // Clears the flags only; clearSelected adds the refresh.
            if (flowItemWrapperList != null) {
                for (int i = 0; i < flowItemWrapperList.size(); i++) {
                    flowItemWrapperList.get(i).setChceck(false);
                }
            }
        }

        public void clearSelected(){
            // Resets every flag and refreshes, just as in FlowItemAdapter.
            unSelectedAll();
            // 是个坑,为的是更新 列表的 UI
            notifyDataSetChanged();
        }

        @Override
        public FlowItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_flow_item_checkb, parent, false);
            return new FlowItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FlowItemHolder holder, int position) {
            // The bound position is kept in the click handler for singleSelectArea.
            holder.initDate(flowItemWrapperList.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Zero until setRawData succeeds.
            return flowItemWrapperList.size();
        }

        class FlowItemWrapper {
            /**
             * The item this chip stands for.
             */
            private FlowItem flowItem;
            /**
             * Checked flag read back on each rebind.
             */
            private boolean isChceck;
            public FlowItemWrapper(FlowItem flowItem, boolean isChceck) {
                this.flowItem = flowItem;
                this.isChceck = isChceck;
            }

            public FlowItem getFlowItem() {
                return flowItem;
            }

            public void setFlowItem(FlowItem flowItem) {
                this.flowItem = flowItem;
            }

            public boolean isChceck() {
                return isChceck;
            }

            public void setChceck(boolean chceck) {
                isChceck = chceck;
            }
        }

        class FlowItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.flow_item_checkb)
            CheckBox flowItemCheckb;

            public FlowItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            private void initDate(FlowItemWrapper flowItemWrapper, int position) {
                FlowItem flowItemTmp = flowItemWrapper.getFlowItem();
                // Unlike FlowItemAdapter, the name is shown unchanged, without the three-character
                // padding.
                flowItemCheckb.setText(flowItemTmp.getName());
                flowItemCheckb.setChecked(flowItemWrapper.isChceck);
                flowItemCheckb.setTextColor(flowItemWrapper.isChceck ? itemView.getContext().getResources().getColor(R.color.holo_read_dark)
                        : itemView.getContext().getResources().getColor(R.color.gray_hint));
                // 选用onClick() 而不是用 checkedChangedListener
                flowItemCheckb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中与否 changedColor
                        CheckBox checkBox = (CheckBox) v;
                        boolean isChecked = checkBox.isChecked();
                        // After recoloring this row, singleSelectArea unchecks every wrapper and
                        // sets only this one, and the full refresh rebinds all rows so a chip that
                        // was checked before now shows unchecked.
                        Logger.d("FlowItemHolder flowItemCheckb\ntext -> %s\nisChecked -> %s", flowItemTmp.getName(), isChecked);
                        // 设置 这里选中的文字颜色
                        flowItemCheckb.setTextColor(isChecked ? itemView.getContext().getResources().getColor(R.color.holo_read_dark)
                                : itemView.getContext().getResources().getColor(R.color.gray_hint));
                        // 全选非选
                        singleSelectArea(position, isChecked);
                        // 列表从上到下刷新一遍
                        notifyDataSetChanged();
                        // The listener runs after the wrappers are updated, and the fragment then
                        // keeps at most one item in areaCollection to match.
                        if (onFlowItemCheckedChangedListener != null)
                            onFlowItemCheckedChangedListener.onFlowItemCheckedChanged(flowItemTmp, isChecked);
                    }
                });
            }

            // 单选实现
            private void singleSelectArea(int groupPosition, boolean isChecked) {
                // For example, flags [true, false, false] and a check at position 2 give [false,
                // false, true]; unchecking position 2 again leaves every flag false.
                if (flowItemWrapperList != null && !flowItemWrapperList.isEmpty()){
                    // 不管上一个点的是谁?全部非选
                    for (FlowItemWrapper flowItemWrapper : flowItemWrapperList){
                        flowItemWrapper.setChceck(false);
                    }
                    // 更改当前点的状态
                    FlowItemWrapper flowItemWrapper = flowItemWrapperList.get(groupPosition);
                    // Setting isChecked rather than true lets the same chip be unchecked, leaving
                    // no area selected.
                    flowItemWrapper.setChceck(isChecked);
                }else {
                    Logger.e("singleSelectArea 发生异常,flowItemWrapper 是空的");
                    return;
                }
            }
        }

        public FlowItemAdapterSingle setOnFlowItemCheckedChangedListener(OnFlowItemCheckedChangedListener onFlowItemCheckedChangedListener) {
            // Returns this so it can be chained after construction.
            this.onFlowItemCheckedChangedListener = onFlowItemCheckedChangedListener;
            return this;
        }

        public interface OnFlowItemCheckedChangedListener {
            void onFlowItemCheckedChanged(FlowItem flowItem, boolean isChecked);
        }
    }
}
