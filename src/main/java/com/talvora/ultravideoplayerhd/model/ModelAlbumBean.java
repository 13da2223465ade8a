/*
 * Plain mutable holder for one video folder: name, path, ID, thumbnail, date, file count and a
 * selection flag. Fields start null, zero or false until set. The thumbnail and date have setters
 * only, so this class gives no way to read them back.
 */
package com.talvora.ultravideoplayerhd.model;

/** One folder holding videos. */
public class ModelAlbumBean {
    private String folderName;
    private String folderPath;
    private String folderID;
    private String imageThumb;
    private long folderDate;
    private int totalFiles;
    private boolean selected;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setFolderDate(long folderDate) {
        this.folderDate = folderDate;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
