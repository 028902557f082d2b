/*
 * Serializable group of photo Items from one source, with a display name, a count held as a string
 * and a cover image id. getItems sorts the list in place on every call, latest date first, and
 * returns the live list. Items added through it are therefore re-sorted on the next call.
 */
package com.bramerel.choosephotos.photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoAlbum implements Serializable{

	private List<Item> items = new ArrayList<Item>();
	private String name,count ;
	private int coverId ;
	public List<Item> getItems(){  
		Collections.sort(items,  new ItemComparator(PhotoAlbum.this));
		return items; 
	}
	
	public void setCoverId(int coverId){ this.coverId = coverId; }
	public void setName(String name){ this.name = name; }
	public String getName(){ return  name ; }
	public void setCount(String count){this.count = count ;}
	public String getCount(){ return  count; }
	public int getCoverId(){  return coverId; }
	public String toString(){
		return "PhotoAlbum [name=" + name + ", count=" + count + ", bitmap="
				+ coverId + ", bitList=" + items + "]";
	}
	
}
