/*
 * Supplies a ViewPager2 with fragments taken by position from a list the caller provides.
 */
package app.location.select;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ListFragmentStateAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> listFragment;

    public ListFragmentStateAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> arrayList) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(arrayList, "listFragment");
        this.listFragment = arrayList;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        // Returns the existing fragment instance from the list rather than creating a new one.
        Object obj = this.listFragment.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "listFragment[position]");
        return (Fragment) obj;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The page count is fixed at two whatever the list size is. The list therefore needs at
        // least two entries, or get throws IndexOutOfBoundsException for a missing page.
        return 2;
    }
}
