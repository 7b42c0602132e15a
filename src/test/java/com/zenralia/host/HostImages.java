/*
 * Builds a Fresco pipeline config whose byte buffers live in plain Java arrays and whose decoder
 * calls BitmapFactory directly. config hands the builder a HeapPoolFactory, which returns the
 * shared FACTORY, and a JavaPlatformDecoder. FACTORY makes HeapBuffer objects either at once or
 * through a HeapOutputStream, which grows an array as bytes arrive and then wraps it. Decoded
 * bitmaps come back in a CloseableReference that SimpleBitmapReleaser frees when the last
 * reference closes.
 */
package com.zenralia.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Host side (test tree): Java stand-ins for the parts of Fresco 0.8.1 that need its Android-only
 * native libraries (libmemchunk: pooled byte buffers; ArtDecoder's inBitmap contract that
 * Robolectric's BitmapFactory does not keep). Pure Java, so it runs on x86 and Arm alike.
 */
public class HostImages {

	public static ImagePipelineConfig config(Context context) {
		// Each call builds a new factory and decoder. Only the byte-buffer factory and the decoder
		// are set here; everything else keeps the builder's defaults.
		return ImagePipelineConfig.newBuilder(context)
				.setPoolFactory(new HeapPoolFactory())
				.setImageDecoder(new ImageDecoder(null, new JavaPlatformDecoder(),
						Bitmap.Config.ARGB_8888))
				.build();
	}

	/** Byte buffers on the Java heap instead of native memory chunks. */
	static class HeapPoolFactory extends PoolFactory {
		HeapPoolFactory() {
			// Default pool sizes; getPooledByteBufferFactory is the only getter overridden, so
			// every other pool comes from PoolFactory as configured.
			super(PoolConfig.newBuilder().build());
		}

		@Override
		public PooledByteBufferFactory getPooledByteBufferFactory() {
			// Every call returns the same FACTORY instance, which keeps no state of its own.
			return FACTORY;
		}
	}

	static final PooledByteBufferFactory FACTORY = new PooledByteBufferFactory() {
		@Override
		public PooledByteBuffer newByteBuffer(int size) {
			// A zero-filled array of exactly size bytes, so size() reports size even though
			// nothing has been written.
			return new HeapBuffer(new byte[size], size);
		}

		@Override
		public PooledByteBuffer newByteBuffer(byte[] bytes) {
			// Cloned, so later changes to the caller's array do not reach the buffer.
			return new HeapBuffer(bytes.clone(), bytes.length);
		}

		@Override
		public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
			// 16 KB is only the starting capacity; the stream grows past it as needed.
			return newByteBuffer(in, 16 * 1024);
		}

		@Override
		public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity)
				throws IOException {
			HeapOutputStream out = new HeapOutputStream(initialCapacity);
			// Reads in 16 KB chunks until end of stream. For a 40 KB stream with a 16 KB start the
			// array grows 16 → 32 → 64 KB.
			byte[] chunk = new byte[16 * 1024];
			for (int n; (n = in.read(chunk)) != -1;)
				out.write(chunk, 0, n);
			// The buffer wraps the grown array, which may be longer than the data; size() reports
			// only the bytes written.
			return out.toByteBuffer();
		}

		@Override
		public PooledByteBufferOutputStream newOutputStream() {
			return new HeapOutputStream(16 * 1024);
		}

		@Override
		public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
			return new HeapOutputStream(initialCapacity);
		}
	};

	static class HeapBuffer implements PooledByteBuffer {
		/**
		 * Set to null by close, which also serves as the closed flag that isClosed tests.
		 */
		private byte[] bytes;
		private final int size;

		HeapBuffer(byte[] bytes, int size) {
			this.bytes = bytes;
			this.size = size;
		}

		@Override
		public int size() {
			return size;
		}

		@Override
		public byte read(int offset) {
			return bytes[offset];
		}

		@Override
		public void read(int offset, byte[] buffer, int bufferOffset, int length) {
			System.arraycopy(bytes, offset, buffer, bufferOffset, length);
		}

		@Override
		public long getNativePtr() {
			// No native memory lies behind the buffer, so the pointer is 0.
			return 0;
		}

		@Override
		public void close() {
			bytes = null;
		}

		@Override
		public boolean isClosed() {
			return bytes == null;
		}
	}

	static class HeapOutputStream extends PooledByteBufferOutputStream {
		private byte[] bytes;
		private int count;

		HeapOutputStream(int initialCapacity) {
			// At least 16 bytes: a request of 0, or a negative one, still gets 16.
			bytes = new byte[Math.max(initialCapacity, 16)];
		}

		@Override
		public void write(int b) {
			// Sends the single byte through the array path, so growing happens in one place.
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			// Grows to the larger of double the array and exactly what is needed, so one big write
			// needs no repeated doubling: at 16 bytes, a 100-byte write at count 0 makes the array
			// 100 bytes.
			if (count + len > bytes.length)
				bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, count + len));
			System.arraycopy(b, off, bytes, count, len);
			count += len;
		}

		@Override
		public PooledByteBuffer toByteBuffer() {
			// The buffer takes the stream's array itself, with no copy, and its size is fixed at
			// the count at this moment.
			return new HeapBuffer(bytes, count);
		}

		@Override
		public int size() {
			return count;
		}
	}

	/** Plain BitmapFactory decoding (what Fresco's ArtDecoder does, without its inBitmap reuse). */
	static class JavaPlatformDecoder implements PlatformDecoder {
		@Override
		public CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage image,
				Bitmap.Config config) {
			return decode(image.getInputStream(), config);
		}

		@Override
		public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage image,
				Bitmap.Config config, int length) {
			try {
				InputStream in = image.getInputStream();
				byte[] bytes = new byte[length];
				int read = 0;
				// Reads at most length bytes and stops early at end of stream: with length 5000
				// and a 3000-byte stream, only those 3000 bytes are decoded.
				for (int n; read < length && (n = in.read(bytes, read, length - read)) != -1;)
					read += n;
				return decode(new ByteArrayInputStream(bytes, 0, read), config);
			} catch (IOException e) {
				// This override declares no checked exceptions, so the IOException is rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
		}

		private CloseableReference<Bitmap> decode(InputStream in, Bitmap.Config config) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config;
			// A mutable bitmap, so its pixels can be written later, for example through setPixels.
			options.inMutable = true;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			// A null result means BitmapFactory could not decode the bytes.
			if (bitmap == null)
				throw new IllegalStateException("could not decode the image");
			return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance());
		}
	}
}
