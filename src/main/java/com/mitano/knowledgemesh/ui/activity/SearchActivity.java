/*
 * Runs the search entry screen: a horizontal hot-search list, a flow of past keywords kept as one
 * comma-joined string under the SEARCH_HISTORY preference key, and a field whose search key or
 * title-bar right button records the keyword and opens the result screen. Each submission goes
 * through saveSearchHistory, then setupHistoryTags builds a new tag adapter and reloads the stored
 * keywords into it. Tapping a tag opens results for that keyword without touching history.
 * Returning from the result screen reloads the tags, because that screen writes the same key.
 * Clearing waits for a confirm dialog and then removes the key.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.widget.ScrollRecyclerView;
import com.mitano.knowledgemesh.widget.flow.FlowTagLayout;
import com.mitano.widget.view.ClearEditText;
import com.hjq.bar.TitleBar;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.EmojiInputFilter;
import com.mitano.knowledgemesh.ui.activity.ClearHistoryListener;
import com.mitano.knowledgemesh.other.EditTextUtils;
import com.mitano.knowledgemesh.ui.adapter.HotSearchAdapter;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;
import com.mitano.knowledgemesh.ui.adapter.HistoryTagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    public LinearLayout historyLayout;
    public FlowTagLayout tagLayout;
    /**
     * Replaced by a new instance on every setupHistoryTags call; loadSearchHistory fills whichever
     * instance is current.
     */
    public HistoryTagAdapter historyAdapter;
    public List<String> historyItems;
    /**
     * Keywords as last read from preferences, newest first; loadSearchHistory sets it during
     * initView, so it is non-null by the time clearHistory can run.
     */
    public List<String> searchHistory;
    public ClearEditText searchEditText;
    public ImageView clearHistoryView;
    /**
     * Keyword sent to the result screen; set from the field on submit or from a tapped tag.
     */
    public String keyword;
    public ScrollRecyclerView searchRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.search_tv);
        searchEditText.requestFocus();
        historyLayout = findViewById(R.id.history_ll);
        tagLayout = findViewById(R.id.flow_layout);
        clearHistoryView = findViewById(R.id.clear_history);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // Must follow the findViewById calls above, since loading history uses tagLayout and
        // historyLayout.
        setupHistoryTags();
        setOnClickListener(clearHistoryView);

        searchRecyclerView = findViewById(R.id.search_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        HotSearchAdapter adapter = new HotSearchAdapter(this.getActivity());
        searchRecyclerView.setAdapter(adapter);
        searchRecyclerView.setNestedScrollingEnabled(false);
        // The hot-search adapter gets four integer items; HotSearchAdapter decides how they are
        // shown.
        adapter.setData(new LinkedList<>(Arrays.asList(1, 2, 3, 4)));
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the clear icon is handled here, and nothing is removed yet; removal waits for the
        // dialog's listener.
        if (view == clearHistoryView) {
            hideKeyboard(clearHistoryView);
            new ConfirmDialog.ConfirmDialogBuilder(this.getActivity())
                    .setTitle("温馨提示")
                    .setMessage("是否清除搜索历史记录!")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new ClearHistoryListener(this)).show();
        }
    }

    @SingleClick
    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        // History is saved before the empty check, but saveSearchHistory returns early on blank
        // text, so an empty submit only rebuilds the tags and shows the toast.
        saveSearchHistory(searchEditText.getText().toString().trim());
        setupHistoryTags();
        keyword = EditTextUtils.getText(searchEditText);
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入搜索内容");
        } else {
            openSearchResult();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed (true); other actions return false so the field
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            saveSearchHistory(searchEditText.getText().toString().trim());
            setupHistoryTags();
            keyword = EditTextUtils.getText(searchEditText);
            if (TextUtils.isEmpty(keyword)) {
                toast("请输入搜索内容");
            } else {
                openSearchResult();
            }
            return true;
        }
        return false;
    }

    /**
     * 打开搜索结果
     */
    public final void openSearchResult() {
        hideKeyboard(searchEditText);
        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra("SearchName", keyword);
        // The callback ignores the result code and data and only reloads the tags, which picks up
        // keywords saved on the result screen.
        startActivityForResult(intent, (resultCode, data) -> refreshAfterResult(resultCode, data));
    }

    private void refreshAfterResult(int resultCode, Intent data) {
        setupHistoryTags();
    }

    public final void setupHistoryTags() {
        historyAdapter = new HistoryTagAdapter(this);
        tagLayout.setAdapter(historyAdapter);
        tagLayout.setOnTagClickListener((parent, view, position) -> onTagClick(parent, view, position)
        );
        // loadSearchHistory reads historyAdapter, so it has to run after the new adapter is
        // assigned above.
        loadSearchHistory();
    }

    private void onTagClick(FlowTagLayout parent, View view, int position) {
        // The tapped text becomes the keyword directly and is not saved again, so its place in
        // history does not change.
        keyword = (String) parent.getAdapter().getItem(position);
        openSearchResult();
    }

    /**
     * 加载搜索历史
     */
    public final void loadSearchHistory() {
        historyItems = new ArrayList<>();
        searchHistory = new ArrayList<>(Arrays.asList(SPUtils.getInstance().getString("SEARCH_HISTORY", "").split(",")));

        // With the key unset, "".split(",") yields one empty string, which is the empty-history
        // case.
        if (searchHistory.size() == 1 && "".equals(searchHistory.get(0))) {
            searchHistory.clear();
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyItems.addAll(searchHistory);
            historyAdapter.onlyAddAll(historyItems);
        }
    }

    /**
     * 保存记录
     */
    public final void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Stored form is each keyword followed by a comma, e.g. "b,a,"; split drops trailing empty
        // strings, so this reads back as [b, a].
        searchHistory = new ArrayList<>(Arrays.asList(SPUtils.getInstance().getString("SEARCH_HISTORY", "").split(",")));

        // When nothing was stored the list is [""], so saving k writes "k,,", and the trailing
        // empty piece disappears on the next split.
        if (searchHistory.size() > 0) {
            for (int i = 0; i < searchHistory.size(); i++) {
                // A repeated keyword is removed before it is put back at index 0, so it moves to
                // the front instead of appearing twice; e.g. [b, a] plus a gives [a, b].
                if (keyword.equals(searchHistory.get(i))) {
                    searchHistory.remove(i);
                    break;
                }
            }
            // 添加到集合的首位
            searchHistory.add(0, keyword);

            // 历史记录缓存条目控制
            if (searchHistory.size() > 10) {
                // At most one entry is added per call, so dropping the last (oldest) one keeps a
                // full list at 10; e.g. 10 stored plus a new keyword gives 11, then 10.
                searchHistory.remove(searchHistory.size() - 1);
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < searchHistory.size(); i++) {
                stringBuilder.append(searchHistory.get(i) + ",");
            }

            SPUtils.getInstance().put("SEARCH_HISTORY", stringBuilder.toString());

        } else {
            keyword += ",";
            SPUtils.getInstance().put("SEARCH_HISTORY", keyword);
        }
    }

    /**
     * Static entry point that forwards to the private clearHistory for the given activity.
     */
    public static void confirmClearHistory(SearchActivity activity, BaseDialog dialog) {
        activity.clearHistory(dialog);
    }

    /**
     * 清除历史记录
     */
    private void clearHistory(BaseDialog dialog) {
        // Clears the in-memory list and deletes the stored key, so the next load takes the empty
        // case, then hides the section; tags already in the adapter stay there, hidden.
        searchHistory.clear();
        SPUtils.getInstance().remove("SEARCH_HISTORY");
        historyLayout.setVisibility(View.GONE);
    }
}
