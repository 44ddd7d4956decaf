/*
 * Parcelable value object describing one picked media item: path, name, extension, timestamp,
 * type, size, id, duration and one extra string. Identity rests on the path alone, because equals
 * compares paths and hashCode hashes only the path. Two instances with the same path therefore
 * match in hash collections even when every other field differs. Only the full constructor derives
 * the extension from the name. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.rm.kit.lib_carchat_media.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * 专供媒体选择模块使用的实体 而子模块接收或者反馈的实体从媒体选择模块输入 从媒体选择输出
 */
public class Media implements Parcelable {

    /**
     * This is the only key for equals and hashCode, so an instance whose path is null equals
     * nothing but itself.
     */
    public String path;//唯一标志
    public String name;
    /**
     * Holds the leading dot: for the name "a.b.jpg" it is ".jpg". It stays null when the name is
     * empty or has no dot, unless it is set directly.
     */
    public String extension;
    public long time;
    public int mediaType;
    public long size;
    public long id;
    public long duration;
    /**
     * Unlike the other fields it is private and reachable only through its getter and setter, yet
     * it is still written to and read from the parcel.
     */
    private String extraOne;


    /**
     * Leaves every field at its default value: null strings and zero numbers.
     */
    public Media() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
    }


    /**
     * Sets only the type, so the path stays null and this instance equals only itself.
     */
    public Media(int mediaType) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.mediaType = mediaType;
    }

    public Media(int mediaType, String path) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.mediaType = mediaType;
        this.path = path;
    }

    public Media(int mediaType, String path, long duration) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.mediaType = mediaType;
        this.path = path;
        this.duration = duration;
    }

    /**
     * This is the only constructor that fills name, time, size and id, and the only place the
     * extension is derived; the other arguments are copied unchanged.
     */
    public Media(String path, String name, long time, int mediaType, long size, long id,
                 long duration) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        this.path = path;
        this.name = name;
        // A null or empty name is skipped here, so the extension stays null.
        if (!TextUtils.isEmpty(name)) {
            // Uses the last dot: "photo.tar.gz" gives ".gz" and "photo." gives ".".
            int lastIndexOf = name.lastIndexOf(".");
            // A name with no dot, such as "IMG01", leaves the extension null.
            if (lastIndexOf != -1) {
                this.extension = name.substring(lastIndexOf);
            }
        }
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (this == o) return true;
        // If this path is null the result is false for every other object, even another Media
        // whose path is also null. Using getClass instead of instanceof keeps subclasses unequal
        // to a plain Media.
        if (path == null || o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        // Only the path is compared, so items with different names, sizes or ids but the same path
        // count as equal.
        return TextUtils.equals(this.path, media.path);
    }

    @Override
    public int hashCode() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Hashes only the path, which matches equals; Objects.hash also accepts a null path.
        return Objects.hash(path);
    }

    public String getPath() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return path;
    }

    /**
     * Changing the path changes both equals and hashCode, so do not change it while the instance
     * is in a HashSet or used as a HashMap key.
     */
    public void setPath(String path) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.path = path;
    }

    public String getName() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return name;
    }

    /**
     * Does not recompute the extension; when the name changes, call setExtension yourself.
     */
    public void setName(String name) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.name = name;
    }

    public String getExtension() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return extension;
    }

    public void setExtension(String extension) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.extension = extension;
    }

    public long getTime() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return time;
    }

    public void setTime(long time) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.time = time;
    }

    public int getMediaType() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.mediaType = mediaType;
    }

    public long getSize() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return size;
    }

    public void setSize(long size) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.size = size;
    }

    public long getId() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return id;
    }

    public void setId(long id) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.id = id;
    }

    public long getDuration() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return duration;
    }

    public void setDuration(long duration) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.duration = duration;
    }

    public String getExtraOne() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.extraOne = extraOne;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return 0;
    }

    /**
     * Writes nine values in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a value here needs the same change there, or every later
     * field is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.extension);
        dest.writeLong(this.time);
        dest.writeInt(this.mediaType);
        dest.writeLong(this.size);
        dest.writeLong(this.id);
        dest.writeLong(this.duration);
        dest.writeString(this.extraOne);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. CREATOR calls this
     * constructor when it rebuilds an instance.
     */
    protected Media(Parcel in) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        this.path = in.readString();
        this.name = in.readString();
        this.extension = in.readString();
        this.time = in.readLong();
        this.mediaType = in.readInt();
        this.size = in.readLong();
        this.id = in.readLong();
        this.duration = in.readLong();
        this.extraOne = in.readString();
    }

    static {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
    }

    /**
     * Parcelable requires a field with this name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array whose elements are all null.
     */
    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Lists every field, including extraOne. String fields are wrapped in quotes, so a null shows
     * as 'null'.
     */
    @Override
    public String toString() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return "Media{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", extension='" + extension + '\'' +
                ", time=" + time +
                ", mediaType=" + mediaType +
                ", size=" + size +
                ", id=" + id +
                ", duration=" + duration +
                ", extraOne='" + extraOne + '\'' +
                '}';
    }
}
