package com.brivorio.sy.util;

import android.graphics.Bitmap;

import yi.pub.tool.PublicTools;

/**
 * Static state shared by the card screens, the share screens and the March quiz.
 */
public class Const {
	// 选中的塔罗牌
	public static Bitmap bitmap = null;
	// 1: 分享后返回Second, 2: 返回PrizeActivity
	public static int whichWeibo = 0;
	// 答对的题数
	public static int score = 0;
	// 当前题号
	public static int whichQuestion = 0;
	// 结果信息
	public static String resultMessage = "";
	// 杠数
	public static int Gang = 0;

	/**
	 * Draws b over a from its top-left corner, as PublicTools.overlay does.
	 */
	public static Bitmap overlay(Bitmap a, Bitmap b) {
		return PublicTools.overlay(a, b);
	}
}
