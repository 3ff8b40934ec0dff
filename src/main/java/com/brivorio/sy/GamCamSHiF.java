/*
 * Front-camera counterpart of GamCamSHi: it shows a camera preview on a SurfaceView and, after
 * autofocus reports, takes a picture, lays overlays on it and saves it as a JPEG under
 * /sdcard/BFTL. surfaceCreated picks the first front-facing camera and falls back to the default
 * one, surfaceChanged starts the preview, and surfaceDestroyed releases the camera and finishes
 * the activity. afcb, passed to Camera.autoFocus, loads the tarot card and triggers
 * TakePictureCallback, which fills Constant.photo and Constant.photoPath.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivorio.sy.util.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yi.pub.tool.PublicTools;

public class GamCamSHiF extends SurfaceView implements SurfaceHolder.Callback {

	public SurfaceHolder mHolder;
	public Camera gamCamera;
	private Bitmap bitmap;
	private Bitmap bitmap_Tarot;
	private Activity activity;
	private Camera.CameraInfo cameraInfo;
	private int cameraCount = 0;
	File file1;
	public int [] Tarot={R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,
			R.drawable.t5,R.drawable.t6,R.drawable.t7,R.drawable.t8,R.drawable.t9,
			R.drawable.t10,R.drawable.t11,R.drawable.t12,R.drawable.t13,R.drawable.t14,
			R.drawable.t15};		//扑克图片名
	
	@SuppressWarnings("deprecation")
	public GamCamSHiF(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("FFFFFFFFF"+Constant.whichScreen);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		bitmap = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.a1);
		cameraInfo = new Camera.CameraInfo();
		// Unlike GamCamSHi, the count is queried with no SDK check, and surfaceCreated scans this
		// many camera indexes.
		cameraCount = Camera.getNumberOfCameras();
		System.out.println("cameraCount-------"+cameraCount);
	}

	public void setActivity(Activity act) {
		this.activity = act;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		//判断无前后置摄像头
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			// Refills the shared cameraInfo for each index in turn, and the loop stops at the
			// first front-facing camera.
			Camera.getCameraInfo(camIdx, cameraInfo);
			if(cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT)
					{
					gamCamera = Camera.open(camIdx);
					break;
					}
		}
		// Without a front-facing camera the default one serves, as in GamCamSHi.
		if (gamCamera == null)
			gamCamera = Camera.open();
		try {
			gamCamera.setPreviewDisplay(holder);	//绑定摄像头
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			gamCamera.stopPreview();
			gamCamera.release();
			gamCamera = null;
			// activity must be set through setActivity first; otherwise the exception here is
			// swallowed, after the camera has already been released.
			activity.finish();
		} catch (Exception e) {
			
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		gamCamera.startPreview();	//开始预览
	}

	private final class TakePictureCallback implements Camera.PictureCallback {

		@SuppressWarnings("deprecation")
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				//对image进行采样
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Halves each dimension, so 2048x1536 becomes 1024x768, before scaling to 480x320
				// or 720x480 by screen class.
				opts.inSampleSize = 2;
				Constant.photo = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				
				
				//UPDATE BITMAP
				if (Constant.whichScreen==1){
					Constant.photo = PublicTools.sBitmap(Constant.photo, 480, 320);
					System.out.println("走到我了～～～～～～～～～");
				}
				if (Constant.whichScreen==2){
					System.out.println("11111111111111走到我了");
					Constant.photo = PublicTools.sBitmap(Constant.photo, 720, 480);
				}
				//创建文件名
				String filename = System.currentTimeMillis() + ".jpg";
				// The millisecond timestamp gives shots taken in different milliseconds distinct
				// file names.
				Constant.photoPath = "/sdcard/BFTL/" + filename;
				File file = new File("/sdcard/BFTL");
				file.mkdir();									//建立文件夹
				file1= new File("/sdcard/BFTL", filename);		//具体路径
				try {
					file1.createNewFile();   //创建文件
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				// Overlays stack in this order: a1, then Const.bitmap if set, then the tarot card
				// only when isSpeak is false.
				Constant.photo = PublicTools.overlay(Constant.photo, bitmap);
				
				if(Const.bitmap!=null)
				{
					Constant.photo = Const.overlay(Constant.photo, Const.bitmap);
				}
				
				if (!Constant.isSpeak )
					Constant.photo = PublicTools.overlay(Constant.photo, bitmap_Tarot);
				FileOutputStream outStream = new FileOutputStream(file1);		//将内容转换位流
				try {
					Constant.photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				} finally {
					// Closed even when compression throws, and the outer catch then clears
					// photoPath.
					outStream.close();
				}
				camera.stopPreview();
				
			} catch (Exception e) {
				// No picture was saved, so photoPath names none.
				Constant.photoPath = "";
				e.printStackTrace();
			}

		}
	}

	@SuppressWarnings("deprecation")
	Camera.AutoFocusCallback afcb = new Camera.AutoFocusCallback() {
	
		@SuppressWarnings("deprecation")
		public void onAutoFocus(boolean success, Camera camera) {
			if(!Constant.isSpeak)
				bitmap_Tarot=BitmapFactory.decodeResource(getResources(),Tarot[Constant.whichTarot]);
			// The picture is taken whatever the focus result.
			if (success) {
				//检测到焦点，合影，合影时需要调用
				camera.takePicture(null, null, new TakePictureCallback());
				
			} else {
				camera.takePicture(null, null, new TakePictureCallback());
			}
		}
	};
}
