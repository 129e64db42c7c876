/*
 * Persists one upload description as JSON in the app's private files directory and offers small
 * file helpers. saveUpload serialises a UTUpload with Gson and overwrites the file. readUploadInfo
 * returns the stored text, or null when the file is missing or cannot be read, and
 * deleteUploadInfo removes it. writeJsonToZip writes a JSON object as a single-entry zip on a
 * background thread.
 */
package app.appstart;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drarano.recorder.RecorderApplication;
import com.drarano.recorder.data.models.api.UTUpload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.drarano.recorder.logging.Logger;

public class UploadInfoStore {

    private String uploadInfoPath; // JSON of the stored upload info
    private String apkPath; // path to the test app APK in Downloads

    /**
     * Both paths are fixed once here, so the application instance must already be available when
     * this object is constructed.
     */
    public UploadInfoStore() {
        String filesDirPath = RecorderApplication.Companion.getInstance().getFilesDir().getAbsolutePath();
        uploadInfoPath = filesDirPath + "/" + "uploadInfo.txt";

        File downloadDir = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS);
        apkPath = downloadDir.getAbsolutePath() + "/" + "DraraNo_test_app.apk";
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Lines are joined without separators. Gson's default output has no line breaks, so stored
     * JSON comes back intact.
     */
    private String readFile(String filePath) {
        if (!fileExists(filePath))
            return null;

        try {
            BufferedReader br = new BufferedReader(new FileReader(filePath));
            String st; StringBuilder builder = new StringBuilder();

            while ((st = br.readLine()) != null)
                builder.append(st);

            br.close();
            return builder.toString();

        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * false means the file is overwritten, not appended. Errors are only logged, so callers cannot
     * tell that a write failed.
     */
    private void writeFile(String filePath, String content){
        Writer writer = null;
        try {
            writer = new FileWriter(filePath, false);
            writer.write(content);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void writeUploadInfo(String uploadInfo){
        writeFile(uploadInfoPath, uploadInfo);
    }

    public void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns false, with the same error logged, both when deletion fails and when no file exists.
     */
    public boolean deleteUploadInfo() {

        File file = new File(uploadInfoPath);

        if (file.exists())
            if (file.delete()){
                Logger.info("UploadInfo file deleted successfully");
                return true;
            } else {
                Logger.error("Could not delete uploadInfo file");
                return false;
            }
        else {
            Logger.error("Could not delete uploadInfo file");
            return false;
        }
    }

    /**
     * File.length gives 0 for a missing file, so a result of 0 means the file is missing or empty.
     */
    public long getFileLength(String path){
        long length = 0;
        try {
            File file = new File(path);
            length = file.length();
        }catch(Exception ex){
            Logger.error("Could not find file to determine file length");
        }
        return length;
    }

    public String readUploadInfo() {

        if (fileExists(uploadInfoPath))
            return readFile(uploadInfoPath);
        else
            return null;
    }

    public void saveUpload(UTUpload upload) {
        Gson gson = new Gson();
        String uploadInfo = gson.toJson(upload);
        writeUploadInfo(uploadInfo);
    }

    /**
     * Returns before writing starts, so the caller learns neither when the zip is complete nor
     * whether it failed. Exceptions are only printed or logged.
     */
    public void writeJsonToZip(final String path, final String fileName, final JsonObject json){
        new Thread(new Runnable() {
            public void run() {
                try {
                    ZipOutputStream output = new ZipOutputStream(new FileOutputStream(path));
                    PrintWriter writer = new PrintWriter(output);
                    // The entry must be opened before any text is written, so that the JSON lands
                    // inside it.
                    output.putNextEntry(new ZipEntry(fileName));
                    writer.print(json.toString());
                    writer.flush();
                    writer.close();
                    output.close();
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                } catch (IOException exception) {
                    exception.printStackTrace();
                } catch (NullPointerException exception) {
                    Logger.logException(exception);
                }
            }
        }).start();
    }

}
