/*
 * Comparator for Items that orders them by dateTaken string, greatest first, by the same rule as
 * Item.compareDate; compare never reads the album it holds.
 */
package com.bramerel.choosephotos.photo;

import java.util.Comparator;

class ItemComparator  implements Comparator{
	final PhotoAlbum album;

	ItemComparator(PhotoAlbum album){
	 this.album =album;
	}

	public int compare(Object one, Object another) {
		int compare = 0;
		
		Item One = (Item)one;
		Item Another = (Item)another;
		compare =  One.getDateTaken().compareTo(Another.getDateTaken()) > 0  ?   -1 : One.getDateTaken().compareTo(Another.getDateTaken()) < 0 ? 1 :0  ;
		return compare ;
	}

}
