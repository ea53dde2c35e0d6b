/*
 * Gathers values from several kinds of source into one growable list and reports how many were
 * collected. Construct it with an initial capacity, call a once per source to append that source's
 * elements in order, then call b for the running total. Every call adds to the same public list,
 * so elements from earlier calls stay ahead of later ones.
 */
package o.z.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class z {
    public final ArrayList<Object> a_4;
    public z(int i) {
        a_4 = new ArrayList<Object>(i);
    }

    @SuppressWarnings("unchecked")
    public void a(Object spreadArgs) {
        if (spreadArgs == null)
            return;

        if (spreadArgs instanceof Object[]) {
            Object[] x = (Object[]) spreadArgs;
            if (x.length > 0) {
                // Capacity is reserved once for the whole array, so adding 3 elements to a list of
                // 5 grows it to at least 8 in one step. An empty array skips this work.
                a_4.ensureCapacity(a_4.size() + x.length);
                Collections.addAll(a_4, x);
            }
        } else if (spreadArgs instanceof Collection) {
            a_4.addAll((Collection<?>) spreadArgs);
        } else if (spreadArgs instanceof Iterable) {
            Iterable<Object> x = (Iterable<Object>)spreadArgs;
            for (Object element : x) {
                a_4.add(element);
            }
        } else if (spreadArgs instanceof Iterator) {
            Iterator<Object> iterator = (Iterator<Object>)spreadArgs;
            while (iterator.hasNext()) {
                a_4.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + spreadArgs.getClass());
        }
    }

    public int b() {
        return a_4.size();
    }
}
