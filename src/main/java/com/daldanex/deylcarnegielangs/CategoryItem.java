/*
 * Holds one list row: the content id and the title shown for it.
 */
package com.daldanex.deylcarnegielangs;

public class CategoryItem {
   int id;
   String nameOfCategory;


    public CategoryItem(int id, String nameOfCategory) {
        this.id=id;
        this.nameOfCategory=nameOfCategory;
    }

}
