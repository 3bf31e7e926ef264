/*
 * Parcelable cell of the calendar grid that holds a date, its State and HaveState, and the row and
 * column where it sits. The parcel holds the two enums as ordinals, with -1 for null, then the
 * date through Java serialization, then row and column. The Parcel constructor reads the values
 * back in exactly that order. The field constructor leaves haveState null until setHaveState is
 * called.
 */
package com.solnedex.calendar.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnedex.calendar.component.HaveState;
import com.solnedex.calendar.component.State;
import com.solnedex.calendar.model.CalendarDate;

/**
 * 日期
 */
public class Day implements Parcelable {

	public State state;

	public HaveState haveState;

	public CalendarDate date;

	/** 在第几行 */
	public int row;

	/** 在第几列 */
	public int column;

	public Day(State state, CalendarDate date, int row, int column) {
		this.state = state;
		this.date = date;
		this.row = row;
		this.column = column;
	}

	public CalendarDate getDate() {
		return date;
	}

    public HaveState getHaveState() {
        return haveState;
    }

    public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public State getState() {
		return state;
	}

	public void setDate(CalendarDate date) {
		this.date = date;
	}

    public void setHaveState(HaveState haveState) {
        this.haveState = haveState;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinals tie a parcel to the enum declaration order, so reordering the State or
        // HaveState constants changes what an existing parcel decodes to.
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeInt(haveState == null ? -1 : haveState.ordinal());
        // CalendarDate must be Serializable, because writeSerializable is used here and the
        // matching read casts the result back.
        dest.writeSerializable(date);
        dest.writeInt(row);
        dest.writeInt(column);
    }

    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    public Day(Parcel in) {
        int tmpState = in.readInt();
        int tmpHaveState = in.readInt();
        // Example: a stored 2 becomes State.values()[2], and a stored -1 becomes null.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
        this.haveState = tmpHaveState == -1 ? null : HaveState.values()[tmpHaveState];
        this.date = (CalendarDate) in.readSerializable();
        this.row = in.readInt();
        this.column = in.readInt();
    }
}
