/*
 * Login screen that shares a layout with registration, hiding the registration-only rows. onCreate
 * opens the shared preferences before building views, because contentInit prefills the account and
 * password saved from the last login attempt. Tapping login validates both fields, saves them, and
 * starts a StartProgress login task with the device IMEI and the activity to open afterwards. The
 * register link passes that target activity on to RegisterActivity and closes this screen; the
 * retrieve-password link sends the account field's text to a StartProgress refindpwd task.
 */
package com.jaltalor.jiecao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.StartProgress;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserLoginData;
import com.jaltalor.jiecao.publicview.TitleBar;
import com.jaltalor.jiecao.url.MoralTools;

public class LoginActivity extends BaseActivity{
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Seven slots, but only indices 2, 4, 5 and 6 are filled, in contentInit.
     */
    private RelativeLayout[] layoutArray = new RelativeLayout[7];
    private TitleBar myTitle;
    private Button button;
    private TextView registerText;
    private TextView retrievePwdText;
    private EditText accountEdit;
    private EditText psdEdit;
    private ImageView QQLogView;
    private SharedPreferences userInfo;
    private String loginAcount = "loginAcount";
    private String loginPwd = "loginPwd";
    /**
     * Target activity passed in by the caller; it travels through the login task or on to
     * RegisterActivity, and is null when no extras were given.
     */
    private Class<?> toActivity;
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);

        userInfo = getSharedPreferences(Global.CONST.sharedPreferencesName, Context.MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView(){
        titleInit();
        contentInit();
        listenerInit();
    }
    private void titleInit(){
        myTitle = (TitleBar) findViewById(R.id.titleBar);
        myTitle.setText(getResources().getString(R.string.login));
    }
    private void initData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle !=null){
            // Set after initView, which is fine because the listeners read it only when clicked.
            toActivity = (Class<?>) bundle.get(Global.CONST.toActivityName);
        }
    }

    private void contentInit(){

        layoutArray[2] = (RelativeLayout) findViewById(R.id.layout_03);
        layoutArray[5] = (RelativeLayout) findViewById(R.id.layout_06);
        layoutArray[6] = (RelativeLayout) findViewById(R.id.layout_08);
        layoutArray[4] = (RelativeLayout) findViewById(R.id.layout_07);

        accountEdit = (EditText) findViewById(R.id.usernameIn);
        psdEdit = (EditText) findViewById(R.id.psdIn);
        button = (Button) findViewById(R.id.confirmButton);
        registerText = (TextView) findViewById(R.id.registerText);
        retrievePwdText = (TextView) findViewById(R.id.retrievePwdText);
        QQLogView = (ImageView) findViewById(R.id.qqIcon);

        button.setText(R.string.immediatelyLogin);
        // Rows 2, 5 and 6 are hidden to give the login form; row 4 is looked up but left as the
        // layout sets it.
        layoutArray[2].setVisibility(View.GONE);
        layoutArray[5].setVisibility(View.GONE);
        layoutArray[6].setVisibility(View.GONE);

        // Both values default to "" when nothing has been saved yet.
        String account = userInfo.getString(loginAcount, "");
        String pwd = userInfo.getString(loginPwd, "");
        if (account != ""){
            accountEdit.setText(account);
            accountEdit.setSelection(account.length());
            psdEdit.setText(pwd);
        }
    }
    /**
     * The listeners read toActivity on click, after initData has set it.
     */
    private void listenerInit(){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData returns 1 for an empty account, 2 for an empty password and 0 when
                // both are filled; the account is checked first, so both empty gives 1.
                int check = checkData();
                if (check == 1) {
                    showTost("请输入帐号！");
                } else if (check == 2) {
                    showTost("请输入密码！");
                } else {
                    String account = accountEdit.getText().toString();
                    String pwd = psdEdit.getText().toString();
                    // The credentials are written with commit before the task starts, so they
                    // prefill the fields the next time this screen opens, whatever the login's
                    // outcome.
                    userInfo.edit().putString(loginAcount, account).putString(loginPwd, pwd).commit();
                    StartProgress progress = new StartProgress(LoginActivity.this, Global.CONST.taskType.login);
                    progress.execute(new UserLoginData(account, pwd, MoralTools.getImei(LoginActivity.this), toActivity));
                }
            }
        });
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Global.CONST.toActivityName, toActivity);
                // The target activity is passed on so registration can continue to it, and finish
                // removes this screen from the back stack.
                mStartActivity(RegisterActivity.class, bundle);
                finish();
            }
        });
        retrievePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountEdit.getText().toString();
                // The account field is read as the e-mail for password recovery; an empty field
                // only shows a toast.
                if (account.length() == 0) {
                    showTost("请输入邮箱！");
                } else {
                    new StartProgress(LoginActivity.this, Global.CONST.taskType.refindpwd).execute(account);
                }
            }
        });
    }

    private int checkData(){
        if(accountEdit.getText().toString().length() == 0){
            return 1;
        }else if(psdEdit.getText().toString().length() == 0){
            return  2;
        }else{
            return 0;
        }
    }

}
