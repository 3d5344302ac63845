/*
 * Shows the outcome of a homework submission, based on the Intent's status extra. A value of 1
 * sets the success image and texts, 2 sets the failure ones, and any other value leaves the layout
 * as it is. The back icon closes the screen.
 */
package com.fenrotro.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;

public class WorkCommitResultActivity extends BaseActivity {
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Read once in init and checked again on clicks.
     */
    private int status; //1提交成功 2提交失败

    @Override
    public int onLayout() {
        return R.layout.activity_work_commit_result;
    }

    @Override
    protected void init(){
        super.init();
        // A missing extra gives 0, which matches neither branch.
        status = getIntent().getIntExtra("status", 0);
        if(status == 1){
            ivStatus.setImageResource(R.mipmap.work_commit_2);
            tvStatus.setText("提交成功");
            tvLeft.setText("再学一次");
            tvRight.setText("下 一 步");
        }else if(status == 2){
            ivStatus.setImageResource(R.mipmap.work_commit_5);
            tvStatus.setText("提交失败");
            tvLeft.setText("重新录播");
            tvRight.setText("重新提交");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_left, R.id.tv_right})
    public void click(View view){
        // Only the back icon finishes the screen; the two text buttons fall through without
        // acting.
        switch(view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_left:
                if(status == 1){
                    //再学一次
                }
                break;
            case R.id.tv_right:
                break;
        }
    }
}
