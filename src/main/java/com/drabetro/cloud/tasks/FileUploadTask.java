/*
 * start runs the whole upload on a new thread. It reads the file into memory in 64 KB pieces and
 * posts progress to the main thread after each piece. It then Base64-encodes the bytes and hands
 * them, with the file name, type and app id, to CTMediaCloudRequest.uploadFile along with the same
 * subscriber. A read error goes to the subscriber's onFailure, and then nothing is sent. Each
 * start makes a new thread, so calling it twice uploads twice.
 */
package com.drabetro.cloud.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads one local file (picture, video or audio of a news tip) to the server for an app type.
 * The file is read off the main thread, the subscriber hearing onLoading(bytes read, file size) on
 * the main thread, then sent; the answer is the server's file entry.
 */
public class FileUploadTask {
    private final UploadFileEntity file;
    private final int appId;
    private final UploadSubscriber<FileEntity> subscriber;
    /**
     * Bound to the main looper, so posted progress and failures reach the subscriber on the main
     * thread, whichever thread runs start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileUploadTask(Context context, UploadFileEntity file, int appId, UploadSubscriber<FileEntity> subscriber) {
        this.file = file;
        this.appId = appId;
        this.subscriber = subscriber;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File source = new File(file.getPath());
                // Taken before reading, as the total for progress. For a missing file length is 0,
                // and opening the stream below then throws, which ends in onFailure.
                final long total = source.length();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(source)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    // The loop ends at the first count of 0 or less; read returns -1 at the end of
                    // the file.
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                        // Copied into a final local each time, so each posted Runnable reports the
                        // count at its own moment. For example, a 153600-byte file read in full 64
                        // KB pieces reports 65536, 131072 and 153600, each out of 153600.
                        final long read = bytes.size();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onLoading(read, total);
                            }
                        });
                    }
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onFailure(e);
                        }
                    });
                    // Stops here, so no upload is tried after a failed read.
                    return;
                }
                // NO_WRAP gives one Base64 line with no line breaks. At this point the whole file
                // and its Base64 text, about 4/3 its size, are both held in memory.
                String content = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                // Called on the worker thread; the subscriber receives the server's answer parsed
                // as a FileEntity.
                CTMediaCloudRequest.getInstance().uploadFile(source.getName(), file.getType(), appId, content,
                        FileEntity.class, subscriber);
            }
        }).start();
    }
}
