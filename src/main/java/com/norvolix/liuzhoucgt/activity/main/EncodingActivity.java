/*
 * Shows a static screen under a secondary title bar whose back button simply finishes the
 * activity.
 */
package com.norvolix.liuzhoucgt.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.norvolix.liuzhoucgt.activity.R;

public class EncodingActivity extends Activity
{
    private Button titleback_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws; the title
        // layout is applied only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_encoding);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.second_menu_titlebar);
        titleback_button = (Button) findViewById(R.id.titleback_button);
        titleback_button.setOnClickListener(titlebacklistener);
    }
    private View.OnClickListener titlebacklistener = new View.OnClickListener(){
        
        @Override
        public void onClick(View arg0) {
            EncodingActivity.this.finish();
        }
    };
}
