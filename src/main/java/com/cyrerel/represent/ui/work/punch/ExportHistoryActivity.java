/*
 * Shows a paged list of previously exported visit check-in files and lets the user download, open
 * or delete each one. Pages of ten come from mDataManager.checkinsFiles, and pageNo is shared
 * between the pull-to-refresh and load-more handlers and the request callbacks. Download and
 * delete taps from ExportHistoryAdapter store the chosen item in mBean. A download first checks
 * storage write permission and, once it is granted, resumes through onGrantReadPhone. A finished
 * download is handed to an external viewer as an Excel file, and a confirmed delete removes the
 * row locally after the server call succeeds.
 */
package com.cyrerel.represent.ui.work.punch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.dialog.LoadingDialog;
import com.cyrerel.represent.net.download.DownFileCallback;
import com.cyrerel.represent.net.download.DownloadInfo;
import com.cyrerel.represent.net.download.DownloadManager;
import com.cyrerel.represent.runtimepermission.PermissionsManager;
import com.cyrerel.represent.ui.work.punch.adapter.ExportHistoryAdapter;
import com.cyrerel.represent.ui.work.punch.model.CheckinsFilesListBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访记录-导出历史
 */
public class ExportHistoryActivity extends BaseActivity {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private ExportHistoryAdapter mAdapter;

    /**
     * The page currently requested: reset to 1 on refresh, incremented on load more, and stepped
     * back when a later page fails.
     */
    private int pageNo = 1;
    private LinearLayout ll_no_drug;
    private CommonTipsDialog commonTipsDialog;// 删除确认弹窗
    /**
     * The row chosen for deletion; it is -1 until the delete dialog is first shown and is read by
     * the dialog's confirm callback.
     */
    private int mPosition = -1;
    private LoadingDialog mLoading;
    /**
     * The item last tapped for download or delete, kept so the permission callback and the reused
     * delete dialog act on the latest choice.
     */
    private CheckinsFilesListBean.CheckinsFileBean mBean;

    @Override
    protected int getMainViewResourceId() {
        // Sets the status bar text color as a side effect before handing the layout id to
        // BaseActivity.
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_export_history;
    }

    @Override
    protected void initView() {
        setTitleText("历史导出", true);
        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        mAdapter = new ExportHistoryAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested with the incremented number; onFailure undoes the
                // increment if that request fails.
                pageNo++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears the no-more-data state left by a short page, so load more works again
                // after a refresh.
                mRefresh.setNoMoreData(false);
                getData(false);
            }
        });
        mAdapter.setBtnClickListener(new ExportHistoryAdapter.OnBtnClickListener() {
            @Override
            public void openFileDir(int position, CheckinsFilesListBean.CheckinsFileBean bean) {

            }

            @Override
            public void onDownload(int position, CheckinsFilesListBean.CheckinsFileBean bean) {
                mBean = bean;
                //判断是否有读写权限
                boolean writeSdCard = PermissionsManager.getInstance().lacksPermission(ExportHistoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writeSdCard) {
                    if (permissionRemarkPopwindow == null) {
                        initPermissionRemarkPopwindow();
                    }
                    // The 18 passed here comes back as the flag of onGrantReadPhone, which repeats
                    // the download checks below.
                    permissionRemarkPopwindow.setContentAndShow(true, "良医经纪人需要开启您手机访问存储设备的权限，用下载存储文件。", "开启", 18);
                } else {
                    // Only items with status "2" and a non-empty download URL are downloaded;
                    // anything else, including a null bean, only shows an error toast.
                    if (bean != null && bean.getStatus().equals("2")) {
                        if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                            onDownloadFile(bean.getDownloadUrl());
                        } else {
                            toast("下载链接出错！");
                        }
                    } else {
                        toast("下载链接错误！");
                    }
                }
            }

            @Override
            public void onDelete(int position, CheckinsFilesListBean.CheckinsFileBean bean) {
                showExportDialog(position, bean);
            }
        });
    }

    /**
     * 删除导出记录
     */
    protected void showExportDialog(int position, CheckinsFilesListBean.CheckinsFileBean bean) {
        mPosition = position;
        mBean = bean;

        // The dialog is built once and reused. Its confirm callback therefore reads mPosition and
        // mBean, which are refreshed on every call, rather than the first call's arguments.
        if (commonTipsDialog == null) {
            commonTipsDialog = CommonTipsDialog.buildAlert(this, "确认删除导出记录？", "取消", "确认",
                    (dialog, which) -> {
                        LogUtil.e("showDialog====>取消");
                    },
                    (dialog, which) -> {
                        //这里删除对应的导出记录
                        checkinsDeleteFile(mPosition, mBean.getId());
                    });
            commonTipsDialog.setCancelable(false);
            commonTipsDialog.setCanceledOnTouchOutside(false);
            commonTipsDialog.setVisiableTitle(false);
            commonTipsDialog.setMessageColor(R.color.color_666666);
        }
        commonTipsDialog.show();
    }

    private void showLoading() {
        // The dialog is created lazily and reused. Showing is skipped if it is already visible,
        // and any exception from show is logged instead of thrown.
        if (mLoading == null) {
            mLoading = new LoadingDialog.Builder(this).setMessage("正在下载...").setCancelable(false).create();
        }
        try {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }
    }

    public void closeProgressDialog() {
        try {
            // The null and visibility checks let this run after either download outcome, even if
            // the dialog was never shown.
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGrantReadPhone(int flag) {
        // Only flag 18, the value used by the download permission prompt, triggers a download;
        // mBean still holds the item tapped before the prompt.
        if (flag == 18) {
            if (mBean != null && mBean.getStatus().equals("2")) {
                if (!TextUtils.isEmpty(mBean.getDownloadUrl())) {
                    onDownloadFile(mBean.getDownloadUrl());
                } else {
                    toast("下载链接出错！");
                }
            } else {
                toast("下载链接错误！");
            }
        }
    }

    @Override
    public void initData() {
        pageNo = 1;
        mRefresh.setNoMoreData(false);
        getData(false);
    }

    /**
     * isLoading is passed straight to BaseObserver; both refresh and load more pass false.
     */
    public void getData(boolean isLoading) {
        LogUtil.d(tag, "银行列表---->");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Page size 10 is also the threshold below: a page with fewer than 10 items, for example
        // 7, marks the list as having no more data.
        params.put("pageSize", 10);
        mDataManager.checkinsFiles(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckinsFilesListBean>(this, isLoading) {
                    @Override
                    protected void onSuccees(CheckinsFilesListBean data) throws Exception {
                        // Later pages append to the adapter; the first page replaces its data and
                        // toggles the empty view.
                        if (pageNo > 1) {
                            if (data != null) {
                                List<CheckinsFilesListBean.CheckinsFileBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    mAdapter.addList(list);
                                }
                                // A null list also ends paging, so a load more that returns no
                                // list stops further requests.
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                            }
                            mRefresh.finishLoadMore(true);
                        } else {
                            if (data != null) {
                                List<CheckinsFilesListBean.CheckinsFileBean> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    ll_no_drug.setVisibility(View.GONE);
                                    mAdapter.setmData(list);
                                } else {
                                    ll_no_drug.setVisibility(View.VISIBLE);
                                    mAdapter.setmData(new ArrayList<>());
                                }
                                if (list == null || list.size() < 10) {
                                    mRefresh.setNoMoreData(true);
                                }
                            } else {
                                mRefresh.setNoMoreData(true);
                                mAdapter.setmData(new ArrayList<>());
                                ll_no_drug.setVisibility(View.VISIBLE);
                            }
                            // finishRefresh and finishLoadMore end the spinner in every branch, so
                            // the layout does not stay in its loading state.
                            mRefresh.finishRefresh(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取拜访打卡导出记录列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                        // On a failed later page, pageNo is decremented: a failed request for page
                        // 3 resets it to 2, so the next load more asks for page 3 again. A failed
                        // first page clears the list and shows the empty view.
                        if (pageNo > 1) {
                            pageNo--;
                            mRefresh.finishLoadMore(true);
                        } else {
                            ll_no_drug.setVisibility(View.VISIBLE);
                            mAdapter.setmData(new ArrayList<>());
                            //无数据
                            mRefresh.finishRefresh(true);
                        }
                    }
                });
    }


    /**
     * 请求删除文件数据
     */
    private void checkinsDeleteFile(int position, String id) {
        mDataManager.checkinsDeleteFile(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object obj) throws Exception {
                        toast("删除成功");
                        // The row is removed locally at the position captured when the dialog was
                        // confirmed; the list is not reloaded.
                        mAdapter.notifyRemoveItem(position);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        //失败
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 下载文件
     */
    private void onDownloadFile(String url) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        LogUtil.e("onDownloadFile()===>" + url);
        // A null path means no download folder is available, and the download is not started.
        String regFilePath = downloadManager.getExeclFilePath();
        if (regFilePath != null) {
            showLoading();
            //目录不存在时创建
            File file = new File(regFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The returned DownloadManager, pointed at the Excel folder path, is the one that runs
            // this download.
            DownloadManager downStatus = downloadManager.downloadPath(downloadManager.getExeclFilePath());
            downStatus.download(url, new DownFileCallback() {
                @Override
                public void onSuccess(DownloadInfo dInfo) {
                    // An error code of 200 is treated as a completed download; any other code
                    // reports an interrupted download.
                    if (dInfo.getError() == 200) {
                        toast("文件下载成功");
                        LogUtil.e("onSuccess()--->下载成功==>" + dInfo.getSavepath());
                        Intent newIntent = new Intent();
                        newIntent.setAction(Intent.ACTION_VIEW);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        File apkFile = new File(dInfo.getSavepath());
                        // From Android 7.0 a file URI cannot be passed to another app. In that
                        // case a content URI from the FileProvider authority is used and read
                        // permission is granted; older versions use the file URI directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//默认7.0以上使用
                            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(ExportHistoryActivity.this, "com.cyrerel.represent.fileprovider", apkFile);
                            newIntent.setDataAndType(contentUri, "application/vnd.ms-excel");//通过Content://的URI来访问
                        } else {
                            newIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.ms-excel");
                        }
                        try {
                            startActivity(newIntent);
                        } catch (Exception ex) {
                            toast("设备中没有安装支持打开该格式的程序");
                        }
                    } else {
                        toast("下载异常中断，请重试！");
                        LogUtil.e("onSuccess()--->更新异常中断，请重试！");
                    }
                    // The loading dialog closes after both the success and the error branch.
                    closeProgressDialog();
                }

                @Override
                public void onFail(String error) {
                    LogUtil.e("onFail()--->" + error);
                    toast("下载失败，请重试！");
                    closeProgressDialog();
                }

                @Override
                public void onProgress(long totalSize, long downSize) {
                    ExportHistoryActivity.this.runOnUiThread(() -> {
                        // The guard avoids division by zero when the size is unknown. The product
                        // is computed as a long before the cast, so 512 of 2048 bytes gives 25.
                        if (totalSize > 0) {
                            int progress = (int) (downSize * 100 / totalSize);
                            LogUtil.e("progress===>" + progress);
                        }
                    });
                }
            });
        } else {
            toast("下载无文件夹权限");
        }
    }

    /**
     * 应用内使用方法打开Excel
     * file：文件路径
     */
    public void openText(String file) {
        LogUtil.e("file==>" + file);
        File filepath = new File(file);
        // A missing file stops here with a prompt to download it first.
        if (!filepath.exists()) {
            this.toast("请先下载文件！");
            return;
        }
        // Uses the open-document action with the Excel MIME type; if no app handles it, the
        // exception is caught and reported by toast.
        Intent newIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
        newIntent.addCategory(Intent.CATEGORY_DEFAULT);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setDataAndType(getUriForFile(this, filepath), "application/vnd.ms-excel");
        try {
            startActivity(newIntent);
        } catch (Exception e) {
            toast("设备中没有安装支持该格式的程序");
        }
    }

    private Uri getUriForFile(Context context, File file) {
        // Null inputs fail fast with NullPointerException before any URI is built.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // Same version split as the download viewer: a content URI through the app's FileProvider
        // authority from Android 7.0, and a file URI before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.cyrerel.represent.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        LogUtil.e("uri====>" + uri.toString());
        return uri;
    }
}
