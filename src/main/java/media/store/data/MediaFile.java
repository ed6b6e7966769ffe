/*
 * Describes one general file for listing: path, title, byte size, a selection flag and an optional
 * icon.
 */
package media.store.data;

import android.graphics.drawable.Drawable;

public class MediaFile {

	public String title;
	public String path;
	public long size;
	public boolean selected;
	public Drawable icon;

	/**
	 * Arguments run path then title, the reverse of AudioFile's constructor; every instance starts
	 * unselected and with a null icon.
	 */
	public MediaFile(String path, String title, long size) {
		this.path = path;
		this.title = title;
		this.size = size;
		this.selected = false;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}

	public long getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}

	public Drawable getIcon() {
		return icon;
	}
	
}
