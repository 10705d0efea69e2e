// Stand-in for Android-PickerView: told the index of the item the user picked.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
