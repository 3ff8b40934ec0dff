/*
 * Shows the default camera's preview on a SurfaceView and, once autofocus reports, takes a
 * picture, lays overlays on it and saves it as a JPEG under /sdcard/BFTL. The surface callbacks
 * own the camera: surfaceCreated opens it and binds the preview, surfaceChanged starts the
 * preview, and surfaceDestroyed stops and releases it. afcb, when passed to Camera.autoFocus,
 * prepares the tarot card bitmap and triggers TakePictureCallback. The result is shared through
 * Constant.photo and Constant.photoPath.
 */
package com.brivorio.sy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivorio.sy.util.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yi.pub.tool.PublicTools;

public class GamCamSHi extends SurfaceView implements SurfaceHolder.Callback {

	public SurfaceHolder mHolder;
	public Camera gamCamera;
	private Bitmap bitmap;
	private Bitmap bitmap_Tarot;
	private Activity activity;
	private Camera.CameraInfo cameraInfo;
	File file1;			//文件路径

	/**
	 * Fifteen card drawables indexed by Constant.whichTarot, so that value must be 0 to 14.
	 */
	public int [] Tarot={R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,
			R.drawable.t5,R.drawable.t6,R.drawable.t7,R.drawable.t8,R.drawable.t9,
			R.drawable.t10,R.drawable.t11,R.drawable.t12,R.drawable.t13,R.drawable.t14,
			R.drawable.t15};		//扑克图片名
	public int whichsc=0;
	@SuppressWarnings("deprecation")
	public GamCamSHi(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("BBBBBBBB"+Constant.whichScreen);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The a1 drawable is the first overlay laid over every saved photo.
		bitmap = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.a1);
		// The camera count is only queried when Constant.sdkVersion is GINGERBREAD (9) or more.
		// Otherwise cameraNumber stays 0.
		if(Constant.sdkVersion>=Build.VERSION_CODES.GINGERBREAD){
			cameraInfo = new Camera.CameraInfo();
			Constant.cameraNumber = Camera.getNumberOfCameras();
		}
	}

	public void setActivity(Activity act) {
		this.activity = act;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		gamCamera = Camera.open();
		try {
			gamCamera.setPreviewDisplay(holder);
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		
		try {
			// Any exception here, such as one from a null camera, is swallowed so surface teardown
			// continues.
			gamCamera.stopPreview();
			gamCamera.release();
			gamCamera = null;
		} catch (Exception e) {
			
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		Camera.Parameters parameters = gamCamera.getParameters();
		gamCamera.setParameters(parameters);
		gamCamera.startPreview();
	}

	private final class TakePictureCallback implements Camera.PictureCallback {

		@SuppressWarnings("deprecation")
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at a quarter of each dimension, so 2048x1536 becomes 512x384, before
				// scaling to 540x320 or 720x480 by screen class.
				opts.inSampleSize = 4;
				Constant.photo = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				//UPDATE BITMAP
				if (Constant.whichScreen==1){
					Constant.photo = PublicTools.sBitmap(Constant.photo, 540, 320);
					System.out.println("11111111111111走到我了～～～～～～～～～");
				}
				if (Constant.whichScreen==2){
					System.out.println("2222222222走到我了");
					Constant.photo = PublicTools.sBitmap(Constant.photo, 720, 480);
				}
				//创建文件名
				String filename = System.currentTimeMillis() + ".jpg";
				// The name is the current time in milliseconds, so shots taken in different
				// milliseconds get distinct files.
				Constant.photoPath = "/sdcard/BFTL/" + filename;
				System.out.println("PHOTO----->"+Constant.photoPath);
				File file = new File("/sdcard/BFTL");
				file.mkdir();
				file1= new File("/sdcard/BFTL", filename);
				try {
					file1.createNewFile();   //创建文件
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Overlays stack in this order: a1, then Const.bitmap if set, then the tarot card
				// only when isSpeak is false.
				Constant.photo = PublicTools.overlay(Constant.photo, bitmap);
				if(Const.bitmap!=null){
					Constant.photo = Const.overlay(Constant.photo, Const.bitmap);
				}
				if (!Constant.isSpeak )
					Constant.photo = PublicTools.overlay(Constant.photo, bitmap_Tarot);
				FileOutputStream outStream = new FileOutputStream(file1);
				try {
					Constant.photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				} finally {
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
			// A picture is taken whether focus succeeded or not.
			if (success) {
				//检测到焦点，合影，合影时需要调用
				camera.takePicture(null, null, new TakePictureCallback());
				
			} else {
				camera.takePicture(null, null, new TakePictureCallback());
			}
		}
	};
}
