/*
 * Sign-in screen: it reads a phone number and a name, refuses empty values, and hands them to
 * SignInPresenter, which registers the device and opens the main screen. Its two EditText fields
 * are filled by the ButterKnife binding during onCreate.
 */
package com.torrebex.vichat.feature.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseActivity;

public class SignInActivity extends BaseActivity implements SignInView{

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.etPhone)
    EditText etPhone;

    SignInPresenter presenter;

    public static void start(Context context){
        Intent intent = new Intent(context, SignInActivity.class);
        // NEW_TASK lets a non-Activity context such as the application start this screen, and
        // CLEAR_TASK removes the activities already in the task, so back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Binding must follow setContentView because the views are looked up in that layout; the
        // presenter comes after it and starts fetching the FCM token at once.
        ButterKnife.bind(this);
        presenter = new SignInPresenter(this);
    }

    @OnClick({
            R.id.btnLogin,
    })
    public void onClick(View v){
        if (v.getId() == R.id.btnLogin){
            // Phone is checked before name, so only the first empty field is reported.
            if (etPhone.getText().toString().isEmpty()){
                info("No Telpon tidak boleh kosong");
                return;
            }

            if (etName.getText().toString().isEmpty()){
                info("Nama tidak boleh kosong");
                return;
            }

            presenter.register(
                    etPhone.getText().toString(),
                    etName.getText().toString()
            );
        }
    }
}
