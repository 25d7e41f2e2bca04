/*
 * Models a page of check-in export jobs, each with an id, name, creation time, status code,
 * failure reason and download link. The status code tells whether reason or downloadUrl is the
 * field that matters for a job.
 */
package com.cyrerel.represent.ui.work.punch.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of check-in export jobs; getList may return null.
 */
public class CheckinsFilesListBean implements Serializable {

    private List<CheckinsFileBean> list;

    public List<CheckinsFileBean> getList() {
        return list;
    }

    /**
     * An export job. String getters map null to "".
     */
    public static class CheckinsFileBean implements Serializable {

        private String id;
        private String name;
        private String created;
        //0：待处理 1：处理中 2：可下载 3：显示原因（reason）
        private String status;
        private String reason;
        private String downloadUrl;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getCreated() {
            return created == null ? "" : created;
        }

        /**
         * An absent status reads "", which matches none of the codes 0 to 3.
         */
        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getReason() {
            return reason == null ? "" : reason;
        }

        /**
         * Returns "" rather than null when no link is present, so test for empty before starting a
         * download.
         */
        public String getDownloadUrl() {
            return downloadUrl == null ? "" : downloadUrl;
        }
    }
}
