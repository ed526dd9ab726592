/*
 * Decodes a MaxiCode symbol from an image that contains only the barcode, using ZXing's MaxiCode
 * Decoder. decode works only when the PURE_BARCODE hint is set. extractPureBits samples the image
 * onto a fixed 30 by 33 module grid, and the shared Decoder reads that grid. The decoded text, raw
 * bytes and any error-correction level are wrapped in a Result with no result points.
 */
package com.bb.aa.maxicode;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

public final class MaxiCodeReader
  implements Reader
{
  /**
   * A single empty array, because this reader reports no corner or finder positions.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  public static final int MATRIX_HEIGHT = 33;
  public static final int MATRIX_WIDTH = 30;
  public final Decoder decoder = new Decoder();

  // Samples the pure barcode onto a 30x33 grid; odd rows are shifted by half a module.
  public static BitMatrix extractPureBits(BitMatrix image)
    throws NotFoundException
  {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // Null when the image has no black pixels, which is reported as not found.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Samples the centre of each module row. For example, height 66 and y=5 gives (330+33)/33 =
      // 11, so iy = top+11, the middle of rows 10 to 11.
      int iy = top + ((y * height + height / 2) / 33);
      for (int x = 0; x < 30; x++) {
        // For example, width 60 and x=3 gives (180+30)/30 = 7 on even rows and (180+30+30)/30 = 8
        // on odd rows. The min keeps odd rows inside the rectangle: x=29 gives 60, clamped to 59.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x1) * width / 2) / 30, width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException 
  {
    // Without the hint, or with the null hints that the one-argument decode passes, the reader
    // reports not found instead of searching the image.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = extractPureBits(image.getBlackMatrix());

    DecoderResult decoderResult = decoder.decode(bits, hints);
    Result result = new Result(decoderResult.getText(),
                               decoderResult.getRawBytes(),
                               NO_POINTS,
                               BarcodeFormat.MAXICODE);

    String ecLevel = decoderResult.getECLevel();
    // The error-correction level is attached as metadata only when the decoder supplies one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException 
  {
    return decode(image, null);
  }

  @Override
  public void reset() 
  { }
}
