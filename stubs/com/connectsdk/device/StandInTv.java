// Stand-in for Connect SDK (com.connectsdk, not served here): the one cast device, living on this machine.
// It records the media it is told to play and answers play/pause/seek/next/previous and volume steps, so a
// run or a test can read what was sent to it.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInTv implements MediaPlayer, MediaControl, VolumeControl {
    public static final StandInTv INSTANCE = new StandInTv();
    public static final ConnectableDevice DEVICE = new ConnectableDevice("Stand-in TV", "127.0.0.1",
            Arrays.asList("MediaPlayer.Play.Audio", "MediaPlayer.Display.Image", "MediaControl.Any",
                    "VolumeControl.UpDown"), INSTANCE);

    /** Every command received, in order, e.g. "playMedia http://…/1.wav audio/*", "pause", "seek 3000". */
    public final List<String> commands = new ArrayList<>();
    public String mediaUrl;
    public String mimeType;
    public String title;
    public boolean playing;
    public long position;
    /** 0..100 in steps of 10. */
    public int volume = 50;

    private void answer(String command, ResponseListener<Object> listener) {
        commands.add(command);
        if (listener != null) listener.onSuccess(null);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        mediaUrl = mediaInfo.getUrl();
        mimeType = mediaInfo.getMimeType();
        title = mediaInfo.getTitle();
        playing = true;
        position = 0;
        commands.add("playMedia " + mediaUrl + " " + mimeType);
        if (listener != null) listener.onSuccess(new MediaLaunchObject(this));
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        playing = true;
        answer("play", listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        playing = false;
        answer("pause", listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        this.position = position;
        answer("seek " + position, listener);
    }

    @Override
    public void next(ResponseListener<Object> listener) {
        answer("next", listener);
    }

    @Override
    public void previous(ResponseListener<Object> listener) {
        answer("previous", listener);
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        volume = Math.min(100, volume + 10);
        answer("volumeUp", listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        volume = Math.max(0, volume - 10);
        answer("volumeDown", listener);
    }

    /** Forgets what was recorded (between runs or tests). */
    public void reset() {
        commands.clear();
        mediaUrl = null;
        mimeType = null;
        title = null;
        playing = false;
        position = 0;
        volume = 50;
    }
}
