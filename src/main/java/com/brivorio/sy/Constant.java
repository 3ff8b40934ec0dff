package com.brivorio.sy;

import android.graphics.Bitmap;

/**
 * Static state shared by the activities and views, kept for the life of the process. whichScreen
 * is 0 until IndexAct sets it. whichTarot indexes the 15-entry Tarot arrays, so it must stay
 * within 0 to 14.
 */
public class Constant {
	// 照片文件
	public static Bitmap photo = null;
	// HAVE CAMERA?
	public static int cameraNumber = 0;
	// WHICH TAROT
	public static int whichTarot = 0;
	// IS SPEAK?
	public static boolean isSpeak = true;
	// PHOTO PATH
	public static String photoPath = "";
	// which screen
	public static int whichScreen = 0;
	// which tarot transform
	public static boolean isTarotTrans = false;
	// touch 2 times then stop
	public static boolean isTouchStop = false;
	// GO LEFT
	public static boolean isTouchLeft = false;
	// GO RIGHT
	public static boolean isTouchRight = false;
	// 占卜对话框是否存在
	public static boolean isShowQue = false;
//	true 表示第一个swf动画结束，否则还未结束
	public static boolean isSwfOver = false;
//	true表示第一个swf动画中心点动时，否则还未到
	public static boolean isSay = false;
//	本机版本
	public static int sdkVersion = 0;
//	true表示点击一次退出键，否则为false
	public static boolean isExit = false;
//	true表示已经变化,否则未变化
	public static boolean isTarotGone = false;
//	true表示点击一次抽卡键，否则为false
	public static boolean isTarotDraw = true;
}
