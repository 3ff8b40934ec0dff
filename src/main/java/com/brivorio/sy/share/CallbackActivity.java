/*
 * Receives the sign-in redirect and hands it to the waiting WebViewActivity; once that callback
 * sets Util.hasShared, it finishes every tracked activity, itself included.
 */
package com.brivorio.sy.share;

import android.app.Activity;
import android.os.Bundle;

import com.brivorio.sy.util.Util;

public class CallbackActivity  extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("callbackactivity");
		WebViewActivity.postLogin(getIntent());
		Util.activitys.add(this);
		if(Util.hasShared==true){
			for(int i=0;i<Util.activitys.size();i++){
				Util.activitys.get(i).finish();
			}
			Util.activitys.clear();
		}
		
	}
}
