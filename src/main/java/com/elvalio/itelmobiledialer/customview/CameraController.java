/*
 * Manages one camera shared by all instances through a static field, so isOpen and stopPreview
 * reflect whichever instance last opened it. A caller opens a camera by facing direction, may set
 * a preview size, attaches a display and an encoder, then starts the preview. Only isOpen and
 * stopPreview check for a missing camera; the other methods assume open succeeded.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

public class CameraController {

	private static Camera camera;

	public CameraController(Context context) {
	}

	public static boolean isOpen() {
		return camera != null;
	}

	public static boolean isCameraAvailable(int facing) {
		return cameraId(facing) >= 0;
	}

	private static int cameraId(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Scans ids in ascending order, so the lowest id with a matching facing wins; returns -1
		// when no camera matches.
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return id;
			}
		}
		return -1;
	}

	public boolean open(int facing, int orientation) {
		try {
			camera = Camera.open(cameraId(facing));
			camera.setDisplayOrientation(orientation);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean setPreviewSize(int width, int height) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(width, height);
			camera.setParameters(parameters);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void setEncoder(MediaCodec encoder) {
		// Each preview frame is copied whole into a free encoder input buffer; with a zero
		// timeout, a frame that finds no free buffer is dropped.
		camera.setPreviewCallback((frame, camera) -> {
			int index = encoder.dequeueInputBuffer(0);
			if (index >= 0) {
				encoder.getInputBuffer(index).put(frame);
				// The timestamp is in microseconds, for example 2,000,000,000 ns becomes
				// 2,000,000.
				encoder.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, 0);
			}
		});
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws java.io.IOException {
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
