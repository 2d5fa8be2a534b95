/*
 * downloadVideo checks the video id against an in-progress set and then fetches the video on a
 * pool thread into a file named after that id. On success it saves a VideoDown record and posts an
 * UpdatePersonalInfoEvent. The result message and that event are delivered on the main thread. The
 * id leaves the set whether the download succeeds or fails, so a later call can try again.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.selretor.db.DbDownUtil;
import com.selretor.db.VideoDown;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads a video into the app's movies folder and records it among the downloads, for playing
 * offline.
 */
public class DownLoadVideoUtil {

    private static final DownLoadVideoUtil instance = new DownLoadVideoUtil();

    /**
     * The videos being downloaded, so a second tap does not start the same download again.
     */
    private final Set<String> running = new HashSet<>();

    private DownLoadVideoUtil() {
    }

    public static DownLoadVideoUtil getInsatance() {
        return instance;
    }

    /**
     * Returns at once; the work and its outcome happen later on a pool thread and then the main
     * thread.
     */
    public void downloadVideo(VideoInfo videoInfo, Context context) {
        final String videoId = videoInfo.getVideo_id();
        synchronized (running) {
            // add returns false when the id is already present, so a second call for a running
            // download does nothing.
            if (!running.add(videoId)) {
                return;
            }
        }
        // The application context is kept instead of the caller's, so a finished download does not
        // hold a closed screen.
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadManager.getThreadPool().execute(() -> {
            // Falls back to internal storage when external storage is unavailable and
            // getExternalFilesDir returns null.
            File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = appContext.getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, videoId + ".mp4");
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(videoInfo.getVideo_url()).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Recorded only after the whole stream has been copied, so no entry points at a
                // partly written file.
                VideoDown down = new VideoDown(null, videoId, videoInfo.getTitle(), videoInfo.getCover_url(),
                        videoInfo.getDuration(), sizeText(file.length()), file.getAbsolutePath(), 0, false);
                DbDownUtil.getInstance().save(down);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed or partial file is deleted so it is not mistaken for a finished
                // download.
                file.delete();
            } finally {
                // Removed in finally so a failure does not block the video from being downloaded
                // again.
                synchronized (running) {
                    running.remove(videoId);
                }
            }
            final boolean success = ok;
            main.post(() -> {
                Toasty.info(appContext, success ? "视频下载完成" : "视频下载失败").show();
                if (success) {
                    EventBus.getDefault().post(new UpdatePersonalInfoEvent("down_num"));
                }
            });
        });
    }

    /**
     * The size in megabytes, e.g. "12.3M".
     */
    static String sizeText(long bytes) {
        // Bytes divided by 1024 twice, with one decimal: 12,900,000 bytes is about 12.302, giving
        // "12.3M".
        return String.format(Locale.ENGLISH, "%.1fM", bytes / 1024.0 / 1024.0);
    }
}
