package com.selretor.videorecord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.selretor.shortvideo.choose.TCVideoChooseActivity;

import java.io.File;

/**
 * Records a video with the device's camera and opens the publish form with it, as a chosen video
 * is.
 */
public class TCVideoRecordActivity extends TCVideoChooseActivity {

    private File output;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) {
            outState.putString("record_output", output.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("record_output");
        if (path != null) {
            output = new File(path);
        }
    }

    @Override
    protected Intent videoIntent() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        output = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The recording is in the file the camera was given.
     */
    @Override
    protected File resolveVideo(Uri uri) throws Exception {
        if (output != null && output.length() > 0) {
            return output;
        }
        return super.resolveVideo(uri);
    }
}
