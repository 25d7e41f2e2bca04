/*
 * Shows a list of recent search keywords above a search list and keeps that list in shared
 * preferences as JSON. On creation it inflates its layout, restores the saved history, and
 * connects tag taps and the clear button to a listener that callers register. saveHistoryItem adds
 * a keyword to the front, capped at six entries, and persists the list. clearHistory empties both
 * storage and display. The section is shown only when there is history, and setData lets the
 * caller set its visibility from a count.
 */
package com.cyrerel.represent.ui.daili.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.daili.model.Search4History;
import com.cyrerel.represent.utils.GsonUtil;
import com.cyrerel.represent.utils.PreferenceUtils;
import com.cyrerel.represent.views.SearchTipsGroupView;

import java.util.ArrayList;
import java.util.List;

public class HeadView4Daili extends FrameLayout {

    /**
     * Cap on stored keywords; saveHistoryItem removes the oldest entry whenever an insertion
     * pushes the size past this value.
     */
    private int countHaveSeachKeyword = 6;
    private OnClickListener clickListener;
    private View root_view;
    private View iv_clear;
    private SearchTipsGroupView search_history;
    private List<String> mHistoryList = new ArrayList<>();
    private Activity mContext;

    public HeadView4Daili(Activity context) {
        super(context, null);
        init(context);
    }

    public HeadView4Daili(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Activity context) {
        this.mContext = context;
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped;
        // addView at the end attaches it with FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.headview_4_daili, null);
        root_view = view.findViewById(R.id.root_view);
        iv_clear = view.findViewById(R.id.iv_clear);
        search_history = (SearchTipsGroupView) view.findViewById(R.id.search_history);
        // Tapped positions index straight into mHistoryList. This works because every change to
        // that list is followed by initViews with the same list, keeping the tag view in step.
        search_history.setOnSearchItemClick((position) -> {
            String item = mHistoryList.get(position);
            if (clickListener != null) {
                clickListener.onKeySearch(item);
            }
        });
        // Must run after the findViewById calls above because it sets root_view visibility and
        // fills search_history.
        initHistorySearchView();
        iv_clear.setOnClickListener((v) -> {
            clearHistory();
            if (clickListener != null) {
                clickListener.onClearKeyworld();
            }
        });
        addView(view);
    }

    public void setData(int size) {
        // Visibility follows the given size: shown when positive, hidden otherwise
        root_view.setVisibility(size > 0 ? VISIBLE : GONE);
    }

    private void initHistorySearchView() {
        // The whole history is stored as one JSON Search4History under this fixed key, and an
        // empty string means there is no history.
        String keyworld = PreferenceUtils.getInstance().getPreferences("search_history_for_headviewdaili", "");
        if (!TextUtils.isEmpty(keyworld)) {
            Search4History searchHistory;
            try {
                searchHistory = GsonUtil.fromJson(keyworld, Search4History.class);
            } catch (Exception e) {
                root_view.setVisibility(GONE);
                return;
            }
            if (searchHistory == null) {
                root_view.setVisibility(GONE);
                return;
            }
            mHistoryList = searchHistory.getList();
            if (mHistoryList != null) {
                if (mHistoryList.size() > 0) {
                    root_view.setVisibility(VISIBLE);
                    search_history.initViews(mHistoryList, true);
                } else {
                    root_view.setVisibility(GONE);
                }
            } else {
                root_view.setVisibility(GONE);
            }
        } else {
            root_view.setVisibility(GONE);
        }
    }

    public void saveHistoryItem(String key) {
        // Trimming means " abc " and "abc" are stored as the same keyword; a key that is only
        // spaces trims to empty and is then ignored.
        if (key != null && !TextUtils.isEmpty(key)) {
            key = key.trim();
        }
        if (key != null && key.length() > 0) {
            // A keyword that is already present stays where it is and is not moved to the front.
            // Example: with six entries, a new key goes to index 0, the size becomes 7, and the
            // entry at index 6, the oldest, is removed.
            if (!mHistoryList.contains(key)) {
                mHistoryList.add(0, key);
                if (mHistoryList.size() > countHaveSeachKeyword) {
                    mHistoryList.remove(countHaveSeachKeyword);
                }
                search_history.initViews(mHistoryList, true);
            }
            root_view.setVisibility(VISIBLE);
        }
        // Runs even for an empty or duplicate key, so the stored JSON is rewritten from the
        // current list on every call.
        saveHistoryData();
    }

    private void saveHistoryData() {
        Search4History data = new Search4History(mHistoryList);
        String str = GsonUtil.toJson(data);
        // An empty list is saved as "" rather than as JSON, which initHistorySearchView reads as
        // no history.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            PreferenceUtils.getInstance().setPreferences("search_history_for_headviewdaili", str);
        } else {
            PreferenceUtils.getInstance().setPreferences("search_history_for_headviewdaili", "");
        }
    }

    private void clearHistory() {
        // Storage, the in-memory list and the tag view are all reset, so a later saveHistoryItem
        // starts from an empty list.
        PreferenceUtils.getInstance().setPreferences("search_history_for_headviewdaili", "");
        mHistoryList.clear();
        search_history.initViews(mHistoryList, true);
        root_view.setVisibility(GONE);
    }


    /**
     * The parameter is the nested OnClickListener below, which hides View.OnClickListener inside
     * this class. This method therefore overloads View's setOnClickListener rather than overriding
     * it, and receives only keyword and clear events.
     */
    public void setOnClickListener(OnClickListener click) {
        clickListener = click;
    }

    public interface OnClickListener {
        public void onClearKeyworld();

        public void onKeySearch(String key);
    }
}
