package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;

/**
 * Entry of the device test: started with jumpTag (where to go when the test is done) and
 * studentCode, it starts TestStepOneActivity with both. The last step closes it through the static
 * reference.
 */
public class TestBeginActivity extends BaseActivity {

    public static TestBeginActivity testBeginActivity;

    @Override
    public int onLayout() {
        return R.layout.activity_test_begin;
    }

    @Override
    protected void init() {
        testBeginActivity = this;
        findViewById(R.id.btn_test_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestBeginActivity.this, TestStepOneActivity.class);
                intent.putExtra("jumpTag", getIntent().getIntExtra("jumpTag", 0));
                intent.putExtra("studentCode", getIntent().getStringExtra("studentCode"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (testBeginActivity == this) {
            testBeginActivity = null;
        }
        super.onDestroy();
    }
}
