/*
 * Checks the mobile field and connectivity, then runs two steps in order: an anonymous Firebase
 * sign-in and, only if it succeeds, a JSON POST with the mobile, name and the Firebase user id.
 * One progress dialog, made per tap and kept in a field, spans both steps and is dismissed by
 * whichever callback ends the flow. A reply with response "1" is stored through PrefUtils and
 * under saveuserid in the "User" preferences before MainActivity opens on a cleared task; anything
 * else shows a toast and leaves the form as it was.
 */
package com.selvolio.myapps.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;
import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.LoginDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login: a mobile number and a name. Signs in to Firebase, registers the user with login.php and
 * stores the reply as the logged-in user.
 */
public class LoginOptionsActivity extends AppCompatActivity {

    EditText etMobile, etUserName;
    Button btnLogin;
    ProgressDialog progressDialog;
    private FirebaseAuth mAuth;
    /**
     * Rebuilt for each login request and sent as the POST body.
     */
    JSONObject registrationObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_options);
        setToolbar();
        mAuth = FirebaseAuth.getInstance();
        etMobile = (EditText) findViewById(R.id.etMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = etMobile.getText().toString().trim();
                final String username = etUserName.getText().toString().trim();
                // Only the mobile number is required; a blank name is sent as an empty string.
                if (mobile.length() == 0) {
                    Toast.makeText(LoginOptionsActivity.this, "Please enter your mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes whenever any network is active; it doesn't test whether the server can be
                // reached.
                if (!isNetworkConnected()) {
                    Toast.makeText(LoginOptionsActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog = new ProgressDialog(LoginOptionsActivity.this);
                progressDialog.setMessage("Please wait.....");
                // Not cancelable, so login can't be tapped again mid-request; each path below
                // dismisses it first.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The listener is scoped to this activity, so Firebase drops it if the activity
                // stops before sign-in completes.
                mAuth.signInAnonymously().addOnCompleteListener(LoginOptionsActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            doPostNetworkOperationLogin(mobile, username, task.getResult().getUser().getUid());
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(LoginOptionsActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Login");
            setSupportActionBar(toolbar);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperationLogin(String mobile, String username, String firebase_id) {
        registrationObject = new JSONObject();
        try {
            registrationObject.put("mobile", mobile);
            registrationObject.put("username", username);
            registrationObject.put("firebase_id", firebase_id);
            Log.e("login request", registrationObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PostServiceCall("https://backend.example/godapp1/login.php", registrationObject) {
            @Override
            public void response(String response) {
                progressDialog.dismiss();
                Log.e("response", "" + response);
                // Gson gives null for an empty reply, which the check below treats as failure.
                LoginDetailsModel loginDetailsModel = new GsonBuilder().create().fromJson(response, LoginDetailsModel.class);
                // Success needs response equal to "1" in any case, e.g.
                // {"response":"1","user_id":"42"} stores user 42, while "0" shows the server's
                // message.
                if (loginDetailsModel != null && "1".equalsIgnoreCase(loginDetailsModel.response)) {
                    PrefUtils.setUser(loginDetailsModel, LoginOptionsActivity.this);
                    // user_id is saved a second time here, separately from PrefUtils.setUser,
                    // under the key saveuserid.
                    SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                    editor.putString("saveuserid", loginDetailsModel.user_id);
                    editor.apply();
                    Intent intent = new Intent(LoginOptionsActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from
                    // MainActivity can't return to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginOptionsActivity.this, loginDetailsModel == null ? "Login Failed" : "" + loginDetailsModel.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String message) {
                // A transport failure ends the flow the same way as a Firebase failure: dialog
                // gone, a generic toast.
                progressDialog.dismiss();
                Log.e(" response error...", "" + message);
                Toast.makeText(LoginOptionsActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
            }
        }.call();
    }
}
