/*
 * Shows the images in the app's save folder as a grid. LoadImagesTask lists the folder on a
 * background thread and publishes each path. The adapter appends each path to the shared
 * imagePaths list on the UI thread. A tap opens the image in PreviewActivity, and a long press
 * shows a menu that removes the path and deletes its MediaStore entry. An interstitial ad is
 * requested on creation and on back.
 */
package com.velrenix.hijabfashion.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velrenix.util.AdHelper;
import com.velrenix.util.BitmapSaver;
import com.velrenix.hijabfashion.R;

import java.io.File;
import java.util.ArrayList;

public class FolderActivity extends BaseActivity {

    /**
     * Static so that LoadImagesTask can read it. It is set in onCreate before the task starts.
     */
    public static File imageFolder;
    ImageAdapter adapter;
    LoadImagesTask loadTask;
    /**
     * The list behind the grid. The adapter, the click listener and the load task all index into
     * it.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // position indexes imagePaths directly, so the grid and the list must stay in the same
            // order.
            if (imagePaths != null && imagePaths.size() > 0) {

                Intent myIntent = new Intent(FolderActivity.this, PreviewActivity.class);
                myIntent.putExtra("IMG_PATH", imagePaths.get(position));
                // Sends the path under IMG_PATH and a FOLDER marker under FOLDER_ACTIVITY, and
                // starts the preview with request code 0.
                myIntent.putExtra("FOLDER_ACTIVITY", "FOLDER");
                startActivityForResult(myIntent, 0);
            }

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_folder);
        // Must be set before LoadImagesTask runs, because its onPreExecute reads this field.
        FolderActivity.imageFolder = BitmapSaver.getSaveFolder(this);
        try {


            GridView gridView = (GridView) findViewById(R.id.gridview);
            this.adapter = new ImageAdapter(this);
            gridView.setAdapter(this.adapter);
            gridView.setOnItemClickListener(this.itemClickListener);
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long id) {

                    PopupMenu popupMenu = new PopupMenu(FolderActivity.this, view);

                    popupMenu.getMenuInflater().inflate(R.menu.folder_item_long_click_menu, popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        // Any menu item removes the image; the chosen item is not checked.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            adapter.removePath(position);
                            return true;
                        }
                    });

                    popupMenu.show();
                    return true;
                }
            });
        } catch (Exception e) {

        }



        try {
            this.loadTask = new LoadImagesTask(this.adapter);
            this.loadTask.execute(new Void[0]);
        } catch (Exception e) {

        }
        AdHelper.loadAd(this, (LinearLayout) findViewById(R.id.adConatiner));

            AdHelper.showInterstitial(this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

            AdHelper.showInterstitial(this);

    }

    /**
     * Looks up the MediaStore image row whose _data column equals the file's absolute path and
     * deletes only the first match, by its _id. The file itself is not touched here. With no
     * matching row, nothing is removed.
     */
    private void deleteMediaEntry(File delete) {
        String[] selectionArgs = new String[]{delete.getAbsolutePath()};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, new String[]{"_id"}, "_data = ?", selectionArgs, null);
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }
        c.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public class ImageAdapter extends BaseAdapter {

        public Context context;
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        void addPath(String path) {
            imagePaths.add(path);
            notifyDataSetChanged();
        }

        /**
         * Does not notify the adapter. The task refills the list and notifies as each path
         * arrives.
         */
        void clearPaths() {
            imagePaths.clear();
        }

        /**
         * Takes the path out of the list before deleting its media row, then redraws the grid.
         */
        void removePath(int index) {
            String path = imagePaths.get(index);
            imagePaths.remove(index);
            deleteMediaEntry(new File(path));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Reuses convertView when one is given, and loads the path string with Glide into the
         * row's image view.
         */
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_suit_frag_row);
            Glide.with(getApplicationContext())
                    .load(imagePaths.get(i))
                    .into(imageView);
            return convertView;
        }
    }

    /**
     * Lists the folder in doInBackground and adds one entry per progress update, so the grid fills
     * as files are found.
     */
    public class LoadImagesTask extends AsyncTask<Void, String, Void> {

        File folder;
        ImageAdapter adapter;

        public LoadImagesTask(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected void onPreExecute() {
            // The folder is read and the list cleared on the UI thread before the background
            // listing starts.
            this.folder = FolderActivity.imageFolder;
            this.adapter.clearPaths();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return listImages(voids);
        }


        protected Void listImages(Void... voids) {
            try {
                File[] fileList = folder.listFiles();
                // listFiles returns null when the folder is not a directory or cannot be read. The
                // task then ends with an empty grid.
                if (fileList == null) {
                    return null;
                }
                for (File file : fileList) {
                    // Every entry is published, subdirectories included. Cancellation is checked
                    // after each one.
                    publishProgress(file.getAbsolutePath());
                    if (isCancelled()) {
                        return null;
                    }
                }

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... paths) {
            addPathToAdapter(paths);
        }


        protected void addPathToAdapter(String... paths) {
            // Only the first path of each update is added, which matches the single path published
            // per call.
            this.adapter.addPath(paths[0]);
            super.onProgressUpdate(paths);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishLoading(aVoid);
        }


        protected void finishLoading(Void aVoid) {
            // A final notify covers the case where no path was added after the list was cleared.
            this.adapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }
}
