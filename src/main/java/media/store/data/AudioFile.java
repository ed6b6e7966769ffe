/*
 * Holds one audio file found on the device: its path, its byte size and a selection flag that
 * lists can toggle.
 */
package media.store.data;

public class AudioFile {
	// 音频文件路径名
	public String path;
	// 音频文件大小
	public long size;
	// 是否被选中
	public boolean selected;

	/**
	 * Every new instance starts unselected.
	 */
	public AudioFile(String title, String path, long size) {
		this.path = path;
		this.size = size;
		this.selected = false;
	}
	public long getSize() {
		return size;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getPath() {
		return path;
	}


}
