package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Stand-in for the game's own activity (the host program, not rebuilt here). It shows a plain
 * one-colour view as the game surface and, while resumed, runs the game loop: 20 ticks a second,
 * each calling ScriptManager.tickCallback() as the launcher's native hook does in the real game.
 * Game files come from stubs/assets/, after the launcher's modpkg override.
 */
public class MainActivity extends Activity {
	public static WeakReference<MainActivity> currentMainActivity;

	private static final long TICK_MS = 50;

	private final Handler gameLoop = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			ScriptManager.tickCallback();
			gameLoop.postDelayed(this, TICK_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentMainActivity = new WeakReference<MainActivity>(this);
		View surface = new View(this);
		surface.setBackgroundColor(0xff5b8c3a);
		setContentView(surface);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameLoop.postDelayed(tick, TICK_MS);
	}

	@Override
	protected void onPause() {
		gameLoop.removeCallbacks(tick);
		super.onPause();
	}

	public InputStream getInputStreamForAsset(String path) {
		InputStream is = ScriptManager.modPkgTexturePack.getInputStream(path);
		if (is != null) return is;
		try {
			return new FileInputStream(new File("stubs/assets", path));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public void mcpePrintf(String content, String tips) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
}
