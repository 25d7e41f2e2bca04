/*
 * Lays out a list of strings as clickable tag views that wrap into horizontal rows stacked
 * vertically, each row no wider than the screen minus 32dp. initViews clears the previous rows,
 * inflates one item per string and measures its natural width. It starts a new row when the
 * running width would overflow, and adds the last row after the loop. Clicks report the item's
 * list index through the listener set with setOnSearchItemClick. The context must be an Activity,
 * because the screen width is read through its window manager.
 */
package com.cyrerel.represent.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.represent.R;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class SearchTipsGroupView extends LinearLayout {

    private OnSearchItemClick mOnSearchItemClick;
    /**
     * Stays set after the three-argument initViews, so later two-argument calls reuse it; any
     * value up to 0 falls back to the default item layout.
     */
    private int layoutId = -1;

    public SearchTipsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);

    }

    public SearchTipsGroupView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public interface OnSearchItemClick {
        void onClick(int index);
    }

    public void setOnSearchItemClick(OnSearchItemClick searchItemClick) {
        mOnSearchItemClick = searchItemClick;
    }


    private Context context;


    public void initViews(List<String> list, boolean ifSub15, int layoutId) {
        this.layoutId = layoutId;
        initViews(list, ifSub15);
    }

    public void initViews(List<String> list, boolean ifSub15) {
        int temp = 0;
        // Old rows are removed before the empty check, so an empty list leaves the view cleared.
        if (this.getChildCount() != 0) {
            this.removeAllViews();
            if (list.size() == 0) {
                return;
            }
        } else {
            if (list.size() == 0) {
                return;
            }
        }


        boolean isNewLine = false;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutLp = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        // At density 3.0, 32dp is 96px and 12dp is 36px.
        int maxWidth = getScreenWidth() - dip2px(32);
        int margin = dip2px(12);
        int size = 0;
        // With ifSub15 set, at most the first 15 strings are shown.
        if (ifSub15 && list.size() > 15) {
            size = 15;
        } else {
            size = list.size();
        }
        for (int i = 0; i < size; i++) {
            if (isNewLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layoutLp = new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin; the first row keeps the params built
                // before the loop.
                layoutLp.topMargin = margin;
            }
            View iview = LayoutInflater.from(context)
                    .inflate(layoutId > 0 ? layoutId : R.layout.custom_tip_itemview, null);
            TextView iviewView = (TextView) iview.findViewById(R.id.tv_search_record_item);
            String txt = list.get(i);
            // Null or empty strings show as empty text; others have HTML entities decoded, so
            // "&amp;" shows as "&".
            iviewView.setText(TextUtils.isEmpty(txt) ? "" : StringEscapeUtils.unescapeHtml4(txt));

            final int j = i;
            iviewView.setOnClickListener(v -> {
                if (mOnSearchItemClick != null) {
                    mOnSearchItemClick.onClick(j);
                }
            });

            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.rightMargin = margin;
            // Each item takes its measured width plus its right margin; temp restarts at zero on
            // each new row.
            temp += getViewWidth(iviewView) + margin;
            // 当前行放不下时换行，并重新处理该项
            if (temp > maxWidth && layout.getChildCount() > 0) {
                temp = 0;
                addView(layout, layoutLp);
                isNewLine = true;
                // The overflowing item is not added. The loop runs it again on a new row that
                // starts from zero width. An item wider than maxWidth on its own is placed
                // alone on an empty row.
                i--;
            } else {
                layout.addView(iview, lp);
                isNewLine = false;
            }

        }
        // The loop commits a row only when an item overflows, so the row still being filled is
        // added here.
        addView(layout, layoutLp);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 1.5 gives 2.0,
        // stored as 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取View的宽
     */
    private int getViewWidth(View view) {
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the TextView report the width its text wants with no parent limit;
        // only the TextView is measured, not the inflated view around it.
        view.measure(w, h);
        return view.getMeasuredWidth();
    }
}
