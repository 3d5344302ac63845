/*
 * Paged list screen with a title bar, a RecyclerView and pull-to-refresh. pageNum starts at 1. A
 * refresh resets it to 1 and each load-more request adds one, and both then call
 * getPageDataFromServer, which subclasses implement by reading pageNum.
 */
package com.fenrotro.android.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class BaseListTitleActivity<T extends BaseQuickAdapter> extends BaseTitleActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    protected int pageNum = 1;

    @BindView(R.id.rv)
    protected RecyclerView rv;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout smartRefreshLayout;

    protected T mAdapter;

    @Override
    protected void init() {
        super.init();
        titleBar.setTitle(setTitle());
        //加载数据
        onRefresh();
        // The first fetch starts in onRefresh before this runs, so mAdapter is still null during
        // that first getPageDataFromServer call.
        initAdapter();

    }

    protected void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = getAdapter();
        rv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rv);

        bindEmptyView();
        // The empty view starts hidden. An override of bindEmptyView must still set one, or this
        // line fails on null.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        if (isRefresh()) {
            smartRefreshLayout.setOnRefreshListener(this);
            smartRefreshLayout.setColorSchemeResources(R.color.main_color);
        }

        if (isLoadMore()) {
            mAdapter.setOnLoadMoreListener(this, rv);
        }
    }

    protected void bindEmptyView() {
        mAdapter.setEmptyView(R.layout.empty_view);
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        getPageDataFromServer();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a refresh to page 1, the first load-more request asks for page 2.
        pageNum++;
        getPageDataFromServer();
    }

    protected abstract String setTitle();

    protected abstract T getAdapter();

    protected abstract void getPageDataFromServer();

    /**
     * isLoadMore and isRefresh are read once, in initAdapter; returning false leaves that listener
     * unset.
     */
    protected boolean isLoadMore() {
        return true;
    }

    protected boolean isRefresh() {
        return true;
    }

    /**
     * 设置list的XML
     */
    @Override
    public int onLayout() {
        return R.layout.activity_list_page;
    }
}
