/*
 * Fetches the full country list once in init(), sorts it with PinyinComparator and hands it to
 * SortAdapter. mList is both the adapter's data and the list the click handler indexes, so the two
 * must stay the same object. The loading overlay opens before the request and closes in onFinish.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity;
import com.fenrotro.android.bean.requestBean.AllCountryRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.view.customview.areacodeview.PinyinComparator;
import com.fenrotro.android.view.customview.areacodeview.SortAdapter;
import com.fenrotro.android.view.customview.areacodeview.SortModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the countries and regions from getAllCountry, grouped by index letter. A tap returns the
 * chosen SortModel as the "item" extra with RESULT_OK; back returns nothing.
 */
public class AreaCodeActivity extends BaseTitleActivity {

    private SortAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built before the network result arrives; on success it is
     * replaced, not filled.
     */
    private List<SortModel> mList = new ArrayList<>();

    @Override
    public int onLayout() {
        return R.layout.activity_area_code;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setTitle("选择国家和地区");
        RecyclerView rv = findViewById(R.id.rv_area_code);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SortAdapter(this, mList);
        rv.setAdapter(mAdapter);
        // position indexes mList, which after a load is the list the adapter shows, so the tapped
        // row and the returned item match.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // putExtra accepts SortModel only as a Parcelable or Serializable; the caller reads it
            // back from the result Intent under "item".
            intent.putExtra("item", mList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        getAllCountry();
    }

    private void getAllCountry() {
        AppLoader.showLoading(this);
        // No paging values: the whole list is asked for.
        addSubscribe(RetrofitServiceManager.getInstance().api().getAllCountry(new AllCountryRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<List<SortModel>>(this) {
                    @Override
                    protected void onSuccess(List<SortModel> list) {
                        // A null list leaves the empty screen as it is.
                        if (list != null) {
                            // SortAdapter shows a letter header on the first row of each group, so
                            // the rows must be sorted first.
                            Collections.sort(list, new PinyinComparator());
                            // Reassigning mList keeps the click handler reading the same list that
                            // setNewData gives the adapter.
                            mList = list;
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the overlay opened at the start of getAllCountry().
                        AppLoader.stopLoading();
                    }
                }));
    }
}
