/*
 * Collects feedback text and a contact value and sends them through FeedbackProgress. The submit
 * button runs checkData first, which needs non-empty content and a contact that is either an
 * e-mail address or a QQ number, showing a toast and sending nothing when a check fails.
 */
package com.jaltalor.jiecao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.FeedbackProgress;

/**
 * 反馈Activity
 */
public class FeedbackActivity extends BaseActivity {
    private EditText contactNumEditText;
    private EditText contentEditText;
    private Button button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        contactNumEditText = (EditText) findViewById(R.id.contactNum);
        contentEditText = (EditText) findViewById(R.id.contentText);
        button = (Button) findViewById(R.id.put);

        initListenner();
    }

    private void initListenner() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    FeedbackProgress f = new FeedbackProgress(FeedbackActivity.this, contentEditText.getText().toString(), contactNumEditText.getText().toString());
                    f.execute();
                }
            }
        });
    }

    private boolean checkData() {
        // Content is checked first, so with both fields bad only the content toast appears.
        if (contentEditText.getText().length() == 0) {
            showTost("请输入内容！");
        } else if (!isEmail(contactNumEditText.getText().toString()) && !isQQNum(contactNumEditText.getText().toString())) {
            showTost("请输入正确联系方式！");
        } else {
            return true;
        }
        return false;
    }

    //判断邮箱
    private boolean isEmail(String text) {
        String reg = "[\\w]+@[\\w]+\\.[\\w]+";
        return text.matches(reg);
    }

    //判断QQ号
    private boolean isQQNum(String text) {
        // Every character must be a digit and the length must be 5 to 14: "12345" passes, "1234"
        // and "12a45" fail, and "" fails on length because the loop never runs.
        char[] chars = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }
        if (text.length() >= 5 && text.length() <= 14) {
            return true;
        } else {
            return false;
        }
    }
}
