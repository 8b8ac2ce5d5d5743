/*
 * Lists every file under two folders at the root of external storage, walking sub-folders and
 * sorting newest first by last-modified time. The list is rebuilt in onResume and again after the
 * storage permission answer, so files saved while away appear on return. An empty list shows the
 * "no downloads" text. A row shows the file's name and its parent folder's name. A tap opens the
 * file through a FileProvider URI with a MIME type guessed from its extension.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.myapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Dashboard tile "Downloads": the files the app saved under its download folders
 * (salasar_balaji and its sub-folders, and DownloadService's "Salasar  Balaji"), newest first;
 * a tap opens one with ACTION_VIEW.
 */
public class DownloadsActivity extends AppCompatActivity {

    /**
     * Request code that ties the permission request to its answer in onRequestPermissionsResult.
     */
    private static final int READ_STORAGE = 1;
    RecyclerView recyclerViewDownloads;
    TextView txtNoDownloads;
    /**
     * The adapter reads this list by position; loadFiles clears and refills it, then sets a fresh
     * adapter.
     */
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        setToolbar();
        txtNoDownloads = (TextView) findViewById(R.id.txtNoDownloads);
        recyclerViewDownloads = (RecyclerView) findViewById(R.id.recyclerViewDownloads);
        recyclerViewDownloads.setLayoutManager(new LinearLayoutManager(this));
        // This only asks and does not wait. onResume still runs loadFiles, and the result callback
        // reloads once the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFiles();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_STORAGE) {
            // Reloads whether access was granted or denied; after a denial listFiles returns null
            // and the list stays empty.
            loadFiles();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Downloads");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void loadFiles() {
        // Cleared first because loadFiles runs on every resume; without it, entries would pile up.
        files.clear();
        File root = Environment.getExternalStorageDirectory();
        addFiles(new File(root, "salasar_balaji"));
        // The name has two spaces between its words. A folder that does not exist adds nothing.
        addFiles(new File(root, "Salasar" + "  " + "Balaji"));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a gives descending order: a file modified at 2000 ms sorts
                // ahead of one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        txtNoDownloads.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerViewDownloads.setAdapter(new CustomAdapter());
    }

    private void addFiles(File folder) {
        // listFiles returns null for a missing folder, a plain file or an unreadable one, so those
        // add nothing.
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                files.add(file);
            }
        }
    }

    private void openFile(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI from the app's FileProvider authority, with the read-grant flag, lets
        // the viewing app read a file it could not open by path.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.selvolio.myapps.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // When no app can view the type, the exception is caught here and its message is shown
            // as a toast.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.txtFileName.setText(files.get(position).getName());
            // Shows the folder that directly holds the file, so a sub-folder's name appears rather
            // than the top download folder's.
            holder.txtFolder.setText(files.get(position).getParentFile().getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFile(files.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtFileName, txtFolder;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtFileName = (TextView) itemView.findViewById(R.id.txtFileName);
                txtFolder = (TextView) itemView.findViewById(R.id.txtFolder);
            }
        }
    }
}
