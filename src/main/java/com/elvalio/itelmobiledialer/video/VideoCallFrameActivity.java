/*
 * Shows the video call layout and registers a VideoSurfaceCallback on its surface holder, which
 * drives the camera and encoder from the surface lifecycle. The surface view and camera settings
 * are static, so code holding no instance, such as the test, can reach them. createEncoder builds
 * a started H.264 encoder sized to the preview fields, and showErrorAndExit reports a failure and
 * closes the activity.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.digital_phone.rocket_14802.R;

public class VideoCallFrameActivity extends Activity {

	static SurfaceView surfaceView;
	static int cameraFacing;
	static int cameraOrientation = 90;
	CameraController cameraController;
	MediaCodec videoEncoder;
	int previewWidth = 640;
	int previewHeight = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_frame);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	MediaCodec createEncoder() {
		MediaFormat format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
		format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger("bitrate", 500000);
		format.setInteger("frame-rate", 15);
		// An interval of 1 asks for one key frame per second, at 15 frames per second.
		format.setInteger("i-frame-interval", 1);
		try {
			MediaCodec encoder = MediaCodec.createEncoderByType("video/avc");
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
			return encoder;
		} catch (Exception e) {
			// Any failure in creating, configuring or starting the encoder yields null, so callers
			// must check the result.
			return null;
		}
	}

	static void showErrorAndExit(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
