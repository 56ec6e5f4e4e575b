/*
 * Shows a registration form and, on a click of its button, checks the trimmed account, password,
 * confirmation and email in a fixed order. The first failed check shows a toast and stops. Only
 * when every check passes does it show a pending status, disable the button and hand the values to
 * a RegisterThread started with this view. A RegisterHandler built from this view is kept in a
 * field, and the static clearForm resets the form from outside the instance.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.reader.R;

public class RegisterView extends LinearLayout implements View.OnClickListener{

	private View rootView;
	EditText accountInput;
	EditText passwordInput;
	EditText confirmInput;
	EditText emailInput;
	Button registerButton;
	com.bratevel.reader.user.UserManager userManager;
	
	TextView statusText;
	RegisterListener listener;
	
	public RegisterView(Context context) {
		super(context);
		
		initView(context);
	}
	
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	/**
	 * Trimming means leading and trailing blanks never count toward the length checks, so " abc "
	 * is accepted as "abc", while inner blanks still reach the space check.
	 */
	private static String getTrimmedText(EditText editText){
		return editText.getText().toString().trim();
	}
	
	private void initView(Context context){
		userManager = com.bratevel.reader.user.UserManager.getInstance();
		// Inflated with no parent, so the layout's own root size settings are not applied; the
		// explicit MATCH_PARENT sizes passed to addView below fill that role.
		rootView = LayoutInflater.from(context).inflate(R.layout.register, null);
		accountInput = rootView.findViewById(R.id.register_account);
		passwordInput = rootView.findViewById(R.id.register_password);
		confirmInput = rootView.findViewById(R.id.register_password_confirm);
		emailInput = rootView.findViewById(R.id.register_email);
		registerButton = rootView.findViewById(R.id.register_button);
		statusText = rootView.findViewById(R.id.register_status);
		
		registerButton.setOnClickListener(this);
		addView(rootView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	// Clears the status text and all input fields
	static void clearForm(RegisterView view) {
		view.statusText.setText("");
		view.accountInput.setText("");
		view.passwordInput.setText("");
		view.confirmInput.setText("");
		view.emailInput.setText("");
	}

	public final void setListener(RegisterListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register_button:
			final String account = getTrimmedText(accountInput);
			final String pwd = getTrimmedText(passwordInput);
			final String pwdconfirm = getTrimmedText(confirmInput);
			final String email = getTrimmedText(emailInput);
			if (account.length() == 0) {
				Toast.makeText(getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (account.indexOf(" ")!=-1) {
				Toast.makeText(getContext(), "账号不能有空格", Toast.LENGTH_SHORT).show();
				return;
			}
			// Counts chars after trimming: "ab" (2) and a 13-char name both fail here, while "abc"
			// (3) passes.
			if (!(account.length()>=3 && account.length()<=12)) {
				Toast.makeText(getContext(), "账号必须在3~12字符之间", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each pass tests one character of this string against the account; the blanks inside
			// it can never match here because blanks were already rejected above.
			int length = "!@#$%^&*()+- {} [] | \\ \" ';:,.<>?/ ~ `".length();
			for (int i = 0; i < length; i++) {
				if (account.indexOf("!@#$%^&*()+- {} [] | \\ \" ';:,.<>?/ ~ `".substring(i,i+1))!=-1) {
					Toast.makeText(getContext(), "账号不能含有非法字符", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (pwd.length() ==0) {
				Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (pwd.length() < 6) {
				Toast.makeText(getContext(), "密码长度不能少于6个字符", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!pwd.equals(pwdconfirm)) {
				Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				// Only the confirmation is wiped on a mismatch; the first password stays, so the
				// user retypes just the second one.
				confirmInput.setText("");
				return;
			}
			// The only email check is for an '@', so an empty field fails and "a@" passes.
			if(email.indexOf("@")== -1){
				Toast.makeText(getContext(),"您输入的Email格式不对",Toast.LENGTH_SHORT).show();
				return;
			}
			statusText.setText("注册中...");
			// Disabled before the thread starts, so a second tap cannot start another registration
			// while one is running.
			registerButton.setEnabled(false);
			new RegisterThread(this, account, pwd, email).start();
			break;
		}
	}

	/**
	 * Field initializers run after the LinearLayout constructor returns but before initView, so
	 * this handler already exists when the form is built.
	 */
	Handler handler = new RegisterHandler(this);
}
