// Stand-in for Play services' interactive Google sign-in screen (sign-in stand-in): it answers
// GoogleSignInClient.getSignInIntent(), asks for the Google account's e-mail (the device's first
// Google account filled in), signs that account in as the client does and returns it in the
// result extras that GoogleSignIn.getSignedInAccountFromIntent reads. Back cancels.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;

public class GoogleSignInActivity extends Activity {

    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with Google");
        title.setTextSize(22);
        email = new EditText(this);
        email.setContentDescription("email");
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Account deviceAccount = GoogleSignInClient.firstDeviceAccount(this);
        if (deviceAccount != null) {
            email.setText(deviceAccount.name);
        }
        Button signIn = new Button(this);
        signIn.setContentDescription("sign_in");
        signIn.setText("Next");
        signIn.setOnClickListener(v -> signIn());
        layout.addView(title);
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }

    /**
     * Any text that matches the e-mail pattern is signed in, with no password and no check that
     * Google knows the account, unlike the real sign-in screen, which has Google authenticate it.
     */
    private void signIn() {
        String name = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(name).matches()) {
            email.setError("Enter a valid email");
            return;
        }
        Intent request = getIntent();
        GoogleSignInAccount account = GoogleSignInClient.signIn(this, new Account(name, "com.google"),
                request.getStringExtra("serverClientId"), request.getBooleanExtra("idTokenRequested", false));
        setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus",
                new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        finish();
    }
}
