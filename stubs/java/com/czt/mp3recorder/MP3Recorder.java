// Stand-in for the MP3Recorder library (a microphone device): writes a real, silent MP3 file while "recording".
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * There is no microphone: start() creates the file and a writer thread appends silent MPEG-1
 * Layer III frames (128 kbit/s, 44.1 kHz, mono; one frame per 26 ms) until stop(), so the file
 * grows with the recording time. If writing fails, message 22 is sent to the error handler, as
 * the recorder does when it cannot record.
 */
public class MP3Recorder {
    private static final int ERROR_TYPE = 22;
    private static final int FRAME_LENGTH = 417;
    private static final long FRAME_MILLIS = 26;

    private final File mFile;
    private Handler mErrorHandler;
    private volatile boolean mIsRecording;

    public MP3Recorder(File recordFile) {
        mFile = recordFile;
    }

    public void setErrorHandler(Handler errorHandler) {
        mErrorHandler = errorHandler;
    }

    /** Creates the file with its first frame and keeps appending frames on a thread. */
    public void start() throws IOException {
        final FileOutputStream out = new FileOutputStream(mFile);
        final byte[] frame = new byte[FRAME_LENGTH];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        out.write(frame);
        mIsRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream o = out) {
                    while (mIsRecording) {
                        Thread.sleep(FRAME_MILLIS);
                        if (mIsRecording) {
                            o.write(frame);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    mIsRecording = false;
                    mErrorHandler.sendEmptyMessage(ERROR_TYPE);
                }
            }
        }, "MP3Recorder").start();
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /** The app only un-pauses (before stop), and nothing pauses: no effect. */
    public void setPause(boolean pause) {
    }

    public void stop() {
        mIsRecording = false;
    }
}
