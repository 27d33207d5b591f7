/*
 * Keeps one shared instance that holds plugin entries, their icon bitmaps and icon names keyed by
 * plugin id, and per-plugin 3x3 crafting grids. Callers fill the list with addPluginList and then
 * call loadPluginDrw. That method starts a background thread which resolves each entry's icon
 * through the items or terrain atlas and reads it from game assets. It stores each bitmap and
 * name, and signals the given Handler with message 1 so the display can refresh. cleanPluginList
 * resets all four collections, and recycleAllBitmap frees the stored icons.
 */
package com.selbezo.pesdk.launcher.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.texture.AtlasProvider;
import com.selbezo.pesdkb.mcpelauncher.texture.TGAImageLoader;
import com.mojang.minecraftpe.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DtPluginImpl implements DtPlugin {
	//项目的单例
	public  static DtPluginImpl instance = new DtPluginImpl();
	
	//插件图标对应存储
	public Map<Integer,Bitmap> pluginIdDrwList = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
	//成人版插件列表
	public List<PluginItem> pluginList = Collections.synchronizedList(new ArrayList<PluginItem>());
		
	//成人版插件图标id和name map
	public Map<Integer, String> pluginNameMap = Collections.synchronizedMap(new HashMap<Integer, String>());
	
	private MainActivity mainActivity;
	
	/**
	 * Each value is nine cells in row-major order, as built by addPluginComposed.
	 */
	public Map<Integer, String[]> pluginComposed = new HashMap<Integer, String[]>();
	
	public static DtPluginImpl getInstance(){
		return instance;
	}
	
	
	private DtPluginImpl() {
	}

	@Override
	public void cleanPluginList(){
		pluginList.clear();
		pluginNameMap.clear();
		pluginComposed.clear();
		
		pluginIdDrwList.clear();
	}
	
	@Override
	public void addPluginList(PluginItem pi){
		pluginList.add(pi);
	}
	
	@Override
	public List<PluginItem> getPluginList(){
		return pluginList;
	}
	
	
	@Override
	public String getPluginName(int id){
		// Gives "" for an id loadPluginDrw has not reached yet.
		return pluginNameMap.get(id) == null?"":pluginNameMap.get(id);
	}
	
	/**
	 * 清空插件使用的贴图map
	 */
	public void clearPluginDrw(){
		if(pluginIdDrwList.size()> 0){
			pluginIdDrwList.clear();
		}
	}
	
	
	@Override
	public Bitmap getDrwId(Integer k){
		if(k != null){
			return pluginIdDrwList.get(k);
		}
		return null;
	}
	
	@Override
	public int getPluginDrwSize(){
		return pluginIdDrwList.size();
	}
	
	@Override
	public void putDrwId(Integer k ,Bitmap v){
		// Null values are allowed and stored, so a null from getDrwId can mean either an unknown
		// id or an icon that failed to load.
		pluginIdDrwList.put(k, v);
	}
	
	/*游戏 images 目录下的贴图图片*/
	private Bitmap itemOpaque = null;
	private Bitmap terrainOpaque = null;
	
	private TGAImageLoader mTgaLoader;
	
	public static final int ITEM_OPAQUE	= 0;
	public static final int TERRAIN_OPAQUE	= 1;
	
	/**
	 * Does nothing without a current activity; a caught error, including running out of memory, is
	 * printed and leaves the field as it was. It also sets mainActivity as a side effect.
	 */
	public void initItemOpaque(){
		try {
			if(MainActivity.currentMainActivity == null){
				return;
			}
			mainActivity = MainActivity.currentMainActivity.get();
			
			if(mainActivity != null){
				String path = "images/items-opaque.tga";
				InputStream is = mainActivity.getInputStreamForAsset(path);
				if (is != null) {
					try {
						mTgaLoader = new TGAImageLoader();
						
						// copy with true yields a mutable ARGB_8888 bitmap, and only that copy is
						// kept.
						itemOpaque = mTgaLoader.load(is).copy(Bitmap.Config.ARGB_8888 , true);
					} finally {
						// The stream is closed even when decoding throws.
						is.close();
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as initItemOpaque, applied to the terrain atlas.
	 */
	public void initTerrainOpaque(){
		try {
			if(MainActivity.currentMainActivity == null){
				return;
			}
			mainActivity = MainActivity.currentMainActivity.get();
			if(mainActivity != null){
				String path = "images/terrain-atlas.tga";
				InputStream is = mainActivity.getInputStreamForAsset(path);
				if (is != null) {
					try {
						mTgaLoader = new TGAImageLoader();
						
						terrainOpaque = mTgaLoader.load(is).copy(Bitmap.Config.ARGB_8888 , true);
					} finally {
						is.close();
					}
				}
			}				
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
		/**
		 * The fields keep pointing at recycled bitmaps, so the init methods must run again before
		 * these sheets are used.
		 */
		public void recycleBitmap(){
			if(itemOpaque != null){
				itemOpaque.recycle();
			}
			if(terrainOpaque != null){
				terrainOpaque.recycle();
			}
		}
		
		/**
		 * Entries stay in the map as recycled bitmaps, and already recycled ones are skipped, so
		 * repeated calls do no harm.
		 */
		public void recycleAllBitmap(){
			if(pluginIdDrwList != null && pluginIdDrwList.size() >0){
				Set<Integer> keys = pluginIdDrwList.keySet();
				// The loader thread may be adding icons, so the map is held while it is walked.
				synchronized (pluginIdDrwList) {
					for (Integer key : keys) {
						Bitmap btm = pluginIdDrwList.get(key);
						if(btm != null && !btm.isRecycled()){
							btm.recycle();
						}
					}
				}
				
			}
			
			
		}
		
		/*根据主程序的获取图片方式进行img修改为Bitmap*/
		private Bitmap readTextureBitmap(MainActivity activity, String path) {
			InputStream is = null;
			Bitmap bmp = null;

			try {
				is = activity.getInputStreamForAsset(path);
				if (is == null) {
					Log.d("Mc/Launcher", "[DtPluginImpl] fail to load bitmap for path=" + path);
				} else {
					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					
					// RGB_565 uses two bytes per pixel and has no alpha, so a 16x16 icon takes 512
					// bytes instead of 1024, and transparent areas are not kept.
					bmpOptions.inPreferredConfig  = Bitmap.Config.RGB_565;
					bmpOptions.inSampleSize = 1;

			        bmp = BitmapFactory.decodeStream(is ,null,bmpOptions);
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
			return bmp;

		}
		
		/*根据名称和序号读取对应的贴图*/
		private Bitmap getPluginDrawable(String name, int index, String texture, int type) {
			Bitmap bp = null;
			Log.d("Mc/Launcher" , "[getPluginDrawable] name=" + name + ", index=" + index + ", texture=" + texture);
			AtlasProvider atlas = null;
			if(type==1)
			{
				atlas = ScriptManager.itemsMeta;
			}else if(type==3)
			{
				atlas = ScriptManager.terrainMeta;
			}else{
				atlas = ScriptManager.itemsMeta;
			}
			String filePath = atlas.getIcon(name, index);			
			if(filePath != null && !filePath.isEmpty()){		
			if (filePath.indexOf(".") == -1) {
				filePath = "resource_packs/vanilla/" + filePath + ".png";
			}
			
			bp = readTextureBitmap(mainActivity, filePath);//通过mainaty获取path文件，通过返回的stream把图片转换成bitmap
			}
			// When no added entry matches, filePath keeps the atlas path, so that same path is
			// read again.
			if (bp == null && atlas != null) {
				if(atlas.addedTextureNames != null)
				{			
					String blName = name + "_"+index;
					for(String[] addedTex : atlas.addedTextureNames)
					 {
					// The first entry in list order wins, and matching is by suffix: for name
					// "gem" and index 2, "gem_2" also matches "bluegem_2".
					if (addedTex[0].endsWith(blName)) {
						filePath = addedTex[1];
					   break;
					    }
					 }	
				
				if(filePath!=null)
				{
					try {
						Log.d("Mc/Launcher" , "[getPluginDrawable] blName=" + blName + ", filePath=" + filePath);
						bp=readTextureBitmap(mainActivity, filePath);
						if (bp == null) {
							if(texture != null && !texture.equals(filePath)){
								bp= readTextureBitmap(mainActivity, texture);
							}
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		             
				
				}
			}
			return bp;
		}
		
		/**
		 * 加载插件图标，显示贴图
		 */
		@Override
		public void loadPluginDrw(final Handler jsRefreshHandler) {
			
			
			if(MainActivity.currentMainActivity == null){
				Log.d("Mc/Launcher", "[DtPluginImpl] fail to load plugin drawable due to MainActivity is null! ");
				return ;
			}
			// getPluginDrawable reads textures through mainActivity, so it is set here before the
			// thread starts.
			mainActivity = MainActivity.currentMainActivity.get();
			
			if(pluginList != null){
				
				new Thread(new Runnable() {		
					@Override
					public void run() {
						// 主动线程锁("独立"运行): the lock is the plugin itself, so loads run one at a time
						synchronized (DtPluginImpl.this) {
							
							try {
								
								// A 600 ms pause comes before the first item is read.
								Thread.sleep(600);
					
								for (int i = 0; i < pluginList.size(); i++) {
									PluginItem pi = pluginList.get(i);
									
									Bitmap drw = getPluginDrawable(pi.iconName, pi.iconSubindex, pi.texture, pi.type);
						
									
									putDrwId(pi.id, drw);//drw可能为null
									pluginNameMap.put(pi.id, pi.iconName);
									// With more than 20 plugins, a refresh is sent at i = 0, 10,
									// 20 and so on, and each item waits 200 ms. For example, 25
									// items give messages at 0, 10 and 20 plus the final one, and
									// about 5.6 s of sleeping in all.
									if(pluginList.size() >20){
										
										if(i%10 ==0){//10张一响应 显示图片
											jsRefreshHandler.sendEmptyMessage(1);
										}
										
										Thread.sleep(200);
									}
									
								}
								//成人版显示图片
								jsRefreshHandler.sendEmptyMessage(1);
								
								//清理bitmap
								recycleBitmap();
								
							}  catch (OutOfMemoryError e) {
								// The catch sits outside the loop, so an error stops the remaining
								// items; icons stored so far stay, and no final message is sent.
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
				}).start();
			}
		}
		
		/**
		 * 成熟版插件   配方信息  工作台
		 * @param id
		 * @param shape 具体形状如aa ba等
		 * @param ingredients 每三个一组：shape中的字符、对应的id、对应的数据值
		 */
		@Override
		public void addPluginComposed(int id, String[] shape, int[] ingredients){
			try{
				String [] comp = new String [9];
				for(int z = 0;z < 3;z++){
					int rowStart = 3*z;
					// Missing rows and blank or missing characters become "0"; rows after the
					// third and characters after the third in a row are ignored.
					if(z >= shape.length){
						comp[rowStart] = "0";
						comp[rowStart+1] = "0";
						comp[rowStart+2] = "0";
						continue;
					}
					String row = shape[z];
					
					int len = row.length();
					for(int k = 0; k < 3;k++){
						
						String value = null;
						if(len >= k+1){
							value = row.substring(k, k+1);
						}
						
						if(value == null || value.trim().length() ==0){
							comp[rowStart+k] = "0";
						}else{
							int charId = value.charAt(0);
							
							// A matching character in a trailing incomplete triple throws out of
							// bounds, and this is caught below, so nothing is stored for that id;
							// a null shape ends the same way.
							for(int s = 0; s < ingredients.length; s = s+3){
								if(s%3 == 0){
									if(ingredients[s] == charId){
										comp[rowStart+k] = ingredients[s+1] + ":" + ingredients[s+2];
										break;
									}
								}
							}
						}
										
					}
					
				}
				
				// Replaces any earlier grid stored for the same id.
				pluginComposed.put(id, comp);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		/**
		 * 得到成熟版插件   配方信息
		 * @param id
		 * @return
		 */
		@Override
		public String[] getPluginComposed(int id){
			// Null when no grid was added for this id.
			return pluginComposed.containsKey(id)?pluginComposed.get(id):null;
		}
}
