/*
 * Decodes a block of subtitle segments into bitmap cues. parse optionally inflates zlib data, then
 * walks segments made of type, length and body. Palette, page-composition and object segments fill
 * a shared PageState, and each type-128 segment turns that state into one cue and resets it. A
 * bitmap can therefore be assembled from several object segments, and page state never outlives
 * one parse call. All cues found go to the consumer at once, possibly as an empty list.
 */
package subtitle.dvb;

import android.graphics.Bitmap;

import extractor.CuesWithTiming;
import extractor.SubtitleParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

import text.Cue;

import util.Consumer;
import util.ParsableByteArray;
import util.Util;

public final class DvbSubtitleDecoder implements SubtitleParser {
  /**
   * These buffers, the page state and the inflater are mutable and reused across parse calls
   * rather than allocated per call.
   */
  private final ParsableByteArray dataBuffer = new ParsableByteArray();
  private final ParsableByteArray inflatedBuffer = new ParsableByteArray();
  private final PageState pageState = new PageState();

  private Inflater inflater;

  public DvbSubtitleDecoder() {}

  @Override
  public int getCueReplacementBehavior() {
    return 2;
  }

  @Override
  public void parse(
      byte[] data,
      int offset,
      int length,
      SubtitleParser.OutputOptions output,
      Consumer<CuesWithTiming> consumer) {
    // The limit is offset + length, not length, because reading starts at offset within data.
    dataBuffer.reset(data, offset + length);
    dataBuffer.setPosition(offset);
    // If inflation succeeds, dataBuffer is repointed at the inflated bytes; otherwise it keeps
    // reading the original data.
    inflateIfCompressed(dataBuffer);
    pageState.reset();
    ArrayList<Cue> cues = new ArrayList<>();
    // Each subtitle segment starts with a 3-byte header:
    // 1-byte segment type, 2-bytes segment length.
    while (dataBuffer.bytesLeft() >= 3) {
      Cue cue = parseSegment(dataBuffer, pageState);
      if (cue != null) {
        cues.add(cue);
      }
    }
    consumer.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
  }

  private void inflateIfCompressed(ParsableByteArray buffer) {
    if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 0x78 /* zlib header */) {
      // Created on the first compressed input and reused afterwards.
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (Util.maybeInflate(buffer, inflatedBuffer, inflater)) {
        buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
      }
    }
  }
  /**
   * A segment whose declared length runs past the limit jumps to the limit, which ends the
   * caller's loop. Otherwise the position is always set to the next segment start afterwards, so a
   * handler that reads less or returns early cannot desynchronise the stream. Example: a header at
   * position 10 with length 12 puts the next segment at 13 + 12 = 25.
   */
  private static Cue parseSegment(ParsableByteArray data, PageState pageState) {
    int limit = data.limit();
    int type = data.readUnsignedByte();
    int segmentLength = data.readUnsignedShort();
    int nextSegmentStartPosition = data.getPosition() + segmentLength;
    if (nextSegmentStartPosition > limit) {
      data.setPosition(limit);
      return null;
    }
    Cue subtitle = null;
    switch (type) {
      case 20:
        pageState.parseClut(data, segmentLength);
        break;
      case 21:
        pageState.parseObjectSegment(data, segmentLength);
        break;
      case 22:
        pageState.parsePageComposition(data, segmentLength);
        break;
      case 128:
        // Resetting after each build lets one parse call emit several cues.
        subtitle = pageState.buildBitmap();
        pageState.reset();
        break;
      default:
        // Do nothing
    }
    data.setPosition(nextSegmentStartPosition);
    return subtitle;
  }

  /** Provides temporary object storage to avoid allocating new object instances for every page. */
  private static final class PageState {
    private final ParsableByteArray rleBuffer = new ParsableByteArray();
    private final int[] palette = new int[256];

    private int videoWidth;
    private int videoHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    private int offsetX;
    private int offsetY;
    private boolean clutReady;

    public PageState() {}

    /**
     * Returns null unless dimensions, palette and complete RLE data are all present; rleBuffer's
     * position equals its limit only once object segments have filled it. When decoding, a
     * non-zero byte is one pixel of that palette entry. A zero byte is followed by switch bits: 0
     * emits nothing, bit 0x40 selects a 14-bit rather than 6-bit run, and bit 0x80 means a palette
     * index follows instead of color 0.
     */
    public Cue buildBitmap() {
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || rleBuffer.limit() == 0
          || rleBuffer.getPosition() != rleBuffer.limit()
          || !clutReady) {
        return null;
      }
      // Each run of at most 0x3FFF pixels takes at least one byte of run-length encoded data.
      long pixelCount = (long) bitmapWidth * bitmapHeight;
      // Example: 10 RLE bytes allow at most 10 × 16383 = 163830 pixels, so a larger claimed size
      // is rejected before allocating.
      if (pixelCount > Integer.MAX_VALUE || pixelCount > (long) rleBuffer.limit() * 0x3FFF) {
        return null;
      }
      rleBuffer.setPosition(0);
      int[] argbBitmapData = new int[(int) pixelCount];
      int argbBitmapDataIndex = 0;
      while (argbBitmapDataIndex < argbBitmapData.length) {
        // Running out of bytes before every pixel is filled rejects the whole bitmap.
        if (rleBuffer.bytesLeft() == 0) {
          return null;
        }
        int value = rleBuffer.readUnsignedByte();
        if (value != 0) {
          argbBitmapData[argbBitmapDataIndex++] = palette[value];
        } else {
          if (rleBuffer.bytesLeft() == 0) {
            return null;
          }
          int switchBits = rleBuffer.readUnsignedByte();
          if (switchBits != 0) {
            int runLength;
            int color;
            if ((switchBits & 0x40) == 0) {
              runLength = switchBits & 0x3F;
            } else {
              if (rleBuffer.bytesLeft() == 0) {
                return null;
              }
              // Example: switch byte 0xC1 followed by 0x05 gives a run of (0x01 << 8) | 0x05 =
              // 261.
              runLength = (switchBits & 0x3F) << 8 | rleBuffer.readUnsignedByte();
            }
            if ((switchBits & 0x80) == 0) {
              color = 0;
            } else {
              if (rleBuffer.bytesLeft() == 0) {
                return null;
              }
              color = palette[rleBuffer.readUnsignedByte()];
            }
            // Clipping keeps a run from writing past the last pixel; any extra run length is
            // dropped.
            runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
            Arrays.fill(
                argbBitmapData,
                argbBitmapDataIndex,
                argbBitmapDataIndex + runLength,
                color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Position, line, size and bitmap height are fractions of the video size; for example
      // offsetX 192 on a 1920-wide video gives position 0.1.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition((float) offsetX / videoWidth)
          .setPositionAnchor(0)
          .setLine((float) offsetY / videoHeight, 0)
          .setLineAnchor(0)
          .setSize((float) bitmapWidth / videoWidth)
          .setBitmapHeight((float) bitmapHeight / videoHeight)
          .build();
    }

    /**
     * The palette itself is not cleared, but clutReady is, so a new palette segment is needed
     * before the next build succeeds.
     */
    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      offsetX = 0;
      offsetY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      rleBuffer.reset(0);
      clutReady = false;
    }

    /**
     * After skipping 3 bytes, the top bit of the next byte marks the first piece of an object.
     * That piece carries a 24-bit length covering width, height and pixel data, so rleBuffer is
     * reset to that length minus 4; for example 100 gives 96 bytes. Later pieces without the flag
     * append at rleBuffer's position until its limit, and bytes beyond it are not copied.
     */
    private void parseObjectSegment(ParsableByteArray data, int sectionLength) {
      if (sectionLength < 4) {
        return;
      }
      data.skipBytes(3);
      boolean hasTopField = (data.readUnsignedByte() & 0x80) != 0;
      int remainingSectionLength = sectionLength - 4;
      if (hasTopField) {
        if (remainingSectionLength < 7) {
          return;
        }
        int bufferLength = data.readUnsignedInt24();
        if (bufferLength < 4) {
          return;
        }
        bitmapWidth = data.readUnsignedShort();
        bitmapHeight = data.readUnsignedShort();
        rleBuffer.reset(bufferLength - 4);
        remainingSectionLength -= 7;
      }
      int position = rleBuffer.getPosition();
      int limit = rleBuffer.limit();
      if (position < limit && remainingSectionLength > 0) {
        int bytesToRead = Math.min(remainingSectionLength, limit - position);
        data.readBytes(rleBuffer.getData(), position, bytesToRead);
        rleBuffer.setPosition(position + bytesToRead);
      }
    }

    private void parsePageComposition(ParsableByteArray data, int sectionLength) {
      // 19 is exactly the number of bytes read: 2 + 2 + 11 skipped + 2 + 2.
      if (sectionLength < 19) {
        return;
      }
      videoWidth = data.readUnsignedShort();
      videoHeight = data.readUnsignedShort();
      data.skipBytes(11);
      offsetX = data.readUnsignedShort();
      offsetY = data.readUnsignedShort();
    }

    private void parseClut(ParsableByteArray data, int sectionLength) {
      // Example: length 12 passes (12 % 5 == 2); after skipping 2 bytes, 12 / 5 = 2 entries of 5
      // bytes are read.
      if (sectionLength % 5 != 2) {
        // The segment length should be a multiple of 5 plus 2 header bytes.
        return;
      }
      data.skipBytes(2);

      // Palette indexes not listed in this segment become 0.
      Arrays.fill(palette, 0);

      int entryCount = sectionLength / 5 /* each entry has 5 bytes */;
      int i;
      int index;
      int y;
      int cr;
      int cb;
      int alpha;
      for (i = 0; i < entryCount; i++) {
        index = data.readUnsignedByte();
        y = data.readUnsignedByte();
        cr = data.readUnsignedByte();
        cb = data.readUnsignedByte();
        alpha = data.readUnsignedByte();
        // Converts each luma/chroma entry to RGB, clamps each channel to 0..255 and puts alpha in
        // the top byte; Y=128, Cr=128, Cb=128 with alpha 255 gives 0xFF808080.
        double r = y + (1.402 * (cr - 128));
        double g = y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128));
        double b = y + (1.772 * (cb - 128));
        palette[index] =
            (alpha << 24)
                | (Util.constrainValue((int) r, 0, 255) << 16)
                | (Util.constrainValue((int) g, 0, 255) << 8)
                | Util.constrainValue((int) b, 0, 255);
      }

      clutReady = true;
    }
  }
}
