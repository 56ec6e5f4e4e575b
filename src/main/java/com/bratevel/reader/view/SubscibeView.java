/*
 * Shows the subscription list behind a login check: while no user is logged in it hides the list,
 * shows a hint and calls the listener's onLogin. Loading runs in a SubscribeLoadThread, started by
 * reload (the RefreshListener callback) or after login when AppConfig.needRefresh is set. At
 * construction the list is disabled behind a loading message. setListener must run before any path
 * that reaches onLogin.
 */
package com.bratevel.reader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.reader.R;

import java.util.ArrayList;

public class SubscibeView extends LinearLayout implements View.OnClickListener,RefreshListener{

	private View rootView;
	private boolean loggedIn;
	private TextView loginHint;
	TextView loadingText;
	CustomListView listView;
	com.bratevel.reader.adapter.SubscribeAdapter adapter;
	com.bratevel.reader.listener.SubscribeListener listener;
	ArrayList items;
	
	public SubscibeView(Context context) {
		super(context);
		
		initView(context);
	}
	
	public SubscibeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	private void initView(Context context){		
		rootView = LayoutInflater.from(context).inflate(R.layout.subscribe_main, null);
		listView = rootView.findViewById(R.id.subscribe_listview);
		loadingText = rootView.findViewById(R.id.subscribe_loading_text);
		loginHint  = rootView.findViewById(R.id.subscribe_loginhint);
		loginHint.setOnClickListener(this);
		// items is still null here, since nothing has assigned it before this point.
		adapter = new com.bratevel.reader.adapter.SubscribeAdapter(getContext(), listView,items);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadingText.setText("正在加载中...");
		loadingText.setVisibility(View.VISIBLE);
		listView.setEnabled(false);
	}

	private void updateLoginState(boolean login){
		loggedIn = login;
		if (loggedIn) {
			listView.setVisibility(View.VISIBLE);
			loginHint.setVisibility(View.GONE);
		}else {
			Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
			loadingText.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loginHint.setVisibility(View.VISIBLE);
			listener.onLogin();
		}
	}
	
	Handler handler = new SubscribeHandler(this);
	
	@Override
	public final void reload() {
		// The loading message appears only when nothing is listed yet, so a refresh over existing
		// items leaves them visible without it.
		if (items==null || items.size()==0) {
			loadingText.setText("正在加载中...");
			loadingText.setVisibility(View.VISIBLE); 
		}else {
			loadingText.setVisibility(View.GONE);
		}
		 com.bratevel.reader.util.AppConfig.needRefresh = true;
		new SubscribeLoadThread(this).start();
	}
	
	public final void setListener(com.bratevel.reader.listener.SubscribeListener listener){
		this.listener = listener;
		adapter.setListener(listener);
	}
	
	public final void refreshOnLogin() {
		if (com.bratevel.reader.util.UserPreferences.getLoginUser(getContext())!=null) {
			updateLoginState(true);
			// needRefresh is raised by reload and by logout in SettingView; the adapter's items
			// are set to null before the new load starts.
			if ( com.bratevel.reader.util.AppConfig.needRefresh ) {
				adapter.setItems(null);
				new SubscribeLoadThread(this).start();
			}
		}else {
			// This path toasts and calls listener.onLogin, so setListener must have been called
			// first.
			updateLoginState(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.subscribe_loginhint:
			listener.onLogin();
			break;
		}
	}

}
