/*
 * Wraps the MultiResolutionStreamInfo constructor in a static method, passing width, height and
 * camera id through unchanged.
 */
package app.camera;

import android.hardware.camera2.params.MultiResolutionStreamInfo;

public abstract class StreamInfoFactory {
  public static MultiResolutionStreamInfo createStreamInfo(
      final int width, final int height, final String cameraId) {
    return new MultiResolutionStreamInfo(width, height, cameraId);
  }
}
