/*
 * Computes a rotation angle over time, in the manner of a scroller. startRotate sets up a timed
 * move to a target angle, fling sets up a decelerating move clamped to a range, and the owner
 * calls computeAngleOffset on each frame, then reads getCurrAngle. All timing is measured from
 * mStartTime against AnimationUtils.currentAnimationTimeMillis.
 */
package com.calronex.controls;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

public class Rotator {
    private int mMode;
    private boolean mFinished;
    
    private float mStartAngle;
    private float mCurrAngle;
    
    private long mStartTime;
    private int mDuration;
    private float mDeltaAngle;
    
    private float mViscousFluidScale;
    private float mViscousFluidNormalize;
    
    private static final int DEFAULT_DURATION = 250;
    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    private float mFinalAngle;
    private float mMinAngle;
    private float mMaxAngle;
    
    private float mCoeffAngle = 0.0f;
    private final float mDeceleration;
    private float mVelocity;
    
    public Rotator(Context context) {
        mFinished = true;
        
        // The deceleration is friction times gravity converted to pixels per second squared. With
        // density 1.5, ppi is 240, so mDeceleration is 9.80665 × 39.37 × 240 × the platform scroll
        // friction.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mDeceleration = SensorManager.GRAVITY_EARTH
            *             39.37f               // inch / meter 
            *             ppi                  // pixels per inch 
            *             ViewConfiguration.getScrollFriction();
    }
    
    public final boolean isFinished() {
        return mFinished;
    }
    
    public final void forceFinished(boolean finished) {
        mFinished = finished;
    }
    
    public final int getDuration() {
        return mDuration;
    }
    
    public final float getCurrAngle() {
        return mCurrAngle;
    }
    
    public float getCurrVelocity() {
        return mVelocity - mDeceleration * timePassed() / 2000.0f;
    }
    
    public final float getStartAngle() {
        return mStartAngle;
    }
    
    public final float getFinalAngle() {
        return mFinalAngle;
    }
    
    public int timePassed() {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }
    
    /**
     * The duration counts from mStartTime, so adding the time already passed makes the move end
     * extend ms from now.
     */
    public void extendDuration(int extend) {
        int passed = timePassed();
        mDuration = passed + extend;
        mFinished = false;
    }
    
    /**
     * Jumps straight to the target angle; the next computeAngleOffset then returns false.
     */
    public void abortAnimation() {
        mCurrAngle = mFinalAngle ;
        mFinished = true;
    }
    
    /**
     * A curve that eases in below scale·x = 1 and then approaches a limit exponentially. The
     * result is multiplied by mViscousFluidNormalize, which startRotate sets so that x = 1 maps to
     * 1.
     */
    private float viscousFluid(float x)
    {
        float temp = mViscousFluidScale * x;
        if (temp < 1.0f) 
        {
            temp = temp - (1.0f - (float)Math.exp(-temp));
        } 
        else 
        {
            float start = 0.36787945f;
            temp = start + (1.0f - start) * (1.0f - (float)Math.exp(1.0f - temp));
        }
        return temp * mViscousFluidNormalize;
    }
    /**
     * The delta is measured again from the original start angle, so later scroll-mode frames head
     * for the new target over the same duration.
     */
    public void setFinalAngle(int finalAngle){
    	mFinalAngle = finalAngle;
    	mDeltaAngle = mFinalAngle - mStartAngle;
    	mFinished = false;
    }
    /**
     * Returns true while the rotation runs and on the frame where it ends, and false once it has
     * finished. Past mDuration the angle snaps to mFinalAngle.
     */
    public boolean computeAngleOffset() {
        if (mFinished) {
            return false;
        }
        
        int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
        
        if (timePassed < mDuration) {
            switch (mMode) {
            case SCROLL_MODE:
              	// Progress is linear in time. With start 0, delta 90 and duration 250, at 100 ms
              	// sc is 0.4 and the angle is 36.
              	float sc = (float)timePassed / mDuration;
               	mCurrAngle = mStartAngle + Math.round(mDeltaAngle * sc);
                break;
                
            case FLING_MODE:
                final float timePassedSeconds = timePassed / 1000.0f;
                // The distance is v·t − d·t²/2. mCoeffAngle then gives it the sign of the fling's
                // direction, and it is rounded before the start angle is added.
                final float distance = 
                    mVelocity * timePassedSeconds - mDeceleration * timePassedSeconds * timePassedSeconds / 2.0f;

                mCurrAngle = mStartAngle + Math.round(mCoeffAngle * distance);
                // Pin to mMinAngle <= mCurrAngle <= mMaxAngle
                mCurrAngle = Math.min(mCurrAngle, mMaxAngle);
                mCurrAngle = Math.max(mCurrAngle, mMinAngle);
                break;
                
            default:
                break;
            }
        } 
        else {
            mCurrAngle = mFinalAngle;
            mFinished = true;
        }
        return true;
    }
    
    public void startRotate(float startAngle, float dAngle, int duration) {
        mMode = SCROLL_MODE;
        mFinished = false;
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartAngle =  startAngle;
       
        //最终角度
        mFinalAngle = startAngle + dAngle;
        //角度差
        mDeltaAngle = dAngle;
       
        mViscousFluidScale = 8.0f;
        mViscousFluidNormalize = 1.0f;
        // The normalizer is reset to 1 first so that viscousFluid(1.0f) returns the raw curve
        // value. Its reciprocal then makes the curve end exactly at 1.
        mViscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }
    
    public void startRotate(float startAngle, float dAngle) {
        startRotate(startAngle, dAngle, DEFAULT_DURATION);
    }
    
    public void fling(float startAngle, float velocityAngle, float minAngle, float maxAngle) {
        mMode = FLING_MODE;
        mFinished = false;
        // The speed is the magnitude; mCoeffAngle gives the direction.
        mVelocity = Math.abs(velocityAngle);
        // Time to stop is speed divided by deceleration, expressed in milliseconds.
        mDuration = (int)(1000.0f * mVelocity / mDeceleration);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartAngle = startAngle;
        
        mCoeffAngle = velocityAngle < 0 ? -1.0f : 1.0f;
        // This is the stopping distance v²/2d for the speed given. It is truncated to an int
        // before the direction sign and the min/max clamp are applied.
        int totalDistance = (int)(velocityAngle * velocityAngle / (2.0f * mDeceleration));

        //minAngle=minx         
        mMinAngle = minAngle;
        //maxAngle=maxx
        mMaxAngle = maxAngle;
        
        mFinalAngle = startAngle + Math.round(totalDistance * mCoeffAngle);
        //限制mFinalAngle的取值范围  (minAngle<=mFinalAngle<=maxAngle)
        mFinalAngle = Math.min(mFinalAngle, maxAngle);
        mFinalAngle = Math.max(mFinalAngle, minAngle);

    }
}
