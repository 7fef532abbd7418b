/*
 * Checks the path from surface creation to encoding under Robolectric. It registers one shadow
 * camera and starts the activity. It then fires the surface callback and asserts that the camera
 * is previewing. Finally it pushes a 100-byte frame through the preview callback and expects the
 * encoder output to report 100 bytes.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.media.MediaCodec;

import com.elvalio.itelmobiledialer.customview.CameraController;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceCallbackTest {

	@Test
	public void surfaceFeedsFramesToANewEncoder() {
		// A default CameraInfo has facing 0, which is the back-facing constant.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		// Calls surfaceCreated directly on the first registered callback, passing a null holder.
		Shadows.shadowOf(VideoCallFrameActivity.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(null);
		ShadowCamera camera = Shadows.shadowOf((Camera) ReflectionHelpers.getStaticField(CameraController.class, "camera"));
		Assert.assertTrue(camera.isPreviewing());
		camera.invokePreviewCallback(new byte[100]);
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Output is dequeued twice, and only the info filled by the second call is checked.
		activity.videoEncoder.dequeueOutputBuffer(info, 0);
		activity.videoEncoder.dequeueOutputBuffer(info, 0);
		Assert.assertEquals(100, info.size);
	}
}
