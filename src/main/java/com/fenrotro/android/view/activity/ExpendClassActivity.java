/*
 * Loads the consumed class-hour records ten per page and shows them in an ExpendClassAdapter,
 * using the inherited pageNum, smartRefreshLayout and mAdapter. The first page replaces the list
 * and shows or hides the empty view. Each later page either appends its items and completes
 * load-more, or ends load-more when it comes back empty.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import com.fenrotro.android.base.BaseListTitleActivity;
import com.fenrotro.android.bean.ExpendClassBean;
import com.fenrotro.android.bean.requestBean.ClassRecordRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.view.adapter.ExpendClassAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExpendClassActivity extends BaseListTitleActivity<ExpendClassAdapter> {

    /**
     * Backing list handed to the adapter; the first page swaps in the server's list and passes it
     * with setNewData.
     */
    private List<ExpendClassBean.ExpendClassChildBean> mList = new ArrayList<>();


    @Override
    protected ExpendClassAdapter getAdapter() {
        return new ExpendClassAdapter(mList);
    }

    @Override
    protected void getPageDataFromServer() {
        ClassRecordRequest request = new ClassRecordRequest();
        // Page number and page size are sent as strings.
        request.pageNum = pageNum+"";
        request.pageSize = "10";
        // The refresh indicator is shown only for page 1 and turned off in the page-1 success
        // branch.
        if (pageNum == 1) {
            smartRefreshLayout.setRefreshing(true);
        }
        addSubscribe(RetrofitServiceManager.getInstance().api().getConsumeClassRecordList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<ExpendClassBean>(this) {
                    @Override
                    protected void onSuccess(ExpendClassBean bean) {
                        if (bean != null) {
                            if (pageNum==1){
                                // The old items are cleared before the reference is replaced by
                                // bean.list.
                                mList.clear();
                                smartRefreshLayout.setRefreshing(false);
                                mList = bean.list;
                                mAdapter.setNewData(mList);
                                // The empty view follows the first page's size: shown at 0 items,
                                // hidden otherwise.
                                if (mList.size()==0){
                                    mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                                }else {
                                    mAdapter.getEmptyView().setVisibility(View.GONE);
                                }
                            }else {
                                // A later page with no items ends paging, e.g. page 3 returning 0
                                // records calls loadMoreEnd.
                                if (bean.list.size()>0){
                                    mAdapter.addData(bean.list);
                                    mAdapter.loadMoreComplete();
                                }else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }

                    }

                    // Nothing runs here, so a failed first page does not turn off the refresh
                    // indicator.
                    @Override
                    protected void onFinish() {

                    }


                }));
    }

    @Override
    protected String setTitle() {
        // Screen title, "消耗课时".
        return "消耗课时";
    }
}
