/*
 * Rebuilds TagList objects from a Parcel by passing the checked source to TagList's Parcel
 * constructor, and allocates TagList arrays of any requested size.
 */
package com.evtanix.android.bank.exportfunddetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Preconditions;

public final class TagListCreator implements Parcelable.Creator<TagList> {

  @Override
  public TagList[] newArray(int size) {
    return new TagList[size];
  }

  @Override
  public TagList createFromParcel(Parcel source) {
    Preconditions.checkNotNullParameter(source, "source");
    return new TagList(source);
  }
}
