/*
 * Starts the system's content picker for images and returns its result to the activity under the
 * given request code. Only setSingle changes what is sent; the other builder methods ignore their
 * arguments and return the same builder.
 */
package com.cyrerel.represent.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 多选图片：打开系统图片选择器，结果回到 requestCode。
 * 系统选择器自带拍照入口、预览和数量控制，所以 useCamera / canPreview / setMaxSelectCount 只为链式调用保留。
 */
public class ImageSelector {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Defaults to false, so a builder that never calls setSingle asks for multiple selection.
         */
        private boolean single;

        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // When multiple selection is allowed, the picker returns the chosen URIs through the
            // result intent's ClipData instead of its data URI.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
