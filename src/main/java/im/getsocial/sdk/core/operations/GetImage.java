/*
 * Downloads an image from a full URL, decodes it into bitmap and optionally resizes it.
 */
package im.getsocial.sdk.core.operations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import im.getsocial.sdk.core.operation.OperationBase;

import java.io.IOException;

public class GetImage extends OperationBase {
  private final String imageId;
  private final int width;
  private final int height;
  public Bitmap bitmap;

  public GetImage(String imageId, int width, int height) {
    this.imageId = imageId;
    this.width = width;
    this.height = height;
  }

  @Override
  public void execute() throws Exception {
    // Uses load rather than request, so imageId is used as a full URL without the API prefix.
    byte[] bytes = load("GET", imageId, null);
    Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    // decodeByteArray returns null for data it cannot read. Throwing here turns that into a
    // failure report.
    if (image == null) {
      throw new IOException("Not an image: " + imageId);
    }
    // The image is resized only when both sizes are positive, and the aspect ratio is not kept.
    // Sizes of 0 and 0 keep the downloaded size.
    bitmap = width > 0 && height > 0 ? Bitmap.createScaledBitmap(image, width, height, true) : image;
  }
}
