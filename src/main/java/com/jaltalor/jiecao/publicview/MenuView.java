/*
 * A side menu of five rows inflated from one layout: four rows select a section and report their
 * position to an item listener, and the fifth deletes the files in an image cache folder on
 * external storage and shows that folder's size in megabytes. Each row's layout, title and icon
 * sit in arrays that share one index, and menuFocuesId remembers the highlighted row so that
 * clicking it again does nothing.
 */
package com.jaltalor.jiecao.publicview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.BaseActivity;
import com.jaltalor.jiecao.utils.FileUtils;

import java.io.File;

public class MenuView extends LinearLayout implements View.OnClickListener{

	/** 所有选项的id数组 */
	private int[] idArray = {R.id.menuItem_01,R.id.menuItem_02,R.id.menuItem_03,R.id.menuItem_04,R.id.menuItem_05};
	/** 所有选项内容名字 */
	private String[] nameArray;
	/** 每个选项的标题显示 */
	private TextView[] textArray;
	/** 每个选项的图标显示 */
	private ImageView[] imageArray;
	/** 每个选项的整体布局 */
	private RelativeLayout[] menuArray;
	/** 每个选项的图标icon */
	private int[] iconArray = {R.drawable.home_page_icon,R.drawable.hot_icon,R.drawable.truth_icon,
			R.drawable.essence_icon,R.drawable.clear_icon};
	/**
	 * 当前获得焦点的item的id,默认为首
	 * Remember：请通过getId(),设置此项
	 */
	private int menuFocuesId = idArray[0];
	/** 点击item后的监听器 */
	private AdapterView.OnItemClickListener itemListener;
	/** 文件夹路径 */
	private File cacheDir;
	
	public MenuView(Context context) {
		super(context);
		init(context);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 初始化自定义控件
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.menu_view2, this);
		menuViewInit();
		updateFileSize();
	}

	private void menuViewInit() {
		nameArray = this.getResources().getStringArray(R.array.menuInfo);
		textArray = new TextView[nameArray.length];
		imageArray = new ImageView[nameArray.length];
		menuArray = new RelativeLayout[nameArray.length];
		for (int i = 0; i < idArray.length; i++) {
			menuArray[i] = (RelativeLayout) findViewById(idArray[i]);
			textArray[i] = (TextView) menuArray[i].findViewById(R.id.barText);
			imageArray[i] = (ImageView) menuArray[i].findViewById(R.id.barIcon);
			textArray[i].setText(nameArray[i]);
			menuArray[i].setOnClickListener(this);
			
			menuArray[i].findViewById(R.id.barIcon).setBackgroundResource(iconArray[i]);
		}
		// Highlights the first row at start-up.
		setFocuseBackground(menuFocuesId);		
	}
	
	public void setOnitemListener(AdapterView.OnItemClickListener listener) {
		itemListener = listener;
	}
	
	/**
	 * Restores the normal color on the old focused row and then paints the new one; menuFocuesId
	 * changes only after the loop, which needs the old value. If both ids name the same row, the
	 * focus color is set last and wins.
	 */
	private void setFocuseBackground(int id) {
		//还原背景颜色
		for (int i = 0; i < idArray.length; i++) {
			if (idArray[i] == menuFocuesId) 
				menuArray[i].setBackgroundResource(R.color.menuBackground);
			
			if (idArray[i] == id) 
				menuArray[i].setBackgroundResource(R.color.menuFocucebackground);
		}
		menuFocuesId = id;
	}

	@Override
	public void onClick(View v) {
		// The cache row never takes focus, so it responds to each click, while a click on the
		// focused section row is ignored.
		if (menuFocuesId != v.getId()) {
			switch(v.getId()) {
			case R.id.menuItem_01:
				setFocuseBackground(v.getId());
				if (itemListener != null)
					itemListener.onItemClick(null, v, 0, 0);
				break;
			case R.id.menuItem_02:
				setFocuseBackground(v.getId());
				if (itemListener != null)
					itemListener.onItemClick(null, v, 1, 1);
				break;
			case R.id.menuItem_03:
				setFocuseBackground(v.getId());
				if (itemListener != null)
					itemListener.onItemClick(null, v, 2, 2);
				break;
			case R.id.menuItem_04:
				setFocuseBackground(v.getId());
				if (itemListener != null)
					itemListener.onItemClick(null, v, 3, 3);
				break;
			case R.id.menuItem_05:
				clearCache();
				updateFileSize();
				break;
			}
		}
	}

	/**
	 * 删除本地缓存
	 */
	private void  clearCache() {		
		// cacheDir is set by updateFileSize, which init runs first. listFiles gives null when the
		// path is not a readable folder, and then no toast is shown; only the folder's direct
		// entries are deleted.
		File[] fileList = cacheDir.listFiles();
		if (fileList != null) {	
			for (File f : fileList) {
				f.delete();	
			}
			
			BaseActivity baseActivity = (BaseActivity) getContext();
			baseActivity.showTost("缓存清除成功！") ;
		}
	}
	
	/**
	 * 刷新文件夹的大小显示
	 */
	public void updateFileSize() {
		TextView textView = (TextView) menuArray[menuArray.length - 1]
				.findViewById(R.id.fileSize);
		long size = 0;
		// 获得文件夹路径、文件夹的大小
		try {
			// The folder path is fixed on first use; any failure is printed and leaves size at 0,
			// shown as "0.00M".
			if (cacheDir == null)
				cacheDir = new File(Environment.getExternalStorageDirectory(), "jieCao/image");
			size = FileUtils.getFileSize(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView.setVisibility(VISIBLE); // 显示文件大小
		// Bytes are shown as megabytes with two decimals: 5,242,880 bytes gives "5.00M".
		textView.setText(String.format("%.2f", size / 1024f / 1024f)+ 'M');
	}
}
