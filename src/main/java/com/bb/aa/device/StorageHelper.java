package com.bb.aa.device;

import com.bb.aa.util.NetInfoUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.inno.innosdk.pb.MyAssets;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageHelper {

	public static void writeText(File saveFile, String string) throws Exception {
		if (saveFile == null || NetInfoUtils.isEmptyOrNull(string))
			throw new IOException("file or bytes empty");

		byte[] bytes = string.getBytes("utf-8");
		writeBytes(saveFile, bytes);
	}

	public static void writeBytes(File saveFile, byte[] bytes) throws IOException {
		if (saveFile == null || bytes == null)
			throw new IOException("file or bytes empty");

		FileOutputStream fos = null;
		try {
			try {
				fos = new FileOutputStream(saveFile);
				fos.write(bytes);
			} catch (Exception e) {
				throw new IOException(e);
			}
		} finally {
			closeQuietly(fos);
		}
	}
	
	public static void writeTextToPath(String path, String str) throws Exception {
		if (NetInfoUtils.isEmptyOrNull(path) || NetInfoUtils.isEmptyOrNull(str))
			throw new IOException("file or bytes empty");

		byte[] btdns = str.getBytes("utf-8");
		writeBytesToPath(path, btdns);
	}

	public static void writeBytesToPath(String path, byte[] bytes) throws IOException {
		if (NetInfoUtils.isEmptyOrNull(path) || bytes == null)
			throw new IOException("filename or byes empty");

		try {
			File saveFile = new File(path);
			writeBytes(saveFile, bytes);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public static void saveKeyToExternal(Context context, String[] prefix, String value, String type) {
		try {
			AppUtils.saveValue(context, prefix[0] + type, value);

			for (String sPrefix : prefix) {
				try {
					writeText(
							new File(
									android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
											+ sPrefix, "." + sPrefix + "." + type), value);
				} catch (Exception e2) {
					AppUtils.logThrowable(e2);
				}
			}
		} catch (Throwable ioe) {
			AppUtils.logThrowable(ioe);
		}
	}

	public static String urlEncode(String src) {
		if (src == null)
			return "";
		if (src.length() == 0)
			return "";

		try {
			return URLEncoder.encode(src, "UTF-8");
		} catch (Throwable ex) {
		}
		return "";
	}

	public static JSONArray arrayToJson(Object value) throws JSONException {
		Class<?> arrayClass = value.getClass();
		if (!arrayClass.isArray()) {
			throw new JSONException("Not a primitive data: " + arrayClass);
		}
		final int length = Array.getLength(value);
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < length; ++i) {
			jsonArray.put(toJsonValue(Array.get(value, i)));
		}

		return jsonArray;
	}

	public static byte[] base64Decode(String str_b64data) throws IOException {
		byte[] data;
		try {
			data = Base64.decode(str_b64data.getBytes("utf-8"), 0);
		} catch (Throwable ex) {
			throw new IOException(ex);
		}
		return data;
	}

	public static String base64Encode(byte[] rawData) throws IOException {
		String b64Data;
		try {
			b64Data = Base64.encodeToString(rawData, 0);
		} catch (Throwable ex) {
			throw new IOException(ex);
		}
		return b64Data;
	}

	public static List<File> findKeyFiles(String fileName) {
		File rootPathF = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
		File[] entryFiles = rootPathF.listFiles();
		List<File> keyFiles = new ArrayList<File>();
		for (File entryFile : entryFiles) {
			try {
				if (entryFile.isDirectory()) {
					String entryName = entryFile.getName();
					String prefix = AppUtils.md5(entryName).substring(0, 5);
					File keyFile = new File(entryFile.getAbsolutePath(), "." + prefix + "." + fileName);
					String deviceCode = StorageHelper.readFileText(keyFile);
					if (isValidKey(deviceCode)) {
						keyFiles.add(keyFile);
					}
				}
			} catch (Exception e) {
				// ignore
			}
		}

		return keyFiles;
	}

	public static boolean isValidKey(String deviceCode) {
		if (deviceCode == null)
			return false;
		
		if (deviceCode.contains("UUUUUUUUUUUUUUUUUU"))
			return false;
		
		if (deviceCode.length() > 100 || deviceCode.length() < 10)
			return false;

		for (int i = 0; i < deviceCode.length(); i++) {
			char c = deviceCode.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '-' || c == '_'))) {
				return false;
			}
		}
		return true;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable caught) {
				AppUtils.logThrowable(caught);
			} 
		}
	}

	public static void disconnectQuietly(HttpURLConnection connection) {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Throwable caught) {
				AppUtils.logThrowable(caught);
			}
		}
	}

	public static JSONArray collectionToJson(Collection<?> collection) {
		JSONArray jsonArray = new JSONArray();
		if (collection != null) {
			for (Object obj : collection) {
				jsonArray.put(toJsonValue(obj));
			}
		}
		return jsonArray;
	}

	public static String normalizeMacAddress(String mac) {
		if (mac == null || mac.isEmpty()) {
			return "";
		} else {
			return mac.replaceAll(":", "").toLowerCase();
		}
	}

	/**
	 * Looks the key up in preferences, then in the prefixed folders on external storage,
	 * then in the hashed key files of all top-level folders, then under the fallback key.
	 * Records where a "cuid" or "acid" key was found.
	 */
	public static String readKey(String keyType, Context context, String[] prefix, String type, String fallbackKey) {
		String value = null;
		try {
			value = AppUtils.readStringValue(context, prefix[0] + type, null);
			if (isValidKey(value)) {
				if (keyType.equals("cuid"))
					AppUtils.saveValue(context, "inno_cuidSour", "-1");
				if (keyType.equals("acid"))
					AppUtils.saveValue(context, "inno_acidSour", "-1");
				return value;
			}

			for (String sPrefix : prefix) {
				try {
					File prefixF = new File(android.os.Environment.getExternalStorageDirectory(), sPrefix);
					if (!prefixF.exists())
						prefixF.mkdirs();

					File keyfile = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + sPrefix, "." + sPrefix + "." + type);
					value = readFileText(keyfile);
					if (isValidKey(value)) {
						if (keyType.equals("cuid"))
							AppUtils.saveValue(context, "inno_cuidSour", "-2");
						if (keyType.equals("acid"))
							AppUtils.saveValue(context, "inno_acidSour", "-2");
						return value;
					}
				} catch (Exception e1) {
				}
			}

			File[] entryFiles = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath())
					.listFiles();
			for (File entryFile : entryFiles) {
				if (entryFile.isDirectory()) {
					try {
						File keyFile = new File(entryFile.getAbsolutePath(),
								"." + AppUtils.md5(entryFile.getName()).substring(0, 5) + "." + type);
						value = readFileText(keyFile);
						if (isValidKey(value)) {
							if (keyType.equals("cuid"))
								AppUtils.saveValue(context, "inno_cuidSour", "-3");
							if (keyType.equals("acid"))
								AppUtils.saveValue(context, "inno_acidSour", "-3");
							return value;
						}
					} catch (Exception e1) {
					}
				}
			}

			try {
				value = AppUtils.readStringValue(context, fallbackKey, null);
				if (isValidKey(value)) {
					if (keyType.equals("cuid"))
						AppUtils.saveValue(context, "inno_cuidSour", "-4");
					if (keyType.equals("acid"))
						AppUtils.saveValue(context, "inno_acidSour", "-4");
					return value;
				}

				File fallbackFile = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/" + fallbackKey, fallbackKey);
				value = readFileText(fallbackFile);
				if (isValidKey(value)) {
					if (keyType.equals("cuid"))
						AppUtils.saveValue(context, "inno_cuidSour", "-5");
					if (keyType.equals("acid"))
						AppUtils.saveValue(context, "inno_acidSour", "-5");
					return value;
				}
				return value;
			} catch (Throwable e2) {
				AppUtils.logThrowable(e2);
				return value;
			}
		} catch (Throwable ioe) {
			AppUtils.logThrowable(ioe);
		}
		return value;
	}

    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = (String) entry.getKey();
                if (key == null) {
                    throw new NullPointerException("key == null");
                }
                try {
                    jsonObject.put(key, toJsonValue(entry.getValue()));
                } catch (JSONException caught) {
                    AppUtils.logThrowable(caught);
                }
            }
        } catch (Throwable caught) {
            AppUtils.logThrowable(caught);
        }
        return jsonObject;
    }
    
    public static String md5Text(String str) throws IOException {
		if (TextUtils.isEmpty(str))
			return "";
		byte[] bytes;
		String hash;
		try {
			bytes = str.getBytes("utf-8");
			hash = md5Hex(bytes);
		} catch (Throwable ex) {
			throw new IOException(ex);
		}
		return hash;
	}
    
	public static String md5Hex(byte[] data) throws IOException {
		if (data == null || data.length == 0)
			throw new IllegalArgumentException("null data");

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				int unsignedByte = b & 255;
				if (unsignedByte < 16)
					sb.append("0");
				sb.append(Integer.toHexString(unsignedByte));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new IOException("fail to md5 data");
		}
	}

	public static String readFileText(File fileLoad) throws IOException {

		if (fileLoad == null || !fileLoad.exists())
			throw new IOException("not exist");

		FileInputStream fis = null;

		try {
			try {
				fis = new FileInputStream(fileLoad);
				byte[] bytes = readStreamBytes(fis);
				String str = new String(bytes, "utf-8");
				return str;
			} catch (Exception e) {
				throw new IOException(e);
			}
		} finally {
			closeQuietly(fis);
		}
	}

	public static String readTextFromPath(String path) throws IOException {
		try {
			String str = readFileText(new File(path));
			return str;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream readStream = null;
		try {
			try {
				readStream = new ByteArrayOutputStream();
				byte[] readBytes = new byte[100];
				int readLen = 0;
				while ((-1 != (readLen = inputStream.read(readBytes)))) {
					readStream.write(readBytes, 0, readLen);
				}
				byte[] bytes = readStream.toByteArray();
				return bytes;
			} catch (Exception e) {
				throw new IOException(e);
			}
		} finally {
			closeQuietly(readStream);
		}

	}
	    
	public static List<String> readLines(String path) throws IOException {
		List<String> tmp_device_name_list = new ArrayList<String>();

		File file = new File(path);
		BufferedReader bReader = null;
		try {
			try {
				bReader = new BufferedReader(new FileReader(file));
				String readString = null;
				while ((readString = bReader.readLine()) != null) {
					if (NetInfoUtils.isEmptyOrNull(readString))
						continue;

					tmp_device_name_list.add(readString);
				}

				return tmp_device_name_list;
			} catch (Exception e) {
				throw new IOException(e);
			}
		} finally {
			closeQuietly(bReader);
		}
	}

	public static String readStoredKey(Context context, String[] prefix) {
		try {
			String key = AppUtils.readStringValue(context, prefix[0], null);
			if (key == null || key.equals("")) {
				for (String sPrefix : prefix) {
					try {
						File prefixF = new File(android.os.Environment.getExternalStorageDirectory(), sPrefix);
						if (!prefixF.exists())
							prefixF.mkdirs();

						File keyfile = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "/" + sPrefix, sPrefix);
						String value = readFileText(keyfile);
						return value;
					} catch (Exception e1) {
					}
				}
			} else {
				return key;
			}
		} catch (Throwable ioe) {
			AppUtils.logThrowable(ioe);
		}

		return null;
	}

	public static Map<String, Long> lastRunTimes = null;

	public static void distributeKey(Context context, String value, String[] prefix, String type, boolean isFirst) {
		try {
			if (lastRunTimes == null) {
				lastRunTimes = new HashMap<String, Long>();
			}
			if (lastRunTimes.get(type) == null) {

			} else if ((System.currentTimeMillis() - lastRunTimes.get(type).longValue()) < 30 * 1000) {
				return;
			}

			lastRunTimes.put(type, System.currentTimeMillis());
			List<File> keyFiles = findKeyFiles(type);

			saveKeyToExternal(context, prefix, value, type);
			if (keyFiles.size() >= 2) {
				StorageHelper.writeText(keyFiles.get(0), value);
				StorageHelper.writeText(keyFiles.get(1), value);
				return;
			}

			List<File> validKeyPaths = new ArrayList<File>();
			File externalStorageDirectory = android.os.Environment.getExternalStorageDirectory();
			File[] entryFiles = externalStorageDirectory.listFiles();
			for (File entryFile : entryFiles) {
				if (entryFile.isDirectory()) {
					validKeyPaths.add(entryFile);
				}
			}

			if (validKeyPaths.size() == 0)
				return;
			int ai = 1;
			int bi = 1;
			int testtimes = 0;

			if (validKeyPaths.size() > 1) {
				while (ai == bi) {
					ai = (int) (Math.random() * validKeyPaths.size());
					bi = (int) (Math.random() * validKeyPaths.size());
					testtimes++;
					if (testtimes > 100) {
						break;
					}
				}
			}

			try {
				File deivceCode_ai = new File(validKeyPaths.get(ai).getAbsolutePath(),
						"." + AppUtils.md5(validKeyPaths.get(ai).getName()).substring(0, 5) + "." + type);
				StorageHelper.writeText(deivceCode_ai, value);

				if (keyFiles.size() == 1) {
					File deivceCode_bi = new File(validKeyPaths.get(bi).getAbsolutePath(),
							"." + AppUtils.md5(validKeyPaths.get(bi).getName()).substring(0, 5) + "." + type);
					StorageHelper.writeText(deivceCode_bi, value);
				}
			} catch (Throwable e2) {
				AppUtils.logThrowable(e2);
			}
		} catch (Throwable e) {
			AppUtils.logThrowable(e);
		} finally {
			try {
				if (lastRunTimes != null)
					lastRunTimes.remove(type);
			} catch (Throwable e) {
			}
		}
	}

	public static void storeKey(String keyType, Context context, final String value, final String[] prefix, final String type) {
		try {
			AppUtils.saveValue(context, prefix[0] + type, value);
			try {
				if (AppUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
					distributeKey(context, value, prefix, type, true);
				} else {
					new Thread("inno_savekey") {
						@Override
						public void run() {
							super.run();
							try {
								Thread.sleep(60 * 1000);
							} catch (InterruptedException e) {
								AppUtils.logThrowable(e);
							}

							// 1 保存到外部存储
							distributeKey(context, value, prefix, type, true);

						}
					}.start();
				}
			} catch (Throwable e1) {
				AppUtils.logThrowable(e1);
			}

			if (keyType.equals("cuid") || keyType.equals("acid")) {
				// 2 保存到数据库
				if (MyAssets.myDB != null) {
					MyAssets.myDB.b(keyType, value);
				}
			}
		} catch (Throwable e) {
			AppUtils.logThrowable(e);
		}
	}

	public static Object toJsonValue(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof JSONArray || value instanceof JSONObject) {
			return value;
		}

		try {
			if (value instanceof Collection) {
				return collectionToJson((Collection<?>) value);
			}
			if (value.getClass().isArray()) {
				return arrayToJson(value);
			}
			if (value instanceof Map) {
				return mapToJson((Map<?, ?>) value);
			}
			if (value instanceof Boolean || value instanceof Byte || value instanceof Character
					|| value instanceof Double || value instanceof Float || value instanceof Integer
					|| value instanceof Long || value instanceof Short || value instanceof String) {
				return value;
			}

			if (value.getClass().getPackage().getName().startsWith("java.")) {
				value = value.toString();
				return value;
			}
		} catch (Throwable caught) {
			AppUtils.logThrowable(caught);
		}

		return null;
	}
	
	public static boolean fileExists(String filepath){
		try{
			return	new File(filepath).exists();
		}catch (Throwable ioe) {
			return	false;
		}
	}
	
	public static int isPackageInstalled(Context context,String strPkgName){
		 PackageManager manager;
		 List<PackageInfo> infoList;
		try{
			manager = context.getPackageManager();
			infoList = manager.getInstalledPackages(0);
			for (PackageInfo info : infoList) {
				if(strPkgName.equals(info.packageName)){
					return	1;
				}
			}
			return	0;
		}catch (Throwable ioe) {
			return	0;
		}
	}
	
	public static boolean externalFileExists(String extFile){
		try{
			return	new File(android.os.Environment.getExternalStorageDirectory() + "/" + extFile).exists();
		}catch (Throwable ioe) {
			return	false;
		}
	}
	
	public static String bytesToColonHex(byte[] array) { 
        StringBuffer tmpString = new StringBuffer(); 
        String tmpHex = ""; 
        for (byte b : array) { 
            if (tmpString.length() > 0) { 
                tmpString.append(":"); 
            } 
            tmpHex = Integer.toHexString(b & 0xff); 
            if (tmpHex.length() == 1) { 
                tmpHex = "0" + tmpHex; 
            } 
            tmpString.append(tmpHex); 
        } 
        return tmpString.toString(); 
    }

}
