package com.evtanix.android.bank.exportfunddetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of an exported fund's detail, passed between pages as a Parcelable (TagListCreator).
 * No reader of its content is in this program: it carries the tags' texts.
 */
public final class TagList implements Parcelable {
    public static final Parcelable.Creator<TagList> CREATOR = new TagListCreator();
    private final List<String> tags;

    public TagList(List<String> tags) {
        // Copies the caller's list, so later changes to it do not reach this one; null becomes an
        // empty list.
        this.tags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    public TagList(Parcel source) {
        tags = new ArrayList<>();
        // Reads the strings in the order writeToParcel wrote them.
        source.readStringList(tags);
    }

    public List<String> getTags() {
        // Returns the held list itself, not a copy.
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tags);
    }
}
