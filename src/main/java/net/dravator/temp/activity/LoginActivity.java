package net.dravator.temp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.zsna.activity.R;

/**
 * Stand-in for the sign-in service, which is not part of this app: one button signs in as a plain
 * (level 1, non-VIP) user.
 */
public class LoginActivity extends BaseActivity {

	public static void launcher(Activity activity) {
		launcher(activity, LoginActivity.class, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.login);
		Button button = new Button(this);
		button.setText(R.string.login);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIApplication.getInstance().setUserModel(new UserModel(1, 1));
				finish();
			}
		});
		setContentView(button);
	}
}
