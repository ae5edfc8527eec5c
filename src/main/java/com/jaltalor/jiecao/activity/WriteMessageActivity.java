/*
 * Screen for writing a message or a reply. viewInit sets up the title bar and both fields and
 * passes saveKey to initEditText for the content field; initData then checks the intent extras,
 * and when there are any it fills in and locks the recipient and turns the screen into a reply.
 * The right title button uploads the content through UpDataProgress only in reply mode with both
 * fields filled; the left button hands the current text and saveKey to showEditDilog.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.UpDataProgress;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;

/**  
 * @Description :写消息界面
 */
public class WriteMessageActivity extends BaseActivity {
	private EditText whoEditText, contentEditText;
	private TitleBar myTitle;
	/**
	 * The same key goes to initEditText at setup and to showEditDilog on the left button, so both
	 * calls refer to the same entry.
	 */
	private String saveKey = "MessageText";
	private boolean isFeedback;// 是否为回复框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_message);
		// viewInit must run first, since initData writes to whoEditText and myTitle, which are
		// null until then.
		viewInit();
		initData();
	}

	private void viewInit() {
		titleInit();
		whoEditText = (EditText) findViewById(R.id.whoAreSend);
		contentEditText = (EditText) findViewById(R.id.contentText);
		Global.CONST.initEditText(this, saveKey, contentEditText);
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		// Any extras bundle, even one without nameKey, switches the screen to reply mode.
		if (data != null) {
			String name = data.getString(Global.CONST.nameKey);
			whoEditText.setText(name);
			// Both focus flags are cleared so the recipient can't be edited by touch or by keys.
			whoEditText.setFocusable(false);
			whoEditText.setFocusableInTouchMode(false);
			// 设置标题
			myTitle.setText(R.string.feedback);
			isFeedback = true;
		}
	}

	private void titleInit() {
		myTitle = (TitleBar) findViewById(R.id.titleBar);
		// Default title; initData replaces it with the feedback title in reply mode.
		myTitle.setText(getResources().getString(R.string.comment));
		myTitle.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.CONST.showEditDilog(WriteMessageActivity.this, saveKey,
						contentEditText.getText().toString());
			}
		});
		myTitle.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFeedback is tested first, so outside reply mode the button does nothing and no
				// warning toast appears.
				if (isFeedback && checkData()) {
					// Only the content text goes to the upload task.
					UpDataProgress u = new UpDataProgress(v.getContext(),
							contentEditText.getText().toString());
					u.execute();
				}
			}
		});
	}

	private boolean checkData() {
		// True only when both fields hold at least one character (spaces count); otherwise a toast
		// asks for content.
		boolean ret = false;
		if (contentEditText.getText().length() != 0
				&& whoEditText.getText().length() != 0) {
			ret = true;
		} else {
			showTost("请输入内容！");
		}
		return ret;
	}
}
