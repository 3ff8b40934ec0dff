/*
 * A camera preview surface that feeds every preview frame to the native plane detector and leaves
 * for another screen when the detector reports object 1 or when isExit is set. surfaceCreated
 * opens the camera and sizes the detector from the preview size, surfaceChanged starts periodic
 * autofocus and frame delivery, and surfaceDestroyed stops both. mCamera is shared by the surface
 * callbacks, the focus runnable and the frame callback. setActivity must be called before a frame
 * can trigger navigation, because the intents are built from that activity.
 */
package aldador.me.EasyAR.Demo01;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivorio.sy.Temp;
import com.calronex.main.MainActivity;

import java.io.IOException;

import aldador.me.EasyAR.PlaneDetectionEngine;

public class SimpleCameraView extends SurfaceView implements SurfaceHolder.Callback{
	public Camera mCamera;
	public SurfaceHolder mHolder;
	private StreamIt streamIts = null;
	public Activity activity;
	public boolean isExit=false;
	String Tag = "EasyARDemo01::CameraView";
	
	public SimpleCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public void setActivity(Activity ac)
	{
		activity = ac;
	}
	
	public Handler myHandler = new Handler();
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{		
		// The detector is initialised here with the camera's preview size, so that frames arriving
		// after startPreview match the dimensions it expects.
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(holder);
			
			// 获取当前摄像机拍摄的视频的分辨率
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			Log.i(Tag, "Camera Preview Size: " + size.width + "x" + size.height);
			PlaneDetectionEngine.init(size.width, size.height);
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The focus loop is removed first, so the runnable never calls autoFocus on a camera that
		// has been released below.
		gamhandler.removeCallbacks(auto);
		 try {
	         mCamera.stopPreview();
	         mCamera.release();
			 mCamera = null;
	     } catch (Exception e) {

	     }
	}
	private Handler gamhandler = new Handler();
	/**
	 * Each run requests one focus and then reposts itself 3000 ms later, so the chain continues
	 * until removeCallbacks(auto) is called.
	 */
	private Runnable auto = new Runnable() {
		public void run() {
			// focus once
			mCamera.autoFocus(afcb);		
			// focus periodically
			gamhandler.postDelayed(this, 3000);
		}
	};
	/**
	 * The focus result is ignored; the loop refocuses on its own schedule either way.
	 */
	Camera.AutoFocusCallback afcb = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			
	   	 }
	};
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		// start periodic auto focus
		gamhandler.postDelayed(auto, 500);
		
		streamIts = new StreamIt();
		// 将自定义的publicview类与摄像头关联，每一针数据回调函数都在View中写，在这里实现
		// mCamera指向的摄像头类型意味着不同的格式
		mCamera.setPreviewCallback(streamIts);
		mCamera.startPreview();
	}
	// 重写pulicview类，将每一帧的函数处理写在这个类里面
	class StreamIt implements Camera.PreviewCallback{
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Asks for up to 5 results; the engine allocates 5 ints per requested result and
			// copies only as many as res holds.
			int n = 5;
			int[] res = new int[n];
			int objid = PlaneDetectionEngine.simpleRecognize(data, res, n, 90);
			Log.i(Tag, "Recog Result: " + objid);
			// 在此处添加指令以实现AR
			
			if (objid == 1) 
			{
				Intent intent = new Intent();
				intent.setClass(activity, Temp.class);
				try 
				{
					gamhandler.removeCallbacks(auto);
					mCamera.stopPreview();
					mCamera.release();
					mCamera.setPreviewCallback(null);
				}
				catch (Exception e) 
				{
					activity.startActivity(intent);
					activity.finish();
				}
				
			}
			

			// isExit is a public flag checked on every frame, so setting it to true leads to the
			// return to MainActivity on the next frame delivered.
			if (isExit)	
			{
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				try 
				{
					gamhandler.removeCallbacks(auto);
					mCamera.stopPreview();
					mCamera.release();
					mCamera.setPreviewCallback(null);
				}
				catch (Exception e) 
				{
					activity.startActivity(intent);
					activity.finish();
				}
			}
		}
	}
}
