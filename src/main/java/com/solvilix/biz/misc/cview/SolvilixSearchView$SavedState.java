/*
 * Keeps a search view's open flag and query across state saves, writing them to the parcel after
 * the superclass state and reading them back in that same order.
 */
package com.solvilix.biz.misc.cview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SolvilixSearchView$SavedState extends View.BaseSavedState {
    public boolean isSearchOpen;
    public String query;

    /**
     * Restoring from a parcel goes through the two-argument constructor with a null second
     * argument, which forwards to the private Parcel constructor.
     */
    public static final Parcelable.Creator<SolvilixSearchView$SavedState> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SolvilixSearchView$SavedState(parcel, null);
        }

        @Override
        public Object[] newArray(int size) {
            return new SolvilixSearchView$SavedState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(query);
        // The flag is stored as 1 or 0, and the reader treats only 1 as open.
        out.writeInt(this.isSearchOpen ? 1 : 0);
    }

    public SolvilixSearchView$SavedState(Parcelable superState) {
        super(superState);
    }

    private SolvilixSearchView$SavedState(Parcel in) {
        super(in);
        query = in.readString();
        isSearchOpen = in.readInt() == 1;
    }

    public SolvilixSearchView$SavedState(Parcel parcel, SearchEditorActionListener listener) {
        this(parcel);
    }
}
