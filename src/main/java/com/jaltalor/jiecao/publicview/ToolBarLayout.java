/*
 * A message-list bar with select-all and delete controls, hidden until the caller shows it. It
 * works on a list of row maps and an adapter supplied by the caller, reading and writing each
 * row's isCheckKey flag. Select-all checks every row if any is unchecked and otherwise clears them
 * all. Delete counts the checked rows, asks for confirmation, removes them from the shared list,
 * hands their ids to a DeleteMessageProgress task and refreshes the adapter.
 */
package com.jaltalor.jiecao.publicview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.DeleteMessageProgress;
import com.jaltalor.jiecao.publicdata.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于全选和删除消息的toolbar
 * 
 */
public class ToolBarLayout extends LinearLayout{
	/** 删除点击按钮 */
	private ImageView deleteView;
	private RelativeLayout selectAll;
	private RelativeLayout deleteLayout;
	private TextView selectText;
	/** 删除每条消息后，刷新数据的适配器 */
	private BaseAdapter adapter;
	/** 刷新列表所需的列表 */
	private ArrayList<HashMap<String, Object>> list;
	private TextView deleteText;

	public ToolBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ToolBarLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.delete_chose_layout, this);
		selectAll = (RelativeLayout) findViewById(R.id.leftLayout);
		deleteLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		selectText = (TextView) findViewById(R.id.checkAllText);
		deleteText = (TextView) findViewById(R.id.deleteButton);
		deleteView = (ImageView) findViewById(R.id.deleteImage);
		// Each view gets its own listener instance, so the three delete views keep separate
		// deleteList and num fields.
		selectText.setOnClickListener(new CheckBoxListener());
		selectAll.setOnClickListener(new CheckBoxListener());
		deleteText.setOnClickListener(new DeleteListener());
		deleteView.setOnClickListener(new DeleteListener());
		deleteLayout.setOnClickListener(new DeleteListener());
		this.setVisibility(GONE);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	/**
	 * 设置列表
	 * @param list
	 */
	public void setList(ArrayList<HashMap<String, Object>> list) {
		this.list = list;
	}
	
	/**
	 * 设置适配器
	 * @param baseAdapter
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		adapter = baseAdapter;
	}

	/**
	 * 监听全选框
	 */
	class CheckBoxListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (list != null) {
				boolean isCheckedAll = getListStatus();
				// 如果isCheckedAll为true说明还有没被点选的数据,反之相反
				if (isCheckedAll) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).put(Global.CONST.isCheckKey, true);
					}
				} else {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).put(Global.CONST.isCheckKey, false);
					}
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} 

			}
		}
	}
	
	/**
	 * 获取当前数据中是否还有未被选中的项
	 * @return 存在未选中的项,返回true;
	 */
	private boolean getListStatus() {
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {// 查找未被选中的数据
			Boolean isCeck = (Boolean) list.get(i).get(Global.CONST.isCheckKey);
			// A row with no flag counts as unchecked.
			if (isCeck != null && isCeck) { 
			} else {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 获取当前选中的项的个数
	 * @return 选中的个数
	 */
	private int getListIsCheckOne() {
		int one = 0;
		for (int i = 0; i < list.size(); i++) {
			Boolean isCecked = (Boolean) list.get(i).get(Global.CONST.isCheckKey);
			if (isCecked != null && isCecked) {
				one ++;
			}
		}
		return one;
	}

	/**
	 * 删除按钮监听器
	 */
	class DeleteListener implements View.OnClickListener {
		private List<String > deleteList = new ArrayList<String >();
		private Context context;
		private int num;

		//删除选中数
		@Override
		public void onClick(View v) {
			context = v.getContext();
			// setList must have been called before a delete click; the count is taken here and
			// fixed in the dialog message.
			num = getListIsCheckOne();
			if (num == 0) {
				Toast.makeText(context, "请先选中一条消息！", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.app_name)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// list is read again at confirm time. Each deletion
										// hands its own ids to its task.
										if (list != null) {
											deleteList = new ArrayList<String>();
											for (int i =0 ; i < list.size(); i++) {
												Boolean isCecked = (Boolean) list
														.get(i)
														.get(Global.CONST.isCheckKey);
												if (isCecked != null
														&& isCecked) {
													// Each row's id comes from its
													// communicateViewFromMap[4] entry, turned into a
													// string.
													deleteList.add(String.valueOf(
															list.get(i).get(Global.CONST.communicateViewFromMap[4])));
													list.remove(i);
													// Stepping back revisits the index the next row has
													// moved into: with rows A and B both checked, A is
													// removed at index 0, i returns to 0, and B is
													// removed there as well.
													i--;
												}
											}
											DeleteMessageProgress deleteProgress = 
													new DeleteMessageProgress(context, deleteList);
											deleteProgress.execute(0);
											
											// Called right after the task is started, so the
											// removed rows leave the screen at once.
											if (adapter != null)
												adapter.notifyDataSetChanged();// 刷新列表，使之立即得到体现
										}
									}
								}).setMessage("是否删除这" + num + "条系统消息?")
						.setNegativeButton(R.string.cancel, null).create()
						.show();
			}

		}
	}
}
