package testutil

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import org.robolectric.Robolectric
import java.io.File

/**
 * The phone's media index for the tests: the files a test puts on the shared storage, by kind
 * (images, video, audio or any other file). Deleting a row deletes its file, as Android's media
 * provider does.
 */
class FakeMediaStore : ContentProvider() {
    class Entry(val kind: String, val file: File)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf("_data", "_size", "title", "_display_name"))
        entries.filter { kindOf(uri) == "file" || it.kind == kindOf(uri) }
            .forEach { cursor.addRow(arrayOf(it.file.path, it.file.length(), it.file.nameWithoutExtension, it.file.name)) }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val gone = entries.filter { it.file.path == args?.firstOrNull() && (kindOf(uri) == "file" || it.kind == kindOf(uri)) }
        gone.forEach { it.file.delete() }
        entries.removeAll(gone)
        return gone.size
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    private fun kindOf(uri: Uri) = uri.pathSegments[1]

    companion object {
        val entries = mutableListOf<Entry>()

        /** Installs the index, empty. */
        fun install() {
            entries.clear()
            Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        }

        /** Puts a file of [bytes] bytes on the shared storage and in the index. */
        fun put(kind: String, name: String, bytes: Int = 2048): File {
            val file = File(Environment.getExternalStorageDirectory(), name)
            file.parentFile!!.mkdirs()
            file.writeBytes(ByteArray(bytes))
            entries.add(Entry(kind, file))
            return file
        }
    }
}
