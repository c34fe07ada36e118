/*
 * Turns domain collections or maps into SelectItem collections for selection lists. The Collection
 * overload chooses a converter from the runtime type of the first element only. Each private
 * converter then casts every element to that type, so the input must hold a single element type. A
 * mixed collection fails with a ClassCastException partway through. The Map overload needs no type
 * check because it stringifies keys and values.
 */
package com.lannezo.lang.web.util;

import com.lannezo.lang.data.CustomerData;
import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.admin.SearchFile;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.web.data.SelectItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class SelectItemCollections {

	/**
	 * An empty input is returned as the same instance rather than a new list. A first element of
	 * an unlisted type raises IllegalArgumentException. A null first element passes no instanceof
	 * test and then fails on getClass.
	 */
	public static Collection toSelectItems(Collection data){
		if(data.size() == 0){
			return data;
		}
		
		final Object first = data.toArray()[0];
		if(first instanceof LanguageData){
			return createCollectionLanguageData(data);
		}
		else if(first instanceof CustomerData){
			return createCollectionCustomerData(data);
		}
		else if(first instanceof SupportedLocale){
			return createCollectionSupportedLocale(data);
		}
		else if(first instanceof SearchFile){
			return createCollectionSearchFile(data);
		}
		else{
			throw new IllegalArgumentException("Object type not supported " + first.getClass().getName());
		}
	}
	
	
	/**
	 * The key becomes the item's first argument and the value its second, both through
	 * String.valueOf, so a null becomes "null". Item order follows the map's entry iteration.
	 */
	public static Collection toSelectItems(Map datamap){
		Collection selectItems = new ArrayList();
		
		Iterator i = datamap.entrySet().iterator();
		
		while(i.hasNext()){
			Map.Entry entry = (Map.Entry) i.next();
			
			SelectItem item = new SelectItem(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			
			selectItems.add(item);
			
		}
		
		return selectItems;
		
	}
	
	
	private static Collection createCollectionSearchFile(Collection data) {
		Collection selectItems = new ArrayList();

		Iterator i = data.iterator();

		while(i.hasNext()){
			SearchFile file = (SearchFile) i.next();

			SelectItem item = new SelectItem(String.valueOf(file.getId()),String.valueOf(file.getName()));

			selectItems.add(item);

		}

		return selectItems;

	}

	
	private static Collection createCollectionSupportedLocale(Collection col){
		Collection selectItems = new ArrayList();
		
		Iterator i = col.iterator();
		
		while(i.hasNext()){
			SupportedLocale data = (SupportedLocale) i.next();
			
			// The value is the locale string from LangUtil. The label is the raw getText value,
			// unlike the menu builder, which passes it through Lang.getText.
			SelectItem item = new SelectItem(LangUtil.getLocaleStr(data.getLocale()), data.getText());
			
			selectItems.add(item);
			
		}
		
		return selectItems;
		
	}
	
	private static Collection createCollectionCustomerData(Collection col) {
		Collection selectItems = new ArrayList();

		Iterator i = col.iterator();

		while(i.hasNext()){
			CustomerData data = (CustomerData) i.next();

			// The numeric id is stringified as the item value and the name is used unchanged as
			// the label.
			SelectItem item = new SelectItem(String.valueOf(data.getId()),data.getName());

			selectItems.add(item);

		}

		return selectItems;

	}

	private static Collection createCollectionLanguageData(Collection col) {
		Collection selectItems = new ArrayList();

		Iterator i = col.iterator();

		while(i.hasNext()){
			LanguageData data = (LanguageData) i.next();

			SelectItem item = new SelectItem(String.valueOf(data.getId()),data.getText());

			selectItems.add(item);

		}

		return selectItems;

	}
}
