// Stand-in for the chat demo's group list screen: shows whose groups it was opened for.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.chatuidemo.DemoHelper;

public class GroupsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("我的小组: " + DemoHelper.getInstance().getCurrentUserName());
        setContentView(text);
    }
}
