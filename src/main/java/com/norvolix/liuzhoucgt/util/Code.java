/*
 * Image captcha generator shared through getInstance(). getBitmap() picks four random characters,
 * stores them in text, and draws them in random dark colours with three random lines. getCode()
 * returns the text of the latest image for comparison with what the user typed.
 */
package com.norvolix.liuzhoucgt.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：getBitmap()生成新的验证码图片，getCode()取最近一张图片上的文字（小写）
 */
public class Code {

	/**
	 * 31 characters, with 0, 1, i, l and o left out.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int WIDTH = 140, HEIGHT = 50;
	private static final int CODE_LENGTH = 4, FONT_SIZE = 36, LINE_NUMBER = 3;

	private static Code code;
	private final Random random = new Random();
	private String text;

	public static Code getInstance() {
		if (code == null) {
			code = new Code();
		}
		return code;
	}

	/** 生成新的验证码及其图片 */
	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		text = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(FONT_SIZE);
		// step is 140/5 = 28. Character i starts at an x between 14+28i and 27+28i, so the last
		// one starts between 98 and 111.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			canvas.drawText(String.valueOf(text.charAt(i)), step / 2 + i * step + random.nextInt(step / 2),
					FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/** 最近一张验证码图片上的文字 */
	public String getCode() {
		// null until the first getBitmap(); otherwise four lowercase letters or digits from 2 to
		// 9.
		return text;
	}

	private int randomColor() {
		// Each channel is at most 159, so the colours stay darker than the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
