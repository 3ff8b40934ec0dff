/*
 * A static bridge to the native PlaneObjectDetection library: init sizes it for a frame,
 * simpleRecognize runs recognition on one frame, and release frees native resources.
 */
package aldador.me.EasyAR;

public class PlaneDetectionEngine {
	
	public static boolean init(int width, int height)
	{
		return native_init(width, height);
	}
	
	// free native resources
	public static boolean release()
	{
		return native_release();
		
	}
	
	// 获取预览图片进行识别
	public static int simpleRecognize(byte[] pixelArray, int[] result, int size, int proij)
	{
		// The native side gets five ints per requested result; for size 5 the buffer holds 25, and
		// a caller's 5-element array receives the first 5.
		int[] buffer = new int[size * 5];
		int objid = native_recognize(pixelArray, buffer, size, proij);
		// The caller's array takes as many of the results as it holds.
		System.arraycopy(buffer, 0, result, 0, Math.min(result.length, buffer.length));
		return objid;
	}
	
	static
	{
		// Runs once, when the class loads, so the library is present before any native method is
		// called.
		System.loadLibrary("PlaneObjectDetection");
	}
	
	private static native boolean native_init(int width, int height);
	
	private static native boolean native_release();
	
	private static native int native_recognize(byte[] pixelArray, int[] result, int size, int proij);

}
