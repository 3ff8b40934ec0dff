package com.brivorio.sy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app. It launches loadActivity and does the host's part only
 * (the intro video ends, the clock runs, each started screen is brought up), then shows which
 * screen the app rests on and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Start {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(loadActivity.class).setup().get();
		System.out.println("screen: " + screen.getClass().getName());
		VideoView intro = (VideoView) screen.findViewById(R.id.VideoView01);
		shadowOf(intro).getOnCompletionListener().onCompletion(null);
		screen = next(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen = next(screen);
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file.getAbsolutePath());
	}

	private static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("screen: " + screen.getClass().getName());
		return screen;
	}
}
