/*
 * Gathers the app's file helpers: creating files with their parent folders, reading and writing
 * whole byte arrays, building the app's folder paths, measuring cache size, resolving content uris
 * to files, and saving video frames as JPEG. Most path helpers build on getAppRootDir. It takes
 * getBaseDir, which is external storage when mounted and cacheDir otherwise, and appends the
 * package name. Failures are mostly caught and printed, then reported as null, false or an empty
 * string rather than thrown.
 */
package com.bb.aa.n4;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.bb.aa.device.AppUtils;
import com.bb.aa.util.LogUtils;
import com.dorvezo.in.ui.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * IO 相关操作
 */
public class FileUtils {

    public static final String SIGN_FILE_NAME = "a_sign_walk.txt";

    /**
     * Read once when the class loads; getBaseDir returns it only while external storage is
     * mounted.
     */
    public static String externalDir = Environment.getExternalStorageDirectory().getPath() ;
    /**
     * Set by initCacheDir; while it is still null, getAppRootDir falls back to the application's
     * cache folder.
     */
    public static String cacheDir = null;

    /**
     * Returns f at once if it exists; otherwise creates the missing parent folders and an empty
     * file. An IOException prints its trace and returns null, so callers must handle null.
     */
    public static File ensureFile(File f) {
        try {
            if (f.exists()) {
                return f;
            }
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            return f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读全部内容
     *
     * @param in 支持 FileInputStream、ByteArrayInputStream、BufferedInputStream，一些网络请求的流
     */
    public static byte[] readAll(InputStream in) {
        // Copies in 1000-byte chunks until read returns -1. The input stream is closed in finally
        // on every path, so callers must not reuse it. An IOException yields null, not partial
        // data.
        ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
        byte[] buf = new byte[1000];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (FileNotFoundException exp) {
            exp.printStackTrace();
        } catch (IOException exp) {
            exp.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException exp) {
                exp.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读 file 的全部二进制数据
     *
     * @param file 输入文件
     */
    public static byte[] readFileBytes(File file) throws FileNotFoundException {
        // A missing file makes the FileInputStream constructor throw before readAll runs; read
        // errors after that return null.
        return readAll(new FileInputStream(file));
    }

    public static String getBaseDir() {
        // The storage state is checked on each call, so the result can switch between the two
        // folders while the app runs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalDir;
        } else {
            return cacheDir;
        }

    }

    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir().getPath();
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists2(String file_path) {
        File file = new File(file_path);
        return file.exists();

    }


    /**
     * 将字节数组写到文件中
     *
     * @param input 字节数组
     * @param file  输出文件
     * @return 写成功 true 失败 false
     */
    public static boolean writeBytes(byte[] input, File file) {
        // Null arguments throw instead of returning false; only failures inside writeFile give
        // false.
        if (input == null || file == null) {
            throw new IllegalArgumentException("Input data is null or output path is null");
        }
        boolean isSuccess = false;
        try {
            isSuccess = writeFile(file, input, false);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 将data数据写到file文件中,append代表是否支持追加写
     *
     * @param file   需要写的文件
     * @param data   需要写的数据
     * @param append 是否支持追加，否则覆盖写
     */
    public static boolean writeFile(File file, byte[] data, boolean append) {
        boolean isSuccess = false;
        if (file == null || data == null) {
            return isSuccess;
        }
        FileOutputStream output = null;
        // A missing file is created with its parents first. If ensureFile returns null, the
        // FileOutputStream constructor throws NullPointerException, which the catch below turns
        // into false.
        if (!file.exists()) {
            file = FileUtils.ensureFile(file);
        }
        try {
            output = new FileOutputStream(file, append);
            output.write(data);
            isSuccess = true;
        } catch (Exception exp) {
            exp.printStackTrace();

        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String readPrivateFile(Context context, String filename) {
        try (FileInputStream inputStream = context.openFileInput(filename)) {
            // Sizes the buffer from available() and reads once. A missing file is logged at info
            // level; it and any other error yield an empty string.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            LogUtils.logInfo(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void appendLine(String filePath, String line) {
        try {
            File file = new File(filePath);
            // Unlike writeFile, this creates no parent folders; if they are missing, createNewFile
            // throws and the error is only printed.
            if (!file.exists()) {
                file.createNewFile();
            }
            //以追加形式写文件
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)))) {
                // Each line ends with CR LF, encoded in the platform default charset.
                bw.write(line + "\r\n");
                bw.flush();
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readLinesSkippingDashes(InputStream in) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Lines starting with '-' are dropped. Kept lines are joined with a carriage return,
            // so the text ends with one whenever a line was kept. The stream is not closed here.
            if (line.startsWith("-")) {
                continue;
            }
            builder.append(line).append('\r');
        }
        return builder.toString();
    }


    // ---- app directories (BaseActivity creates them in this order) ----

    /** Root folder of the app's files. */
    public static String getAppRootDir() {
        String base = getBaseDir();
        // base is null only when storage is unmounted and initCacheDir has not run.
        if (base == null) {
            base = App.getInstance().getCacheDir().getPath();
        }
        return base + File.separator + App.getInstance().getPackageName();
    }

    /** Downloaded update packages; ends with "/". */
    public static String getApkDirPath() {
        // The apk and img paths end with a separator but the video and download paths do not, so
        // callers add one before a file name for the latter two.
        return getAppRootDir() + File.separator + "apk" + File.separator;
    }

    /** Temporary images (crops, frames); ends with "/". */
    public static String getTempImgDir() {
        return getAppRootDir() + File.separator + "img" + File.separator;
    }

    /** Player cache. */
    public static String getVideoDir() {
        return getAppRootDir() + File.separator + "video";
    }

    /** Downloaded videos. */
    public static String getDownloadDir() {
        return getAppRootDir() + File.separator + "download";
    }

    /** The device id file, written once. */
    public static String getIdFilePath() {
        return getAppRootDir() + File.separator + SIGN_FILE_NAME;
    }

    public static boolean fileExists(String path) {
        // A null path counts as missing instead of reaching new File(null), which would throw.
        return path != null && exists2(path);
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            AppUtils.deleteRecursive(fileOrDirectory);
        }
    }

    /**
     * A file counts its length and a folder the recursive sum of its children; a missing path or
     * an unlistable folder adds 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Size of what "clear cache" deletes (apk, image and video folders), as text. */
    public static String getCacheSize() {
        // The download folder is left out, so downloaded videos do not count toward this total;
        // for example, 2 MB of apks and 5 MB of player cache give 7 MB.
        long size = sizeOf(new File(getApkDirPath())) + sizeOf(new File(getTempImgDir())) + sizeOf(new File(getVideoDir()));
        return Formatter.formatFileSize(App.getInstance(), size);
    }

    /** A file path for the uri: file paths as they are, content uris through MediaStore or a copy. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is treated as a plain path.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column and returns it when it is non-null. Otherwise,
            // or on any query error, the content is copied to a file below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The copy lands in the temp image folder under a time-stamped name, so getCacheSize
            // counts it. If ensureFile or readAll returns null, writeBytes throws and the catch
            // returns null.
            File out = ensureFile(new File(getTempImgDir() + "uri_" + System.currentTimeMillis()));
            writeBytes(readAll(in), out);
            in.close();
            return out.getPath();
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
            return null;
        }
    }

    /** The frame of the video at the given second, or null. */
    public static Bitmap getVideoFrame(String url, int second) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network urls use the overload that takes a header map, here empty; anything else is
            // treated as a local path.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                retriever.setDataSource(url, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // getFrameAtTime takes microseconds, so second 3 becomes 3000000. OPTION_CLOSEST_SYNC
            // picks the nearest sync frame, which may not be exactly at that time.
            return retriever.getFrameAtTime(second * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Scales the bitmap to width x height and saves it as JPEG dir + name. */
    public static boolean saveJpeg(Bitmap bitmap, int width, int height, String dir, String name) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // mkdirs runs only when the folder is missing; failing to create it returns false.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // Scales to exactly width by height, so the aspect ratio changes when they differ from the
        // source's.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // Quality is 90 and the result is compress's own success flag; an error opening the
            // file gives false.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
