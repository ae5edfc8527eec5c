/*
 * Shows the agreement screen; it only inflates activity_agreement on top of BaseActivity's setup
 * and adds no data or listeners.
 */
package com.jaltalor.jiecao.activity;

import android.os.Bundle;

import com.jaltalor.jiecao.R;

/**
 * 协议Activity
 */
public class AgreeMentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置界面视图
        setContentView(R.layout.activity_agreement);
    }
}
