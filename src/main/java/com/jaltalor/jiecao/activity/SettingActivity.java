/*
 * Renders the settings list and handles its actions: two persistent switches, the image cache size
 * and clearing, the profile, compose and agreement screens. Switch states are read from and
 * written to the private SharedPreferences file named by Global.CONST.sharedPreferencesName.
 * viewInit labels eight rows from the settingInfo array, appends the app version to the fifth
 * label, wires the switches in rows 0 and 7, and shows the cache size. onClick then routes taps by
 * row id.
 */
package com.jaltalor.jiecao.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.publicview.SupplyButton;
import com.jaltalor.jiecao.utils.FileUtils;

import java.io.File;

public class SettingActivity extends BaseActivity
	implements View.OnClickListener{

	/**
	 * Preference keys for the two switches; both read as false when absent.
	 */
	private String nightStyleKey = "nightStyle";
	private String isPushKey = "isPush";
	private RelativeLayout[] layoutArray = new RelativeLayout[8];
	private SupplyButton button_neightStyle;
	private SupplyButton button_isPush;
	private int[] idArray = {
			R.id.item_01,
			R.id.item_02,
			R.id.item_03,
			R.id.item_04,
			R.id.item_05,
			R.id.item_06,
			R.id.item_07,
			R.id.item_08
	};
	private SharedPreferences userInfo;
	/**
	 * Set lazily by updateFileSize. clearCache relies on it being set, which holds because
	 * viewInit calls updateFileSize before any tap can arrive.
	 */
	private File cacheDir;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		userInfo = getSharedPreferences(Global.CONST.sharedPreferencesName,
				MODE_PRIVATE);
		viewInit();
		ListenerInit();
	}

	private void viewInit(){
		
		String[] strArray = getResources().getStringArray(R.array.settingInfo);
		// Appends the versionName, so "1.2" turns the fifth label into label + " V1.2"; if the
		// lookup fails, getVersion returns an empty string and the label ends in " V". settingInfo
		// must have at least five and at most eight entries.
		strArray[4] += " V" + getVersion();
		TextView[] textViewArray = new TextView[strArray.length];
		
		for(int i=0;i<textViewArray.length;i++){
			layoutArray[i] =  (RelativeLayout) findViewById(idArray[i]);
			textViewArray[i] = (TextView) layoutArray[i].
					findViewById(R.id.barText);
			textViewArray[i].setText(strArray[i]);
			layoutArray[i].setOnClickListener(this);
		}	
		
		// The layouts of both rows must contain a SupplyButton with id supply.
		button_neightStyle = (SupplyButton) layoutArray[0].
				findViewById(R.id.supply);
		button_isPush = (SupplyButton) layoutArray[7].
				findViewById(R.id.supply);
		
		button_neightStyle.setIsOn(userInfo.getBoolean(nightStyleKey, false));
		button_isPush.setIsOn(userInfo.getBoolean(isPushKey, false));
		
		updateFileSize();
	}
	
	private void updateFileSize(){
		TextView sizeText = (TextView)layoutArray[1].findViewById(R.id.fileSize);
		long fileSize = 0;
		try{
			if(cacheDir == null)
		        cacheDir = new File(
		        		Environment.getExternalStorageDirectory(),
						"jieCao/image");
			
			// Any exception leaves fileSize at 0, so the row shows 0.00M.
			fileSize = FileUtils.getFileSize(cacheDir);
		}catch(Exception e){
			e.printStackTrace();
		}
		sizeText.setVisibility(View.VISIBLE);
		// Converts bytes to megabytes with two decimals; for example, 3,145,728 bytes gives 3.00M.
		sizeText.setText(String.format("%.2f", (float)fileSize/1024/1024)+"M");
	}
	
	private void clearCache(){
		// Deletes only the directory's direct entries. listFiles returns null when the path is
		// missing or not a directory, and File.delete leaves non-empty subdirectories in place.
		File[] files = cacheDir.listFiles();
        if(files != null){
            for(File f : files){
                f.delete();
            }
        }
	}
	
	private void ListenerInit(){

		button_neightStyle.setListener(new SupplyButton.changeListener() {
			@Override
			public void onClick() {
				// commit writes synchronously, so the new state is stored before the callback
				// returns.
				userInfo.edit().putBoolean(nightStyleKey, true).commit();
			}

			@Override
			public void offClick() {
				userInfo.edit().putBoolean(nightStyleKey, false).commit();
			}
		});

		button_isPush.setListener(new SupplyButton.changeListener() {
			@Override
			public void onClick() {
				userInfo.edit().putBoolean(isPushKey, true).commit();
			}

			@Override
			public void offClick() {
				userInfo.edit().putBoolean(isPushKey, false).commit();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.item_02:
			clearCache();
			// Recomputes the size right after clearing so the row shows the result of the
			// deletion.
			updateFileSize();
			break;
		case R.id.item_03:UserData.loginStartActivity(view.getContext(), PersonalInfoActivity.class);
			break;
		case R.id.item_04:
			// Signed-in users get the compose screen with the recipient preset through nameKey;
			// other users are sent to login instead.
			if(UserData.isLogin()){
				Bundle bundle = new Bundle();
				bundle.putString(Global.CONST.nameKey, "@管理员");
				mStartActivity(WriteMessageActivity.class, bundle);
			}
			else
				mStartActivity(LoginActivity.class);
			break;
		case R.id.item_07:mStartActivity(AgreeMentActivity.class);break;
		default:;
		
		}
	}
	
	private String getVersion(){

		PackageInfo info;
		String version = "";
		try {
			PackageManager manager =getPackageManager();
			info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return version;
	}
}
