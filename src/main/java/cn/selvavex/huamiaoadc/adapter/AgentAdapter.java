/*
 * Expandable list adapter that shows agents as groups and their terminals as children, each with a
 * checkbox. checkStateList runs parallel to agentList: entry i maps each terminal index of agent i
 * to its checked flag. setData rebuilds every entry as checked, and addData appends non-duplicate
 * agents with all terminals checked. A group checkbox shows whether all of its children are
 * checked, and toggling it checks or clears them all, while a child checkbox flips only its own
 * flag. Every toggle calls notifyDataSetChanged, so rebinding updates the group boxes and child
 * boxes together.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.Agent;
import cn.selvavex.huamiaoadc.model.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated 停用
 */
@Deprecated
public class AgentAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "HM_AgentAdapter";

    private LayoutInflater mInflater;

    public AgentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Must stay the same length and order as checkStateList, because the view holders look up
     * check state by group position.
     */
    private ArrayList<Agent> agentList = new ArrayList<>();

    private ArrayList<CheckWrapper> checkWrapperList = new ArrayList<>();

    //存放点位选中状态
    private List<SparseArray<Boolean>> checkStateList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference and resets every terminal to checked, so earlier
     * selections are lost.
     */
    public void setData(ArrayList<Agent> agentList) {
        this.agentList = agentList;
        initCheckDate();
        notifyDataSetChanged();
    }

    /**
     * For example, agents with 2 and 0 terminals produce [{0:true, 1:true}, {}]; an agent whose
     * getTerminals returns null throws here.
     */
    private void initCheckDate() {
        checkStateList = new ArrayList<>();
        for (int i = 0; i < agentList.size(); i++) {

            List<Agent.Terminal> terminalsListTmp = agentList.get(i).getTerminals();
            int terminalSize = terminalsListTmp.size();
            SparseArray<Boolean> terminalsCheck = new SparseArray<>();

            for(int j = 0; j < terminalSize; j++){
                terminalsCheck.put(j,true);
            }

            checkStateList.add(terminalsCheck);
        }

    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect what the
     * adapter shows.
     */
    public ArrayList<Agent> getCurrentData(){
        return agentList;
    }

    /**
     * Live state: this reflects every checkbox change the user has made so far.
     */
    public List<SparseArray<Boolean>> getCurrentCheckState(){
        return checkStateList;
    }


    private void addCheckData(Agent agent){
        List<Agent.Terminal> terminalsList = agent.getTerminals();
        int terminalSize = terminalsList.size();
        SparseArray<Boolean> ternimanlsCheck = new SparseArray<>();
        for(int i = 0; i < terminalSize; i++) {
            ternimanlsCheck.put(i, true);
        }
        checkStateList.add(ternimanlsCheck);

    }

    /**
     * Duplicates are detected through Agent.equals; a skipped agent gets no new check entry, which
     * keeps the two lists aligned. With setData's list stored, the new agents are appended to the
     * caller's list.
     */
    public List<Agent> addData(Agent... agents) {

        for (Agent agent : agents) {
            if (!filterAddedData(agent)) {
                agentList.add(agent);
                addCheckData(agent);
            }
        }

        notifyDataSetChanged();
        return agentList;

    }

    private boolean filterAddedData(Agent agent){
        return agentList.contains(agent);
    }

    @Override
    public int getGroupCount() {
        return agentList == null || agentList.isEmpty() ? 0 : agentList.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 both for an empty terminal list and for an agent with no terminals.
        List<Agent.Terminal> terminalsTmp = agentList.get(groupPosition).getTerminals();
        Log.d(TAG, "terminalsTmp.size():" + terminalsTmp.size());
        return terminalsTmp == null || terminalsTmp.isEmpty() ? 0 : terminalsTmp.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return agentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return agentList.get(groupPosition).getTerminals().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled row keeps its holder in the view tag, so each layout is inflated only for new
        // rows.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recycler_item2, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            if (convertView.getTag() instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
        }
        Log.d(TAG, "getGroupView调用");
        groupViewHolder.initData(agentList.get(groupPosition), groupPosition);
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recycler_item_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            if (convertView.getTag() instanceof ChildViewHolder) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
        }
        Log.d(TAG, "getChildView调用");
        childViewHolder.initData(agentList.get(groupPosition).getTerminals().get(childPosition),
                groupPosition, childPosition);
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so selection changes come only from the checkboxes and
        // never from clicking the row.
        return false;
    }

    abstract class ViewHolder<D> {

        /**
         * An empty array returns true, so an agent with no terminals shows its group box as
         * checked.
         */
        public boolean isAllTrue(SparseArray<Boolean> childCheckList){
            for(int i = 0; i < childCheckList.size(); i++){
                // get(i) looks up key i, which matches the index because keys are contiguous from
                // 0.
                boolean resultTmp = childCheckList.get(i);
                if(!resultTmp){
                    return false;
                }
            }
            return true;
        }

        /**
         * Writes by index, so every terminal of the group is set whatever its key.
         */
        public void selectAllChild(SparseArray<Boolean> childCheckList){
            for(int i = 0; i < childCheckList.size(); i++){
                childCheckList.setValueAt(i,true);
            }
        }

        public void unSelectAllChild(SparseArray<Boolean> childCheckList){
            for(int i = 0; i < childCheckList.size(); i++){
                childCheckList.setValueAt(i,false);
            }
        }

    }

    class GroupViewHolder extends ViewHolder<Agent> {

        private ImageView avatarIv;
        private TextView title;
        private TextView count;
        private TextView price;
        private TextView addr;
        private AppCompatCheckBox checkB;
        View groupItemView;

        public GroupViewHolder(View groupItemView) {
            this.groupItemView = groupItemView;
            avatarIv = (ImageView) groupItemView.findViewById(R.id.item_avatar_iv);
            title = (TextView) groupItemView.findViewById(R.id.item_title_tv);
            count = (TextView) groupItemView.findViewById(R.id.item_price_tv);
            price = (TextView) groupItemView.findViewById(R.id.item_price_tv);
            addr = (TextView) groupItemView.findViewById(R.id.item_addr_tv);
            checkB = (AppCompatCheckBox) groupItemView.findViewById(R.id.item_check_b);

        }

        public void initData(final Agent agent, final int groupPosition) {

            title.setText(agent.getAgentName());
            // With 3 points and 5 terminals this shows "3个点位,5台机器".
            count.setText(String.format("%d个点位,%d台机器",agent.getPointNum(),agent.getTerminalNum()));
            price.setText(String.format("当前最低起投价格: %d",agent.getMinAmount()));
            addr.setText(agent.getAddr());

            //初始化选中子项目
            // A recycled row still holds the listener of the group it showed before; it is dropped
            // so that setChecked cannot change that group's children.
            checkB.setOnCheckedChangeListener(null);
            // Shows checked only when every terminal of this group is checked, e.g. {0:true,
            // 1:false} shows the box unchecked.
            checkB.setChecked(isAllTrue(checkStateList.get(groupPosition)));

            //监听全选或全不选
            checkB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        //必须全选
                        selectAllChild(checkStateList.get(groupPosition));
                    }else{
                        // Children are cleared only when all of them are still checked, so a group
                        // box that goes off while some children are already unchecked leaves each
                        // child's own state alone.
                        if(isAllTrue(checkStateList.get(groupPosition))){
                            unSelectAllChild(checkStateList.get(groupPosition));
                        }
                    }
                    // Rebinds every visible row so that child boxes show the new group state.
                    notifyDataSetChanged();

                }
            });

        }


    }

    class ChildViewHolder extends ViewHolder<Agent.Terminal> {


        View childItemView;
        TextView addr;
        TextView price;
        AppCompatCheckBox childCheckB;

        public ChildViewHolder(View childItemView) {
            this.childItemView = childItemView;
            addr = (TextView) childItemView.findViewById(R.id.item_child_addr_tv);
            price = (TextView) childItemView.findViewById(R.id.item_child_price_tv);
            childCheckB = (AppCompatCheckBox) childItemView.findViewById(R.id.item_child_check_b);
        }

        public void initData(Agent.Terminal terminal, final int groupPosition ,final int childPosition) {
            Log.d(TAG, "ChildViewHolder initData ");
            addr.setText(String.format("%s ", terminal.getPointName()));
            price.setText(String.format("当前价格 %d", terminal.getMinAmount()));
            // Dropped before setChecked for the same reason as in the group row: the old listener
            // belongs to another position and would write to that position's state.
            childCheckB.setOnCheckedChangeListener(null);
            // The Boolean is unboxed; a childPosition with no key would return null and throw
            // here.
            childCheckB.setChecked(checkStateList.get(groupPosition).get(childPosition));
            childCheckB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // setValueAt uses childPosition as an index, which matches the key because
                        // keys are contiguous.
                        checkStateList.get(groupPosition).setValueAt(childPosition,true);
                    }else{
                        checkStateList.get(groupPosition).setValueAt(childPosition,false);
                    }
                    // The rebind makes the group box re-run isAllTrue, so unchecking one of two
                    // terminals turns the group box off.
                    notifyDataSetChanged();
                }
            });

        }
    }


}
