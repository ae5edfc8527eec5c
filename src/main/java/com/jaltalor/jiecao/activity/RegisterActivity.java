/*
 * Lets a new user register with an email, a nickname and a password typed twice. It reuses the
 * login layout, relabels the confirm button and the account hint, and hides two blocks of that
 * layout. On confirm, checkData validates the inputs; if they pass, a UserRegisterData holding the
 * entries and the toActivity target is passed to StartProgress, which runs the register task. The
 * login link switches to LoginActivity and finishes this screen.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.StartProgress;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserRegisterData;
import com.jaltalor.jiecao.publicview.TitleBar;

public class RegisterActivity extends BaseActivity{

	private TitleBar myTitle;
	private EditText accountEdit;
	private EditText psdEdit;
	private EditText nickNameEdit;
	private EditText psdAgainEdit;
	private Button button;
	private TextView loginText;
	
	/**
	 * Screen to reach after registering, taken from the toActivityName extra; null when no extras
	 * are passed.
	 */
	private Class<?> toActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_or_register);
		initView();
		// initData runs after initView without harm, because toActivity is read only when the
		// confirm button is tapped.
		initData();
	}
	
	private void initView(){
		titleInit();
		contentInit();
		ListenerInit();
	}
	
	private void titleInit(){
		myTitle = (TitleBar)findViewById(R.id.titleBar);
		myTitle.setText(getResources().getString(R.string.register));
	}
	
	private void initData(){
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if(data != null){
        	// Bundle.get returns Object, so the stored value must be a Class or the cast throws.
        	toActivity = (Class<?>) data.get(Global.CONST.toActivityName);
        }
	}
	
	private void contentInit(){
		LinearLayout layout_0 = (LinearLayout) findViewById(R.id.layout_05);
		RelativeLayout layout_1 = (RelativeLayout) findViewById(R.id.layout_07);
		
		accountEdit = (EditText) findViewById(R.id.usernameIn);
		psdEdit = (EditText) findViewById(R.id.psdIn);
		psdAgainEdit = (EditText) findViewById(R.id.psdAgainIn);
		button = (Button) findViewById(R.id.confirmButton);
		loginText = (TextView) findViewById(R.id.loginText);
		nickNameEdit = (EditText) findViewById(R.id.nickName);
		
		button.setText(R.string.immediatelyRegister);
		accountEdit.setHint("注册邮箱");
		layout_0.setVisibility(View.GONE);
		layout_1.setVisibility(View.GONE);
	}
	
	private void ListenerInit(){
		//事件监听初始化
		accountEdit.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View v) {
				
			}	
		});

		psdEdit.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View v) {
			
			}	
		});
		
		button.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				if(checkData()){
					UserRegisterData data = new UserRegisterData(
							accountEdit.getText().toString(), 
							psdEdit.getText().toString(), 
							nickNameEdit.getText().toString(),
							toActivity);
					StartProgress progress = new StartProgress(RegisterActivity.this,
							Global.CONST.taskType.register);
					progress.execute(data);
				}
			}
			
		});
		
		loginText.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				mStartActivity(LoginActivity.class);
				// Finishing this screen means Back from the login screen does not return here.
				finish();
			}
			
		});
	}
	
	/**
	 * Checks run in a fixed order, and only the first failure is shown as a toast. For example,
	 * mismatched passwords with an empty email show only the mismatch message. Returns true only
	 * when the passwords match and both the email and the nickname are non-empty.
	 */
	private boolean checkData(){
		if(!psdEdit.getText().toString().equals(
				psdAgainEdit.getText().toString())){
			showTost("两次密码输入不一致！");
		}
		else if(accountEdit.getText().toString().length() == 0){
			showTost("请输入邮箱！");
		}
		else if(nickNameEdit.getText().toString().length() == 0){
			showTost("请输入昵称！");
		}
		else{
			return true;
		}
		return false;
	}
	
}
