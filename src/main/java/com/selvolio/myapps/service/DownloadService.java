/*
 * Downloads one image or video per incoming intent into a fixed folder on external storage, naming
 * the file from a post id so that a repeated request finds the file and skips the network.
 * onHandleIntent reads the "type" extra and stores the URL and id extras in the service's fields.
 * It then builds the matching task, which copies those fields when it is constructed, and executes
 * that task from a new thread. Each task streams the GET response in 1 KB chunks and publishes a
 * percentage that updates a notification. It ends by showing its result string in a toast.
 */
package com.selvolio.myapps.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.selvolio.myapps.custom.FileUploadNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {
    /**
     * These are the extra keys, but onHandleIntent looks up the same strings as literals, so a
     * renamed key has to change in both places.
     */
    public static final String POSTID = "post_id";
    public static final String VIDEO_URL = "video_url";
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_POSTID = "image_post_id";
    public static final String TYPE = "type";

    public DownloadService() {
        super("DownloadService");

    }

    /**
     * Builds folder/name and throws unless its canonical path starts with the folder's canonical
     * path plus a separator. For example, "../x.jpg" resolves outside the folder and is rejected.
     * The added separator stops a sibling folder whose name merely starts with the same text from
     * passing.
     */
    private static File resolveInFolder(File folder, String name) throws IOException {
        File target = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Each download task copies these fields when it is created, so that a later intent can't
     * change what an earlier task downloads.
     */
    String video_url = "";
    String video_postid = "";
    String image_url = "";
    String image_postid = "";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            intent.getAction();
            // Any type other than "video", compared without case, takes the image branch.
            String TYPE = intent.getStringExtra("type");

            if (TYPE.equalsIgnoreCase("video")) {
                // These fields must be set before the task is constructed, because the task's
                // field initialisers copy them at that moment.
                video_url = intent.getStringExtra("video_url");
                video_postid = intent.getStringExtra("post_id");
                final DownloadFileFromServerVideo task = new DownloadFileFromServerVideo();
                new Thread(new Runnable() {

                    public void run() {
                        task.execute();
                    }

                }).start();

            } else {
                image_url = intent.getStringExtra("image_url");
                image_postid = intent.getStringExtra("image_post_id");
                final DownloadFileFromServerImage task = new DownloadFileFromServerImage();
                new Thread(new Runnable() {

                    public void run() {
                        task.execute();
                    }

                }).start();
            }

        }
    }

    /**
     * The task's fields shadow the service's fields and keep the values from the moment the task
     * is constructed.
     */
    private class DownloadFileFromServerImage extends AsyncTask<Void, Integer, String> {
        String image_url = DownloadService.this.image_url;
        String image_postid = DownloadService.this.image_postid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            // Every progress update constructs a new notification helper and then updates it,
            // passing the post id plus "Image" and the percentage as text.
            new FileUploadNotification(getApplicationContext(), "Start Downloading...");
            FileUploadNotification.updateNotification(String.valueOf(progress[0]), image_postid + "Image", "Image Download", "Download Complete");
        }

        @Override
        protected String doInBackground(Void... params) {

            return downloadFile();
        }

        private String downloadFile() {

            String imageurl = image_url;
            // For example, post id 42 gives "42Image.jpg", and any later request with id 42 reuses
            // that name.
            String imagename = image_postid + "Image" + ".jpg";
            String filepath = "";
            String response = "";
            File outputFile = null;
            try {
                URL url = new URL(imageurl);
                File file = null;
                HttpURLConnection connection = null;
                String PATH = Environment.getExternalStorageDirectory().toString();
                // mkdir creates only the last folder level and its result is not checked, so if it
                // fails the error appears later as an IOException from FileOutputStream.
                file = new File(PATH, "Salasar" + "  " + "Balaji");
                if (!file.exists()) {
                    file.mkdir();
                    Log.v("", "inside mkdir");
                }
                // If the name is rejected here, outputFile is still null, so the catch block has
                // nothing to delete and only reports the message.
                outputFile = resolveInFolder(file, imagename);
                filepath = outputFile.toString();
                Log.d("file===========path", "" + filepath);
                // An existing file is treated as a finished download and no connection is opened.
                if (!outputFile.exists()) {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();
                    int fileLength = connection.getContentLength();

                    FileOutputStream fileOutput = new FileOutputStream(outputFile);
                    byte[] b = new byte[1024];
                    long total = 0;
                    int byteread;

                    // The loop ends when read returns -1 at the end of the stream.
                    while ((byteread = inputStream.read(b)) > 0) {
                        fileOutput.write(b, 0, byteread);
                        total += byteread;
                        // The product is computed in long so that total*100 does not overflow int
                        // for files above about 21 million bytes. For example, 512 of 2048 bytes
                        // published gives 25.
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    //close the inputstream when download is finished
                    inputStream.close();
                    fileOutput.close();
                    Log.d("test", "Image Saved in sdcard..");
                    response = "Image Downloaded Successfully";

                } else {
                    response = "File Already Exists";
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A part-written file would later pass for a finished download, so it goes.
                if (outputFile != null) outputFile.delete();
                response = e.toString();
            } catch (Exception e) {
                e.printStackTrace();
                response = e.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("download", "Response from server: " + response);
            super.onPostExecute(response);
            // The user sees the success text, "File Already Exists", or the exception's toString.
            Toast.makeText(getBaseContext(), response, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Mirrors the image task but uses the "Video.mp4" suffix and video labels, and it opens the
     * connection as a URLConnection that it casts to HttpURLConnection.
     */
    private class DownloadFileFromServerVideo extends AsyncTask<Void, Integer, String> {
        String video_url = DownloadService.this.video_url;
        String video_postid = DownloadService.this.video_postid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            // Passes getBaseContext where the image task passes getApplicationContext.
            new FileUploadNotification(getBaseContext(), "Start Downloading...");
            FileUploadNotification.updateNotification(String.valueOf(progress[0]), video_postid + "Video", "Video Download", "Download Complete");
        }


        @Override
        protected String doInBackground(Void... params) {

            return downloadFile();
        }

        private String downloadFile() {

            String videourl = video_url;
            String videoname = video_postid + "Video" + ".mp4";
            Log.e("param1", video_url);
            Log.e("video_postid", video_postid);
            String filepath = "";
            String response = "";
            File outputFile = null;
            try {
                URL url = new URL(videourl);
                File file = null;
                URLConnection connection = null;
                String PATH = Environment.getExternalStorageDirectory().toString();
                file = new File(PATH, "Salasar" + "  " + "Balaji");
                if (!file.exists()) {
                    file.mkdir();
                    Log.v("", "inside mkdir");
                }
                outputFile = resolveInFolder(file, videoname);
                filepath = outputFile.toString();
                Log.d("file===========path", "" + filepath);
                if (!outputFile.exists()) {
                    connection = url.openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();

                    InputStream inputStream = httpURLConnection.getInputStream();
                    // connection and httpURLConnection refer to the same object, so this is the
                    // length of the response being read.
                    int fileLength = connection.getContentLength();

                    FileOutputStream fileOutput = new FileOutputStream(outputFile);
                    byte[] b = new byte[1024];
                    long total = 0;
                    int byteread;

                    while ((byteread = inputStream.read(b)) > 0) {
                        fileOutput.write(b, 0, byteread);
                        total += byteread;
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    //close the inputstream when download is finished
                    inputStream.close();
                    fileOutput.close();
                    Log.d("test", "Video Saved in sdcard..");


                    response = "Video Downloaded Successfully";

                } else {
                    response = "File Already Exists";
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the partial file for the same reason as the image task, so that the
                // exists check cannot later skip an incomplete video.
                if (outputFile != null) outputFile.delete();
                response = e.toString();
            } catch (Exception e) {
                e.printStackTrace();
                response = e.toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("download", "Response from server: " + response);
            super.onPostExecute(response);
            Toast.makeText(getBaseContext(), response, Toast.LENGTH_SHORT).show();

        }

    }
}
