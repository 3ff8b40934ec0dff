/*
 * Abstract base for OAuth sign-in screens. onCreate inflates the web layout, sets up the cancel
 * button and WebView, and then calls the subclass's oauthLogin. Redirects to the weibo4android
 * scheme become a CallbackActivity start. That activity calls the static postLogin, which routes
 * the intent to the instance stored in webViewActivity.
 */
package com.brivorio.sy.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Util;

public abstract class WebViewActivity extends Activity {
	
	/**
	 * The pending sign-in screen, shared across instances; postLogin clears it after one delivery,
	 * so a repeated redirect reaches callback only once.
	 */
	protected static WebViewActivity webViewActivity;
	protected WebView oauthWebView;
	protected ImageView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		initViews();
		oauthLogin();
	}
	
	private void initViews(){
		cancel = (ImageView)this.findViewById(R.id.imageViewCancel);
		RelativeLayout.LayoutParams lp =null;
		// Size and margins of the cancel button are fixed pixel values chosen by the bucket
		// Util.getWidth returns, 1 to 5; any other value leaves lp null.
		if(Util.getWidth(this)==2){
			lp  = new RelativeLayout.LayoutParams(150,40);
			lp.topMargin=310;
			lp.leftMargin = 160;
		}else if(Util.getWidth(this)==3){
			lp  = new RelativeLayout.LayoutParams(210,60);
			lp.topMargin=470;
			lp.leftMargin = 240;
		}else if(Util.getWidth(this)==1){
			lp  = new RelativeLayout.LayoutParams(110,30);
			lp.topMargin=230;
			lp.leftMargin = 120;
		}else if(Util.getWidth(this)==4){
			lp  = new RelativeLayout.LayoutParams(220,68);
			lp.topMargin=530;
			lp.leftMargin = 260;
		}else if(Util.getWidth(this)==5){
			lp  = new RelativeLayout.LayoutParams(400,120);
			lp.topMargin=950;
			lp.leftMargin = 450;
		}
		cancel.setLayoutParams(lp);
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel finishes every screen registered in Util.activitys and empties the list,
				// closing the whole sign-in flow at once.
				for(int i=0;i<Util.activitys.size();i++){
					Util.activitys.get(i).finish();
				}
				Util.activitys.clear();
				
			}
			
		});
		
		oauthWebView = (WebView) findViewById(R.id.webkitWebView1);
		oauthWebView.getSettings().setJavaScriptEnabled(true);
		oauthWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url----->" + url);
				boolean flag = false;
				if (url != null) {
					if (url.startsWith("weibo4android")) {
						Intent intent = new Intent(WebViewActivity.this,
								CallbackActivity.class);
						intent.setData(Uri.parse(url));
						WebViewActivity.this.startActivity(intent);
					} else {
						view.loadUrl(url);
					}
					// A non-null URL is reported as handled because it was either handed to
					// CallbackActivity or loaded here; a null URL returns false.
					flag = true;
				}

				return flag;
			}

		});
	}

	protected abstract void oauthLogin();

	public static void postLogin(Intent callbackIntent) {
		if (webViewActivity != null)
			webViewActivity.callback(callbackIntent);
		webViewActivity = null;
	}

	protected abstract void callback(Intent callbackIntent);

	
}
