/*
 * Extends BaseBean with a tips id, a banner string and diarys grouped by date. Each DiarysDTO is
 * Parcelable: writeToParcel writes the date and then the typed list. readFromParcel and the Parcel
 * constructor both read them back in that same order using DiaryListBean.DiarysDTO.CREATOR, so
 * that element type must stay Parcelable.
 */
package com.bw.diary.net.okhttputil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecentDiaryListBean extends BaseBean {

    public String tipsid;
    public String banner;
    public List<DiarysDTO> diarys;

    public static class DiarysDTO implements Parcelable {
        public String date;
        public List<DiaryListBean.DiarysDTO> diarys;



        @Override
        public int describeContents() {
            // 0 marks that the parcelled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (date, then list) must match the read order in both readers below,
            // or the parcel is misread.
            dest.writeString(this.date);
            dest.writeTypedList(this.diarys);
        }

        /**
         * Refills an existing instance in place. A list written as null comes back as null from
         * createTypedArrayList.
         */
        public void readFromParcel(Parcel source) {
            this.date = source.readString();
            this.diarys = source.createTypedArrayList(DiaryListBean.DiarysDTO.CREATOR);
        }

        public DiarysDTO() {
        }

        protected DiarysDTO(Parcel in) {
            this.date = in.readString();
            this.diarys = in.createTypedArrayList(DiaryListBean.DiarysDTO.CREATOR);
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a DiarysDTO from a parcel.
         * newArray supplies arrays of the requested size for typed-array reads.
         */
        public static final Parcelable.Creator<DiarysDTO> CREATOR = new Parcelable.Creator<DiarysDTO>() {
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
