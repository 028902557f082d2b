/*
 * Rebuilds Items from a Parcel by reading the id, path, dateTaken and selected int in the order
 * Item.writeToParcel writes them. It also allocates typed Item arrays for the Parcelable
 * framework.
 */
package com.bramerel.choosephotos.photo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
class ItemCreator  implements Parcelable.Creator{
	public Item createItem(Parcel source) {
		Item mItem = new Item() ;
		mItem.id = source.readInt();
		mItem.path = source.readString();
		mItem.dateTaken = source.readString();
		// Only the value 1 restores a selected item; any other value reads as unselected.
		if(source.readInt() == 1) mItem.selected = true ;
		else mItem.selected = false ;
		return mItem;
	}

	public Item[] newItemArray(int size) {
		return new Item[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
}
