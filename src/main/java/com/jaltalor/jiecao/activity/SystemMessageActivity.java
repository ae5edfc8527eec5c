/*
 * Shows the system-message list inside the content layout and lets the title bar's right button
 * switch a row-selection mode on and off. onCreate inflates the layout, then initView finds the
 * views and wires the toggle, then initListView builds the MyListView and gives its list and
 * adapter to the tool bar; the toggle reads mList, which is set by then because clicks only arrive
 * after onCreate returns.
 */
package com.jaltalor.jiecao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.adapter.CommunicateAdapter;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;
import com.jaltalor.jiecao.publicview.ToolBarLayout;

/**  
 * @Description :消息界面
 */
public class SystemMessageActivity extends BaseActivity {
	private TitleBar myTitle;
	private RelativeLayout listLayout;
	private ToolBarLayout toolBarLayout;
	private MyListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity_system_message);
		initView();
		initListView();
	}

	private void initView() {
		myTitle = (TitleBar) findViewById(R.id.titleBar);
		listLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		toolBarLayout = (ToolBarLayout) findViewById(R.id.deleteLayout);

		myTitle.setText(R.string.systemMessage);
		myTitle.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast relies on the communicate list type chosen in initListView producing a
				// CommunicateAdapter.
				BaseAdapter adapter = mList.getMyAdapter();
				// Both branches call the same toggle, so the tool bar and the row checkboxes stay
				// in step only as long as they start out matching.
				if (toolBarLayout.getVisibility() == View.VISIBLE) {
					toolBarLayout.setVisibility(View.GONE);
					((CommunicateAdapter) adapter).setIsShowCheckBox();
				} else {
					toolBarLayout.setVisibility(View.VISIBLE);
					((CommunicateAdapter) adapter).setIsShowCheckBox();
				}
				// Rebinds the rows so getView picks up the new checkbox visibility.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initListView() {
		mList = new MyListView(this);
		mList.start(Global.CONST.listViewType.communicate);
		// The tool bar gets the same list and adapter the list view shows, so its actions work on
		// the displayed rows.
		toolBarLayout.setList(mList.getList());
		toolBarLayout.setAdapter(mList.getMyAdapter());
		// Clears whatever the content layout held before the list is placed in it.
		listLayout.removeAllViews();
		listLayout.addView(mList, Global.CONST.paramsMatch);

	}
}
