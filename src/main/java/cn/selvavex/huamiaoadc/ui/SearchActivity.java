/*
 * Lets the user pick a search result, either by typing or from earlier searches, and hands the
 * choice back to the screen that started it. onCreate first shows the stored history in the shared
 * RecyclerView, or the empty panel when there is none. After that, each text change swaps in a
 * fresh SearchAdapter and sends a request whose answer fills that adapter or shows the empty
 * panel. Tapping a result records its address in SearchHistoryManager and finishes with the item
 * as the result extra. Tapping a history row only puts its text back into the input, which starts
 * a new search.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.SearchRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.SearchResultGroup;
import cn.selvavex.huamiaoadc.model.back.SearchResultItem;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.utils.LightStatusBarUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMiaoActivity {

    @BindView(R.id.search_input_et)
    EditText searchInputEt;
    /**
     * The same list view is shared: it holds the HistoryAdapter at start and is switched to a
     * SearchAdapter on the first non-empty input.
     */
    @BindView(R.id.search_recyclerview)
    RecyclerView searchRCv;

    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * emptyRl is shown or hidden as a whole, while emptyIv and emptyTv are set to say which empty
     * case applies: no results or no history.
     */
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    /**
     * Created only when stored history is non-empty, and stays null otherwise.
     */
    private HistoryAdapter historyAdapter;

    /**
     * Switches only between GONE and VISIBLE. If the panel is INVISIBLE, neither branch matches
     * and it is left as it is, and asking for the state already in place does nothing.
     */
    private void controlEmptyShow(boolean ifShow) {
        if (ifShow) {
            if (emptyRl.getVisibility() == View.GONE) {
                emptyRl.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyRl.getVisibility() == View.VISIBLE) {
                emptyRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound ids exist, and both must run
        // before handleSearchAction and getSearchHistory, which touch those views.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setTitle(getTitle());
        LightStatusBarUtils.setLightStatusBar(this, true);
        handleSearchAction();
        getSearchHistory();
    }

    /**
     * Replaced by initSearch on every non-empty edit, so each keyword gets its own adapter and
     * highlight word. doSearch's callback reads this field when it runs, so it fills whichever
     * adapter is current.
     */
    private SearchAdapter searchAdapter;
    /** The search still answering; a newer one disposes it. */
    private Disposable searchDisposable;

    private void initSearch(String searchKeyWord) {
        // The Context constructor is needed here because onBindViewHolder reads the highlight
        // colour through context.
        searchAdapter = new SearchAdapter(this);
        searchAdapter.setSearchKeyWord(searchKeyWord);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        searchRCv.setAdapter(searchAdapter);
        searchRCv.setLayoutManager(lm);
        searchAdapter.setOnSearchItemClickListener(new SearchAdapter.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(SearchResultItem searchResultItem) {
                //处理点击， 点击了某个item时候把结果返回给上一页
                Logger.d("点击了搜索结果 -> %s", searchResultItem.toString());
                //处理历史记录后续过程
                SearchHistoryManager.getInstance().addHistoryItem(searchResultItem.getAddr());
                //退出搜索并返回结果
                Intent backToHomeAct = new Intent();
                // The chosen item goes back under intent_key_search_item, so its type must be one
                // putExtra accepts.
                backToHomeAct.putExtra("intent_key_search_item", searchResultItem);
                setResult(RESULT_OK, backToHomeAct);
                finish();
            }
        });
    }

    /**
     * Cancel also returns RESULT_OK, but with a null item under the same key, so the result code
     * alone does not separate a cancel from a pick; only the null extra does.
     */
    @OnClick(R.id.search_cancel_tv)
    public void onCancleSearch(View view) {
        Intent backToHomeAct = new Intent();
        backToHomeAct.putExtra("intent_key_search_item", (SearchResultItem) null);
        setResult(RESULT_OK, backToHomeAct);
        finish();

    }

    private void handleSearchAction() {
        searchInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText from a history tap. For example, typing
            // "ab" one letter at a time searches "a" and then "ab", and doSearch disposes the "a"
            // request. Clearing the box only logs, so the last results or history stay on screen.
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                Logger.d("afterTextChanged 用户输入的搜索信息 -> %s", input);
                if (!TextUtils.isEmpty(input)) {
                    initSearch(input);
                    doSearch(input);
                } else {
                    Logger.e("输入的搜索结果为空");
                }
            }
        });

    }

    /**
     * 进行搜索查询操作
     */
    private void doSearch(final String inputStr) {
        // Repeats the caller's check, so an empty string never builds a request.
        if (!TextUtils.isEmpty(inputStr)) {
            // The two overrides only log failures reported at the outer ReturnData level and at
            // the inner MiaoResponse level; the subscriber below decides what the screen shows.
            final SearchRequest searchRequest = new SearchRequest(inputStr) {
                @Override
                protected void handleReturnCodeOut(ReturnData returnData) {
                    Logger.e("搜索,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                }

                @Override
                protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                    Logger.e("搜索,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                }
            };
            // The request runs on the io scheduler, and results are handled on the main thread
            // because they touch views. The previous search is disposed first, so its late answer
            // never lands in this word's adapter or empty view.
            if (searchDisposable != null) {
                searchDisposable.dispose();
            }
            searchDisposable = App_Client
                    .selectKeyWord(searchRequest.getSecretModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ReturnData>() {

                        @Override
                        public void accept(@NonNull ReturnData returnData) throws Exception {
                            // A null group is treated like an empty list: both lead to the
                            // search-empty panel.
                            SearchResultGroup resultGroup = searchRequest.parseResponse(returnData);

                            if (resultGroup != null) {

                                List<SearchResultItem> searchResultItemList = resultGroup.getList();

                                if (searchResultItemList != null && !searchResultItemList.isEmpty()) {
                                    // Hides any panel left from the no-history state or from an
                                    // earlier empty search before the rows are shown.
                                    controlEmptyShow(false);
                                    searchAdapter.setData(searchResultItemList);
                                } else {
                                    showSearchEmpty();
                                }
                            } else {
                                Logger.e("搜索结果为空,请留心是否异常");
                                showSearchEmpty();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Any error from the request shows the same panel as a search with no
                            // hits.
                            showSearchEmpty();
                            Logger.e("搜索结果为空,异常");
                            throwable.printStackTrace();
                        }
                    });
            // Besides being held in searchDisposable, each search's Disposable is also handed to
            // updateDownloadComposite.
            updateDownloadComposite.add(searchDisposable);
        }
    }


    /**
     * Uses the search_empty icon and string, which differ from the no-history state's empty icon
     * and fixed text.
     */
    private void showSearchEmpty() {
        controlEmptyShow(true);
        emptyIv.setImageResource(R.mipmap.search_empty);
        emptyTv.setText(getString(R.string.search_result_empty));
    }

    /**
     * Called once, from onCreate. With no history, only the panel shows and the list has no
     * adapter until the first search; otherwise the adapter is set last, after the layout manager
     * and the listener.
     */
    private void getSearchHistory() {
        List<String> historyList = SearchHistoryManager.getInstance().getSearchHistory();
        Logger.d("SearchActivity -> getSearchHistory -> %s", historyList.toString());
        if (historyList.isEmpty()) {
            controlEmptyShow(true);
            emptyIv.setImageResource(R.mipmap.empty);
            emptyTv.setText("暂无搜索记录");
        } else {
            controlEmptyShow(false);
            historyAdapter = new HistoryAdapter();
            historyAdapter.setHistoryData(historyList);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            searchRCv.setLayoutManager(lm);
            historyAdapter.setOnHistoryItemClickListener(new HistoryAdapter.OnHistoryItemClickListener() {
                @Override
                public void onHistoryItemClick(String historyItem) {
                    // Setting the text fires afterTextChanged, so a history tap runs a fresh
                    // search for that word rather than returning it directly.
                    searchInputEt.setText(historyItem);
                }

                @Override
                public void onClearSearchHistory() {
                    // By the time this runs, the adapter has already emptied itself and the store,
                    // so only the panel needs to be shown.
                    controlEmptyShow(true);
                    emptyIv.setImageResource(R.mipmap.empty);
                    emptyTv.setText("暂无搜索记录");
                }
            });
            searchRCv.setAdapter(historyAdapter);
        }
    }


    /**
     * Shows one row per search result with the first match of the current keyword coloured, and
     * reports row taps through OnSearchItemClickListener.
     */
    public static class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchItemHolder> {


        private OnSearchItemClickListener onSearchItemClickListener;
        /**
         * Starts as an empty list, so getItemCount reports zero rows before setData is called.
         */
        private List<SearchResultItem> searchItemList = new ArrayList<>();
        private Context context;

        public SearchAdapter(List<SearchResultItem> searchItemList) {
            this.searchItemList = searchItemList;

        }

        public SearchAdapter(Context context) {
            this.context = context;
        }

        /**
         * Holds the caller's list itself rather than a copy, and the whole list is redrawn.
         */
        public void setData(List<SearchResultItem> searchItemList) {
            this.searchItemList = searchItemList;
            notifyDataSetChanged();
        }


        private String searchKeyWord;

        public void setSearchKeyWord(String searchKeyWord) {
            this.searchKeyWord = searchKeyWord;
        }

        private String getSearchKeyWord() {
            return searchKeyWord;
        }

        @Override
        public SearchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemViewNormal = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.search_item, parent, false);
            return new SearchItemHolder(itemViewNormal);
        }

        @Override
        public void onBindViewHolder(final SearchItemHolder holder, int position) {
            final SearchResultItem searchResultItem = searchItemList.get(position);
            String addr = searchResultItem.getAddr();
            CharSequence target = addr;
            //添加关键词标记颜色
            String keyWord = getSearchKeyWord();

            SpannableString resultAddr = null;
            // Only the first match is coloured. For the address "North Road 5" and the keyword
            // "Road", indexOf gives 6, so characters 6 to 9 take the colour, with the end index 10
            // exclusive. Because the contains check already ensures a match, startIndex is not -1
            // here.
            if (!TextUtils.isEmpty(keyWord) && addr.contains(keyWord)) {
                //对应字符串出现位置
                int startIndex = TextUtils.indexOf(target, keyWord);
                if (startIndex != -1) {
                    resultAddr = new SpannableString(target);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.holo_read_dark));
                    resultAddr.setSpan(colorSpan, startIndex, startIndex + keyWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            holder.searchWordTv.setText(resultAddr != null ? resultAddr : target);
            // A new listener is set on every bind because holders are recycled, and each listener
            // captures the item for that bind's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchItemClickListener != null) {
                        onSearchItemClickListener.onSearchItemClick(searchResultItem);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as setData(null) would leave, counts as zero rows instead of failing.
            return searchItemList == null || searchItemList.isEmpty() ? 0 : searchItemList.size();
        }

        class SearchItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.search_item_tv)
            TextView searchWordTv;

            public SearchItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public SearchAdapter setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
            this.onSearchItemClickListener = onSearchItemClickListener;
            return this;
        }

        public interface OnSearchItemClickListener {
            void onSearchItemClick(SearchResultItem searchResultItem);
        }
    }

    /**
     * Shows stored search words followed by one footer row that clears the history; the footer
     * exists only when there is at least one word.
     */
    public static class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM_TYPE_NORMAL = 0;
        public static final int ITEM_TYPE_END = 1;
        List<String> historyData = new ArrayList<>();

        public void setHistoryData(List<String> historyData) {
            this.historyData = historyData;
            notifyDataSetChanged();
        }

        public void clearHistory() {
            // Assigns a new list instead of emptying the old one, so the list passed to
            // setHistoryData is left untouched.
            this.historyData = new ArrayList<>();
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            Logger.d("getItemViewType:\ndata.size() -> %s\nposition -> %d", historyData.size(), position);
            // The footer sits one past the last word: with 3 words, positions 0 to 2 are
            // ITEM_TYPE_NORMAL and position 3 is ITEM_TYPE_END.
            return position == historyData.size()?ITEM_TYPE_END: ITEM_TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // The two view types inflate different layouts, and both layouts must contain
            // search_item_tv because both holders bind it.
            if (viewType == ITEM_TYPE_NORMAL) {
                View itemViewNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
                holder = new HistoryItemHolder(itemViewNormal);
            } else if (viewType == ITEM_TYPE_END) {
                View itemViewDel = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_del_history, parent, false);
                holder = new DelHistoryHolder(itemViewDel);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's class picks the branch, which matches the view type chosen in
            // getItemViewType for that position.
            if (holder instanceof HistoryItemHolder) {
                final String historyStr = historyData.get(position);
                ((HistoryItemHolder) holder).searchWordTv.setText(historyStr);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHistoryItemClickListener != null) {
                            onHistoryItemClickListener.onHistoryItemClick(historyStr);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the stored history first, then this adapter's list so the rows
                        // vanish, and then tells the activity to show the empty panel.
                        SearchHistoryManager.getInstance().clearHistory();
                        clearHistory();
                        if (onHistoryItemClickListener != null) {
                            onHistoryItemClickListener.onClearSearchHistory();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the words plus one for the footer: 3 words give 4 rows, and an empty or null
            // list gives 0 rows with no footer.
            return historyData == null || historyData.isEmpty() ? 0 : historyData.size() + 1;
        }

        private OnHistoryItemClickListener onHistoryItemClickListener;

        public void setOnHistoryItemClickListener(OnHistoryItemClickListener onHistoryItemClickListener) {
            this.onHistoryItemClickListener = onHistoryItemClickListener;
        }

        class HistoryItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.search_item_tv)
            TextView searchWordTv;

            public HistoryItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class DelHistoryHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.search_item_tv)
            TextView searchWordTv;

            public DelHistoryHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * onHistoryItemClick receives the word of a tapped row; onClearSearchHistory fires after
         * the footer has wiped both the store and the adapter.
         */
        public interface OnHistoryItemClickListener {
            void onHistoryItemClick(String historyItem);

            void onClearSearchHistory();
        }
    }
}
