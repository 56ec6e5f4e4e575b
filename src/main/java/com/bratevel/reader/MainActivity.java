/*
 * A single activity that builds its register, settings and subscription views once in onCreate and
 * then swaps the whole content between them. Each view reports back through a listener interface
 * that the activity implements. The activity starts on the subscription view, and the options menu
 * opens settings. A login request shows the register view, and a successful registration refreshes
 * settings and then returns to the subscription list. A clicked item opens its link in another app
 * through an ACTION_VIEW intent.
 */
package com.bratevel.reader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bratevel.reader.listener.SettingListener;
import com.bratevel.reader.listener.SubscribeListener;
import com.bratevel.reader.model.RecommendItem;
import com.bratevel.reader.view.RegisterListener;
import com.bratevel.reader.view.RegisterView;
import com.bratevel.reader.view.SettingView;
import com.bratevel.reader.view.SubscibeView;

public class MainActivity extends Activity implements RegisterListener, SettingListener, SubscribeListener {

	private RegisterView registerView;
	private SettingView settingView;
	private SubscibeView subscibeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerView = new RegisterView(this);
		registerView.setListener(this);
		settingView = new SettingView(this);
		settingView.setListener(this);
		settingView.setAnchor(settingView);
		subscibeView = new SubscibeView(this);
		subscibeView.setListener(this);
		// onLogoClick also serves as the start screen, so the first content shown is the
		// subscription view, followed by its refreshOnLogin call.
		onLogoClick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// There is only one item, and onOptionsItemSelected ignores which item was picked and
		// always shows settings.
		menu.add("设置");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		setContentView(settingView);
		return true;
	}

	@Override
	public void onLogoClick() {
		setContentView(subscibeView);
		subscibeView.refreshOnLogin();
	}

	@Override
	public void onLogin() {
		setContentView(registerView);
	}

	@Override
	public void onRegisterSuccess() {
		// The views are kept from onCreate rather than rebuilt, so settings must be told here
		// about the new login before the list returns.
		settingView.refreshLoginState();
		onLogoClick();
	}

	@Override
	public void onItemClick(RecommendItem item) {
		// startActivity throws ActivityNotFoundException if no installed app can view the parsed
		// link.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
	}
}
