/*
 * Wraps a skin-pack zip as a TexturePack. The constructor opens the zip, picks the first .json
 * entry in listing order, reads it through getInputStream, and records a key of that object as the
 * skin name. getInputStream finds entries by their last path segment only; for .json names it runs
 * the stream through EncryptUtil.decodeSkinJson when the zip has a .blur entry. The zip stays open
 * until close().
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.pesdkb.mcpelauncher.TexturePack;
import com.selbezo.pesdkb.mcpelauncher.ZipTexturePack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

import org.json.JSONObject;

public class SkinPack implements TexturePack{
	
	private ZipTexturePack zipPack = null;
	/**
	 * Stays empty when the zip lists no .json entry; validSkinName then stays empty too.
	 */
	private String subJsonFileName = "";
	private String validSkinName = "";
	
	public SkinPack(String path) throws Exception{
		
		try {
			zipPack = new ZipTexturePack(new File(path));
		} catch (ZipException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
		List<String> filelist = null;
		
		if (zipPack != null) {
			try {
				filelist = zipPack.listFiles();
			} catch (IOException e) {
				filelist = null;
				e.printStackTrace();
			}
		}
		if(filelist != null){
			for(int i =0; i < filelist.size(); i++) {
				String tmpFile = filelist.get(i);
			
				if (tmpFile.endsWith(".json") == true) {
					subJsonFileName = tmpFile;
					break;
				}
			}
		}
		
		if (subJsonFileName.isEmpty() == false) {
			InputStream is = getInputStream(subJsonFileName);
			if (is != null) {
				try {
					StringBuilder stringBuilder = new StringBuilder();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(is));
					String content = null;
					while ((content = bufferedReader.readLine()) != null) {
						// The separator comes before each line, so the text starts with a line
						// break, which JSON parsing skips as whitespace.
						stringBuilder.append(System.getProperty("line.separator"));
						stringBuilder.append(content);
					}
					String total = stringBuilder.toString();
					JSONObject obj = new JSONObject(total);
				
					Iterator it = obj.keys();
					// An empty object makes next() throw NoSuchElementException, which goes to the
					// catch.
					String name = it.next().toString();
					validSkinName = name;
				} catch (Exception e) {
					// The caller gets no object to close, so the zip is closed here.
					zipPack.close();
					throw e;
				} finally {
					is.close();
				}
			}
		}
	}

	public String getJsonName() {
		return subJsonFileName;
	}
	
	public String getValidSkinName() {
		return validSkinName;
	}
	
	@Override
	public InputStream getInputStream(String fileName) throws IOException {
		//提取皮肤资源包里的文件名
		String realName = fileName.substring(fileName.lastIndexOf("/")+1);
		
		InputStream is =  zipPack.getInputStream(realName);
		
		if (is != null) {
			if (fileName.endsWith(".json")) {
				InputStream blurInput = zipPack.getInputStream(".blur");
				if (blurInput != null) {
					is = EncryptUtil.decodeSkinJson(is, blurInput);
				}
			}
		} else {
			is = null;
		}
		
		return is;
	}

	@Override
	public long getSize(String fileName) throws IOException {
		// No size is known for any entry; -1 for every name.
		return -1;
	}

	@Override
	public void close() throws IOException {
		zipPack.close();
	}

	@Override
	public List<String> listFiles() throws IOException {
		// A new empty list, whatever the zip holds.
		return new ArrayList<String>();
	}

}
