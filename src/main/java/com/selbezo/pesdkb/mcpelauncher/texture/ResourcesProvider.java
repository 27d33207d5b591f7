/*
 * Supplies bytes for the game's resource requests. The constructor loads the bundled item and
 * terrain texture JSON from the game assets. readExternTexture serves files from external resource
 * packs: it first syncs the encrypted packs listed as active in global_resource_packs.json, then
 * remaps requested .png paths through each pack's decrypted key map. getAddOnsJsonFile serves
 * behaviour and resource pack files, preferring "-mc" variants and decrypting them when the
 * addon's .blur header allows it. textureIdlst and textureMap are shared between these paths:
 * initAtlas prunes packs that are no longer active, and loadEncryptedTextureFileMap adds new ones.
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import android.os.Environment;
import android.util.Log;

import com.selbezo.apiutil.AddonsUtil;
import com.selbezo.apiutil.MD5;
import com.selbezo.pesdk.launcher.LauncherConstants;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.mojang.minecraftpe.MainActivity;
import com.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourcesProvider {

	/* 所有ITEM贴图PATH的前缀 */
	public static final String ITEM_PATH_PREFIX = "images/item/";

	/* 所有ITEMS贴图PATH的前缀 */
	public static final String ITEMS_PATH_PREFIX = "images/items/";

	/* 所有TERRAIN贴图PATH的前缀 */
	public static final String TERRAIN_PATH_PREFIX = "images/terrain/";

	/* 所有其它贴图PATH的前缀 */
	public static final String VANILLA_PATH_PREFIX = "resource_packs/vanilla/";

	/* 原始的TEXTURES.LIST */
	public static final String RESOURCES_JSON_PATH = VANILLA_PATH_PREFIX
			+ "textures.list";

	/* 原始的ITEM_TEXTURE.JSON */
	public static final String ITEM_TEXTURE_PATH = VANILLA_PATH_PREFIX
			+ "textures/item_texture.json";
	/**
	 * Path of the bundled terrain texture JSON, parsed into terrainObject by the constructor.
	 */
	public static final String TERRAIN_TEXTURE_PATH = VANILLA_PATH_PREFIX
			+ "textures/terrain_texture.json";

	// 外部texture资源包路径的标识
	public static final String EXTERN_TEXTURE_TPACKAGE_SIGN = "com.mojang/resource_packs";
	/**
	 * Suffix of alternate file copies: getAddOnsJsonFile prefers "x.json-mc" over "x.json" when it
	 * exists, and answers "{}" to a request that already ends with it.
	 */
	private final String mcSuffix = "-mc";

	/* 获取原始的RESOURCES_JSON */
	public JSONObject resourcesObject = null;

	/* 获取原始的ITEM_TEXTURE */
	public JSONObject itemObject = null;
	/**
	 * Parsed terrain_texture.json; stays null when the asset can't be read or parsed.
	 */
	public JSONObject terrainObject = null;

	/**
	 * Activity whose getMcAssets() supplies the bundled files read by readJsonContent.
	 */
	MainActivity context;

	/**
	 * Pack ids already handled by loadEncryptedTextureFileMap, whether or not a key file was
	 * found; readExternTexture skips the atlas reload for a path that contains one of these ids.
	 */
	private final List<String> textureIdlst = new ArrayList<String>();
	/**
	 * False until the first readExternTexture call, which sets it and runs initAtlas
	 * unconditionally.
	 */
	private boolean bReadExtenTextureFirst = false;

	private String addOnsBlurDir = null;
	/**
	 * Cache of AddonsInfo entries written by getAddOnsEncryptUserId.
	 */
	private final Map<String, AddonsInfo> addOnsCheckedMap = new HashMap<String, AddonsInfo>();

	/**
	 * Pack directory name to file-name map; keys and values are prefixed with the directory name,
	 * e.g. directory "P" with key "/x.png" and value "/y.png" gives "P/x.png" → "P/y.png", the
	 * form readExternTexture looks up.
	 */
	public Map<String, Map<String, String>> textureMap = new HashMap<String, Map<String, String>>();

	/**
	 * Per-addon state: inMapPath is the addon directory with a trailing slash, and decodeKey stays
	 * null until a .blur header allows decoding.
	 */
	class AddonsInfo {
		public String name;
		public String inMapPath;
		public byte[] decodeKey;
	}

	private void debug(String content) {
		Log.d("Mc/Launcher", "[ResourcesProvider] " + content);
	}

	/**
	 * A read or parse failure of either asset is logged and leaves that field null rather than
	 * failing construction.
	 */
	public ResourcesProvider(MainActivity mca) {
		context = mca;
		String str_item_texture = null;
		String str_terrain_texture = null;
		debug("read item_texture.json");
		str_item_texture = readJsonContent(ITEM_TEXTURE_PATH);
		try {
			itemObject = new JSONObject(str_item_texture);
		} catch (Exception e) {
			debug("Fail to parse item_texture.json. ex=" + e.getMessage());
			e.printStackTrace();
		}
		debug("read terrain_texture.json");
		str_terrain_texture = readJsonContent(TERRAIN_TEXTURE_PATH);
		try {
			terrainObject = new JSONObject(str_terrain_texture);
		} catch (Exception e) {
			debug("Fail to parse terrain_texture.json. ex=" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 初始化外部atlas ,获取global_resource_packs.json 文件里的,启动的贴图id
	 * ,去对比resource_packs里所有texturepack,寻找要加载的texturepack,并加载
	 */
	public void initAtlas() throws Exception {

		// All exceptions are caught and printed here, so callers of initAtlas see none despite the
		// throws clause.
		try {
			File file = new File(
					Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftpe/global_resource_packs.json");
			// Without this file nothing changes: packs loaded earlier stay in textureIdlst and
			// textureMap.
			if (file.exists()) {
				String path = file.getAbsolutePath();
				String packInfo = FileUtil.readFileAll(path);
				JSONArray jsonArray = new JSONArray(packInfo);

				/**
				 * 需要后续加载的列表
				 */
				ArrayList<String> addTextureIds = new ArrayList<String>();

				/**
				 * 有效的列表
				 */
				ArrayList<String> validTextureIds = new ArrayList<String>();

				// Snapshot of the loaded ids, so the prune loop below can remove from textureIdlst
				// while iterating this copy.
				List<String> validEncryptedTextureIdList = new ArrayList<String>();
				validEncryptedTextureIdList.addAll(textureIdlst);

				/* 查看有效的textureIds */
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject texturePathObj = jsonArray.getJSONObject(i);

					if (texturePathObj != null) {
						JSONObject jsonObj = texturePathObj;

						if (jsonObj.has("pack_id")) {
							// A non-string pack_id throws ClassCastException, which the outer
							// catch takes, ending the whole sync.
							String pack_id = (String) jsonObj.get("pack_id");

							// Only ids that EncryptUtil reports as paid textures take part in this
							// sync; other active packs are ignored.
							boolean bok = EncryptUtil.isPayTexture(pack_id);
							debug("initAtlas:" + bok);
							if (bok) {

								validTextureIds.add(pack_id);

								if (!validEncryptedTextureIdList
										.contains(pack_id)) {
									// Active, encrypted, and not yet loaded.
									addTextureIds.add(pack_id);
								}
							}
						}
					}

				}

				// Prune: an id loaded earlier but no longer active loses its textureIdlst entry
				// and any textureMap entry under that key.
				for (String id : validEncryptedTextureIdList) {
					if (validTextureIds.contains(id)) {
						continue;
					}

					textureIdlst.remove(id);
					textureMap.remove(id);
				}

				// Only the newly active ids are looked for on disk.
				loadEncryptTextFileMapForDir(addTextureIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads pack_manifest-mc.json in the directory and returns header.uuid, else header.pack_id;
	 * null when the file is missing, the JSON or "header" is bad, or neither field exists.
	 */
	private String getIDFromJsonFile(File jsonFileDir) {
		String dir = jsonFileDir.getAbsolutePath();
		File packManifestMCFile = new File(dir + "/pack_manifest-mc.json");
		String packManifestMCFileContent = null;
		String idString = null;
		if (packManifestMCFile.exists()) {
			packManifestMCFileContent = FileUtil.readFileAll(
					packManifestMCFile.getAbsolutePath());
		} else {
			return idString;
		}
		try {
			JSONObject headerObjarray = new JSONObject(packManifestMCFileContent)
					.getJSONObject("header");
			if (headerObjarray.has("uuid")) {

				idString = headerObjarray.getString("uuid");
			} else if (headerObjarray.has("pack_id")) {
				idString = headerObjarray.getString("pack_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return idString;

	}

	/**
	 * Loads the key map of each subdirectory of resource_packs whose manifest id is in textureIds;
	 * a directory with no id gives null, which matches none of them.
	 */
	private void loadEncryptTextFileMapForDir(ArrayList<String> textureIds) {
		String resource_pack_dir = Environment.getExternalStorageDirectory()
				+ "/games/com.mojang/resource_packs/";
		File file = new File(resource_pack_dir);
		if (file.exists()) {
			File[] subFiles = file.listFiles();
			if (subFiles != null && subFiles.length > 0) {
				File tmpSubFile = null;
				for (int i = 0; i < subFiles.length; ++i) {
					tmpSubFile = subFiles[i];
					if (tmpSubFile.isDirectory()) {
						String id = getIDFromJsonFile(tmpSubFile);
						if (textureIds.contains(id)) {
							loadEncryptedTextureFileMap(tmpSubFile.getAbsolutePath(),
									id);
						}
					}
				}
			}
		}
	}

	/**
	 * Decrypts the pack's .texture.key, a JSON object of file name to file name, into textureMap.
	 * The id is added to textureIdlst even without a key file, so the pack isn't retried. If
	 * decoding or parsing throws, the id isn't added and a later sync tries again.
	 */
	private void loadEncryptedTextureFileMap(String textureDir, String pack_id) {

		try {

			if (!textureIdlst.contains(pack_id)) {
				String keyPath = textureDir + "/.texture.key";
				File keyFile = new File(keyPath);
				if (keyFile.exists()) {
					Map<String, String> fileNameMap = new HashMap<String, String>();
					String content = LauncherUtil
							.readEncrpytTextureFile(keyPath);
					JSONObject contentJson = new JSONObject(content);
					Iterator<String> keyIter = contentJson.keys();
					// Last path segment, e.g. ".../resource_packs/P" gives "P".
					String dirName = textureDir.substring(textureDir
							.lastIndexOf("/") + 1);
					while (keyIter.hasNext()) {
						String keyTmp = keyIter.next();
						String value = contentJson.getString(keyTmp);
						fileNameMap.put(dirName + keyTmp, dirName + value);
					}

					// An empty key file adds no textureMap entry, so png requests for that pack
					// keep their own names.
					if (!fileNameMap.isEmpty()) {
						textureMap.put(dirName, fileNameMap);
					}

				}
				textureIdlst.add(pack_id);
			}
		} catch (Exception e) {
			Log.d("ResourceProvider", "load textureMap file:" + e.toString());
		}
	}

	/**
	 * 读取外部贴图文件内容
	 */
	public byte[] readExternTexture(String name) {
		byte[] content;
		try {
			// The first call always syncs. Later calls sync unless the path contains a loaded pack
			// id or names a manifest or mobs.json file. With textureIdlst empty the loop never
			// runs and bNeedLoad stays true, so each request reruns initAtlas.
			if (bReadExtenTextureFirst) {
				boolean bNeedLoad = true;

				for (int i = 0; i < textureIdlst.size(); i++) {
					String packId = textureIdlst.get(i);
					if (name.contains(packId)) {
						bNeedLoad = false;
						break;
					} else {
						if (name.contains("pack_manifest.json")
								|| name.contains("manifest.json")
								|| name.contains("mobs.json")) {
							bNeedLoad = false;
							break;
						}
					}
				}

				if (bNeedLoad) {
					Log.d("ResourceProvider", "initAtlas again :" + name);
					initAtlas();
				}
			} else {
				bReadExtenTextureFirst = true;
				initAtlas();
			}

			if (name.contains("pack_manifest.json")
					|| name.contains("manifest.json")) {
				// Directory part with its trailing slash, e.g. ".../P/pack_manifest.json" gives
				// ".../P/".
				String pre = name.substring(0, name.lastIndexOf("/") + 1);
				String manifestPath = pre + "manifest.json";
				File manifestFile = new File(manifestPath);
				// Because "pack_manifest.json" also contains "manifest.json", a sibling
				// manifest.json wins for both request kinds. The fallbacks run only when it is
				// absent: pack_manifest-mc.json, then the requested file, then pack_manifest.json,
				// else "{}".
				if (name.contains("manifest.json") && manifestFile.exists()) {
					content = FileUtil.readFileAll(manifestPath).getBytes();
				} else {
					String mcJsonFile = pre + "pack_manifest-mc.json";
					if (new File(mcJsonFile).exists()) {
						content = FileUtil.readFileAll(mcJsonFile).getBytes();
					} else if (new File(name).exists()) {
						content = FileUtil.readFileAll(name).getBytes();
					} else if (new File(pre + "pack_manifest.json").exists()) {
						content = FileUtil.readFileAll(
								pre + "pack_manifest.json").getBytes();
					} else {
						Log.e("mydebug", "manifest File is not existed => "
								+ name);
						content = "{}".getBytes();
					}
				}
			} else {
				// Remap example: for ".../resource_packs/P/x.png", namePre is the text up to and
				// including the slash before resource_packs, matchName is "P/x.png" and dirName is
				// "P". A mapped value replaces matchName after "/resource_packs/". Paths of
				// another shape can make these substring calls throw, and the catch below then
				// returns null.
				if (name.contains(".png")) {
					if (textureMap.size() > 0) {
						String resourceStr = "/resource_packs/";
						int pos = name.indexOf(resourceStr);
						String namePre = name.substring(0, pos+1);
						String matchName = name.substring(
								resourceStr.length() + pos, name.length());
						String dirName = matchName.substring(0,
								matchName.indexOf("/"));
						Map<String, String> nameMap = textureMap.get(dirName);
						if (nameMap != null && !nameMap.isEmpty()) {
							String finalName = nameMap.get(matchName);
							if (finalName != null && !finalName.isEmpty()) {
								name = namePre + resourceStr + finalName;
							}
						}
					}
				}
				// A missing file, original or remapped, yields null rather than an empty array.
				if (!new File(name).exists()) {
					content = null;
				} else {
					content = FileUtil.readFileAllByByte(name);
				}
			}
		} catch (Exception e) {
			// Any failure, including one inside initAtlas, gives null.
			content = null;
			Log.d("ResourceProvider", "load externTexture error : "
					+ e.toString());
		}
		return content;
	}

	/**
	 * Returns null when the requested file and any -mc variant are missing. Returns "{}" when an
	 * -mc file can't be decrypted. Otherwise returns the file's bytes, decrypted when served from
	 * an -mc variant.
	 */
	public byte[] getAddOnsJsonFile(String filePath) {
		byte[] bytes = null;

		// A direct request for a "-mc" file gets an empty JSON object instead of its encrypted
		// content.
		if (filePath.endsWith(mcSuffix)) {
			bytes = "{}".getBytes();
		} else {
			String fileName = filePath
					.substring(filePath.lastIndexOf("/") + 1);
			// Compared on the last path segment, ignoring case; pack_manifest.json doesn't match
			// and goes to the next branch.
			if (fileName.equalsIgnoreCase("manifest.json")) {
				if (new File(filePath).exists()) {
					String contentFile = null;
					try {
						contentFile = LauncherUtil.readFileAll(filePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					bytes = contentFile.getBytes();
				} else {
					bytes = null;
				}
			} else {
				if (filePath.endsWith("pack_manifest.json")) {
					String contentFile = null;
					// The -mc variant wins, e.g. "x/pack_manifest.json-mc" over
					// "x/pack_manifest.json".
					if (new File(filePath + mcSuffix).exists()) {
						try {
							contentFile = LauncherUtil.readFileAll(filePath
									+ mcSuffix);
						} catch (IOException e) {
						}
					} else if (new File(filePath).exists()) {
						try {
							contentFile = LauncherUtil.readFileAll(filePath);
						} catch (IOException e) {

						}
					} else {
						return null;
					}
					bytes = contentFile.getBytes();
				} else {

					boolean bEndWithMc = false;
					// From here filePath names the -mc file when one exists; otherwise the plain
					// file is returned unchanged.
					if (new File(filePath + mcSuffix).exists()) {
						filePath += mcSuffix;
						bEndWithMc = true;
					}

					if (bEndWithMc) {

						AddonsInfo addonsInfo = getAddOnsEncryptUserId(filePath);
						if (addonsInfo != null) {
							String blurPath = addonsInfo.inMapPath + "/.blur";
							try {
								char[] head = new char[10];
								char[] hdrbuf = new char[1];
								char[] ldrbuf = new char[1];
								StringBuilder headBuff = new StringBuilder();
								FileReader blurInReader = new FileReader(
										blurPath);
								blurInReader.read(head, 0, head.length);
								headBuff.append(head, 0, head.length);
								// The first 10 characters of .blur must match this marker. If they
								// don't, nothing is decrypted and control falls to the check
								// below, which answers "{}" for json paths.
								if (headBuff.toString().equals("19311931EE")) {
									int headsize = 0;
									blurInReader.read(hdrbuf, 0, hdrbuf.length);
									blurInReader.read(ldrbuf, 0, ldrbuf.length);
									// Two characters form the header length, high then low, e.g.
									// values 1 and 4 give (1<<8)+4 = 260 characters of encrypted
									// header.
									headsize = (int) hdrbuf[0] << 8;
									headsize += (int) ldrbuf[0];
									StringBuilder headKey = new StringBuilder();
									char[] headbuffer = new char[headsize];
									blurInReader.read(headbuffer, 0,
											headbuffer.length);
									headKey.append(headbuffer, 0,
											headbuffer.length);
									byte[] decodeheadbyte = LauncherMiscUtil
											.decryptFileData(headKey
													.toString().getBytes());
									// Decoding is allowed when decrypted header byte 5 is 1. It is
									// also allowed when byte 6 is 1, the addon's .user.key
									// decrypts to JSON whose userId equals
									// LauncherConstants.USER_ID, and whose blurMd5 equals the MD5
									// of the .blur file. The 16-byte key is then copied from
									// header bytes 8 to 23.
									if (decodeheadbyte != null
											&& (decodeheadbyte[5] == 1 || (1 == decodeheadbyte[6]))) {
										boolean bCanDecode = false;
										if (decodeheadbyte[5] == 1) {
											bCanDecode = true;
										} else if (1 == decodeheadbyte[6]) {
											byte[] decodeUserkeyContent = LauncherMiscUtil
													.decryptFileData(AddonsUtil
															.readFileAll(
																	addonsInfo.inMapPath
																			+ ".user.key")
															.getBytes());
											JSONObject userKeyJson = new JSONObject(
													new String(
															decodeUserkeyContent));
											String userIdStr = userKeyJson
													.getString("userId");
											if (userIdStr
													.equals(LauncherConstants.USER_ID
															+ "")
													&& userKeyJson
															.has("blurMd5")) {
												String blurMd5 = userKeyJson
														.getString("blurMd5");
												// 判断.blur文件的MD5是否有效
												String localMd5 = new MD5()
														.getMD5(new File(
																blurPath));
												if (blurMd5
														.equals(localMd5)) {
													bCanDecode = true;
												}
											}
										}

										if (bCanDecode) {
											addonsInfo.decodeKey = new byte[16];
											System.arraycopy(decodeheadbyte, 8,
													addonsInfo.decodeKey, 0, 16);
										}
									}

									// No key means an empty JSON object instead of the file.
									if (addonsInfo.decodeKey == null) {
										return "{}".getBytes();
									}
									byte[] encodebyte = null;
									StringBuilder decodecontent = new StringBuilder();
									ByteArrayOutputStream out = new ByteArrayOutputStream();
									String fileContent = AddonsUtil
											.readFileAll(filePath);
									String[] temp;
									// Header byte 7 picks the routine: 0 uses decryptFileData
									// without the key, any other value uses decryptFileDataUsekey
									// with decodeKey. Content containing "@" is split there and
									// each piece decrypted separately, e.g. "A@B" gives dec(A)
									// followed by dec(B).
									if (decodeheadbyte[7] == 0) {
										if (fileContent.toString().contains("@")) {
											temp = fileContent.toString().split(
													"@");
											for (int m = 0; m < temp.length; m++) {
												encodebyte = LauncherMiscUtil
														.decryptFileData(temp[m]
																.getBytes());
												out.write(encodebyte);
											}

											decodecontent.append(new String(out
													.toByteArray()));
										} else {
											encodebyte = LauncherMiscUtil
													.decryptFileData(fileContent
															.toString()
															.getBytes());
											decodecontent
													.append(new String(
															encodebyte));
										}
									} else {
										if (fileContent.toString().contains("@")) {
											temp = fileContent.toString().split(
													"@");
											for (int m = 0; m < temp.length; m++) {
												encodebyte = LauncherMiscUtil
														.decryptFileDataUsekey(
																temp[m]
																		.getBytes(),
																addonsInfo.decodeKey);
												out.write(encodebyte);
											}

											decodecontent.append(new String(out
													.toByteArray()));
										} else {
											encodebyte = LauncherMiscUtil
													.decryptFileDataUsekey(
															fileContent
																	.toString()
																	.getBytes(),
															addonsInfo.decodeKey);
											decodecontent
													.append(new String(
															encodebyte));
										}
									}
									return decodecontent.toString().getBytes();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								return "{}".getBytes();
							} catch (IOException e) {
								e.printStackTrace();
								return "{}".getBytes();
							}
						}
						// Reached when the addon info or the .blur marker did not allow decoding:
						// json paths get "{}", any other path leaves bytes null.
						if (filePath.contains(".json")
								|| filePath.contains("json-mc")) {
							bytes = "{}".getBytes();
						}
					} else {
						String contentFile = null;
						try {

							if (new File(filePath).exists()) {
								contentFile = LauncherUtil
										.readFileAll(filePath);
							} else {
								return null;
							}

						} catch (IOException e) {
							e.printStackTrace();
						}
						bytes = contentFile.getBytes();
					}

				}
			}
		}
		return bytes;

	}

	/**
	 * The addon folder is the first directory after "behavior_packs/", or else after
	 * "resource_packs/", e.g. ".../behavior_packs/A/x.json-mc" gives inMapPath
	 * ".../behavior_packs/A/". With neither segment, inMapPath is null.
	 */
	protected AddonsInfo getAddOnsEncryptUserId(String filePath) {
		String addOnesName = null;
		String addOnsPath = null;
		int pos = filePath.indexOf("behavior_packs/");
		if (pos != -1) {
			String tempStr = filePath.substring("behavior_packs/".length()
					+ pos, filePath.length());
			String dir = filePath.substring(0, "behavior_packs/".length() + pos);
			pos = tempStr.indexOf("/");
			addOnesName = tempStr.substring(0, pos);
			addOnsPath = dir + addOnesName + "/";
		} else {
			pos = filePath.indexOf("resource_packs/");
			if (pos != -1) {
				String tempStr = filePath.substring("resource_packs/".length()
						+ pos, filePath.length());
				String dir = filePath.substring(0, "resource_packs/".length()
						+ pos);
				pos = tempStr.indexOf("/");
				addOnesName = tempStr.substring(0, pos);
				addOnsPath = dir + addOnesName + "/";
			}
		}

		AddonsInfo addonsInfo = addOnsCheckedMap.get(addOnesName);
		// A new entry starts with an empty name and no decode key; getAddOnsJsonFile may fill
		// decodeKey later.
		if (addonsInfo == null) {
			addonsInfo = new AddonsInfo();
			addonsInfo.name = "";
			addonsInfo.inMapPath = addOnsPath;
			addonsInfo.decodeKey = null;
			addOnsCheckedMap.put(addonsInfo.name, addonsInfo);
		}

		return addonsInfo;
	}

	/**
	 * Reads a whole asset into a string with ByteArrayOutputStream.toString(), using the platform
	 * default charset. Returns null if opening or reading fails; both streams are closed in
	 * finally.
	 */
	private String readJsonContent(String assetPath) {
		String result = null;
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			inputStream = context.getMcAssets().open(assetPath);
			if (inputStream != null) {
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				result = baos.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
			}
			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

}
