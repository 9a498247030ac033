package com.mitano.knowledgemesh.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture for the image preview: its URL, a title and a type. Parcelable, so a list of them
 * travels as an Intent extra.
 */
public class DataBean implements Parcelable {

    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    private final String url;
    private final String title;
    private final int type;

    public DataBean(String url, String title, int type) {
        this.url = url;
        this.title = title;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(type);
    }
}
