/*
 * Stand-in for the xdy live-class SDK (com.xdy.libclass), a live-class system that cannot be had
 * here. The class room screen: shows the room URL it was opened with and the messages the room
 * sends to the app, and its leave button sends the room's "quit" message.
 */
package com.xdy.libclass.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Class room base activity; subclasses override js2Native to act on the room's messages.
 */
public class XdyClassActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    private TextView mMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView url = new TextView(this);
        url.setText(getIntent().getStringExtra(EXTRA_URL));
        root.addView(url);
        mMessages = new TextView(this);
        root.addView(mMessages);
        Button quit = new Button(this);
        quit.setText("退出教室");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                js2Native("quit", "");
            }
        });
        root.addView(quit);
        setContentView(root);
    }

    /** A message from the room (method and its parameters); shown in the message list. */
    public void js2Native(String method, String params) {
        if (mMessages != null) {
            mMessages.append(method + " " + params + "\n");
        }
    }
}
