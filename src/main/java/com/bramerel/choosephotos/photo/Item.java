/*
 * Value object for one photo, holding an id, a file path, a date-taken string and a selection
 * flag. It is Parcelable through ItemCreator, which reads the fields in the order writeToParcel
 * writes them. It is also Serializable, so it can travel inside a PhotoAlbum extra. Its natural
 * order puts dateTaken strings from greatest to smallest.
 */
package com.bramerel.choosephotos.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Item  implements  Parcelable,Serializable,Comparable{
	int id;
	String path, dateTaken;
	boolean selected = false;
	public Item(){  }
	public Item( int id, String path,String date){
		this.id = id ;
		this.path = path;
		this.dateTaken = date;
	}
	public int getId(){ return id;  }

	public String getPath(){ return path;  }
	public void setSelected(boolean bool){ selected = bool;}
	public boolean isSelected(){ return selected ;  }
	public String toString(){ return "PhotoItem [photoID=" + id + ", select=" + selected + "]";  }

	public String getDateTaken(){  return dateTaken; }
	@Override
	public int describeContents() {
		return 0;
	}
	public int compareDate(Item another){
		int compare = 0;
		// Compares the dateTaken strings as text and flips the sign: "1500" against "1400" gives
		// -1, so the later string sorts first, and equal strings give 0.
		compare =  getDateTaken().compareTo(another.getDateTaken()) > 0  ?   -1 : getDateTaken().compareTo(another.getDateTaken()) < 0 ? 1 :0  ;
		return compare ;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(path);
		dest.writeString(dateTaken);
		// The flag is written as the int 1 or 0 in last place, where ItemCreator reads it back.
		if(selected) dest.writeInt(1);
		else  	dest.writeInt(0);
	}
	@SuppressWarnings("rawtypes")
	public static final Creator CREATOR = new ItemCreator();
	@Override
	public int compareTo(Object another) {
		return 		this.compareDate((Item)another);
	}
}
