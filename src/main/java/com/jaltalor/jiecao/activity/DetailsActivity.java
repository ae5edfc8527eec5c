/*
 * Shows one message in detail with its comments in a MyListView and a button for commenting on it.
 * initData runs first because the title and the list both need the message id; the id comes either
 * from a whole row map passed in the extras or from a bare int extra. Commenting requires login:
 * logged-in users open CommentActivity for a result, and a result code of 1000 makes the list load
 * more. The static idKey and statuKey name the extras that HomePageActivity's refresh receiver
 * reads.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.publicview.TitleBar;

import java.util.HashMap;

/**
 * 详细界面
 */
public class DetailsActivity extends BaseActivity {
    private MyListView mainList;
    private RelativeLayout listLayout;
    private TitleBar myTitle;
    private Button button;
    private HashMap<String, Object> headerMap;

    /**
     * Extra keys shared with HomePageActivity.MyRefreshReceiver, which reads the item id and
     * status under these names.
     */
    public static final String idKey = "idKey";
    public static final String statuKey = "statuKey";

    private int messageId;
    /**
     * Stays "" when neither extra is present, so the title shows just "节操" and the list gets an
     * empty id.
     */
    private String contentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        initData();//初始化数据
        initView();//初始化视图
        initListView();//初始化列表
        initListener();//初始化监听器
    }

    private void initView(){
        myTitle = (TitleBar) findViewById(R.id.titleBar);
        listLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        button = (Button) findViewById(R.id.commentButton);

        // Title is "节操" followed by the id, e.g. id 42 gives "节操42".
        myTitle.setText("节操" + contentId);
    }

    private void initListener(){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to CommentActivity with this message's id and the comment
                // type; others are sent to LoginActivity with a plain start, not for a result.
                if (UserData.isLogin()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Global.CONST.messageId, contentId);
                    bundle.putSerializable(Global.CONST.isComment, Global.CONST.commentType.comment);
                    intent.putExtras(bundle);
                    intent.setClass(v.getContext(), CommentActivity.class);
                    // Request code 1000 is used here; onActivityResult compares only the result
                    // code.
                    startActivityForResult(intent, 1000);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The map form wins: when dataKey holds a row map, the id is the Integer under
        // fromMapName[7] and the map is also kept for the list header. Otherwise an int stored
        // directly under fromMapName[7] is used.
        if (bundle != null && bundle.get(Global.CONST.dataKey) != null) {
            headerMap = (HashMap<String, Object>) bundle.get(Global.CONST.dataKey);
            messageId = (Integer) headerMap.get(Global.CONST.fromMapName[7]);
            contentId = String.valueOf(messageId);
        }else if(bundle !=null && bundle.get(Global.CONST.fromMapName[7])!=null){
            messageId = bundle.getInt(Global.CONST.fromMapName[7]);
            contentId = String.valueOf(messageId);
        }
    }

    private void initListView(){
        mainList = new MyListView(this);
        // headerMap is null when the id came from the bare int extra.
        mainList.setHeaderMap(headerMap);
        mainList.setMessgaeId(contentId);
        mainList.start(Global.CONST.listViewType.details);
        listLayout.removeAllViews();
        listLayout.addView(mainList, Global.CONST.paramsMatch);
    }

    //评论回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1000 triggers loadMore; any other result leaves the list as it is.
        if(resultCode == 1000){
            mainList.loadMore();
        }

    }
}
