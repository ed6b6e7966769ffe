/*
 * Wraps Android's MediaStore to list and delete media on external storage. getInstance creates a
 * single shared instance and also captures the ContentResolver that every query and delete uses,
 * so it must run before any other method. The list methods each query one MediaStore table, skip
 * rows whose file is no longer on disk, and wrap each remaining row in AudioFile, MediaFile or
 * MediaItem. The delete methods remove the MediaStore row that matches the path and fall back to
 * deleting the file directly.
 */
package media.store.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 统一资源访问
 *
 */
public class MediaRepository {
    /**
     * volatile lets the unsynchronized first null check see a fully built instance under
     * double-checked locking.
     */
    public static volatile MediaRepository instance; // 单例模式
    /**
     * Taken from the context passed to the first getInstance call only; contexts passed later are
     * ignored.
     */
    public static ContentResolver resolver; // Android数据访问
    public static Object lock = new Object(); // 保证线程安全

    public static MediaRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    resolver = context.getContentResolver();
                    instance = new MediaRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定类型的文件列表，模拟搜索文件，
     * 从MediaStore.Files的外部存储内容中查询
     */
    public List<MediaFile> getFilesByType(int fileType){
        // Scans every row of the general Files table and keeps rows whose path
        // MediaUtils.getFileType maps to fileType and whose file still exists; for example,
        // fileType 1 keeps only paths ending in .apk. Any exception ends the scan and returns
        // whatever was collected so far, possibly an empty list.
        List<MediaFile> mediaFiles = new ArrayList<>();
        Cursor cursor = null;
        try{
            Uri uri = MediaStore.Files.getContentUri("external");
            cursor = resolver.query(uri,null,null,null,null);
            // Column indexes are looked up once, before the loop, because they are the same for
            // every row.
            int dataIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int titleIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            while(cursor.moveToNext()){
                String data = cursor.getString(dataIdx);
                if(MediaUtils.getFileType(data) == fileType){
                    if(MediaUtils.exists(data)){
                        long size = cursor.getLong(sizeIdx);
                        String title = cursor.getString(titleIdx);
                        MediaFile mediaFile = new MediaFile(data,title,size);
                        mediaFiles.add(mediaFile);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The cursor is closed on both normal and exceptional exit, and it is still null here
            // if the query itself threw.
            if(cursor != null){
                cursor.close();
            }
        }

        return mediaFiles;
    }

    /**
     * 列举所有的音频，供音频列表
     */
    public List<AudioFile> listAudio() {
        ArrayList<AudioFile> audioFiles = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Rows come back ordered by MediaStore's TITLE_KEY, and the list keeps that order.
            cursor = resolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Rows that MediaStore still holds for files already removed from disk are
                // skipped.
                if (!new File(data).exists()) continue;
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                AudioFile audioFile = new AudioFile(title, data, size);
                audioFiles.add(audioFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return audioFiles;
    }

    /**
     * 列举所有的视频，供视频列表
     */
    public List<MediaItem> listVideos() {
        List<MediaItem> mediaItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Ordered by title; each result gets type 2 so that deleteMedia later routes it to
            // deleteVideo.
            cursor = resolver.query(uri, null, null, null, MediaStore.Video.Media.TITLE);
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (!new File(data).exists()) continue;
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                MediaItem mediaItem = new MediaItem(data, title, size, 2);
                Log.e("123:", mediaItem.toString());
                mediaItems.add(mediaItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaItems;
    }


    /**
     * 列举所有的图片，供图片列表
     */
    public List<MediaItem> listImages() {
        List<MediaItem> mediaItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Ordered by folder name, so images from the same directory sit together; each result
            // gets type 1 so that deleteMedia routes it to deleteImage.
            cursor = resolver.query(uri, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!new File(data).exists()) continue;
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                MediaItem mediaItem = new MediaItem(data, title, size, 1);
                Log.e("123:", mediaItem.toString());
                mediaItems.add(mediaItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaItems;
    }


    /**
     * 删除音频文件
     */
    public boolean deleteAudio(AudioFile audio){
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try{
            // Removes the Audio table row whose _data column equals the path. If no row matched,
            // the file is deleted directly when present. The result is true when a row was removed
            // or the file is absent, and false when File.delete fails or the resolver throws.
            // Example: an untracked file still on disk gives deleted = 0, and file.delete() then
            // decides the result.
            int deleted = resolver.delete(uri,"_data=?",new String[]{audio.getPath()});
            if(deleted == 0){
                File file = new File(audio.getPath());
                if(file.exists()){
                    return file.delete();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }



    /**
     * 删除图片或者视频
     */
    public boolean deleteMedia(MediaItem mediaItem){
        // Dispatches on the type code: 1 goes to deleteImage, 2 to deleteVideo, and any other
        // value returns false without deleting anything.
        if(mediaItem.getType() == 1) return deleteImage(mediaItem);
        else if(mediaItem.getType() == 2) return deleteVideo(mediaItem);

        return false;
    }

    /**
     * 删除视频文件
     */
    public boolean deleteVideo(MediaItem video){
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try{
            // Same row-then-file fallback as deleteAudio, against the Video table.
            int deleted = resolver.delete(uri,"_data=?",new String[]{video.getPath()});
            if(deleted == 0){
                File file = new File(video.getPath());
                if(file.exists()){
                    return file.delete();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 删除图片文件
     */
    public boolean deleteImage(MediaItem image){
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try{
            // Same row-then-file fallback as deleteAudio, against the Images table.
            int deleted = resolver.delete(uri,"_data=?",new String[]{image.getPath()});
            if(deleted == 0){
                File file = new File(image.getPath());
                if(file.exists()){
                    return file.delete();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 删除普通文件
     */
    public boolean deleteFile(MediaFile file){
        Uri uri = MediaStore.Files.getContentUri("external");
        try{
            // Same fallback against the general Files table, which holds rows of every media type.
            int deleted = resolver.delete(uri,"_data=?",new String[]{file.getPath()});
            if(deleted == 0){
                File file1 = new File(file.getPath());
                if(file1.exists()){
                    return file1.delete();
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
