/*
 * Parcelable saved state that adds a collection f of Bundles, keyed by strings, to its parent's
 * state. writeToParcel writes the parent part, then the entry count, a key array and a Bundle
 * array in matching index order. The private Parcel constructor reads these back in that same
 * order and puts each key with its Bundle. CREATOR builds instances from a Parcel, passing a null
 * ClassLoader when none is supplied.
 */
package k7;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.E_2;

public class ExtendableSavedState extends M1.a_2 {
    public final E_2 f;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.f = new E_2();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Must mirror writeToParcel: count, then keys, then Bundles; reading in another order
        // misaligns everything after.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);
        this.f = new E_2(size);
        for (int i = 0; i < size; i++) {
            this.f.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = f.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            // The same index fills keys and states, so keys[i] is written beside its own Bundle.
            keys[i] = (String) this.f.keyAt(i);
            states[i] = (Bundle) this.f.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + f
                + "}";
    }

    public static final Creator<ExtendableSavedState> CREATOR
            = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
