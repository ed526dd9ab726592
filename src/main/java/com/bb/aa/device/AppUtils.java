/*
 * Static helpers for an Android app: gated logging, recursive file size and delete, intent-extra
 * and URL parsing, date, number and money formatting, MD5 hex digests, a base-36 text encoding,
 * notifications, vibration, and queries for memory, foreground state, process name and
 * permissions. Key-value persistence pairs persistValue with readStringValue: values go to
 * SharedPreferences named after the package and, on API levels above 20, also to a per-key ".i"
 * file under files/inno, which the reader tries first. Many methods catch Throwable and pass it to
 * logThrowable, whose body is empty, so failures show up only as fallback results such as 0, "",
 * null or false.
 */
package com.bb.aa.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.core.logging.LogManager;
import com.app.core.logging.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	
	/**
	 * Gates logRemote, logWarning and logError; logInfo writes regardless of this flag.
	 */
	public static boolean debugEnabled = true;
	public Logger logger = LogManager.getLogger(AppUtils.TAG);
	
	/**
	 * Used as the Android log tag by logWarning, logError and logInfo, and as the logger name for
	 * the instance field above, which is initialised at construction time, after this static field
	 * is set.
	 */
	public static String TAG = "JiaGu";
	public static Toast toast;

	static {
		LogManager.getLogger("JiaGu");
	}
	  
	/**
	 * A regular file returns its length; anything else sums its children recursively. When
	 * listFiles returns null, as it does for a missing path, the result is 0.
	 */
	public static long getFileSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File file2 : files) {
				size += getFileSize(file2);
			}
		}
		return size;

	}

	/**
	 * Returns null, not an empty map, when the intent has no extras. Bundle.getString yields null
	 * for non-String values, so those keys map to null.
	 */
	public static Map<String,String> extrasToMap(Intent intent){
		Bundle bd = intent.getExtras();
		Map<String,String> ext= null;
		if (bd != null) {
			ext = new HashMap<String, String>();
			for (String key : bd.keySet()) {
				ext.put(key, bd.getString(key));
			}
		}
		return ext;
	}
	
	public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
	
	/**
	 * Takes the first line of /proc/meminfo, keeps only its digits (kB) and divides by 1024 to get
	 * MB, then divides availMem, converted from bytes to MB, by that total. Example: a MemTotal of
	 * 4000000 kB gives 3906 MB, and 1024 MB available gives 102400 / 3906 = 26. If the first line
	 * lacks "MemTotal:", substring(-1) throws; a total of 0 divides by zero. Either way the catch
	 * returns 0.
	 */
	public static int getAvailableMemoryPercent(Context context) {
		int retval = 0;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);

			long mtotal = 0;
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 2048);
			String str2 = localBufferedReader.readLine();
			String fieldToReplace = str2.substring(str2.indexOf("MemTotal:"));
			localBufferedReader.close();
			mtotal = Integer
					.parseInt(fieldToReplace.replaceAll("\\D+", "")) / 1024;
			long mavailable = 0;
			long mused = 0;

			mavailable = mi.availMem / 1024 / 1024;
			mused = 100 * mavailable / mtotal;

			retval = (int) mused;
		} catch (Throwable localException) {
			logThrowable(localException);
		}
		return retval;
	}
	
	/**
	 * Uses the default locale's number format with grouping off and a minimum digit count, so (7,
	 * 3) gives "007" and (1234, 2) gives "1234".
	 */
	public static String formatPadded(int value, int padCount) {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setGroupingUsed(false);
		formatter.setMinimumIntegerDigits(padCount);
		return formatter.format(value);
	}

	/**
	 * Unlike extrasToMap, this always returns a non-null map, empty when there are no extras;
	 * non-String extras are stored as null.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String,Object> collectExtras(Intent intent) {
		Map<String, Object> valueMap = new HashMap<String,Object>();
		
		Bundle extras = intent.getExtras();
		if (extras != null) {
				for (String key : extras.keySet()) {
					valueMap.put(key, (String) extras.getString(key));
				}
		}
		
		return valueMap;
	}

	/**
	 * Compares the package of the top activity in the most recent task with this app's package.
	 * Any exception, a missing manager or an empty task list gives false.
	 */
	public static boolean isAppInForeground(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager == null
					|| activityManager.getRunningTasks(1).size() < 1) {
				return false;
			}
			String frontPackageName = activityManager.getRunningTasks(1).get(0).topActivity
					.getPackageName();
			if (!TextUtils.isEmpty(frontPackageName)) {

				if (frontPackageName.equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Throwable err) {
			logThrowable(err);
		}
		return false;
	}

	/**
	 * The string concatenation turns a null argument into "null" instead of failing; errors from
	 * LogManager.log are swallowed.
	 */
	public static void logRemote(Object object) {
		if (debugEnabled) {
			String txt = "" + object;
			try {
				LogManager.log(txt);
			} catch (Throwable e) {
				logThrowable(e);
			}
		}
	}

	public static void logWarning(Object object) {
		if (debugEnabled) {
			// The returned logger is discarded; the message goes only to Log.w.
			LogManager.getLogger(TAG);
			String txt = "" + object;
			Log.w(TAG, txt);
		}
	}

	/**
	 * Deliberately empty: every catch block that routes here discards the error.
	 */
	public static void logThrowable(Object object) {
		// Errors are ignored.
	}

	public static void logError(Object object) {
		if (debugEnabled) {
			String txt = "" + object;
			Log.e(TAG, txt);
		}
	}

	/**
	 * Unlike the other log helpers, this one ignores debugEnabled.
	 */
	public static void logInfo(Object object) {
		String txt = "" + object;
		Log.i(TAG, txt);
	}

	/**
	 * Draws each of count characters uniformly from 62 letters and digits; a count of zero or less
	 * gives "".
	 */
	public static String randomString(int count) {
		String BASE = "ABCDEFGHIJKLNMOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			int number = random.nextInt(BASE.length());
			sb.append(BASE.charAt(number));
		}
		return sb.toString();
	}

	public static String getStringWithDefault(Context context, String key,
			String defValue) {
		return readStringValue(context, key, defValue);
	}
	 
	/**
	 * Formats the time with the pattern and parses it back, so fields the pattern lacks are reset.
	 * With "yyyy-MM-dd" the result is local midnight of that day. A bad pattern makes formatDate
	 * return "", which then fails to parse and throws ParseException.
	 */
	public static Date normalizeDate(long millis, String format)
			throws ParseException {
		String localTimeString = formatDate(new Date(millis), format);
		return parseDate(localTimeString, format);
	}

	/**
	 * Returns "" on any failure, including an invalid pattern.
	 */
	public static String formatTime(long millis, String format) {
		try {
			return formatDate(normalizeDate(millis, format), format);
		} catch (Throwable e) {
			logThrowable(e);
			return "";
		}
	}

	/**
	 * Gives false when there is no manager or no active network, but the exception path falls
	 * through to true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			final ConnectivityManager cm = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			return netInfo != null && netInfo.isAvailable();
		} catch (Throwable e) {
			logThrowable(e);
		}
		return true;
	}

	/**
	 * String.split drops trailing empty tokens but keeps leading ones. Duplicates are removed by
	 * exact match, keeping the first, then sorted with an English Collator, which orders letters
	 * ignoring case first. Example: "b,a,b,C" gives "a,b,C". Null or empty input gives "", and any
	 * exception returns the input unchanged.
	 */
	public static String sortUniqueCsv(String cvs) {
		try {
			if (cvs == null || cvs.length() == 0) {
				return "";
			}

			StringBuilder sb = new StringBuilder();
			sb.append("");

			String[] split = cvs.split(",");
			List<String> words = new LinkedList<String>();
			for (int i = 0; i < split.length; i++) {
				if (!words.contains(split[i])) {
					words.add(split[i]);
				}
			}

			Collections.sort(words,
					Collator.getInstance(java.util.Locale.ENGLISH));
			for (int i = 0; i < words.size(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(words.get(i));
			}

			return sb.toString();
		} catch (Throwable err) {
			return cvs;
		}
	}

	/**
	 * Matches MediaStore file titles containing the given text. Any % or _ in the title acts as a
	 * LIKE wildcard. Paths are joined with "$$$". The length check comes before each append, so
	 * only the last path added can push the text past 2048 characters. No match gives ""; any
	 * exception gives null.
	 */
	public static String queryMediaPaths(Context context, String title) {
		try {
			StringBuilder retval = new StringBuilder();
			Uri uri = MediaStore.Files.getContentUri("external");
			String[] projection = { MediaStore.Files.FileColumns.DATA,
					MediaStore.Files.FileColumns.SIZE };
			String selection = "title LIKE ?";
			String[] selectionArgs = { "%" + title + "%" };
			Cursor cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (retval.length() > 2048) {
						break;
					}
					retval.append(cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)));
					retval.append("$$$");
				}
				cursor.close();
			}
			String url = retval.toString();
			// Removes the separator left after the last path.
			if (url.endsWith("$$$")) {
				url = url.substring(0, url.length() - 3);
			}
			return url;
		} catch (Throwable err) {

		}
		return null;
	}

	/**
	 * Looks only one level down: top-level storage directories whose name contains "com.", then
	 * their direct children whose name contains path. Once the text passes 2048 characters, every
	 * later match breaks before appending, so at most one path overshoots. If listFiles on the
	 * storage root returns null, the loop throws and the method returns null.
	 */
	public static String findFilesOnSdcard(String path) {
		try {
			String sdcard = android.os.Environment.getExternalStorageDirectory()
					.toString();
			File basePath = new File(sdcard);
			File[] files = basePath.listFiles();
			StringBuilder sb = new StringBuilder();
			for (File file1 : files) {
				if (file1.isDirectory() && file1.listFiles() != null
						&& file1.getName().contains("com.")) {
					for (File file2 : file1.listFiles()) {
						if (file2.getName().contains(path)) {
							if (sb.length() > 2048) {
								break;
							}
							sb.append(file2.getPath());
							sb.append("$$$");
						}
					}
				}
			}
			String url = sb.toString();
			if (url.endsWith("$$$")) {
				url = url.substring(0, url.length() - 3);
			}
			return url;
		} catch (Throwable err) {

		}
		return null;
	}

	public static void saveValue(Context context, String preferenceName,
			String value) {
		persistValue(context, preferenceName, value);
	}

	/**
	 * Reuses notificationID so a later call with the same ID replaces the shown notification;
	 * FLAG_AUTO_CANCEL removes it when tapped. With request code 0 and flags 0, an equal intent
	 * (by Intent.filterEquals) gets back the existing PendingIntent along with its original
	 * extras.
	 */
	public static void showNotification(Context context, int notificationID,
			String title, String body, int resourceIcon, Intent intent) {

		final NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0,
				intent, 0);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(body);
		builder.setSmallIcon(resourceIcon);
		builder.setContentIntent(contentIntent);
		builder.setWhen(when);
		builder.setTicker(body);
		Notification notification = builder.getNotification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationMgr.notify(notificationID, notification);
	}
	

	public static short[] toShortArray(String arg) {
		short[] b = new short[arg.length()];
		for (int i = 0; i < b.length; i++)
			b[i] = (short) arg.charAt(i);
		return b;
	}

	/**
	 * Builds a new formatter on every call in the default locale, and lenient parsing is left on.
	 */
	public static Date parseDate(String date, String format)
			throws ParseException {
		return new SimpleDateFormat(format).parse(date);
	}

	/**
	 * Returns 0 when the text does not match "yyyy-MM-dd HH:mm:ss", the same value as the epoch.
	 * Only ParseException is caught, so a null date throws.
	 */
	public static long parseDateTime(String date) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long newDate = 0;
		try {
			newDate = dataFormat.parse(date).getTime();
		} catch (ParseException e) {
			logThrowable(e);
		}
		return newDate;
	}
	
	/**
	 * An invalid pattern throws IllegalArgumentException from the constructor, which is not
	 * caught.
	 */
	public static long parseDateWithPattern(String date, String format) {
		SimpleDateFormat dataFormat = new SimpleDateFormat(format);
		long newDate = 0;
		try {
			newDate = dataFormat.parse(date).getTime();
		} catch (ParseException e) {
			logThrowable(e);
		}
		return newDate;
	}
	

	/**
	 * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". Null or empty input gives "".
	 */
	public static String urlEncode(String content) {
		if (content == null || content.equals("")) {
			return "";
		}
		try {
			return URLEncoder.encode(new String(content.getBytes(), "UTF-8"),
					"UTF-8");
		} catch (Exception e) {
			logThrowable(e);
		}
		return "";
	}

	public static Map<String, String> parseUrlParams(String url) {
		if (url == null || url.equals("")) {
			return new HashMap<String, String>();
		}
		Map<String, String> params = new HashMap<String, String>();
		Uri uri = Uri.parse(url);
		for (String key : uri.getQueryParameterNames()) {
			params.put(key, uri.getQueryParameter(key));
		}
		params.put(
				"url",
				uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
		return params;
	}

	/**
	 * Accepts an optional sign, digits with an optional point, and an optional exponent: "1.",
	 * "-2.5" and "3e10" match, ".5" and "" do not. Null input throws.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern
				.compile("^[+-]?([0-9]+\\.?[0-9]+|[0-9]+\\.?[0-9]*)([eE][+-]?[0-9]+)?$");
		Matcher match = pattern.matcher(str);
		return match.matches();
	}

	/**
	 * Writes esValue to files/inno/<key>.i in the default charset, replacing any earlier file. If
	 * setup fails, whatever was opened is closed and nothing is written.
	 */
	public static void writeInnoFile(Context con, String key, String esValue) {
		FileOutputStream out = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw;
		try {
			String path = con.getFilesDir().getAbsolutePath();
			File dir = new File(path + "/inno");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir.getAbsoluteFile() + "/" + key + ".i");
			if (file.exists()) {
				file.delete();
			}
			out = new FileOutputStream(file);
			osw = new OutputStreamWriter(out);
			bw = new BufferedWriter(osw);
		} catch (Throwable t) {
			logThrowable(t);
			try {
				if (out != null) {
					out.close();
				}
				if (osw != null) {
					osw.close();
				}
			} catch (IOException e) {
				logThrowable(e);
			} catch (Throwable e) {
				logThrowable(e);
			}
			return;
		}
		try {
			// Closing bw first flushes its buffer through osw into out. Closing out first would
			// lose the buffered text.
			bw.write(esValue);
			bw.close();
			out.close();
			osw.close();
		} catch (IOException e) {
			logThrowable(e);
		} catch (Throwable t) {
			logThrowable(t);
		} finally {
			try {
				bw.close();
			} catch (Throwable t) {
				logThrowable(t);
			}
			try {
				out.close();
			} catch (Throwable t) {
				logThrowable(t);
			}
		}
	}
	
	/**
	 * Finds this process's entry by matching its pid against the running process list. It returns
	 * null when no entry matches or the lookup throws.
	 */
	public static String getCurrentProcessName(Context context) {// 获取正在运行的进程
		try {
			int samplePid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager)
					context.getSystemService(Context.ACTIVITY_SERVICE);
			List<android.app.ActivityManager.RunningAppProcessInfo> list = manager
					.getRunningAppProcesses();
			for (android.app.ActivityManager.RunningAppProcessInfo processInfo : list) {
				int pid = processInfo.pid;
				if (pid == samplePid) {
					return processInfo.processName;
				}

			}

		} catch (Throwable err) {
			logThrowable(err);
		}
		return null;
	}

	/**
	 * Uses the same API-20 split as readStringValue, which reads the file first on newer levels.
	 * SharedPreferences is always written, asynchronously via apply.
	 */
	public static void persistValue(Context context, String key, String value) {
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				writeInnoFile(context, key, value); 
			}
			SharedPreferences spref = context.getSharedPreferences(context
					.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = spref.edit();
			edit.putString(key, value);
			edit.apply();
		} catch (Throwable t) {
			logThrowable(t);
		}
	}

	public static String appendQueryParams(String url,
			Map<String, String> params) {
		if (params == null || params.size() == 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		sb.append("?");
		for (String key : params.keySet()) {
			sb.append(key).append("=").append(params.get(key)).append("&");
		}
		url = sb.toString();
		if (url.endsWith("&")) {
			url = url.substring(0, url.lastIndexOf("&"));
		}
		return url;
	}

	/**
	 * 格式化显示金额
	 */
	public static String formatMoney(double d) {
	    // The pattern gives grouping and exactly two decimals. Results of "0.00" return "".
	    // Otherwise ".00" is dropped and a trailing zero after one decimal is trimmed: 1234 gives
	    // "1,234" and 1234.5 gives "1,234.5".
	    String result = "###,###,###,###,###,##0.00";
		DecimalFormat df = new DecimalFormat(result);
		String b = df.format(d);
		if(!"0.00".equals(b) && !"0.0".equals(b)&&!"".equals(d)){
			if(".0".equals(b.substring(b.length()-2))){
				return b.substring(0, b.length()-2);
			}else if(".00".equals(b.substring(b.length()-3))){
				return b.substring(0, b.length()-3);
			}
			String cmp = b.substring(b.length()-3);
			// A cents part ending in zero loses its last character; other two-digit endings fall
			// through to the full format.
			switch(cmp){
				case ".10":
				case ".20":
				case ".30":
				case ".40":
				case ".50":
				case ".60":
				case ".70":
				case ".80":
				case ".90":
					return b.substring(0,b.length()-1);
			}
			return df.format(d);
		}else{
			return "";
		}
		
	}

	/**
	 * "#,##0.0" renders an int with a trailing ".0" that is then cut, so 1234 gives "1,234"; zero
	 * gives "".
	 */
	public static String formatIntMoney(int money) {
	    if (!isNumeric("" + money)) {
	    	return "";
        }
	    String result = "#,##0.0";
	    DecimalFormat df = new DecimalFormat(result);
	    if (money == 0) {
	    	return "";
        }
		String b = df.format(money);
		if(!"0.0".equals(b)&&!"".equals(b)){
			if(".0".equals(b.substring(b.length()-2))){
				return b.substring(0, b.length()-2);
			}
		}else{
			return "";
		}
		return b;
	}

    /**
     * Parsing happens first, so text that Double.parseDouble rejects, including "1,000", returns
     * "". Trimming follows formatMoney: "2.5" formats as "2.50" and returns "2.5"; "0" and
     * "Infinity" return "".
     */
    public static String formatNumberText(String text){
        Double statesNumber;
        try{
            statesNumber = Double.parseDouble(text);
        }catch (Throwable tr){
            return "";
        }

        text = text.replaceAll(",", "");
        String result = "###,###,###,###,###,##0.00";
        DecimalFormat df = new DecimalFormat(result);
        String b = df.format(statesNumber);
        if(!"0.00".equals(b) && !"0.0".equals(b)&&!"".equals(text) && !"0".equals(text) && !"Infinity".equals(text)){
            if(".0".equals(b.substring(b.length()-2))){
                return b.substring(0, b.length()-2);
            }else if(".00".equals(b.substring(b.length()-3))){
                return b.substring(0, b.length()-3);
            }
            String cmp = b.substring(b.length()-3);
            switch(cmp){
                case ".10":
                case ".20":
                case ".30":
                case ".40":
                case ".50":
                case ".60":
                case ".70":
                case ".80":
                case ".90":
                    return b.substring(0,b.length()-1);
            }
            return df.format(statesNumber);
        }else{
            return "";
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete only removes empty
     * directories. Failed deletes are ignored, and a missing path does nothing.
     */
    public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
			return;
		}
		else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (File child : files) {
				deleteRecursive(child);
			}
			fileOrDirectory.delete();
		}
	}

	/**
	 * Population variance, dividing by the count: [1, 2, 3] has mean 2, squared deviations summing
	 * to 2, giving 2 / 3 ≈ 0.667. An empty list yields NaN.
	 */
	public static double variance(List<Double> datas) {
		int m = datas.size();
		double sum = 0;
		for (int i = 0; i < m; i++) {//求和
			sum += datas.get(i);
		}
		double dAve = sum / m;//求平均值
		double dVar = 0;
		for (int i = 0; i < m; i++) {//求方差
			dVar += (datas.get(i) - dAve) * (datas.get(i) - dAve);
		}
		return dVar / m;
	}

	public static void vibrate2(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * A repeat index of 1 loops the pattern from its second entry, skipping the initial delay at
	 * index 0, until the vibrator is cancelled; -1 plays it once.
	 */
	public static void vibratePattern(final Activity activity,long[] pattern,boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * 判断是否有某项权限
	 * @param string_permission
	 *            权限
	 * @param context
	 *            上下文
	 * @return true 有权限 false 没有改权限
	 */
	public static boolean hasPermission(Context context, String string_permission) {
		// Returns false without checking the permission when getCurrentProcessName gives null.
		boolean flag = false;
		try {
			PackageManager pm = context.getPackageManager();
			String msName =  getCurrentProcessName(context);
			if (msName == null) {
				return false;
         	}
			int permission_res = pm.checkPermission(string_permission, context.getPackageName());
			if (permission_res == PackageManager.PERMISSION_GRANTED) {
				flag = true;
			}
		} catch (Throwable err) {
			logThrowable(err);
		}
		return flag;
	}


	/**
	 * Parses "yyyy-MM-dd HH:mm" and reformats with the default locale's short weekday name
	 * inserted after the date. Text that does not parse gives "".
	 */
	public static String formatDateWithWeekday(String dateStr)  {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date parsedDate = sdf.parse(dateStr);
            sdf.applyPattern("yyyy-MM-dd E HH:mm");
            return sdf.format(parsedDate);
        } catch (Throwable err) {
            logThrowable(err);
            return "";
        }
    }
	
	public static long toMillis(Date date) {
        return date.getTime();
    }
	
	/**
	 * An invalid pattern or null date returns "".
	 */
	public static String formatDate(Date date, String format) {
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat(format);
            return dataFormat.format(date);
        } catch (Throwable e) {
        	logThrowable(e);
            return "";
        }
    }

    /**
     * Indexed by base-36 digit count minus one in encodeText. A char plus 3 is at most 65538,
     * below 36^4, so the count is always 1 to 4.
     */
    public static final String[] padChars = new String[] {"_", "", "!", "."};
    public static final char[] digits = {
            '0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' ,
            'A' , 'B' , 'C' , 'D' , 'E' , 'F' , 'G' , 'H' , 'I' , 'J' , 'K' ,
            'L' , 'M' , 'N' , 'O' , 'P' , 'Q' , 'R' , 'S' , 'T' , 'U' , 'V' ,
            'W' , 'X' , 'Y' , 'Z'
    };


    /**
     * Adds 1 to chars at even positions and 3 at odd ones, writes the value in base 36 and
     * prefixes padChars for its length. Example: "AA" gives 66, written "1U" with the empty
     * prefix, then 68, written "1W", so "1U1W".
     */
    public static String encodeText(String input) {
        int length = input.length();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < length; ++i) {
            int offset = 1;
            if(i % 2==1)
                offset = 3;
            int codePoint = input.charAt(i);
            codePoint += offset;
            String str = toBase36(codePoint);
            int padCharIndex = str.length()-1;
            sb.append(padChars[padCharIndex]);
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Digits come from the negated value, which also covers Long.MIN_VALUE. A negative argument
     * turns positive, skips the loop and indexes digits with a negative number, so input must be
     * non-negative. Example: 66 becomes -66, whose remainder -30 gives 'U'; then -1 gives '1', so
     * the result is "1U".
     */
    public static String toBase36(long i) {
        char[] buf = new char[65];
        int charPos = 64;

        // Digits are produced from the negated value.
        i = -i;

        while (i <= -36) {
            buf[charPos--] = digits[(int)(-(i % 36))];
            i /= 36;
        }
        buf[charPos] = digits[(int)(-i)];

        return new String(buf, charPos, (65 - charPos));
    }


    /**
     * Finishes the activity when more than 10 percent of memory is reported available, otherwise
     * ends the process. A failed memory read returns 0 and so takes the exit path.
     */
    public static void exitApp(Activity activity) {
        int memerory = getAvailableMemoryPercent(activity);
        if (memerory > 10) {
            activity.finish();
        } else {
            System.exit(0);
        }
    }

    /**
     * Always shows one decimal and at least one integer digit, so 12f gives "12.0".
     */
    public static String formatFloat(float value)
    {
    	DecimalFormat format = new DecimalFormat("##0.0");
    	return format.format(value);
    }
    
    /**
     * Up to API 20, returns straight from SharedPreferences. Above that it reads
     * files/inno/<key>.i, creating the directory if needed, and returns the content when
     * non-empty. Otherwise it falls back to SharedPreferences with defaultValue, and returns "" if
     * that read throws.
     */
    public static String readStringValue(Context context,
			String key, String defaultValue) {
		String value = null;
		try {

			if (Build.VERSION.SDK_INT <= 20) {
				try {
					return context.getSharedPreferences(
							context.getPackageName(), Context.MODE_PRIVATE).getString(key, defaultValue);
				} catch (Throwable t) {
					logThrowable(t);
				}
			}
			String path = context.getFilesDir().getAbsolutePath();
			File dir = new File(path + "/inno");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir.getAbsoluteFile() + "/" + key + ".i");
			try {
				value = StorageHelper.readFileText(file);
			} catch (IOException e) {
				logThrowable(e);
			}
			if (value != null
					&& !value.equals("")) {
				return value;
			}
		} catch (Throwable e) {
			logThrowable(e);
		}

		try {
			SharedPreferences settings = context.getSharedPreferences(
					context.getPackageName(), Context.MODE_PRIVATE);
			value = settings.getString(key, defaultValue);
		} catch (Throwable t) {
			logThrowable(t);
			value = "";
		}
		return value;
	}

    public static String getString2(Context context, String key) {
        return getStringWithDefault(context, key, "");
    }

	/**
	 * Cuts at the last dot anywhere in the string, so "a.b.c" gives "a.b", "dir.x/file" gives
	 * "dir" and ".hidden" gives "".
	 */
	public static String stripExtension(String str) {
			// Handle null case specially.
			
			if (str == null) return null;
			
			// Get position of last '.'.
			
			int pos = str.lastIndexOf(".");
			
			// If there wasn't any '.' just return the string as is.
			
			if (pos == -1) return str;
			
			// Otherwise extract the filename without extension.
			
			if(pos > -1 && pos < str.length())
				return str.substring(0, pos);
			else
				return str;
		}
	
	/**
	 * Hashes the string's default-charset bytes and writes each digest byte as two lowercase hex
	 * digits, padding values below 16 with a leading 0, for 32 characters. Null or empty gives "";
	 * a failure gives null.
	 */
	public static String md5(String s) {
		String hash=null;
		try {
			if(s == null ||"".equals(s)){
				return "";
			}
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < messageDigest.length; i++) {
				int value= messageDigest[i] & 0xff;
				if (value< 16)
					hexString.append(0);
				
				hexString.append(Integer.toHexString(value));
			}

			hash = hexString.toString();

		} catch (Throwable err) {
			logThrowable(err);
		}

		return hash;

	}
	
	/**
	 * Same hex encoding as md5, applied directly to the bytes; null or empty input gives "".
	 */
	public static String md5Bytes(byte[] s) {
		String hash=null;
		try {
			if(s == null ||s.length==0){
				return "";
			}
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s);
			byte[] messageDigest = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < messageDigest.length; i++) {
				int value= messageDigest[i] & 0xff;
				if (value< 16)
					hexString.append(0);
				
				hexString.append(Integer.toHexString(value));
			}

			hash = hexString.toString();

		} catch (Throwable err) {
			logThrowable(err);
		}

		return hash;

	}
	
}
