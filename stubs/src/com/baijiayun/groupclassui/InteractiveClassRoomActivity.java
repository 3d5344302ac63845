/*
 * Stand-in for the baijiayun group-class UI SDK (com.baijiayun.groupclassui), a live-class system
 * that cannot be had here. The room screen: shows the class code and the user name it was opened
 * with; its leave button closes it.
 */
package com.baijiayun.groupclassui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain class room screen opened by {@link InteractiveClassUI#enterRoom}.
 */
public class InteractiveClassRoomActivity extends Activity {
    static final String EXTRA_CODE = "code";
    static final String EXTRA_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText("参加码：" + getIntent().getStringExtra(EXTRA_CODE)
                + "\n昵称：" + getIntent().getStringExtra(EXTRA_NAME));
        root.addView(info);
        Button quit = new Button(this);
        quit.setText("退出教室");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(quit);
        setContentView(root);
    }
}
