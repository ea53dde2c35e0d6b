/*
 * Callback interface that receives a single selected index.
 */
package app.home.adapter;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
