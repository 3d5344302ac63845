/*
 * Shows a list of courses handed in by the caller, with no network loading, paging or refresh. The
 * list and tag are carried in the arguments; init rebuilds the adapter from them and shows the
 * empty view only when the list is empty. Taps are gated by the same tag and purchaseType rule
 * that ProgramListFragment uses.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ProgramAdapter;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.ProgramChildBean;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.ProgramDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramPayFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ProgramAdapter listAdapter;
    private List<ProgramChildBean> myList = new ArrayList<>();
    private int mTag;

    public ProgramPayFragment() {
    }

    /**
     * The given list is what the adapter is built from, and clicks index into this same reference.
     * The list and tag are kept in the arguments, so a fragment the system recreates keeps them.
     */
    public ProgramPayFragment(List<ProgramChildBean> myList,int tag) {
        Bundle args = new Bundle();
        // The cast needs a List that is Serializable, such as ArrayList; any other List type
        // throws ClassCastException here.
        args.putSerializable("list", (Serializable) myList);
        args.putInt("tag", tag);
        setArguments(args);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        super.init();
        // Read back from the arguments into the field that the click handler indexes, so each tap
        // position matches the adapter's row.
        myList = (List<ProgramChildBean>) getArguments().getSerializable("list");
        mTag = getArguments().getInt("tag");
        rvList.setLayoutManager(new GridLayoutManager(_mActivity, 1));
        listAdapter = new ProgramAdapter(myList, mTag);
        rvList.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(rvList);
        //1.绑定无数据视图
        bindEmptyView();
        // The empty view shows only when the passed list is empty.
        listAdapter.getEmptyView().setVisibility(listAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);


        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //mTag为1，或mTag为2且purchaseType为2时才可进入详情
                if (mTag == 1 || (mTag == 2 && myList.get(i).purchaseType == 2)) {
                    // The course's numeric id is sent as a String extra named "id".
                    startActivity(new Intent(_mActivity, ProgramDetailsActivity.class).putExtra("id", myList.get(i).id + ""));
                } else {
                    ToastUtils.show("您尚未购买此课程");
                }

            }
        });
    }



    public void bindEmptyView() {
        listAdapter.setEmptyView(R.layout.empty_view);
    }



    @Override
    public int onLayout() {
        // This layout only has to provide rv_list; no refresh view is bound for this fragment.
        return R.layout.fragment_program;
    }
}
