/*
 * Every move goes through setAngle, which stores mAngle, lays the children out again and redraws.
 * A drag sets the angle directly. A fling or a snap stores its start in mBase and its sign in
 * mDir, and mFrame then adds the Rotator's offset every FRAME ms until it finishes. layoutItems
 * also ranks the children by depth into mOrder, which drawing and tap hit-testing both read.
 */
package com.calronex.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import com.brivorio.sy.R;

/**
 * The pictures of an array (attribute Items) on a ring seen from the front: the item at angle 0
 * is in front, largest and drawn on top. A drag turns the ring, a fling spins it through Rotator,
 * and every turn ends with the nearest item brought to the front; a tap clicks the item under it.
 */
public class Carousel extends CarouselAdapter<Adapter> {

	//一帧的间隔（毫秒）
	private static final int FRAME = 16;
	//一次滑动最多转一圈
	private static final float MAX_FLING = 360.0f;

	private final Rotator mRotator;
	private final GestureDetector mGestureDetector;
	private final int mAnimationDuration;
	//转盘当前转过的角度，第i项位于 i*360/n + mAngle 度
	private float mAngle;
	//动画开始时的角度与方向：角度 = mBase + mDir * Rotator的当前角度
	private float mBase;
	private float mDir;
	private boolean mFling;
	//绘制顺序：从后往前
	private int[] mOrder;

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Carousel);
		mAnimationDuration = a.getInt(R.styleable.Carousel_android_animationDuration, 400);
		int selected = a.getInt(R.styleable.Carousel_SelectedItem, 0);
		TypedArray items = getResources().obtainTypedArray(a.getResourceId(R.styleable.Carousel_Items, 0));
		for (int i = 0; i < items.length(); i++) {
			ImageView image = new ImageView(context);
			image.setImageDrawable(items.getDrawable(i));
			addView(image);
		}
		items.recycle();
		a.recycle();
		mOrder = new int[getChildCount()];
		if (getChildCount() > 0) {
			// Puts the selected item at angle 0: with 5 items and SelectedItem 2, mAngle is -144,
			// so item 2 sits at 2*72-144 = 0, in front.
			mAngle = -selected * 360.0f / getChildCount();
		}
		mRotator = new Rotator(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mFling = false;
				// A touch stops any spin or snap under way, so the ring follows the finger.
				mRotator.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the old x minus the new one, so dragging right raises the angle; a
				// drag across the full width turns 180 degrees.
				setAngle(mAngle - distanceX * degreesPerPixel());
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mFling = true;
				mBase = mAngle;
				mDir = Math.signum(velocityX);
				// The speed goes in without its sign, in degrees per second, bounded by 0 and
				// MAX_FLING; mDir puts the direction back in each frame.
				mRotator.fling(0, Math.abs(velocityX) * degreesPerPixel(), 0, MAX_FLING);
				startFrames();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = pointToPosition((int) e.getX(), (int) e.getY());
				if (position >= 0) {
					performItemClick(getChildAt(position), position, position);
				}
				return true;
			}
		});
		setChildrenDrawingOrderEnabled(true);
	}

	private float degreesPerPixel() {
		return 180.0f / Math.max(getWidth(), 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// After a fling the rotator is still running and mFrame snaps when it ends, so only a
		// released drag snaps here.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mRotator.isFinished()) {
			scrollIntoSlots();
		}
		return true;
	}

	//转到最近的一项位于正前方
	private void scrollIntoSlots() {
		float step = 360.0f / Math.max(getChildCount(), 1);
		// With 5 items the step is 72, so at -100 degrees the nearest slot is -72 and delta is 28.
		float delta = Math.round(mAngle / step) * step - mAngle;
		if (delta != 0) {
			mFling = false;
			mBase = mAngle;
			// delta carries its own sign, so the direction is 1; mFling being false keeps the end
			// of this snap from starting another.
			mDir = 1;
			mRotator.startRotate(0, delta, mAnimationDuration);
			startFrames();
		}
	}

	private void startFrames() {
		// Removing first keeps a single frame loop running.
		removeCallbacks(mFrame);
		post(mFrame);
	}

	//每一帧：取Rotator的角度；滑动停下后再对齐
	private final Runnable mFrame = new Runnable() {
		public void run() {
			if (mRotator.computeAngleOffset()) {
				setAngle(mBase + mDir * mRotator.getCurrAngle());
				if (mFling && mRotator.getCurrAngle() == mRotator.getFinalAngle()) {
					mRotator.forceFinished(true);
				}
			}
			if (!mRotator.isFinished()) {
				postDelayed(this, FRAME);
			} else if (mFling) {
				mFling = false;
				scrollIntoSlots();
			}
		}
	};

	private void setAngle(float angle) {
		// The remainder keeps the sign, so 370 becomes 10 and -370 becomes -10.
		mAngle = angle % 360.0f;
		layoutItems();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems();
	}

	//按角度排放各项：正前方的最大，越往后越小越高
	private void layoutItems() {
		int n = getChildCount(), w = getWidth(), h = getHeight();
		int size = Math.min(w * 2 / 5, h * 3 / 4);
		float radius = (w - size) / 2.0f;
		float[] depth = new float[n];
		for (int i = 0; i < n; i++) {
			double angle = Math.toRadians(i * 360.0f / n + mAngle);
			depth[i] = (float) Math.cos(angle);
			// At 800 by 480, size is 320 and radius 240; the front item (depth 1) gets side 320 at
			// x 240, y 80, and one at 90 degrees (depth 0) gets side 240 at x 520, y 40.
			int side = (int) (size * (3 + depth[i]) / 4);
			int x = w / 2 + (int) (radius * Math.sin(angle)) - side / 2;
			int y = h / 2 - (int) (size * (1 - depth[i]) / 4) - side / 2;
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
			child.layout(x, y, x + side, y + side);
		}
		for (int i = 0; i < n; i++) {
			int rank = 0;
			for (int j = 0; j < n; j++) {
				// The rank counts the children behind this one, with ties broken by index so ranks
				// never repeat; mOrder[0] is the rearmost and is drawn first.
				if (depth[j] < depth[i] || (depth[j] == depth[i] && j < i)) {
					rank++;
				}
			}
			mOrder[rank] = i;
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		return mOrder[i];
	}

	//点中的项：包含该点的项中最靠前的一个，没有则为-1
	private int pointToPosition(int x, int y) {
		// Scanning from the front rank back means the item drawn on top wins where items overlap.
		for (int k = mOrder.length - 1; k >= 0; k--) {
			View child = getChildAt(mOrder[k]);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return mOrder[k];
			}
		}
		return -1;
	}
}
