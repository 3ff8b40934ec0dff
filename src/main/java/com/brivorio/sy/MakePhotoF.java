/*
 * Runs a fullscreen camera-and-card screen: a worker thread steps the Tarot view's frame index
 * every 100 ms while static Constant flags set by flings, taps and delayed handler steps decide
 * whether it advances, so the UI thread and the worker share that state. A tap on the text overlay
 * picks one of three cards from the tap's horizontal position, grows its image into view and plays
 * the matching narration. When the track ends, message 8 shrinks the card back and shows the again
 * button. The shoot button stops the loop, triggers camera autofocus and opens the result dialog
 * after 2.5 s.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivorio.sy.util.Const;
import com.calronex.main.MainActivity;

import java.util.Random;

public class MakePhotoF extends Activity implements Runnable, View.OnTouchListener {
	private ImageView showView;
	private GamCamSHiF cameraView;
	private Tarot tarot;
	/**
	 * Keeps the worker loop in run() alive. The shoot button, message 8 and onDestroy clear it,
	 * and the again button sets it again before it starts a new thread.
	 */
	private boolean isLoop = true;
	private ImageButton shootButton;
	private ImageButton backButton;
	private ImageButton againButton;
	/**
	 * Index of the middle card, from 0 to 14. The left and right cards are its neighbours modulo
	 * 15, so the three choices always differ.
	 */
	private int random;
	private TextView tapView;
	/**
	 * Counts again-button presses for the life of the activity and is never reset.
	 */
	private int clickCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cameraf);
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		// A width from 481 to 490 matches neither test, so whichScreen keeps its previous value.
		if (display.getWidth() <= 480) {
			Constant.whichScreen = 1;
			System.out.println("Screen-------1");
		}
		if (display.getWidth() > 490) {
			Constant.whichScreen = 2;
			System.out.println("Screen-------2");
		}
		bgmPlayer = MediaPlayer.create(MakePhotoF.this, R.raw.welcome);
		// The dialog is handed this activity so that its share button can finish it.
		resultDialog = new MyDiaLog(this, R.style.CustomDialogStyle);
		resultDialog.setActivity(this);
		cameraView = (GamCamSHiF) findViewById(R.id.myphoto1);
		shootButton = (ImageButton) findViewById(R.id.abc);
		backButton = (ImageButton) findViewById(R.id.bbb);
		againButton = (ImageButton) findViewById(R.id.again);
		againButton.setVisibility(View.GONE);
		tarot = (Tarot) findViewById(R.id.canvas);
		cameraView.setActivity(MakePhotoF.this);
		showView = (ImageView) findViewById(R.id.show);
		showView.setVisibility(View.GONE);
		showView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		tapView = (TextView) findViewById(R.id.tt);
		tapView.setOnTouchListener(this);
		// For example, random 5 offers cards 4, 5 and 6 for the left, middle and right regions.
		random = new Random().nextInt(15);
		gestureDetector = new GestureDetector(new DefaultGestureDetector());
		againButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the third tap the round is not restarted. The screen is cleared, and
				// MainActivity opens once the current bgmPlayer has finished playing.
				clickCount++;
				if (clickCount >= 3) {
					random = new Random().nextInt(15);
					myHandler.sendEmptyMessage(9);
					MediaPlayer.OnCompletionListener toMain = new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							Intent intent = new Intent();
							intent.setClass(MakePhotoF.this,
									MainActivity.class);
							startActivity(intent);
							MakePhotoF.this.finish();
							System.exit(0);
						}
					};
					bgmPlayer.setOnCompletionListener(toMain);
					// The narration that showed this button has ended already and will not
					// complete again.
					if (!bgmPlayer.isPlaying())
						toMain.onCompletion(bgmPlayer);
				} else {
					random = new Random().nextInt(15);
					tapView.setOnTouchListener(null);
					showView.setVisibility(View.GONE);
					againButton.setVisibility(View.GONE);
					tapView.setOnTouchListener(MakePhotoF.this);
					Constant.isShowQue = false;
					Constant.isSwfOver = false;
					Constant.isTouchStop = false;
					// The previous worker exited once message 8 cleared isLoop, so a new thread is
					// started. The cleared flags let the index cycle again and the tap view take a
					// fresh touch.
					isLoop = true;
					new Thread(MakePhotoF.this).start();
				}
			}
		});
		// Starts the first cycling pass. It ends when isLoop turns false.
		new Thread(this).start();

		shootButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLoop = false;
				if (bgmPlayer.isPlaying()) {
					bgmPlayer.stop();
				}
				// Focus runs with the preview's own callback. The dialog below is posted on a
				// fixed 2500 ms delay that does not wait for that callback.
				cameraView.gamCamera.autoFocus(cameraView.afcb);
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						resultDialog.show();
					}
				}, 2500);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MakePhotoF.this, TempB.class);
				startActivity(intent);
				MakePhotoF.this.finish();
				// System.exit ends the whole process right after the next activity is requested.
				System.exit(0);
			}
		});
		// After 4.9 s the auto-advance stops and the view rests on frame 6.
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Constant.isTouchStop = true;
				tarot.yTarot_index = 6;
			}
		}, 4900);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(MakePhotoF.this, MainActivity.class);
			startActivity(intent);
			MakePhotoF.this.finish();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Runs on a worker thread, so it uses postInvalidate rather than invalidate. Each 100 ms tick
	 * advances the index through 0 to 6. A right fling steps it down, wrapping from below 0 to 6.
	 */
	public void run() {
		while (isLoop) {
			// Auto-advance runs only until isTouchStop is set.
			if (!Constant.isTouchStop) {
				tarot.yTarot_index++;
				if (tarot.yTarot_index > 6)
					tarot.yTarot_index = 0;
			}
			tarot.postInvalidate();
			// A left fling adds a second step per tick, so with auto-advance on the index moves
			// two frames each 100 ms.
			if (Constant.isTouchLeft) {
				tarot.yTarot_index++;
				if (tarot.yTarot_index > 6)
					tarot.yTarot_index = 0;
				// Sent on every tick while the flag stays set, so each tick queues its own 4.9 s
				// reset.
				myHandler.sendEmptyMessage(1);
			}
			if (Constant.isTouchRight) {
				tarot.yTarot_index--;
				if (tarot.yTarot_index < 0)
					tarot.yTarot_index = 6;
				myHandler.sendEmptyMessage(2);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	protected void onDestroy() {
		cameraView = null;
		isLoop = false;
		// Pending steps would reach the views and the player released here.
		myHandler.removeCallbacksAndMessages(null);
		bgmPlayer.release();
		tarot.bitmap_que = null;
		tarot.bitmap_yTarot = null;
		tarot = null;
		super.onDestroy();
	}

	class DefaultGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts only when it moves more than 100 px horizontally and its horizontal
			// speed exceeds 200 px/s. Setting one direction flag clears the other.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
				Constant.isTouchLeft = true;
				Constant.isTouchRight = false;
			} else if ((e2.getX() - e1.getX()) > 100
					&& (Math.abs(velocityX) > 200)) {
				Constant.isTouchRight = true;
				Constant.isTouchLeft = false;
			}
			// Returning false leaves the event marked as not consumed.
			return false;
		}
	}

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Clears the left flag and parks on frame 6 after 4.9 s. Until then run() keeps
				// stepping the index.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Constant.isTouchLeft = false;
						tarot.yTarot_index = 6;
					}
				}, 4900);
				break;
			case 2:
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Constant.isTouchRight = false;
						tarot.yTarot_index = 6;
					}
				}, 4900);
				break;
			// Shows the card view again, then stops auto-advance after 3 s.
			case 4:
				tapView.setOnTouchListener(MakePhotoF.this);
				tarot.setVisibility(View.VISIBLE);
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Constant.isTouchStop = true;
						Constant.isSwfOver = false;
						tarot.yTarot_index = 6;
					}
				}, 3000);
				break;
			case 7:
				System.out.println("有么有走到我，我是7");
				Constant.isShowQue = false;
				tarot.yTarot_index = 6;
				tarot.invalidate();
				break;
			case 8:
				// Mirrors the grow animation from onTouch. The card scales from full size to zero
				// while it moves toward the last touch point, offset by −50 px in x and +70 px in
				// y.
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(2000);
				TranslateAnimation ta = new TranslateAnimation(
						Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, x - 50.0f,
						Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, y + 70.0f);
				ta.setDuration(2000);
				AnimationSet as = new AnimationSet(false);
				as.addAnimation(sa);
				as.addAnimation(ta);
				// Ends the worker loop, so the again button has to start a new thread.
				isLoop = false;
				showView.startAnimation(as);
				showView.setVisibility(View.GONE);
				tapView.setOnTouchListener(null);
				againButton.setVisibility(View.VISIBLE);
				// Message 7 clears isShowQue and redraws frame 6 once the 2 s shrink has finished.
				myHandler.sendEmptyMessageDelayed(7, 2000);
				break;
			case 9:
				showView.setVisibility(View.GONE);
				againButton.setVisibility(View.GONE);
				tarot.setVisibility(View.GONE);
				// Looks the view up again by id, so tarot refers to the same canvas view from the
				// layout.
				tarot = (Tarot) findViewById(R.id.canvas);
				Constant.isShowQue = false;
				Constant.isSwfOver = false;
				Constant.isTouchStop = false;
				break;
			default:
				break;
			}
			// Also passes the message to the base Handler.
			super.handleMessage(msg);
		}
	};

	private float x;
	private float y;
	private int whichID = 0;
	private GestureDetector gestureDetector;
	private MediaPlayer bgmPlayer;
	private MyDiaLog resultDialog;

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Saved for message 8, which shrinks the card back toward this point.
		x = event.getX();
		y = event.getY();
		// Grows the card from 10% to full size over 2 s while it slides from the touch point,
		// offset (−50, +70), to its layout position.
		ScaleAnimation sa = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setDuration(2000);
		TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,
				x - 50.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				y + 70.0f, Animation.ABSOLUTE, 0.0f);
		ta.setDuration(2000);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(sa);
		as.addAnimation(ta);
		showView.startAnimation(as);
		againButton.setVisibility(View.GONE);
		Constant.isShowQue = true;
		// Removing the listener allows only one pick per round until the again button or message 4
		// restores it.
		tapView.setOnTouchListener(null);
		int screenLengthW = v.getWidth();
		// Both divisions cancel: width 720 gives 720*180/720 = 180, so the regions break at 180 px
		// and 340 px.
		int mOffset = screenLengthW * 180 / screenLengthW;
		int mOffsetS = screenLengthW * 340 / screenLengthW;

		// An x of exactly 180 or 340 fails both strict tests and takes the right-hand branch.
		if (x > 0 && x < mOffset) {
			Const.bitmap = BitmapFactory.decodeResource(this.getResources(),
					cameraView.Tarot[(random + 14) % 15]);
			showView.setImageBitmap(Const.bitmap);
			showView.setVisibility(View.VISIBLE);
			tarot.que_index = 0;
			// whichID is the card index plus 3, which maps the cards 0 to 14 onto playMusic cases
			// 3 to 17. For example, random 0 picks card 14 and whichID 17.
			whichID = (random + 14) % 15 + 3;
			playMusic(whichID);
			myHandler.sendEmptyMessageDelayed(5, 1500);
		} else if (x > mOffset && x < mOffsetS) {
			Const.bitmap = BitmapFactory.decodeResource(this.getResources(),
					cameraView.Tarot[random]);
			showView.setImageBitmap(Const.bitmap);
			showView.setVisibility(View.VISIBLE);
			tarot.que_index = 2;
			whichID = random + 3;
			playMusic(whichID);
			myHandler.sendEmptyMessageDelayed(6, 1500);
		} else {
			Const.bitmap = BitmapFactory.decodeResource(this.getResources(),
					cameraView.Tarot[(random + 1) % 15]);
			showView.setImageBitmap(Const.bitmap);
			showView.setVisibility(View.VISIBLE);
			tarot.que_index = 1;
			whichID = (random + 1) % 15 + 3;
			playMusic(whichID);
			myHandler.sendEmptyMessageDelayed(7, 1500);
		}
		// Returning false does not consume the touch.
		return false;
	}

	/**
	 * Switches on the field whichID, not on the parameter, so callers set whichID first. When the
	 * track ends, message 8 starts the shrink-back step.
	 */
	public void playMusic(int which) {
		// The old player is released before a new one is created. Every later call on bgmPlayer
		// must use the new instance.
		if (bgmPlayer.isPlaying()) {
			bgmPlayer.stop();
		}
		bgmPlayer.release();
		switch (whichID) {
		case 3:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot1);
			bgmPlayer.start();
			break;
		case 4:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot2);
			bgmPlayer.start();
			break;
		case 5:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot3);
			bgmPlayer.start();
			break;
		case 6:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot4);
			bgmPlayer.start();
			break;
		case 7:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot5);
			bgmPlayer.start();
			break;
		case 8:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot6);
			bgmPlayer.start();
			break;
		case 9:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot7);
			bgmPlayer.start();
			break;
		case 10:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot8);
			bgmPlayer.start();
			break;
		case 11:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot9);
			bgmPlayer.start();
			break;
		case 12:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot10);
			bgmPlayer.start();
			break;
		case 13:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot11);
			bgmPlayer.start();
			break;
		case 14:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot12);
			bgmPlayer.start();
			break;
		case 15:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot13);
			bgmPlayer.start();
			break;
		case 16:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot14);
			bgmPlayer.start();
			break;
		case 17:
			bgmPlayer = MediaPlayer.create(this, R.raw.tarot15);
			bgmPlayer.start();
			break;
		default:
			break;
		}
		// The completion listener is attached to whichever player the switch left in bgmPlayer.
		bgmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				System.out.println("!!!!!!!!!!!!!!!!!");
				myHandler.sendEmptyMessage(8);
			}
		});
	}
}
