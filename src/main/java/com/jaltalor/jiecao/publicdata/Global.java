/*
 * Holds app-wide constants and helpers in two static nested classes. CONST groups the list and
 * task enums and the key strings used for bundles and SharedPreferences. It also holds the
 * parallel arrays that pair layout view ids with HashMap keys, plus helpers that fill an item
 * header view, save or restore edit-text drafts, choose a working directory and build a
 * pressed-state drawable. Variable caches package and telephony details in static fields that stay
 * null or zero until its init methods run.
 */
package com.jaltalor.jiecao.publicdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.myinterface.MenuButtonListener;
import com.jaltalor.jiecao.myinterface.ShowImageListener;
import com.jaltalor.jiecao.progress.URLImageParser;
import com.jaltalor.jiecao.publicview.AssessmentButton;
import com.jaltalor.jiecao.publicview.GifView;

import java.io.File;
import java.util.HashMap;

public class Global {
	
	public static class CONST{
		public static enum listViewType{
			homePage, hot, truth, essence, myCollect, myPost, receiveComment, postComment, details, communicate;
		}
		
		//显示actionBarItem的类型
		public static enum personalMessageType{
			receiveMessage, sendMessage;
		}
		
		//登录、注册、找回密码的任务类型
		public static enum taskType{
			login, register, refindpwd;
		}
		
		//更新的类型分为刷新和加载更多
		public static enum updateType{
			refresh, more;
		}
		//listviewItem显示的类型（发帖或评论）
		public static enum commentType{
			comment, report;
		}
		
		/**
		 * Collapses the ten list types into five groups. homePage, hot, truth and essence give 0;
		 * myCollect and myPost give 1; receiveComment and postComment give 2; details gives 3;
		 * communicate gives 4. A null type matches no branch and returns -1. For example,
		 * typeInt(listViewType.postComment) returns 2.
		 */
		public static int typeInt(listViewType type){
			int typeInt=-1;
			if(type==listViewType.homePage||type==listViewType.hot
				||type==listViewType.truth||type==listViewType.essence)
				typeInt=0;
			else if(type==listViewType.myCollect||type==listViewType.myPost)
				typeInt=1;
			else if(type==listViewType.receiveComment||type==listViewType.postComment)
				typeInt=2;
			else if(type==listViewType.details){
				typeInt=3;
			}else if(type==listViewType.communicate){
				typeInt=4;
			}	
			return typeInt;
		}
		
		/**
		 * Set by showEditDilog and read inside its click listener, so it holds the context from
		 * the latest call, and that Activity stays referenced after the dialog closes.
		 */
		public static Context editContext;
		
		/**
		 * With a non-empty value, this shows the R.array.dilogShow items. Item 0 stores value
		 * under key and finishes the activity, item 1 stores an empty string and finishes, and
		 * item 2 only dismisses the dialog. An empty value finishes at once, and a null value
		 * throws on length(). initEditText later reads the stored value back.
		 */
		public static void showEditDilog(final Context context, final String key, final String value){
			String[] nameList=context.getResources().getStringArray(R.array.dilogShow);
			editContext=context;
			if(value.length()>0){
				new AlertDialog.Builder(context).setItems(nameList, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences userInfo=editContext.getSharedPreferences(Global.CONST.sharedPreferencesName, Context.MODE_PRIVATE);
						if(which==0){
							userInfo.edit().putString(key, value).commit();
							((Activity)context).finish();
						}else if(which==1){
							userInfo.edit().putString(key, "").commit();
							((Activity)context).finish();
						}else if(which==2){
							dialog.dismiss();
						}
					}
				}).show();
			}else{
				((Activity)context).finish();
			}
		}
	
		/**
		 * A non-empty stored value is put into editText with the cursor after its last character,
		 * then overwritten with "", so a saved draft is restored only once. An empty value leaves
		 * editText untouched.
		 */
		public static void initEditText(Context context, String mapKey, EditText editText){
			SharedPreferences userInfo=context.getSharedPreferences(Global.CONST.sharedPreferencesName, Context.MODE_PRIVATE);
			String value=userInfo.getString(mapKey, "");
			if(value.length()>0){
				editText.setText(value);
				editText.setSelection(value.length());
				userInfo.edit().putString(mapKey, "").commit();
			}
		}
		
		/**
		 * initHeaderView looks up views by index in this array, so reordering it changes which
		 * view receives which value.
		 */
		public static int[] contentViewID={R.id.iconImage, R.id.contentTitle, R.id.itemContent, R.id.contentImage, 
			R.id.good, R.id.bad, R.id.button_comment, R.id.multipleButton, R.id.assessmentText, R.id.bafflesText};
		/**
		 * initHeaderView reads indexes 0 to 6: icon URL, user name, HTML content, image URL and
		 * the three button texts.
		 */
		public static String[] fromMapName={"iconImage", "userName", "itemContent", "itemImage", 
			"goodButton", "badButton", "commentButton", "messageId", "isAssessment", "maxid", "minid"};
		
		public static int[] personalViewId={R.id.iconImage, R.id.nameText, R.id.messageContent, R.id.timeText};
		public static String[] personalViewFromMap={"iconImage", "nameText", "messageContent", "timeText"};
		/**
		 * 私信界面对应
		 */
		public static int[] communicateViewId={R.id.timeText, R.id.iconImage, R.id.contentText};
		/**
		 * The first three keys line up with the three view ids; isMe and messageId have no entry
		 * in communicateViewId.
		 */
		public static String[] communicateViewFromMap={"timeText", "iconImage", "contentText", "isMe", "messageId"};
		
		/**
		 * 点评或回复详细界面对应布局
		 */
		public static int[] detailViewId={R.id.iconImage, R.id.userNameText, R.id.commentContent, R.id.floorId};
		/**
		 * The first four keys line up with detailViewId; commentId has no matching view id.
		 */
		public static String[] detailFromMap={"iconImage", "nameText", "commentContent", "floorId", "commentId"};
	
		/**
		 * 收到的点评和回复，以及发出的点评
		 */
		public static int[] showCommentViewId={R.id.iconImage, R.id.nameText, R.id.receiveContent, R.id.themeText,
												R.id.commentImage, R.id.show, R.id.buttomLayout};
		public static String[] showCommentMap={"iconImage", "nameText", "recieveCotent", "themeText", "contentImage",
												"messageId", "commentId"};
		/**
		 * 初始化首页的header
		 */
		public static View initHeaderView(Context context,HashMap<String, Object> headerMap, View headerView){
			//显示的图片最大宽度为屏幕宽度减去两侧边距
			WindowManager wMange=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth=wMange.getDefaultDisplay().getWidth();
			// getDimension returns a float that is cast to int before doubling. For example, 10.5
			// pixels becomes 10, and on a 720-pixel-wide screen the maximum is 720 - 20 = 700.
			int imageMaxWidth=screenWidth-(int)context.getResources().getDimension(R.dimen.iconMarginLeft)*2;
			
			// A null headerView inflates R.layout.item_bar, and a non-null one is reused, so the
			// same call fills a new or a recycled header.
			if(headerView==null){
				LayoutInflater inflater=LayoutInflater.from(context);
				headerView=inflater.inflate(R.layout.item_bar, null, false);
			}
			ImageLoader imageLoader=new ImageLoader(context);
			ImageLoader iconImageLoader=new ImageLoader(context);
			// Only the icon loader is given a default drawable.
			iconImageLoader.setDefaultDrawable(R.drawable.icon_background);
			
			
			// Lookups follow contentViewID order; the layout must contain each id, or findViewById
			// returns null and the later calls throw. Only lineView is null-checked.
			ImageView iconImage=(ImageView)headerView.findViewById(Global.CONST.contentViewID[0]);
			TextView userNameText=(TextView)headerView.findViewById(Global.CONST.contentViewID[1]);
			TextView contentText=(TextView)headerView.findViewById(Global.CONST.contentViewID[2]);
			ImageView contentImage=(ImageView)headerView.findViewById(Global.CONST.contentViewID[3]);		
			AssessmentButton goodButton=(AssessmentButton)headerView.findViewById(Global.CONST.contentViewID[4]);			
			AssessmentButton badButton=(AssessmentButton)headerView.findViewById(Global.CONST.contentViewID[5]);
			TextView commentButton=(TextView)headerView.findViewById(Global.CONST.contentViewID[6]);	
			
			ImageView menuButton=(ImageView)headerView.findViewById(Global.CONST.contentViewID[7]);
			TextView assessmentText=(TextView)headerView.findViewById(Global.CONST.contentViewID[8]);
			TextView bafflesText=(TextView)headerView.findViewById(Global.CONST.contentViewID[9]);
			GifView contentGif=(GifView)headerView.findViewById(R.id.contentGif);
			RelativeLayout imageLayout=(RelativeLayout)headerView.findViewById(R.id.imageLayout);
			RelativeLayout fullLayout=(RelativeLayout)headerView.findViewById(R.id.fullLayout);
			fullLayout.setVisibility(View.GONE);
			View lineView=headerView.findViewById(R.id.lineView);
			if(lineView!=null){
				lineView.setVisibility(View.VISIBLE);
			}
			// The icon loads only for a non-null, non-empty URL; otherwise the icon view is left
			// unchanged.
			if(headerMap.get(Global.CONST.fromMapName[0])!=null&&!headerMap.get(Global.CONST.fromMapName[0]).equals("")){
				iconImageLoader.DisplayImage((String)headerMap.get(Global.CONST.fromMapName[0]), iconImage);
			}
			
			if(headerMap.get(Global.CONST.fromMapName[1])!=null){
				userNameText.setText((String)headerMap.get(Global.CONST.fromMapName[1]));
			}
			String text=(String) headerMap.get(Global.CONST.fromMapName[2]);
			if(text!=null){
				// The content is parsed as HTML, and URLImageParser, bound to contentText,
				// supplies the drawables for img tags.
				contentText.setText(Html.fromHtml(text,new URLImageParser(contentText, context), null));
			}
			String imageUrl=(String) headerMap.get(Global.CONST.fromMapName[3]);
			if(imageUrl!=null&&!imageUrl.equals("")){
				// URLs ending in "gif" go to the GifView and hide the static image, and the other
				// way round. A null or empty URL hides the whole image layout.
				imageLayout.setVisibility(View.VISIBLE);
				// endsWith is case-sensitive and tests only the suffix, so "a.GIF" takes the
				// static-image branch. Only that branch applies imageMaxWidth.
				if(!imageUrl.endsWith("gif"))
				{	imageLoader.DisplayImage(imageUrl, contentImage);
					contentImage.setVisibility(View.VISIBLE);
					contentGif.setVisibility(View.GONE);
					contentImage.setAdjustViewBounds(true);
					contentImage.setMaxWidth(imageMaxWidth);
					contentImage.setOnClickListener(new ShowImageListener(imageUrl));
				}else {
					contentGif.setVisibility(View.VISIBLE);
					contentImage.setVisibility(View.GONE);
					imageLoader.DisplayImage(imageUrl, contentGif);
					contentGif.setOnClickListener(new ShowImageListener(imageUrl));
				}
			}else {
				imageLayout.setVisibility(View.GONE);
			}
			
			// Button texts are set only when their keys are present; a non-String value makes the
			// cast throw ClassCastException.
			if(headerMap.get(Global.CONST.fromMapName[4])!=null){
				goodButton.setText((String) headerMap.get(Global.CONST.fromMapName[4]));
			}
			
			if(headerMap.get(Global.CONST.fromMapName[5])!=null){
				badButton.setText((String) headerMap.get(Global.CONST.fromMapName[5]));
			}
			if(headerMap.get(Global.CONST.fromMapName[6])!=null){
				commentButton.setText((String)headerMap.get(Global.CONST.fromMapName[6]));
			}
			// Both assessment buttons and the menu listener get the same headerMap instance that
			// was passed in, not a copy made here.
			goodButton.setAnimationTextView(assessmentText);
			badButton.setAnimationTextView(bafflesText);
			goodButton.setHashMap(headerMap);
			badButton.setHashMap(headerMap);
			
			menuButton.setOnClickListener(new MenuButtonListener(headerMap));
			return headerView;
		}
		
		/**
		 * Keys for intent extras and bundles; UserData.loginStartActivity stores the target class
		 * under toActivityName.
		 */
		public static String listTypeKey="listType";
		public static String checkBoxAction="listCheckBoxAction";
		public static String isComment="isComment";
		public static String isCheckKey="isCheckKey";
		public static String personalMessageTypeKey="messageType";
		public static String dataKey="dataKey";
		public static String nameKey="nameKey";
		public static String contentIdKey="contentIdKey";
		public static String isSystemMessageKey="isSystemMessage";
		public static String messageId="messageId";
		
		/**
		 * One shared LayoutParams instance, so changing its fields affects every view that uses
		 * it.
		 */
		public static ViewGroup.LayoutParams paramsMatch=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		public static String toActivityName="activityName";
		public static String toBundle="toBundle";
		
		public static final String rootDir = "/";
		public static final String workDir = "jieCao";
		/**
		 * Evaluates to "jieCao/image", a relative path.
		 */
		public static final String imageDir = workDir + rootDir + "image";
		
		/**
		 * Name of the preferences file that showEditDilog and initEditText both use.
		 */
		public static String sharedPreferencesName="jieCao";
		public static String startPosition="startPosition";
		/**
		 * Returns the jieCao folder on mounted external storage, otherwise the app cache
		 * directory. The directory is not created here.
		 */
		public static File getWorkDir(Context context) {
			File workDir;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				workDir = new File(Environment.getExternalStorageDirectory(),
						CONST.workDir);
			} else {
				workDir = context.getCacheDir();
			}
			return workDir;
		}
		/**
		 * The drawable must be a BitmapDrawable or the cast throws. The matrix adds -67 to red,
		 * green and blue and leaves alpha alone, with results clamped at 0. For example, a pixel
		 * (200, 100, 50) becomes (133, 33, 0).
		 */
		public static StateListDrawable getStateListDrawable(Drawable drawable){
			StateListDrawable stateListDrawble=new StateListDrawable(); 
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();  
			Bitmap disabled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
			int brightness=-67;
			float[] array = new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 };  
			ColorMatrix cMatrix = new ColorMatrix();  
			cMatrix.set(array);
			Paint paint = new Paint();  
			paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));  
			Canvas canvas = new Canvas(disabled);  
			canvas.drawBitmap(bitmap, 0, 0, paint);  
			BitmapDrawable disableBitmapDrawable = new BitmapDrawable(disabled);
			// StateListDrawable uses the first state that matches, so pressed and selected must
			// come before enabled; otherwise an enabled, pressed view would show the plain
			// drawable.
			stateListDrawble.addState(new int[] { android.R.attr.state_pressed }, disableBitmapDrawable);
			stateListDrawble.addState(new int[] { android.R.attr.state_selected }, disableBitmapDrawable);
			stateListDrawble.addState(new int[] { android.R.attr.state_enabled },drawable);
			return stateListDrawble;
		}
	}
	
	/**
	 * Static cache; each getter returns null or 0 until initAppVersionName or initBaseInfo has
	 * run.
	 */
	public static class Variable {
		
		private static String versionName;
		private static int versionCode;
		private static String packageName;
		
		private static String imsi;
		private static String imei;
		
		public static String getVersion() {
			return versionName;
		}
		
		public static int getVersionCode() {
			return versionCode;
		}
		
		public static String getPackageName() {
			return packageName;
		}
		
		public static String getImsi() {
			return imsi;
		}
		
		public static String getImei() {
			return imei;
		}
	
		public static void initAppVersionName(Context context) {
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				versionName = info.versionName;
				// A null or empty versionName or packageName is stored as "", so these getters
				// never return null after a successful init.
				if (versionName == null || versionName.length() <= 0) {
					versionName = "";
				}
				
				versionCode = info.versionCode;
				
				packageName = info.packageName;
				if (packageName == null || packageName.length() <= 0) {
					packageName = "";
				}
			} catch (Exception e) {
				Log.e("VersionInfo", "Exception", e);
			}
		}
		
		/**
		 * Stores whatever TelephonyManager returns, including null; these calls need phone-state
		 * permission.
		 */
		public static void initBaseInfo(Context context){
			TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi=mTelephonyMgr.getSubscriberId();
			imei=mTelephonyMgr.getDeviceId();
		}
		
	}
}
