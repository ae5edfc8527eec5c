/*
 * Binds content rows (head icon, title, HTML text, an optional image or GIF, praise, criticism and
 * comment counts, a menu button) from the maps in mDate, read by the keys in from into the view
 * ids in toId, and puts ad views into some rows. getView reuses convertView and fills each part;
 * each time it binds the last row it advances step and, when the adData row for listType enables
 * ads, step hits the interval and the cap allows, marks that row's map with adKey. Marked rows get
 * an AdViewLayout cached in adViews by position, moved into the row's container by
 * clearAdViewParent and addViewInViewGroup so each ad view has a single parent.
 */
package com.jaltalor.jiecao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.adviewmanager.AdViewManager;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.myinterface.MenuButtonListener;
import com.jaltalor.jiecao.myinterface.ShowImageListener;
import com.jaltalor.jiecao.progress.LoadProgress;
import com.jaltalor.jiecao.progress.URLImageParser;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.AdViewLayout;
import com.jaltalor.jiecao.publicview.AssessmentButton;
import com.jaltalor.jiecao.publicview.GifView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**  
 * @Description :内容条目显示适配器
 */
@SuppressLint("UseSparseArrays")
public class ContentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> mDate = null;
	private String[] from;
	/** 关键字：是否显示广告 */
	private String adKey = "showAd";
	private int[] toId;
	private int resource;
	private ImageLoader imageLoader;
	private ImageLoader iconLoader;
	/** 计数器 */
	private int step = 0;
	/** 表类型 */
	private int listType = 0;
	/** i-----AdViewLayout 在listView中的位置*i 对应的广告布局 */
	private Map<Integer, AdViewLayout> adViews = new HashMap<Integer, AdViewLayout>();
	/** 图片的最大宽度 */
	private int imageMaxWidth;

	public ContentAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		this.mContext = context;
		this.mDate = (ArrayList<HashMap<String, Object>>) data;
		this.resource = resource;
		this.from = from;
		this.toId = to;
		WindowManager window = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = window.getDefaultDisplay().getWidth();
		// Screen width at construction minus the left margin on both sides; the margin is cut to
		// an int before doubling, so a 720-pixel screen with a 16.5-pixel margin gives 720 − 32 =
		// 688.
		imageMaxWidth = screenWidth
				- (int) mContext.getResources().getDimension(
						R.dimen.iconMarginLeft) * 2;
		imageLoader = new ImageLoader(context);
		iconLoader = new ImageLoader(context);
		iconLoader.setDefaultDrawable(R.drawable.icon_background);
	}

	/**
	 * 设置列表类型
	 */
	public void setType(Global.CONST.listViewType type) {
		// Converts the enum to the int row index; a subclass that overrides this without calling
		// super leaves listType at 0.
		listType = LoadProgress.getTypeInt(type);
	}

	@Override
	public int getCount() {
		return (mDate != null) ? mDate.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its earlier state, which is why the image layer, GIF view and ad
		// container visibilities are set on every path below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource,
					parent, false);
		}
		// toId needs ten ids in this order: icon, title, content text, image, good, bad, feedback,
		// menu and the two animation texts; the GIF view, image layer and ad container use fixed
		// ids.
		ImageView icon = (ImageView) convertView.findViewById(toId[0]);
		TextView title = (TextView) convertView.findViewById(toId[1]);
		TextView contentText = (TextView) convertView.findViewById(toId[2]);
		ImageView contentImage = (ImageView) convertView.findViewById(toId[3]);
		AssessmentButton goodButton = (AssessmentButton) convertView
				.findViewById(toId[4]);
		AssessmentButton badButton = (AssessmentButton) convertView
				.findViewById(toId[5]);
		TextView feedbackButton = (TextView) convertView
				.findViewById(toId[6]);
		ImageView menuButton = (ImageView) convertView
				.findViewById(toId[7]);
		TextView assessmentText = (TextView) convertView
				.findViewById(toId[8]);
		TextView bafflesText = (TextView) convertView
				.findViewById(toId[9]);
		GifView gifView = (GifView) convertView.findViewById(R.id.contentGif);
		RelativeLayout fLayout = (RelativeLayout) convertView
				.findViewById(R.id.imageLayout);
		RelativeLayout adviewLayout = (RelativeLayout) convertView
				.findViewById(R.id.adViewLayout);
		// 设置headIcon
		iconLoader.DisplayImage(
				(String) (mDate.get(position).get(from[0])), icon);
		if (mDate.get(position).get(from[1]) != null) {
			// title名字
			title.setText((String) (mDate.get(position).get(from[1])));
		} else {
			title.setText("");
		}
		String text = (String) (mDate.get(position).get(from[2]));
		if (text != null) {
			// The content is parsed as HTML; URLImageParser, given the text view, is the image
			// getter for any img tags.
			contentText.setText(Html.fromHtml(text, new URLImageParser(
					contentText, mContext), null));
		} else {
			contentText.setText("");
		}
		// 设置ContentImage
		// 获得contentImage的URL
		String url = (String) mDate.get(position).get(from[3]);
		// 判断URL合法性
		if (url != null && !url.equals("")) {
			// 设置图层可见
			fLayout.setVisibility(android.view.View.VISIBLE);
			// The choice is by suffix alone and is case-sensitive: a URL ending in "gif" goes to
			// the GifView, one ending in ".GIF" goes to the ImageView.
			if (!url.endsWith("gif")) {
				imageLoader.DisplayImage(url, contentImage);
				// 设置显示
				contentImage.setVisibility(android.view.View.VISIBLE);
				// 设置自动缩放
				contentImage.setAdjustViewBounds(true);
				// 设置显示尺寸
				contentImage.setMaxWidth(imageMaxWidth);
				// 设置监听
				contentImage.setOnClickListener(new ShowImageListener(url));
				// Each branch hides the other view so a recycled row never shows both.
				gifView.setVisibility(android.view.View.GONE);
			} else {
				gifView.setVisibility(android.view.View.VISIBLE);
				contentImage.setVisibility(android.view.View.GONE);
				imageLoader.DisplayImage(url, gifView);
				gifView.setOnClickListener(new ShowImageListener(url));
			}
		} else {
			// 隐藏图层
			fLayout.setVisibility(android.view.View.GONE);
		}
		// 表扬
		if (mDate.get(position).get(from[4]) != null) {
			goodButton.setText((String) mDate.get(position).get(from[4]));
		}
		// 批评
		if (mDate.get(position).get(from[5]) != null) {
			badButton.setText((String) mDate.get(position).get(from[5]));
		}
		// 评论
		if (mDate.get(position).get(from[6]) != null) {
			feedbackButton.setText((String) mDate.get(position).get(from[6]));
		}

		// The animation texts and the current row map are passed on every bind, so a recycled
		// button acts on the row it now shows.
		goodButton.setAnimationTextView(assessmentText);

		badButton.setAnimationTextView(bafflesText);
		goodButton.setHashMap(mDate.get(position));
		badButton.setHashMap(mDate.get(position));
		// 设置menu按钮
		menuButton.setOnClickListener(new MenuButtonListener(mDate
				.get(position)));
		((View) menuButton.getParent()).setOnClickListener(new View.OnClickListener() {
			// A click on the menu button's parent is forwarded to the parent's first child, which
			// reaches MenuButtonListener only when the menu button is that child.
			@Override
			public void onClick(View v) {
				((RelativeLayout) v).getChildAt(0).performClick();
			}
		});
		// 广告显示管理
		if (position == getCount() - 1) {
			// Rebinding the same last row counts again. With adData[listType] = {1, 3, -1} ads are
			// on, the interval is 3 and a negative cap means no limit, so the 3rd, 6th and 9th
			// such binds mark the row; with a cap of 2, marking stops once adViews holds two
			// views. The check that the interval isn't 0 keeps the modulo from dividing by zero.
			step++;
			// 判断是否为启用状态
			if (AdViewManager.adData[listType][0] == 1
					&& AdViewManager.adData[listType][1] != 0) {
				// 判断计数器是否为步长的整数倍
				if (step % AdViewManager.adData[listType][1] == 0) {
					// 判断控件是否要求自己限制最大值
					if (AdViewManager.adData[listType][2] < 0
							|| AdViewManager.adData[listType][2] > adViews
									.size()) {
						// The flag lives in the row's map, so it stays with that row after more
						// rows are appended.
						mDate.get(position).put(adKey, true);
					}
				}
			}
		}
		// 管理
		if (mDate.get(position).get(adKey) != null) {
			// 去除没有用的adview
			clearAdViewParent(position);
			// 看当前位置是否已经存在着一个广告view
			AdViewLayout ad = adViews.get(position);
			// A cached view for this position is reused so its ad isn't rebuilt; a new one is made
			// only on the first display.
			if (ad == null) {
				ad = new AdViewLayout(mContext);
			}
			// 添加当前位置上的adview
			addViewInViewGroup(adviewLayout, ad);
			adviewLayout.setVisibility(View.VISIBLE);
			// Cached by position; the map's size also feeds the cap check above.
			adViews.put(position, ad);// 存起来，防止重复加载
		} else {
			// 隐藏图层
			adviewLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 将其他位置上的广告视图从父布局中移除
	 */
	private void clearAdViewParent(int position) {
		// Empties the parent of each cached ad view held for another position, so the container
		// being bound can take its own ad. removeAllViews drops every child of that parent, and
		// the Integer key is unboxed so values are compared, not references.
		Iterator<Map.Entry<Integer, AdViewLayout>> iter = adViews.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, AdViewLayout> entry = iter.next();
			Integer key = entry.getKey();
			AdViewLayout val = entry.getValue();
			ViewGroup parent = (ViewGroup) val.getParent();
			if (parent != null) {
				if (key != position) {
					parent.removeAllViews();
				}
			}
		}
	}

	/**
	 * 将指定的View放入到ViewGroup中去
	 */
	private void addViewInViewGroup(ViewGroup layout, View view) {
		// A view may have only one parent and adding one that has a parent throws
		// IllegalStateException, so it is detached first; if it already sits in layout nothing is
		// added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			if (layout == parent) {
				return;
			} else {
				parent.removeAllViews();
			}
		}
		layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
