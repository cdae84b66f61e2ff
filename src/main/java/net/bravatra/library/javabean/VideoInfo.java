/*
 * Parcelable bean holding id, uid, uptime and filename strings behind plain getters and setters.
 * Writing to a Parcel is handed to the readObject method inherited from ReflectEntity. CREATOR
 * supplies the VideoInfoCreator used to rebuild instances.
 */
package net.bravatra.library.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import net.bravatra.library.entity.ReflectEntity;

@SuppressWarnings("ALL")
public class VideoInfo extends ReflectEntity implements Parcelable {
    private String id;
    private String uid;
    private String uptime;
    private String filename;
    /**
     * The public no-argument constructor lets JsonBeanMapper.parseObject create instances through
     * newInstance.
     */
    public VideoInfo() {
    }

    /**
     * Android looks up a static field named CREATOR when unparcelling; this one is a
     * VideoInfoCreator, which builds VideoInfo objects.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // Passes the Parcel and this object to the inherited readObject; the flags argument is
        // ignored.
        readObject(out, this);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getUptime() {
        return uptime;
    }

    public String getFilename() {
        return filename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

}
