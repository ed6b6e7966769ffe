/*
 * Describes one image or video on the device: path, byte size, a selection flag and a type code
 * that MediaRepository uses to choose how to delete it.
 */
package media.store.data;

public class MediaItem {

	// 文件路径
	public String path = null;
	// 文件大小
	public long size = 0;
	// 是否被选中
	public boolean selected;
	// 媒体类型， 1:图片， 2:视频
	public int type;

	public MediaItem(String path, String name, long size, int type) {
		this.path = path;
		this.size = size;
		this.type = type;
		this.selected = false;
	}

	public String getPath() {
		return path;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public long getSize() {
		return size;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Leaves type at 0, which deleteMedia treats as neither image nor video, so it returns false.
	 */
	public MediaItem() {}
}
