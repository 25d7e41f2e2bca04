/*
 * Shows the user's doctors as a header with summary figures and the first three doctors of a
 * sorted list, followed by a recycler list with the remaining doctors. initView builds the refresh
 * layout, adapter and header and wires their callbacks. initData and pull-to-refresh each fire two
 * requests, one for the summary and one for the first page of doctors. Both callbacks share
 * loadingCount, so the refresh header is finished once both have answered. Tapping a doctor or the
 * manage action opens another screen for a result, and a RESULT_OK return reloads both requests.
 */
package com.cyrerel.represent.ui.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseFragment;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.listener.OnTabSelectListener;
import com.cyrerel.represent.ui.doctor.adapter.DoctorAdapter;
import com.cyrerel.represent.ui.doctor.manager.DoctorDetailActivity;
import com.cyrerel.represent.ui.doctor.manager.DoctorManagerActivity;
import com.cyrerel.represent.ui.doctor.model.MyDoctorCollectBean;
import com.cyrerel.represent.ui.doctor.model.MyDoctorListBean;
import com.cyrerel.represent.ui.doctor.view.HeadView4Doctor;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName： DoctorFragment
 * @Descriotion: 我的医生页面
 **/
public class DoctorFragment extends BaseFragment implements OnTabSelectListener {
  private SmartRefreshLayout mRefresh;
  private RecyclerView recycler;
  private DoctorAdapter mAdapter;

  private HeadView4Doctor mHeadView;
  /**
   * Sent as "sortType" with every list request and passed to the header with the top doctors.
   * Starts at "1" and is replaced by whatever type the header reports through onDataSort.
   */
  private String mSortType="1";
  @Override
  protected void recycle() {
    super.recycle();
  }

  @Override
  protected int getMainViewResourceId() {
    return R.layout.fragment_doctor;
  }

  /**
   * Counts the requests answered since the last reset, whether they succeeded or failed; the
   * refresh is finished when it reaches 2.
   */
  private int loadingCount=0;
  @Override
  protected void initView() {
    mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
    mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
    mRefresh.setHeaderHeight(60f);
    // Load-more is off because the list request always asks for page 1 with 10 items, so at most
    // 10 doctors appear in total.
    mRefresh.setEnableLoadMore(false);
    recycler = (RecyclerView) findViewById(R.id.recycler);
    mAdapter=new DoctorAdapter(getActivity());
    recycler.setLayoutManager( new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
    recycler.setAdapter(mAdapter);

    // Resets the counter before both requests start, so the two answers bring it to exactly 2. It
    // passes false for isShowLoading, where initData passes true.
    mRefresh.setOnRefreshListener(refreshLayout -> {
      loadingCount=0;
      doctorDoctorsCollect(false);
      doctorDoctors(false);
    });

    mAdapter.setOnDtailClick(bean -> {
      Bundle bundle=new Bundle();
      bundle.putSerializable("data",bean);
      // Request code 2087 is the one onActivityResult matches to reload after the detail screen
      // returns. The item goes to that screen as a Serializable under "data".
      CommonTools.getInstance().startActivityForResult(getActivity(),DoctorDetailActivity.class,bundle,2087);
    });
    mHeadView = new HeadView4Doctor(getActivity());
    // The header is attached before the empty list is set, so it sits above the doctor rows that
    // arrive later.
    mAdapter.setHeaderView(mHeadView);
    mAdapter.setmData(new ArrayList<>());

    mHeadView.setOnClickListener(new HeadView4Doctor.OnClickListener() {
      @Override
      public void onManagerDoctor() {
        CommonTools.getInstance().startActivityForResult(getActivity(), DoctorManagerActivity.class, null, 2086);//打开医生管理页面
      }

      @Override
      public void onDataSort(String type) {
         mSortType=type;
         // Only the list is refetched for a new sort; the summary in the header keeps its current
         // data.
         doctorDoctors(true);
      }

      @Override
      public void onDoctorClcik(MyDoctorListBean.MyDoctorItemBean bean) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",bean);
        CommonTools.getInstance().startActivityForResult(getActivity(),DoctorDetailActivity.class,bundle,2087);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  protected void initData() {
    // Reset here too, because onActivityResult reruns initData while an earlier count may still be
    // left over.
    loadingCount=0;
    doctorDoctorsCollect(true);
    doctorDoctors(true);
  }


  @Override
  public void onTabSelect() {
    LogUtil.e(tag,"onTabSelect()=========>>>>>>>>>>>");
  }

  /**
   * @MethodName： doctorDoctorsCollect
   * @Description: 我的医生汇总数据
   **/
  private void doctorDoctorsCollect(boolean isShowLoading){
    LogUtil.d(tag,"我的医生页面汇总数据---->");
    mDataManager.myDoctorDoctorsCollect().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<MyDoctorCollectBean>(getActivity(),isShowLoading) {
          @Override
          protected void onSuccees(MyDoctorCollectBean data) throws Exception {
            LogUtil.d(tag,"我的医生页面汇总数据成功");
            // The summary only feeds the header; on failure the header receives null instead.
            mHeadView.setData(data);
            loadingCount++;
            // Success and failure both count toward 2, so one failed request still lets the
            // refresh finish once the other answers.
            if (loadingCount==2){
              mRefresh.finishRefresh(true);
            }
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            LogUtil.d(tag,"我的医生页面汇总数据失败");
            LogUtil.e(tag,e.getLocalizedMessage());
            mHeadView.setData(null);
            loadingCount++;
            if (loadingCount==2){
              mRefresh.finishRefresh(true);
            }
          }
        });
  }

  /**
   * @MethodName： doctorDoctors
   * @Description: 我的医生列表
   **/

  private void doctorDoctors(boolean isShowLoading){
    LogUtil.d(tag,"我的医生列表---->");
    Map<String, Object> params=new HashMap<>();
    params.put("sortType",mSortType);
    // Always the first page of 10, so the header and list together show at most 10 doctors.
    params.put("pageNo",1);
    params.put("pageSize",10);
    mDataManager.myDoctorDoctors(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<MyDoctorListBean>(getActivity(),isShowLoading) {
          @Override
          protected void onSuccees(MyDoctorListBean data) throws Exception {
            LogUtil.d(tag,"我的医生列表成功");
            // When data is null, neither the header nor the adapter is touched, but the counter
            // still advances below.
            if (data!=null) {
              List<MyDoctorListBean.MyDoctorItemBean> list = data.getList();
              if(list!=null&&list.size()>0){
                // Splits the list between header and rows. For example, 10 doctors put indices 0–2
                // in the header and indices 3–9, seven items, in the adapter. With 1 to 3 doctors,
                // all of them go to the header and the rows are cleared.
                if (list.size()>3){
                  List<MyDoctorListBean.MyDoctorItemBean> listTop=list.subList(0,3);
                  mHeadView.setDoctorData(listTop,mSortType);
                  List<MyDoctorListBean.MyDoctorItemBean> listBottom=list.subList(3,list.size());
                  mAdapter.setmData(listBottom);
                }else{
                  mHeadView.setDoctorData(list,mSortType);
                  mAdapter.setmData(new ArrayList<>());
                }
              }else {
                // A null or empty list shows the header's no-doctor state and clears the rows.
                mHeadView.setNoDoctorData();
                mAdapter.setmData(new ArrayList<>());
              }
            }

            loadingCount++;
            if (loadingCount==2){
              mRefresh.finishRefresh(true);
            }
          }

          @Override
          protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            LogUtil.d(tag,"我的医生列表失败");
            LogUtil.e(tag,e.getLocalizedMessage());
            // On failure the list is treated like an empty result: the header shows no doctors and
            // the rows are cleared.
            mHeadView.setNoDoctorData();
            mAdapter.setmData(new ArrayList<>());
            loadingCount++;
            if (loadingCount==2){
              mRefresh.finishRefresh(true);
            }
          }
        });
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK returns reload the screen. Code 2086 comes from the manager screen and 2087
    // from the detail screen, and both rerun initData with loading shown.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 2086) {
        LogUtil.e(tag,"onActivityResult()====>requestCode======>"+requestCode);
        //医生管理页面操作后返回处理
        initData();
      }else if (requestCode == 2087) {//医生详情页面操作后返回处理
        LogUtil.e(tag,"onActivityResult()====>requestCode======>"+requestCode);
         initData();
      }
    }
  }
}
