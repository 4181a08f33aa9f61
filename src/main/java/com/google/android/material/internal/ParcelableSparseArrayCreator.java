/*
 * Lets the Parcelable framework rebuild a ParcelableSparseArray. Both createFromParcel paths use
 * the same constructor, differing only in the class loader passed on. newArray gives the typed
 * array the framework needs for lists of these objects.
 */
package com.google.android.material.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recreates a ParcelableSparseArray from a parcel, with or without a class loader.
 */
final class ParcelableSparseArrayCreator implements Parcelable.ClassLoaderCreator<ParcelableSparseArray> {
    @Override
    public ParcelableSparseArray createFromParcel(Parcel parcel) {
        // With no loader supplied, null is passed on to the constructor.
        return new ParcelableSparseArray(parcel, null);
    }

    @Override
    public ParcelableSparseArray[] newArray(int size) {
        // All entries start as null; the framework fills them.
        return new ParcelableSparseArray[size];
    }

    @Override
    public ParcelableSparseArray createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // The supplied loader is handed on unchanged, even when it is null.
        return new ParcelableSparseArray(parcel, classLoader);
    }
}
