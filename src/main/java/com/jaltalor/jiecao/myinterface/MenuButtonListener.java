/*
 * Handles the per-item menu button: a dialog lists the R.array.menuList labels and dispatches on
 * the chosen label's text. The choices copy the item text, collect or report it (only when logged
 * in, otherwise LoginActivity opens), or share it through ShareSDK to Tencent Weibo, WeChat or
 * WeChat Moments. Results of a share come back through the PlatformActionListener callbacks. These
 * pass them through UIHandler to handleMessage as arg1 codes 1 success, 2 error and 3 cancel, and
 * handleMessage shows a toast. context is captured in onClick, so every action depends on a click
 * having happened first.
 */
package com.jaltalor.jiecao.myinterface;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.CommentActivity;
import com.jaltalor.jiecao.activity.LoginActivity;
import com.jaltalor.jiecao.imageloader.FileCache;
import com.jaltalor.jiecao.progress.FruitinfoProgress;
import com.jaltalor.jiecao.publicdata.Global.CONST;
import com.jaltalor.jiecao.publicdata.UserData;

import java.io.File;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class MenuButtonListener implements View.OnClickListener,PlatformActionListener,Handler.Callback{

	/**
	 * Row map of the item this button belongs to; field 2 is used as the share text, field 3 as
	 * the image URL and field 7 as the item id.
	 */
	private HashMap<String, Object> map;
	private String[] array;
	private short ACTION_TENCENTWEIBO = 2;
	private Context context;
	
	public MenuButtonListener(HashMap<String, Object> map){//构造
		this.map = map; 
	}
	
	@Override
	public void onClick(final View v) {//按钮监听事件
		context = v.getContext();
		array = v.getContext().getResources().getStringArray(R.array.menuList);
		
        new AlertDialog.Builder(v.getContext()).//弹出分享到功能窗口
        setItems(array, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Matching is on the literal label text, so a label in the array that differs from
				// these strings, or one of the empty branches, does nothing when chosen.
				if(array[which].equals("分享到腾讯微博")){
					shareWeiBo();
				}else if(array[which].equals("复制")){
					setClipBoard();
				}else if(array[which].equals("收藏")){
					collect();
				}else if(array[which].equals("举报")){
					report();
				}else if(array[which].equals("分享到微信")){
					shareWeiXin();
				}else if(array[which].equals("分享到QQ")){
					
				}else if(array[which].equals("分享到新浪微博")){
					
				}else if(array[which].equals("分享到人人网")){
					
				}else if(array[which].equals("分享到微信朋友圈")){
					shareWeiXinMoments();
				}
			}
		}).show();
        
	}
	
	private void report(){//举报
		if(UserData.isLogin()){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The item id is passed as a String together with the report comment type, so
			// CommentActivity opens in report mode.
			bundle.putSerializable(CONST.messageId, String.valueOf(map.get(CONST.fromMapName[7])));
			bundle.putSerializable(CONST.isComment, CONST.commentType.report);
			intent.putExtras(bundle);
			intent.setClass(context, CommentActivity.class);
			context.startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	
	private void collect(){//收藏
		if(UserData.isLogin()){
			final FruitinfoProgress f = new FruitinfoProgress(context, String.valueOf(map.get(CONST.fromMapName[7])));
			f.execute(-1);
		}else{
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	
	private void shareWeiBo(){//分享到微博
		Platform weibo = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		weibo.setPlatformActionListener(this); // 设置分享事件回调
		
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.setText((String)map.get(CONST.fromMapName[2]));
		
		String url = (String) map.get(CONST.fromMapName[3]);
		 
		// With no image URL the Weibo share carries text only.
		if(url != null && !url.equals("")){
			sp.setImageUrl(url);
		}
		weibo.share(sp);
	}
	
	private void shareWeiXin(){//分享到微信
		Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
		weixin.setPlatformActionListener(this); // 设置分享事件回调
		
		Wechat.ShareParams sp = new Wechat.ShareParams();	
		sp.setShareType(1);
        sp.setTitle((String)map.get(CONST.fromMapName[2]));
        sp.setText((String)map.get(CONST.fromMapName[2]));
        // The share type ends as a web page pointing at the item's view URL built from its id.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl("m.share-site.example/view/" + map.get(CONST.fromMapName[7]));
        String url = (String) map.get(CONST.fromMapName[3]);
        
        // Image source, in order: the already cached file from FileCache if it exists on disk,
        // otherwise the remote URL. With no URL the app launcher icon's bitmap is sent instead.
        if(url != null && !url.equals("")){
        	FileCache cache = new FileCache(context);
        	final File f = cache.getFile(url);
        	if(f.exists()){
        		sp.setImagePath(f.getPath());
        	}else{
        		sp.setImageUrl(url);
        	}
        }else{
        	BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher);
        	sp.setImageData(bd.getBitmap());
        }

		weixin.share(sp);
	}

	private void shareWeiXinMoments(){//分享到微信朋友圈
		Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
		
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle((String)map.get(CONST.fromMapName[2]));
		sp.setText((String)map.get(CONST.fromMapName[2]));
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl("m.share-site.example/view/" + map.get(CONST.fromMapName[7]));
		String url = (String) map.get(CONST.fromMapName[3]);
		// Picks the image the same way as shareWeiXin: cached file, then remote URL, then the
		// launcher icon.
		if(url != null && !url.equals("")){
			sp.setTitle((String)map.get(CONST.fromMapName[2]));
			FileCache cache = new FileCache(context);
			final File f = cache.getFile(url);
			if(f.exists()){
				sp.setImagePath(f.getPath());
			}else{
				sp.setImageUrl(url);
			}
		}else{
			BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher);
			sp.setImageData(bd.getBitmap());
		}

		wechatMoments.share(sp);
	}
	
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {//分享成功监听
		// The result is routed through UIHandler to handleMessage rather than shown here; arg1
		// carries the outcome code and arg2 the platform action.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = res;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform plat, int action) {//取消分享监听
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {//出错监听
		// The error is printed, then reported as code 2.
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.arg1) {
			case 1: {
				Toast.makeText(context, "分享成功！", Toast.LENGTH_SHORT).show();// 成功	
			} break;
			case 2: {
				Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
			} break;
			case 3: {
				Toast.makeText(context, "取消分享！", Toast.LENGTH_SHORT).show();
			} break;
		}
		// Returning false leaves the message open to further handling by the Handler.
		return false;
	}
	
	@SuppressLint("NewApi")
	public void setClipBoard(){//复制内容到剪切板
		// Uses the older android.text.ClipboardManager, which only takes plain text; the item text
		// in field 2 replaces the clipboard contents.
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText((String) map.get(CONST.fromMapName[2]));
		Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
	}

}
