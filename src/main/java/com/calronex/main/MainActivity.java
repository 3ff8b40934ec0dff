/*
 * The home screen. It records a screen-size class in Constant.whichScreen, goes fullscreen without
 * a title, and sends carousel taps and the About button to other activities, finishing itself each
 * time. The back key finishes the activity and ends the process.
 */
package com.calronex.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brivorio.sy.About;
import com.brivorio.sy.Constant;
import com.brivorio.sy.R;
import com.brivorio.sy.Second;
import com.brivorio.sy.march.MarchIndexActivity;
import com.calronex.controls.Carousel;
import com.calronex.controls.CarouselAdapter;

public class MainActivity extends Activity{

	//定义about
	private	ImageButton  imagebutton_about;
	// Called when the activity is first created.
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//查看当前的屏幕分辨率大小
		Display dis = getWindowManager().getDefaultDisplay();
		// Widths up to 480 give class 1 and widths above 490 give class 2. A width from 481 to 490
		// leaves Constant.whichScreen as it was.
		if(dis.getWidth()<=480){
			Constant.whichScreen=1;
			System.out.println("Screen-------1");
		}
		if(dis.getWidth()>490){
			Constant.whichScreen=2;
			System.out.println("Screen-------2");
		}
	    // requestWindowFeature has to run before setContentView, which is why the window is set up
	    // here, ahead of inflating the layout.
	    Window window = getWindow();
	    //去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//去掉顶部图标（话说是电池图标吧）
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hmain);
		//包含carousel的自定义控件
		Carousel carousel = (Carousel)findViewById(R.id.carousel);
		carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener(){

			@Override
			public void onItemClick(CarouselAdapter<?> parent, View view,
					int position, long id) {
				// Position 0 opens Second and position 1 opens MarchIndexActivity. Positions 2 to
				// 4 only show a toast, and any other position does nothing.
				switch(position){
				case 0:
					Intent intent=new Intent();
					intent.setClass(MainActivity.this, Second.class);
					MainActivity.this.startActivity(intent);
					MainActivity.this.finish(); 
					break;
				case 1: 
					Intent intents=new Intent();
					intents.setClass(MainActivity.this, MarchIndexActivity.class);
					MainActivity.this.startActivity(intents);
					MainActivity.this.finish(); 
					break;
				case 2:
				case 3:
				case 4:
					Toast.makeText(MainActivity.this, "活动尚未开始，请您在当月参与，会有意外惊喜哦！", 200).show();
					break;
				default:
					break;
				}
			}
				
		});
		//当点击ABOUT时，跳转到about活动
		imagebutton_about = (ImageButton)findViewById(R.id.imbabout);
		imagebutton_about.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(MainActivity.this, About.class);
				MainActivity.this.startActivity(intent);
				MainActivity.this.finish();
			}
			
		});
	

	}
	/**
	 * On back, System.exit ends the process right after finish, so the super call is reached only
	 * for other keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){  
       if (keyCode == KeyEvent.KEYCODE_BACK){ 
    	   finish();
    	   System.exit(0);
       }
       return super.onKeyDown(keyCode, event);
	}  
}
