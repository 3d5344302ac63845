/*
 * Bottom sheet listing selected course entries, with a per-row delete, a delete-all button, a
 * confirm button and a count label. The list and the listener come in through the constructor,
 * which then builds the RecyclerView itself. All deletions are handed to the listener. After that
 * the dialog refreshes the adapter, and initView redraws the count and the empty state from mList.
 */
package com.fenrotro.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseBottomDialog;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.fenrotro.android.view.adapter.SecondTabDialogAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SecondTabDialog extends BaseBottomDialog {


    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;

    private SecondTabDialogAdapter adapter;
    private OnClickDialogButtonListener mListener;
    private List<SecondTabClassBean.DateList> mList;

    public SecondTabDialog(Context context, List<SecondTabClassBean.DateList> mList, OnClickDialogButtonListener mListener) {
        super(context);
        this.mList = mList;
        this.mListener = mListener;
        // onCreateDialog reads mList and mListener, so it runs here only after both fields are
        // assigned.
        onCreateDialog();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_second_tab;
    }

    @Override
    protected void onCreateDialog() {
        // With a null list nothing is set up: adapter stays null and the count label is left as it
        // is.
        if (mList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            adapter = new SecondTabDialogAdapter(mList);
            rvList.setAdapter(adapter);
            // The label is the list size followed by the suffix 节课, so 3 entries show "3节课".
            tvSelect.setText(mList.size()+"节课");
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is used as an index into mList, which relies on the adapter rows
                    // being in the same order as mList. Afterwards the adapter is redrawn and
                    // initView reads the size again, so removals the listener makes in mList show
                    // up.
                    mListener.deleteItem(mList.get(position));
                    adapter.notifyDataSetChanged();
                    initView();
                }
            });
            initView();
        }


    }

    @OnClick({R.id.tv_delete, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                mListener.deleteAll();
                adapter.notifyDataSetChanged();
                initView();
                break;
            case R.id.tv_confirm:
                mListener.confirm();
                break;
        }
    }

    private void initView(){
        // An empty list hides the RecyclerView and shows tvNothing. In both branches the count
        // label is rewritten, so "0节课" appears after the last entry goes.
        if (mList.size()>0){
            rvList.setVisibility(View.VISIBLE);
            tvNothing.setVisibility(View.GONE);
            tvSelect.setText(mList.size()+"节课");
        }else {
            rvList.setVisibility(View.GONE);
            tvNothing.setVisibility(View.VISIBLE);
            tvSelect.setText(mList.size()+"节课");
        }
    }

    public interface OnClickDialogButtonListener {
        void deleteAll();

        void deleteItem(SecondTabClassBean.DateList item);

        void confirm();
    }
}
