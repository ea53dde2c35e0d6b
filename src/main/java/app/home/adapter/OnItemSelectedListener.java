/*
 * Callback that receives the position of an item the user selected.
 */
package app.home.adapter;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
