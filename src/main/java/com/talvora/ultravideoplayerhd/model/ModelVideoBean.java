/*
 * Plain mutable holder for one video of an album: path, name, duration text, type, time and a
 * selection flag. The duration is kept as ready-made text. imageTime has only a setter.
 * Const.videolist holds these, with the tapped index, for the player.
 */
package com.talvora.ultravideoplayerhd.model;

/** One video of an album. */
public class ModelVideoBean {
    private String imagePath;
    private String imageName;
    private String duraction;
    private String type;
    private long imageTime;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDuraction() {
        return duraction;
    }

    public void setDuraction(String duraction) {
        this.duraction = duraction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageTime(long imageTime) {
        this.imageTime = imageTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
