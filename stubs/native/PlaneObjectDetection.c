/*
 * Stand-in for the PlaneObjectDetection native library, which can't be had. It keeps the preview
 * size and "recognises" object 1 when the frame is bright: the mean of its luminance plane (the
 * first width x height bytes of an NV21 frame) is above 127; otherwise it answers 0.
 */
#include <jni.h>

static int frame_width;
static int frame_height;

JNIEXPORT jboolean JNICALL Java_aldador_me_EasyAR_PlaneDetectionEngine_native_1init(
		JNIEnv *env, jclass cls, jint width, jint height)
{
	frame_width = width;
	frame_height = height;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_aldador_me_EasyAR_PlaneDetectionEngine_native_1release(
		JNIEnv *env, jclass cls)
{
	frame_width = 0;
	frame_height = 0;
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_aldador_me_EasyAR_PlaneDetectionEngine_native_1recognize(
		JNIEnv *env, jclass cls, jbyteArray pixelArray, jintArray result, jint size, jint proij)
{
	jsize length = (*env)->GetArrayLength(env, pixelArray);
	long count = (long) frame_width * frame_height;
	if (count <= 0 || count > length)
		count = length;
	if (count == 0)
		return 0;
	jbyte *pixels = (*env)->GetByteArrayElements(env, pixelArray, NULL);
	long sum = 0;
	for (long i = 0; i < count; i++)
		sum += (unsigned char) pixels[i];
	(*env)->ReleaseByteArrayElements(env, pixelArray, pixels, JNI_ABORT);
	return sum > 127L * count ? 1 : 0;
}
