/*
 * Game activity that wraps its creation and destruction with the optional launcher extension's
 * hooks, keeps the game in immersive full screen, and can force its resources onto the launcher's
 * chosen language.
 */
package com.selbezo.pesdk.mcfloat;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selbezo.pesdk.launcher.LauncherExtend;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.util.LanguageProperties;
import com.selbezo.pesdkb.mcpelauncher.Utils;
import com.mojang.minecraftpe.MainActivity;

public class McLauncherActivity extends MainActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context is set before super.onCreate so that code run during the game's own creation
		// can already use it; the extension hooks bracket that call and are skipped when no
		// extension is registered.
		Utils.setContext(this);
		LauncherExtend ext = LauncherManager.getInstance().getLauncherExtend();
		if (ext != null) ext.beforeCreateActivity(this);
		super.onCreate(savedInstanceState);
		if (ext != null) ext.afterCreateActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flags are set again on every resume; the immersive flags exist only from API 19 up,
		// hence the runtime check inside.
		hideSystemUI();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LauncherExtend ext = LauncherManager.getInstance().getLauncherExtend();
		if (ext != null) ext.afterDestroyActivity(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= 19) {
			View rootView = getWindow().getDecorView();
			if (rootView != null) {
				rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
						| View.SYSTEM_UI_FLAG_FULLSCREEN 
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 
						);
			}
		}
	}
	
	@Override
    public Resources getResources() {
    	Resources tmpRes = null;
    	// Region 1 keeps the system locale. Any other region updates the shared Resources
    	// configuration in place when its language differs from LanguageProperties' locale, so
    	// later calls find it matching and skip the update.
    	if (1 == LauncherManager.getInstance().getConfig().region) {
    		tmpRes = super.getResources();
    	} else {
    		tmpRes = super.getResources();
    		Configuration configuration = tmpRes.getConfiguration();
    		String mcLan = tmpRes.getConfiguration().locale.getLanguage();

    		if (!mcLan.equals(LanguageProperties.getLocale().getLanguage())) {
    			configuration.locale = LanguageProperties.getLocale();
    			tmpRes.updateConfiguration(configuration, tmpRes.getDisplayMetrics());
    		}
    	}
    	return tmpRes;
    }
}
