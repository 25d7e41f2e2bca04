/*
 * Shows a searchable list of BankChoiceItemBean entries and hands the chosen entry's bank name
 * back to the caller as the "result" extra with RESULT_OK. initData loads the list with an empty
 * key. The keyboard search action, pull-to-refresh and the clear icon all reload through
 * getBankList, with the current text or an empty key. Each response replaces the adapter's whole
 * list, and load-more is turned off, so there is no paging. The refresh header is closed on both
 * success and failure, so the pull gesture never stays stuck.
 */
package com.cyrerel.represent.ui.doctor.manager;

import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ChoiceAreaActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_search;
    private ImageView iv_search_delete;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private LinearLayout ll_no_drug;

    private ChoiceBankAdapter mAdapter;


    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        return R.layout.activity_choice_area;
    }

    @Override
    protected void initView() {
        setTitleText("选择地区",true);

        ed_search = findViewById(R.id.ed_search);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        mRefresh = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
        ll_no_drug = findViewById(R.id.ll_no_drug);

        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRefresh.setHeaderHeight(60);
        // Load-more is off because getBankList takes only a key and each response replaces the
        // whole list.
        mRefresh.setEnableLoadMore(false);
        // Pull-to-refresh keeps the current search text and skips the progress dialog, since the
        // refresh header already shows that loading is under way.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            getBankList(ed_search.getText().toString(),false);
        });

        mAdapter = new ChoiceBankAdapter(this);

        // The cast fixes the lambda's target type to ChoiceBankAdapter.OnItemClickListener.
        // Picking a row returns only the bank name under "result" and closes this screen.
        mAdapter.setItemClickListener((ChoiceBankAdapter.OnItemClickListener) (position, bean) -> {
            Intent data = new Intent();
            data.putExtra("result",bean.getBankName());
            setResult(RESULT_OK,data);
            finish();
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(mAdapter);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getBankList(ed_search.getText().toString(),true);
                }
                return false;
            }
        });

        ed_search.addTextChangedListener(new TextWatchAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is shown only while there is text: it appears after the first
                // typed character and hides again once the field is empty.
                iv_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        iv_search_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {

        getBankList("",true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search_delete:
                // Emptying the field also fires the text watcher, which hides the clear icon. The
                // list is then reloaded with an empty key and the progress dialog shown.
                ed_search.setText("");
                getBankList("",true);
                break;
        }
    }




    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so the
     * adapter and refresh layout are only touched from the UI thread. isShowProgress goes to
     * BaseObserver: true for user-started loads and false for pull-to-refresh.
     */
    public void getBankList(String key,boolean isShowProgress) {
        LogUtil.d(tag,"银行列表---->");
        mDataManager.accountSelectBank(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BankChoiceItemBean>>(this,isShowProgress) {
                    @Override
                    protected void onSuccees(List<BankChoiceItemBean> data) throws Exception {
                        LogUtil.d(tag,"获取账户列表成功");
                        // A null body becomes an empty list, so setmData always gets a list and
                        // the rows from the previous key are cleared.
                        if(data == null){
                            data = new ArrayList<>();
                        }
                        mAdapter.setmData(data);
                        mRefresh.finishRefresh();
                    }

                    @Override
                    protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取账户列表失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        // On failure the rows already shown stay in place; the error text is
                        // logged and shown as a toast.
                        toast(e.getLocalizedMessage());
                        mRefresh.finishRefresh();
                    }
                });
    }
}
