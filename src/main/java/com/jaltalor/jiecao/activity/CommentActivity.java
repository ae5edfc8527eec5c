/*
 * Lets the user write a comment on, or a report about, one message, then uploads it through
 * UpTextProgress. onCreate reads the message id and comment type from the intent extras before
 * building the views, because the title text and the task argument both depend on isReport. Input
 * is tied to saveKey through Global.CONST, and the back button hands the current text to
 * Global.CONST instead of closing the screen directly.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.UpTextProgress;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;

/**
 * 评论Activity
 */
public class CommentActivity extends BaseActivity {
    private TitleBar myTitle;
    private EditText inputEdit;
    private String messageId;
    private boolean isReport;
    /**
     * Key handed to both Global.CONST.initEditText and showEditDilog, so the two calls work on the
     * same stored draft.
     */
    private String saveKey ="CommentText";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_or_contribute);
        initData();
        initView();
    }

    private void initView(){
        titleInit();
        inputEdit = (EditText) findViewById(R.id.contentText);
        Global.CONST.initEditText(this,saveKey,inputEdit);
    }

    private void titleInit() {
        myTitle = (TitleBar) findViewById(R.id.titleBar);
        if(isReport){
            myTitle.setText(R.string.report);

        }else{
            myTitle.setText(R.string.comment);
        }

        myTitle.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not finish here; the current text and saveKey go to
                // Global.CONST.showEditDilog, which decides what happens to the draft.
                Global.CONST.showEditDilog(CommentActivity.this, saveKey, inputEdit.getText().toString());
            }
        });

        myTitle.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast; nothing is sent.
                if (inputEdit.getText().toString().length() == 0) {
                    showTost("请输入内容");
                } else {
                    UpTextProgress u = new UpTextProgress(v.getContext(), inputEdit.getText().toString(), messageId);
                    // The task argument selects the kind of upload: 1 for a report, 0 for a
                    // comment, matching the type read in initData.
                    if (isReport) {
                        u.execute(1);
                    } else {
                        u.execute(0);
                    }
                }
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, messageId stays null and isReport false, so the screen acts as a comment
        // screen.
        if(bundle!=null){
            messageId =bundle.getString(Global.CONST.messageId);
            // A missing or non-report type (getSerializable returns null when the key is absent)
            // falls to the else branch, so only an explicit report type sets isReport.
            Global.CONST.commentType commentType = (Global.CONST.commentType) bundle.getSerializable(Global.CONST.isComment);
            if (commentType == Global.CONST.commentType.report) {
                isReport = true;
            } else {
                isReport = false;
            }
        }
    }
}
