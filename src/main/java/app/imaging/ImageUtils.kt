/*
 * Holds image and storage helpers. The stream and buffer helpers ask each parser in turn and
 * return the first definite answer, and they rewind the input after every attempt so that each
 * parser starts at the same place. A small free list of PoolEntry objects is shared through pool
 * and poolSize under poolLock. take pops from it, and recycle pushes an unlinked entry back while
 * the total stays within 65536 bytes. The remaining functions cover file deletion, equality, task
 * completion from a Status, and Drawable-to-Bitmap conversion.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.common.api.Status
import app.parsing.ImageParser
import app.pool.ArrayPool
import app.stream.RecyclableBufferedInputStream
import app.tasks.TaskCompletionSource
import app.buffers.ByteBufferUtils
import app.prerequisite.CacheKey
import app.prerequisite.CacheSource
import app.errors.ApiException
import app.errors.ResolvableApiException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * Head of a singly linked free list chained through next; null means the list is empty.
 */
@JvmField
var pool: PoolEntry? = null

/**
 * Counts 8192 bytes per pooled entry, so it stays between 0 and 65536, which is at most 8 entries.
 */
@JvmField
var poolSize: Long = 0L

/**
 * Holds 64 ASCII characters in order, so any index from 0 to 63 selects one byte.
 */
@JvmField
val encodingTable = byteArrayOf(
    'A'.code.toByte(), 'B'.code.toByte(), 'C'.code.toByte(), 'D'.code.toByte(),
    'E'.code.toByte(), 'F'.code.toByte(), 'G'.code.toByte(), 'H'.code.toByte(),
    'I'.code.toByte(), 'J'.code.toByte(), 'K'.code.toByte(), 'L'.code.toByte(),
    'M'.code.toByte(), 'N'.code.toByte(), 'O'.code.toByte(), 'P'.code.toByte(),
    'Q'.code.toByte(), 'R'.code.toByte(), 'S'.code.toByte(), 'T'.code.toByte(),
    'U'.code.toByte(), 'V'.code.toByte(), 'W'.code.toByte(), 'X'.code.toByte(),
    'Y'.code.toByte(), 'Z'.code.toByte(), 'a'.code.toByte(), 'b'.code.toByte(),
    'c'.code.toByte(), 'd'.code.toByte(), 'e'.code.toByte(), 'f'.code.toByte(),
    'g'.code.toByte(), 'h'.code.toByte(), 'i'.code.toByte(), 'j'.code.toByte(),
    'k'.code.toByte(), 'l'.code.toByte(), 'm'.code.toByte(), 'n'.code.toByte(),
    'o'.code.toByte(), 'p'.code.toByte(), 'q'.code.toByte(), 'r'.code.toByte(),
    's'.code.toByte(), 't'.code.toByte(), 'u'.code.toByte(), 'v'.code.toByte(),
    'w'.code.toByte(), 'x'.code.toByte(), 'y'.code.toByte(), 'z'.code.toByte(),
    '0'.code.toByte(), '1'.code.toByte(), '2'.code.toByte(), '3'.code.toByte(),
    '4'.code.toByte(), '5'.code.toByte(), '6'.code.toByte(), '7'.code.toByte(),
    '8'.code.toByte(), '9'.code.toByte(), '+'.code.toByte(), '/'.code.toByte()
)

// Guards pool and poolSize.
private val poolLock = Any()

/**
 * Recursively deletes everything in `fileOrDirectory`.
 */
fun deleteRecursively(fileOrDirectory: File): Boolean {
  // The directory passed in is emptied but never deleted itself. Each nested directory is deleted
  // by its parent's loop after its own contents are removed.
  if (fileOrDirectory.isDirectory) {
    val files =
      fileOrDirectory.listFiles() ?: return false
    var success = true
    for (file in files) {
      // Putting success last in each && makes every child get a delete attempt even after an
      // earlier failure, while any single failure still turns the result false.
      success = deleteRecursively(file) && success
      if (file.isDirectory) {
        success = file.delete() && success
      }
    }
    return success
  } else {
    return fileOrDirectory.delete()
  }
}

fun objectsEqual(a: kotlin.Any?, b: kotlin.Any?): Boolean {
  // Identical references are equal, and that includes two nulls; otherwise a must be non-null and
  // equal to b.
  return if (a !== b) a != null && a == b else true
}

fun CacheSource.toCacheKey(): CacheKey {
  return CacheKey(id, version)
}

/** Returns the first orientation a parser reports, or -1 when none is known. */
@Throws(IOException::class)
fun getOrientation(
  byteArrayPool: ArrayPool,
  `is`: InputStream?,
  parsers: List<ImageParser>
): Int {
  if (`is` == null) {
    return -1
  }
  var input: InputStream = `is`
  // A stream without mark support is wrapped so that reset can rewind it; all reads then go
  // through the wrapper.
  if (!input.markSupported()) {
    input = RecyclableBufferedInputStream(input, byteArrayPool)
  }
  input.mark(5242880)
  for (i in 0 until parsers.size) {
    val parser = parsers[i]
    val orientation = try {
      parser.getOrientation(input, byteArrayPool)
    } finally {
      // reset runs even when the parser throws, so the next parser sees the stream back at the
      // mark.
      input.reset()
    }
    if (orientation != -1) {
      return orientation
    }
  }
  return -1
}

@Throws(IOException::class)
fun getImageType(
  byteArrayPool: ArrayPool,
  `is`: InputStream?,
  parsers: List<ImageParser>
): ImageType {
  if (`is` == null) {
    return ImageType.UNKNOWN
  }
  var input: InputStream = `is`
  if (!input.markSupported()) {
    input = RecyclableBufferedInputStream(input, byteArrayPool)
  }
  input.mark(5242880)
  for (i in 0 until parsers.size) {
    val parser = parsers[i]
    val type = try {
      parser.getType(input)
    } finally {
      input.reset()
    }
    if (type != ImageType.UNKNOWN) {
      return type
    }
  }
  return ImageType.UNKNOWN
}

@Throws(IOException::class)
fun getImageTypeFromBuffer(
  parsers: List<ImageParser>,
  byteBuffer: ByteBuffer?
): ImageType {
  if (byteBuffer == null) {
    return ImageType.UNKNOWN
  }
  for (i in 0 until parsers.size) {
    val parser = parsers[i]
    val type = try {
      parser.getType(byteBuffer)
    } finally {
      // The rewind runs even when getType throws, so every parser is handed the buffer after the
      // same reset.
      ByteBufferUtils.rewind(byteBuffer)
    }
    if (type != ImageType.UNKNOWN) {
      return type
    }
  }
  return ImageType.UNKNOWN
}

/**
 * Returns [entry] to the pool unless it is still linked, pooled already, or the pool
 * would grow beyond 65536 bytes.
 */
fun recycle(entry: PoolEntry) {
  // An entry whose next or previous is still set is rejected with IllegalArgumentException instead
  // of being pooled.
  if (entry.next != null || entry.previous != null) {
    throw IllegalArgumentException()
  }
  if (!entry.isPooled) {
    synchronized(poolLock) {
      // Example: at 57344 bytes the sum is 65536 and the entry is kept, but at 65536 the sum would
      // be 73728, so the entry is dropped.
      val newPoolSize = poolSize + 8192L
      if (newPoolSize <= 65536L) {
        poolSize = newPoolSize
        entry.next = pool
        entry.length = 0
        entry.offset = 0
        pool = entry
      }
    }
  }
}

fun completeTask(status: Status, result: kotlin.Any?, source: TaskCompletionSource) {
  // A non-positive s completes the task with result. Otherwise the task fails with
  // ResolvableApiException when u is non-null, and with ApiException when u is null.
  if (status.s <= 0) {
    source.setResult(result)
  } else {
    val exception: Exception =
      if (status.u != null) ResolvableApiException(status) else ApiException(status)
    source.setException(exception)
  }
}

/**
 * Thread safe method to obtain a [PoolEntry]. May create a new instance if one isn't
 * available.
 */
fun take(): PoolEntry {
  synchronized(poolLock) {
    val result = pool
    if (result != null) {
      // Clearing next on the popped head lets the entry pass recycle's check when it is returned
      // later.
      pool = result.next
      result.next = null
      poolSize -= 8192L
      return result
    }
  }
  return PoolEntry()
}

/**
 * Converts this [Drawable] to an Android Bitmap of the given size, which defaults to the
 * drawable's intrinsic size.
 */
fun Drawable.toBitmap(
  width: Int = intrinsicWidth,
  height: Int = intrinsicHeight,
): Bitmap {
  // A BitmapDrawable is returned as is, or scaled when another size is requested.
  if (this is BitmapDrawable) {
    requireNotNull(this.bitmap) { "bitmap is null" }
    return if (width == this.bitmap.width && height == this.bitmap.height) {
      this.bitmap
    } else {
      Bitmap.createScaledBitmap(this.bitmap, width, height, true)
    }
  }

  // Any other drawable is drawn into a new ARGB_8888 bitmap. Its bounds are saved here because
  // drawing needs them set to the target size, and they are restored afterwards.
  val oldBounds = bounds
  val left = oldBounds.left
  val top = oldBounds.top
  val right = oldBounds.right
  val bottom = oldBounds.bottom
  // A drawable with no intrinsic size reports -1, so with the default size createBitmap throws
  // unless width and height are passed in.
  val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  setBounds(0, 0, width, height)
  this.draw(Canvas(bitmap))
  setBounds(left, top, right, bottom)

  return bitmap
}
