/*
 * Signs a teacher in by phone number and password. When saved credentials exist, setData decrypts
 * them and fills in both fields. onClick checks the input in a fixed order and only then sends the
 * request through Requests.LoginRequest with loginHandler. A successful response is saved and the
 * web-based tab screen replaces this one, while a failure only shows a toast and leaves the form
 * editable. The name field also warns when it loses focus with the wrong length.
 */
package com.welnevan.teacherside.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnevan.teacherside.R;
import com.welnevan.teacherside.app.BaseActivity;
import com.welnevan.teacherside.bean.LoginResponse;
import com.welnevan.teacherside.common.Constants;
import com.welnevan.teacherside.common.SPKeys;
import com.welnevan.teacherside.net.Requests;
import com.welnevan.teacherside.net.http.ETHttpResponseHandler;
import com.welnevan.teacherside.net.http.ResponseError;
import com.welnevan.teacherside.utils.AESUtils;
import com.welnevan.teacherside.utils.ReLoginUtil;
import com.welnevan.teacherside.utils.SharedPreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {

    private Button bt_login;
    private EditText ed_user_name;
    private EditText ed_user_pwd;
    private String phonenumber;
    private String password;

    @Override
    public void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_login);

    }

    @Override
    public void init() {
        super.init();

        bt_login = findViewById(R.id.bt_login);
        ed_user_name=findViewById(R.id.ed_user_name);
        ed_user_pwd=findViewById(R.id.ed_user_pwd);

        ed_user_name.setFocusable(true);
        ed_user_name.setFocusableInTouchMode(true);
        ed_user_name.requestFocus();


        bt_login.setOnClickListener(this);
        ed_user_name.setOnFocusChangeListener(this);
    }

    @Override
    public void setData() {
        super.setData();
        // Both stored values must be present to prefill the form; a null from either lookup skips
        // decryption. This step writes into the EditTexts that init looks up, so it relies on init
        // having run first.
        phonenumber = SharedPreferenceUtil.getStringValueFromSP(SPKeys.spUserInfo, SPKeys.teacher_tel, null);
        password = SharedPreferenceUtil.getStringValueFromSP(SPKeys.spUserInfo, SPKeys.pwd, null);
        if(phonenumber != null&&password != null){
            // If decryption throws, the stack trace is printed and neither field is filled,
            // because the fields are set only after both values decrypt.
            try {
                phonenumber = AESUtils.decrypt("AES_KEY_PLACEHOLDER",phonenumber);
                password=AESUtils.decrypt("AES_KEY_PLACEHOLDER",password);
                ed_user_name.setText(phonenumber);
                ed_user_pwd.setText(password);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * One handler is shared by every login attempt. onStart and onFinish are empty, so nothing
     * visible happens while the request runs.
     */
    private ETHttpResponseHandler<LoginResponse> loginHandler = new ETHttpResponseHandler<LoginResponse>(LoginResponse.class) {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString, LoginResponse response) {
            // Login info is stored before navigating. finish then removes this screen, so Back
            // from the tab activity does not return to the form.
            ReLoginUtil.saveLoginInfo(LoginActivity.this, response);
            Intent intent = new Intent(LoginActivity.this,ETTeacherTabActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
            // onFailure, which receives a Throwable, shows a general failure message, while
            // onError, which receives a ResponseError, is reported to the user as a wrong
            // password.
            showLongToast(R.string.login_failed);
        }

        @Override
        public void onError(int statusCode, Header[] headers, ResponseError error) {
            showLongToast(R.string.login_with_wrong_pwd);
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Accepts exactly eleven digits starting with 13, 14, 15, 17 or 18. For example, "13812345678"
     * matches, while "16812345678" or a ten-digit number does not. The ^ and $ anchors make any
     * extra character fail.
     */
    public static boolean isMobileNum(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    @Override
    public void onClick(View v) {
        // Checks stop at the first failure: empty name, then empty password, then phone format. An
        // empty name therefore never reaches the pattern check.
        if(TextUtils.isEmpty(ed_user_name.getText().toString())){
            showLongToast(R.string.login_with_empty_name);
        }else if(TextUtils.isEmpty(ed_user_pwd.getText().toString())){
            showLongToast(R.string.login_with_empty_pwd);
        }else if(!isMobileNum(ed_user_name.getText().toString())){
            showLongToast(R.string.login_with_wrong_phone_legth);
        }else{
            Requests.LoginRequest(this, ed_user_name.getText().toString(), ed_user_pwd.getText().toString(),
                   loginHandler);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when the name field loses focus. It compares the raw text length with
        // Constants.LOGIN_PHONE_LENGTH and only shows a toast; it does not block login.
        if(!hasFocus && Constants.LOGIN_PHONE_LENGTH != ed_user_name.getText().toString().length()){
            showLongToast(R.string.login_with_wrong_phone_legth);
        }
    }

}
