/*
 * Keeps the search history and the last filter options in SP under fixed keys, serialized as JSON
 * with fastjson. The history is read, changed and written back whole on each add, holding up to
 * eight distinct entries with the oldest dropped first. Filter data falls back to an empty
 * two-group structure when nothing is stored or parsing fails.
 */
package cn.selvavex.huamiaoadc.module;

import android.text.TextUtils;

import cn.selvavex.huamiaoadc.model.back.FlowItemGroup;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    private SearchHistoryManager() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the
     * JVM's class initialization makes that happen once.
     */
    private static class ClassHolder {
        private static final SearchHistoryManager instance = new SearchHistoryManager();
    }

    public static SearchHistoryManager getInstance() {
        return ClassHolder.instance;
    }

    public List<String> getSearchHistory() {
        List<String> list = null;
        try {
            // The "[]" default makes a missing key parse to an empty list; a malformed stored
            // value falls into the catch and also yields an empty list.
            String history = SP.getInstance().getString("key_sp_search_history", "[]");
            list = JSON.parseArray(history, String.class);
        } catch (Exception e) {
            Logger.e("从sp 查询搜索历史,解析时异常");
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public void addHistoryItem(String item) {
        List<String> historyList = getSearchHistory();
        if (historyList.isEmpty()) {
            historyList.add(item);
        } else {
            if (!historyList.contains(item)) {
                // Example: with eight entries a..h, adding i drops a at index 0 and appends i,
                // keeping the size at eight. An item already present is left in place, not moved
                // to the end.
                if (historyList.size() < 8) {
                    if (!historyList.contains(item)) {
                        historyList.add(item);
                    }
                } else {
                    historyList.remove(0);
                    historyList.add(item);
                }
            }
        }

        String current_History_str = JSON.toJSONString(historyList);
        Logger.d("当前搜索历史的List Str -> %s", current_History_str);
        SP.getInstance().putString("key_sp_search_history", current_History_str);
    }

    public void clearHistory() {
        SP.getInstance().putString("key_sp_search_history", "[]");
    }

    public void addFilterData(SelectWordReturn selectWordReturn) {
        if (selectWordReturn == null) {
            return;
        }
        String selectionJsonStr = JSON.toJSONString(selectWordReturn);
        Logger.d("存到SP里的 筛选条件接口 数据 -> %s", selectionJsonStr);
        SP.getInstance().putString("KEY_SP_slection_data", selectionJsonStr);
    }

    public SelectWordReturn getFilterData() {
        String selectionJsonStr = SP.getInstance().getString("KEY_SP_slection_data", "");
        SelectWordReturn swr = null;
        if (TextUtils.isEmpty(selectionJsonStr)) {
            swr = constructNullData();
        } else {
            try {
                swr = JSON.parseObject(selectionJsonStr, SelectWordReturn.class);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("SearchHistoryManage,取筛选条件时 异常");
                swr = constructNullData();
            }
        }
        return swr;
    }

    private SelectWordReturn constructNullData() {
        List<FlowItemGroup> flowItemGroupList = new ArrayList<FlowItemGroup>();
        // Two empty groups, region and property, are what callers get when no stored filter data
        // can be used.
        flowItemGroupList.add(new FlowItemGroup("区域", new ArrayList(0)));
        flowItemGroupList.add(new FlowItemGroup("物业", new ArrayList(0)));
        return new SelectWordReturn(flowItemGroupList);
    }
}
