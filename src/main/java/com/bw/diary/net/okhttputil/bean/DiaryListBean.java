/*
 * Models a diary list response: banner, page number, a header tips id and a list of DiarysDTO
 * entries. DiarysDTO also implements Parcelable, so a single entry can travel through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and both readFromParcel and the Parcel
 * constructor read them back in that same order, which is what keeps each value landing in its own
 * field.
 */
package com.bw.diary.net.okhttputil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryListBean extends BaseBean implements Serializable {
    public String banner;
    public List<DiarysDTO> diarys;
    /**
     * Page number kept as text; parse it before computing the next page.
     */
    public String pagenum;
    /**
     * The JSON key tipsid lands in this outer headerTipsid; the entry class has a field of the
     * same name that this mapping does not touch.
     */
    @SerializedName("tipsid")
    public String headerTipsid;

    public static class DiarysDTO implements Serializable, Parcelable {
        public int id;
        public String updateTime;
        public String mobile;
        public String coverImg;
        public int backgroundIdx;
        public String soundRecording;
        public String date;
        public String font;
        public String fontSize;
        public String fontColor;
        public String diaryId;
        public String content;
        public String title;
        public boolean haveCBT;// CBT
        public boolean incomplete;// CBT
        public boolean CBTcomplete;// CBT
        public String CBTEndContent;// CBT
        public String weather;
        public String feeling;
        public String position;
        public int feelingNumber;
        public ArrayList<String> eventTag;
        public ArrayList<String> images;
        /**
         * video, video_cover and video_size are not written to the Parcel, so an entry rebuilt
         * from a Parcel has all three null.
         */
        public String video;
        public String video_cover;
        public String video_size;
        /**
         * viewType, headerDate and headerTipsid do go through the Parcel, so a rebuilt entry keeps
         * them.
         */
        public int viewType;
        public String headerDate;
        public String headerTipsid;

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order differs from the field order (weather, feeling and position follow date,
         * and title comes last). A field added here must be added at the same position in
         * readFromParcel and in the Parcel constructor, or every later read picks up the wrong
         * value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.updateTime);
            dest.writeString(this.mobile);
            dest.writeString(this.coverImg);
            dest.writeInt(this.backgroundIdx);
            dest.writeString(this.soundRecording);
            dest.writeString(this.date);
            dest.writeString(this.weather);
            dest.writeString(this.feeling);
            dest.writeString(this.position);
            dest.writeString(this.font);
            dest.writeString(this.fontSize);
            dest.writeString(this.fontColor);
            dest.writeString(this.diaryId);
            dest.writeString(this.content);
            // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
            // byte.
            dest.writeByte(this.haveCBT ? (byte) 1 : (byte) 0);
            dest.writeByte(this.incomplete ? (byte) 1 : (byte) 0);
            dest.writeByte(this.CBTcomplete ? (byte) 1 : (byte) 0);
            dest.writeString(this.CBTEndContent);
            dest.writeInt(this.feelingNumber);
            // writeStringList records null as a length of -1 and createStringArrayList turns that
            // back into null, so a null tag or image list stays null.
            dest.writeStringList(this.eventTag);
            dest.writeStringList(this.images);
            dest.writeInt(this.viewType);
            dest.writeString(this.headerDate);
            dest.writeString(this.headerTipsid);
            dest.writeString(this.title);
        }

        /**
         * Refills an existing instance with the same read sequence as the Parcel constructor; the
         * two must change together.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.updateTime = source.readString();
            this.mobile = source.readString();
            this.coverImg = source.readString();
            this.backgroundIdx = source.readInt();
            this.soundRecording = source.readString();
            this.date = source.readString();
            this.weather = source.readString();
            this.feeling = source.readString();
            this.position = source.readString();
            this.font = source.readString();
            this.fontSize = source.readString();
            this.fontColor = source.readString();
            this.diaryId = source.readString();
            this.content = source.readString();
            this.haveCBT = source.readByte() != 0;
            this.incomplete = source.readByte() != 0;
            this.CBTcomplete = source.readByte() != 0;
            this.CBTEndContent = source.readString();
            this.feelingNumber = source.readInt();
            this.eventTag = source.createStringArrayList();
            this.images = source.createStringArrayList();
            this.viewType = source.readInt();
            this.headerDate = source.readString();
            this.headerTipsid = source.readString();
            this.title = source.readString();
        }

        /**
         * No-argument constructor for building an entry from JSON or by hand; every field starts
         * at its Java default.
         */
        public DiarysDTO() {
        }

        protected DiarysDTO(Parcel in) {
            this.id = in.readInt();
            this.updateTime = in.readString();
            this.mobile = in.readString();
            this.coverImg = in.readString();
            this.backgroundIdx = in.readInt();
            this.soundRecording = in.readString();
            this.date = in.readString();
            this.weather = in.readString();
            this.feeling = in.readString();
            this.position = in.readString();
            this.font = in.readString();
            this.fontSize = in.readString();
            this.fontColor = in.readString();
            this.diaryId = in.readString();
            this.content = in.readString();
            this.haveCBT = in.readByte() != 0;
            this.incomplete = in.readByte() != 0;
            this.CBTcomplete = in.readByte() != 0;
            this.CBTEndContent = in.readString();
            this.feelingNumber = in.readInt();
            this.eventTag = in.createStringArrayList();
            this.images = in.createStringArrayList();
            this.viewType = in.readInt();
            this.headerDate = in.readString();
            this.headerTipsid = in.readString();
            this.title = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild entries, and createFromParcel delegates
         * to the Parcel constructor.
         */
        public static final Creator<DiarysDTO> CREATOR = new Creator<DiarysDTO>() {
            @Override
            public DiarysDTO createFromParcel(Parcel source) {
                return new DiarysDTO(source);
            }

            @Override
            public DiarysDTO[] newArray(int size) {
                return new DiarysDTO[size];
            }
        };
    }
}
