package org.zenmeto.app_start_modules.video_tutorial;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.guidelines.R;

/**
 * Full screen video player (view 2001). Argument "videoPath": the name of the video's file in the
 * videos folder; without it the first video of the video view (the tutorial) is played. Argument
 * "requstFrom": the view the video was opened from. When the video ends, the player goes back as
 * the back button does; a missing file is reported.
 */
public class VideoPlayerFragment extends Fragment {

    private static final String VIDEO_PATH = "videoPath";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_video_player, container, false);
        VideoView videoView = (VideoView) view.findViewById(R.id.videoView);

        // Without arguments, or without "videoPath" in them, the first video of the video view is
        // played.
        String videoName = getArguments() != null ? getArguments().getString(VIDEO_PATH) : null;
        // An empty video list makes get(0) throw IndexOutOfBoundsException.
        if (videoName == null)
            videoName = VideoViewBehaviour.getInstance(getActivity()).getVideoItemList().get(0).getVideoFileName();
        File videoFile = new File(Constants.getVideoManagerViewVideoPath(getActivity()) + File.separator + videoName);

        // When the file is missing, the message is shown and the bare view is returned. Playback
        // never starts.
        if (!videoFile.exists()) {
            Constants.showOkButtonText(getActivity(), CommonStringBehavior.getInstance().getFileNotFoundMessage());
            return view;
        }

        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The completion callback can arrive after the fragment is detached, when
                // getActivity() returns null.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        // VideoView defers start() until the player is prepared, so starting right after setting
        // the URI plays the video.
        videoView.setVideoURI(Uri.fromFile(videoFile));
        videoView.start();
        return view;
    }
}
