/*
 * Shows a searchable, pull-to-refresh list of banks from the data manager and returns the bank the
 * user picks to the caller. initData loads the full list with an empty keyword. The keyboard
 * search action, the clear icon and a pull-down each call getBankList with the current text, and
 * every successful response replaces the adapter's rows. Tapping a row ends the activity with
 * RESULT_OK and puts the bank name in the "result" extra.
 */
package com.cyrerel.represent.ui.mine.data;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.data.adapter.ChoiceBankAdapter;
import com.cyrerel.represent.ui.mine.wallet.modle.BankChoiceItemBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 */

public class ChoiceBankActivity extends BaseActivity implements View.OnClickListener{
    private    SmartRefreshLayout   mRefresh;
    private EditText ed_search;
    private ImageView iv_search_delete;
    private RecyclerView mRecycler;
    private ChoiceBankAdapter       mAdapter;
    private LinearLayout ll_no_drug;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,ChoiceBankActivity.this, R.color.white);
        return R.layout.activity_choice_bank;
    }

    @Override
    protected void initView() {
        setTitleText("选择银行卡",true);

        ed_search = (EditText)findViewById(R.id.ed_search);
        iv_search_delete= (ImageView)findViewById(R.id.iv_search_delete);
        mRefresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        mRecycler = (RecyclerView)findViewById(R.id.recycler);
        ll_no_drug = (LinearLayout)findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        // Only pull-down refresh is used. Load-more is off because each response carries a whole
        // list that setmData swaps in, not a page to append.
        mRefresh.setEnableLoadMore(false);
        // A pull re-queries with whatever keyword is in the search box. It passes false for
        // isShowDialog, unlike the search and clear paths, which pass true.
        mRefresh.setOnRefreshListener((refreshLayout) -> {
            getBankList(ed_search.getText().toString(),false);
        });

        mAdapter = new ChoiceBankAdapter(this);
        // Picking a row finishes at once. Only the bank name goes back to the caller, not the
        // whole bean.
        mAdapter.setItemClickListener((ChoiceBankAdapter.OnItemClickListener) (position, bean) -> {
            Intent data = new Intent();
            data.putExtra("result",bean.getBankName());
            setResult(RESULT_OK,data);
            finish();
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);

        // Only the search action starts a query. Returning false leaves the event to the editor's
        // default handling as well.
        ed_search.setOnEditorActionListener((v, actionId, event) ->{
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                getBankList(ed_search.getText().toString(),true);
            }
            return false;
        });

        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the box has text. For example, typing "a"
                // shows it and deleting that character hides it again.
                iv_search_delete.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });

        iv_search_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getBankList("",true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_search_delete://删除
                // Setting empty text also hides the icon through the watcher above. The list is
                // then reloaded unfiltered rather than left showing the last search results.
                ed_search.setText("");
                getBankList("",true);
                break;
        }
    }

    /**
     * Requests banks that match keyWord on the io scheduler and delivers the result on the main
     * thread, so the adapter and refresh layout are only touched there. An empty keyword asks for
     * the unfiltered list.
     */
    public  void getBankList(String keyWord,boolean isShowDialog){
        LogUtil.d(tag,"银行列表---->");

        mDataManager.accountSelectBank(keyWord).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BankChoiceItemBean>>(this, isShowDialog) {
                    @Override
                    protected void onSuccees(List<BankChoiceItemBean> data) throws Exception {
                        LogUtil.d(tag,"获取账户列表成功");
                        // A null body is treated as an empty list, so the adapter is cleared
                        // instead of keeping stale rows.
                        if(data == null)
                            data = new ArrayList<>();

                        mAdapter.setmData(data);
                        // finishRefresh runs on both the success and failure paths, so the header
                        // never stays spinning after a pull.
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取账户列表失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // On failure the previous rows stay in place and the error message is
                        // shown as a toast.
                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();

                    }
                });
    }
}
