/*
 * Collects a username and password, checks them locally and signs in with
 * AVUser.logInInBackground. checkInput must run before login, because login sends the username and
 * password fields that checkInput copies from the two inputs; the result goes to a LoginCallback
 * that holds this activity. initController gives the three buttons their click listeners after
 * initView has found them.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.activity.base.impl.BaseActivity;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

public class LoginActivity extends BaseActivity implements com.kot32.ksimplelibrary.activity.callback.NetworkDataCallback {
    private EditText usernameInput;
    private EditText passwordInput;
    private ButtonFlat loginButton;
    private ButtonFlat registerButton;
    private ButtonFlat cancelButton;
    String username;
    String password;
    ProgressDialog progressDialog;
    ToDoUser user = new ToDoUser();

    final void login() {
        AVUser.logInInBackground(username, password, new LoginCallback(this));
    }

    /**
     * Returns true only when user.isEmpty() is false after the range checks; any false result
     * shows the tips_input_error toast.
     */
    final boolean checkInput() {
        boolean isCorrect = false;
        user = new ToDoUser();
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)){
            // A username is copied into user only when it has 4 to 13 characters; for example
            // "abc" (3) is skipped, while the username field still keeps it.
            if (username.length()>=4 && username.length() <=13){
                user.setUsername(username);
            }
            // The password is copied only when it has 6 to 15 characters, so a 16-character
            // password is left out of user.
            if (password.length()>=6 && password.length()<=15){
                user.setPassword(password);
            }
            // The decision rests on user.isEmpty(), applied to a user object made anew for each
            // call.
            if (!user.isEmpty()) {
                isCorrect = true;
            }
        }

        if (!isCorrect)
            Toast.makeText(this, getString(R.string.tips_input_error), Toast.LENGTH_SHORT).show();
        return isCorrect;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void initController() {
        setTitle(getString(R.string.login_or_signin));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup baseView) {

        usernameInput = (EditText) baseView.findViewById(R.id.username);
        passwordInput = (EditText) baseView.findViewById(R.id.password);
        loginButton = (ButtonFlat) baseView.findViewById(R.id.login);
        registerButton = (ButtonFlat) baseView.findViewById(R.id.regist);
        cancelButton = (ButtonFlat) baseView.findViewById(R.id.cancel);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot dismiss the dialog.
        progressDialog.setCancelable(false);

    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View root) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
