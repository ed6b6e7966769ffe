/*
 * Reads and writes the whole diary list through MmkvUtils, converting with Gson. addEntry and
 * removeEntry each load the full list, drop every entry sharing the given id, and save the list
 * back.
 */
package app.diary.ui.dialog

import android.text.TextUtils
import app.common.util.MmkvUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Keeps diary entries as JSON under the "diary" key
object DiaryStore {
    @JvmStatic
    fun getEntries(): ArrayList<DiaryEntry> {
        val json = MmkvUtils.getString("diary")
        if (TextUtils.isEmpty(json)) return arrayListOf()
        val type = object : TypeToken<List<DiaryEntry>>() {}.type
        // The cast relies on Gson building an ArrayList for a List type.
        return Gson().fromJson<List<DiaryEntry>>(json, type) as ArrayList<DiaryEntry>
    }

    fun saveEntries(list: List<DiaryEntry>) {
        // An empty list is stored as an empty string, so getEntries returns a new empty list
        // instead of parsing.
        if (list.isEmpty()) {
            MmkvUtils.putString("diary", "")
        } else {
            MmkvUtils.putString("diary", Gson().toJson(list))
        }
    }

    fun addEntry(item: DiaryEntry) {
        val list = getEntries()
        val it = list.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (e.id == item.id) it.remove()
        }
        // Appending after the removal moves a replaced entry to the end of the list.
        list.add(item)
        saveEntries(list)
    }

    fun removeEntry(item: DiaryEntry) {
        val list = getEntries()
        val it = list.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (e.id == item.id) it.remove()
        }
        saveEntries(list)
    }
}
