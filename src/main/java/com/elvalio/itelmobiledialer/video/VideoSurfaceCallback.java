/*
 * Ties the camera preview and video encoder to the lifecycle of the video call screen's preview
 * surface. When the surface appears, it opens the camera if needed (front facing when available),
 * sets the preview size, builds an encoder, attaches it to the camera and starts the preview. Any
 * failure finishes the activity. When the surface goes away, it stops the preview and stops and
 * releases the encoder. All shared state lives in fields of the owning activity, some of them
 * static.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.digital_phone.rocket_14802.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final VideoCallFrameActivity activity;

	VideoSurfaceCallback(final VideoCallFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Log.i("encodingCallback", "surfaceCreated");
		// The camera is reopened only when no controller exists or the camera is closed; otherwise
		// the existing controller is kept and only a new encoder is built below.
		if (activity.cameraController == null
				|| !CameraController.isOpen()) {
			activity.cameraController = new CameraController(
					activity.getApplicationContext());
			// Without a front camera, use the back one and hide the switch button
			if (CameraController.isCameraAvailable(
					Camera.CameraInfo.CAMERA_FACING_FRONT)) {
				VideoCallFrameActivity.cameraFacing =
						Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else {
				VideoCallFrameActivity.cameraFacing =
						Camera.CameraInfo.CAMERA_FACING_BACK;
				activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
			}
			if (!activity.cameraController
					.open(VideoCallFrameActivity.cameraFacing, VideoCallFrameActivity.cameraOrientation)) {
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			if (!activity.cameraController
					.setPreviewSize(activity.previewWidth, activity.previewHeight)) {
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		// A new encoder is built on every surface creation, because surfaceDestroyed releases the
		// previous one and nulls the field.
		activity.videoEncoder = activity.createEncoder();
		if (activity.videoEncoder == null) {
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG)
					.show();
			activity.finish();
			return;
		}
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		try {
			// The encoder is attached and the display set before the preview starts, and any
			// exception in these steps ends the activity.
			activity.cameraController
					.setEncoder(activity.videoEncoder);
			activity.cameraController.setPreviewDisplay(holder);
			activity.cameraController.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
		// Runs after surfaceCreated and again on each format or size change, placing the preview
		// surface above its window.
		VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try {
			// Either field may be missing if surfaceCreated returned early, so each is checked
			// separately.
			if (activity.cameraController != null) {
				activity.cameraController.stopPreview();
			}
			if (activity.videoEncoder != null) {
				activity.videoEncoder.stop();
				activity.videoEncoder.release();
				// Clearing the field keeps a later teardown from stopping or releasing the same
				// encoder twice.
				activity.videoEncoder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			VideoCallFrameActivity.showErrorAndExit(activity, "");
		}
	}
}
