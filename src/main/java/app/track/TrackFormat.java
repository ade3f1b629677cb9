/*
 * Immutable, parcelable track description holding a normalized language, a label, a priority, an
 * extra flag and a sample rate. The public constructor sets only the language and priority, and
 * leaves label null, isExtra false and sampleRate 0. The Parcel constructor restores all five
 * fields in the order writeToParcel writes them. equals and hashCode cover the same five fields.
 */
package app.track;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import media.ParcelableCreator;

import util.Util;

public class TrackFormat implements Parcelable {
    public static final Parcelable.Creator<TrackFormat> CREATOR;
    public final int priority;
    public final int sampleRate;
    public final String label;
    public final String language;
    public final boolean isExtra;
    
    static {
        CREATOR = new ParcelableCreator();
    }
    
    public TrackFormat(String lang, int priority) {
        this.label = null;
        // Only this constructor normalizes the language; the Parcel constructor reads it back as
        // written.
        this.language = Util.normalizeLanguageCode(lang);
        this.priority = priority;
        this.isExtra = false;
        this.sampleRate = 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackFormat other = (TrackFormat) obj;
        return TextUtils.equals(this.label, other.label)
            && TextUtils.equals(this.language, other.language)
            && this.priority == other.priority
            && this.isExtra == other.isExtra
            && this.sampleRate == other.sampleRate;
    }
    
    @Override
    public int hashCode() {
        int hash = 31 + (this.label == null ? 0 : this.label.hashCode());
        hash = hash * 31 + (this.language == null ? 0 : this.language.hashCode());
        // Fields are folded in the same order as equals checks them, so two equal instances get
        // the same hash.
        hash = (hash * 31 + this.priority) * 31 + (this.isExtra ? 1 : 0);
        hash = hash * 31 + this.sampleRate;
        return hash;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.language);
        dest.writeInt(this.priority);
        // The boolean is written as the int 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(this.isExtra ? 1 : 0);
        dest.writeInt(this.sampleRate);
    }
    
    public TrackFormat(Parcel in) {
        this.label = in.readString();
        this.language = in.readString();
        this.priority = in.readInt();
        this.isExtra = in.readInt() != 0;
        this.sampleRate = in.readInt();
    }
}
