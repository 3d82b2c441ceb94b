/*
 * Deletes, checks, reads, creates and writes files and folders addressed by path strings. Folder
 * deletion recurses through subfolders and calls deleteFile for each plain file. Text is read as
 * UTF-8 lines from files whose names end in txt, and it is written through ThreadUtils on a
 * background thread after createFile has prepared the target. Errors are logged or printed rather
 * than thrown, so callers learn of a problem only from return values such as false or an empty
 * string.
 */
package app.util;

import android.util.Log;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹完整绝对路径
     */
    public static boolean deleteFolder(String folderPath) {
        String str = folderPath;
        // A trailing separator is added here; the recursion below passes absolute paths without
        // one, so each level adds its own.
        if (!str.endsWith(File.separator)) {
            str = str + File.separator;
        }
        File dirFile = new File(str);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Plain files go through deleteFile; a subfolder call that returns false, which happens
        // only when its path is missing or not a directory, stops the loop.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleteFile(files[i].getAbsolutePath());
            }
            // 删除子目录
            else {
                if (!deleteFolder(files[i].getAbsolutePath()))
                    break;
            }
        }
        // A true result here means the path was a directory when it was checked and the deletion
        // pass ran; the result of this delete call does not change it.
        dirFile.delete();
        System.gc();
        return true;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and missing paths; otherwise it returns the result of
        // File.delete.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean exists2(String fileParentPath) {
        String Path = fileParentPath;
        File f = new File(Path);
        return f.exists();
    }

    public static String readTextFile(File file) {
        String result = "";
        // Only paths that are not directories and whose names end in "txt" are read; anything else
        // returns the empty string.
        if (!file.isDirectory() && file.getName().endsWith("txt")) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                // Every line, the last one included, gets a trailing newline, so a file with lines
                // a and b returns "a\nb\n" whatever line endings it used.
                while ((line = buffreader.readLine()) != null)
                    result += line + "\n";
                instream.close();
            } catch (java.io.FileNotFoundException e) {
                Timber.i("TestFileThe File doesn't not exist.");
            } catch (IOException e) {
                Timber.i("TestFile" + e.getMessage());
            }
        }
        return result;
    }


    public static File createFile(String path, String filename) {
        createDir(path);
        File file = null;
        try {
            // Path and filename are joined by plain concatenation, so path must already end with a
            // separator: "dir/" and "a.txt" give dir/a.txt.
            file = new File(path + filename);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    public static void createDir(String path) {
        try {
            File destDir = new File(path);
            if (!destDir.exists()) {
                // mkdir creates only the last level of the path, so parent folders must already
                // exist; any exception is swallowed.
                destDir.mkdir();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 在子线程中写文件
     */
    public static void writeFileInBackground(String content, String folder, String fileName) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Timber.i("runSubThread wirtefile start");
                // createFile runs first; the mkdirs branch below still creates missing parent
                // folders if the file does not exist yet.
                createFile(folder, fileName);
                File file = null;
                OutputStream out = null;
                String filename = folder + fileName;
                String content1 = content;
                try {
                    file = new File(filename);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    // FileOutputStream replaces any existing content, and getBytes uses the
                    // platform default charset, which on Android is UTF-8, matching the charset
                    // readTextFile reads with.
                    out.write(content1.getBytes());
                    out.flush();
                    out.close();
                    Timber.i("runSubThread wirtefile end");
                } catch (Exception e) {
                    Log.e("TestFile", "Error on write File:" + e);
                }
            }
        });
    }
}
