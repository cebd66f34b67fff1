/*
 * Runs one resumable file download per fragment instance on a worker pool and mirrors its progress
 * on a list row's views. A caller builds the fragment with getInstance, which binds the row's view
 * holder and click listener, then calls start, which hands the URL, file name and content id to a
 * FileDownloader task. The task appends to any partial file in the app-private Download folder,
 * keeps the expected total length in the DBHelper record for the content id, and reports
 * percentages to the row's circular progress view. The fragment is retained across configuration
 * changes, and cancel or onDestroy stops a running task.
 */
package com.ixnorex.thinkexam.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.ConceptDetail_Adapter;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.UpdateLoaderView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskFragment extends Fragment {

  private static final String TAG = "TaskFragment";
  private static final boolean DEBUG = true;
  /**
   * Shared by all instances; cancel and a 100 percent progress update each lower it by one.
   */
  public static int numberOfRunningTask = 0;
  public ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener;
  public ConceptDetail_Adapter.ViewHolder viewHolder;
  public FileDownloader mFileDownloader;
  /**
   * Set when start launches a task and cleared by onPostExecute or cancel; start uses it to refuse
   * a second task.
   */
  private boolean mRunning;
  /**
   * Taken from the bound view holder in updateView, so getInstance or updateView must run before
   * start, which passes it to the network check and the task.
   */
  private Context context;

  public TaskFragment() {

  }

  /**
   * The three strings are stored as arguments, but start receives its own copies as parameters and
   * does not read the bundle. Binding the view here is what sets context before start is called.
   */
  public static TaskFragment getInstance(String mFilePATh, String mFileName,
                                         String str_contentId,
                                         ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener,
                                         ConceptDetail_Adapter.ViewHolder viewHolder) {
    Bundle bundle = new Bundle();

    bundle.putSerializable("mFilePATh", mFilePATh);
    bundle.putSerializable("mFileName", mFileName);
    bundle.putSerializable("str_contentId", str_contentId);

    TaskFragment taskFragment = new TaskFragment();
    taskFragment.setArguments(bundle);

    taskFragment.updateView(new UpdateLoaderView(contentOnClickListener, viewHolder));

    return taskFragment;
  }

  /**
   * Does nothing unless a task is running. Clearing mRunning here matters because a cancelled
   * AsyncTask does not reach onPostExecute. Dropping the reference lets a later start build a
   * fresh task.
   */
  public void cancel() {
    if (mRunning) {
      numberOfRunningTask--;
      mFileDownloader.cancel(true);
      mFileDownloader = null;
      mRunning = false;

    }
  }

  public boolean isRunning() {
    return mRunning;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (DEBUG)
      Log.i(TAG, "onCreate(Bundle)");
    super.onCreate(savedInstanceState);
    // Retain this fragment across configuration changes.
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    if (DEBUG)
      Log.i(TAG, "onDestroy()");
    super.onDestroy();
    // Stops the download when the retained fragment is finally destroyed.
    cancel();
  }

  /**
   * Does nothing when no network is reported. Any exception is printed and swallowed, leaving
   * mRunning unchanged.
   */
  public void start(String dLinkUrl, String fileName, String contentId) {
    try {
      if (Utils.networkAvailable(context)) {
        // We only start if not already running.
        int cpuCores = Runtime.getRuntime().availableProcessors();

        // Keeps the core size between 2 and 10. With 4 cores, min(3, 10) gives 3 and max(2, 3)
        // gives 3, and the maximum is 4 * 2 + 1 = 9 threads.
        int corePoolSize = Math.max(2, Math.min(cpuCores - 1, 10));

        ThreadFactory threadFactory = new ThreadFactory() {
          private final AtomicInteger mCount = new AtomicInteger(1);

          @Override
          public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
          }
        };

        BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

        // A new pool is built on every call, even when mRunning is true and nothing is submitted.
        // Because core threads may time out, its idle threads end after 30 seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, cpuCores * 2 + 1, 30,
            TimeUnit.SECONDS, poolWorkQueue, threadFactory);

        threadPool.allowCoreThreadTimeOut(true);

        if (!mRunning) {
          // Kick off the new worker thread
          mFileDownloader = new FileDownloader(context, dLinkUrl, fileName, contentId,
                                               contentOnClickListener, viewHolder);
          mFileDownloader.executeOnExecutor(threadPool);
          mRunning = true;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects an UpdateLoaderView; any other object throws ClassCastException. Rebinding lets a
   * retained fragment follow a recreated row, but a running FileDownloader keeps the holder it was
   * built with.
   */
  public void updateView(Object viewData) {
    UpdateLoaderView updateLoaderView = (UpdateLoaderView) viewData;
    viewHolder = updateLoaderView.getViewHolder();
    contentOnClickListener = updateLoaderView.getOnContentClickListener();
    context = viewHolder.progressView_circle.getContext();


  }


  /**
   * Implementation of AsyncTask, to fetch the data in the background away from
   * the UI thread.
   */
  public class FileDownloader extends AsyncTask<String, Integer, Integer> {
    public DBHelper dbHelper;
    public File apkStorage = null;
    public File outputFile = null;
    public Context context;
    public ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener;
    public ConceptDetail_Adapter.ViewHolder viewHolder;
    private final String mFilePATh;
    private String mFileName = "", str_contentId = "";

    /**
     * Takes its own references to listener, holder and context, so later rebinding of the fragment
     * does not reach this task. The URL comes from FilePath, not from the execute arguments.
     */
    public FileDownloader(Context context, String FilePath, String mFileName, String str_contentId,
                          ConceptDetail_Adapter.ContentOnClickListener contentOnClickListener,
                          ConceptDetail_Adapter.ViewHolder viewHolder) {

      this.mFilePATh = FilePath;
      this.mFileName = mFileName;
      this.str_contentId = str_contentId;
      this.viewHolder = viewHolder;
      this.context = context;
      this.contentOnClickListener = contentOnClickListener;
      dbHelper = new DBHelper(context);
    }

    /**
     * Result codes: 200 on completion, the server's status when it is neither 200 nor 206, and -1
     * on any exception, a failed close or a percentage above 100.
     */
    @Override
    public Integer doInBackground(String... urls) {
      BufferedInputStream in = null;
      BufferedOutputStream filePart = null;
      HttpURLConnection urlConnection = null;

      try {
        // Creates Education first, then Download beneath it, because mkdir does not create missing
        // parents.
        if (!new File(context.getDir("ThinkExam", Context.MODE_PRIVATE) + "/" + "Education")
               .exists()) {
          new File(context.getDir("ThinkExam", Context.MODE_PRIVATE) + "/" + "Education").mkdir();
        }
        apkStorage = new File(
            context.getDir("ThinkExam", Context.MODE_PRIVATE) + "/" + "Education" + "/" +
            "Download");

        //            Create Download Directory if it doesnt exist...
        if (!apkStorage.exists()) {
          apkStorage.mkdir();
        }


        outputFile = new File(apkStorage, mFileName);

        URL url = new URL(mFilePATh);

        urlConnection = (HttpURLConnection) url.openConnection();

        // An existing file from an interrupted run is appended to and its DB record kept; a new
        // file gets a DB record holding its current length.
        boolean fileExist = outputFile.exists();

        if (fileExist) {
          // Resume the download from the end of the partial file
          urlConnection.setRequestProperty("Range", "bytes=" + (outputFile.length()) + "-");

          filePart = new BufferedOutputStream(new FileOutputStream(outputFile, true));

          long finalLength = outputFile.length();
          Log.w("SaveFileLength", (finalLength / 1024) + "kb");

        }
        else {
          filePart = new BufferedOutputStream(new FileOutputStream(outputFile));

          // Update The file Information...
          long finalLength = outputFile.length();
          dbHelper.insertFileData(str_contentId, outputFile.getAbsolutePath(),
                                  String.valueOf(finalLength), mFileName, mFilePATh);
          Log.w("SaveFileLength", (finalLength / 1024) + "kb");

        }

        long readb = outputFile.length();

        long fileLength;
        // getContentLength and getResponseCode send the request, so the Range header must be set
        // before this point; the later connect call adds nothing. A stored length of 1 means ask
        // the server again. Example: 300 KB on disk and a 206 reply with Content-Length 700 KB
        // give 1000 KB, which is stored. An unknown length is stored as -1 and a zero length as 1.
        if (dbHelper.getSingleFileData(str_contentId).getStr_fileLength()
                    .equalsIgnoreCase("1")) {
          if (urlConnection.getContentLength() != 0) {
            fileLength = urlConnection.getContentLength();
            // A range response reports only the remaining bytes, so the bytes already on disk are
            // added.
            if (fileLength > 0 &&
                urlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
              fileLength += readb;
            }
          }
          else {
            fileLength = 1;
          }

          dbHelper.updateFileData(str_contentId, String.valueOf(fileLength));

        }
        else {
          // Otherwise the stored total is reused without reading the response headers, and only a
          // stored -1 triggers another lookup. A non-numeric stored value throws here and ends the
          // task with -1.
          fileLength = Long
              .parseLong(dbHelper.getSingleFileData(str_contentId).getStr_fileLength());
          if (fileLength == -1) {
            if (urlConnection.getContentLength() != 0) {
              fileLength = urlConnection.getContentLength();
            }
            else {
              fileLength = 1;
            }
            dbHelper.updateFileData(str_contentId, String.valueOf(fileLength));
          }
        }

        urlConnection.connect();

        // Expect HTTP 200 OK or 206 Partial Content, so we don't mistakenly save error report instead of the file
        if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK &&
            urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
          return urlConnection.getResponseCode();
        }
        in = new BufferedInputStream(urlConnection.getInputStream());

        // Reads in 50 KB chunks. Flushing after each write keeps the on-disk length equal to the
        // bytes received, which is the offset a later resume sends in its Range header.
        byte data[] = new byte[50 * 1024];
        int readTotal = 0, r;

        while ((r = in.read(data)) != -1) {
          filePart.write(data, 0, r);
          filePart.flush();
          readb = readb + r;

          Log.w("download", " readb " + readb + " fileLength " + fileLength);

          // Counts bytes already on disk plus bytes read, so 600 KB of 1000 KB gives 60. Once
          // readb outgrows the recorded total, e.g. 1010 of 1000, the result 101 ends the task
          // with -1 and leaves the partial file in place.
          readTotal = (int) (100 * readb / fileLength);
          if (readTotal <= 100) {
            publishProgress(readTotal);//Progress


            Log.w("download", readTotal + " percent in details " + (readb / 1024) + "kb of " +
                              (fileLength / 1024) + "kb");
          }
          else
            return -1;

        }
        filePart.flush();
        filePart.close();
        in.close();

      } catch (Exception e) {
        e.printStackTrace();
        if (urlConnection != null) urlConnection.disconnect();
        return -1;
      } finally {
        try {
          if (filePart != null) {
            filePart.flush();
            filePart.close();
          }
          if (in != null) in.close();
        } catch (Exception e) {
          e.printStackTrace();
          return -1;
        }
      }
      // A completed download ends with 200. Failures end with -1 or an HTTP status code.
      return HttpURLConnection.HTTP_OK;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();

      viewHolder.progressView_circle.setVisibility(View.VISIBLE);
      viewHolder.img_Download.setVisibility(View.GONE);

    }

    /**
     * Runs on the UI thread. A 416 reply means the Range start could not be satisfied, so the
     * record and the partial file are removed for a fresh download.
     */
    @Override
    public void onPostExecute(Integer result) {

      if (result == 416) {
        dbHelper.deleteFileData(str_contentId);
        if (outputFile.exists()) {
          outputFile.delete();
        }
        String errorMessage =
            outputFile.getName() + " file is corrupted. Please try to download again.";
        Utils.show_Toast(context, errorMessage, 0);

      }
      else if (result == HttpURLConnection.HTTP_OK) {
        viewHolder.progressView_circle.setVisibility(View.GONE);
        viewHolder.progressView_circle.setProgress(0);

        viewHolder.img_playIcon.setVisibility(View.VISIBLE);
        viewHolder.img_menuIcon.setVisibility(View.VISIBLE);
        // The menu's tag must hold an integer string, which is parsed and passed to
        // onFileRemoveClick.
        viewHolder.img_menuIcon.setOnClickListener(v -> contentOnClickListener
            .onFileRemoveClick(Integer.parseInt(v.getTag().toString()), v));

        // Any name containing mp4 gets the play icon; every other file gets the eye icon.
        if (mFileName.contains("mp4")) {
          viewHolder.img_playIcon.setImageResource(R.mipmap.play_icon);

        }
        else {
          viewHolder.img_playIcon.setImageResource(R.mipmap.eye_icon);

        }
      }
      else {
        viewHolder.progressView_circle.setVisibility(View.GONE);
        viewHolder.img_Download.setVisibility(View.VISIBLE);
      }
      // This inner class clears the enclosing fragment's flag for every result, so start can
      // launch a new task.
      mRunning = false;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

      super.onProgressUpdate(values);

      if (values[0] > 0) viewHolder.progressView_circle.setProgress(values[0]);
      else viewHolder.progressView_circle.setProgress(0);

      // At exactly 100 percent the file is marked downloaded and the shared counter lowered,
      // before the stream is closed. This can fire on more than one chunk when several round down
      // to 100.
      if (values[0] == 100) {
        if (numberOfRunningTask >= 0) {
          numberOfRunningTask--;
        }

        dbHelper.updateFileDownloadStatus(str_contentId, "true");

      }
    }


  }
}
