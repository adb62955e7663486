/*
 * Pairs a search field type with the View that shows it; the constructor requires both parts, and
 * they are exposed only through getters. Equality and hashing use both parts, so two items are
 * equal only when their SearchField values and their views are equal.
 */
package app.ui.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.ui.model.sort.SearchField;

public final class CustomLayoutItem {
    private SearchField itemType;
    private View view;

    public CustomLayoutItem(SearchField itemType, View view) {
        Intrinsics.checkParameterIsNotNull(itemType, "itemType");
        // Both checks throw on null, so the null branches in hashCode never run for items built
        // here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.itemType = itemType;
        this.view = view;
    }

    public final SearchField getItemType() {
        return this.itemType;
    }

    public final View getView() {
        return this.view;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof CustomLayoutItem) && Intrinsics.areEqual(this.itemType, ((CustomLayoutItem) other).itemType) && Intrinsics.areEqual(this.view, ((CustomLayoutItem) other).view);
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        SearchField searchField = this.itemType;
        int k = searchField != null ? searchField.hashCode() : 0;
        View view = this.view;
        // Example: an itemType hash of 3 and a view hash of 5 give 3 * 31 + 5 = 98.
        return k * 31 + (view != null ? view.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "CustomLayoutItem(itemType=" + this.itemType + ", view=" + this.view + ")";
    }

}
