// Stand-in for the chat demo's chat screen: shows the user it was opened to chat with.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("聊天: " + getIntent().getStringExtra("userId"));
        setContentView(text);
    }
}
