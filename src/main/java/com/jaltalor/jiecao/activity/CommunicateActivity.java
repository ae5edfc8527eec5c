/*
 * Shows the conversation list screen, either as a normal conversation with an input area or, when
 * the intent flags a system message, as a read-only system message view. onCreate must run
 * initData first, because initView hides the input area and sets the title from isSystemMessage,
 * and initListView last, because it fills the listLayout that initView looks up. The title's right
 * button toggles a delete toolbar.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;

public class CommunicateActivity extends BaseActivity {
    private TitleBar myTitle;
    private RelativeLayout listLayout;
    private RelativeLayout editLayout;

    //系统信息界面
    private boolean isSystemMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicate);
        initData();
        initView();
        initListView();
    }

    private LinearLayout toolBarLayout;

    private void initView (){
        myTitle = (TitleBar) findViewById(R.id.titleBar);
        listLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        editLayout = (RelativeLayout) findViewById(R.id.editLayout);

        toolBarLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        // For system messages the input area is removed and the title replaced; otherwise the
        // title keeps whatever the layout gives it.
        if(isSystemMessage){
            editLayout.setVisibility(View.GONE);
            myTitle.setText(R.string.systemMessage);
        }


        myTitle.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each right-button tap flips the delete toolbar: visible becomes GONE, anything
                // else becomes VISIBLE.
                if(toolBarLayout.getVisibility()==View.VISIBLE){
                    toolBarLayout.setVisibility(View.GONE);
                }else{
                    toolBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            // Defaults to false when the extra is absent, so a bare launch shows the ordinary
            // conversation view.
            isSystemMessage = bundle.getBoolean(Global.CONST.isSystemMessageKey,false);
        }
    }

    private void initListView(){
        // A fresh MyListView of type communicate replaces whatever listLayout held.
        MyListView homePageList = new MyListView(this);
        homePageList.start(Global.CONST.listViewType.communicate);
        listLayout.removeAllViews();
        listLayout.addView(homePageList, Global.CONST.paramsMatch);
    }
}
