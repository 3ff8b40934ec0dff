/*
 * Runs the card-reading screen: a background video plays first, and when it ends the camera view,
 * the card choice dialog and touch handling come up. A polling thread (run) checks shared Constant
 * flags about every 100 ms, moves the card frame indices and redraws, and hands UI work to
 * myHandler as numbered messages. A touch on the text view picks one of three cards around a
 * random offset, animates its picture and plays its narration. When the narration finishes, a
 * chain of messages runs: 8 shrinks the card, 7 frees bitmaps, 11 plays the goodbye sound and 9
 * starts the frame animation. The back key or Constant.isExit leaves and ends the process.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivorio.sy.util.Const;
import com.calronex.main.MainActivity;

import java.util.Random;

public class MakePhotoB extends Activity implements Runnable,
		OnTouchListener, OnCompletionListener {
	/**
	 * Replaced in playMusic and message 11; each time the old player is released before the new
	 * one is created.
	 */
	private MediaPlayer mediaPlayer; // 白毛 的声音

	private AnimView2 animView; // 序列帧动画

	private TextView textView; // 文字

	private ImageView show; // 点牌之后要显示的图片

	/**
	 * Last touch point, saved in onTouch and reused by message 8 so the card shrinks back toward
	 * where it appeared.
	 */
	private float x, y;

	private MyDiaLog dialog;

	private ChooseTarot chooseDialog;

	private GamCamSHi cameraView;

	/**
	 * Narration id from 3 to 17, set in onTouch and read by the switch in playMusic.
	 */
	private int whichID = 0;

	private int clickCount = 0;

	private boolean isLeft = false;

	private boolean isRight = false;

	/**
	 * Keeps run() looping. The capture button, message 8 and onDestroy clear it; message 11 and
	 * the video's onCompletion set it again.
	 */
	private boolean isLoop = true;

	private Thread loop;

	private Tarot tarot;

	private Tarot2 tarot2;

	/**
	 * Base card index from 0 to 14; the three cards on offer are (random+14)%15, random and
	 * (random+1)%15.
	 */
	private int random;

	private ImageButton captureButton;

	private ImageButton hiddenButton;

	private GestureDetector gestureDetector;

	private VideoView videoView;

	private ImageView imagebg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 Constant.sdkVersion = DeviceInfo.getSDKVersionNumber();
		Window window = getWindow();
		// 隐藏标题栏并全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, so these steps must keep this
		// order.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		// 得到ImageView
		imagebg = (ImageView) findViewById(R.id.backim);
		// 播放背景视屏
		videoView=(VideoView) findViewById(R.id.VideoView01);
		VideoStart();
		//判断屏幕大小,给他一个1,2的标志
		Display display = getWindowManager().getDefaultDisplay();
		// A width from 481 to 490 matches neither test and leaves Constant.whichScreen unchanged.
		if (display.getWidth() <= 480) {
			Constant.whichScreen = 1;
			System.out.println("Screen-------1");
		}
		if (display.getWidth() > 490) {
			Constant.whichScreen = 2;
			System.out.println("Screen-------2");
		}
		// 画背后的牌的
		tarot = (Tarot) findViewById(R.id.canvas);
		tarot2 = (Tarot2) findViewById(R.id.canvas2);
		tarot2.setVisibility(View.GONE);

		// 序列帧动画
		animView = (AnimView2) findViewById(R.id.av_tarot2);

		// 状态值
		Constant.isTouchStop = false;

		random = new Random().nextInt(15);// 是15
		show = (ImageView) findViewById(R.id.show);
		show.setVisibility(View.GONE);// 影藏图片
		show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				return;
			}
		});
		textView = (TextView) findViewById(R.id.tt);
		new Thread(new SoundThread()).start();
		System.out.println("bb");
		// 设置对话框 选牌和点拍
		dialog = new MyDiaLog(this, R.style.CustomDialogStyle);
		chooseDialog = new ChooseTarot(this, R.style.CustomDialogStyle);
		// 拿到原来的activity
		dialog.setActivity(this);
		chooseDialog.setActivity(this);

		cameraView = (GamCamSHi) findViewById(R.id.myphoto);
		cameraView.setVisibility(View.GONE);
     //两个拍照按钮，只有一个用
		captureButton = (ImageButton) findViewById(R.id.abc);
		hiddenButton = (ImageButton) findViewById(R.id.bbb);
		hiddenButton.setVisibility(View.INVISIBLE);
		//白毛的第一声劝的声音
		mediaPlayer = MediaPlayer.create(this, R.raw.welcome);
		//构造侦听滑动的手势的对象
		gestureDetector = new GestureDetector(
				new DefaultGestureDetector());
//拍照
		captureButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				isLoop = false;
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				
				// The dialog is shown 2500 ms later whatever the focus callback reports.
				cameraView.gamCamera.autoFocus(cameraView.afcb);
				myHandler.postDelayed(new Runnable() {
					public void run() {
						dialog.show();
					}
				}, 2500);

			}

		});

		// 开始白毛的眨眼和嘴动的循环
		loop = new Thread(this);
		loop.start();
		System.out.println("b");
	};

	/**
	 * Runs on the main thread, so the polling thread only ever reaches the views through these
	 * messages.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// While isTouchLeft stays true, run() sends this every 100 ms, and each one queues its
			// own reset 2 s later, so resets keep arriving for about 2 s after the flag is
			// cleared.
			case 1:
				myHandler.postDelayed(new Runnable() {
					public void run() {
						Constant.isTouchLeft = false;
						tarot.yTarot_index = 6;
					}
				}, 2000);
				break;
			case 2:
				myHandler.postDelayed(new Runnable() {
					public void run() {
						// 加入延时
						Constant.isTouchRight = false;
						tarot.yTarot_index = 6;
					}
				}, 2000);
				break;
			case 4:
				textView.setOnTouchListener(MakePhotoB.this);
				tarot.setVisibility(View.VISIBLE);
				myHandler.postDelayed(new Runnable() {
					public void run() {
						Constant.isTouchStop = true;
						// 加入延时
						Constant.isSwfOver = false;
						tarot.yTarot_index = 6;
					}
				}, 3000);
				break;
			case 7:
				//结束
				// 都拍完数据
				System.out.println("有么有走到我，我是7");
				Constant.isShowQue = false;
				Constant.isTarotDraw = false;

				//回收内存
				for (int i = 0; i < 7; i++)
					tarot.bitmap_yTarot[i].recycle();
				tarot.bitmap_yTarot = null;

				for (int i = 0; i < 3; i++)
					tarot.bitmap_que[i].recycle();
				tarot.bitmap_que = null;
          //加载新的内存资源（结束动画的7张连续图片）
				for (int i = 0; i < 7; i++)
					tarot2.bitmap_over[i] = BitmapFactory.decodeResource(
							getResources(), R.drawable.sh1 + i);

				// After the 500 ms delay, message 11 swaps in tarot2 to show these frames.
				myHandler.sendEmptyMessageDelayed(11, 500);
				break;
			case 8:
				//第二次点牌点击了

				ScaleAnimation sa = new ScaleAnimation(1F, 0F, 1F, 0F,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(1000);

				// Runs opposite to the path in onTouch: from the laid-out spot to (x-50, y+70).
				TranslateAnimation ta = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x - 50,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y + 70);

				ta.setDuration(1000);
				AnimationSet as = new AnimationSet(false);
				as.addAnimation(sa);
				as.addAnimation(ta);
				isLoop = false;
				show.startAnimation(as);
				show.setVisibility(View.GONE);

				textView.setOnTouchListener(null);
				// The 1000 ms delay matches the animation, so cleanup starts as the shrink ends.
				myHandler.sendEmptyMessageDelayed(7, 1000);
				break;
			case 9:
				//美女走的声音

				animView.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				tarot = (Tarot) findViewById(R.id.canvas);

				Constant.isShowQue = false;
				Constant.isSwfOver = false;
				Constant.isTouchStop = false;

				animView.startPlay(0);
				break;
			case 10:
				Intent intent = new Intent();
				intent.setClass(MakePhotoB.this, Second.class);
				startActivity(intent);
				finish();
				System.exit(0);
				break;
			case 11:
				//有走向这里,滑出去的声音与画面
				tarot.setVisibility(View.GONE);
				Constant.isTarotGone = true;
				tarot2.setVisibility(View.VISIBLE);

				// Message 8 stopped the loop, and a new one is needed to advance
				// tarot2.over_index.
				isLoop = true;
				new Thread(MakePhotoB.this).start();
				mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(MakePhotoB.this,
						R.raw.byebye);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						tarot2.setVisibility(View.GONE);
						myHandler.sendEmptyMessage(9);
					}
				});
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Goes back to MainActivity and ends the process, so nothing after this runs for the back
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(MakePhotoB.this, MainActivity.class);
			startActivity(intent);
			finish();
			System.exit(0);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Polling loop. Flags are read from Constant each pass, and redraws use postInvalidate, which
	 * may be called off the UI thread.
	 */
	public void run() {

		while (isLoop) {

			if (Constant.isSwfOver) {
				Constant.isSwfOver = false;
			}

			// Cleared after sending, so message 4 goes out once each time isSay is set.
			if (Constant.isSay) {
				// 可以在这里把点击选中的牌，然后发送消息！
				
				myHandler.sendEmptyMessage(4);
				Constant.isSay = false;
			}

			// yTarot_index cycles 0 to 6; after 6 comes 0.
			if (Constant.isTouchLeft) {// 前翻
				System.out.println("sfd" + tarot.yTarot_index);
				tarot.yTarot_index++;
				if (tarot.yTarot_index > 6) {
					tarot.yTarot_index = 0;
				}
				myHandler.sendEmptyMessage(1);
			}
			if (Constant.isTouchRight) {// 后翻
				// 这是向右滑动的列子
				tarot.yTarot_index--;

				// A backward flip wraps below 0 back to 6, so it visits 6..0 as a forward flip does.
				if (tarot.yTarot_index < 0) {
					tarot.yTarot_index = 6;
				}
				myHandler.sendEmptyMessage(2);
			}
			// After message 11 sets isTarotGone, over_index cycles 0 to 6 for the ending frames.
			if (Constant.isTarotGone) {
				tarot2.over_index++;
				if (tarot2.over_index > 6) {
					System.out.println("有没有走到我，我是结束的讲话动画");
					tarot2.over_index = 0;
				}
			}
			// isExit is not cleared here, so message 10 is sent on every pass until the process
			// exits.
			if (Constant.isExit) {
				myHandler.sendEmptyMessage(10);
			}

			try {
				tarot2.postInvalidate();
				tarot.postInvalidate();// 这个两个方法本身就可以实现，背后的牌不停的动
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Touches on the activity go only to the fling detector.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	class DefaultGestureDetector extends SimpleOnGestureListener {
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// e1手势的开始，e2手势的结束
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {// 右到左
				Constant.isTouchLeft = true;
				Constant.isTouchRight = false;

			} else if (e2.getX() - e1.getX() > 100
					&& Math.abs(velocityX) > 200) {// 左到右
				Constant.isTouchRight = true;
				Constant.isTouchLeft = false;

			}

			// Returns false, so the fling is never reported as consumed.
			return false;
		}
	}

	class SoundThread implements Runnable {

		public void run() {
		}

	}

	@Override
	protected void onDestroy() {
		// Clearing isLoop stops the polling thread after its current 100 ms sleep.
		cameraView = null;
		isLoop = false;
		// Pending steps would reach the views and players released here.
		myHandler.removeCallbacksAndMessages(null);
		mediaPlayer.release();

		// 回收图片资源
		tarot.bitmap_que = null;
		tarot.bitmap_yTarot = null;
		
		tarot = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 
	 * 用户点牌时，一个牌面的图片从触点处飘出来并渐渐变大，
	 * 同时播放这张牌的讲解声音
	 * 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Saved in the fields for message 8.
		x = event.getX();
		y = event.getY();
		// Grows from 10% to full size around its centre while it moves from (x-50, y+70) to its
		// laid-out place, both over 2 s.
		ScaleAnimation sa = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setDuration(2000);

		TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, x
				- 50, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y + 70,
				Animation.ABSOLUTE, 0);

		ta.setDuration(2000);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(sa);
		as.addAnimation(ta);

		show.startAnimation(as);
		Constant.isShowQue = true;
		// Removed so only one card is taken per round; message 4 or the video's onCompletion
		// attach it again.
		textView.setOnTouchListener(null);
		int w = v.getWidth();

		// (w*180)/w is 180 for any nonzero width, so the bands are x below 180, 180 to 340, and
		// the rest. An x of exactly 0 or 180 falls to the last band, and a width of 0 throws
		// ArithmeticException.
		if (x > 0 && x < ((w * 180) / w)) {
			Const.bitmap = BitmapFactory
					.decodeResource(getResources(),
							cameraView.Tarot[(random + 14) % 15]);
			show.setImageBitmap(Const.bitmap);
			show.setVisibility(ImageView.VISIBLE);
			// que_index is 0 for the left card, 2 for the middle one and 1 for the right one.
			tarot.que_index = 0;
			// Card indices 0..14 become ids 3..17, the cases in playMusic. With random 0 the cards
			// are 14, 0 and 1, giving ids 17, 3 and 4. With 14 they are 13, 14 and 0, giving 16, 17
			// and 3.
			whichID = (random + 14) % 15 + 3;

			playMusic(whichID);

		} else if (x > ((w * 180) / w) && x < ((w * 340) / w)) {
			Const.bitmap = BitmapFactory.decodeResource(getResources(),
					cameraView.Tarot[random]);
			show.setImageBitmap(Const.bitmap);
			show.setVisibility(ImageView.VISIBLE);
			tarot.que_index = 2;
			whichID = random + 3;

			playMusic(whichID);
		} else {
			Const.bitmap = BitmapFactory.decodeResource(getResources(),
					cameraView.Tarot[(random + 1) % 15]);
			show.setImageBitmap(Const.bitmap);
			show.setVisibility(ImageView.VISIBLE);
			tarot.que_index = 1;
			whichID = (random + 1) % 15 + 3;

			playMusic(whichID);
		}

		return false;
	}

// 解说每个牌点击之后的讲解声音
	public void playMusic(int which) {

		// The old player is always released before the switch creates the new one.
		if (mediaPlayer.isPlaying()) {// 这个方法只是检查声音播放才停掉
			mediaPlayer.stop();
		}
		mediaPlayer.release();
		// Switches on the field whichID, not on which. Every caller here passes whichID, so the
		// two agree.
		switch (whichID) {
		case 3:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot1);
			mediaPlayer.start();

			break;
		case 4:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot2);
			mediaPlayer.start();

			break;
		case 5:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot3);
			mediaPlayer.start();

			break;
		case 6:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot4);
			mediaPlayer.start();

			break;
		case 7:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot5);
			mediaPlayer.start();

			break;
		case 8:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot6);
			mediaPlayer.start();

			break;
		case 9:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot7);
			mediaPlayer.start();

			break;
		case 10:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot8);
			mediaPlayer.start();

			break;
		case 11:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot9);
			mediaPlayer.start();

			break;
		case 12:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot10);
			mediaPlayer.start();

			break;
		case 13:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot11);
			mediaPlayer.start();

			break;
		case 14:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot12);
			mediaPlayer.start();

			break;
		case 15:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot13);
			mediaPlayer.start();

			break;
		case 16:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot14);
			mediaPlayer.start();

			break;
		case 17:
			mediaPlayer = MediaPlayer.create(MakePhotoB.this, R.raw.tarot15);
			mediaPlayer.start();

			break;
		}

		// Set on whichever player is current. If no case matched, it goes on the previous, released
		// player. When the narration ends, message 8 is sent.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				System.out.println("!!!!!!!!!!!!!!!!!");

				myHandler.sendEmptyMessage(8);
			}
		});

	}

	//美女讲完话，视屏播完，让牌之前那些东西显示出来
	public void onCompletion(MediaPlayer mp) {
		//影藏视屏
		videoView.setVisibility(View.GONE);
		imagebg.setVisibility(View.GONE);
		//显示幻灯相机
		cameraView.setVisibility(View.VISIBLE);
		// After this, VideoStart must not run again, because it uses videoView.
		videoView=null;
		//让对其框显示出来
		chooseDialog.show();
		Constant.isTouchStop = true;
		isLoop = true;
		
		// The loop started in onCreate runs on; another starts only if it has ended.
		if (!loop.isAlive()) {
			loop = new Thread(this);
			loop.start();
		}
		textView.setOnTouchListener(MakePhotoB.this);
	}

	// 播放背景视屏
		public void VideoStart(){

			// Builds an android.resource URI from the package name and the raw resource id.
			videoView.setVideoURI(Uri.parse("android.resource://com.brivorio.sy/" + R.raw.first));
			videoView.start();
			videoView.requestFocus();
			videoView.setOnCompletionListener(this);
		}
}
