/*
 * Builds a settings panel with an account entry, an about link and two tabs that list recommended
 * items from one shared list. At construction it sets the login label, shows type-1 items parsed
 * from a cached JSON file in the data directory if any, then starts a SettingLoadThread with a
 * DataService. Each listed item shows a cover decoded from a file named after the item, falling
 * back to a default image and a download into that file. When logged in, the account entry opens a
 * lazily built detail dialog whose logout button clears the saved user and raises
 * AppConfig.needRefresh.
 */
package com.bratevel.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.reader.R;

import java.io.File;
import java.util.ArrayList;

public class SettingView extends LinearLayout implements View.OnClickListener {

	private View contentView;
	private ImageView logoView;
	private TextView accountText,aboutText,localTab,onlineTab;
	private boolean loggedIn;
	private View anchorView;
	private com.bratevel.reader.listener.SettingListener listener;
	LinearLayout listContainer;
	private com.bratevel.reader.download.ImageDownloader downloader;
	ArrayList items;
	
	Handler handler = new SettingHandler(this);
	
	public SettingView(Context context) {
		super(context);
		 
		initView(context);
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	private void initView(Context context) {
		// This early flag is replaced a few steps later by refreshLoginState, which goes by
		// getLoginUser instead.
		if (com.bratevel.reader.util.UserPreferences.loadUser(getContext()).getName() != null) {
			loggedIn = true;
		}
		contentView = LayoutInflater.from(context).inflate(R.layout.setting, null);
		logoView = contentView.findViewById(R.id.setting_logo);
		accountText = contentView.findViewById(R.id.setting_account);
		aboutText = contentView.findViewById(R.id.setting_about);
		localTab = contentView.findViewById(R.id.setting_local);
		onlineTab = contentView.findViewById(R.id.setting_online);
		listContainer = contentView.findViewById(R.id.setting_list);
		
		logoView.setOnClickListener(this);
		accountText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		localTab.setOnClickListener(this);
		onlineTab.setOnClickListener(this);
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		downloader = new com.bratevel.reader.download.ImageDownloader();
		
		refreshLoginState();
		
		final com.bratevel.reader.data.DataService loader = new com.bratevel.reader.data.DataService();
		// A missing or unreadable cache only prints a stack trace; the load thread below still
		// starts, with items possibly null.
		try {
			items = com.bratevel.reader.data.DataService.parseItems(com.bratevel.reader.util.FileUtil.readFile(com.bratevel.reader.util.AppConfig.getDataDir()+"/json"));
			if (items!=null && items.size()>0) {
				showItems(items, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		new SettingLoadThread(this, loader).start();
	}

	/**
	 * Always shows the given list on the online tab (type 1); it does not replace the items field
	 * that the tab clicks use.
	 */
	static void showOnlineItems(SettingView view, ArrayList list) {
		view.showItems(list, 1);
	}
	
	/**
	 * type selects both the highlighted tab and which items appear: 1 marks the online tab, any
	 * other value marks the local tab, and only items whose getType() equals type are inflated. A
	 * null list changes nothing on screen, though the data directory is still created.
	 */
	final void showItems(ArrayList result,int type) {
		final File dir = new File(com.bratevel.reader.util.AppConfig.getDataDir());
		// Covers are read from and downloaded into this directory, so it is created before any
		// path inside it is used.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (result!=null) {
			listContainer.removeAllViews();
			if (type == 1) {
				localTab.setSelected(false);
				onlineTab.setSelected(true);
			}else{
				localTab.setSelected(true);
				onlineTab.setSelected(false);
			}
			Bitmap bitmap = null;
			String path;
			ImageView imageView;
			for (com.bratevel.reader.model.RecommendItem item : (ArrayList<com.bratevel.reader.model.RecommendItem>) result) {
				if (item.getType() == type) {
					View view = LayoutInflater.from(getContext()).inflate(R.layout.setting_list_item, null);
					imageView = view.findViewById(R.id.item_cover);
					imageView.setTag(item.getImageUrl());
					TextView titleV = view.findViewById(R.id.item_name);
					TextView descView = view.findViewById(R.id.item_intro);
					// The cover file is keyed by item name, so two items with the same name share
					// one image file.
					path = com.bratevel.reader.util.AppConfig.getDataDir()+"/"+ item.getName();
					// decodeFile gives null when the file is absent or not a readable image; that
					// case shows the default cover and starts a download into the same path.
					bitmap = BitmapFactory.decodeFile(path);
					if (bitmap!=null) {
						imageView.setImageBitmap(bitmap);
					}else {
						imageView.setImageResource(R.drawable.default_cover);
						downloader.download(item.getImageUrl(), path, new SettingImageCallback(this));
					}
					titleV.setText(item.getName());
					descView.setText(item.getDescription());
					view.setOnClickListener(new SettingItemClickListener(this,item));
					listContainer.addView(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}

	private void updateLoginText(boolean login) {
		loggedIn = login;
		if (loggedIn) {
			accountText.setText("个人账户");
		}else {
			accountText.setText("登        录");
		}
	}
	
	private Dialog loginDialog;
	private View loginDialogView;
	private AboutView aboutView;
	private PopupWindow aboutPopup;
	
	TextView nameText,levelText,emailText,loadingText;
	
	/**
	 * Dropping both references forces the next account click to inflate a new detail view, which
	 * also starts a new UserDetailThread.
	 */
	private void dismissLoginDialog(){
		if (loginDialog!=null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		loginDialogView = null;
		loginDialog = null;
	}
	
	public final void refreshLoginState(){
		if (com.bratevel.reader.util.UserPreferences.getLoginUser(getContext())!=null) {
			updateLoginText(true);
		}else {
			updateLoginText(false);
		}
	}
	
	public final void setAnchor(View anchorView) {
		this.anchorView = anchorView;
	}

	public final void setListener(com.bratevel.reader.listener.SettingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_logo:
			listener.onLogoClick();
			break;
		case R.id.setting_account:
			// The detail view and its UserDetailThread are made only when no view is held; after
			// cancel or logout they are rebuilt because the references were cleared.
			if (loggedIn) {
				//个人中心
				if (loginDialogView==null) {
					loginDialogView = LayoutInflater.from(getContext()).inflate(R.layout.login_user_detail, null);
				
					View loginBtn = loginDialogView.findViewById(R.id.login_dialog_cancel);
					// The cancel and logout buttons route back into this same onClick and are
					// handled by the last two cases.
					loginBtn.setOnClickListener(this);
					loginBtn = loginDialogView.findViewById(R.id.login_dialog_logout);
					loginBtn.setOnClickListener(this);
					nameText= loginDialogView.findViewById(R.id.detail_username);
					emailText = loginDialogView.findViewById(R.id.detail_email);
					loadingText = loginDialogView.findViewById(R.id.detail_loading);
					levelText = loginDialogView.findViewById(R.id.detail_level);
					loadingText.setText("正在获取用户详细信息...");
					new UserDetailThread(this).start();
					}
				if (loginDialog == null) {
					loginDialog = new Dialog(getContext(), R.style.MyDialog);
					loginDialog.setContentView(loginDialogView);
				}
				if (!loginDialog.isShowing()) {
					loginDialog.show();
				}
			}else {
				//登录或注册
				listener.onLogin();
			}
			break;
		case R.id.setting_about:
			// The about popup is created once and reused; it is shown only when an anchor was set
			// through setAnchor and it is not already showing.
			if (aboutView == null) {
				aboutView = new AboutView(getContext());
			    aboutPopup = com.bratevel.reader.util.PopupUtil.createPopup(aboutView);
			}
			if(!aboutPopup.isShowing()&&anchorView!=null){
				aboutPopup.showAsDropDown(anchorView,0, 0);
			}
			break;
		case R.id.setting_local:
			// Both tabs filter the same items list set at construction, so switching tabs never
			// reloads data; with no cache, items stays null and nothing changes.
			showItems(items, 2);
			break;
		case R.id.setting_online:
			showItems(items, 1);
			break;
		case R.id.login_dialog_cancel:
			dismissLoginDialog();
			break;
		case R.id.login_dialog_logout:
			//执行登出
	        com.bratevel.reader.util.UserPreferences.saveUser(getContext(), null, null, null);
			updateLoginText(false);
			Toast.makeText(getContext(), "注销成功", Toast.LENGTH_SHORT).show();
			dismissLoginDialog();
			 // SubscibeView.refreshOnLogin checks this flag and reloads its list when it is set.
			 com.bratevel.reader.util.AppConfig.needRefresh = true;
			 
			loginDialogView = null;
			loginDialog = null;
			if(nameText!=null){
				nameText.setText("");
			}
			emailText.setText("");
			loadingText.setText("");
			
			break;
		}
	}	

	public Handler uiHandler = new SettingUiHandler(this);
	
}
