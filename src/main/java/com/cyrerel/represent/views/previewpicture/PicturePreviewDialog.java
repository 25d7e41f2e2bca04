/*
 * Shows picture paths or URLs in a full-screen Dialog with a ViewPager and a position counter near
 * the bottom. The constructor builds the layout in code. setPicData replaces the list, refreshes
 * the adapter, jumps to the start page and sets the counter, and each later page change updates
 * the counter again. Each page loads its image through ImageLoaderManager with a placeholder, and
 * tapping an image closes the dialog.
 */
package com.cyrerel.represent.views.previewpicture;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrerel.represent.R;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen viewer for pictures (local paths or URLs): swipe between them, tap to close.
 */
public class PicturePreviewDialog extends Dialog {
    private final List<String> pics = new ArrayList<>();
    private final ViewPager pager;
    private final TextView indicator;

    public PicturePreviewDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(activity);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 32dp converted to pixels with the screen density, e.g. 64 px at density 2.0.
        lp.bottomMargin = (int) (32 * activity.getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                ImageLoaderManager.getInstance().load(getContext(), pics.get(position), image, R.drawable.ease_default_image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager treat every existing page as stale on
                // notifyDataSetChanged, so a new list rebuilds all pages instead of keeping images
                // from the old one.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void setPicData(List<String> paths, int startIndex) {
        pics.clear();
        pics.addAll(paths);
        pager.getAdapter().notifyDataSetChanged();
        // false skips the scroll animation. When the position does not change (e.g. index 0 on a
        // fresh pager), onPageSelected may not fire, so the counter is set explicitly below.
        pager.setCurrentItem(startIndex, false);
        showIndex(startIndex);
    }

    public void setPicData(String path) {
        // addAll copies the one-element list into pics, so its immutability never matters.
        setPicData(Collections.singletonList(path), 0);
    }

    private void showIndex(int position) {
        // A single picture shows no counter; with three pictures at position 0 the text is "1/3".
        indicator.setText(pics.size() > 1 ? (position + 1) + "/" + pics.size() : "");
    }
}
