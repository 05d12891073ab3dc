package com.infinity999.infinity999sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in part: the plain screens that stand in for the channel SDK's and Facebook's screens are
 * built in code from these parts, one column, each control findable by its tag.
 */
abstract class StubScreen extends Activity {

    protected LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
    }

    protected TextView text(CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    protected void button(String tag, String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setTag(tag);
        button.setText(label);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
