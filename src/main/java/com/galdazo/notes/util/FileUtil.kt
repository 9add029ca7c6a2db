package com.galdazo.notes.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlin.math.min

/**
 * Extracts into unzipLocationRoot, or else into a sibling folder named after the archive without
 * its extension. Without a root, a file with no parent directory throws here.
 */
fun File.unzip(unzipLocationRoot: File? = null) {
    val rootFolder =
        unzipLocationRoot ?: File(parentFile!!.absolutePath + File.separator + nameWithoutExtension)

    if (!rootFolder.exists()) {
        rootFolder.mkdirs()
    }

    ZipFile(this).use { zip ->
        zip.entries()
            .asSequence()
            .mapNotNull {
                val outputFile = File(rootFolder.absolutePath + File.separator + it.name)
                // An entry whose canonical path escapes rootFolder, such as "../x", is skipped
                // with a warning and not written.
                if (!outputFile.isWithin(rootFolder)) {
                    Timber.w("Skipping zip entry outside of target folder: %s", it.name)
                    return@mapNotNull null
                }
                return@mapNotNull ZipIO(it, outputFile)
            }
            .filter {
                // Parent folders are created for every entry, directory entries included, before
                // directories are dropped. This way empty folders in the archive still appear.
                if (it.output.parentFile?.exists() == false) {
                    it.output.parentFile!!.mkdirs()
                }

                return@filter !it.entry.isDirectory
            }
            .forEach { (entry, output) ->
                zip.getInputStream(entry).use { input ->
                    output.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
    }
}


/**
 * With a null root, entries resolve against the working directory, which isWithin also uses as its
 * base.
 */
fun InputStream.unzip(unzipLocationRoot: File? = null) {
    ZipInputStream(this).use { zipStream ->
        var entry: ZipEntry? = zipStream.nextEntry

        // 우선 하나씩 파일을 읽는다
        while (entry != null) {
            val filePath: String = entry.name

            // 우선 이 ZipEntry 객체가 디렉토리를 나타내는지 여부를 확인 후 분기를 타야 한다.
            if (entry.isDirectory) {
                // 디렉토리를 나타내는 객체일 경우
                // 파일 경로에 해당하는 폴더를 새롭게 생성한다.
                val path: File = File(unzipLocationRoot, filePath)
                if (!path.isWithin(unzipLocationRoot)) {
                    Timber.w("Skipping zip entry outside of target folder: %s", filePath)
                } else if (!path.exists() && !path.isDirectory) {
                    // 생성
                    path.mkdirs()
                }
            } else if (!File(unzipLocationRoot, filePath).isWithin(unzipLocationRoot)) {
                Timber.w("Skipping zip entry outside of target folder: %s", filePath)
            } else {
                // A failure while writing one entry is only logged, and extraction continues with
                // the next entry.
                try {
                    // 디렉토리가 아닌 하나의 파일에 대한 추출 작업을 진행한다.
                    File(unzipLocationRoot, filePath).parentFile?.mkdirs()
                    FileOutputStream(File(unzipLocationRoot, filePath)).use { fileOutputStream ->
                        val bufferArray = ByteArray(8192)

                        // 핵심적인 방식은 지정한 버퍼(byte 배열)의 길이만큼 read해서 이를 다시 write해주는 것이다.
                        var byteCount = zipStream.read(bufferArray)

                        // 읽을 데이터가 없을 시 -1리턴, 크기만큼 읽어들였다면 그만큼 cnt에 남아있게 됨.
                        while (byteCount != -1) {
                            fileOutputStream.write(bufferArray, 0, byteCount)
                            byteCount = zipStream.read(bufferArray)
                        }

                        // 파일 하나 추출 완료 후 일단 닫은 뒤 다른 파일 진행
                        zipStream.closeEntry()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            // 이어서 다음 zip 내부 zipEntry 계속 진행
            entry = zipStream.nextEntry
        }

    }
}

/**
 * Compares canonical paths, so ".." and symlinks are resolved first. The trailing separator stops
 * "/a/bc" from matching base "/a/b".
 */
private fun File.isWithin(base: File?): Boolean {
    val basePath = (base ?: File("")).canonicalPath
    val targetPath = canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return targetPath == basePath || targetPath.startsWith(prefix)
}

fun resizeImage(file: File, scaleTo: Int = 512) {
    // Load the image
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file.absolutePath, options)

    val w = options.outWidth
    val h = options.outHeight

    // Example: 2000x1500 with scaleTo 512 gives min(3, 2) = 2, so it decodes at half size. Images
    // under 512 on a side give 0, which BitmapFactory treats as 1.
    val scale = min((w / scaleTo), (h / scaleTo))

    options.inJustDecodeBounds = false
    options.inSampleSize = scale

    // Create a bitmap from the equivalent small file
    val cover = BitmapFactory.decodeFile(file.absolutePath, options) ?: return

    // If the image is horizontal, rotate it
    val scaledBitmap = if (cover.width > cover.height) {
        val matrix = Matrix()
        // Landscape images are turned 90 degrees so the saved image is always portrait.
        matrix.setRotate(90f, cover.width / 2f, cover.height / 2f)
        Bitmap.createBitmap(cover, 0, 0, cover.width, cover.height, matrix, false)
    } else {
        cover
    }

    // Now write it to the same path
    file.outputStream().use {
        // Overwrites the source file as JPEG at quality 75, whatever its original format.
        scaledBitmap.compress(
            Bitmap.CompressFormat.JPEG,
            75,
            it
        )
        // When no rotation happened, this recycles cover itself.
        scaledBitmap.recycle()
    }
}
