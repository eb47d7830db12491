/*
 * Shows font categories as rows and fetches each category's font zip on demand. A row with at
 * least one font shows its name, its font count and a download icon unless a zip named after the
 * category is already in a folder under the app's files directory, which is named by the app_name
 * string. Tapping a row with no zip calls requestZipUrl to get the zip address. loadZipFile then
 * either unzips a zip that is already stored or downloads it with Retrofit and hands the body to
 * ZipDownloadTask. The task writes the file on a background thread while updating the row's
 * progress bar, then unzips it when done. unzip ends by calling refreshListener so the owner can
 * reload its list; failed requests call resetRow so the row can be tapped again.
 */
package fenretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.model.font.FontCategory;
import solridor.status.shayaritwoknine.util.SBApp;

import fenretec.listener.ListRefreshListener;
import fenretec.view.CircleProgressBar;

public class FontCategoryAdapter extends RecyclerView.Adapter<FontCategoryAdapter.CategoryHolder> {
    final RequestOptions requestOptions = new RequestOptions().centerCrop().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.shayari_load_bg_holder);
    ArrayList<FontCategory> categories = new ArrayList<>();
    Context context;
    ZipDownloadTask downloadTask;

    /**
     * The three size fields are overwritten on every buffer read in downloadZip. They hold
     * megabytes (1024 * 1024 bytes) for the download that ran most recently.
     */
    int totalMegabytes;
    double totalSizeMb;
    double downloadedMb;
    StatusService fontApi;
    /**
     * responseJson and zipUrl keep only the latest lookup response and address, so they are shared
     * by all rows.
     */
    String responseJson;
    String zipUrl;
    SBApp app;
    ListRefreshListener refreshListener;

    public FontCategoryAdapter(Context context, ArrayList<FontCategory> categories, SBApp app, ListRefreshListener refreshListener) {
        this.context = context;
        this.categories = categories;
        this.app = app;
        this.refreshListener = refreshListener;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shayari_item_font_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {
        // Categories with no fonts get no text, icon state or click listener here.
        if (categories.get(position).getFontCount() > 0) {
            holder.titleText.setText(categories.get(position).getName());
            holder.countText.setText(categories.get(position).getFontCount() + " Fonts");

            // All zips and extracted fonts live in filesDir/<app_name>. mkdirs creates that folder
            // the first time a row is bound.
            File cacheDir = new File(context.getFilesDir() + "/" + context.getResources().getString(R.string.app_name));
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            // The row treats the category as downloaded when <category name>.zip exists in that
            // folder.
            final File zipFile = new File(cacheDir.getAbsolutePath(), categories.get(position).getName() + ".zip");

            // When the zip is missing, only the icon is shown, and the progress bar keeps whatever
            // visibility the holder already had.
            if (zipFile.exists()) {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // The listener captures this position and zipFile when the row is bound and uses them
            // when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is swapped for the progress bar before the request starts, so the
                    // row shows activity until hideProgress or resetRow runs.
                    if (!zipFile.exists()) {
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        requestZipUrl(categories.get(position).getName(),holder);
                    } else {
                        try {
                            // The extracted content is expected at <app folder>/<category name>.
                            // The zip is only extracted while that path is missing, so later taps
                            // on an extracted category do nothing.
                            File unzipedFile=new File(context.getFilesDir() + "/" + context.getResources().getString(R.string.app_name) + "/"+categories.get(position).getName());
                            if (!unzipedFile.exists())
                                unzip(zipFile, cacheDir);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }



    }

    /**
     * The holder looks up its child views once by id, so binding does not search the layout again.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView countText;
        ImageView gridItem;
        ImageView downloadIcon;
        LinearLayout textContainer;
        CircleProgressBar progressBar;

        CategoryHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.tv_android);
            countText = itemView.findViewById(R.id.tv_count);
            gridItem = itemView.findViewById(R.id.grid_item);
            downloadIcon = itemView.findViewById(R.id.imgDownload);
            textContainer = itemView.findViewById(R.id.txtContainer);
            progressBar = itemView.findViewById(R.id.progressBar);

        }
    }


    /**
     * downloadApi and pendingCall hold only the download that was started most recently.
     */
    private StatusService downloadApi;
    private Call<ResponseBody> pendingCall;


    /**
     * Needs zipUrl from requestZipUrl and the holder of the tapped row. The local file name is the
     * last path segment of the URL, so ".../fonts/love.zip" is stored as love.zip.
     */
    public void loadZipFile(final String zipUrl, final CategoryHolder holder) {
        File directory = new File(context.getFilesDir() + "/" + context.getResources().getString(R.string.app_name));
        if (!directory.exists())
            directory.mkdirs();

        final File zipFile = new File(directory.getAbsolutePath(), FilenameUtils.getName(zipUrl));

        // If that file is already present, the progress UI is hidden and the file is extracted
        // without any network request.
        if (zipFile.exists()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            try {
                unzip(zipFile, directory);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A new service is built for each download.
            downloadApi = ServiceFactory.createService(StatusService.class, "http://fontservice.example/webservice/");
            pendingCall = downloadApi.downloadFile(zipUrl);
            pendingCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 2xx response reaches the task. The arguments go in the order
                    // response, URL, holder, because downloadZip reads them back by index 0, 1 and
                    // 2.
                    if (response.isSuccessful()) {
                        Log.e("Constraints", "onResponse: loadZipFile");
                        downloadTask = new ZipDownloadTask();
                        downloadTask.execute(response, zipUrl, holder);
                    } else {
                        resetRow(holder);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    resetRow(holder);
                }
            });
        }
    }

    /**
     * A raw AsyncTask, so its parameters arrive as Object[] and are cast back in downloadZip.
     */
    private class ZipDownloadTask extends AsyncTask {
        @Override
        protected String doInBackground(Object[] objects) {
            return downloadZip(objects);
        }

        /**
         * Streams the response body into <app folder>/<URL file name> and updates the row's
         * percentage after each buffer. It returns the file name, which onPostExecute uses to
         * unzip.
         */
        protected String downloadZip(Object[] objects) {
            String zipUrl = (String) objects[1];
            Response<ResponseBody> response = (Response<ResponseBody>) objects[0];
            int BUFFER_SIZE = 4096;
            byte buffer[] = new byte[BUFFER_SIZE];
            // contentLength is the server's byte count for the body. It is the denominator for
            // both the percentage and the megabyte totals.
            long zipFileSize = response.body().contentLength();
            final CategoryHolder holder = (CategoryHolder) objects[2];

            InputStream inputStream = new BufferedInputStream(response.body().byteStream(), 8192);
            File cacheDir = new File(context.getFilesDir() + "/" + context.getResources().getString(R.string.app_name));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            Log.e("===", "file name in framelist adapter" + FilenameUtils.getName(zipUrl));

            File cacheFile = new File(cacheDir.getAbsolutePath(), FilenameUtils.getName(zipUrl));
            OutputStream output = null;

            try {
                output = new FileOutputStream(cacheFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            double total = 0;
            double readBytes;

            try {
                while ((readBytes = inputStream.read(buffer)) != -1) {
                    // When the task is cancelled, the partial file is deleted and reading stops.
                    if (isCancelled()) {
                        if (cacheFile.exists())
                            cacheFile.delete();
                        break;
                    }
                    total += readBytes;
                    // Sizes are tracked in megabytes, progress in percent
                    totalMegabytes = (int) (zipFileSize / Math.pow(1024, 2));
                    final int zipDownloadedSize = (int) ((total * 100) / zipFileSize);

                    downloadedMb = total / Math.pow(1024, 2);
                    totalSizeMb = zipFileSize / Math.pow(1024, 2);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setProgress(zipDownloadedSize);
                            holder.progressBar.setText(String.valueOf(zipDownloadedSize));
                        }
                    });

                    // The buffer is written after the progress post. Only readBytes bytes are
                    // written, because the final read can fill the buffer only partly.
                    output.write(buffer, 0, (int) readBytes);
                }
            } catch (IOException e) {
                // A read that breaks off leaves part of the zip, which is deleted as on cancellation.
                e.printStackTrace();
                cacheFile.delete();
            }


            // Streams are closed and the progress bar is hidden after the loop ends, whether it
            // finished, was cancelled or failed.
            try {
                output.flush();
                output.close();
                inputStream.close();
                ((Activity) context).runOnUiThread(() -> hideProgress(holder));

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned name is the same one used for cacheFile, so onPostExecute finds the
            // file that was just written.
            return FilenameUtils.getName(zipUrl);
        }

        /**
         * Runs from onPostExecute on the main thread. It extracts the downloaded zip into the app
         * folder, which also triggers refreshListener through unzip.
         */
        protected void unzipDownloaded(String s) {
            super.onPostExecute(s);
            File directory = new File(context.getFilesDir() + "/" + context.getResources().getString(R.string.app_name));
            if (!directory.exists())
                directory.mkdirs();

            Log.e("===", "file name in framelist adapter" + s);
            File zipFile = new File(directory.getAbsolutePath(), s);

            try {
                unzip(zipFile, directory);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        protected void reportProgress(Integer[] values) {
            super.onProgressUpdate(values);
            this.publishProgress(new Integer[]{values[0]});
        }

        /**
         * The result is the file name returned by downloadZip.
         */
        @Override
        protected void onPostExecute(Object o) {
            unzipDownloaded((String) o);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            reportProgress((Integer[]) values);
        }


        /**
         * Only the progress bar is hidden here. The download icon stays gone because the row now
         * has its zip.
         */
        private void hideProgress(CategoryHolder holder) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the zip address for a category. The response is expected to look like
     * {"status":"100","results":[{"zipurl":"..."}]}, and only the first element of results is
     * used. With any other status, or a JSON or read error, the row keeps showing progress and
     * nothing is downloaded.
     */
    public void requestZipUrl(final String category, final CategoryHolder holder) {

        fontApi = ServiceFactory.createService(StatusService.class, "http://fontservice.example/webservice/");
        fontApi.downloadFontZip(category).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        responseJson = response.body().string();
                        JSONObject object = new JSONObject(responseJson);
                        if (object.getString("status").equals("100")) {
                            JSONArray jsonArray = object.getJSONArray("results");
                            zipUrl = jsonArray.getJSONObject(0).getString("zipurl");
                            Log.e("Constraints", "onResponse: " + zipUrl);

                            loadZipFile(zipUrl,holder);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // The error body is serialized with Gson only for logging, and the row is then
                    // reset.
                    Log.e("unSuccess", new com.google.gson.Gson().toJson(response.errorBody()));
                    resetRow(holder);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resetRow(holder);
            }
        });
    }

    // Shows the row as not downloaded again, so another tap retries.
    private void resetRow(CategoryHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.downloadIcon.setVisibility(View.VISIBLE);
    }

    // Extracts every entry of the zip into the destination folder, then notifies the listener
    public void unzip(File zipFilePath, File destinationPath) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
        Log.e("Constraints", "unzip:-------- ");
        try {
            ZipEntry entry;
            File destFile;
            int BUFFER = 8192;
            byte[] buffer = new byte[BUFFER];
            // The canonical destination path is the base for checking where each entry will be
            // written.
            String destinationCanonical = destinationPath.getCanonicalPath();

            while ((entry = zipIn.getNextEntry()) != null) {
                destFile = new File(destinationPath, entry.getName());
                String destCanonical = destFile.getCanonicalPath();
                // Each entry must resolve to the destination itself or to a path inside it. An
                // entry named "../x.ttf" resolves outside, so it throws, which stops extraction
                // with the earlier entries already written.
                if (!destCanonical.equals(destinationCanonical)
                        && !destCanonical.startsWith(destinationCanonical + File.separator)) {
                    throw new IOException("Zip entry outside destination directory: " + entry.getName());
                }
                // A directory entry is created itself; a file entry needs its parent folder, which
                // covers archives that have no separate directory entries.
                File dir = entry.isDirectory() ? destFile : destFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                }
                if (entry.isDirectory()) {
                    continue;
                }
                // An existing file with the same name is overwritten.
                FileOutputStream fout = new FileOutputStream(destFile);
                try {
                    int read = 0;
                    while ((read = zipIn.read(buffer)) != -1) {
                        fout.write(buffer, 0, read);
                    }
                } finally {
                    fout.close();
                }
            }
        } finally {
            // The finally block closes the stream and notifies the listener even when extraction
            // throws, so the list refreshes after partial extraction too.
            zipIn.close();
            refreshListener.onRefresh();
        }
    }
}
